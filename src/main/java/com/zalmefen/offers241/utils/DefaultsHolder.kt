/*
 * Declares an empty class with a companion object for extensions to target.
 */
package com.zalmefen.offers241.utils

class DefaultsHolder {
    companion object
}
