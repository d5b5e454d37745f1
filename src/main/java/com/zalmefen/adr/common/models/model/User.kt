package com.zalmefen.adr.common.models.model

import java.io.Serializable

/**
 * Numeric flags default to 0 and text fields to null. Every property is a String or Int, so the
 * whole object serializes.
 */
data class User(
    var membership_id: String? = null,
    var first_name: String? = null,
    var last_name: String? = null,
    var mobile_number: String ?= null,
    var is_email_verified: Int =0,
    var email: String ?= null,
    var profile_image: String? = null,
    var member_since: String? = null,
    var is_demographics_updated: String? = null,
    var nationality: String? = null,
    var country_of_residence: String? = null,
    var city_of_residence: String? = null,
    var dob: String? = null,
    var gender: String? = null,
    var enable_email_notification: Int = 0,
    var enable_push_notification: Int = 0,
    var user_id: Int = 0,
    var te_id: String? = null,
    var member_id: String? = null,
    var aldar_community_member: String? = null,
    var is_yas_community_member: Int=0,
):Serializable
