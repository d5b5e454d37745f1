package com.zalmefen.adr.home.views.fragments

import androidx.navigation.NavDirections
import com.zalmefen.adr.AppNavDirections
import com.zalmefen.adr.network.responses.TransactionDetailResponse
import com.zalmefen.adr.network.responses.TransactionResolutionResponse

/**
 * The home tab's navigation actions, each forwarding to the app-wide action of the home graph.
 */
object NavHomeFragmentDirections {
    fun toTransactionDetail(data: TransactionDetailResponse.Data): NavDirections =
        AppNavDirections.ActionNavigationToChooseCloTransaction(data)

    fun homeToBrands(): NavDirections = AppNavDirections.homeToBrands()

    fun navigationToTransferPoints(): NavDirections = AppNavDirections.navigationToTransferPoints()

    fun navigationToCloNotificationSuccess(
        successMessage: String,
        balanceMessage: String,
        currentBalance: String
    ): NavDirections = AppNavDirections.navigationToCloNotificationSuccess(
        TransactionResolutionResponse.ResolutionData().apply {
            success_message = successMessage
            balance_message = balanceMessage
            current_balance = currentBalance
        }
    )

    fun toWebContent(useHeader: Boolean, title: String, contentUrl: String): NavDirections =
        NavigationActions.toWebContent(useHeader, title, contentUrl)
}
