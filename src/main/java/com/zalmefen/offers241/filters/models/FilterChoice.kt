/*
 * Mutable holder for one selectable filter entry; position starts at -1 and selection off.
 */
package com.zalmefen.offers241.filters.models

class FilterChoice {
    @JvmField var position: Int = -1
    @JvmField var name: String? = null
    @JvmField var key: String? = null
    @JvmField var value: String? = null
    @JvmField var isSelected: Boolean = false
}
