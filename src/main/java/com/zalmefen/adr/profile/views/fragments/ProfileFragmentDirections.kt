package com.zalmefen.adr.profile.views.fragments

import androidx.navigation.NavDirections

import com.zalmefen.adr.AppNavDirections

class ProfileFragmentDirections {
    companion object {

        /**
         * Each builder gets its directions from AppNavDirections.NavActions, and title, url and key
         * are passed on unchanged.
         */
        internal fun toLinkCardDialog(title: String, webUrl: String): NavDirections {
            return AppNavDirections.NavActions.profileToLinkCardDialog(title,webUrl)
        }

        internal fun toPointSummary(position:Int): NavDirections {
            return AppNavDirections.NavActions.profileToPointSummary(position)
        }
        internal fun toHistory(type:Int): NavDirections {
            return AppNavDirections.NavActions.profileToHistory(type)
        }
    }
}
