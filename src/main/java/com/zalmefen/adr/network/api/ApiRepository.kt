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
import okhttp3.ab
import org.json.JSONObject

class ApiRepository : BaseRepository() {
    /**
     * The request goes in as a lambda, so it runs inside safeApiCall rather than before it. The
     * flag is passed unchanged from the call site.
     */
    suspend fun updateProfile(json: HashMap<String, String>): ResponseModel<ProfileUpdateResponse> =
        safeApiCall({ updateProfileCoroutine(json) }, true)

    suspend fun getTier(json: HashMap<String, String>): ResponseModel<TierApiResponse> =
        safeApiCall({ getTierCoroutine(json) }, true)

    private suspend fun loginCoroutine(json: HashMap<String, String>) =
        ApiServices.authService.login(json.encrypt())

    private suspend fun sendOtpCoroutine(json: HashMap<String, String>) =
        ApiServices.authService.sendOtp(json.encrypt())

    /**
     * The token gets a "Bearer " prefix here. The JSONObject is encrypted and then turned into a
     * string, so the service receives text rather than the map form the other auth calls pass.
     */
    private suspend fun registerCoroutine(appToken: String, json: JSONObject) =
        ApiServices.authService.register(
            authorizationToken = "Bearer $appToken",
            encryptedString = json.encrypt().toString()
        )

    private suspend fun checkUserExistsCoroutine(json: HashMap<String, String>) =
        ApiServices.authService.checkUser(json.encrypt())

    private suspend fun countriesCoroutine(json: HashMap<String, String>) =
        ApiServices.configService.getCountries(json.encrypt())

    private suspend fun verifyOtpCoroutine(json: HashMap<String, String>) =
        ApiServices.authService.verifyOtp(json.encrypt())

    private suspend fun logHermesCoroutine(json: HashMap<String, String>) =
        ApiServices.authService.logHermes(json.encrypt())

    private suspend fun getLogoutCoroutine(json: HashMap<String, String>) =
        ApiServices.authService.logout(json.encrypt())

    private suspend fun validateMobileCoroutine(json: HashMap<String, String>) =
        ApiServices.authService.validateMobile(json.encrypt())

    private suspend fun updatePhoneCoroutine(json: HashMap<String, String>) =
        ApiServices.authService.updatePhone(json.encrypt())

    private suspend fun getReferFriendCoroutine(json: HashMap<String, String>) =
        ApiServices.coreService.referAFriend(json.encrypt())

    private suspend fun getPointSummaryCoroutine(json: HashMap<String, String>) =
        ApiServices.coreService.getPointsHistory(json.encrypt())

    private suspend fun getSubCategoriesCoroutine(json: HashMap<String, String>) =
        ApiServices.coreService.getSubcategories(json.encrypt())

    private suspend fun getHomeCoroutine(json: HashMap<String, String>) =
        ApiServices.coreService.getHome(json.encrypt())

    private suspend fun changePasswordCoroutine(json: HashMap<String, String>) =
        ApiServices.authService.changePassword(json.encrypt())

    /**
     * Unlike register and the account calls, appToken is forwarded as given, with no "Bearer "
     * prefix added.
     */
    private suspend fun getSubTilesCoroutine(appToken: String, json: HashMap<String, String>) =
        ApiServices.coreService.getSubtiles(
            appToken,
            json.encrypt()
        )

    private suspend fun getTransactionDetailCoroutine(json: HashMap<String, String>) =
        ApiServices.coreService.getTransactionDetail(json.encrypt())

    private suspend fun getUserAnalyticsDetailCoroutine(json: HashMap<String, String>) =
        ApiServices.coreService.fetchAnalytics(json.encrypt())

    private suspend fun getYasBenefitsDetailCoroutine(json: HashMap<String, String>) =
        ApiServices.coreService.getQuestionnaire(json.encrypt())

    private suspend fun getSavingHistoryCoroutine(json: HashMap<String, String>) =
        ApiServices.authService.getSavingsHistory(json.encrypt())

    private suspend fun getRedemptionHistoryCoroutine(json: HashMap<String, String>) =
        ApiServices.authService.getRedemptionHistory(json.encrypt())

    private suspend fun getProfileCardCoroutine(json: HashMap<String, String>) =
        ApiServices.authService.getUserProfile(json.encrypt())

    /**
     * This is the only call that uses promoEncrypt; every other map-based request goes through
     * encrypt.
     */
    private suspend fun getOnlineOffersHistoryCoroutine(
        appToken: String,
        json: HashMap<String, String>
    ) =
        ApiServices.promoService.getPromoCodesHistory(appToken, json.promoEncrypt())

    private suspend fun updateProfileCoroutine(json: HashMap<String, String>) =
        ApiServices.authService.updateProfile(json.encrypt())

    private suspend fun getTierCoroutine(json: HashMap<String, String>) =
        ApiServices.coreService.getUserTiers(json.encrypt())

    private suspend fun forgetPasswordCoroutine(json: HashMap<String, String>) =
        ApiServices.authService.forgetPassword(json.encrypt())

    private suspend fun getExternalTokenCoroutine(json: HashMap<String, String>) =
        ApiServices.authService.getExternalToken(json.encrypt())

    /**
     * Configs come from configServiceAlt, while countries and locations use configService.
     */
    private suspend fun configsCoroutine(json: HashMap<String, String>) =
        ApiServices.configServiceAlt.getConfigs(json.encrypt())

    private suspend fun locationsCoroutine(json: HashMap<String, String>) =
        ApiServices.configService.getLocations(json.encrypt())

    /**
     * APP_KEY is sent alongside the body, and the body uses nonEncrypt rather than encrypt. The
     * same applies to logAnalyticsAltCoroutine, which differs only in the service method it calls.
     */
    private suspend fun logAnalyticsCoroutine(json: JSONObject) =
        ApiServices.analyticsService.logAnalytics(ApiEndpoints.APP_KEY, json.nonEncrypt().toString())

    private suspend fun logAnalyticsAltCoroutine(json: JSONObject) =
        ApiServices.analyticsService.logAnalyticsAf(
            ApiEndpoints.APP_KEY,
            json.nonEncrypt().toString()
        )

    private suspend fun promoCodeCoroutine(json: HashMap<String, String>) =
        ApiServices.coreService.applyPromoCode(json.encrypt())

    /**
     * The JSONObject form is encrypted and sent as a string, unlike promoCodeCoroutine, which
     * passes the encrypted map.
     */
    private suspend fun promoCodeEncryptedCoroutine(json: JSONObject) =
        ApiServices.coreService.redeemPromoCode(json.encrypt().toString())

    private suspend fun transactionResolutionCoroutine(json: JSONObject) =
        ApiServices.coreService.resolveTransaction(json.encrypt().toString())

    /**
     * Only the params map is encrypted; the multipart image part is passed on untouched.
     */
    private suspend fun updateProfileImgCoroutine(
        multipartImgData: ab,
        params: HashMap<String, String>
    ) = ApiServices.authService.uploadProfileImage(multipartImgData, params.encrypt())

    /**
     * The raw token gets a "Bearer " prefix here, so callers must pass it without one or the
     * header would carry the prefix twice. The body goes through deleteNonEncrypt, not encrypt,
     * before being sent as a string.
     */
    private suspend fun userAccountInfoCoroutine(appToken: String, json: JSONObject) =
        ApiServices.userAccountService.getAccountInfo(
            "Bearer $appToken",
            json.deleteNonEncrypt().toString()
        )

    private suspend fun userAccountDeleteCoroutine(appToken: String, json: JSONObject) =
        ApiServices.userAccountService.deleteAccount(
            "Bearer $appToken",
            json.deleteNonEncrypt().toString()
        )


}
