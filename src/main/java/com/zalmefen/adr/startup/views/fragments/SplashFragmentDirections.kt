/*
 * Builds the navigation actions that leave the splash screen: each companion function wraps one
 * action id from the navigation graph in an argument-free ActionOnlyNavDirections.
 */
package com.zalmefen.adr.startup.views.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zalmefen.adr.R

class SplashFragmentDirections private constructor() {
    companion object {
        fun toIntroWizard(): NavDirections =
            ActionOnlyNavDirections(R.id.action_splashFragment_to_introWizardFragment)

        fun toInAppUpdate(): NavDirections =
            ActionOnlyNavDirections(R.id.action_splashFragment_to_inAppUpdateFragment)
    }
}
