/*
 * An enum with a single build type, whose label is what toString returns.
 */
package com.zalmefen.adr

enum class BuildType private constructor(val label: String) {
    GETAWAYS_BUILD_TYPE("production");

    private val code: Int = 1

    override fun toString(): String {
        return label
    }
}
