/*
 * Holds the title and phone-number arguments of the update-mobile screen and rebuilds them from a
 * Bundle. An absent key falls back to the literal text "null", but a key that is present with a
 * null value throws IllegalArgumentException.
 */
package com.zalmefen.adr.profile.views.fragments

import android.os.Bundle

data class UpdateMobileFragmentArgs(
  public val title: String = "null",
  public val phoneNO: String = "null"
) {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): UpdateMobileFragmentArgs {
      // Sets the class loader before reading, so the bundle can unparcel its contents with this
      // app's classes.
      bundle.classLoader = UpdateMobileFragmentArgs::class.java.classLoader
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        __title = "null"
      }
      val __phoneNO : String?
      if (bundle.containsKey("phoneNO")) {
        __phoneNO = bundle.getString("phoneNO")
        if (__phoneNO == null) {
          throw IllegalArgumentException("Argument \"phoneNO\" is marked as non-null but was passed a null value.")
        }
      } else {
        __phoneNO = "null"
      }
      return UpdateMobileFragmentArgs(__title, __phoneNO)
    }
  }
}
