/*
 * Serializable, selectable category; isSelected also counts in data-class equality.
 */
package com.zalmefen.adr.common.models.model

import java.io.Serializable

data class InterestedCategory(
    val name: String,
    val id: String,
    var isSelected: Boolean
) : Serializable
