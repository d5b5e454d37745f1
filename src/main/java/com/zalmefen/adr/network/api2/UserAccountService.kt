/*
 * Declares two JSON-string POST calls for reading and deleting the account, each taking an
 * Authorization header per call; both replies parse into UserAccountInfoResponse, so a delete
 * reply must fit that model.
 */
package com.zalmefen.adr.network.api2

import com.zalmefen.adr.network.responses.UserAccountInfoResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface UserAccountService {

    @Headers("Content-Type: application/json")
    @POST("user/account/info")
    suspend fun getAccountInfo(
        @Header("Authorization") authHeader: String,
        @Body body: String
    ): Response<UserAccountInfoResponse>

    @Headers("Content-Type: application/json")
    @POST("user/account/delete")
    suspend fun deleteAccount(
        @Header("Authorization") authHeader: String,
        @Body body: String
    ): Response<UserAccountInfoResponse>
}
