/*
 * Holds the network endpoints and keys, each produced by a CLibController decode call given the
 * value of CLibController.getSeed(). Kotlin initialises the object on first access, so all the
 * values are computed together then and never change afterwards. A throwing decode call makes that
 * first access fail with ExceptionInInitializerError.
 */
package com.zalmefen.adr.network

import com.zalmefen.adr.security.CLibController

object ApiEndpoints {
    /**
     * getSeed() is called again for each decode rather than being read once and reused.
     */
    val baseUrl: String = CLibController.decodeBaseUrl(CLibController.getSeed())
    val host: String = CLibController.decodeHost(CLibController.getSeed())
    /**
     * The primary, secondary and tertiary URLs each join a different prefix to the same
     * decodePathSuffix result.
     */
    val primaryUrl: String = CLibController.decodePrimaryPrefix(CLibController.getSeed()) + CLibController.decodePathSuffix(CLibController.getSeed())
    val secondaryUrl: String = CLibController.decodeSecondaryPrefix(CLibController.getSeed()) + CLibController.decodePathSuffix(CLibController.getSeed())
    val tertiaryUrl: String= CLibController.decodeTertiaryPrefix(CLibController.getSeed()) + CLibController.decodePathSuffix(CLibController.getSeed())
    val authUrl: String = CLibController.decodeAuthPrefix(CLibController.getSeed()) + CLibController.decodeAuthSuffix(CLibController.getSeed())
    val tokenUrl: String = CLibController.decodeTokenPrefix(CLibController.getSeed()) + CLibController.decodeTokenSuffix(CLibController.getSeed())
    val refreshUrl: String = CLibController.decodeRefreshPrefix(CLibController.getSeed()) + CLibController.decodeRefreshSuffix(CLibController.getSeed())
    val appKey: String = CLibController.decodeAppKey(CLibController.getSeed())
    val secretKey: String = CLibController.decodeSecretKey(CLibController.getSeed())
    val signingKey: String = CLibController.decodeSigningKey(CLibController.getSeed())
    val mediaUrl: String = CLibController.decodeMediaPrefix(CLibController.getSeed()) + CLibController.decodeMediaSuffix(CLibController.getSeed())
    val certificatePin: String = CLibController.decodeCertificatePin(CLibController.getSeed())
    val sslHash: String = CLibController.decodeSslHash(CLibController.getSeed())
    val brazeApiKey: String = CLibController.decodeBrazeApiKey(CLibController.getSeed())
}
