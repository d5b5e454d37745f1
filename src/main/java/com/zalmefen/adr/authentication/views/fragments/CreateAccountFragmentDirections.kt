/*
 * Builds navigation actions out of the account creation screen. One opens the success dialog with
 * fixed resource defaults and a title from the caller; the other hands its title and URL to
 * AuthNavDirections.
 */
package com.zalmefen.adr.authentication.views.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalmefen.adr.AuthNavDirections
import com.zalmefen.adr.R

class CreateAccountFragmentDirections private constructor() {
  companion object {
    fun actionCreateAccountFragmentToSuccessCreateAccountDialog(title: String): NavDirections =
        ActionCreateAccountFragmentToSuccessCreateAccountDialog(title = title)

    fun actionCreateAccountFragmentToAuthContentWebViewDialog(title: String, contentUrl: String): NavDirections =
        AuthNavDirections.actionCreateAccountFragmentToAuthContentWebViewDialog(title, contentUrl)
  }

  /**
   * Only title has no default. icon, subTitle and action are resource ids, so getArguments stores
   * them as ints for the dialog to resolve.
   */
  private data class ActionCreateAccountFragmentToSuccessCreateAccountDialog(
    private val icon: Int = R.drawable.ic_success_account_created,
    private val title: String,
    private val subTitle: Int = R.string.create_account_success_msg,
    private val action: Int = R.string.start_saving
  ) : NavDirections {
    override fun getActionId() = R.id.action_createAccountFragment_to_successCreateAccountDialog

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putInt("icon", this.icon)
      result.putString("title", this.title)
      result.putInt("subTitle", this.subTitle)
      result.putInt("action", this.action)
      return result
    }
  }
}
