/*
 * Clears the Intent's data URI, marking its deeplink as consumed.
 */
package com.zalmefen.offers241.utils

import android.content.Intent

fun Intent.markDeeplinkConsumed() {
    data = null
}
