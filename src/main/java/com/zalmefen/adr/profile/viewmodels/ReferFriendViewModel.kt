package com.zalmefen.adr.profile.viewmodels

import android.app.Application
import androidx.lifecycle.w
import com.zalmefen.adr.common.base.BaseViewModel
import com.zalmefen.adr.common.network.base.ResponseModel
import com.zalmefen.adr.network.api.ApiRepository
import com.zalmefen.adr.network.api.GetReferFriendCoroutine
import com.zalmefen.adr.profile.models.referral.MainReferFriendObject

class ReferFriendViewModel(context: Application) : BaseViewModel(context) {
    var api = ApiRepository()
    val referFriend = w<MainReferFriendObject>()

    /**
     * Loading is cleared only when data arrives or an error is present; a null response, or one
     * with neither data nor error, posts nothing and leaves loading unchanged.
     */
    suspend fun fetchReferFriend(hashMap: HashMap<String, Any>) {
        val response =
            api.safeApiCall(GetReferFriendCoroutine(hashMap), true) as ResponseModel?
        val data = response?.data as MainReferFriendObject?
        if (response != null && data != null) {
            postLoading(false)
            referFriend.a(data)
        } else response?.error?.let {
            postLoading(false)
            postMessage(it.message)
        }
    }
}
