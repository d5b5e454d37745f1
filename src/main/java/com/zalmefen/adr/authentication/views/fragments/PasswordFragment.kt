/*
 * Collects the password for a phone number passed in as a navigation argument, checks it, and
 * starts login through a shared authentication view model, with or without a reCAPTCHA token.
 * onCreate reads the phone number. onViewCreated then gets the view model, starts observing login
 * results and wires up the views, in that order. The login button validates the field, and
 * ReCaptchaManager's callbacks then decide whether login is called and with which arguments. A
 * login result with data is saved, and the screen then either finishes its activity with a result
 * or opens the home screen.
 */
package com.zalmefen.adr.authentication.views.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zalmefen.adr.R
import com.zalmefen.adr.authentication.viewmodels.AuthenticationViewModel
import com.zalmefen.adr.common.base.BaseFragment
import com.zalmefen.adr.common.captcha.ReCaptchaManager
import com.zalmefen.adr.common.utils.EditTextUtils
import com.zalmefen.adr.common.other.analytics.AnalyticsKeys
import com.zalmefen.adr.common.other.analytics.AnalyticsLogger
import com.zalmefen.adr.common.other.controller.AppboyUserSync
import com.zalmefen.adr.common.other.controller.NotificationSender
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.common.other.AnalyticsEvents
import com.zalmefen.adr.AuthNavDirections
import com.zalmefen.adr.common.other.extensions.obtainViewModel
import com.zalmefen.adr.common.other.extensions.finishWithResult
import com.zalmefen.adr.common.other.extensions.goToHomeActivity
import com.zalmefen.offers241.utils.EventKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The fragment is its own click listener, and onClick tells the clicked views apart by comparing
 * them with lookups in the current layout.
 */
class PasswordFragment : BaseFragment(), View.OnClickListener {

    lateinit var authViewModel: AuthenticationViewModel
    /**
     * Stays empty until onCreate copies the "phone" argument, and stays empty if the fragment has
     * no arguments bundle, because all the checks run only inside arguments?.let.
     */
    private var phone: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.classLoader = PasswordFragmentArgs::class.java.classLoader
            // A bundle without a "phone" key, or with a null value for it, throws
            // IllegalArgumentException here, so a missing number fails when the fragment is
            // created rather than later at login.
            if (!it.containsKey("phone")) {
                throw IllegalArgumentException("Required argument \"phone\" is missing and does not have an android:defaultValue")
            }
            val phoneArg = it.getString("phone")
                ?: throw IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.")
            val safeArgs = PasswordFragmentArgs(phoneArg)
            phone = safeArgs.phone
        }


        AnalyticsLogger.trackScreenView(AnalyticsKeys.login)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_password, container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model must exist before observeLogin and setupViews run, because both use the
        // lateinit authViewModel and would throw if it were still unset.
        authViewModel = obtainViewModel(AuthenticationViewModel::class.java)
        bindViewModel(authViewModel)
        observeLogin()
        setupViews()
    }

    override fun observeLogin() {
        super.observeLogin()
        // Observing with viewLifecycleOwner ties the observer to the fragment's view rather than
        // to the fragment. A null event, null content or null data leaves the screen unchanged.
        authViewModel.loginResult.observe(viewLifecycleOwner, Observer {
            val response = it?.getContentIfNotHandled()
            val offerModel = response?.data
            if (offerModel != null) {
                BlueSharedStorage.saveLoginData(offerModel)
                AppboyUserSync(context?.applicationContext!!).updateUser()
                AnalyticsEvents.logScreenFullDetails(
                    EventKeys.sourceKey(),
                    EventKeys.screenKey(),
                    screenName()
                )
                NotificationSender(requireContext().applicationContext).sendNotification()

                // The request code comes from the hosting activity's intent and defaults to 0 when
                // the extra or the activity is missing. A positive value, for example 5, finishes
                // the activity with a result; 0 or a negative value opens the home activity.
                val requestCode = activity?.intent?.getIntExtra("arg_request_code", 0) ?: 0
                offerModel.user_profile

                if (requestCode > 0) {
                    val locationId = BlueSharedStorage.getLocationId()
                    BlueSharedStorage.setLocationId(locationId)
                    BlueSharedStorage.setLocationName(BlueSharedStorage.getLocationName())
                    BlueSharedStorage.setLocationCurrency(BlueSharedStorage.getLocationCurrency())
                    activity?.finishWithResult()
                } else {
                    BlueSharedStorage.setLocationIdValue(BlueSharedStorage.getLocationIdValue())
                    BlueSharedStorage.setLocationNameValue(BlueSharedStorage.getLocationNameValue())
                    BlueSharedStorage.setLocationCurrencyValue(BlueSharedStorage.getLocationCurrencyValue())
                    activity?.goToHomeActivity()
                }
            }

        })
    }


    override fun setupViews() {
        super.setupViews()
        // The safe calls let the layout lack these rows without crashing, and the rows found are
        // hidden on this screen.
        requireView().findViewById<LinearLayout>(R.id.llHiddenFirst)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.llHiddenSecond)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.llHiddenThird)?.visibility = View.GONE
        requireView().findViewById<Button>(R.id.btnLogin).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvForgotPassword).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        // The watcher keeps a reference to this fragment and validates again after each edit, so
        // the error label hides as soon as any text is typed.
        requireView().findViewById<EditText>(R.id.etPassword).addTextChangedListener(
            PasswordTextWatcher(
                this
            )
        )

        // Both views are looked up again on every toggle rather than captured. Checked shows the
        // text in plain form and marks the box selected, while unchecked masks it again.
        requireView().findViewById<AppCompatCheckBox>(R.id.ivShowHide)
            .setOnCheckedChangeListener { _, isChecked ->
                val cbPwd = requireView().findViewById<AppCompatCheckBox>(R.id.ivShowHide)
                val etPwd = requireView().findViewById<EditText>(R.id.etPassword)

                if (isChecked) {
                    cbPwd.isSelected=true
                    etPwd.transformationMethod=HideReturnsTransformationMethod.getInstance()
                } else {
                    cbPwd.isSelected=false
                    etPwd.transformationMethod=PasswordTransformationMethod.getInstance()

                }

                // to place cursor at the end of text in EditText
                etPwd.setSelection(etPwd.text.length)
            }

        EditTextUtils.configure(requireView().findViewById<EditText>(R.id.etPassword))

    }


    /**
     * A view matches only if it is the same instance returned by the lookup in the current layout,
     * so clicks from any other view fall through and do nothing.
     */
    override fun onClick(view: View) {
        when (view) {
            requireView().findViewById<TextView>(R.id.tvForgotPassword) -> {
                AnalyticsLogger.trackScreenAction(AnalyticsKeys.login, AnalyticsKeys.clickForgot)
                findNavController().navigate(AuthNavDirections.actionResetPassWord(phone))
            }
            requireView().findViewById<Button>(R.id.btnLogin) -> {
                // An empty field makes validatePassword(false) show the error label and return
                // false, so no captcha or login request starts.
                if (validatePassword(false)) {
                    AnalyticsLogger.trackScreenAction(AnalyticsKeys.login, AnalyticsKeys.clickLogin)
                    AnalyticsEvents.logScreenEvent(EventKeys.sourceKey(),EventKeys.actionKey(),screenName())
                    // The password is read when a callback fires, not at click time. Without
                    // captcha it logs in without a token; with a token it logs in with it.
                    // Loading is shown only when captcha is enabled and is cleared on failure.
                    ReCaptchaManager.fetchToken(requireContext(),lifecycleScope, object  : ReCaptchaManager.CaptchaListener{
                        override fun onEnabled() {
                           showLoading(true)
                        }

                        override fun onDisabled() {
                            // This callback uses requireView, which throws if the view is gone.
                            // onTokenReceived below uses the nullable view and returns instead, so
                            // a token that arrives after the view is destroyed is dropped without
                            // a login.
                            val password = requireView().findViewById<EditText>(R.id.etPassword).text.toString()
                            authViewModel.login(phone, password)
                        }

                        override fun onTokenReceived(recaptchaToken: String) {
                            val password = this@PasswordFragment.view?.findViewById<EditText>(R.id.etPassword)?.text?.toString() ?: return
                            authViewModel.login(phone, password, recaptchaToken)
                        }

                        override fun onFailure() {
                            showLoading(false)

                        }

                    })

                }

            }
            requireView().findViewById<ImageView>(R.id.ivBack) -> {
                goBack()
            }


        }
    }

    /**
     * The two modes differ only for an empty field. From the watcher, empty text hides the error
     * and returns true, so clearing the field while typing shows no error. From a click, empty
     * text shows the error and returns false. Non-empty text hides the error and returns true in
     * both modes. For example, deleting every character hides the label, and tapping login
     * afterwards shows it.
     */
    private fun validatePassword(fromTextWatcher: Boolean): Boolean {
        val password = requireView().findViewById<EditText>(R.id.etPassword).text.toString()
        if (fromTextWatcher) {
            if (password.isEmpty()) {
                requireView().findViewById<TextView>(R.id.tvPasswordError).visibility = View.GONE
                return true
            }
        }
        if (requireView().findViewById<EditText>(R.id.etPassword).text.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tvPasswordError).visibility = View.GONE
            return true
        } else {
            requireView().findViewById<TextView>(R.id.tvPasswordError).visibility = View.VISIBLE
        }
        return false
    }

    companion object {
        /**
         * Nested in the companion object, so it holds only the fragment it is given explicitly and
         * has no implicit outer reference.
         */
        private class PasswordTextWatcher(private val passwordFragment: PasswordFragment) :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Validation is posted to the main dispatcher, so it runs on the main thread after
                // afterTextChanged has returned rather than inside it.
                GlobalScope.launch(Dispatchers.Main) {
                    validateFromTextChange(passwordFragment)
                }
            }
        }

        /**
         * Gives the watcher access to the private validatePassword and always passes true, so that
         * an empty field hides the error instead of showing it.
         */
        private fun validateFromTextChange(passwordFragment: PasswordFragment) =
            passwordFragment.validatePassword(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
