package com.zalmefen.adr.authentication.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zalmefen.adr.AuthNavDirections
import com.zalmefen.adr.R
import com.zalmefen.adr.authentication.viewmodels.AuthenticationViewModel
import com.zalmefen.adr.common.base.BaseFragment
import com.zalmefen.adr.common.captcha.ReCaptchaManager
import com.zalmefen.adr.common.other.extensions.obtainViewModel
import com.zalmefen.adr.common.other.extensions.startSkipMode

/**
 * Start of the sign-in graph: takes the mobile number and asks whether a member uses it. An
 * existing member goes on to the password screen; for a new number the server sends an OTP and
 * the OTP sheet opens.
 */
class MobileNoFragment : BaseFragment(), View.OnClickListener {

    lateinit var authViewModel: AuthenticationViewModel
    private var args = MobileNoFragmentArgs()
    private var phone: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity hands its intent extras to the graph, so the flag arrives as "follow_type".
        arguments?.let {
            args = MobileNoFragmentArgs(it.getBoolean("follow_type", false))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_mobile_no, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        authViewModel = obtainViewModel(AuthenticationViewModel::class.java)
        observe(authViewModel)
        observeViewModel()
        setupViews()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // A new number: the server has sent the OTP.
        authViewModel.checkUserResult.observe(viewLifecycleOwner, Observer {
            it?.getContentIfNotHandled()?.let {
                findNavController().navigate(AuthNavDirections.actionToOTPDialog(phone))
            }
        })
        // A member's number: log in with the password.
        authViewModel.checkUserExistResult.observe(viewLifecycleOwner, Observer {
            it?.getContentIfNotHandled()?.let {
                findNavController().navigate(
                    MobileNoFragmentDirections.actionMobileFragmentToPasswordFragment(phone)
                )
            }
        })
    }

    override fun setupViews() {
        super.setupViews()
        requireView().findViewById<Button>(R.id.btnContinue).setOnClickListener(this)
        // Skipping (as a guest, or back to the screen that asked for sign-in) is offered only
        // when the caller allowed it.
        requireView().findViewById<TextView>(R.id.tvSkip).apply {
            visibility = if (args.followType) View.VISIBLE else View.GONE
            setOnClickListener(this@MobileNoFragment)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnContinue -> {
                phone = requireView().findViewById<EditText>(R.id.etMobileNo).text.toString().trim()
                val error = requireView().findViewById<TextView>(R.id.tvMobileNoError)
                if (phone.isEmpty()) {
                    error.visibility = View.VISIBLE
                    return
                }
                error.visibility = View.GONE
                ReCaptchaManager.fetchToken(requireContext(), lifecycleScope, object : ReCaptchaManager.CaptchaListener {
                    override fun onEnabled() {
                        showLoading(true)
                    }

                    override fun onDisabled() {
                        authViewModel.checkIfUserExist(phone)
                    }

                    override fun onTokenReceived(token: String) {
                        authViewModel.checkIfUserExist(phone, token)
                    }

                    override fun onFailure() {
                        showLoading(false)
                    }
                })
            }
            R.id.tvSkip -> activity?.startSkipMode()
        }
    }
}
