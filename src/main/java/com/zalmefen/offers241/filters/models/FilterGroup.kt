/*
 * Mutable holder for a filter group and its choices; selectedIndex starts at -1, options starts
 * null and the group starts unselected.
 */
package com.zalmefen.offers241.filters.models

class FilterGroup {
    @JvmField var name: String? = null
    @JvmField var key: String? = null
    @JvmField var value: String?  = null
    @JvmField var selectedIndex: Int = -1
    @JvmField var options: ArrayList<FilterChoice>? = null
    @JvmField var isSelected: Boolean = false
}
