/*
 * Holds one Retrofit proxy per service interface, each pairing a base URL from ApiEndpoints with a
 * ClientType constant that is passed through ClientType.ApiClient. Because this is a Kotlin
 * object, every property is built in declaration order on the first access to any of them. If any
 * build throws, the object fails to initialize and later accesses fail as well.
 */
package com.zalmefen.adr.network.services

import com.zalmefen.adr.common.network.retrofit.ClientType
import com.zalmefen.adr.network.ApiEndpoints
import com.zalmefen.adr.network.api2.AnalyticsService
import com.zalmefen.adr.network.api2.AuthService
import com.zalmefen.adr.network.api2.ConfigService
import com.zalmefen.adr.network.api2.CoreService
import com.zalmefen.adr.network.api2.PromoService
import com.zalmefen.adr.network.api2.TokenService
import com.zalmefen.adr.network.api2.UserAccountService
import retrofit2.Retrofit

object ApiServices {

    /**
     * Private, yet still built in the same initializer as the public services.
     */
    private val tokenService: TokenService =
        buildRetrofit(ApiEndpoints.primaryUrl, ClientType.typeDefault).create(TokenService::class.java)

    val authService: AuthService =
        buildRetrofit(ApiEndpoints.primaryUrl,ClientType.typeNoAuth).create(AuthService::class.java)

    val coreService: CoreService =
        buildRetrofit(ApiEndpoints.secondaryUrl,ClientType.typeNoAuth).create(CoreService::class.java)

    /**
     * configService and configServiceAlt share tertiaryUrl and the ConfigService interface, so
     * callers choose the client type by choosing the property.
     */
    val configService: ConfigService =
        buildRetrofit(ApiEndpoints.tertiaryUrl, ClientType.typeNoAuth).create(ConfigService::class.java)

    /** Same config endpoints, built with the auth client type */
    val configServiceAlt: ConfigService =
        buildRetrofit(ApiEndpoints.tertiaryUrl,ClientType.typeAuth).create(ConfigService::class.java)

    val analyticsService: AnalyticsService =
        buildRetrofit(ApiEndpoints.refreshUrl, ClientType.typeLong).create(AnalyticsService::class.java)

    val userAccountService: UserAccountService =
        buildRetrofit(ApiEndpoints.mediaUrl, ClientType.typeLong).create(UserAccountService::class.java)

    val promoService: PromoService =
        buildRetrofit(ApiEndpoints.tokenUrl, ClientType.typeDefault).create(PromoService::class.java)

    // ── Internal builder ──────────────────────────────────────────────────────

    private fun buildRetrofit(baseUrl: String, type:Int): Retrofit {
        return ClientType.ApiClient(baseUrl).getRetrofit(type)
    }
}
