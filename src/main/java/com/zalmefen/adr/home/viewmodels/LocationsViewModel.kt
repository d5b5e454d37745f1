package com.zalmefen.adr.home.viewmodels

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalmefen.adr.common.base.BaseViewModel
import com.zalmefen.adr.database.repository.LocationRepository
import com.zalmefen.adr.home.models.LocationModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads locations from the local repository off the main thread and publishes them through the
 * locations LiveData, or calls postMessage with the error's message.
 */
class LocationsViewModel(context: Application) : BaseViewModel(context) {
    val locations = MutableLiveData<ArrayList<LocationModel>>()
    private val database = LocationRepository(context)

    fun fetchLocations() {
        viewModelScope.launch {
            // The repository call runs on the IO dispatcher, and the result returns to the
            // viewModelScope context, so setting locations.value happens on the main thread.
            val response = withContext(Dispatchers.IO){
                return@withContext database.getLocations()
            }
            val successResponse = response?.data
            // If response is null, or holds neither data nor error, neither branch runs and
            // nothing is posted.
            response?.let { if (successResponse != null) {
                postLoading(false)
                locations.value = successResponse.data.locations
            } else if (it.error != null) {
                postLoading(false)
                postMessage(it.error.message)
            }
            }
        }
    }
}
