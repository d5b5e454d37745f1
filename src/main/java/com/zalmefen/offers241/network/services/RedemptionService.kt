/*
 * Declares one suspend POST to redemptions that sends the caller's secretKey unchanged as the
 * Authorization header, alongside the map body.
 */
package com.zalmefen.offers241.network.services

import com.zalmefen.offers241.network.responses.RedemptionResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface RedemptionService {

    @POST("redemptions")
    suspend fun createRedemption(
        @Header("Authorization") secretKey: String,
        @Body params: HashMap<String, String>
    ): Response<RedemptionResponse>
}
