/*
 * Holds the four arguments of a dialog destination and rebuilds them from a Bundle. An
 * IllegalArgumentException names the first argument that is missing, or the title if it was stored
 * as null.
 */
package com.zalmefen.adr.common.view.dialogs

import android.os.Bundle

data class SuccessCreateAccountDialogArgs(
  val icon: Int,
  val title: String,
  val subTitle: Int,
  val action: Int
) {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SuccessCreateAccountDialogArgs {
      // Sets the bundle's class loader before any value is read.
      bundle.classLoader = SuccessCreateAccountDialogArgs::class.java.classLoader
      val __icon : Int
      // Checks containsKey because getInt returns 0 for an absent key, which cannot be told apart
      // from a real 0.
      if (bundle.containsKey("icon")) {
        __icon = bundle.getInt("icon")
      } else {
        throw IllegalArgumentException("Required argument \"icon\" is missing and does not have an android:defaultValue")
      }
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
        // The key can be present and still hold null, which the non-null title field cannot take.
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __subTitle : Int
      if (bundle.containsKey("subTitle")) {
        __subTitle = bundle.getInt("subTitle")
      } else {
        throw IllegalArgumentException("Required argument \"subTitle\" is missing and does not have an android:defaultValue")
      }
      val __action : Int
      if (bundle.containsKey("action")) {
        __action = bundle.getInt("action")
      } else {
        throw IllegalArgumentException("Required argument \"action\" is missing and does not have an android:defaultValue")
      }
      // The values are passed in declaration order: icon, title, subTitle, action.
      return SuccessCreateAccountDialogArgs(__icon, __title, __subTitle, __action)
    }
  }
}
