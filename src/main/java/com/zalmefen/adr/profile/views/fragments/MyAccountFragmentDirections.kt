package com.zalmefen.adr.profile.views.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zalmefen.adr.AppNavDirections
import com.zalmefen.adr.R

/**
 * The my-account screen's actions: update the mobile number (title and current number as
 * arguments) and change the password.
 */
class MyAccountFragmentDirections {
    companion object {
        fun actionMyAccountFragmentToUpdateMobileFragment(title: String, phoneNO: String): NavDirections =
            AppNavDirections.ActionMyAccountFragmentToUpdateMobileFragment(title, phoneNO)

        fun actionMyAccountFragmentToCreatePasswordFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_myAccountFragment_to_createPasswordFragment)
    }
}
