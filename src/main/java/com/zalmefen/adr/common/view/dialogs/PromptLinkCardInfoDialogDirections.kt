/*
 * Builds the NavDirections for the navigation action that carries a title and a card URL to its
 * destination.
 */
package com.zalmefen.adr.common.view.dialogs

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalmefen.adr.R

class PromptLinkCardInfoDialogDirections private constructor() {
  private data class ActionNavigationPromptLinkCardInfoDialogToLinCardDialog(
    val title: String,
    val cardurl: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigation_promptLinkCardInfoDialog_to_linCardDialog

    /**
     * The bundle keys "title" and "cardurl" are the names under which the destination finds these
     * values.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("title", this.title)
      result.putString("cardurl", this.cardurl)
      return result
    }
  }

  companion object {
    /**
     * The constructor of the directions class is private, so this function is the only way to get
     * the action.
     */
    fun actionPromptLinkCardInfoDialogToLinCardDialog(title: String, cardurl: String): NavDirections =
        ActionNavigationPromptLinkCardInfoDialogToLinCardDialog(title, cardurl)
  }
}
