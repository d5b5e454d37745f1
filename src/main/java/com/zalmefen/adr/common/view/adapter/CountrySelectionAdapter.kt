/*
 * Shows Location entries as rows with a name and a flag, and highlights one row by its position.
 * The highlighted index lives in selectedPosition and starts from the constructor argument. A row
 * click tells the listener, moves the index and rebinds every row, so only the new row stays
 * tinted. Until countryList is initialized, the adapter reports zero rows and binding leaves rows
 * blank.
 */
package com.zalmefen.adr.common.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.R
import com.zalmefen.adr.common.models.model.Location
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.adr.common.utils.Logger

class CountrySelectionAdapter(
    private val position: Int,
    private val activity: FragmentActivity,
    private val listener: CountryClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var countryList: ArrayList<Location>
    /**
     * The value -1 means no row is highlighted, because no adapter position can equal it.
     */
    var selectedPosition = -1

    init {
        selectedPosition = position
        Logger.logError("PostionInadaptor: ", "" + position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_coutry_selection_item, parent, false)
        return CountryViewHolder(v)
    }

    override fun getItemCount(): Int {
        return if (this::countryList.isInitialized) countryList.size else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Text and background are cleared first because holders are reused; otherwise a recycled
        // row could keep an earlier row's highlight or name.
        holder.itemView.findViewById<TextView>(R.id.tvCountName).text = ""
        holder.itemView.findViewById<LinearLayout>(R.id.container).setBackgroundColor(0)
        if (!this::countryList.isInitialized) {
            return
        } else {
            if (selectedPosition == position) {
                holder.itemView.findViewById<LinearLayout>(R.id.container).setBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.color_lt_gray_transparent
                    )
                )
            }
            holder.itemView.findViewById<TextView>(R.id.tvCountName).text =
                countryList[position].name
            // A flag is loaded only when shortName is non-null.
            countryList[position].shortName?.let {
                CommonUtils.loadFlagIcon(
                    it,
                    holder.itemView.findViewById<ImageView>(R.id.ivFlag)
                )
            }
        }
    }

    interface CountryClickListener {
        fun onItemSelected(position: Int)
    }

    inner class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
            init {
                itemView.findViewById<LinearLayout>(R.id.container).setOnClickListener(this)
            }

        override fun onClick(view: View?) {
            // adapterPosition is NO_POSITION while the holder has no valid place in the data, so a
            // click at that moment is ignored.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            when (view?.id) {
                null -> return
                R.id.container -> {
                    // The listener runs before selectedPosition changes. notifyDataSetChanged then
                    // rebinds all rows, which clears the old highlight and tints the new one.
                    listener.onItemSelected(adapterPosition)
                    selectedPosition = adapterPosition
                    notifyDataSetChanged()

                }
            }
        }
    }
}
