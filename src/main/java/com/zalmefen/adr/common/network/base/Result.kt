/*
 * Outcome of a call: either a non-null body or an ErrorResponse.
 */
package com.zalmefen.adr.common.network.base

sealed class Result<out T> {
    data class Success<out T : Any>(val data: T) : Result<T>()
    data class Error(val errorResponse: ErrorResponse) : Result<Nothing>()
}
