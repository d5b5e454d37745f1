package com.zalmefen.adr.profile.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.zalmefen.adr.R
import com.zalmefen.adr.profile.models.Instruction

/**
 * One page of the instructions pager: the instruction passed under "instruction" (title, text and
 * its image url).
 */
class InstructionFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_instruction_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val instruction = arguments?.getParcelable<Instruction>("instruction") ?: return
        view.findViewById<TextView>(R.id.instruction_title).text = instruction.title
        view.findViewById<TextView>(R.id.instruction_text).text = instruction.text
        if (instruction.url.isNotEmpty()) {
            Glide.with(this).load(instruction.url).into(view.findViewById<ImageView>(R.id.instruction_image))
        }
    }
}
