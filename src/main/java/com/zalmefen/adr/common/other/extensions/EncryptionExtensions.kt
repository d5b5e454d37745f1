/*
 * Extension shortcuts that pass request parameter maps and JSON bodies to CryptoManager, with the
 * encryption flag read from AppConfig or fixed to false.
 */
package com.zalmefen.adr.common.other.extensions

import com.zalmefen.adr.AppConfig
import com.zalmefen.adr.security.CryptoManager
import org.json.JSONObject
import java.util.HashMap

fun HashMap<String, String>.encrypt(): HashMap<String, String> =
        CryptoManager.encryptParams(
                this,
                AppConfig.isEncryptionEnabled()
        )

fun JSONObject.encrypt(): JSONObject? =
        CryptoManager.encryptJsonParams(this, AppConfig.isEncryptionEnabled())

/**
 * Always passes false, whatever AppConfig says.
 */
fun JSONObject.nonEncrypt(): JSONObject? = CryptoManager.encryptJsonParams(this, false)

/**
 * Like nonEncrypt, but passes a third argument of true and is typed to return a non-null
 * JSONObject.
 */
fun JSONObject.deleteNonEncrypt(): JSONObject =
        CryptoManager.encryptJsonParams(this, false, true)

/**
 * Calls the alternate CryptoManager routine, gated by the separate promo flag rather than the
 * general encryption flag.
 */
fun HashMap<String, String>.promoEncrypt(): HashMap<String, String> =
        CryptoManager.encryptParamsAlternate(
                this,
                AppConfig.isPromoEncryptionEnabled()
        )
