/*
 * Marks a BaseResponse as an error reply, with no fields of its own.
 */
package com.zalmefen.adr.common.network.base

class ErrorResponse : BaseResponse()
