package com.zalmefen.adr.profile.views.fragments

import androidx.navigation.NavDirections

import com.zalmefen.adr.AppNavDirections

class ProfileFragmentDirections {
    companion object {

        /**
         * Each builder gets its directions from AppNavDirections.NavActions, and title, url and key
         * are passed on unchanged.
         */
        internal fun forWebPage(title: String, webUrl: String): NavDirections {
            val viewActions = AppNavDirections.NavActions
            return viewActions.profileToLinkCardDialog(title,webUrl)
        }

        internal fun forPageResource(position:Int): NavDirections {
            val viewActions = AppNavDirections.NavActions
            return viewActions.profileToPointSummary(position)
        }
        internal fun forOrderResource(type:Int): NavDirections {
            val viewActions = AppNavDirections.NavActions
            return viewActions.profileToHistory(type)
        }
    }
}
