/*
 * Bottom sheet offering to switch the app between English and Arabic, reporting the target code to
 * a LanguageSwitchListener. initViews records in BlueSharedStorage that the prompt was shown. It
 * then fills the title, description and both buttons for the language opposite to the stored
 * system language. onClick reports only for the switch button; keep-current and close just
 * dismiss.
 */
package com.zalmefen.adr.common.view.dialogs

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.zalmefen.adr.R
import com.zalmefen.adr.common.base.BaseBottomSheetFragment
import com.zalmefen.adr.common.other.locale.BlueSharedStorage

class LanguageSwitchDialog : BaseBottomSheetFragment(), View.OnClickListener {
    private var listener: LanguageSwitchListener? = null
    /**
     * True only when the stored system language is exactly "en"; any other value takes the
     * Arabic-side texts and offers "en".
     */
    private var isEnglish = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Accounts_Countries_CustomBottomSheetDialogTheme)
    }

    override fun getLayoutId(): Int = R.layout.dialog_language_switch

    override fun initViews() {
        // Recreated by the system: the caller's listener is gone, so the sheet closes.
        listener ?: return dismiss()
        // Runs after the listener check, so a sheet closed on recreation skips this call; it
        // happens before any view is touched.
        BlueSharedStorage.markLanguageSwitchDialogShown()

        if (BlueSharedStorage.getSystemLanguage() == "en") {
            isEnglish = true
        }

        if (isEnglish) {
            requireView().findViewById<TextView>(R.id.tvTitle).text = getString(R.string.arabic_support)
            requireView().findViewById<TextView>(R.id.tvDescription1).text = getString(R.string.ar_support_desc)
            requireView().findViewById<Button>(R.id.btnSwitch).text = getString(R.string.switch_to_arabic)
            requireView().findViewById<TextView>(R.id.tvKeepCurrent).text = getString(R.string.keep_en)
        } else {
            requireView().findViewById<TextView>(R.id.tvTitle).text = getString(R.string.english_support)
            requireView().findViewById<TextView>(R.id.tvDescription1).text = getString(R.string.en_support_desc)
            requireView().findViewById<Button>(R.id.btnSwitch).text = getString(R.string.switch_to_english)
            requireView().findViewById<TextView>(R.id.tvKeepCurrent).text = getString(R.string.keep_ar)
        }

        requireView().findViewById<View>(R.id.tvClose).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnSwitch).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvKeepCurrent).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        if (view === requireView().findViewById<Button>(R.id.btnSwitch)) {
            // Example: stored language "en" gives isEnglish true, so the listener receives "ar";
            // stored "ar" yields "en".
            listener?.onLanguageSwitchChosen(if (isEnglish) "ar" else "en")
            dismiss()
            return
        }

        // Keep-current and close dismiss without calling the listener.
        if (view === requireView().findViewById<TextView>(R.id.tvKeepCurrent) ||
            view === requireView().findViewById<View>(R.id.tvClose)) {
            dismiss()
        }
    }

    fun interface LanguageSwitchListener {
        fun onLanguageSwitchChosen(newLang: String)
    }

    companion object {
        private val TAG: String = LanguageSwitchDialog.javaClass.name

        /**
         * The listener is kept only in a field, so it does not survive recreation of the fragment.
         */
        fun newInstance(listener: LanguageSwitchListener?): LanguageSwitchDialog {
            val dialog = LanguageSwitchDialog()
            dialog.listener = listener
            return dialog
        }
    }
}
