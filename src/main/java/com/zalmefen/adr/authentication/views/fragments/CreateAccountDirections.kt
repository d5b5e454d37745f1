/*
 * Packs an access token and phone number into a navigation action for the account creation screen.
 * The companion's factory builds a private data class, and its getArguments writes the bundle that
 * CreateAccountFragmentArgs.fromBundle reads back under the same keys.
 */
package com.zalmefen.adr.authentication.views.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zalmefen.adr.R
import com.zalmefen.adr.network.responses.LoginResponse
import java.io.Serializable

class CreateAccountDirections private constructor() {
  companion object {
    fun actionCreateAccount(accessToken: LoginResponse.AccessToken, phone: String): NavDirections =
        ActionCreateAccount(accessToken, phone)
  }

  private data class ActionCreateAccount(
    val accessToken: LoginResponse.AccessToken,

    val phone: String
  ) : NavDirections {
    override fun getActionId() = R.id.action_createAccount

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The branch depends on the declared class of LoginResponse.AccessToken, not on the
      // instance, so every call takes the same path. Parcelable wins if the type is both.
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
}
