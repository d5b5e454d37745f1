/*
 * Declares no endpoints, so a Retrofit proxy made from it offers no calls.
 */
package com.zalmefen.offers241.network.services

interface PlaceholderService {

}
