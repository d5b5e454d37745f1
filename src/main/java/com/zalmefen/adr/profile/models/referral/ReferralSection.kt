/*
 * Holds referral content mapped from JSON: image, title, message, share button label, and the link
 * and text to share; any missing key stays null.
 */
package com.zalmefen.adr.profile.models.referral

import com.google.gson.annotations.SerializedName

data class ReferralSection (
    @SerializedName("image_url")
    val imageUrl: String? = null,

    @SerializedName("message_title")
    val title: String? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("share_button_title")
    val shareButtonTitle: String? = null,

    @SerializedName("share_link")
    val shareLink: String? = null,

    @SerializedName("share_text")
    val shareText: String? = null
)
