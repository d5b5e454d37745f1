package com.zalmefen.adr.common.view.dialogs

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zalmefen.adr.R
import com.zalmefen.adr.R.id as ViewIds
import com.zalmefen.adr.common.other.locale.BlueSharedStorage

/**
 * Picker for two genders. The caller gets the trimmed on-screen label and a matching resource
 * string, only after a tap on a gender and then Done.
 */
class GenderSelectionDialog(
    context: Context,
    private var gender: String?,
    private val listener: GenderSelectionListener,
) : Dialog(context, R.style.dialog_style_simple), View.OnClickListener {
    private var selectedGender: String? = null
    private var genderApiParam: String? = null

    init {
        setContentView(R.layout.dialog_gender_selection)
        // Both check icons start hidden, and only selectFemale/selectMale show one.
        findViewById<ImageView>(ViewIds.ivFemale).visibility = View.GONE
        findViewById<ImageView>(ViewIds.ivMale).visibility = View.GONE

        findViewById<TextView>(ViewIds.tvCancel).setOnClickListener(this)
        findViewById<TextView>(ViewIds.tvDone).setOnClickListener(this)
        findViewById<TextView>(ViewIds.tvFemale).setOnClickListener(this)
        findViewById<TextView>(ViewIds.tvMale).setOnClickListener(this)
        // With no gender passed in, the stored one is shown instead. It only sets the visuals;
        // selectedGender stays null, so Done alone sends no callback.
        if (gender == null) {
            gender = BlueSharedStorage.getGender()
        }
        gender?.let { applyGender(it) }
    }

    private fun applyGender(gender: String) {
        // Matching ignores case. Any other value leaves both options unselected.
        if (gender.equals("male", ignoreCase = true)) {
            selectMale()
        } else if (gender.equals("female", ignoreCase = true)) {
            selectFemale()
        }
    }

    private fun selectFemale() {
        findViewById<TextView>(ViewIds.tvFemale).setBackgroundColor(ContextCompat.getColor(context, R.color.selected_bg))
        findViewById<TextView>(ViewIds.tvFemale).isSelected = true
        findViewById<TextView>(ViewIds.tvMale).isSelected = false
        findViewById<TextView>(ViewIds.tvMale).setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        findViewById<ImageView>(ViewIds.ivMale).visibility = View.GONE
        findViewById<ImageView>(ViewIds.ivFemale).visibility = View.VISIBLE
        // Done is enabled from the first selection on, including the one applied at startup.
        findViewById<TextView>(ViewIds.tvDone).isEnabled = true
    }

    private fun selectMale() {
        findViewById<TextView>(ViewIds.tvMale).setBackgroundColor(ContextCompat.getColor(context, R.color.selected_bg))
        findViewById<TextView>(ViewIds.tvMale).isSelected = true
        findViewById<TextView>(ViewIds.tvFemale).isSelected = false
        findViewById<TextView>(ViewIds.tvFemale).setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        findViewById<ImageView>(ViewIds.ivMale).visibility = View.VISIBLE
        findViewById<ImageView>(ViewIds.ivFemale).visibility = View.GONE
        findViewById<TextView>(ViewIds.tvDone).isEnabled = true
    }

    override fun onClick(v: View) {
        if (v === findViewById<TextView>(ViewIds.tvCancel)) {
            dismiss()
        } else if (v === findViewById<TextView>(ViewIds.tvDone)) {
            // genderApiParam is always set together with selectedGender in the tap branches, so
            // the !! below cannot fail once this check passes.
            if (selectedGender != null) {
                listener.onGenderSelected(selectedGender!!, genderApiParam!!)
            }
            dismiss()
        } else if (v === findViewById<TextView>(ViewIds.tvFemale)) {
            // selectedGender holds the visible, possibly translated, label. The caller's separate
            // param comes from the *_en string resources.
            selectedGender = findViewById<TextView>(ViewIds.tvFemale).text.toString().trim()
            genderApiParam = context.getString(R.string.female_en)
            selectFemale()
        } else if (v === findViewById<TextView>(ViewIds.tvMale)) {
            selectedGender = findViewById<TextView>(ViewIds.tvMale).text.toString().trim()
            genderApiParam = context.getString(R.string.male_en)
            selectMale()
        }
    }

    fun interface GenderSelectionListener {
        fun onGenderSelected(gender: String, param: String)
    }
}
