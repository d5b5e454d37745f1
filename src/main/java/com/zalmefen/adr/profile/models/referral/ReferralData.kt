/*
 * Carries the referral section nested under the response's data object.
 */
package com.zalmefen.adr.profile.models.referral

import com.google.gson.annotations.SerializedName

data class ReferralData (
    @SerializedName("referral_section")
    val referralSection: ReferralSection? = null
)
