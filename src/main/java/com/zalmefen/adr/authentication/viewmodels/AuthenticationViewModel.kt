/*
 * Drives the sign-in, registration, one-time-code and password flows against the backend. Every
 * public method builds a string parameter map or takes a prepared body, runs one request through
 * ApiRepository.safeApiCall inside viewModelScope, and then splits on the result: data goes to
 * that method's own LiveData as a one-shot Event, and an error goes to postMessage, errorMessage
 * or a method-specific channel. Most methods turn loading on before the request, and every method
 * turns it off once a data or error result arrives. The LiveData fields are the only state the
 * methods share, and screens observe them to react.
 */
package com.zalmefen.adr.authentication.viewmodels

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalmefen.adr.common.base.BaseViewModel
import com.zalmefen.adr.common.base.Event
import com.zalmefen.adr.common.network.base.ErrorResponse
import com.zalmefen.adr.common.other.AnalyticsEvents
import com.zalmefen.adr.common.other.analytics.AnalyticsKeys
import com.zalmefen.adr.common.other.analytics.AnalyticsLogger
import com.zalmefen.adr.network.api.*
import com.zalmefen.adr.network.ParamKeys
import com.zalmefen.adr.network.responses.ChangePasswordApiResponse
import com.zalmefen.adr.network.responses.CheckUserResponse
import com.zalmefen.adr.network.responses.ForgetPasswordResponse
import com.zalmefen.adr.network.responses.LoginResponse
import com.zalmefen.adr.network.responses.RegisterResponse
import com.zalmefen.adr.network.responses.SendOtpResponse
import com.zalmefen.adr.network.responses.UpdatePhone
import com.zalmefen.adr.network.responses.ValidateMobileResponse
import com.zalmefen.adr.network.responses.VerifyOtpResponse
import com.zalmefen.offers241.utils.EventKeys
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Takes the Application and passes it to BaseViewModel, which supplies postLoading, postMessage
 * and getTag used throughout.
 */
class AuthenticationViewModel(context: Application) : BaseViewModel(context) {

    /**
     * Created once per view model, so every request made by this instance goes through the same
     * repository object.
     */
    private val networkRepository:ApiRepository= ApiRepository()

    /**
     * Filled by checkIfUserExist when the server reports that a one-time code was sent;
     * checkUserExistResult covers the separate case where the user already exists.
     */
    val checkUserResult = MutableLiveData<Event<CheckUserResponse>>()

    /**
     * Receives error text from verifyOtp and updatePhone, while the other methods send error text
     * through postMessage.
     */
    val errorMessage = MutableLiveData<Event<String>>()
    val updatePhoneResult = MutableLiveData<Event<UpdatePhone>>()

    val checkUserExistResult = MutableLiveData<Event<CheckUserResponse>>()

    val sendOtpResult = MutableLiveData<Event<SendOtpResponse>>()
    val verifyOtpResult = MutableLiveData<Event<VerifyOtpResponse>>()
    val registerResult = MutableLiveData<Event<RegisterResponse>>()

    val loginResult = MutableLiveData<Event<LoginResponse>>()
    val forgetPasswordResult= MutableLiveData<Event<ForgetPasswordResponse>>()
    /**
     * Set to true together with forgetPasswordResult after a successful reset request, so
     * observers can watch for plain success without reading the response.
     */
    val forgetPasswordSuccess = MutableLiveData<Event<Boolean>>()
    /**
     * Carries the whole ErrorResponse rather than just its message, so the screen can use any
     * field of the reset failure.
     */
    val forgetPasswordError = MutableLiveData<Event<ErrorResponse>>()
    val changePasswordResult = MutableLiveData<Event<ChangePasswordApiResponse>>()
    /**
     * Unlike the other results, this holds a flag and a message built here: true with the server
     * message on success, or false with the error message on a 422.
     */
    val validateMobileResult = MutableLiveData<Event<ValidateMobileResponse.Data>>()

    val updatePhoneStatus = MutableLiveData<Event<UpdatePhone>>()

    /**
     * The password is sent as given, and the captcha token is added only when it is non-empty. On
     * success it logs a login success and posts loginResult; on an error it logs a failure twice
     * (the screen action and the message event) and shows the error text.
     */
    fun login(phone: String, password: String,captchaToken: String? = null) {

        postLoading(true)
        val hashMap = HashMap<String, String>()
        hashMap[ParamKeys.msisdnKey] = phone
        hashMap[ParamKeys.passwordKey] = password

        // A null or empty token is left out of the map, so the server never gets an empty captcha
        // field; the same rule applies in every method that takes a token.
        if (!captchaToken.isNullOrEmpty()) {
            hashMap[ParamKeys.captchaTokenKey] = captchaToken
        }

        // viewModelScope runs on the main dispatcher, which is why the results below can be set
        // with .value instead of postValue.
        viewModelScope.launch {

            val authData = networkRepository.safeApiCall(LoginCoroutine(hashMap), true)
            val response = authData?.data
            // A result that has neither data nor error matches no branch here, so no event is
            // posted.
            if (authData != null && response != null) {

                postLoading(false)
                AnalyticsLogger.trackScreenAction(AnalyticsKeys.login,AnalyticsKeys.loginSuccess)

                loginResult.value = Event(response)

            } else if (authData != null) {
                val error = authData.error
                if (error != null) {
                    postLoading(false)
                    AnalyticsLogger.trackScreenAction(AnalyticsKeys.login,AnalyticsKeys.loginFail)

                    AnalyticsEvents.logScreenWithMessage(EventKeys.screenCategory, EventKeys.loginFailureScreen, this@AuthenticationViewModel.getTag(), error.message)

                    postMessage(error.message)
                }
            }
        }
    }

    /**
     * Sends the number together with the fixed company value "ADR". On success the two response
     * flags pick which LiveData fires.
     */
    fun checkIfUserExist(phone: String,captchaToken: String? = null) {

        postLoading(true)
        val hashMap = HashMap<String, String>()
        hashMap[ParamKeys.msisdnKey] = phone
        hashMap[ParamKeys.companyKey] = "ADR"

        if (!captchaToken.isNullOrEmpty()) {
            hashMap[ParamKeys.captchaTokenKey] = captchaToken
        }

        viewModelScope.launch {
            val authData = networkRepository
                .safeApiCall(CheckUserExistsCoroutine(hashMap), true)

            val response = authData?.data

            if (authData != null && response != null) {
                postLoading(false)
                // otp_sent is checked first, so a response with both otp_sent and user_exists true
                // fires only checkUserResult and skips the analytics call. If both flags are false
                // or missing, loading is cleared but neither LiveData is updated.
                if (response.data?.otp_sent == true) {
                    checkUserResult.value = Event(response)

                } else if (response.data?.user_exists == true) {
                    // The phone number is logged to analytics only on the existing-user path.
                    AnalyticsEvents.logScreenWithPhone(EventKeys.screenCategory, EventKeys.screenName, this@AuthenticationViewModel.getTag(), phone)

                    checkUserExistResult.value = Event(response)
                }

            } else if (authData != null) {
                val error = authData.error
                if (error != null) {
                    postLoading(false)
                    postMessage(error.message)
                }
            }
        }

    }

    /**
     * Uses the same number and "ADR" map as checkIfUserExist but calls the send-code endpoint. It
     * takes no captcha token.
     */
    fun resendOtp(phone: String) {

        postLoading(true)
        val hashMap = HashMap<String, String>()
        hashMap[ParamKeys.msisdnKey] = phone
        hashMap[ParamKeys.companyKey] = "ADR"
        viewModelScope.launch {

            val authData =
                networkRepository.safeApiCall(SendOtpCoroutine(hashMap), true)

            val response = authData?.data
            if (authData != null && response != null) {
                postLoading(false)
                sendOtpResult.value = Event(response)

            } else if (authData != null) {
                val error = authData.error
                if (error != null) {
                    postLoading(false)
                    postMessage(error.message)
                }
            }
        }

    }

    /**
     * Sends the number, "ADR" and the entered code. An error goes to errorMessage instead of
     * postMessage, so the code-entry screen can show it on its own.
     */
    fun verifyOtp(phone: String, pin: String,captchaToken: String? = null) {

        postLoading(true)
        val hashMap = HashMap<String, String>()
        hashMap[ParamKeys.msisdnKey] = phone
        hashMap[ParamKeys.companyKey] = "ADR"
        hashMap[ParamKeys.otpKey] = pin

        if (!captchaToken.isNullOrEmpty()) {
            hashMap[ParamKeys.captchaTokenKey] = captchaToken
        }

        viewModelScope.launch {
            val authData =
                networkRepository.safeApiCall(VerifyOtpCoroutine(hashMap), true)

            val response = authData?.data
            if (authData != null && response != null) {
                postLoading(false)
                verifyOtpResult.value = Event(response)

            } else if (authData != null) {
                val error = authData.error
                if (error != null) {
                    postLoading(false)
                    errorMessage.value = Event(error.message)
                }
            }
        }

    }

    /**
     * Sends both email and number. Success fires two events in order, the response and then a true
     * flag, and failure sends the whole ErrorResponse to forgetPasswordError rather than a general
     * message.
     */
    fun forgetPassword(email: String, phone: String,captchaToken: String? = null) {

        postLoading(true)
        val hashMap = HashMap<String, String>()
        hashMap[ParamKeys.emailKey] = email
        hashMap[ParamKeys.msisdnKey] = phone

        if (!captchaToken.isNullOrEmpty()) {
            hashMap[ParamKeys.captchaTokenKey] = captchaToken
        }

        viewModelScope.launch {
            val authData =
                networkRepository
                    .safeApiCall(ForgetPasswordCoroutine(hashMap), true)

            val response = authData?.data
            if (authData != null && response != null) {
                postLoading(false)
                forgetPasswordResult.value = Event(response)
                forgetPasswordSuccess.value = Event(true)

            } else if (authData != null) {
                val error = authData.error
                if (error != null) {
                    postLoading(false)
                    forgetPasswordError.value= Event(error)

                }
            }
        }

    }

    /**
     * Sends the password and its confirmation unchanged; this method does not compare them.
     */
    fun changePassword(password: String, confirmPassword: String,captchaToken: String? = null) {

        postLoading(true)
        val hashMap = HashMap<String, String>()
        hashMap[ParamKeys.passwordKey] = password
        hashMap[ParamKeys.confirmPasswordKey] = confirmPassword

        if (!captchaToken.isNullOrEmpty()) {
            hashMap[ParamKeys.captchaTokenKey] = captchaToken
        }

        viewModelScope.launch {
            val authData =
                networkRepository
                    .safeApiCall(ChangePasswordCoroutine(hashMap), true)

            val response = authData?.data
            if (authData != null && response != null) {
                postLoading(false)
                changePasswordResult.value = Event(response)

            } else if (authData != null) {
                val error = authData.error
                if (error != null) {
                    postLoading(false)
                    postMessage(error.message)
                }
            }
        }

    }

    /**
     * A 422 error becomes a normal result with false, and any other error becomes a general
     * message. For example, a 422 posts Data(false, message) to validateMobileResult, while a 500
     * only calls postMessage.
     */
    fun validateMobile(mobile: String,captchaToken: String? = null) {

        postLoading(true)
        val hashMap = HashMap<String, String>()
        hashMap[ParamKeys.msisdnKey] = mobile

        if (!captchaToken.isNullOrEmpty()) {
            hashMap[ParamKeys.captchaTokenKey] = captchaToken
        }

        viewModelScope.launch {

            val authData =
                networkRepository
                    .safeApiCall(ValidateMobileCoroutine(hashMap), true)

            val response = authData?.data
            if (authData != null && response != null) {

                postLoading(false)
                // Only the response message is kept; the true flag is built here rather than read
                // from the response.
                validateMobileResult.value = Event(ValidateMobileResponse.Data(true, response.message))

            } else if (authData != null) {
                val error = authData.error
                if (error != null) {
                    postLoading(false)
                    // 422 means the number was rejected by validation rather than a request failure
                    if (error.httpResponse==422) {
                        validateMobileResult.value = Event(
                            ValidateMobileResponse.Data(
                                false,
                                error.message
                            )
                        )

                    }else {
                        postMessage(error.message)
                    }
                }
            }
        }

    }

    /**
     * The phone number and a ready-made JSON body go straight to the request, and this method does
     * not set loading on. The message, screenName and screenCategory are used only for failure
     * analytics.
     */
    fun register(phone: String, bodyJson: JSONObject, message: String?, screenName: String, screenCategory: String) {

        viewModelScope.launch {
            val registerData = networkRepository
                .safeApiCall(RegisterCoroutine(phone, bodyJson), true)

            val response = registerData?.data

            if (registerData != null && response != null) {
                postLoading(false)
                registerResult.value = Event(response)

            } else if (registerData != null) {
                val error = registerData.error
                if (error != null) {
                    postLoading(false)

                    // A null message is logged as an empty string, so the analytics call always
                    // gets a non-null value.
                    AnalyticsEvents.logContactForm(
                        EventKeys.contactCategory,
                        EventKeys.contactAction,
                        this@AuthenticationViewModel.getTag(),
                        error.message,
                        message ?: "",
                        screenName,
                        screenCategory
                    )

                    postMessage(error.message)
                }
            }
        }
    }

    /**
     * The caller builds the parameter map, so this method adds no keys and no captcha token. Like
     * register, it only clears loading once a result arrives.
     */
    fun updatePhone(param: HashMap<String, String>) {

        viewModelScope.launch {
            val registerData = networkRepository
                .safeApiCall(UpdatePhoneCoroutine(param), true)

            val response = registerData?.data

            if (registerData != null && response != null) {
                postLoading(false)
                updatePhoneResult.value = Event(response)
            } else if (registerData != null) {
                val error = registerData.error
                if (error != null) {
                    postLoading(false)
                    // Errors go to errorMessage, the same channel verifyOtp uses, not to
                    // postMessage.
                    errorMessage.value = Event(error.message)
                }
            }
        }
    }
}
