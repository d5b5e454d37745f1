/*
 * Immutable profile row in which every field defaults to null except icon, which defaults to 0
 * even though its type allows null.
 */
package com.zalmefen.adr.profile.models

import com.zalmefen.adr.network.responses.TierList

import java.util.ArrayList

data class ProfileDataModel(
        val tierList: ArrayList<TierList>? = null,
        val name: String? = null,
        val email: String? = null,
        val points: String? = null,
        val cardNo: String? = null,
        val icon: Int? = 0,
        val title: String? = null,
        val sectionType: String? = null
)
