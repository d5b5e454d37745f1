/*
 * Lists LanguageModel rows and marks the row whose languageCode equals selectedCode with a tinted
 * background and a check icon. updateList swaps in a new list and selection, then rebinds. A row
 * click takes selectedCode from that row, informs the listener and rebinds all rows. Selection is
 * held as a code, not a position, so it follows the language if the list order changes.
 */
package com.zalmefen.adr.common.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.R
import com.zalmefen.adr.common.models.model.LanguageModel

class LanguageAdapter(private val activity: Activity, private val listener: OnLanguageClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * JvmField exposes these to Java callers as plain fields, with no getter or setter.
     */
    @JvmField
    var languageList = ArrayList<LanguageModel>()
    @JvmField
    var selectedCode: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
        return LanguageViewHolder(v)
    }

    override fun getItemCount() = languageList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = languageList[position]
        // Both branches set the background and the check icon, so a reused holder never keeps the
        // previous row's selected look.
        if (data.languageCode == selectedCode) {
            holder.itemView.findViewById<ConstraintLayout>(R.id.container)
                .setBackgroundColor(ContextCompat.getColor(activity, R.color.color_black05))
            holder.itemView.findViewById<ImageView>(R.id.ivChecked).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ConstraintLayout>(R.id.container)
                .setBackgroundColor(ContextCompat.getColor(activity, R.color.color_transparent))
            holder.itemView.findViewById<ImageView>(R.id.ivChecked).visibility = View.GONE
        }
        holder.itemView.findViewById<TextView>(R.id.tvCountName).text =
            data.languageName
    }


    fun updateList(languages: ArrayList<LanguageModel>, selectedCode: String?) {
        // The adapter keeps a reference to the caller's list, not a copy, so later changes by the
        // caller show on the next rebind.
        languageList = languages
        this.selectedCode = selectedCode
        notifyDataSetChanged()
    }

    interface OnLanguageClickListener {
        fun onLanguageClicked(lang: LanguageModel)
    }


    inner class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

            init {
                itemView.findViewById<ConstraintLayout>(R.id.container).setOnClickListener(this)
            }

        override fun onClick(view: View?) {
            if (adapterPosition == RecyclerView.NO_POSITION) return
            when (view?.id) {
                null -> return
                R.id.container -> {
                    // selectedCode changes before the listener runs, so a listener that reads the
                    // adapter already sees the new choice.
                    selectedCode = languageList[adapterPosition].languageCode
                    listener.onLanguageClicked(languageList[adapterPosition])
                    notifyDataSetChanged()
                }
            }
        }
    }
}
