/*
 * Shows a list of Option entries in a spinner-style widget, putting each entry's title into one
 * shared row layout. The collapsed view always hides the separator line. Drop-down rows show the
 * separator on every entry except the last, and shrink entries that have no title to zero size.
 * Item ids come from each option's optionId.
 */
package com.zalmefen.adr.home.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.zalmefen.adr.R
import com.zalmefen.adr.home.models.yas_benefits.Option

class OptionAdapter(private val context: Context, private val countryNames: ArrayList<Option>) :
    BaseAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        return countryNames.size
    }

    override fun getItem(position: Int): Any {
        return countryNames[position]
    }

    override fun getItemId(position: Int): Long {
        // The id is the option's own optionId widened to Long, so two options with the same
        // optionId report the same id.
        return countryNames[position].optionId.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.item_yas_option_item, null)
        val tvBenefitName: TextView = view.findViewById(R.id.tvBenefitName)
        val separatorView: View = view.findViewById(R.id.separatorView)

        tvBenefitName.text = countryNames[position].title
        // The collapsed, selected view hides the separator at every position, unlike the drop-down
        // rows.
        separatorView.visibility = View.INVISIBLE

        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = inflater.inflate(R.layout.item_yas_option_item, null)
        val tvBenefitName: TextView = view.findViewById(R.id.tvBenefitName)
        val separatorView: View = view.findViewById(R.id.separatorView)
        tvBenefitName.text = countryNames[position].title
        // No separator below the last entry
        if (position == countryNames.size - 1)
            separatorView.visibility = View.INVISIBLE
        else
            separatorView.visibility = View.VISIBLE

        // Collapse entries without a title
        if (countryNames[position].title.isNullOrEmpty()) {
            // Both casts require the title and separator to sit directly inside a LinearLayout, or
            // a ClassCastException is thrown. Setting both views' width and height to 0 leaves an
            // untitled entry at its position, but with no visible size.
            val lpDescription = tvBenefitName.layoutParams as LinearLayout.LayoutParams
            val lpTopView = separatorView.layoutParams as LinearLayout.LayoutParams

            lpDescription.height = 0
            lpDescription.width = 0

            lpTopView.height = 0
            lpTopView.width = 0
        }

        return view
    }

}
