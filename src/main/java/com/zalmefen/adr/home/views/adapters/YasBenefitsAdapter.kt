/*
 * Shows a mixed list of benefit sections, promo-code fields and question dropdowns, picking each
 * row's layout from the runtime class of the element at that position. getItemViewType maps the
 * three model classes to SectionType ids, onCreateViewHolder turns those ids into holders, and
 * onBindViewHolder copies model fields into the views. The promo and question holders write user
 * input straight back into the model objects in items and then call YasBenefitsListener, so the
 * list holds the answers as well as the data shown. Benefit rows each host a nested list of offer
 * strings through OfferAdapter.
 */
package com.zalmefen.adr.home.views.adapters

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.R
import com.zalmefen.adr.home.models.yas_benefits.PromoModel
import com.zalmefen.adr.home.models.yas_benefits.QuestionModel
import com.zalmefen.adr.home.models.yas_benefits.YasBenefitsModel
import com.zalmefen.adr.home.views.sectiontypes.SectionType
import java.util.ArrayList

/**
 * A null items list gives zero rows; elements are told apart only by their runtime class.
 */
class YasBenefitsAdapter(
    private var activity: Activity,
    private var items: ArrayList<*>?,
    private var listener: YasBenefitsListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Ids come from getItemViewType; the fallback id 0 and any unknown id get a bare View that
        // nothing binds.
        return when (viewType) {
            SectionType.SECTION_QUESTION.id -> {
                val view =
                    layoutInflater.inflate(
                        R.layout.item_yas_benefit_question,
                        parent,
                        false
                    )
                QuestionViewHolder(view)
            }

            SectionType.SECTION_PROMO.id -> {
                val view =
                    layoutInflater.inflate(
                        R.layout.item_benefit_promocode,
                        parent,
                        false
                    )
                PromoViewHolder(view)
            }

            SectionType.SECTION_BENEFIT.id -> {
                val view =
                    layoutInflater.inflate(
                        R.layout.item_section_yas_benefits,
                        parent,
                        false
                    )
                BenefitViewHolder(view)
            }

            else -> {
                EmptyViewHolder(View(parent.context))
            }
        }

    }

    /**
     * Each branch checks the element's class again, so a holder whose row now holds a different
     * model type is left as it was.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BenefitViewHolder -> {
                val item = items?.get(position)
                when (item) {
                    is YasBenefitsModel -> {
                        holder.itemView.findViewById<TextView>(R.id.tvTitle).text =
                            item.benefitsTitle ?: ""

                        // A new layout manager and OfferAdapter are set on the nested list at
                        // every bind; item.benefits must be non-null here.
                        holder.itemView.findViewById<RecyclerView>(R.id.rvOffers).layoutManager =
                            LinearLayoutManager(activity)
                        holder.itemView.findViewById<RecyclerView>(R.id.rvOffers).adapter =
                            OfferAdapter(activity, item.benefits!!, item.benefitsTitle ?: "")
                    }
                }

            }

            is PromoViewHolder -> {
                val item = items?.get(position)
                when (item) {
                    is PromoModel -> {
                        holder.itemView.findViewById<EditText>(R.id.etPromoCode)
                            .hint = item.hint
                        // setText fires this holder's TextWatcher, which stores the text, clears
                        // the error styling and calls onPromoChanged; the error styling below is
                        // applied after it, so a pending error still shows.
                        holder.itemView.findViewById<EditText>(R.id.etPromoCode)
                            .setText(item.text ?: "")

                        // An error is shown only when item.error holds text: the message becomes
                        // visible, the field gets the error background and a close icon at its
                        // end; otherwise all three are reset.
                        val showError = !item.error.isNullOrEmpty()
                        holder.itemView.findViewById<TextView>(R.id.tvError)
                            .let { tx ->
                                tx.text = item.error ?: ""
                                tx.visibility = if (showError) View.VISIBLE else View.GONE
                            }
                        holder.itemView.findViewById<EditText>(R.id.etPromoCode)
                            .setBackgroundResource(if (showError) R.drawable.yas_promo_code_error_bg else R.drawable.yas_promo_code_bg)
                        holder.itemView.findViewById<EditText>(R.id.etPromoCode)
                            .setCompoundDrawablesRelativeWithIntrinsicBounds(
                                0,
                                0,
                                if (showError) R.drawable.ic_chip_close else 0,
                                0
                            )
                        // Clearing error after showing it means the message appears for one bind
                        // only: if the row scrolls out and back, it is bound again with no error.
                        item.error = ""
                    }
                }

            }

            is QuestionViewHolder -> {
                val item = items?.get(position)
                when (item) {
                    is QuestionModel -> {
                        // A null options list shows an empty dropdown; setSelection restores the
                        // index in selectedOption, which the holder's listener updates on each
                        // selection.
                        val options = item.options ?: arrayListOf()
                        val optionAdapter = OptionAdapter(activity, options)
                        holder.itemView.findViewById<Spinner>(R.id.jobLevelSpr)
                            .adapter = optionAdapter
                        holder.itemView.findViewById<Spinner>(R.id.jobLevelSpr)
                            .setSelection(item.selectedOption)
                    }
                }
            }
        }


    }

    /**
     * Returns 0 for a null list, a null element or any other class, and the matching SectionType
     * id for each of the three model classes.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items?.get(position)
        return when (item) {
            is QuestionModel -> {
                SectionType.SECTION_QUESTION.id
            }

            is PromoModel -> {
                SectionType.SECTION_PROMO.id
            }

            is YasBenefitsModel -> {
                SectionType.SECTION_BENEFIT.id
            }

            else -> {
                0
            }
        }

    }

    override fun getItemCount(): Int = items?.size ?: 0

    class EmptyViewHolder(v: View) : RecyclerView.ViewHolder(v)
    /**
     * Both callbacks receive the same object held in items, after it has already been updated with
     * the user's input.
     */
    interface YasBenefitsListener {
        fun onQuestionChanged(question: QuestionModel)
        fun onPromoChanged(promoModel: PromoModel)
    }


    private inner class QuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        AdapterView.OnItemSelectedListener {
        /**
         * The listener is attached once per holder, not per bind, so it finds its model through
         * adapterPosition at the moment of selection.
         */
        init {
            itemView.findViewById<Spinner>(R.id.jobLevelSpr).onItemSelectedListener = this
        }

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            when (parent!!.id) {
                R.id.jobLevelSpr -> {
                    // getOrNull turns a missing position such as -1 into null, so a selection on a
                    // detached row changes nothing.
                    val item = items?.getOrNull(adapterPosition)
                    when (item) {
                        is QuestionModel -> {
                            // Saving the spinner position lets onBindViewHolder reselect it when
                            // the row is bound again.
                            item.selectedOption = position
                            val option = item.options?.get(position)
                            listener.onQuestionChanged(item)
                        }
                    }
                }
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }

    }

    private inner class PromoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Attached once per holder, the watcher runs both when the user types and when binding
         * calls setText.
         */
        init {
            itemView.findViewById<EditText>(R.id.etPromoCode).addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    val item = items?.get(adapterPosition)
                    when (item) {
                        is PromoModel -> {
                            // Any edit stores the new text, hides the error message, restores the
                            // normal background and removes the end icon before notifying the
                            // listener.
                            item.text = editable.toString()
                            itemView.findViewById<TextView>(R.id.tvError)
                                .let { tx ->
                                    tx.text = ""
                                    tx.visibility = View.GONE
                                }
                            itemView.findViewById<EditText>(R.id.etPromoCode)
                                .setBackgroundResource(R.drawable.yas_promo_code_bg)
                            itemView.findViewById<EditText>(R.id.etPromoCode)
                                .setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    0,
                                    0,
                                    0,
                                    0
                                )
                            listener.onPromoChanged(item)
                        }
                    }

                }
            })
        }

    }

    /**
     * Has no views or listeners of its own; the benefit views are looked up on itemView at bind.
     */
    private inner class BenefitViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
