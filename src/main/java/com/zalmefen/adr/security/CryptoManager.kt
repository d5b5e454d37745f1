/*
 * Builds the parameter sets sent with network requests. It stamps them with language, platform,
 * app, company, time zone, stored location and device fields. If asked, it serializes the whole
 * set to JSON, encrypts it with AesCipher or AesCipherAlt, and makes the Base64 output URL-safe.
 * The result then goes under the single ParamKeys.paramsKey entry. Location and language are read
 * from BlueSharedStorage on every call, and the public methods are synchronized on this object.
 */
package com.zalmefen.adr.security

import android.os.Build
import android.provider.Settings
import com.zalmefen.adr.BlueApp
import com.zalmefen.adr.common.crypto.AesCipher
import com.zalmefen.adr.common.crypto.AesCipherAlt
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.network.ParamKeys
import org.json.JSONObject
import java.util.Calendar
import java.util.HashMap

object CryptoManager {

    /**
     * Add common params and encrypt them if necessary
     */
    @Synchronized
    fun encryptParams(params: HashMap<String, String>, encrypt: Boolean): HashMap<String, String> {
        // The caller's map is changed in place, so the unencrypted return is that same map with
        // the common keys added.
        addCommonParams(params)
        if (!encrypt) {
            return params
        }
        val encryptedParams = HashMap<String, String>()
        // JSONObject(params) serializes the map after the common keys are added, so they are
        // encrypted along with the caller's values.
        var encryptedString = AesCipher.getInstance().encrypt(JSONObject(params).toString().trim())
        if (encryptedString != null) {
            encryptedString = CryptoManager.toUrlSafeBase64(encryptedString.trim())
            encryptedParams[ParamKeys.paramsKey] = encryptedString!!
        }
        // When the cipher returns null, this map is empty, with neither paramsKey nor any original
        // values.
        return encryptedParams
    }


    @Synchronized
    fun encryptJsonParams(params: JSONObject, encrypt: Boolean, shouldAdrHeader: Boolean = false): JSONObject {
        // When true, only language, locale and company are added, with no device, location, time
        // zone or app fields.
        if (shouldAdrHeader) {
            params.put(ParamKeys.languageKey, BlueSharedStorage.systemLanguage)
            params.put(ParamKeys.localeKey, BlueSharedStorage.systemLanguage)
            params.put(ParamKeys.companyKey, "ADR")
        } else {
            params.put(ParamKeys.languageKey, BlueSharedStorage.systemLanguage)
            params.put(ParamKeys.localeKey, BlueSharedStorage.systemLanguage)
            params.put(ParamKeys.platformKey, "android")
            params.put(ParamKeys.deviceOsKey, "android")
            params.put(ParamKeys.deviceOsVersionKey, android.os.Build.VERSION.RELEASE)
            params.put(ParamKeys.appVersionKey, "2.9")
            params.put(ParamKeys.buildNoKey, "56")
            params.put(ParamKeys.companyKey, "ADR")
            params.put(ParamKeys.wlCompanyKey, "ADR")
            params.put(ParamKeys.timeZoneKey, Calendar.getInstance().timeZone.id)

            // A locationId of 0 counts as unset, and the key is left out instead of being sent as
            // "0".
            if (BlueSharedStorage.locationId != 0) {
                params.put(ParamKeys.locationIdKey, BlueSharedStorage.locationId.toString())
            }
            // Latitude and longitude are each written under two keys with the same value.
            params.put(ParamKeys.latKey, BlueSharedStorage.lat)
            params.put(ParamKeys.internalLatKey, BlueSharedStorage.lat)

            params.put(ParamKeys.lngKey, BlueSharedStorage.lng)
            params.put(ParamKeys.internalLngKey, BlueSharedStorage.lng)

            params.put(ParamKeys.deviceModelKey, deviceModel)
            val androidId = androidId
            androidId?.let {
                params.put(ParamKeys.deviceUidKey, it)
                params.put(ParamKeys.deviceUuidKey, it)
                params.put(ParamKeys.deviceKey, it)
            }
        }

        // With encrypt false the caller's mutated JSONObject is returned. With encrypt true a new
        // object is returned, holding only paramsKey, or nothing if the cipher returned null.
        val result = if (encrypt) {
            val encryptedString = AesCipher.getInstance().encrypt(params.toString().trim())

            JSONObject().apply {
                if (encryptedString != null) {
                    put(ParamKeys.paramsKey, CryptoManager.toUrlSafeBase64(encryptedString.trim())!!)
                }
            }
        } else {
            params
        }

        return result
    }


    /**
     * Add common params and encrypt them if necessary
     */
    @Synchronized
    fun encryptParamsAlternate(params: HashMap<String, String>, encrypt: Boolean): HashMap<String, String> {
        addCommonParams(params)
        if (!encrypt) {
            return params
        }
        val encryptedParams = HashMap<String, String>()
        // This is the same flow as encryptParams. The only difference is that AesCipherAlt does
        // the encryption.
        var encryptedString = AesCipherAlt.getInstance().encrypt(JSONObject(params).toString().trim())
        if (encryptedString != null) {
            encryptedString = CryptoManager.toUrlSafeBase64(encryptedString.trim())
            encryptedParams[ParamKeys.paramsKey] = encryptedString!!
        }
        return encryptedParams
    }

    /**
     * add common params to the given params
     */
    private fun addCommonParams(params: HashMap<String, String>) {
        // These overwrite any caller values under the same keys. Unlike encryptJsonParams, no locale
        // key is added.
        params[ParamKeys.languageKey] = BlueSharedStorage.systemLanguage
        // These assignments overwrite any caller values under the same keys.
        params[ParamKeys.platformKey] = "android"
        params[ParamKeys.deviceOsKey] = "android"
        params[ParamKeys.deviceOsVersionKey] = android.os.Build.VERSION.RELEASE
        params[ParamKeys.appVersionKey] = "2.9"
        params[ParamKeys.buildNoKey] = "56"
        params[ParamKeys.companyKey] = "ADR"
        params[ParamKeys.wlCompanyKey] = "ADR"
        params[ParamKeys.timeZoneKey] = Calendar.getInstance().timeZone.id
        if (BlueSharedStorage.locationId != 0) {
            params[ParamKeys.locationIdKey] = BlueSharedStorage.locationId.toString()
        }
        params[ParamKeys.latKey] = BlueSharedStorage.lat
        params[ParamKeys.internalLatKey] = BlueSharedStorage.lat

        params[ParamKeys.lngKey] = BlueSharedStorage.lng
        params[ParamKeys.internalLngKey] = BlueSharedStorage.lng

        params[ParamKeys.deviceModelKey] = deviceModel
        val androidId = androidId
        androidId?.let {
            params[ParamKeys.deviceUidKey] = it
            params[ParamKeys.deviceUuidKey] = it
            params[ParamKeys.deviceKey] = it
        }
    }

    /**
     * @return androidId, or an empty string if it can't be read
     */
    private val androidId: String
        get() = try {
            // This reads ANDROID_ID through the application's content resolver. Any exception
            // yields an empty string.
            Settings.Secure.getString(BlueApp.getInstance().contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            ""
        }

    /**
     * @return UrlSafe device model
     */
    private val deviceModel: String
        get() {
            return try {
                // Only spaces are encoded. For example, manufacturer "Acme" and model "X 1" give
                // "Acme%20X%201", while other characters pass through unchanged.
                String.format(
                    "%s %s",
                    android.os.Build.MANUFACTURER,
                    android.os.Build.MODEL
                ).replace(" ", "%20")
            } catch (e: Exception) {
                ""
            }
        }

    /**
     * @param ecryptedString input string to be made urlsafe
     * @return url safe base 64 of input string
     */
    private fun toUrlSafeBase64(ecryptedString: String?): String? {
        return if (ecryptedString != null) {
            // Each of the three characters is swapped everywhere it appears. For example,
            // "ab+/c==" becomes "ab-_c,,". Padding is kept as commas rather than removed, so
            // reversing means mapping '-' to '+', '_' to '/' and ',' to '='.
            ecryptedString.replace("+", "-")
                .replace("/", "_")
                .replace("=", ",")
        } else
            null
    }
}
