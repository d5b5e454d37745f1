/*
 * Declares one suspend POST to offer/redeem, which ServiceClients serves from OffersSdk.authUrl
 * and which replies with a RedemptionResponse.
 */
package com.zalmefen.offers241.network.services

import com.zalmefen.offers241.network.responses.RedemptionResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface OfferRedeemService {

    @POST("offer/redeem")
    suspend fun redeemOffer(@Body params: HashMap<String, String>): Response<RedemptionResponse>
}
