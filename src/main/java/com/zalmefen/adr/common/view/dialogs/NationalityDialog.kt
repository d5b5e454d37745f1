/*
 * Bottom sheet listing nationalities from BlueConfigPref with a search box, reporting the tapped
 * Country to a NationalitySelectionListener. initViews fills a NationalityAdapter and marks a
 * preselected entry. It also wires the search field to the adapter's filter and, for lists over 20
 * entries, registers a layout listener that expands the sheet. When the adapter calls observe on a
 * tap, the choice is stored, the listener is notified and the sheet closes.
 */
package com.zalmefen.adr.common.view.dialogs

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalmefen.adr.common.base.BaseBottomSheetFragment
import com.zalmefen.adr.common.models.model.Country
import com.zalmefen.adr.common.other.locale.BlueConfigPref
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.common.view.adapter.NationalityAdapter

class NationalityDialog : BaseBottomSheetFragment(), View.OnClickListener,
    NationalityAdapter.OnNationalityClickListener {
    /**
     * Null when the fragment has no activity at initViews time; every use goes through a safe
     * call, so adapter work is then skipped.
     */
    private var nationalityAdapter: NationalityAdapter? = null
    private var listener: NationalitySelectionListener? = null
    /**
     * Starting selection from newInstance; when null, the stored nationality code from
     * BlueSharedStorage marks a row instead.
     */
    private var selectedNationality: Country? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Accounts_Countries_CustomBottomSheetDialogTheme)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_nationality
    }


    override fun initViews() {
        // Recreated by the system: the caller's listener is gone, so the sheet closes.
        listener ?: return dismiss()
        val activity: Activity? = getActivity()
        nationalityAdapter = if (activity != null) NationalityAdapter(activity, this) else null
        val recyclerView: RecyclerView = requireView().findViewById(R.id.rvNationality)

        recyclerView.layoutManager = LinearLayoutManager(getActivity())
        recyclerView.setAdapter(nationalityAdapter)
        // A null list leaves the adapter empty, with no preselection and no expansion listener,
        // but search and close are still wired.
        val dataList: ArrayList<Country>? = BlueConfigPref.getNationalities()
        if (dataList != null) {
            // long lists open the sheet fully expanded
            if (dataList.size > 20) {
                getView()?.getViewTreeObserver()
                    ?.addOnGlobalLayoutListener(NationalityLayoutListener(this))
            }
            // Loads the list with an empty selected code first; the loop below reloads it with the
            // matched code if one is found.
            nationalityAdapter?.updateList(dataList, "")
            // Example: with no selection passed in and stored nationality "ab", the first country
            // coded "AB" triggers updateAdapter("AB", dataList) and the loop stops. A passed
            // selection coded "cd" would instead match country "CD".
            for (country in dataList) {
                if (selectedNationality == null && BlueSharedStorage.getNationality()
                        .equals(country.code, ignoreCase = true)
                ) {
                    updateAdapter(country.code, dataList)
                    break
                } else if (selectedNationality?.code.equals(country.code, ignoreCase = true)) {
                    updateAdapter(country.code, dataList)
                    break
                }
            }
        }

        requireView().findViewById<EditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Reads the field again rather than using s, trims surrounding spaces and hands
                // the text to the adapter's filter on every edit.
                nationalityAdapter?.filter?.filter(requireView().findViewById<EditText>(R.id.etSearch).getText().trim().toString())
            }
        })
        requireView().findViewById<View>(R.id.tvClose).setOnClickListener(this)
    }

    /**
     * A null code becomes an empty string, the same value initViews uses when nothing is selected.
     */
    private fun updateAdapter(code: String?, dataList: ArrayList<Country>) {
        nationalityAdapter?.updateList(dataList, code ?: "")
    }


    override fun observe(selectedItem: Country) {
        selectedNationality = selectedItem
        listener?.onNationalitySelected(selectedItem)
        dismiss()
    }

    override fun onClick(v: View) {
        when (v) {
            requireView().findViewById<View?>(R.id.tvClose) -> {
                dismiss()
            }
        }
    }

    interface NationalitySelectionListener {
        fun onNationalitySelected(country: Country?)
    }

    private class NationalityLayoutListener(private val nationalityDialog: NationalityDialog) :
        ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Finds the sheet container of the BottomSheetDialog, opens it fully and sets its peek
         * height to 0. A failed cast or missing view is caught and printed, so layout carries on.
         */
        override fun onGlobalLayout() {
            try {
                val d: BottomSheetDialog? = nationalityDialog.getDialog() as BottomSheetDialog?
                val bottomSheet: FrameLayout =
                    d?.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
                val behavior: BottomSheetBehavior<FrameLayout> =
                    BottomSheetBehavior.from(bottomSheet)
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                behavior.setPeekHeight(0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        fun newInstance(
            selectedNationality: Country?,
            listener: NationalitySelectionListener?
        ): NationalityDialog {
            val dialog = NationalityDialog()
            dialog.selectedNationality = selectedNationality
            dialog.listener = listener
            return dialog
        }
    }
}
