/*
 * Declares the Retrofit POST calls for home and subtile content, subcategories, referrals, tiers,
 * points history, promo codes, transaction detail, questionnaire and analytics fetch. Most post a
 * String-to-String map, while redeemPromoCode and resolveTransaction take a ready-made JSON
 * string. applyPromoCode and redeemPromoCode hit the same promocode path with the same response
 * type and differ only in body form. getSubtiles, getHome and getSubcategories all parse into
 * HomeResponse.
 */
package com.zalmefen.adr.network.api2

import com.zalmefen.adr.home.models.yas_benefits.YasBenefitsResponse
import com.zalmefen.adr.network.responses.FetchAnalyticsResponse
import com.zalmefen.adr.network.responses.HomeResponse
import com.zalmefen.adr.network.responses.PointSummaryApiResponse
import com.zalmefen.adr.network.responses.PromoCodeResponse
import com.zalmefen.adr.network.responses.TierApiResponse
import com.zalmefen.adr.network.responses.TransactionDetailResponse
import com.zalmefen.adr.network.responses.TransactionResolutionResponse
import com.zalmefen.adr.profile.models.referral.MainReferFriendObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.POST

import java.util.HashMap

/**
 * API service for core app data: home, subtiles, categories, points, promo codes.
 */
interface CoreService {

    /**
     * Retrofit percent-encodes merchantId as a single path segment, so an id of "a/b" yields
     * subtiles/a%2Fb, appended to the base URL's path, rather than two segments.
     */
    @POST("subtiles/{id}")
    suspend fun getSubtiles(
        @Path("id") merchantId: String,
        @Body body: HashMap<String, String>
    ): Response<HomeResponse>

    // ── Home ──────────────────────────────────────────────────────────────────

    @POST("home")
    suspend fun getHome(@Body body: HashMap<String, String>): Response<HomeResponse>

    // ── Categories ────────────────────────────────────────────────────────────

    @POST("subcategory")
    suspend fun getSubcategories(@Body body: HashMap<String, String>): Response<HomeResponse>

    // ── Refer a Friend ────────────────────────────────────────────────────────

    @POST("referafriend")
    suspend fun referAFriend(@Body body: HashMap<String, String>): Response<MainReferFriendObject>

    // ── Tiers ─────────────────────────────────────────────────────────────────

    @POST("user/tiers")
    suspend fun getUserTiers(@Body body: HashMap<String, String>): Response<TierApiResponse>

    // ── Points ────────────────────────────────────────────────────────────────

    @POST("points/history")
    suspend fun getPointsHistory(@Body body: HashMap<String, String>): Response<PointSummaryApiResponse>

    // ── Promo codes ───────────────────────────────────────────────────────────

    @POST("promocode")
    suspend fun applyPromoCode(@Body body: HashMap<String, String>): Response<PromoCodeResponse>

    // ── Transaction detail ────────────────────────────────────────────────────

    @POST("transaction/detail")
    suspend fun getTransactionDetail(@Body body: HashMap<String, String>): Response<TransactionDetailResponse>

    // ── Questionnaire ─────────────────────────────────────────────────────────

    @POST("questionnaire")
    suspend fun getQuestionnaire(@Body body: HashMap<String, String>): Response<YasBenefitsResponse>

    // ── Analytics ─────────────────────────────────────────────────────────────

    @POST("fetch/analytics")
    suspend fun fetchAnalytics(@Body body: HashMap<String, String>): Response<FetchAnalyticsResponse>

    // ── Raw JSON string body endpoints ────────────────────────────────────────
    @Headers("Content-Type: application/json")
    @POST("promocode")
    suspend fun redeemPromoCode(@Body body: String): Response<PromoCodeResponse>

    /**
     * The static Content-Type header labels the string body as JSON whatever media type the body
     * converter would give it; nothing here builds or checks that string, so the caller must pass
     * valid JSON.
     */
    @Headers("Content-Type: application/json")
    @POST("transaction/resolution")
    suspend fun resolveTransaction(@Body body: String): Response<TransactionResolutionResponse>
}
