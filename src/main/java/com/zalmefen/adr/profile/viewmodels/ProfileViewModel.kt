/*
 * Runs the profile screen's network requests (promo codes, profile updates, account info, account
 * deletion, logout and photo upload) and publishes their outcomes through LiveData. Each public
 * method builds its request from its arguments and values read from BlueSharedStorage, then
 * launches a coroutine in viewModelScope that calls ApiRepository. A response carrying data is
 * posted to the matching result LiveData; an error message goes to postMessage instead. Several
 * methods switch the shared loading flag on before the request, and the result handlers switch it
 * off through hideLoader on both the data and the error paths.
 */
package com.zalmefen.adr.profile.viewmodels

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalmefen.adr.common.base.BaseViewModel
import com.zalmefen.adr.common.base.Event
import com.zalmefen.adr.common.models.model.Country
import com.zalmefen.adr.common.other.AnalyticsEvents
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.home.models.yas_benefits.QuestionModel
import com.zalmefen.adr.network.ParamKeys
import com.zalmefen.adr.network.api.ApiRepository
import com.zalmefen.adr.network.api.GetLogoutCoroutine
import com.zalmefen.adr.network.api.PromoCodeCoroutine
import com.zalmefen.adr.network.api.PromoCodeEncryptedCoroutine
import com.zalmefen.adr.network.api.UpdateProfileImgCoroutine
import com.zalmefen.adr.network.api.UserAccountDeleteCoroutine
import com.zalmefen.adr.network.api.UserAccountInfoCoroutine
import com.zalmefen.adr.network.responses.LogoutApiResponse
import com.zalmefen.adr.network.responses.ProfileImgUploadResponse
import com.zalmefen.adr.network.responses.ProfileUpdateResponse
import com.zalmefen.adr.network.responses.PromoCodeResponse
import com.zalmefen.adr.profile.models.UserAccountInfo
import com.zalmefen.offers241.utils.EventKeys
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

class ProfileViewModel(context: Application) : BaseViewModel(context) {

    /**
     * One repository instance per ViewModel, shared by every request below.
     */
    private val apiService = ApiRepository()
    val profileUpdateResult = MutableLiveData<Event<ProfileUpdateResponse>>()
    val aldarMemberResult = MutableLiveData<Event<ProfileUpdateResponse>>()
    val uploadImgResult = MutableLiveData<Event<ProfileImgUploadResponse.UploadImgData>>()
    val logoutResult = MutableLiveData<LogoutApiResponse>()
    val promoCodeResult = MutableLiveData<Event<PromoCodeResponse>>()
    val promoCodeError = MutableLiveData<Event<String>>()
    /**
     * Apart from holding the result, accountInfo also acts as a cache: fetchAccountInfo returns
     * early once it holds a value.
     */
    val accountInfo = MutableLiveData<UserAccountInfo>()
    private fun hideLoader() {
        postLoading(false)
    }

    private fun showError(msg: String) {
        postMessage(msg)
    }

    /**
     * Returns getTag(), which is passed as the identifying argument to the analytics calls in this
     * class.
     */
    private fun getAccessToken(): String {
        return getTag()
    }

    /**
     * Sends the promo code as a flat string map, so every value is a string: the fixed flags are
     * the literal "false", and isLoggedIn becomes "true" or "false" through toString. The captcha
     * token re is included only when it is neither null nor empty.
     */
    fun hitPromoCodeApi(promoCode: String, re: String? = null) {
        AnalyticsEvents.logPromoCode(getTag(), promoCode)
        postLoading(true)
         val params = hashMapOf<String,String>().apply {
             put(ParamKeys.lookupKey, promoCode)
            put(ParamKeys.emailKey,BlueSharedStorage.getUserEmail())
            put(ParamKeys.secondaryKeyFlagKey, "false")
            put(ParamKeys.afterLoginKey, BlueSharedStorage.isLoggedIn.toString())
            put(ParamKeys.branchActivationKey, "false")
            put(ParamKeys.languageKey, BlueSharedStorage.systemLanguage)

            // Add the optional token if present
            if (!re.isNullOrEmpty()) {
                put(ParamKeys.captchaTokenKey, re)
            }
        }

        viewModelScope.launch {
            val apiResponse = apiService.safeApiCall(PromoCodeCoroutine(params), true)

            // Success path
            val response = apiResponse?.data
            // The data branch is checked first and returns early. If the response is null or
            // carries neither data nor error, nothing is posted and the loader is not hidden.
            if (response != null) {
                hideLoader()
                // Log analytics for successful promo code submission
                AnalyticsEvents.logPromoCodeAlternate(getAccessToken(), promoCode)
                // Assigning .value directly is allowed here because viewModelScope runs on the
                // main dispatcher.
                promoCodeResult.value = Event(response)
                return@launch
            }

            // Error path
            val error = apiResponse?.error
            if (error != null) {
                hideLoader()
                // Log analytics for failed promo code submission
                AnalyticsEvents.logPromoCodeWithReason(getAccessToken(), promoCode, error.message)
                promoCodeError.value = Event(error.message)
            }
        }
    }

    /**
     * This overload sends the same fields as a JSONObject through the encrypted promo code call,
     * adding the login type and the questionnaire answers. Unlike the map version, it logs no
     * analytics.
     */
    fun hitPromoCodeApi(
        promoCode: String,
        loginType: String,
        questions: ArrayList<QuestionModel>,
        re: String? = null
    ) {
        postLoading(true)

        val infoObject = JSONObject().apply {
            put(ParamKeys.lookupKey, promoCode)
            put(ParamKeys.emailKey, BlueSharedStorage.getUserEmail())
            put(ParamKeys.secondaryKeyFlagKey, "false")
            put(ParamKeys.afterLoginKey, BlueSharedStorage.isLoggedIn.toString())
            put(ParamKeys.branchActivationKey, "false")
            put(ParamKeys.languageKey, BlueSharedStorage.systemLanguage)
            put(ParamKeys.typeKey, loginType)
        }

        val questionnaireInfo = JSONArray()

        // Only questions with a valid selected option are sent
        questions.forEach { question ->
            val selectedOption = question.options?.getOrNull(question.selectedOption)

            if (selectedOption != null) {
                questionnaireInfo.put(JSONObject().apply {
                    put(ParamKeys.questionIdKey, question.questionId)
                    put(ParamKeys.optionIdKey, selectedOption.optionId)
                })
            }
        }

        // The questionnaire array is always attached, even when empty, so the key is present on
        // every request from this overload.
        infoObject.put(ParamKeys.questionnaireInfoKey, questionnaireInfo)

        // Add the optional token if present
        if (!re.isNullOrEmpty()) {
            infoObject.put(ParamKeys.captchaTokenKey, re)
        }

        viewModelScope.launch {
            val apiResponse = apiService.safeApiCall(PromoCodeEncryptedCoroutine(infoObject), true)

            // Success path
            val response = apiResponse?.data
            if (response != null) {
                hideLoader()
                promoCodeResult.value = Event(response)
                return@launch
            }

            // Error path
            val error = apiResponse?.error
            if (error != null) {
                hideLoader()
                promoCodeError.value = Event(error.message)
            }
        }
    }

    /**
     * -1 is the "leave unchanged" value for the two notification flags, and null is the same for
     * the other arguments; only supplied values become params. For example,
     * getProfileUpdateData(enableEmailNotification = 1) sends a single entry mapping the email key
     * to "1".
     */
    fun getProfileUpdateData(
        gender: String? = null,
        countryOfResidence: Country? = null,
        enableEmailNotification: Int = -1,
        enablePushNotification: Int = -1,
        dob: String? = null,
        nationality: String? = null
    )
    {
        postLoading(true)
        val params = hashMapOf<String, String>()

        dob?.let { params[ParamKeys.dobKey] = it }
        // A country whose code is null is still sent, with an empty string as the code.
        countryOfResidence?.let { params[ParamKeys.countryOfResidenceKey] = it.code ?: "" }
        if (enableEmailNotification != -1) params[ParamKeys.enableEmailNotificationKey] = enableEmailNotification.toString()
        if (enablePushNotification != -1) params[ParamKeys.enablePushNotificationKey] = enablePushNotification.toString()
        gender?.let { params[ParamKeys.genderKey] = it }
        nationality?.let { params[ParamKeys.nationalityKey] = it }

        viewModelScope.launch {
            val apiResponse = apiService.updateProfile(params)
            val result = apiResponse?.data
            if (result != null) {
                hideLoader()
                profileUpdateResult.value = Event(result)
            } else {
                val error = apiResponse?.error
                hideLoader()
                // Log error for DOB and gender updates
                if (dob != null && gender != null && error != null) {
                    AnalyticsEvents.logContactForm(
                        EventKeys.screenName(),
                        EventKeys.eventName(),
                        getAccessToken(),
                        error.message,
                        BlueSharedStorage.getOldPhoneNumber(),
                        BlueSharedStorage.getUserEmail(),
                        BlueSharedStorage.getCountryOfResidence()
                    )
                }
                // The loader is hidden on every failure, but a message is shown only when the
                // error object exists.
                error?.message?.let { showError(it) }
            }
        }
    }


    fun fetchAccountInfo() {
        // Once accountInfo holds a value, later calls return at once and make no request and no
        // loading change.
        if (accountInfo.value != null) return

        postLoading(true)
        // The request body is an empty JSON object; the call's other input is the JWT built from
        // BlueSharedStorage.
        val params: JSONObject = JSONObject().apply {

        }
             viewModelScope.launch {
                // Call the safeApiCall method of the ApiRepository
                val apiResponse = apiService.safeApiCall(
                    UserAccountInfoCoroutine(
                        BlueSharedStorage.buildJwt(),
                        params
                    ), true
                )

                // Check the response and post the appropriate value
                val data = apiResponse?.data
                if (data != null) {
                    hideLoader()
                    // If the response has data but its inner payload is null, execution falls
                    // through to the error check, with the loader already hidden.
                    data.data?.let {
                        accountInfo.value = it
                        return@launch // already posted the view
                    }
                }

                // If nothing was posted, show the error
                val error = apiResponse?.error
                if (error != null) {
                    hideLoader()
                    showError(error.message)
                }
            }
    }



    /**
     * Unlike the other senders, this method does not turn the loader on before the request. A
     * returned inner payload is written into accountInfo, so a later fetchAccountInfo finds a
     * value and skips its request.
     */
    fun requestAccountDeletion(
        params: JSONObject
    ) {
        viewModelScope.launch {
            // Call the safeApiCall method of the ApiRepository
            val apiResponse = apiService.safeApiCall(
                UserAccountDeleteCoroutine(
                    BlueSharedStorage.buildJwt(),params
                ), true
            )

            // Check the response and post the appropriate value
            val data = apiResponse?.data
            if (data != null) {
                hideLoader()
                // A null inner payload falls through to the error branch, as in fetchAccountInfo.
                data.data?.let {
                    accountInfo.value = it
                    return@launch // already posted the view
                }
            }

            // If nothing was posted, show the error
            val error = apiResponse?.error
            if (error != null) {
                hideLoader()
                showError(error.message)
            }
        }

    }
    /**
     * The logout response is posted whole, not unwrapped to an inner payload and not wrapped in
     * Event, so observers receive the LogoutApiResponse itself.
     */
    fun doLogOut(params: HashMap<String, String>) {
        viewModelScope.launch {
            // Call the safeApiCall method of the ApiRepository
            val apiResponse = apiService.safeApiCall(
                GetLogoutCoroutine(
                    params
                ), true
            )

            // Check the response and post the appropriate value
            val data = apiResponse?.data
            if (data != null) {
                hideLoader()
                logoutResult.value = data
                return@launch // already posted the view
            }

            // If there is no data, show the error
            val error = apiResponse?.error
            if (error != null) {
                hideLoader()
                showError(error.message)
            }
        }
    }

    /**
     * Sends caller-supplied params through the same updateProfile request as getProfileUpdateData.
     * It posts to aldarMemberResult, so observers of profileUpdateResult are not notified.
     */
    fun getAldarMember(params: HashMap<String, String>) {
        viewModelScope.launch {
            // Call the updateProfile method of the ApiRepository
            val apiResponse = apiService.updateProfile(
                params
            )

            // Check the response and post the appropriate value
            val data = apiResponse?.data
            if (data != null) {
                hideLoader()
                aldarMemberResult.value = Event(data)
                return@launch // already posted the view
            }

            // If there is no data, show the error
            val error = apiResponse?.error
            // Unlike fetchAccountInfo, the loader is hidden here even when the response has no
            // error object.
            hideLoader()
            error?.message?.let { showError(it) }
        }
    }

    fun getUploadProfileImgData(
        params: HashMap<String, String>,
        bs: ByteArray
    ) {
        viewModelScope.launch {
            // Call the safeApiCall method of the ApiRepository
            val bodyFileAttachment = bs.toRequestBody("image/*".toMediaType())
            val apiResponse = apiService.safeApiCall(
                UpdateProfileImgCoroutine(bodyFileAttachment, params), true
            )

            // Check the response and post the appropriate value
            val data = apiResponse?.data
            if (data != null) {
                hideLoader()
                // When the inner payload is null, the code falls through and hideLoader runs a
                // second time before any error message is shown.
                data.data?.let {
                    uploadImgResult.value = Event(it)
                    return@launch // already posted the view
                }
            }

            // If nothing was posted, show the error
            val error = apiResponse?.error
            hideLoader()
            error?.message?.let { showError(it) }
        }
    }
}
