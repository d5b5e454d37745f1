/*
 * Runs a suspending Retrofit call and turns its outcome, including thrown exceptions, into either
 * the response body or an ErrorResponse. safeApiResult does the work and returns a Result, and
 * safeApiCall flattens that into a ResponseModel with exactly one side set. Failed HTTP responses
 * go through toErrorResponse, which first tries to parse the error body and otherwise picks a
 * localized message from the status code. When the caller asks, a 401 to 403 status also clears
 * the stored session before the error is returned.
 */
package com.zalmefen.adr.common.network.base

import com.google.gson.GsonBuilder
import com.zalmefen.adr.common.AppEnvironment
import com.zalmefen.adr.R
import org.json.JSONObject
import proguard.optimize.gson._OptimizedTypeAdapterFactory
import retrofit2.Response
import java.net.UnknownHostException
import java.net.UnknownServiceException
import javax.net.ssl.SSLPeerUnverifiedException

open class BaseRepository {
    suspend fun <T : Any> safeApiCall(
        call: suspend () -> Response<T>,
        logoutOnUnauthorized: Boolean
    ): ResponseModel<T> {
        return when (val result = safeApiResult(call, logoutOnUnauthorized)) {
            is Result.Success -> ResponseModel(result.data, null)
            is Result.Error -> ResponseModel(null, result.errorResponse)
        }
    }

    /*
    * Function to handle network request
    * */
    suspend fun <T : Any> safeApiResult(
        call: suspend () -> Response<T>,
        logoutOnUnauthorized: Boolean
    ): Result<T> {
        try {
            val response = call.invoke()
            // Success is tested first, so a 2xx status never reaches the unauthorized branch.
            when {
                response.isSuccessful -> {
                    // If the body is null, the !! throws and the catch below turns it into an
                    // Error with an empty message.
                    return Result.Success(response.body()!!)
                }

                // Example: a 403 with the flag true clears the session only if one is active, then
                // returns the same Error as the else branch; with the flag false, a 403 goes
                // straight to the else branch.
                logoutOnUnauthorized && response.code() in 401..403 -> {
                    if (AppEnvironment.isLoggedIn()) {
                        AppEnvironment.clearSession()
                    }
                    return Result.Error(toErrorResponse(response))
                }

                else -> {
                    return Result.Error(toErrorResponse(response))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return Result.Error(ErrorResponse().apply {
                // The caller here is this catch, so a failure while reading the error body also
                // ends up as an Error. Host or service lookup failures get the generic message, a
                // failed peer check gets the pinning message, and any other exception gets an
                // empty message; httpResponse stays at its default 0 on this path.
                when (e) {
                    is UnknownHostException, is UnknownServiceException -> message =
                        AppEnvironment.getAppContext().getString(R.string.something_wrong)
                    is SSLPeerUnverifiedException -> {
                        message =
                            AppEnvironment.getAppContext().getString(R.string.error_message_ssl_pining)
                        AppEnvironment.isCaptchaEnabled()
                    }
                    else -> this.message = ""
                }
            })
        }
    }

    private fun toErrorResponse(response: Response<*>): ErrorResponse {
        // Reading the error body may throw; that is left to the caller
        val errorBody = response.errorBody()?.string()
        try {
            // Passing the body through JSONObject makes anything that is not a JSON object, such
            // as an array or plain text, fail and fall into the catch.
            return GsonBuilder().registerTypeAdapterFactory(_OptimizedTypeAdapterFactory()).create().fromJson(
                JSONObject(errorBody).toString(),
                ErrorResponse::class.java
            )
        } catch (e: Exception) {
            return ErrorResponse().apply {
                // The HTTP status is copied in only on this fallback path; a parsed body supplies
                // its own values.
                httpResponse = response.code()
                // Example: 502 gives the 500 to 510 message, while 404 and 511 both get the
                // generic message.
                when (httpResponse) {
                    in 401..403 -> this.message =
                        AppEnvironment.getAppContext().getString(R.string.error_message_403)
                    in 500..510 -> this.message =
                        AppEnvironment.getAppContext().getString(R.string.error_message_500_510)
                    else -> this.message =
                        AppEnvironment.getAppContext().getString(R.string.something_wrong)
                }
                e.printStackTrace()
            }
        }
    }
}
