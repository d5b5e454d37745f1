/*
 * Applies the language picked in the language switch dialog to the app, using the hosting
 * fragment's context, which must still be attached.
 */
package com.zalmefen.adr.home.views.fragments

import com.zalmefen.adr.common.other.locale.LocaleWrapper
import com.zalmefen.adr.common.view.dialogs.LanguageSwitchDialog

internal class LocaleChangeListener(
    private val fragment: NavHomeFragment
) : LanguageSwitchDialog.LanguageSwitchListener {
    override fun onLanguageSwitchChosen(locale: String) {
        LocaleWrapper.setAppLanguage(fragment.requireContext(), locale)
    }
}
