/*
 * Shows a dialog with a vertical country list and a select button, and remembers which row was
 * tapped. setupViews reads the starting position from the arguments. It builds the adapter with a
 * click callback that updates selectedCountry and selectedPosition from countries, gives the list
 * a layout manager, obtains the view model, and wires the button to onClick, which dismisses the
 * dialog. Views are looked up through a per-dialog cache that is emptied when the view is
 * destroyed.
 */
package com.zalmefen.adr.common.view.dialogs

import android.view.View
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.R
import com.zalmefen.adr.common.base.BaseDialogFragment
import com.zalmefen.adr.common.models.model.Location
import com.zalmefen.adr.common.models.viewmodels.CountriesViewModel
import com.zalmefen.adr.common.other.extensions.obtainViewModel
import com.zalmefen.adr.common.view.adapter.CountrySelectionAdapter

class CountrySelectionDialog : BaseDialogFragment(), View.OnClickListener {

    lateinit var viewModel: CountriesViewModel
    lateinit var adapter: CountrySelectionAdapter
    lateinit var countrySelectionListener: CountrySelectionListener
    private var selectedCountry: String? = null
    /**
     * -1 means no row is chosen. setupViews replaces it with the "position" argument, which also
     * defaults to -1.
     */
    private var selectedPosition = -1
    private var viewsCache: HashMap<Int, View?>? = null
    var countries = ArrayList<Location>()


    interface CountrySelectionListener

    override fun setupStyle() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_style_simple)
    }

    override fun setupViews() {
        // arguments!! throws if the dialog was opened without a Bundle.
        selectedPosition = arguments!!.getInt("position", -1)
        adapter = CountrySelectionAdapter(selectedPosition, activity!!,
            object : CountrySelectionAdapter.CountryClickListener {
                override fun onItemSelected(i1: Int) {
                // Looks up the name by the tapped index, so countries must hold at least i1 + 1
                // items or this throws.
                selectedCountry = countries.get(i1).name
                selectedPosition = i1
                }
            })

        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation =
            LinearLayoutManager.VERTICAL
        (findCachedView(R.id.rlCountry) as RecyclerView).setLayoutManager(layoutManager)
        viewModel = obtainViewModel(CountriesViewModel::class.java)
        (findCachedView(R.id.btnSelect) as Button).setOnClickListener(this)
    }

    override fun onClick(view: View) {

        if (view == (findCachedView(R.id.btnSelect) as Button)) {
            // The listener has no members; reading it fails when it was never set
            if (selectedCountry == null && selectedPosition >= 0) {
                countrySelectionListener
                countries[selectedPosition]
            } else {
                countrySelectionListener
            }


            dismiss()



        }
    }
    override fun findCachedView(id: Int): View? {
        if (viewsCache == null) {
            viewsCache = HashMap()
        }

        // A stored null counts as a miss, so an id that was not found before is searched again on
        // every call.
        var cachedView: View? = viewsCache!![id]

        if (cachedView == null) {
            // Before the view exists, or after it is destroyed, this returns null and caches
            // nothing.
            val rootView = view ?: return null
            cachedView = rootView.findViewById(id)
            viewsCache!![id] = cachedView
        }

        return cachedView
    }
    override fun getLayoutResId(): Int {
        return R.layout.dailog_country_selection
    }

    override fun clearViewCache() {
        viewsCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object
}
