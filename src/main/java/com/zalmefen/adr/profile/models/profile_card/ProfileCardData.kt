/*
 * Holds the profile card payload: the user profile and tier mapped by Gson, plus a tiers list
 * matched by its field name.
 */
package com.zalmefen.adr.profile.models.profile_card

import com.google.gson.annotations.SerializedName
import com.zalmefen.adr.common.models.model.User
import com.zalmefen.adr.network.responses.TierList

data class ProfileCardData (
    @SerializedName("user_profile")
    val userProfile: User? = null,

    @SerializedName("user_tier")
    val userTier: UserTier? = null,
    var tiers: ArrayList<TierList>? = null
)
