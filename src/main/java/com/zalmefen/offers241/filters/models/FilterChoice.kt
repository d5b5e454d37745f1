package com.zalmefen.offers241.filters.models

class FilterChoice {
    /**
     * Starts at -1, outside any valid list position, until one is assigned.
     */
    var position: Int = -1
    var name: String? = null
    var key: String? = null
    var value: String? = null
    var isSelected: Boolean = false
}
