/*
 * Lets a user request a password reset by email. The phone comes from the arguments in onCreate,
 * and the email is checked as it is typed and again when the button is pressed. A valid email
 * first goes through a ReCaptchaManager token fetch, then authViewModel.forgetPassword is called
 * with or without a token. The view model's forgetPasswordResult is observed for each view, and an
 * unhandled result opens a message dialog whose button pops back past mobileFragment.
 * authViewModel must be set in onViewCreated before observers or clicks use it.
 */
package com.zalmefen.adr.authentication.views.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zalmefen.adr.R
import com.zalmefen.adr.authentication.viewmodels.AuthenticationViewModel
import com.zalmefen.adr.common.base.BaseFragment
import com.zalmefen.adr.common.base.Event
import com.zalmefen.adr.common.captcha.ReCaptchaManager
import com.zalmefen.adr.common.other.extensions.obtainViewModel
import com.zalmefen.adr.common.other.locale.InputValidator
import com.zalmefen.adr.common.views.dialogs.CommonMessageDialog
import com.zalmefen.adr.network.responses.ForgetPasswordResponse
import kotlinx.android.synthetic.main.fragment_reset_password.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ResetPasswordFragment : BaseFragment(), View.OnClickListener {

    private var phone: String = ""
    lateinit var authViewModel: AuthenticationViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_reset_password, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or a missing "phone" key both leave phone as "", and that
        // value is sent with the request unchanged.
        phone = arguments?.getString("phone", "") ?: ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is obtained before observeViewModel runs, because that method
        // dereferences the lateinit authViewModel and would throw if called first.
        authViewModel = obtainViewModel(AuthenticationViewModel::class.java)
        observe(authViewModel)
        observeViewModel()
        setupViews()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Registering with viewLifecycleOwner ties the observer to this view, so each
        // onViewCreated adds a fresh observer without old ones piling up.
        authViewModel.forgetPasswordResult.observe(viewLifecycleOwner, ForgetPasswordObserver(this))
    }

    override fun setupViews() {
        super.setupViews()
        etEmail.addTextChangedListener(EmailTextWatcher())
        btnAction.setOnClickListener(this)
        ivGoBack.setOnClickListener(this)
    }

    /**
     * ignoreEmpty is true while typing and false on the button. With false, an empty field goes to
     * InputValidator like any other text, and its result decides the icon and the error.
     */
    private fun validateEmail(ignoreEmpty: Boolean): Boolean {
        val email = etEmail.text.toString()
        val isValidEmail = InputValidator.isValidEmail(email)

        // An empty field is not flagged while the user is still typing
        if (ignoreEmpty && email.isEmpty()) {
            etEmail.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            tvInvalidEmail.visibility = View.GONE
            return true
        }

        etEmail.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            if (isValidEmail) R.drawable.ic_correct else R.drawable.ic_invalid,
            0
        )
        // Valid input uses INVISIBLE, which keeps the error's space, while the empty-while-typing
        // case above uses GONE and collapses it.
        tvInvalidEmail.visibility = if (isValidEmail) View.INVISIBLE else View.VISIBLE

        return isValidEmail
    }

    override fun onClick(v: View?) {
        if (v == btnAction) {
            if (validateEmail(false)) {
                // The email is read before the captcha fetch, so the request uses the text that
                // passed validation even if the field changes in the meantime.
                val email = etEmail.text.toString()
                // onEnabled shows progress while a token is fetched and onFailure hides it.
                // onDisabled sends the request with no token.
                ReCaptchaManager.fetchToken(context!!, lifecycleScope, object : ReCaptchaManager.CaptchaListener {
                    override fun onTokenReceived(token: String) {
                        authViewModel.forgetPassword(email, phone, token)
                    }

                    override fun onEnabled() {
                        showProgress(true)
                    }

                    override fun onDisabled() {
                        authViewModel.forgetPassword(email, phone)
                    }

                    override fun onFailure() {
                        showProgress(false)
                    }
                })
            }
        } else if (v == ivGoBack) {
            navigateBack()
        }
    }

    private inner class EmailTextWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Validation is posted to the main thread rather than run inside the text callback.
            // ignoreEmpty is true here, so a cleared field shows no error.
            GlobalScope.launch(Dispatchers.Main) { validateEmail(true) }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    private class ForgetPasswordObserver(private val fragment: ResetPasswordFragment) :
        Observer<Event<ForgetPasswordResponse?>?> {
        override fun onChanged(event: Event<ForgetPasswordResponse?>?) {
            event?.getContentIfNotHandled()?.let {
                CommonMessageDialog.newInstance(
                    fragment.getString(R.string.sent_emial),
                    it.message,
                    fragment.getString(R.string.ok),
                    true,
                    object : CommonMessageDialog.ActionListener {
                        override fun onAction() {
                            // Passing true pops mobileFragment itself as well as every destination
                            // above it.
                            fragment.findNavController().popBackStack(R.id.mobileFragment, true)
                        }
                    }
                ).show(fragment.fragmentManager!!, null)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
