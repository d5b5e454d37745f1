/*
 * Builds Retrofit instances over seven OkHttp clients, chosen by an integer selector from the
 * companion object. Each ApiClient fixes one base URL and builds all of its clients eagerly when
 * it is constructed; getRetrofit only picks one client and wraps it with scalar and Gson
 * converters. A request first passes through the client's own interceptor, which may add a bearer
 * token from AppEnvironment and may decrypt the response body, and then through an HTTP logging
 * interceptor. The clients differ in that interceptor, in whether the base host is pinned, and in
 * whether logging can be switched on.
 */
package com.zalmefen.adr.common.network.retrofit

import com.google.gson.GsonBuilder
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import com.zalmefen.adr.common.AppEnvironment
import com.zalmefen.adr.common.crypto.AesCipher
import com.zalmefen.adr.common.crypto.AesCipherAlt
import com.zalmefen.adr.common.utils.Logger
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import proguard.optimize.gson._OptimizedTypeAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Holds only the selector constants and the nested ApiClient, and has no state of its own.
 */
class ClientType {

    // Client selectors accepted by ApiClient.getRetrofit
    companion object MARKER {
        /** Connect, read and write timeout of every client (the tree does not keep the value). */
        const val TIMEOUT_SECONDS = 60L

        /**
         * The selectors 0 to 6 are distinct, so every branch of the when in getRetrofit is
         * reachable; the var properties have private setters and nothing in the companion
         * reassigns them, so they keep these values.
         */
        val typeDefault = 0
        var typeNoAuth = 1
            private set
        var typeAuth = 2
            private set
        var typePass = 3
            private set
        var typePlain = 4
            private set
        var typeRetry = 5
            private set
        var typeLong = 6
            private set
    }

    /**
     * Silences the warning for decryptResponse, which redeclares its parameter response as a local
     * var so that its fallback branch can replace it.
     */
    @Suppress("NAME_SHADOWING")
    class ApiClient(private val baseUrl: String) {

        /**
         * Builds the certificate pinner for the host of the base URL from the configured pins.
         */
        private fun buildPinner(): CertificatePinner {
            // Pins are added only when AppEnvironment.isPinningEnabled() is true; otherwise, or if anything
            // below throws, an empty pinner is built and no pins are checked.
            val builder = CertificatePinner.Builder()
            try {
                if (AppEnvironment.isPinningEnabled()) {
                    val uri = baseUrl.replace("https://", "").replace("http://", "").split("/")
                    val domain = uri.getOrNull(0)

                    domain?.let {
                        val pins = AppEnvironment.getCertificatePins()
                        // Every configured pin is registered for that one host; an empty pin list
                        // leaves the builder with no pins.
                        pins.indices.forEach { index ->
                            arrayOf(pins[index]).forEach { pin ->
                                builder.add(domain, pin)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // build() also runs after a caught exception, so any pins added before the failure
            // stay in the pinner.
            return builder.build()
        }

        /**
         * Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names;
         * one Gson instance is shared by every Retrofit built here.
         */
        private val gson = GsonBuilder().setLenient().registerTypeAdapterFactory(_OptimizedTypeAdapterFactory()).create()

        /**
         * Adds the bearer header and decrypts the response. OkHttp runs application interceptors
         * in the order they were added, so the logger sees the request with its header, and it
         * logs the body while that body is still encrypted, because decryption happens after the
         * logger returns.
         */
        private val authInterceptor: Interceptor = object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                var request = addAuthHeader(chain.request())

                return decryptResponse(chain.proceed(request))
            }
        }

        /**
         * Sends the request unchanged but decrypts the response, so no token is attached even
         * while the user is logged in.
         */
        private val plainInterceptor: Interceptor = object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                var request = chain.request()
                return decryptResponse(chain.proceed(request))
            }
        }

        /**
         * Adds the bearer header when logged in and hands back the response body exactly as the
         * server sent it.
         */
        private val decryptInterceptor: Interceptor = object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                var request = addAuthHeader(chain.request())

                /* Do not decrypt the response */
                return chain.proceed(request)
            }
        }

        /**
         * One shared instance serves both downloadClient and longClient; it changes neither the
         * request nor the response.
         */
        private val passInterceptor: Interceptor = PassThroughInterceptor()

        /**
         * Adds the header, decrypts and pins the base host; with logging on, the body is logged
         * before it is decrypted.
         */
        private val defaultClient: OkHttpClient =
            OkHttpClient().newBuilder()
                .addInterceptor(authInterceptor)
                .addInterceptor(
                    HttpLoggingInterceptor().apply {
                        // BODY logs headers and full bodies. The flag is read once, when the
                        // client is built, so a later change to it does not affect this client.
                        level = if (AppEnvironment.isHttpLoggingEnabled()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
                    }
                )
                .certificatePinner(buildPinner())
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build()

        /**
         * Adds the header and pins the host, but leaves the body encrypted.
         */
        private val authClient: OkHttpClient =
            OkHttpClient().newBuilder()
                .addInterceptor(decryptInterceptor)
                .addInterceptor(
                    HttpLoggingInterceptor().apply {
                        level = if (AppEnvironment.isHttpLoggingEnabled()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
                    }
                )
                .certificatePinner(buildPinner())
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build()

        /**
         * Same as defaultClient, but with no certificate pinner.
         */
        private val plainClient: OkHttpClient =
            OkHttpClient().newBuilder()
                .addInterceptor(authInterceptor)
                .addInterceptor(
                    HttpLoggingInterceptor().apply {
                        level = if (AppEnvironment.isHttpLoggingEnabled()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
                    }
                )
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build()

        /**
         * Same as authClient, but with no certificate pinner.
         */
        private val decryptClient: OkHttpClient =
            OkHttpClient().newBuilder()
                .addInterceptor(decryptInterceptor)
                .addInterceptor(
                    HttpLoggingInterceptor().apply {
                        level = if (AppEnvironment.isHttpLoggingEnabled()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
                    }
                )
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build()

        /**
         * Logging stays off for loginClient, downloadClient and longClient whatever
         * AppEnvironment.isHttpLoggingEnabled() returns.
         */
        private val loginClient: OkHttpClient =
            OkHttpClient().newBuilder()
                .addInterceptor(plainInterceptor)
                .addInterceptor(
                    HttpLoggingInterceptor().apply {
                        level = HttpLoggingInterceptor.Level.NONE
                    }
                )
                .certificatePinner(buildPinner())
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build()

        /**
         * Sends and receives unchanged, with no pinning, no token and no logging.
         */
        private val downloadClient: OkHttpClient =
            OkHttpClient().newBuilder()
                .addInterceptor(passInterceptor)
                .addInterceptor(
                    HttpLoggingInterceptor().apply {
                        level = HttpLoggingInterceptor.Level.NONE
                    }
                )
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build()

        /**
         * Same as downloadClient, but pinned to the base host.
         */
        private val longClient: OkHttpClient =
            OkHttpClient().newBuilder()
                .addInterceptor(passInterceptor)
                .addInterceptor(
                    HttpLoggingInterceptor().apply {
                        level = HttpLoggingInterceptor.Level.NONE
                    }
                )
                .certificatePinner(buildPinner())
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build()

        /**
         * Builds a new Retrofit on each call but reuses the client built with this ApiClient.
         * Selectors map to clients of other names, for example typeAuth (2) gets plainClient,
         * which has the header and decryption but no pinning; any other value, such as 7 or -1,
         * falls to defaultClient.
         */
        fun getRetrofit(type: Int): Retrofit {
            return Retrofit.Builder()
                .client(
                    when (type) {
                        typeDefault -> loginClient
                        typeNoAuth -> defaultClient
                        typeAuth -> plainClient
                        typePass -> longClient
                        typePlain -> authClient
                        typeRetry -> decryptClient
                        typeLong -> downloadClient
                        else -> defaultClient
                    }
                )
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
        }

        /*
        Adds Authorization header to the request
         */
        private fun addAuthHeader(request: Request): Request {
            // The header is added only while AppEnvironment.isLoggedIn() is true; otherwise the
            // request goes out unchanged.
            if (AppEnvironment.isLoggedIn()) {
                /* If authorisation token is required then it shall be provided */
                return OkHttp3Instrumentation.build(
                    request.newBuilder()
                        .header("Authorization", "Bearer " + AppEnvironment.getAccessToken())
                )
            }

            return request
        }

        /**
         * Decrypts the response based on the environment
         */
        private fun decryptResponse(response: Response): Response {
            var response = response
            // The full URL text is compared with the auth URL as a plain string prefix.
            val request = response.request.url.toUri().toString()
            // The URL prefix picks the cipher: AesCipherAlt for URLs under
            // AppEnvironment.getAuthUrl(), AesCipher for all others. If the matching flag is false,
            // the response is returned as received.
            if (request.startsWith(AppEnvironment.getAuthUrl())) {
                if (AppEnvironment.isAuthResponseDecryptionEnabled()) {
                    // string() reads the body, which can be read only once, so every branch below
                    // must attach a new body built from that string.
                    val responseEncryptedBodyString = response.body!!.string()
                    val responseBodyString =
                        AesCipherAlt.getInstance().decrypt(responseEncryptedBodyString)

                    // A null result means there is no decrypted body; the original body is passed on.
                    if (responseBodyString != null) {
                        Logger.logInfo("Decrypted Response:", responseBodyString)
                        // The new body keeps the original content type, so converters see the same
                        // media type with the decrypted text.
                        return OkHttp3Instrumentation.body(
                            response.newBuilder(),
                            responseBodyString.toResponseBody(response.body!!.contentType())
                        ).build()
                    } else {
                        return OkHttp3Instrumentation.body(
                            response.newBuilder(),
                            responseEncryptedBodyString.toResponseBody(response.body!!.contentType())
                        ).build()
                    }
                }
            } else {
                if (AppEnvironment.isResponseDecryptionEnabled()) {
                    val responseEncryptedBodyString = response.body!!.string()
                    val responseBodyString =
                        AesCipher.getInstance().decrypt(responseEncryptedBodyString)

                    // A null result means there is no decrypted body; the original body is passed on.
                    if (responseBodyString != null) {
                        Logger.logInfo("Decrypted Response:", responseBodyString)
                        return OkHttp3Instrumentation.body(
                            response.newBuilder(),
                            responseBodyString.toResponseBody(response.body!!.contentType())
                        ).build()
                    } else {
                        // This branch stores the rebuilt response instead of returning it at once
                        // and then reaches the final return, which gives the same result.
                        response = OkHttp3Instrumentation.body(
                            response.newBuilder(),
                            responseEncryptedBodyString.toResponseBody(response.body!!.contentType())
                        ).build()
                    }
                }
            }


            // Reached with the original, still unread response when decryption is off for the
            // URL's group, or with the rebuilt one from the fallback above.
            return response
        }

        /**
         * Forwards the request it receives and returns the response as is, so clients using it
         * rely only on OkHttp's own handling.
         */
        private class PassThroughInterceptor : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                return chain.proceed(chain.request())
            }
        }
    }
}
