/*
 * Serializable user profile whose snake_case property names are used as the field names, so
 * matching keys fill them without annotations; every parameter has a default, so a no-argument
 * constructor exists.
 */
package com.zalmefen.adr.common.models.model

import java.io.Serializable

data class User(
    @JvmField var membership_id: String? = null,
    @JvmField var first_name: String? = null,
    @JvmField var last_name: String? = null,
    @JvmField var mobile_number: String ?= null,
    @JvmField var is_email_verified: Int =0,
    @JvmField var email: String ?= null,
    @JvmField var profile_image: String? = null,
    @JvmField var member_since: String? = null,
    @JvmField var is_demographics_updated: String? = null,
    @JvmField var nationality: String? = null,
    @JvmField var country_of_residence: String? = null,
    @JvmField var city_of_residence: String? = null,
    @JvmField var dob: String? = null,
    @JvmField var gender: String? = null,
    @JvmField var enable_email_notification: Int = 0,
    @JvmField var enable_push_notification: Int = 0,
    @JvmField var user_id: Int = 0,
    @JvmField var te_id: String? = null,
    @JvmField var member_id: String? = null,
    @JvmField var aldar_community_member: String? = null,
    @JvmField var is_yas_community_member: Int=0,
):Serializable
