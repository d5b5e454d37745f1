package com.zalmefen.adr.network.responses

import com.zalmefen.adr.common.models.model.User
import com.zalmefen.adr.common.network.base.BaseResponse
import com.zalmefen.adr.profile.models.profile_card.UserTier

class RegisterResponse : BaseResponse() {

    var data: Data? = null

    /**
     * user_profile is non-null, but auth and user_tier may be null; only user_tier has a default.
     */
    data class Data(
        var user_profile: User,

        var auth: LoginResponse.AccessToken?,

        var user_tier: UserTier? = null
    )
}
