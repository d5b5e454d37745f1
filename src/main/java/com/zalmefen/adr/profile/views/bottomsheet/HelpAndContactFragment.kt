/*
 * Shows a bottom sheet with a close icon and a contact email read from BlueConfigPref under
 * contact_email. onViewCreated fills and underlines the email, then registers the fragment as the
 * click listener for both views. onClick tells them apart by comparing the clicked view with the
 * binding's views, then either dismisses the sheet or opens a mail app.
 */
package com.zalmefen.adr.profile.views.bottomsheet

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.zalmefen.adr.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalmefen.adr.binding.ContactEmailBinding
import com.zalmefen.adr.common.other.locale.BlueConfigPref

class HelpAndContactFragment : BottomSheetDialogFragment(),
    View.OnClickListener {
    private var binding : ContactEmailBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme has to be set in onCreate, before the dialog is built, to take effect.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated without a parent; binding stays null until this runs, so every later access
        // uses safe calls.
        binding = DataBindingUtil.inflate(inflater, R.layout.bottomsheet_profile_help_contect, null, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigning the flag replaces any other paint flags the text view had.
        binding?.tvEmailValue?.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        binding?.tvEmailValue?.text = BlueConfigPref.getStringOrDefault("contact_email", "")
        binding?.imgClose?.setOnClickListener(this@HelpAndContactFragment)
        binding?.tvEmailValue?.setOnClickListener(this@HelpAndContactFragment)
    }

    override fun onClick(clickedView: View?) {
        if (clickedView == binding?.imgClose) {
            dismiss()
        } else if (clickedView == binding?.tvEmailValue) {
            // The address is read back from the displayed text, so an empty value, as from the
            // empty default, does nothing.
            val email: String = binding?.tvEmailValue?.text.toString()
            if (email.isNotEmpty()) {
                val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:") // only email apps should handle this
                    putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                }
                // If no installed app handles the mailto intent, the click is ignored instead of
                // letting startActivity throw.
                if (emailIntent.resolveActivity(requireActivity().packageManager) != null) {
                    startActivity(emailIntent)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
