/*
 * Builds the navigation directions to the create-account destination, carrying an access token and
 * a phone number. The companion factory is the only way to get an instance. It wraps both values
 * in a private NavDirections whose getArguments packs them into a new Bundle under the keys
 * "accessToken" and "phone" each time navigation asks for them.
 */
package com.zalmefen.adr.authentication.views.dialogs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zalmefen.adr.R
import com.zalmefen.adr.network.responses.LoginResponse
import java.io.Serializable

class AuthDialogDirections private constructor() {
    private data class ActionCreateAccountFragment(
        val accessToken: LoginResponse.AccessToken,
        val phone: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_createAccountFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
                val result = Bundle()
                // Picks how the token goes into the Bundle: Parcelable is checked first, then
                // Serializable, and a token type that is neither makes every navigation with these
                // directions throw.
                if (Parcelable::class.java.isAssignableFrom(LoginResponse.AccessToken::class.java)) {
                    result.putParcelable("accessToken", this.accessToken as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LoginResponse.AccessToken::class.java)) {
                    result.putSerializable("accessToken", this.accessToken as Serializable)
                } else {
                    throw UnsupportedOperationException(LoginResponse.AccessToken::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putString("phone", this.phone)
                return result
            }
    }

    companion object {
        fun actionCreateAccountFragment(accessToken: LoginResponse.AccessToken, phone: String): NavDirections =
            ActionCreateAccountFragment(accessToken, phone)
    }
}
