/*
 * Rebuilds the account creation screen's arguments from a bundle, checking "accessToken" first and
 * then "phone". A missing key or a null value for either throws IllegalArgumentException, so a
 * returned object always holds both values non-null.
 */
package com.zalmefen.adr.authentication.views.fragments

import android.os.Bundle
import android.os.Parcelable
import com.zalmefen.adr.network.responses.LoginResponse
import java.io.Serializable

data class CreateAccountFragmentArgs(
    val accessToken: LoginResponse.AccessToken,
    val phone: String
) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CreateAccountFragmentArgs {
            // Setting the class loader first lets the bundle unmarshal the token with the app's
            // own classes when get is called below.
            bundle.classLoader = CreateAccountFragmentArgs::class.java.classLoader
            val __accessToken : LoginResponse.AccessToken?
            if (bundle.containsKey("accessToken")) {
                if (Parcelable::class.java.isAssignableFrom(LoginResponse.AccessToken::class.java) || Serializable::class.java.isAssignableFrom(LoginResponse.AccessToken::class.java)) {
                    // The token is read with the generic get and then cast, so either storage form
                    // written by CreateAccountDirections comes back here.
                    __accessToken = bundle.get("accessToken") as LoginResponse.AccessToken?
                } else {
                    throw UnsupportedOperationException(LoginResponse.AccessToken::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"accessToken\" is missing and does not have an android:defaultValue")
            }
            // Example: a bundle with a valid token but no "phone" key passes this check and fails
            // at the final else with the missing phone message.
            if (__accessToken == null) {
                throw IllegalArgumentException("Argument \"accessToken\" is marked as non-null but was passed a null value.")
            } else if (bundle.containsKey("phone")) {
                val phone: String?

                phone = bundle.getString("phone")
                if (phone == null) {
                    throw IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.")
                } else {
                    return CreateAccountFragmentArgs(__accessToken,phone)
                }
            } else {
                throw IllegalArgumentException("Required argument \"phone\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
