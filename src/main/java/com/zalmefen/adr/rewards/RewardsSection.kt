package com.zalmefen.adr.rewards

/**
 * Sections identified by a string key
 */
enum class RewardsSection(val key: String) {

    /**
     * The lower-case key, not the constant name, is the string to match against incoming values.
     */
    CLO("clo"),

    POINT_SUMMARY("point_summary"),

    OTHER("other")
}
