/*
 * Builds the navigation actions for the authentication graph. Each companion factory wraps its
 * string arguments in a data class that implements NavDirections. The navigation controller then
 * reads the action id and a Bundle from that object when it navigates, and the Bundle keys are the
 * names the destinations read their arguments by.
 */
package com.zalmefen.adr

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalmefen.adr.R

/**
 * The private constructor means the class is never instantiated; it only groups the companion
 * factories and the nested direction types.
 */
class AuthNavDirections private constructor() {
    companion object {
        fun actionToOTPDialog(phone: String): NavDirections = ActionToOTPDialog(phone)

        fun actionResetPassWord(phone: String): NavDirections = ActionResetPassWord(phone)

        fun actionCreateAccountFragmentToAuthContentWebViewDialog(title: String, contentUrl: String): NavDirections =
            ActionCreateAccountFragmentToAuthContentWebViewDialog(title, contentUrl)
    }

    data class ActionToOTPDialog(
        private val phone: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_OTPDialog

        /**
         * Each call builds a new Bundle, so changing a returned Bundle does not affect later
         * navigations.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("phone", this.phone)
                return result
            }
    }

    data class ActionResetPassWord(
        private val phone: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.actionResetPassWord

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("phone", this.phone)
                return result
            }
    }

    data class ActionCreateAccountFragmentToAuthContentWebViewDialog(
        private val title: String,
        private val contentUrl: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_createAccountFragment_to_authContentWebViewDialog

        /**
         * Both values go in under keys that match the constructor parameter names. Because this is
         * a data class, two directions with the same title and URL compare equal.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("title", this.title)
                result.putString("contentUrl", this.contentUrl)
                return result
            }
    }
}
