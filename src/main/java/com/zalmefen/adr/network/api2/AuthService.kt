/*
 * Declares the Retrofit endpoints for registration, OTP, login, password and phone changes,
 * profile updates, history lookups, logout and external tokens. Except for register, which takes
 * an Authorization header and a JSON string, and the multipart image upload, each call posts a
 * String-to-String map for the Retrofit converter to serialize. All are suspend functions
 * returning Response, so non-2xx replies come back as values to check with isSuccessful rather
 * than as thrown exceptions.
 */
package com.zalmefen.adr.network.api2

import com.zalmefen.adr.network.responses.ChangePasswordApiResponse
import com.zalmefen.adr.network.responses.CheckUserResponse
import com.zalmefen.adr.network.responses.ExternalTokenResponse
import com.zalmefen.adr.network.responses.ForgetPasswordResponse
import com.zalmefen.adr.network.responses.LogHermesResponse
import com.zalmefen.adr.network.responses.LoginResponse
import com.zalmefen.adr.network.responses.LogoutApiResponse
import com.zalmefen.adr.network.responses.ProfileImgUploadResponse
import com.zalmefen.adr.network.responses.ProfileUpdateResponse
import com.zalmefen.adr.network.responses.RedemptionHistoryApiResponse
import com.zalmefen.adr.network.responses.RegisterResponse
import com.zalmefen.adr.network.responses.SendOtpResponse
import com.zalmefen.adr.network.responses.UpdatePhone
import com.zalmefen.adr.network.responses.ValidateMobileResponse
import com.zalmefen.adr.network.responses.VerifyOtpResponse
import com.zalmefen.adr.profile.models.profile_card.ProfileCardMainObject
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

import java.util.HashMap

/**
 * API service for authentication, user account, and profile operations.
 */
interface AuthService {

    // ── Auth / Register ───────────────────────────────────────────────────────

    @Headers("Content-Type: application/json")
    @POST("register")
    suspend fun register(
        @Header("Authorization") authHeader: String,
        @Body body: String
    ): Response<RegisterResponse>

    /**
     * checkUser and verifyOtp post to the same register/mobile path with the same map body type
     * and differ only in the response type parsed, so the map contents are all that tell the two
     * requests apart on the wire.
     */
    @POST("register/mobile")
    suspend fun checkUser(@Body body: HashMap<String, String>): Response<CheckUserResponse>

    @POST("register/mobile")
    suspend fun verifyOtp(@Body body: HashMap<String, String>): Response<VerifyOtpResponse>

    // ── Logging / Uploads ─────────────────────────────────────────────────────

    @POST("log/hermes")
    suspend fun logHermes(@Body body: HashMap<String, String>): Response<LogHermesResponse>

    /**
     * The quote characters in the part name close Retrofit's name attribute early, so the part's
     * Content-Disposition header also carries filename="profile_image.jpg", which marks the part
     * as a file; each entry in fields is sent as its own form part keyed by the map key.
     */
    @Multipart
    @POST("upload/profile/image")
    suspend fun uploadProfileImage(
        @Part("profile_image\"; filename=\"profile_image.jpg\" ") image: RequestBody,
        @PartMap fields: HashMap<String, String>
    ): Response<ProfileImgUploadResponse>

    // ── Login / Auth ──────────────────────────────────────────────────────────

    @POST("login")
    suspend fun login(@Body body: HashMap<String, String>): Response<LoginResponse>

    @POST("change/password")
    suspend fun changePassword(@Body body: HashMap<String, String>): Response<ChangePasswordApiResponse>

    @POST("otp/send")
    suspend fun sendOtp(@Body body: HashMap<String, String>): Response<SendOtpResponse>

    @POST("update/phone")
    suspend fun updatePhone(@Body body: HashMap<String, String>): Response<UpdatePhone>

    // ── Profile ───────────────────────────────────────────────────────────────

    @POST("update/user")
    suspend fun updateProfile(@Body body: HashMap<String, String>): Response<ProfileUpdateResponse>

    @POST("forget/password")
    suspend fun forgetPassword(@Body body: HashMap<String, String>): Response<ForgetPasswordResponse>

    @POST("redemption/history")
    suspend fun getRedemptionHistory(@Body body: HashMap<String, String>): Response<RedemptionHistoryApiResponse>

    /**
     * Shares RedemptionHistoryApiResponse with getRedemptionHistory, so both replies must fit that
     * one model.
     */
    @POST("savings/history")
    suspend fun getSavingsHistory(@Body body: HashMap<String, String>): Response<RedemptionHistoryApiResponse>

    /**
     * Parses into ProfileCardMainObject from the profile models package, unlike the other calls,
     * whose types come from network.responses.
     */
    @POST("user/profile")
    suspend fun getUserProfile(@Body body: HashMap<String, String>): Response<ProfileCardMainObject>

    @POST("logout")
    suspend fun logout(@Body body: HashMap<String, String>): Response<LogoutApiResponse>

    @POST("external/token")
    suspend fun getExternalToken(@Body body: HashMap<String, String>): Response<ExternalTokenResponse>

    @POST("validate/mobile")
    suspend fun validateMobile(@Body body: HashMap<String, String>): Response<ValidateMobileResponse>
}
