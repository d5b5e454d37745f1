/*
 * Loads referral data through ApiRepository and publishes it in referFriend, while loading state
 * and errors go out through the BaseViewModel helpers.
 */
package com.zalmefen.adr.profile.viewmodels

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.zalmefen.adr.common.base.BaseViewModel
import com.zalmefen.adr.common.network.base.ResponseModel
import com.zalmefen.adr.network.api.ApiRepository
import com.zalmefen.adr.network.api.GetReferFriendCoroutine
import com.zalmefen.adr.profile.models.referral.MainReferFriendObject

class ReferFriendViewModel(context: Application) : BaseViewModel(context) {
    var api = ApiRepository()
    val referFriend = MutableLiveData<MainReferFriendObject>()

    /**
     * With data, it clears loading and publishes the data; with an error, it clears loading and
     * posts the message; a null response changes nothing.
     */
    suspend fun fetchReferFriend(hashMap: HashMap<String, String>) {
        val response =
            api.safeApiCall(GetReferFriendCoroutine(hashMap), true)
        val data = response?.data
        if (response != null && data != null) {
            postLoading(false)
            // Setting value, unlike postValue, must happen on the main thread.
            referFriend.value = data
        } else response?.error?.let {
            postLoading(false)
            postMessage(it.message)
        }
    }
}
