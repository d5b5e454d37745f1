/*
 * Bottom sheet that lists English and Arabic, marks the stored system language, and reports the
 * chosen code to a LanguageSelectionListener supplied through newInstance. initViews builds a
 * LanguageAdapter over a fixed two-item list, and the adapter calls back onLanguageClicked.
 * canApply decides whether that tap reports and closes at once, or only records the choice for the
 * Apply button handled in onClick. Close dismisses without reporting.
 */
package com.zalmefen.adr.common.view.dialogs

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.R
import com.zalmefen.adr.common.base.BaseBottomSheetFragment
import com.zalmefen.adr.common.models.model.LanguageModel
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.common.view.adapter.LanguageAdapter

class LanguageSelectionDialog : BaseBottomSheetFragment(), View.OnClickListener,
    LanguageAdapter.OnLanguageClickListener {
    private var languageAdapter: LanguageAdapter? = null
    private var listener: LanguageSelectionListener? = null
    /**
     * Last language tapped in the list; only the Apply branch of onClick reads it.
     */
    private var selectedLanguage: LanguageModel? = null

    // true = selection + apply button
    // false = simple selection mode
    private var canApply = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Accounts_Countries_CustomBottomSheetDialogTheme)
    }

    override fun getLayoutId(): Int = R.layout.dialog_language_selection

    override fun initViews() {
        // Recreated by the system: the caller's listener is gone, so the sheet closes.
        listener ?: return dismiss()
        val recyclerView: RecyclerView = requireView().findViewById(R.id.rvLanguageSelection)
        languageAdapter = LanguageAdapter(requireActivity(), this)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.setAdapter(languageAdapter)

        languageAdapter?.apply {
            // Display names come from string resources, while the codes "en" and "ar" are fixed;
            // these codes are what the listener receives.
            val language = ArrayList<LanguageModel>().apply {
                add(
                    LanguageModel(
                        getString(R.string.english),
                        "en"
                    )
                )
                add(
                    LanguageModel(
                        getString(R.string.arabic),
                        "ar"
                    )
                )
            }
            val selectedCode = BlueSharedStorage.getSystemLanguage()
            //set list and selected code on language adapter
            updateList(
                language,
                selectedCode
            )
        }

        val btn = requireView().findViewById<Button>(R.id.btnApply)
        // The Apply button is shown only in apply mode, so in simple mode its onClick branch
        // cannot be reached from the UI.
        btn.visibility = if (canApply) View.VISIBLE else View.GONE

        requireView().findViewById<View>(R.id.tvClose).setOnClickListener(this)
        btn.setOnClickListener(this)
    }

    override fun onLanguageClicked(lang: LanguageModel) {
        selectedLanguage = lang

        // In simple mode the first tap reports the code and closes; a null languageCode is
        // reported as an empty string.
        if (!canApply) {
            listener?.onLanguageSelected(lang.languageCode ?: "")
            dismiss()
        }
    }

    override fun onClick(v: View) {
        when (v) {
            requireView().findViewById<View?>(R.id.tvClose) -> {
                dismiss()
            }

            requireView().findViewById<View?>(R.id.btnApply) -> {
                // Apply reports only if a row was tapped; without one it closes without calling
                // the listener.
                if (canApply) {
                    if (selectedLanguage != null) {
                        listener?.onLanguageSelected(selectedLanguage?.languageCode ?: "")
                    }
                    dismiss()
                }
            }
        }
    }

    interface LanguageSelectionListener {
        fun onLanguageSelected(language: String)
    }

    companion object {
        private val TAG: String = LanguageSelectionDialog.javaClass.name
        val logTag: String
            get() = TAG

        /**
         * Stores the listener on the instance rather than in fragment arguments; a null listener
         * makes initViews close the sheet at once.
         */
        fun newInstance(listener: LanguageSelectionListener?): LanguageSelectionDialog {
            val dialog = LanguageSelectionDialog()
            dialog.listener = listener
            return dialog
        }
    }
}
