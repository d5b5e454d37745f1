package com.zalmefen.adr.profile.views.dialogs

import androidx.navigation.NavDirections
import com.zalmefen.adr.AppNavDirections

/**
 * The help and support screen's actions, each taken from AppNavDirections.NavActions.
 */
class HelpAndSupportDialogDirections {
    companion object {
        fun helpAndSupportToIntroInstruction(): NavDirections =
            AppNavDirections.NavActions.helpAndSupportToIntroInstruction()

        fun helpAndSupportToHelpAndContact(): NavDirections =
            AppNavDirections.NavActions.helpAndSupportToHelpAndContact()

        fun helpAndSupportToContentWebView(isDialog: Boolean, title: String, contentUrl: String): NavDirections =
            AppNavDirections.NavActions.helpAndSupportToContentWebView(isDialog, title, contentUrl)
    }
}
