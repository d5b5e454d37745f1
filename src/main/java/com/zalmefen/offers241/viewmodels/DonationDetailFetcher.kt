/*
 * Sends the donation detail request through the view model's API wrapper, then publishes the
 * detail as an Event or shows the error message.
 */
package com.zalmefen.offers241.viewmodels

import com.zalmefen.adr.common.base.Event
import com.zalmefen.offers241.network.repository.DonationDetailCoroutine
import kotlin.jvm.internal.Ref

internal suspend fun DonationDetailFetcher(viewModel: RedemptionViewModel, params: Ref.ObjectRef<HashMap<String,String>>) {
    viewModel.redemptionApi.safeApiCall(
        DonationDetailCoroutine(params.element), true
    )?.apply {
            // The error is only reported when no donation detail was delivered
            data?.let {
                viewModel.hideLoading()
                // When this inner data is null, the block yields null, so the error branch below
                // also runs and hides loading a second time.
                it.data?.let {it1->
                    viewModel.donationsDetail.value = Event(it1)
                }

            } ?: error?.let {
                viewModel.hideLoading()
                viewModel.showError(it.message)

            }
        }
}
