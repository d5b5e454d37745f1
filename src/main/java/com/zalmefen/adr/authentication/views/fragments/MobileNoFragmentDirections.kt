package com.zalmefen.adr.authentication.views.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalmefen.adr.R

class MobileNoFragmentDirections private constructor() {
    companion object {
        fun actionMobileFragmentToPasswordFragment(phone: String): NavDirections =
            ActionMobileFragmentToPasswordFragment(phone)
    }

    /**
     * The Bundle key "phone" is the one PasswordFragment reads.
     */
    private data class ActionMobileFragmentToPasswordFragment(
        val phone: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_mobileFragment_to_passwordFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("phone", this.phone)
            return result
        }
    }
}
