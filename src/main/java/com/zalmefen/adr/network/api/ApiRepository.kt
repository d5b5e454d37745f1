/*
 * Wraps the app's backend calls so that every request body is run through one of four encoding
 * extensions before it reaches a service interface on ApiServices. ApiRepository routes profile
 * updates and tier lookups through BaseRepository.safeApiCall and returns a ResponseModel. The
 * top-level functions do not call the network themselves. Each returns a suspend lambda that
 * performs one service call only when it is invoked. Most bodies use encrypt. Promo history uses
 * promoEncrypt, account info and deletion use deleteNonEncrypt, and analytics uses nonEncrypt.
 */
package com.zalmefen.adr.network.api

import com.zalmefen.adr.common.network.base.BaseRepository
import com.zalmefen.adr.common.network.base.ResponseModel
import com.zalmefen.adr.common.other.extensions.deleteNonEncrypt
import com.zalmefen.adr.common.other.extensions.encrypt
import com.zalmefen.adr.common.other.extensions.nonEncrypt
import com.zalmefen.adr.common.other.extensions.promoEncrypt
import com.zalmefen.adr.network.ApiEndpoints
import com.zalmefen.adr.network.responses.ProfileUpdateResponse
import com.zalmefen.adr.network.responses.TierApiResponse
import com.zalmefen.adr.network.services.ApiServices
import java.util.HashMap
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * Only updateProfile and getTier go through safeApiCall. The analytics methods call the service
 * directly, so whatever that call returns or throws reaches the caller unchanged.
 */
class ApiRepository : BaseRepository() {
    /**
     * The private helper is passed as a lambda, so encryption and the request both run inside
     * safeApiCall rather than before it.
     */
    suspend fun updateProfile(json: HashMap<String, String>): ResponseModel<ProfileUpdateResponse> =
        safeApiCall({ updateProfileCoroutine(json) }, true)

    suspend fun getTier(json: HashMap<String, String>): ResponseModel<TierApiResponse> =
        safeApiCall({ getTierCoroutine(json) }, true)

    /**
     * The map is encrypted each time this helper runs, so a retried call encodes the current
     * contents of the map again.
     */
    private suspend fun updateProfileCoroutine(json: HashMap<String, String>) =
        ApiServices.authService.updateProfile(json.encrypt())

    private suspend fun getTierCoroutine(json: HashMap<String, String>) =
        ApiServices.coreService.getUserTiers(json.encrypt())

    /**
     * The app key is sent alongside the body, and the body uses nonEncrypt rather than encrypt. The
     * same applies to postAnalyticsStaging, which differs only in the service method it calls.
     */
    suspend fun postAnalytics(json: JSONObject) =
        ApiServices.analyticsService.logAnalytics(ApiEndpoints.appKey, json.nonEncrypt().toString())

    suspend fun postAnalyticsStaging(json: JSONObject) =
        ApiServices.analyticsService.logAnalyticsAf(
            ApiEndpoints.appKey,
            json.nonEncrypt().toString()
        )
}

/**
 * `suspend { }` only builds a function value. The map is read, encrypted and sent each time the
 * returned lambda is invoked, not when LoginCoroutine is called.
 */
fun LoginCoroutine(json: HashMap<String, String>) = suspend {
    ApiServices.authService.login(json.encrypt())
}

fun SendOtpCoroutine(json: HashMap<String, String>) = suspend {
    ApiServices.authService.sendOtp(json.encrypt())
}

/**
 * The "Bearer " prefix is added here. The JSON body is encrypted and then serialised with
 * toString, because the service takes a string body rather than a map.
 */
fun RegisterCoroutine(appToken: String, json: JSONObject) = suspend {
    ApiServices.authService.register(
        authHeader = "Bearer $appToken",
        body = json.encrypt().toString()
    )
}

fun CheckUserExistsCoroutine(json: HashMap<String, String>) = suspend {
    ApiServices.authService.checkUser(json.encrypt())
}

fun CountriesCoroutine(json: HashMap<String, String>) = suspend {
    ApiServices.configService.getCountries(json.encrypt())
}

fun VerifyOtpCoroutine(json: HashMap<String, String>) = suspend {
    ApiServices.authService.verifyOtp(json.encrypt())
}

fun LogHermesCoroutine(json: HashMap<String, String>) = suspend {
    ApiServices.authService.logHermes(json.encrypt())
}

fun GetLogoutCoroutine(json: HashMap<String, String>) = suspend {
    ApiServices.authService.logout(json.encrypt())
}

fun ValidateMobileCoroutine(json: HashMap<String, String>) = suspend {
    ApiServices.authService.validateMobile(json.encrypt())
}

fun UpdatePhoneCoroutine(json: HashMap<String, String>) = suspend {
    ApiServices.authService.updatePhone(json.encrypt())
}

fun GetReferFriendCoroutine(json: HashMap<String, String>) = suspend {
    ApiServices.coreService.referAFriend(json.encrypt())
}

fun GetPointSummaryCoroutine(json: HashMap<String, String>) = suspend {
    ApiServices.coreService.getPointsHistory(json.encrypt())
}

fun GetSubCategoriesCoroutine(json: HashMap<String, String>) = suspend {
    ApiServices.coreService.getSubcategories(json.encrypt())
}

fun GetHomeCoroutine(json: HashMap<String, String>) = suspend {
    ApiServices.coreService.getHome(json.encrypt())
}

fun ChangePasswordCoroutine(json: HashMap<String, String>) = suspend {
    ApiServices.authService.changePassword(json.encrypt())
}

/**
 * appToken is passed exactly as given, without the "Bearer " prefix that RegisterCoroutine and the
 * user account calls add.
 */
fun GetSubTilesCoroutine(appToken: String, json: HashMap<String, String>) = suspend {
    ApiServices.coreService.getSubtiles(
        appToken,
        json.encrypt()
    )
}

fun GetTransactionDetailCoroutine(json: HashMap<String, String>) = suspend {
    ApiServices.coreService.getTransactionDetail(json.encrypt())
}

fun GetUserAnalyticsDetailCoroutine(json: HashMap<String, String>) = suspend {
    ApiServices.coreService.fetchAnalytics(json.encrypt())
}

fun GetYasBenefitsDetailCoroutine(json: HashMap<String, String>) = suspend {
    ApiServices.coreService.getQuestionnaire(json.encrypt())
}

fun GetSavingHistoryCoroutine(json: HashMap<String, String>) = suspend {
    ApiServices.authService.getSavingsHistory(json.encrypt())
}

fun GetRedemptionHistoryCoroutine(json: HashMap<String, String>) = suspend {
    ApiServices.authService.getRedemptionHistory(json.encrypt())
}

fun GetProfileCardCoroutine(json: HashMap<String, String>) = suspend {
    ApiServices.authService.getUserProfile(json.encrypt())
}

fun GetOnlineOffersHistoryCoroutine(
    appToken: String,
    json: HashMap<String, String>
) = suspend {
    // This is the only call that uses promoEncrypt, and it goes to promoService rather than
    // coreService.
    ApiServices.promoService.getPromoCodesHistory(appToken, json.promoEncrypt())
}

fun ForgetPasswordCoroutine(json: HashMap<String, String>) = suspend {
    ApiServices.authService.forgetPassword(json.encrypt())
}

fun GetExternalTokenCoroutine(json: HashMap<String, String>) = suspend {
    ApiServices.authService.getExternalToken(json.encrypt())
}

/**
 * Configs come from configServiceAlt, while countries and locations use configService.
 */
fun ConfigsCoroutine(json: HashMap<String, String>) = suspend {
    ApiServices.configServiceAlt.getConfigs(json.encrypt())
}

fun LocationsCoroutine(json: HashMap<String, String>) = suspend {
    ApiServices.configService.getLocations(json.encrypt())
}

/**
 * PromoCodeCoroutine and PromoCodeEncryptedCoroutine both go to coreService. This one sends an
 * encrypted map to applyPromoCode, and the next sends an encrypted JSONObject as a string to
 * redeemPromoCode.
 */
fun PromoCodeCoroutine(json: HashMap<String, String>) = suspend {
    ApiServices.coreService.applyPromoCode(json.encrypt())
}

fun PromoCodeEncryptedCoroutine(json: JSONObject) = suspend {
    ApiServices.coreService.redeemPromoCode(json.encrypt().toString())
}

fun TransactionResolutionCoroutine(json: JSONObject) = suspend {
    ApiServices.coreService.resolveTransaction(json.encrypt().toString())
}

/**
 * Only the params map is encrypted. The multipart image body is forwarded as it is.
 */
fun UpdateProfileImgCoroutine(
    multipartImgData: RequestBody,
    params: HashMap<String, String>
) = suspend {
    ApiServices.authService.uploadProfileImage(multipartImgData, params.encrypt())
}

/**
 * These user account calls encode with deleteNonEncrypt instead of encrypt, and they add the
 * "Bearer " prefix to the token themselves.
 */
fun UserAccountInfoCoroutine(appToken: String, json: JSONObject) = suspend {
    ApiServices.userAccountService.getAccountInfo(
        "Bearer $appToken",
        json.deleteNonEncrypt().toString()
    )
}

/**
 * This matches UserAccountInfoCoroutine in token handling and encoding and differs only in calling
 * deleteAccount.
 */
fun UserAccountDeleteCoroutine(appToken: String, json: JSONObject) = suspend {
    ApiServices.userAccountService.deleteAccount(
        "Bearer $appToken",
        json.deleteNonEncrypt().toString()
    )
}
