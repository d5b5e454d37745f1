/*
 * Declares the Retrofit endpoints that ServiceClients binds to OffersSdk.secondaryUrl, each a
 * suspend POST relative to that base URL. Every call returns a Retrofit Response, so an HTTP error
 * status comes back as an unsuccessful Response to inspect rather than as an exception. Network or
 * conversion failures still throw. Every call except fetchOutlets sends a string map, which the
 * configured converter turns into the body.
 */
package com.zalmefen.offers241.network.services

import com.zalmefen.offers241.network.responses.BrandsResponse
import com.zalmefen.offers241.network.responses.DonatePointsResponse
import com.zalmefen.offers241.network.responses.DonationsDetailResponse
import com.zalmefen.offers241.network.responses.EarnPointResponse
import com.zalmefen.offers241.network.responses.FilterApiResponse
import com.zalmefen.offers241.network.responses.OfferTabsResponse
import com.zalmefen.offers241.network.responses.OutletDetailResponse
import com.zalmefen.offers241.network.responses.OutletsResponse
import com.zalmefen.offers241.network.responses.SpentPointResponse
import com.zalmefen.offers241.network.responses.TransPointsDetailResponse
import com.zalmefen.offers241.network.responses.TransferPointsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.POST

interface CoreService {

    /**
     * The fixed Content-Type header sets the type Retrofit sends for this raw String body,
     * overriding the media type the body converter would give it.
     */
    @Headers("Content-Type: application/json")
    @POST("outlets")
    suspend fun fetchOutlets(@Body requestBody: String): Response<OutletsResponse>

    @POST("offer/tabs")
    suspend fun fetchOfferTabs(@Body params: HashMap<String, String>): Response<OfferTabsResponse>

    /**
     * The outletId value is URL-encoded into the path, so "12" gives merchants/12 and a "/" inside
     * it becomes %2F.
     */
    @POST("merchants/{id}")
    suspend fun fetchOutletDetail(
        @Body params: HashMap<String, String>,
        @Path("id") outletId: String
    ): Response<OutletDetailResponse>

    /**
     * Both favourite calls reply with the same OutletDetailResponse type as fetchOutletDetail.
     */
    @POST("favourite/add")
    suspend fun addFavourite(@Body params: HashMap<String, String>): Response<OutletDetailResponse>

    @POST("favourite/remove")
    suspend fun removeFavourite(@Body params: HashMap<String, String>): Response<OutletDetailResponse>

    @POST("brands")
    suspend fun fetchBrands(@Body params: HashMap<String, String>): Response<BrandsResponse>


    @POST("earn")
    suspend fun earnPoints(@Body params: HashMap<String, String>): Response<EarnPointResponse>

    @POST("burn")
    suspend fun burnPoints(@Body params: HashMap<String, String>): Response<SpentPointResponse>


    @POST("filters")
    suspend fun fetchFilters(@Body params: HashMap<String, String>): Response<FilterApiResponse>

    @POST("gift/points/details")
    suspend fun fetchPointsTransferDetails(@Body params: HashMap<String, String>): Response<TransPointsDetailResponse>

    @POST("gift/points")
    suspend fun transferPoints(@Body params: HashMap<String, String>): Response<TransferPointsResponse>

    @POST("charity/donation/details")
    suspend fun fetchDonationDetails(@Body params: HashMap<String, String>): Response<DonationsDetailResponse>

    @POST("donate")
    suspend fun donatePoints(@Body params: HashMap<String, String>): Response<DonatePointsResponse>
}
