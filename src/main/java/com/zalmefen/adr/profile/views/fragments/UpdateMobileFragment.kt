package com.zalmefen.adr.profile.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.zalmefen.adr.AppNavDirections
import com.zalmefen.adr.R
import com.zalmefen.adr.authentication.viewmodels.AuthenticationViewModel
import com.zalmefen.adr.common.base.BaseFragment

/**
 * Takes the new mobile number (title and current number from UpdateMobileFragmentArgs), sends it
 * a code and goes on to UpdateMobileOTPFragment, which updates the number with that code.
 */
class UpdateMobileFragment : BaseFragment(), View.OnClickListener {

    private val authViewModel: AuthenticationViewModel by activityViewModels()
    private var newNumber = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_update_mobile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViewModel(authViewModel)
        arguments?.let {
            val args = UpdateMobileFragmentArgs.fromBundle(it)
            view.findViewById<TextView>(R.id.tvTitle).text = args.title
            view.findViewById<TextView>(R.id.tvCurrentNumber).text =
                getString(R.string.profile_current_mobile, args.phoneNO)
        }
        view.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        view.findViewById<Button>(R.id.btnAction).setOnClickListener(this)

        // The code was sent to the new number: its OTP screen takes over.
        authViewModel.sendOtpResult.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let {
                findNavController().navigate(
                    AppNavDirections.ActionUpdateMobileFragmentToUpdateMobileOTPFragment(newNumber)
                )
            }
        }
    }

    override fun onClick(view: View?) {
        when (view) {
            requireView().findViewById<ImageView>(R.id.ivBack) -> findNavController().navigateUp()
            requireView().findViewById<Button>(R.id.btnAction) -> {
                newNumber = requireView().findViewById<EditText>(R.id.etMobileNumber).text.toString().trim()
                authViewModel.resendOtp(newNumber)
            }
        }
    }
}
