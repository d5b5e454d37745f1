package com.zalmefen.adr.network.responses

import com.zalmefen.adr.common.network.base.BaseResponse

/**
 * Adds no fields of its own beyond what BaseResponse declares.
 */
class SendOtpResponse : BaseResponse()
