/*
 * Bottom sheet that takes an email, checks it as it is typed, and on submit runs a reCAPTCHA step
 * before asking the shared AuthenticationViewModel to request a password reset. Results come back
 * as Event LiveData on that view model: a success closes the sheet, and an error with code "0"
 * shows the server's message under the field and disables the button. initViews attaches the
 * observers through onShown and the input listeners through onHidden, which must run after the
 * view exists because every step looks up views with requireView.
 */
package com.zalmefen.adr.authentication.views.dialogs

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.zalmefen.adr.R
import com.zalmefen.adr.authentication.viewmodels.AuthenticationViewModel
import com.zalmefen.adr.common.base.BaseBottomSheetFragment
import com.zalmefen.adr.common.base.Event
import com.zalmefen.adr.common.captcha.ReCaptchaManager
import com.zalmefen.adr.common.network.base.ErrorResponse
import com.zalmefen.adr.common.other.locale.InputValidator
import com.zalmefen.adr.common.view.customViews.CustomInputEditText
import com.zalmefen.adr.network.responses.ForgetPasswordResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ForgotPasswordDialog : BaseBottomSheetFragment(), View.OnClickListener,
    CustomInputEditText.FocusChangeListener {

    /**
     * Taken from the activity's ViewModelStore, so this sheet shares one AuthenticationViewModel
     * instance with the activity and with any other fragment that uses the same store.
     */
    private val authViewModel: AuthenticationViewModel by createViewModelLazy(
        AuthenticationViewModel::class,
        { requireActivity().viewModelStore }
    )

    /**
     * Empty when no "phone" argument was given; the reset request then gets an empty second value.
     */
    private var email: String = ""
    override fun getLayoutId(): Int {
        return R.layout.dialog_forgot_password
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment applies setStyle only if it is called before the dialog is created, which
        // is why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetAndroid10)
        // The phone number the reset is asked for; the request sends it beside the email.
        email = arguments?.getString("phone", "") ?: ""
    }

    override fun initViews() {
        observe(authViewModel)
        onShown()
        onHidden()
    }

    override fun onShown() {
        super.onShown()
        // The sheet closes only when getContentIfNotHandled yields content, so an event that
        // reports itself already handled leaves it open.
        authViewModel.forgetPasswordResult.observe(viewLifecycleOwner, Observer<Event<ForgetPasswordResponse>> {
            if (it.getContentIfNotHandled() != null) {
                dismiss()
            }
        })
        authViewModel.forgetPasswordError.observe(viewLifecycleOwner, Observer<Event<ErrorResponse>?> {
            val error = it?.getContentIfNotHandled()
            // Errors with any other code leave the form as it is. The server's message replaces
            // the text of tvInvalidEmail, and the button stays disabled until the next edit,
            // because the text watcher runs validateEmail again.
            if (error?.code == "0") {
                toggleEmailError(true)
                requireView().findViewById<TextView>(R.id.tvInvalidEmail).text = error?.message
                requireView().findViewById<Button>(R.id.btnAction).isEnabled = false
            }
        })
    }

    override fun onHidden() {
        super.onHidden()
        requireView().findViewById<CustomInputEditText>(R.id.etEmail)
            .setFocusChangeListener(this)
        requireView().findViewById<CustomInputEditText>(R.id.etEmail)
            .editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Each edit hides the error and revalidates with isTyping set to true. The
                    // button follows the validator, so an emptied field still disables it.
                    GlobalScope.launch(Dispatchers.Main) {
                        toggleEmailError(false)
                        validateEmail(true)
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }
            })

        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnAction).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view) {
            requireView().findViewById<Button>(R.id.btnAction) -> {
                // Only a valid email starts the reCAPTCHA step, and the callbacks decide what
                // follows. onEnabled calls toggleDialog(true), and onFailure calls
                // toggleDialog(false). onDisabled sends the reset without a token, and
                // onTokenReceived sends it with the token.
                if (validateEmail(false)) {
                    val recapEmail = requireView().findViewById<CustomInputEditText>(R.id.etEmail)
                        .getEditText().text.toString()
                    ReCaptchaManager.fetchToken(requireContext(),
                        lifecycleScope,
                        object : ReCaptchaManager.CaptchaListener {
                            override fun onEnabled() {
                                toggleDialog(true)
                            }

                            override fun onDisabled() {
                                authViewModel.forgetPassword(recapEmail, email)
                            }

                            override fun onTokenReceived(token: String) {
                                authViewModel.forgetPassword(recapEmail, email, token)

                            }

                            override fun onFailure() {
                                toggleDialog(false)
                            }
                        })
                }

            }
            requireView().findViewById<ImageView>(R.id.ivClose) -> {
                dismiss()
            }

        }
    }

    /**
     * Enables the button exactly when InputValidator accepts the text and returns that result. The
     * one exception is an empty field while typing, which returns true. For example, clearing the
     * field gives a result of false, so the button is disabled, yet the call returns true. On
     * submit, isTyping is false, so an empty field returns false.
     */
    private fun validateEmail(isTyping: Boolean): Boolean {
        val emailPhone = requireView().findViewById<CustomInputEditText>(R.id.etEmail)
            .getEditText().text.toString()
        val result = InputValidator.isValidEmail(emailPhone)
        requireView().findViewById<Button>(R.id.btnAction).isEnabled = result
        return if (isTyping && emailPhone.isEmpty()) {
            true
        } else result
    }

    /**
     * Gaining focus hides any shown error, and losing focus leaves the error state unchanged.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            toggleEmailError(false)
        }
    }

    private fun toggleEmailError(toggle: Boolean) {
        // If the field has no info icon, only the message text and the field's error state change.
        requireView().findViewById<CustomInputEditText>(R.id.etEmail).infoIcon?.let {
            it.isVisible = toggle
        }
        requireView().findViewById<TextView>(R.id.tvInvalidEmail).visibility =
            if (toggle) View.VISIBLE else View.GONE
        if (toggle) {
            requireView().findViewById<CustomInputEditText>(R.id.etEmail).showError()
        } else {
            requireView().findViewById<CustomInputEditText>(R.id.etEmail).hideError()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
