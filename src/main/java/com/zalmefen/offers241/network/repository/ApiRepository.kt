/*
 * Wraps requests to the offers backend services. The ApiRepository methods run their request
 * through BaseRepository's safeApiCall and return a ResponseModel. The top-level functions instead
 * return suspend lambdas, and no request is sent until a caller invokes one. Most calls encrypt
 * their parameter map with encryptMap before passing it to coreService, while the redemption calls
 * use other services with their own parameter handling.
 */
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

class ApiRepository : BaseRepository() {

    /**
     * The JSON is encrypted and then sent as a single string body, unlike brands and filters,
     * which pass an encrypted map.
     */
    suspend fun outlets(params: JSONObject): ResponseModel<OutletsResponse> = safeApiCall({
        val body = OffersSdk.encryptJson(params).toString()
        ServiceClients.coreService.fetchOutlets(body)
    }, true)

    suspend fun brands(data: HashMap<String, String>): ResponseModel<BrandsResponse> = safeApiCall({
        ServiceClients.coreService.fetchBrands(data.encryptMap())
    }, true)

    suspend fun filters(data: HashMap<String, String>): ResponseModel<FilterApiResponse> = safeApiCall({
        ServiceClients.coreService.fetchFilters(data.encryptMap())
    }, true)
}

/**
 * The data map is read and encrypted only when the returned lambda runs, so any changes made to
 * the map before then are included in the request. Each invocation sends a new request.
 */
fun MerchantDetailCoroutine(data: HashMap<String, String>, array: String) = suspend {
    ServiceClients.coreService.fetchOutletDetail(data.encryptMap(), array)
}

fun OfferTabsCoroutine(data: HashMap<String, String>) = suspend {
    ServiceClients.coreService.fetchOfferTabs(data.encryptMap())
}

fun DonationDetailCoroutine(data: HashMap<String, String>) = suspend {
    ServiceClients.coreService.fetchDonationDetails(data.encryptMap())
}

fun TransPointDetailCoroutine(data: HashMap<String, String>) = suspend {
    ServiceClients.coreService.fetchPointsTransferDetails(data.encryptMap())
}

fun AddFavouriteCoroutine(data: HashMap<String, String>) = suspend {
    ServiceClients.coreService.addFavourite(data.encryptMap())
}

fun RemoveFavouriteCoroutine(data: HashMap<String, String>) = suspend {
    ServiceClients.coreService.removeFavourite(data.encryptMap())
}

fun OfferRedeemCoroutine(data: HashMap<String, String>) = suspend {
    // Unlike the other calls, redemption sends its parameters through addCommonParams to
    // offerRedeemService instead of encryptMap, so the payload is built differently from the
    // core-service requests.
    ServiceClients.offerRedeemService.redeemOffer(OffersSdk.addCommonParams(data))
}

/**
 * appKey is passed to createRedemption as a separate argument, and data goes through
 * promoEncryptParams rather than encryptMap.
 */
fun PromoOfferRedeemCoroutine(appKey: String, data: HashMap<String, String>) = suspend {
    ServiceClients.redemptionService.createRedemption(appKey, OffersSdk.promoEncryptParams(data))
}

fun TransferPointsCoroutine(data: HashMap<String, String>) = suspend {
    ServiceClients.coreService.transferPoints(data.encryptMap())
}

fun DonatePointsCoroutine(data: HashMap<String, String>) = suspend {
    ServiceClients.coreService.donatePoints(data.encryptMap())
}

fun EarnCoroutine(data: HashMap<String, String>) = suspend {
    ServiceClients.coreService.earnPoints(data.encryptMap())
}

/**
 * As with the other builders, burnPoints is not called until the caller invokes the returned
 * lambda.
 */
fun BurnCoroutine(data: HashMap<String, String>) = suspend {
    ServiceClients.coreService.burnPoints(data.encryptMap())
}
