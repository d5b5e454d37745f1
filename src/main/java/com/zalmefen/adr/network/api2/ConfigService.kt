/*
 * Declares three Retrofit POST calls for configs, countries and locations, each sending a
 * String-to-String map body and returning the raw Response; ApiServices builds this interface
 * twice against one base URL with different client types.
 */
package com.zalmefen.adr.network.api2

import com.zalmefen.adr.common.models.model.CountriesResponse
import com.zalmefen.adr.network.responses.ConfigsResponse
import com.zalmefen.adr.network.responses.LocationResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

import java.util.HashMap

/**
 * App configuration endpoints.
 */
interface ConfigService {

    @POST("configs")
    suspend fun getConfigs(@Body body: HashMap<String, String>): Response<ConfigsResponse>

    @POST("countries")
    suspend fun getCountries(@Body body: HashMap<String, String>): Response<CountriesResponse>

    @POST("locations")
    suspend fun getLocations(@Body body: HashMap<String, String>): Response<LocationResponse>
}
