package com.zalmefen.adr.network

import com.zalmefen.adr.AppRun
import com.zalmefen.adr.network.api.ApiRepository
import com.zalmefen.adr.network.api.ConfigsCoroutine
import com.zalmefen.adr.network.api.CountriesCoroutine
import com.zalmefen.adr.network.api.LoginCoroutine
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Responses of each shape, read through the app's Retrofit clients and its optimized Gson adapters. */
@RunWith(RobolectricTestRunner::class)
class ResponseParsingTest {
    private val repository by lazy { AppRun.app(); ApiRepository() }

    @Test
    fun envelopeWithDataNestedListsAndRenamedFields() = runBlocking {
        val configs = repository.safeApiCall(ConfigsCoroutine(hashMapOf()), true).data!!.data!!
        assertEquals("Sample terms text.", configs.configs!!.terms_and_conditions)
        assertEquals("Earn", configs.instructions_list!!.single().title)
        assertEquals("Lumen City", configs.location!!.name)
        assertEquals(listOf("Dining", "Leisure", "Shopping"), configs.interested_categories)

        // msisdn_cc and countries_nationalities are read into properties of other names.
        val countries = repository.safeApiCall(CountriesCoroutine(hashMapOf()), true).data!!.data
        assertTrue(countries.countries.isNotEmpty() && countries.countries.all { !it.msisdnCc.isNullOrEmpty() })
        assertTrue(countries.countriesNationalities.isNotEmpty())
    }

    @Test
    fun errorBodyIsReadWithItsHttpResponse() = runBlocking {
        val result = repository.safeApiCall(LoginCoroutine(hashMapOf("msisdn" to "971504000001", "password" to "wrong-password")), false)
        assertNull(result.data)
        assertEquals(401, result.error!!.httpResponse)
        assertEquals("The mobile number or password is incorrect.", result.error!!.message)
    }
}
