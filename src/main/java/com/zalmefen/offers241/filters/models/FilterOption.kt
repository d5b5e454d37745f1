/*
 * Holds a name and value pair, both defaulting to empty strings rather than null.
 */
package com.zalmefen.offers241.filters.models

class FilterOption {
    @JvmField var name: String? = ""
    @JvmField var value: String? = ""
}
