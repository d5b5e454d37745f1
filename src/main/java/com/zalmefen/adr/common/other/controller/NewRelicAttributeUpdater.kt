/*
 * Keeps the New Relic attribute "userJwt" current for the signed-in user. It sends a SHA-256 hex
 * digest of the session token claim, or of the stored JWT when that claim is empty, and removes
 * the attribute when nobody is logged in.
 */
package com.zalmefen.adr.common.other.controller

import android.content.Context
import com.newrelic.agent.android.NewRelic
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import java.security.MessageDigest

class NewRelicAttributeUpdater(val context: Context) {

    companion object {
        fun updateUserJwtAttribute() {
            if (BlueSharedStorage.isLoggedIn) {
                val sessionToken = BlueSharedStorage.getSessionToken()
                // The session token claim is preferred; getSessionToken returns "" when it cannot
                // read the claim, and then the whole stored JWT is hashed instead.
                val jwtValue = if (sessionToken.isNotEmpty()) sessionToken else BlueSharedStorage.getJwtToken()
                NewRelic.setAttribute("userJwt", digest(jwtValue))
            } else {
                NewRelic.removeAttribute("userJwt")
            }
        }

        /**
         * Empty input returns "" unhashed. Otherwise the 32 digest bytes become 64 lowercase hex
         * characters, because %02x pads each byte to two digits, so byte 0x0a gives "0a".
         */
        private fun digest(value: String): String {
            if (value.isEmpty()) return ""
            val bytes = MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
            return bytes.joinToString("") { "%02x".format(it) }
        }
    }
}
