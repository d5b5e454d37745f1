/*
 * Shows a reset instruction screen whose icon and texts can replace the layout's own, and whose
 * one button goes back. setupViews applies any override that is set and then wires the button.
 */
package com.zalmefen.adr.authentication.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalmefen.adr.R
import com.zalmefen.adr.common.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_reset_password_instruction.*

class ResetPasswordInstructionFragment : BaseFragment(), View.OnClickListener {

    // Fields left null keep the layout's own text. An iconRes of -1 keeps the layout's own icon.
    private var iconRes: Int = -1
    private var title: String? = null
    private var subtitle: String? = null
    private var actionText: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_reset_password_instruction, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun setupViews() {
        super.setupViews()
        // Each override is applied only when it is set, so with every field at its default the
        // layout keeps its own icon, title, subtitle and button text.
        if (iconRes != -1) ivNotification.setImageResource(iconRes)
        title?.let { tvTitle.text = it }
        subtitle?.let { tvSecTitle.text = it }
        actionText?.let { btnAction.text = it }
        btnAction.setOnClickListener(this)
    }

    // Clicks from any other view are ignored.
    override fun onClick(v: View?) {
        if (v == btnAction) {
            this.navigateBack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
