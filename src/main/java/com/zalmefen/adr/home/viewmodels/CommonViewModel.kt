/*
 * Fetches the app configuration and keeps it in configs, making a new request only while configs
 * holds no value.
 */
package com.zalmefen.adr.home.viewmodels

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalmefen.adr.common.base.BaseViewModel
import com.zalmefen.adr.network.api.ApiRepository
import com.zalmefen.adr.network.api.ConfigsCoroutine
import com.zalmefen.adr.network.responses.ConfigsData
import kotlinx.coroutines.launch
import java.util.HashMap

class CommonViewModel(
    context: Application
) : BaseViewModel(context) {
    internal var api: ApiRepository = ApiRepository()
    var configs = MutableLiveData<ConfigsData>()

    fun fetchConfig() {
        if (configs.value != null) {
            return
        }

        postLoading(true)
        val data = HashMap<String, String>()

        // The call runs in viewModelScope, so it is cancelled with the view model and its results
        // are set on the main thread.
        viewModelScope.launch {
            api.safeApiCall(ConfigsCoroutine(data), true)
                .let {
                    if (it?.data != null) {
                        hideLoading()
                        // The non-null assertion repeats the check above, and if the inner data is
                        // null, configs stays null so the next fetchConfig call requests again.
                        configs.value = it.data!!.data
                    } else if (it?.error != null) {
                        hideLoading()
                        it.error?.let { it1 -> showError(it1.message) }
                    }
                }
        }
    }

    private fun hideLoading() {
        postLoading(false)
    }

    private fun showError(message: String) {
        postMessage(message)
    }
}
