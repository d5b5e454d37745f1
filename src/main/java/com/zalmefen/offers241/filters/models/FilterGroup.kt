package com.zalmefen.offers241.filters.models

class FilterGroup {
    var name: String? = null
    var key: String? = null
    var value: String?  = null
    /**
     * Starts at -1, which is outside any valid index into options.
     */
    var selectedIndex: Int = -1
    var options: ArrayList<FilterChoice?>? = null
    var isSelected: Boolean = false
}
