/*
 * Declares one Retrofit POST for promo-code history that takes a per-call Authorization header
 * alongside its map body.
 */
package com.zalmefen.adr.network.api2

import com.zalmefen.adr.network.responses.RedemptionHistoryApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

import java.util.HashMap

interface PromoService {

    @POST("promo_codes_history")
    suspend fun getPromoCodesHistory(
        @Header("Authorization") authHeader: String,
        @Body body: HashMap<String, String>
    ): Response<RedemptionHistoryApiResponse>
}
