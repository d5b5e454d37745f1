/*
 * Runs a two-field new-password form: it checks the password against five requirement labels,
 * checks the confirmation, and once both pass it fetches a reCAPTCHA token and asks
 * AuthenticationViewModel to change the password. Checking happens in three places that share the
 * passwordValid and confirmPasswordValid flags. PasswordTextWatcher updates the labels while the
 * user types, onFocusChange marks rules and shows errors when a field loses focus, and onClick
 * checks both fields again and decides whether to submit. PasswordRequestListener turns the
 * captcha outcome into a changePassword call or ends loading. ResetResultObserver shows the
 * server's reply in a dialog whose OK pops navigation back. onViewCreated must create the view
 * model before observing or wiring listeners, because every later step reads authViewModel.
 */
package com.zalmefen.adr.profile.views.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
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
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.adr.common.views.dialogs.CommonMessageDialog
import com.zalmefen.adr.network.responses.ChangePasswordApiResponse
import kotlinx.android.synthetic.main.layout_create_password.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Acts as the click listener for the back and confirm views and as the focus listener for both
 * password fields, so onClick and onFocusChange tell their sources apart by comparing the view
 * they receive with the synthetic view properties.
 */
class CreatePasswordFragment : BaseFragment(), View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Assigned in onViewCreated. onTokenReceived and onDisabled read it, so a captcha callback
     * that arrived before onViewCreated would hit an uninitialised lateinit.
     */
    lateinit var authViewModel: AuthenticationViewModel
    /**
     * Set on focus loss and on the confirm click. At the end of onClick it must be true together
     * with confirmPasswordValid before a captcha token is requested.
     */
    private var passwordValid = false
    private var confirmPasswordValid = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_create_password, container, false)
    }

    override fun observeAuthState() {
        super.observeAuthState()
        // The observer is bound to viewLifecycleOwner, so results stop arriving once the view is
        // destroyed, even while the fragment instance lives on.
        authViewModel.changePasswordResult.observe(viewLifecycleOwner, ResetResultObserver(this))
    }

    /**
     * The order matters: the view model must exist before observeAuthState registers on
     * changePasswordResult, and the synthetic views are only usable after super.onViewCreated has
     * the inflated layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setViewModel hands the same instance to BaseFragment, which is presumably how setLoading
        // and the inherited auth observation reach it.
        authViewModel = obtainViewModel(AuthenticationViewModel::class.java)
        setViewModel(authViewModel)
        observeAuthState()
        (etPassword as EditText).onFocusChangeListener = this
        (etConfirmPassword as EditText).onFocusChangeListener = this
        CommonUtils.disableTextActionMode(etPassword)
        CommonUtils.disableTextActionMode(etConfirmPassword)
        (etPassword as EditText).addTextChangedListener(PasswordTextWatcher(this))
        observeAuthState()


        // Click and checked-change listeners are attached last, so no tap can reach onClick before
        // the flags and watchers are in place.
        setupClickListeners()
    }

    override fun setupClickListeners() {
        super.setupClickListeners()
        (btnConfirm as Button).setOnClickListener(this)
        (ivBack as ImageView).setOnClickListener(this)
        (ivShowHide as AppCompatCheckBox).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            // The checkbox state drives visibility. Checked shows the password as plain text
            // through HideReturnsTransformationMethod, and unchecked masks it again.
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    (ivShowHide as AppCompatCheckBox).isSelected = true
                    (etPassword as EditText).transformationMethod = HideReturnsTransformationMethod.getInstance()
                    (etPassword as EditText).setSelection((etPassword as EditText).text.length)
                } else {
                    (ivShowHide as AppCompatCheckBox).isSelected = false
                    (etPassword as EditText).transformationMethod = PasswordTransformationMethod.getInstance()
                    (etPassword as EditText).setSelection((etPassword as EditText).text.length)
                }
            }
        })
        (ivConfirmShowHide as AppCompatCheckBox).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            // Same show and hide behaviour as the password checkbox, applied to the confirmation
            // field and its own checkbox.
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    (ivConfirmShowHide as AppCompatCheckBox).isSelected = true
                    (etConfirmPassword as EditText).transformationMethod = HideReturnsTransformationMethod.getInstance()
                    (etConfirmPassword as EditText).setSelection((etConfirmPassword as EditText).text.length)
                } else {
                    (ivConfirmShowHide as AppCompatCheckBox).isSelected = false
                    (etConfirmPassword as EditText).transformationMethod = PasswordTransformationMethod.getInstance()
                    (etConfirmPassword as EditText).setSelection((etConfirmPassword as EditText).text.length)
                }
            }
        })
    }

    /**
     * Draws one requirement label's state. With clearState true it only tints the label's existing
     * start icon, whatever it is, with bg_color. Otherwise it replaces all four compound drawables
     * with ic_correct or ic_invalid as the start icon. For example, (true, false, tvUpperCase)
     * shows the tick, and (false, true, tvUpperCase) leaves the current icon in place but tinted.
     */
    private fun setRequirementState(
        isValid: Boolean,
        clearState: Boolean,
        view: TextView
    ): Boolean {
        if (clearState) {
            tintStartDrawable(view, ContextCompat.getColor(requireContext(), R.color.bg_color))
        } else {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (isValid)
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_correct)
                else
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_invalid
                    ), null, null, null
            )
        }
        // Returns isValid unchanged, so a caller could use the check result in the same
        // expression.
        return isValid
    }

    // Tints the start drawable; a TextView without one is left as it is
    private fun tintStartDrawable(view: TextView, color: Int) {
        try {
            // Index 0 of compoundDrawablesRelative is the start drawable. mutate() gives the label
            // its own drawable state, so the tint does not spread to other views sharing the same
            // resource.
            val mutate = view.compoundDrawablesRelative[0].mutate()
            CommonUtils.tintDrawableWithColor(mutate, color)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Confirm re-runs validation on both fields regardless of earlier focus events, so a user who
     * never left a field still gets errors before anything is sent.
     */
    override fun onClick(view: View?) {
        when (view) {
            (ivBack as ImageView) -> {
                activity?.onBackPressed()
            }
            (btnConfirm as Button) -> {
                // An empty password marks all five rules invalid and shows password_error. A
                // non-empty one that fails InputValidator only swaps the error text.
                val password: Editable = (etPassword as EditText).getText()
                if (password.isEmpty()) {
                    passwordValid = false
                    (passwordInstruction as LinearLayout).visibility = View.VISIBLE
                    (tvPasswordError as TextView).visibility = View.VISIBLE
                    (tvPasswordError as TextView).text =
                        requireContext().resources.getString(R.string.password_error)
                    setRequirementState(false, false, tvMinLenght)
                    setRequirementState(false, false, tvLowerCase)
                    setRequirementState(false, false, tvUpperCase)
                    setRequirementState(false, false, tvIncludeNo)
                    setRequirementState(false, false, tvSepecialCharacter)
                } else if (!InputValidator.isValidPassword((etPassword as EditText).getText().toString())
                ) {
                    (tvPasswordError as TextView).visibility = View.VISIBLE
                    (tvPasswordError as TextView).text =
                        requireContext().resources.getString(R.string.invalid_password)
                } else {
                    // Passing the full validator hides both the error and the requirement list.
                    passwordValid = true
                    (tvPasswordError as TextView).visibility = View.GONE
                    (passwordInstruction as LinearLayout).visibility = View.VISIBLE
                    (passwordInstruction as LinearLayout).visibility = View.GONE
                }
                // The confirmation is checked in this order: empty, then failing the same
                // validator as the password, then not matching it. The first failure wins. For
                // example, "Abcdef1!" against "Abcdef1?" passes the validator if both are valid
                // passwords but stops at passwordsMatch.
                val confirmPassword: Editable =
                    (etConfirmPassword as EditText).getText()
                if (confirmPassword.isEmpty()) {
                    confirmPasswordValid = false
                    (tvConPasswordError as TextView).visibility = View.VISIBLE
                    (tvConPasswordError as TextView).text =
                        requireContext().resources.getString(R.string.confirm_assword_error)
                } else if (!InputValidator.isValidPassword((etConfirmPassword as EditText).getText().toString())
                ) {
                    confirmPasswordValid = false
                    (tvConPasswordError as TextView).visibility = View.VISIBLE
                    (tvConPasswordError as TextView).text =
                        requireContext().resources.getString(R.string.confirm_password_and_password_invalid_msg)
                } else if (!InputValidator.passwordsMatch(
                        (etPassword as EditText).getText().toString(),
                        (etConfirmPassword as EditText).getText().toString()
                    )
                ) {
                    confirmPasswordValid = false
                    (tvConPasswordError as TextView).text =
                        requireContext().resources.getString(R.string.confirm_password_and_password_invalid_msg)
                    (tvConPasswordError as TextView).visibility = View.VISIBLE
                } else {
                    confirmPasswordValid = true
                    (tvConPasswordError as TextView).visibility = View.INVISIBLE
                }
                // Submission only starts when both flags are true after this pass.
                if (passwordValid && confirmPasswordValid) {
                    // lifecycleScope ties the token request to the fragment's lifecycle. Its
                    // result comes back through PasswordRequestListener rather than a return
                    // value.
                    ReCaptchaManager.fetchToken(
                        requireContext(), lifecycleScope, PasswordRequestListener(this)
                    )
                }
            }
        }
    }

    /**
     * On gaining focus, the field's own compound drawables are removed and the matching error is
     * hidden. On losing focus, the field is validated and the errors and requirement icons are
     * updated.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (view is EditText) {
            if (hasFocus) {
                // setCompoundDrawablesRelative with all nulls strips any icon drawn inside the
                // EditText itself. The requirement labels are handled separately below.
                view.setCompoundDrawablesRelative(null, null, null, null)
                when (view) {
                    (etPassword as EditText) -> {
                        // Focusing the password field tints all five requirement icons with
                        // bg_color and shows the instruction block, so the user starts from a
                        // neutral list.
                        tintStartDrawable(
                            tvMinLenght,
                            ContextCompat.getColor(requireContext(), R.color.bg_color)
                        )
                        tintStartDrawable(
                            tvLowerCase,
                            ContextCompat.getColor(requireContext(), R.color.bg_color)
                        )
                        tintStartDrawable(
                            tvUpperCase,
                            ContextCompat.getColor(requireContext(), R.color.bg_color)
                        )
                        tintStartDrawable(
                            tvIncludeNo,
                            ContextCompat.getColor(requireContext(), R.color.bg_color)
                        )
                        tintStartDrawable(
                            tvSepecialCharacter,
                            ContextCompat.getColor(requireContext(), R.color.bg_color)
                        )
                        (tvPasswordError as TextView).visibility = View.GONE
                        (passwordInstruction as LinearLayout).visibility = View.VISIBLE
                    }
                    (etConfirmPassword as EditText) -> {
                        (tvConPasswordError as TextView).visibility = View.INVISIBLE
                    }
                }
            } else {
                // The view is compared with the synthetic properties, so only the two password
                // fields are handled here. Any other EditText that gains focus still loses its
                // drawables in the branch above.
                if (view == etPassword) {
                    val password = (etPassword as EditText).text
                    // An empty password marks every requirement invalid rather than clearing it,
                    // unlike the typing watcher, which tints unmet rules.
                    if (password.isEmpty()) {
                        setRequirementState(false, false, tvMinLenght)
                        setRequirementState(false, false, tvLowerCase)
                        setRequirementState(false, false, tvUpperCase)
                        setRequirementState(false, false, tvIncludeNo)
                        setRequirementState(false, false, tvSepecialCharacter)
                        passwordValid = false
                        (tvPasswordError as TextView).visibility = View.VISIBLE
                        (tvPasswordError as TextView).text =
                            requireContext().resources.getString(R.string.password_error)
                        (passwordInstruction as LinearLayout).visibility = View.VISIBLE
                    } else {
                        // The full validator decides the flag. The regex checks below only choose
                        // which labels show a tick, so they can all pass while the validator still
                        // rejects the text.
                        passwordValid = InputValidator.isValidPassword((etPassword as EditText).getText().toString())
                        if (passwordValid) {
                            (tvPasswordError as TextView).visibility = View.GONE
                            (passwordInstruction as LinearLayout).visibility = View.GONE
                        } else {
                            (tvPasswordError as TextView).visibility = View.VISIBLE

                            //Special character validation
                            if (Regex(InputValidator.specialCharPattern).containsMatchIn((etPassword as EditText).text)) setRequirementState(
                                true,
                                false,
                                tvSepecialCharacter
                            ) else {
                                setRequirementState(false, false, tvSepecialCharacter)
                            }

                            //UpperCase character validation
                            if (Regex("(?=.*[A-Z])")
                                    .containsMatchIn((etPassword as EditText).text)
                            ) setRequirementState(
                                true,
                                false,
                                tvUpperCase
                            ) else {
                                setRequirementState(false, false, tvUpperCase)
                            }

                            //LowerCase character validation
                            if (Regex("(?=.*[a-z])")
                                    .containsMatchIn((etPassword as EditText).text)
                            ) setRequirementState(
                                true,
                                false,
                                tvLowerCase
                            ) else {
                                setRequirementState(false, false, tvLowerCase)
                            }

                            //Number character validation
                            if (Regex("(?=.*[0-9])")
                                    .containsMatchIn((etPassword as EditText).text)
                            ) setRequirementState(
                                true,
                                false,
                                tvIncludeNo
                            ) else {
                                setRequirementState(false, false, tvIncludeNo)
                            }

                            //Minimum length character validation
                            if ((etPassword as EditText).text.toString().trim().length >= 8
                            ) setRequirementState(
                                true,
                                false,
                                tvMinLenght
                            ) else {
                                setRequirementState(false, false, tvMinLenght)
                            }
                            (tvPasswordError as TextView).text =
                                requireContext().resources.getString(R.string.invalid_password)
                            (passwordInstruction as LinearLayout).visibility = View.VISIBLE
                        }
                    }
                } else if (view == etConfirmPassword) {
                    // On focus loss the confirmation is only checked for emptiness and against the
                    // validator, not against the password. The match check happens in onClick.
                    val confirmPassword: Editable =
                        (etConfirmPassword as EditText).getText()
                    if (confirmPassword.isEmpty()) {
                        confirmPasswordValid = false
                        (tvConPasswordError as TextView).visibility = View.VISIBLE
                        (tvConPasswordError as TextView).text =
                            requireContext().resources.getString(R.string.confirm_assword_error)
                    } else if (InputValidator.isValidPassword((etConfirmPassword as EditText).getText().toString())
                    ) {
                        confirmPasswordValid = true
                        (tvConPasswordError as TextView).visibility = View.INVISIBLE
                    } else {
                        confirmPasswordValid = false
                        (tvConPasswordError as TextView).visibility = View.VISIBLE
                        (tvConPasswordError as TextView).text = requireContext().resources.getString(
                            R.string.confirm_password_and_password_invalid_msg
                        )
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Unwraps each Event from changePasswordResult and shows the response message in a dialog. A
     * null event, or null content from getContentIfNotHandled, shows nothing.
     */
    private class ResetResultObserver<T> constructor(private val fragment: CreatePasswordFragment) :
        Observer<T> {

        override fun onChanged(t: T) {
            // The unchecked casts assume the LiveData carries an Event wrapping a
            // ChangePasswordApiResponse. Any other type would throw a ClassCastException here.
            val response = (t as Event<*>?)?.getContentIfNotHandled() as ChangePasswordApiResponse?
            if (response != null && fragment.activity != null) {
                // The fourth argument is passed as true, and ResetDialogListener receives the OK
                // action.
                val dialog = CommonMessageDialog.newInstance(
                    fragment.requireActivity().getString(R.string.password_reset_title),
                    response.message,
                    fragment.requireActivity().getString(R.string.ok),
                    true,
                    ResetDialogListener(fragment)
                )
                // The dialog is shown on the activity's fragment manager with an empty tag, so it
                // is not tied to this fragment's child manager.
                dialog.show(fragment.requireActivity().supportFragmentManager, "")
            }
        }
    }

    private class ResetDialogListener constructor(private val fragment: CreatePasswordFragment) :
        CommonMessageDialog.ActionListener {

        /**
         * popBackStack with inclusive true removes myAccountFragment itself along with everything
         * above it, this screen included.
         */
        override fun onAction() {
            fragment.findNavController()
                .popBackStack(R.id.myAccountFragment, true)
        }
    }

    /**
     * Maps the ReCaptchaManager callbacks onto the fragment: loading on while a token is
     * requested, a submit with or without a token, or loading off on failure.
     */
    private class PasswordRequestListener constructor(private val fragment: CreatePasswordFragment) :
        ReCaptchaManager.CaptchaListener {

        override fun onEnabled() {
            fragment.setLoading(true)
        }

        override fun onTokenReceived(token: String) {
            // If the view is gone, the synthetic etPassword and etConfirmPassword cannot be read,
            // so a late token is dropped and nothing is sent.
            if (fragment.view == null) return
            // Both field texts are sent as entered, without trimming, even though the length rule
            // trims.
            fragment.authViewModel.changePassword(
                    fragment.etPassword.text.toString(),
                    fragment.etConfirmPassword.text.toString(),
                    token
                )
        }

        override fun onDisabled() {
            // When the captcha is disabled, the same request goes out without a token. Unlike
            // onTokenReceived, there is no view-null check here.
            fragment.authViewModel.changePassword(
                    fragment.etPassword.text.toString(),
                    fragment.etConfirmPassword.text.toString()
                )
        }

        override fun onFailure() {
            // Failure only clears loading. No message is shown here, and the form stays as it was.
            fragment.setLoading(false)
        }
    }

    /**
     * Updates the requirement labels on each edit of the password field. It reads
     * fragment.etPassword rather than the Editable it is given.
     */
    private class PasswordTextWatcher constructor(private val fragment: CreatePasswordFragment) :
        TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        /**
         * Unlike focus loss, an unmet rule here is cleared with clearState true, which tints the
         * current icon instead of showing ic_invalid. While typing "ab1", the lower-case and
         * number rules get ticks and the other three are only tinted.
         */
        override fun afterTextChanged(s: Editable?) {
            // The work is launched on Dispatchers.Main, so the view updates run on the UI thread
            // after this callback returns, not inside it.
            GlobalScope.launch(Dispatchers.Main) {
                //Special character validation
                if (Regex(InputValidator.specialCharPattern).containsMatchIn(fragment.etPassword.text)) fragment.setRequirementState(
                    true,
                    false,
                    fragment.tvSepecialCharacter
                ) else {
                    fragment.setRequirementState(
                        false,
                        true,
                        fragment.tvSepecialCharacter
                    )
                }

                //UpperCase character validation
                if (Regex("(?=.*[A-Z])")
                        .containsMatchIn(fragment.etPassword.text)
                ) fragment.setRequirementState(
                    true,
                    false,
                    fragment.tvUpperCase
                ) else {
                    fragment.setRequirementState(
                        false,
                        true,
                        fragment.tvUpperCase
                    )
                }

                //LowerCase character validation
                if (Regex("(?=.*[a-z])")
                        .containsMatchIn(fragment.etPassword.text)
                ) fragment.setRequirementState(
                    true,
                    false,
                    fragment.tvLowerCase
                ) else {
                    fragment.setRequirementState(
                        false,
                        true,
                        fragment.tvLowerCase
                    )
                }

                //Number character validation
                if (Regex("(?=.*[0-9])")
                        .containsMatchIn(fragment.etPassword.text)
                ) fragment.setRequirementState(
                    true,
                    false,
                    fragment.tvIncludeNo
                ) else {
                    fragment.setRequirementState(
                        false,
                        true,
                        fragment.tvIncludeNo
                    )
                }

                //Minimum length character validation
                if (fragment.etPassword.text.toString().trim().length >= 8
                ) fragment.setRequirementState(
                    true,
                    false,
                    fragment.tvMinLenght
                ) else {
                    fragment.setRequirementState(
                        false,
                        true,
                        fragment.tvMinLenght
                    )
                }
            }
        }
    }
}
