/*
 * Wraps the profile sections as a list of Any, so readers must check each entry's type before use.
 */
package com.zalmefen.adr.profile.models

import java.util.ArrayList

data class ProfileModel(
    @JvmField var profile_sections: ArrayList<Any>? = null
)
