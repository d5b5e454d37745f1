/*
 * Declares an interface with no endpoints, so its Retrofit proxy exposes no calls.
 */
package com.zalmefen.adr.network.api2

interface TokenService
