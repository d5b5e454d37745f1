package com.zalmefen.offers241.network.repository

import com.zalmefen.adr.common.network.base.BaseRepository
import com.zalmefen.adr.common.network.base.ResponseModel
import com.zalmefen.offers241.OffersSdk
import com.zalmefen.offers241.network.clients.ServiceClients
import com.zalmefen.offers241.network.responses.BrandsResponse
import com.zalmefen.offers241.network.responses.FilterApiResponse
import com.zalmefen.offers241.network.responses.OutletsResponse
import com.zalmefen.offers241.utils.encryptMap
import java.util.HashMap
import org.json.JSONObject

/**
 * Each request is built inside the safeApiCall lambda, so encoding runs within that call.
 */
class ApiRepository : BaseRepository() {

    suspend fun outlets(params: JSONObject): ResponseModel<OutletsResponse> = safeApiCall({
        // Outlets take a JSONObject rather than a map. The encrypted result is sent to
        // fetchOutlets as a single string body.
        val body = OffersSdk.encryptParams(params).toString()
        ServiceClients.coreService.fetchOutlets(body)
    }, true)

    suspend fun brands(data: HashMap<String, String>): ResponseModel<BrandsResponse> = safeApiCall({
        ServiceClients.coreService.fetchBrands(data.encryptMap())
    }, true)

    suspend fun filters(data: HashMap<String, String>): ResponseModel<FilterApiResponse> = safeApiCall({
        ServiceClients.coreService.fetchFilters(data.encryptMap())
    }, true)

    /**
     * Only data is encrypted. array is passed to fetchOutletDetail exactly as given.
     */
    suspend fun merchantDetail(data: HashMap<String, String>, array: String) = safeApiCall({
        ServiceClients.coreService.fetchOutletDetail(data.encryptMap(), array)
    }, true)

    suspend fun offerTabs(data: HashMap<String, String>) = safeApiCall({
        ServiceClients.coreService.fetchOfferTabs(data.encryptMap())
    }, true)

    suspend fun getDonationDetail(data: HashMap<String, String>) = safeApiCall({
        ServiceClients.coreService.fetchDonationDetails(data.encryptMap())
    }, true)

    suspend fun getTransPointDetail(data: HashMap<String, String>) = safeApiCall({
        ServiceClients.coreService.fetchPointsTransferDetails(data.encryptMap())
    }, true)

    suspend fun addFavourite(data: HashMap<String, String>) = safeApiCall({
        ServiceClients.coreService.addFavourite(data.encryptMap())
    }, true)

    suspend fun removeFavourite(data: HashMap<String, String>) = safeApiCall({
        ServiceClients.coreService.removeFavourite(data.encryptMap())
    }, true)

    suspend fun offerRedeem(data: HashMap<String, String>) = safeApiCall({
        // Unlike the other calls, redemption sends its parameters through nonEncryptParams to
        // offerRedeemService instead of encryptMap, so the payload is built differently from the
        // core-service requests.
        ServiceClients.offerRedeemService.redeemOffer(OffersSdk.nonEncryptParams(data))
    }, true)

    suspend fun promoOfferRedeem(appKey: String, data: HashMap<String, String>) = safeApiCall({
        // Promo redemption uses promoEncryptParams and its own redemptionService. appKey travels
        // as a separate argument, not inside the encoded map.
        ServiceClients.redemptionService.createRedemption(appKey, OffersSdk.promoEncryptParams(data))
    }, true)

    suspend fun transferPoints(data: HashMap<String, String>) = safeApiCall({
        ServiceClients.coreService.transferPoints(data.encryptMap())
    }, true)

    suspend fun donatePoints(data: HashMap<String, String>) = safeApiCall({
        ServiceClients.coreService.donatePoints(data.encryptMap())
    }, true)

    suspend fun earn(data: HashMap<String, String>) = safeApiCall({
        ServiceClients.coreService.earnPoints(data.encryptMap())
    }, true)

    suspend fun burn(data: HashMap<String, String>) = safeApiCall({
        ServiceClients.coreService.burnPoints(data.encryptMap())
    }, true)
}
