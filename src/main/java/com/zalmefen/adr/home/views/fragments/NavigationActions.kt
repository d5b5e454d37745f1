/*
 * Builds NavDirections for several destinations by delegating to AppNavDirections.NavActions, so
 * callers in this package go through one companion.
 */
package com.zalmefen.adr.home.views.fragments

import androidx.navigation.NavDirections
import com.zalmefen.adr.AppNavDirections
import com.zalmefen.adr.network.responses.TransactionResolutionResponse

// Directions that forward to the app-wide navigation actions.
class NavigationActions {
    companion object ActionFactory {
        /**
         * All twelve arguments go to homeToCategoryDetail in the same positions, so their order
         * must match that action's parameter list.
         */
        fun toFeedbackForm(
            earnableSystemId: String?,
            arg2: String?,
            arg3: String?,
            arg4: String?,
            arg5: String?,
            arg6: String?,
            arg7: String?,
            arg8: String?,
            arg9: String?,
            arg10: String?,
            arg11: String?,
            arg12: String?
        ): NavDirections {
            return AppNavDirections.NavActions.homeToCategoryDetail(earnableSystemId, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11, arg12)
        }

        /**
         * Only id is required; merchantTitle and intentFrom may be null and are passed through as
         * they are.
         */
        fun toDetailById(id: String, merchantTitle: String?, intentFrom: String?): NavDirections {
            return AppNavDirections.NavActions.navigationToMerchantDetail(id, merchantTitle, intentFrom)
        }

        fun toCategoryList(categoryId: String?): NavDirections {
            return AppNavDirections.NavActions.offersToSearch(categoryId)
        }

        fun toResolutionDetail(data: TransactionResolutionResponse.ResolutionData): NavDirections {
            return AppNavDirections.NavActions.navigationToCloNotificationSuccess(data)
        }

        /**
         * The three values go unchanged to helpAndSupportToContentWebView.
         */
        fun toWebContent(useHeader: Boolean, title: String, contentUrl: String): NavDirections {
            return AppNavDirections.NavActions.helpAndSupportToContentWebView(useHeader, title, contentUrl)
        }
    }
}
