/*
 * Holds an API repository and public observable values for a redemption result and for spent,
 * earned and donated point data, with each value wrapped in an Event.
 */
package com.zalmefen.offers241.viewmodels

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.zalmefen.adr.common.base.BaseViewModel
import com.zalmefen.adr.common.base.Event
import com.zalmefen.offers241.models.outlet_detail.RedemptionResult
import com.zalmefen.offers241.network.repository.ApiRepository
import com.zalmefen.offers241.network.responses.DonatePointData
import com.zalmefen.offers241.network.responses.EarnPointData
import com.zalmefen.offers241.network.responses.SpentPointData

internal class PointsViewModel(context: Application) : BaseViewModel(context) {

    private var repository = ApiRepository()

    val redemptionResult = MutableLiveData<Event<RedemptionResult>>()

    val spentPoints = MutableLiveData<Event<SpentPointData>>()

    val earnPoints = MutableLiveData<Event<EarnPointData>>()

    val donatePoints = MutableLiveData<Event<DonatePointData>>()

}
