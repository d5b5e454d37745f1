/*
 * Builds the navigation action from the refer-friend screen to the content web-view dialog,
 * packing a dialog flag, title and URL into its arguments bundle. Only the companion factory can
 * create it, and it leaves isDialog at false.
 */
package com.zalmefen.adr.profile.views.fragments

import android.os.Bundle

import androidx.navigation.NavDirections

import com.zalmefen.adr.R

class ReferFriendFragmentDirections private constructor() {
  private data class ActionProfileReferFriendToContentWebViewDialog(
    public val isDialog: Boolean = false,
    public val title: String,
    public val contentUrl: String
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("isDialog", this.isDialog)
      result.putString("title", this.title)
      result.putString("contentUrl", this.contentUrl)
      return result
    }

    override fun getActionId(): Int = R.id.action_profileReferFriend_to_contentWebViewDialog
  }

  companion object {
    public fun actionProfileReferFriendToContentWebViewDialog(title: String,
        contentUrl: String): NavDirections = ActionProfileReferFriendToContentWebViewDialog(title = title,
        contentUrl = contentUrl)
  }
}
