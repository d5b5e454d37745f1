/*
 * Holds either a body or an error; safeApiCall sets exactly one.
 */
package com.zalmefen.adr.common.network.base

data class ResponseModel<out T>(val data: T?, val error: ErrorResponse?)
