/*
 * Shows a male/female picker dialog and reports the tapped choice to a GenderSelectionListener
 * when Done is pressed. Construction inflates the layout, hides both check icons and routes all
 * four text views to onClick. It then highlights a starting gender, taken from the constructor or,
 * when that is null, from BlueSharedStorage. A tap on Female or Male records the visible label and
 * an API value, then restyles the rows; Done passes both values on and closes, and Cancel only
 * closes.
 */
package com.zalmefen.adr.common.view.dialogs

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zalmefen.adr.R
import com.zalmefen.adr.common.other.locale.BlueSharedStorage

class GenderSelectionDialog(
    context: Context,
    private var gender: String?,
    private val listener: GenderSelectionListener,
) : Dialog(context, R.style.dialog_style_simple), View.OnClickListener {
    /**
     * Trimmed label of the tapped row. It stays null until the user taps a row, so a gender
     * preselected in init alone makes Done close without calling the listener.
     */
    private var selectedGender: String? = null
    /**
     * Set in the same branch as selectedGender, which is why the non-null assertion in onClick
     * holds whenever selectedGender is set.
     */
    private var genderApiParam: String? = null

    init {
        setContentView(R.layout.dialog_gender_selection)
        findViewById<ImageView>(R.id.ivFemale).visibility = View.GONE
        findViewById<ImageView>(R.id.ivMale).visibility = View.GONE

        findViewById<TextView>(R.id.tvCancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tvDone).setOnClickListener(this)
        findViewById<TextView>(R.id.tvFemale).setOnClickListener(this)
        findViewById<TextView>(R.id.tvMale).setOnClickListener(this)
        if (gender == null) {
            gender = BlueSharedStorage.getGender()
        }
        gender?.let { applyGender(it) }
    }

    /**
     * Matching ignores case, so "Male" or "FEMALE" selects a row; any other value leaves both rows
     * as the layout defines them.
     */
    private fun applyGender(gender: String) {
        if (gender.equals("male", ignoreCase = true)) {
            selectMale()
        } else if (gender.equals("female", ignoreCase = true)) {
            selectFemale()
        }
    }

    /**
     * Sets the state of both rows at once, so calling it after selectMale fully reverses that
     * call; it also enables Done.
     */
    private fun selectFemale() {
        findViewById<TextView>(R.id.tvFemale).setBackgroundColor(ContextCompat.getColor(context, R.color.selected_bg))
        findViewById<TextView>(R.id.tvFemale).isSelected = true
        findViewById<TextView>(R.id.tvMale).isSelected = false
        findViewById<TextView>(R.id.tvMale).setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        findViewById<ImageView>(R.id.ivMale).visibility = View.GONE
        findViewById<ImageView>(R.id.ivFemale).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvDone).isEnabled = true
    }

    private fun selectMale() {
        findViewById<TextView>(R.id.tvMale).setBackgroundColor(ContextCompat.getColor(context, R.color.selected_bg))
        findViewById<TextView>(R.id.tvMale).isSelected = true
        findViewById<TextView>(R.id.tvFemale).isSelected = false
        findViewById<TextView>(R.id.tvFemale).setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        findViewById<ImageView>(R.id.ivMale).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivFemale).visibility = View.GONE
        findViewById<TextView>(R.id.tvDone).isEnabled = true
    }

    override fun onClick(v: View) {
        if (v === findViewById<TextView>(R.id.tvCancel)) {
            dismiss()
        } else if (v === findViewById<TextView>(R.id.tvDone)) {
            if (selectedGender != null) {
                listener.onGenderSelected(selectedGender!!, genderApiParam!!)
            }
            dismiss()
        } else if (v === findViewById<TextView>(R.id.tvFemale)) {
            selectedGender = findViewById<TextView>(R.id.tvFemale).text.toString().trim()
            genderApiParam = context.getString(R.string.female_en)
            selectFemale()
        } else if (v === findViewById<TextView>(R.id.tvMale)) {
            selectedGender = findViewById<TextView>(R.id.tvMale).text.toString().trim()
            genderApiParam = context.getString(R.string.male_en)
            selectMale()
        }
    }

    fun interface GenderSelectionListener {
        fun onGenderSelected(gender: String, param: String)
    }
}
