/*
 * Declares two Retrofit POST calls that send a caller-built string body with a per-call
 * authorizationToken header and return the raw Response, so checking the HTTP status is left to
 * the caller.
 */
package com.zalmefen.adr.network.api2

import com.zalmefen.adr.network.responses.AnalyticsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface AnalyticsService {

    @Headers("Content-Type: application/json")
    @POST("log-analytics")
    suspend fun logAnalytics(
        @Header("authorizationToken") authToken: String,
        @Body body: String
    ): Response<AnalyticsResponse>

    /**
     * Same request shape as logAnalytics, but posted to a different path.
     */
    @Headers("Content-Type: application/json")
    @POST("log-analytics-af")
    suspend fun logAnalyticsAf(
        @Header("authorizationToken") authToken: String,
        @Body body: String
    ): Response<AnalyticsResponse>
}
