/*
 * Wraps a profile card response for Gson; only data is public, so callers reach ProfileCardData
 * while cmd, code, message, success and http_response stay private.
 */
package com.zalmefen.adr.profile.models.profile_card

import com.google.gson.annotations.SerializedName

data class ProfileCardMainObject (
    @SerializedName("cmd")
    private val cmd: String? = null,

    @SerializedName("code")
    private val code: Int? = null,

    @SerializedName("data")
    val data: ProfileCardData? = null,

    @SerializedName("http_response")
    private val httpResponse: Int? = null,

    @SerializedName("message")
    private val message: String? = null,

    @SerializedName("success")
    private val success: Boolean? = null
)
