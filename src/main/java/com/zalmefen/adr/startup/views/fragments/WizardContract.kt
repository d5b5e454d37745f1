package com.zalmefen.adr.startup.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zalmefen.adr.R
import com.zalmefen.adr.profile.models.Instruction

/**
 * One page of the intro wizard: the instruction passed under "wizard"; its button asks the
 * listener to go on.
 */
class WizardContract : Fragment() {

    interface PageNavigator {
        fun advance(text: String)
    }

    var listener: PageNavigator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_wizard_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val wizard = arguments?.getParcelable<Instruction>("wizard") ?: return
        view.findViewById<TextView>(R.id.wizard_title).text = wizard.title
        view.findViewById<TextView>(R.id.wizard_text).text = wizard.text
        // The page's url names one of the app's drawables.
        view.findViewById<ImageView>(R.id.wizard_image)
            .setImageResource(resources.getIdentifier(wizard.url, "drawable", requireContext().packageName))
        view.findViewById<Button>(R.id.wizard_next).apply {
            text = wizard.btnText
            setOnClickListener { listener?.advance(wizard.btnText) }
        }
    }
}
