/*
 * Fills the offers view model's shared active deeplink from parsed link parameters, decides back
 * navigation, applies the filters and then opens the offers screen through the deep link handler.
 * Every field must be set before applyFilter, which receives that same active deeplink object. The
 * hosting activity must implement the deep link listener, because it is cast to one.
 */
package com.zalmefen.adr.home.views.fragments

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.zalmefen.adr.common.other.controller.DeepLinkHandler
import com.zalmefen.adr.common.other.extensions.toCustomBoolean
import com.zalmefen.offers241.models.OfferTab
import com.zalmefen.offers241.utils.TrackingEvents
import kotlinx.coroutines.CoroutineScope

internal class OffersDeeplinkCoroutine(
    private val fragment: NavHomeFragment,
    private val uri: Uri,
    private val categoryId: Int?,
    private val subCategoryId: Int?,
    private val subCategoryL2Id: String?,
    private val exSku: String?,
    private val filterScope: String?,
    private val dropdownType: String?,
    private val dropdownValue: String?,
    private val burn: String?,
    private val earn: String?,
    private val amount: String?,
    private val convertedAmount: String?,
    private val balance: String?,
    private val screenName: String?,
    private val subScreenName: String?,
    private val level: Int?,
    private val activity: FragmentActivity,
    private val fragmentManager: FragmentManager,
    private val intent: Intent
) {
    suspend fun run(scope: CoroutineScope) {
        val activeDeeplink = fragment.offersViewModel.activeDeeplink
        activeDeeplink.deeplink = uri.toString()
        activeDeeplink.categoryId = categoryId
        activeDeeplink.subCategoryId = subCategoryId
        activeDeeplink.subCategoryL2Id = subCategoryL2Id
        activeDeeplink.exSku = exSku
        activeDeeplink.filterScope = filterScope
        activeDeeplink.dropdownType = dropdownType
        activeDeeplink.dropdownValue = dropdownValue
        // A missing burn or earn value counts as false, and present values go through
        // toCustomBoolean.
        activeDeeplink.isBurn = burn?.toCustomBoolean() ?: false
        activeDeeplink.isEarn = earn?.toCustomBoolean() ?: false
        // Absent amounts and balance become the text "0.0" rather than null.
        activeDeeplink.amount = amount ?: "0.0"
        activeDeeplink.convertedAmount = convertedAmount ?: "0.0"
        activeDeeplink.balance = balance ?: "0.0"
        // The filter is locked whenever earn or burn resolved to true.
        activeDeeplink.lockFilter = activeDeeplink.isEarn || activeDeeplink.isBurn
        activeDeeplink.screenName = screenName ?: TrackingEvents.offersListTitle
        activeDeeplink.subScreenName = subScreenName ?: ""
        // Category or filter links without earn/burn go back to the current category deeplink on level 1
        if ((categoryId != null || subCategoryId != null || subCategoryL2Id != null || filterScope != null) &&
            burn == null && earn == null
        ) {
            activeDeeplink.showBack = true
            val currentDeeplink = CategoryDetailFragment.getCurrentDeeplink()
            // The back link is set only for level 1 links when a current category deeplink exists,
            // with any dropdown value appended. Otherwise this shared object keeps whatever
            // backDeeplink it already held.
            if (currentDeeplink != null && level == 1) {
                activeDeeplink.backDeeplink =
                    if (dropdownValue != null) NavHomeFragment.appendDropdownValue(currentDeeplink, dropdownValue)
                    else currentDeeplink
            }
        } else {
            // Earn or burn links, and links with no category or filter, still show back but with
            // an empty back link.
            activeDeeplink.showBack = true
            activeDeeplink.backDeeplink = ""
        }

        fragment.filtersViewModel.applyFilter(
            activeDeeplink,
            OfferTab.ALL_TAB,
            categoryId,
            subCategoryId
        )
        // Loading is switched off before navigation starts.
        fragment.toggleLoading(false)
        val handler = DeepLinkHandler(
            activity, fragmentManager, activity as DeepLinkHandler.DeepLinkListener
        )
        // Navigation uses the fragment's NavController, so the fragment must sit inside a
        // navigation host.
        handler.openOffersOrDefault(
            intent,
            uri,
            NavHostFragment.findNavController(fragment)
        )
    }
}
