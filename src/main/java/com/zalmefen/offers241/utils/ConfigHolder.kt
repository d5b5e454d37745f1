package com.zalmefen.offers241.utils

/**
 * Holds the one shared Config; other files can add members to the companion through extensions.
 */
class ConfigHolder {
    class Config

    companion object {
        @JvmField
        val instance = Config()
    }
}
