package com.zalmefen.adr.profile.views.fragments

import androidx.navigation.NavDirections

import com.zalmefen.adr.AppNavDirections

class ProfileFragmentDirections {
    companion object {

        /**
         * Each builder gets its directions from AppNavDirections.factory, and title, url and key
         * are passed on unchanged.
         */
        internal fun forWebPage(title: String, cardurl: String): NavDirections {
            val viewActions = AppNavDirections.factory
            return viewActions.profileToLinkCardDialog(title,cardurl)
        }

        internal fun forPageResource(key:Int): NavDirections {
            val viewActions = AppNavDirections.factory
            return viewActions.profileToPointSummary(key)
        }
        internal fun forOrderResource(key:Int): NavDirections {
            val viewActions = AppNavDirections.factory
            return viewActions.profileToHistory(key)
        }
    }
}
