package com.zalmefen.adr.network.responses

import com.zalmefen.adr.common.network.base.BaseResponse

class RefreshTokenResponse : BaseResponse() {

    /**
     * Null until a response payload sets it; check before reading auth.
     */
    var data: Data? = null

    data class Data(
        var auth: LoginResponse.AccessToken
    )
}
