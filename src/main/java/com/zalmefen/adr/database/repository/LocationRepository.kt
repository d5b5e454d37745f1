/*
 * Serves the location list either from the local database or from the network, choosing by
 * comparing two version numbers read from preferences. A network fetch numbers each location by
 * its list order, replaces the stored rows and saves the returned version as the cached one, so
 * later repositories can read from the database. The database path wraps the stored rows in the
 * same response shape the network returns, with no error set.
 */
package com.zalmefen.adr.database.repository

import android.content.Context
import com.zalmefen.adr.common.network.base.ResponseModel
import com.zalmefen.adr.common.other.locale.BlueConfigPref
import com.zalmefen.adr.database.CommonDatabase
import com.zalmefen.adr.database.dao.LocationDao
import com.zalmefen.adr.network.api.ApiRepository
import com.zalmefen.adr.network.api.LocationsCoroutine
import com.zalmefen.adr.network.responses.LocationResponse
import java.util.HashMap

class LocationRepository(
    context: Context
) {
    private val dao: LocationDao = CommonDatabase.holder.getDatabase(context).locationDao()
    private val api: ApiRepository = ApiRepository()
    /**
     * Both versions are read once, when the repository is built, so a cached version saved later
     * by the network path is only seen by repositories created afterwards.
     */
    private val locationsVersion: Int = BlueConfigPref.getInt("locations_version", 1)
    private val cachedLocationsVersion: Int = BlueConfigPref.getInt("cached_locations_version", 0)

    suspend fun getLocations(): ResponseModel<LocationResponse>? {
        // With the defaults (cached 0, current 1), a first run goes to the network, while an equal
        // or higher cached version reads from the database.
        return if (cachedLocationsVersion < locationsVersion) {
            // the cached locations are older than the current version, so refresh them from the network
            getLocationsFromNetwork()
        } else {
            getLocationFromDatabase()
        }
    }

    private suspend fun getLocationsFromNetwork(): ResponseModel<LocationResponse>? {
        val data = HashMap<String, String>()
        val dt = api.safeApiCall(LocationsCoroutine(data), true)
        val res = dt?.data?.data

        res?.let {
            var position = 0
            // Three locations get positions 0, 1 and 2, in the order the server sent them.
            for (location in it.locations) {
                location.position = position
                position++
            }
            dao.deleteAndInsert(it.locations)
            BlueConfigPref.setCachedLocationsVersion(it.version)
        }

        // The raw result is returned even when nothing was stored, so callers still see a null
        // result or an error.
        return dt
    }

    private suspend fun getLocationFromDatabase(): ResponseModel<LocationResponse> {
        val locations = dao.getAll()
        val locationResponse = LocationResponse()
        val locationData = LocationResponse.LocationData()
        locationData.version = cachedLocationsVersion
        locationData.locations = arrayListOf()
        locationData.locations.addAll(locations)
        locationResponse.data = locationData
        return ResponseModel(
            data = locationResponse,
            error = null
        )
    }
}
