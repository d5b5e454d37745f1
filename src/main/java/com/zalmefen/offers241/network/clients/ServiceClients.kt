/*
 * Builds one Retrofit service proxy per backend, each from its own OffersSdk base URL and client
 * type. All four are created together when the object is first touched, and the OffersSdk URLs are
 * read at that moment, so they must be set before any caller reaches ServiceClients. Later changes
 * to those URLs are not seen, since every service is held in a val.
 */
package com.zalmefen.offers241.network.clients

import com.zalmefen.adr.common.network.retrofit.ClientType
import com.zalmefen.offers241.OffersSdk
import com.zalmefen.offers241.network.services.CoreService
import com.zalmefen.offers241.network.services.OfferRedeemService
import com.zalmefen.offers241.network.services.PlaceholderService
import com.zalmefen.offers241.network.services.RedemptionService
import retrofit2.Retrofit

object ServiceClients {
    @Suppress("MemberVisibilityCanBePrivate")
    val coreService = createService(OffersSdk.secondaryUrl, ClientType.typeNoAuth)
        .create(CoreService::class.java)
    @Suppress("MemberVisibilityCanBePrivate")
    private val placeholderService = createService(OffersSdk.primaryUrl, ClientType.typeNoAuth)
        .create(PlaceholderService::class.java)
    val offerRedeemService = createService(OffersSdk.authUrl, ClientType.typePlain)
        .create(OfferRedeemService::class.java)
    val redemptionService = createService(OffersSdk.tokenUrl, ClientType.typeDefault)
        .create(RedemptionService::class.java)

    private fun createService(baseUrl: String, clientType: Int): Retrofit {
        return ClientType.ApiClient(baseUrl).getRetrofit(clientType)
    }
}
