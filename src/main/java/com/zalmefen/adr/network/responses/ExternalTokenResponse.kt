package com.zalmefen.adr.network.responses

import com.zalmefen.adr.common.network.base.BaseResponse
import com.zalmefen.adr.home.models.ExternalToken

class ExternalTokenResponse : BaseResponse() {
    /**
     * Null until set, so callers must check it before reading the token.
     */
    var data: ExternalToken? = null
}
