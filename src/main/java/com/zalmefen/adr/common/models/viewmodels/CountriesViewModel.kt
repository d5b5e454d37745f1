/*
 * Loads the country data once through CountryRepository and publishes it in countries. Loading and
 * message signals from BaseViewModel are raised around the request.
 */
package com.zalmefen.adr.common.models.viewmodels

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalmefen.adr.common.base.BaseViewModel
import com.zalmefen.adr.common.models.model.CountriesResponse
import com.zalmefen.adr.database.repository.CountryRepository
import kotlinx.coroutines.launch

class CountriesViewModel(context: Application) : BaseViewModel(context) {

    private val application = context
    var repository = CountryRepository(application)
    var countries = MutableLiveData<CountriesResponse.CountriesData>()

    fun fetchCountries(){
        // A cached result skips the request. While a load is still running the value is null, so a
        // second call starts another load.
        if(countries.value!=null)
            return

        postLoading(true)
        viewModelScope.launch {
            val dto = repository.getCountryCodes()
            when {
                dto == null ->{
                    postLoading(false)
                    return@launch
                }
                dto.data != null ->{
                    val response = dto.data!!
                    postLoading(false)
                    // This runs on viewModelScope's main dispatcher, so setting value directly is
                    // allowed.
                    countries.value = response.data
                    return@launch
                }
                dto.error != null ->{
                    dto.error?.let {
                        postLoading(false)
                        postMessage(it.message)
                    }
                    return@launch
                }
            }
            // Reached when the result has neither data nor error, so the loading indicator still
            // stops.
            postLoading(false)
        }
    }
}
