/*
 * Runs the account-creation screen. It checks a form of first and last name, email, password and
 * its confirmation, country of residence, interest categories and a terms checkbox, then sends a
 * registration request through AuthenticationViewModel and reacts to the result. Each input keeps
 * its own validity flag, which text watchers, focus changes and dialog callbacks update, and each
 * update calls isFormValid to enable or disable the action button. The action button builds a JSON
 * body from the trimmed inputs and launches register with the access token and phone taken from
 * the navigation arguments. The registerResult observer stores the returned profile, tier and
 * token, fires tracking and notification calls, then navigates to a success dialog.
 */
package com.zalmefen.adr.authentication.views.fragments

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.zalmefen.adr.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.zalmefen.adr.authentication.viewmodels.AuthenticationViewModel
import com.zalmefen.adr.common.base.BaseFragment
import com.zalmefen.adr.common.base.Event
import com.zalmefen.adr.common.models.model.Country
import com.zalmefen.adr.common.models.model.InterestedCategory
import com.zalmefen.adr.common.other.AnalyticsEvents
import com.zalmefen.adr.common.other.controller.AppboyUserSync
import com.zalmefen.adr.common.other.controller.BranchInitializer
import com.zalmefen.adr.common.other.controller.KochavaTracker
import com.zalmefen.adr.common.other.controller.NotificationSender
import com.zalmefen.adr.common.other.locale.BlueConfigPref
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.common.other.locale.InputValidator
import com.zalmefen.adr.common.other.analytics.AnalyticsKeys
import com.zalmefen.adr.common.other.analytics.AnalyticsLogger
import com.zalmefen.adr.common.other.extensions.obtainViewModel
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.adr.common.view.customViews.CustomInputEditText
import com.zalmefen.adr.common.view.dialogs.CountrySelectionBottomSheet
import com.zalmefen.adr.authentication.views.dialogs.InterestedCategoryDialog
import com.zalmefen.adr.database.repository.CountryRepository
import com.zalmefen.adr.network.ParamKeys
import com.zalmefen.adr.network.responses.LoginResponse
import com.zalmefen.adr.network.responses.RegisterResponse
import com.zalmefen.offers241.utils.EventKeys
import io.branch.referral.util.BRANCH_STANDARD_EVENT
import io.branch.referral.util.BranchEvent
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Serves as click listener for the back button, the action button and the country and category
 * checkboxes and rows, and as focus listener for the five CustomInputEditText fields. Both roles
 * dispatch by comparing the incoming view by identity against views looked up by id.
 */
class CreateAccountFragment : BaseFragment(), View.OnClickListener,
    CustomInputEditText.FocusChangeListener {

    /**
     * Assigned in onViewCreated, so reading it any earlier, for example in onCreate, throws
     * because it is lateinit.
     */
    lateinit var authViewModel: AuthenticationViewModel
    /**
     * Token from the navigation arguments; onClick sends nothing unless both this and its
     * access_token are non-null.
     */
    private var accessToken: LoginResponse.AccessToken? = null
    /**
     * Holds the phone argument and is passed unchanged to register as the entry point.
     */
    private var entryPoint: String? = null
    /**
     * The six validity flags below start false, so the action button stays disabled until each
     * field has been checked; isFormValid ANDs them with the terms checkbox and the country flag.
     */
    private var firstNameValid = false
    private var lastNameValid = false
    private var emailValid = false
    private var passwordValid = false
    private var confirmPasswordValid = false
    /**
     * Set to true only in the country selection callback and never reset to false in this class.
     */
    private var corValid = false
    /**
     * Null until a country is picked; its code, or an empty string while it is null, goes into the
     * request.
     */
    private var countryOfResidence: Country? = null
    private var categoriesValid = false
    /**
     * Choices offered to the category dialog, built from the config asset list with nothing
     * preselected.
     */
    private val interestedCategories = ArrayList<InterestedCategory>()
    /**
     * Names last returned by the category dialog; each selection replaces them wholesale, and they
     * are sent as the interested-category value.
     */
    private val interestedCategoryNames = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // fromBundle parses the same bundle once per argument. With no arguments both fields stay
        // null, and registration can never be sent.
        arguments?.let {
            accessToken = CreateAccountFragmentArgs.fromBundle(it).accessToken
            entryPoint = CreateAccountFragmentArgs.fromBundle(it).phone
        }
        // Logs the register screen view once per fragment creation, not once per view creation.
        AnalyticsLogger.trackScreenView(AnalyticsKeys.register)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching; the fragment machinery attaches the returned view to
        // container itself.
        return inflater.inflate(R.layout.fragment_creat_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: observe and setupObservers read authViewModel, so it must be set first,
        // and setupViews then wires listeners whose onClick path calls into it.
        authViewModel = obtainViewModel(AuthenticationViewModel::class.java)
        observe(authViewModel)
        setupObservers()
        setupViews()
    }

    override fun setupObservers() {
        super.setupObservers()
        // Observed with viewLifecycleOwner, so the callback stops when the view is destroyed and
        // is registered again on the next onViewCreated.
        authViewModel.registerResult.observe(
            viewLifecycleOwner
        ) { event: Event<RegisterResponse?>? ->
            event?.let {
                // Only non-null content from getContentIfNotHandled is acted on, so a null event
                // or null content leaves the screen unchanged.
                it.getContentIfNotHandled()?.let { response ->
                    response.data?.user_profile?.let { BlueSharedStorage.saveUserProfile(it) }
                    response.data?.user_tier?.let { BlueSharedStorage.saveUserTier(it) }
                    BlueSharedStorage.saveAccessToken(response.data?.auth)
                    var requestCode: Int
                    requestCode =
                        activity?.intent?.getIntExtra("arg_request_code", 0) ?: 0
                    // A positive request code writes location id, name and currency back from the
                    // plain getters; zero or a negative value copies them from the ...Value
                    // getters instead.
                    if (requestCode > 0) {
                        BlueSharedStorage.setLocationId(BlueSharedStorage.getLocationId())
                        BlueSharedStorage.setLocationName(BlueSharedStorage.getLocationName())
                        BlueSharedStorage.setLocationCurrency(BlueSharedStorage.getLocationCurrency())
                    } else {
                        BlueSharedStorage.setLocationId(BlueSharedStorage.getLocationIdValue())
                        BlueSharedStorage.setLocationName(BlueSharedStorage.getLocationNameValue())
                        BlueSharedStorage.setLocationCurrency(BlueSharedStorage.getLocationCurrencyValue())
                    }
                    // The user-sync, tracker and notification helpers all get the application
                    // context rather than the fragment's, and they all run before navigation.
                    AppboyUserSync(requireContext().applicationContext).updateUser()
                    KochavaTracker.sendDefaultEvent()
                    var context = BranchInitializer(requireContext().applicationContext)
                    // The registration-complete event is logged only when storage reports a
                    // logged-in user, with the stored user id sent as a string property.
                    if (BlueSharedStorage.isLoggedIn()) {
                        BranchEvent(BRANCH_STANDARD_EVENT.COMPLETE_REGISTRATION)
                            .addCustomDataProperty(
                                "user_id",
                                BlueSharedStorage.getUserId().toString()
                            )
                            .logEvent(context.context)
                    }
                    // end branch code
                    AnalyticsEvents.logScreenDetails(
                        EventKeys.getScreenName(),
                        EventKeys.getScreenDetails(),
                        fragmentName
                    )
                    NotificationSender(requireContext().applicationContext).sendNotification()
                    // The success text fills a format string with the returned first name and is
                    // carried to the success dialog as a navigation argument.
                    val successMessage = String.format(
                        getString(R.string.create_account_success),
                        response.data?.user_profile?.first_name
                    )
                    findNavController().navigate(
                        CreateAccountFragmentDirections
                            .actionCreateAccountFragmentToSuccessCreateAccountDialog(
                                successMessage
                            )
                    )
                }
            }
        }
    }

    override fun setupViews() {
        super.setupViews()
        // Returning false leaves every touch unconsumed, so the scroll view keeps its normal
        // scrolling.
        requireView().findViewById<ScrollView>(R.id.scrollView)
            .setOnTouchListener(View.OnTouchListener { _, _ -> false })
        requireView().findViewById<ImageView>(R.id.ivHeader)
            .setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.register_header_bg_2
                )
            )
        requireView().findViewById<CustomInputEditText>(R.id.etFirstName).setFocusChangeListener(this)
        requireView().findViewById<CustomInputEditText>(R.id.etLastName).setFocusChangeListener(this)
        requireView().findViewById<CustomInputEditText>(R.id.etEmail).setFocusChangeListener(this)
        requireView().findViewById<CustomInputEditText>(R.id.etPassword).setFocusChangeListener(this)
        requireView().findViewById<CustomInputEditText>(R.id.etConfirmPassword).setFocusChangeListener(this)
        CommonUtils.disableTextActionMode(requireView().findViewById<CustomInputEditText>(R.id.etPassword).editText)
        CommonUtils.disableTextActionMode(requireView().findViewById<CustomInputEditText>(R.id.etConfirmPassword).editText)
        // Names accept only letters and spaces
        val filter = InputFilter { source, start, end, _, _, _ ->
            for (index in start until end) {
                // One failing character anywhere in source[start, end) rejects the whole insertion
                // by returning an empty string. Pasting Ann3 inserts nothing because 3 fails,
                // while Ann Lee passes, and the null at the end keeps the input as typed.
                if (!Character.isLetter(source[index]) && !Character.isSpaceChar(source[index])) {
                    return@InputFilter ""
                }
            }
            null
        }
        // Assigning the array replaces any filters the field already had, including any length
        // limit from the layout.
        requireView().findViewById<CustomInputEditText>(R.id.etFirstName).editText.filters =
            arrayOf(filter)
        requireView().findViewById<CustomInputEditText>(R.id.etLastName).editText.filters =
            arrayOf(filter)
        requireView().findViewById<CustomInputEditText>(R.id.etFirstName).editText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Each name watcher reads the whole field rather than s, stores the validator
                // result in its flag and updates the button; the error text itself appears only
                // when focus is lost.
                override fun afterTextChanged(s: Editable?) {
                    val firstName = requireView().findViewById<CustomInputEditText>(R.id.etFirstName)
                        .getEditText().text.toString()
                    firstNameValid = InputValidator.isValidName(firstName)
                    requireView().findViewById<Button>(R.id.btnAction)
                        .setEnabled(isFormValid())
                }
            })
        requireView().findViewById<CustomInputEditText>(R.id.etLastName).editText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    val lastName = requireView().findViewById<CustomInputEditText>(R.id.etLastName)
                        .getEditText().text.toString()
                    lastNameValid = InputValidator.isValidName(lastName)
                    requireView().findViewById<Button>(R.id.btnAction)
                        .setEnabled(isFormValid())
                }
            })
        requireView().findViewById<CustomInputEditText>(R.id.etEmail).editText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    val email = requireView().findViewById<CustomInputEditText>(R.id.etEmail)
                        .getEditText().text.toString()
                    // An invalid email changes only the flag and the button here; its error
                    // message waits for focus loss.
                    emailValid = InputValidator.isValidEmail(email)
                    requireView().findViewById<Button>(R.id.btnAction)
                        .setEnabled(isFormValid())
                }
            })
        requireView().findViewById<CustomInputEditText>(R.id.etPassword).editText
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    val password = requireView().findViewById<CustomInputEditText>(R.id.etPassword)
                        .getEditText().text.toString()
                    // The five requirement icons are refreshed on every keystroke with validity
                    // false, so each shows a tick or a cross. The lookahead patterns match when
                    // the class occurs anywhere in the text: Abcdefg1 ticks upper case, lower case
                    // and digit, and its length of 8 ticks the minimum.
                    setRequirementIcon(
                        password.contains(Regex(InputValidator.specialCharPattern)), false,
                        requireView().findViewById(R.id.tvSepecialCharacter)
                    )
                    setRequirementIcon(
                        password.contains(Regex("(?=.*[A-Z])")), false,
                        requireView().findViewById(R.id.tvUpperCase)
                    )
                    setRequirementIcon(
                        password.contains(Regex("(?=.*[a-z])")), false,
                        requireView().findViewById(R.id.tvLowerCase)
                    )
                    setRequirementIcon(
                        password.contains(Regex("(?=.*[0-9])")), false,
                        requireView().findViewById(R.id.tvIncludeNo)
                    )
                    // Length is measured after trimming, so Abcdef1 followed by a space counts as
                    // 7 and shows a cross.
                    setRequirementIcon(
                        password.trim().length >= 8, false,
                        requireView().findViewById(R.id.tvMinLenght)
                    )
                    // passwordValid comes from InputValidator alone, not from the five icon checks
                    // above.
                    passwordValid = InputValidator.isValidPassword(password)
                    // Recomputing the match here keeps confirmPasswordValid right when the
                    // password is edited after the confirmation was typed.
                    confirmPasswordValid = InputValidator.passwordsMatch(
                        password,
                        requireView().findViewById<CustomInputEditText>(R.id.etConfirmPassword)
                            .getEditText().text.toString()
                    )
                    requireView().findViewById<Button>(R.id.btnAction)
                        .setEnabled(isFormValid())
                }
            })
        requireView().findViewById<CustomInputEditText>(R.id.etConfirmPassword).editText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    val confirmPassword = requireView().findViewById<CustomInputEditText>(R.id.etConfirmPassword)
                        .getEditText().text
                    // An empty confirmation updates the button and then returns early.
                    if (confirmPassword.isEmpty()) {
                        confirmPasswordValid = false
                        requireView().findViewById<TextView>(R.id.tvConPasswordError).setVisibility(View.VISIBLE)
                        requireView().findViewById<TextView>(R.id.tvConPasswordError)
                            .setText(requireContext().resources.getString(R.string.confirm_assword_error))
                        requireView().findViewById<Button>(R.id.btnAction)
                            .setEnabled(isFormValid())
                        return
                    }
                    // The error is hidden only when the confirmation has the same length as the
                    // password and the validator reports a match; otherwise the mismatch message
                    // replaces any earlier text.
                    confirmPasswordValid = InputValidator.passwordsMatch(
                        requireView().findViewById<CustomInputEditText>(R.id.etPassword)
                            .getEditText().text.toString(),
                        requireView().findViewById<CustomInputEditText>(R.id.etConfirmPassword)
                            .getEditText().text.toString()
                    )
                    if (editable.toString().length == requireView().findViewById<CustomInputEditText>(
                            R.id.etPassword
                        ).getEditText().text.length && confirmPasswordValid
                    ) {
                        requireView().findViewById<TextView>(R.id.tvConPasswordError)
                            .setVisibility(View.GONE)
                    } else {
                        requireView().findViewById<TextView>(R.id.tvConPasswordError)
                            .setVisibility(View.VISIBLE)
                        requireView().findViewById<TextView>(R.id.tvConPasswordError)
                            .setText(
                                requireContext().resources.getString(R.string.confirm_password_and_password_invalid_msg)
                            )
                    }
                    confirmPasswordValid = InputValidator.passwordsMatch(
                        requireView().findViewById<CustomInputEditText>(R.id.etPassword)
                            .getEditText().text.toString(),
                        requireView().findViewById<CustomInputEditText>(R.id.etConfirmPassword)
                            .getEditText().text.toString()
                    )
                    requireView().findViewById<Button>(R.id.btnAction)
                        .setEnabled(isFormValid())
                }
            })
        setupTermsText()
        requireView().findViewById<TextView>(R.id.tvEmployeeOrResident)
            .setText(CommonUtils.parseHtml(getString(R.string.employee_or_resident)))
        // Back, the action button, both checkboxes and both rows share onClick, which tells them
        // apart by identity.
        requireView().findViewById<ImageView>(R.id.ivBack)
            .setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnAction)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatCheckBox>(R.id.checkboxCountryOfResidence)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatCheckBox>(R.id.checkboxInterestedCategory)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llCountryOfResidence)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llInterestedCategory)
            .setOnClickListener(this)
        // Switching the transformation method shows or hides the password. The selection is then
        // set to the text length so the cursor sits after the last character, and both directions
        // log the same show-password event.
        requireView().findViewById<AppCompatCheckBox>(R.id.ivShowHide)
            .setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
                AnalyticsLogger.trackScreenEvent(AnalyticsKeys.register, AnalyticsKeys.clickShowPassword)
                if (isChecked) {
                    requireView().findViewById<AppCompatCheckBox>(R.id.ivShowHide)
                        .setSelected(true)
                    requireView().findViewById<CustomInputEditText>(R.id.etPassword)
                        .getEditText()
                        .setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                    requireView().findViewById<CustomInputEditText>(R.id.etPassword)
                        .getEditText()
                        .setSelection(
                            requireView().findViewById<CustomInputEditText>(R.id.etPassword)
                                .getEditText().text.length
                        )
                } else {
                    requireView().findViewById<AppCompatCheckBox>(R.id.ivShowHide)
                        .setSelected(false)
                    requireView().findViewById<CustomInputEditText>(R.id.etPassword)
                        .getEditText()
                        .setTransformationMethod(PasswordTransformationMethod.getInstance())
                    requireView().findViewById<CustomInputEditText>(R.id.etPassword)
                        .getEditText()
                        .setSelection(
                            requireView().findViewById<CustomInputEditText>(R.id.etPassword)
                                .getEditText().text.length
                        )
                }
            }
        // Works like the password toggle for the confirmation field and logs the same analytics
        // key.
        requireView().findViewById<AppCompatCheckBox>(R.id.ivConfirmShowHide)
            .setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
                AnalyticsLogger.trackScreenEvent(AnalyticsKeys.register, AnalyticsKeys.clickShowPassword)
                if (isChecked) {
                    requireView().findViewById<AppCompatCheckBox>(R.id.ivConfirmShowHide)
                        .setSelected(true)
                    requireView().findViewById<CustomInputEditText>(R.id.etConfirmPassword)
                        .getEditText()
                        .setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                    requireView().findViewById<CustomInputEditText>(R.id.etConfirmPassword)
                        .getEditText()
                        .setSelection(
                            requireView().findViewById<CustomInputEditText>(R.id.etConfirmPassword)
                                .getEditText().text.length
                        )
                } else {
                    requireView().findViewById<AppCompatCheckBox>(R.id.ivConfirmShowHide)
                        .setSelected(false)
                    requireView().findViewById<CustomInputEditText>(R.id.etConfirmPassword)
                        .getEditText()
                        .setTransformationMethod(PasswordTransformationMethod.getInstance())
                    requireView().findViewById<CustomInputEditText>(R.id.etConfirmPassword)
                        .getEditText()
                        .setSelection(
                            requireView().findViewById<CustomInputEditText>(R.id.etConfirmPassword)
                                .getEditText().text.length
                        )
                }
            }
        // The terms checkbox is part of isFormValid, so each change re-evaluates the button.
        requireView().findViewById<AppCompatCheckBox>(R.id.checkbox_new_user)
            .setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                requireView().findViewById<AppCompatCheckBox>(R.id.checkbox_new_user).setSelected(isChecked)
                requireView().findViewById<Button>(R.id.btnAction)
                    .setEnabled(isFormValid())
            }
        // This checkbox only mirrors its checked state into selected; it feeds neither isFormValid
        // nor the request body.
        requireView().findViewById<AppCompatCheckBox>(R.id.checkboxEmployeeOrResident)
            .setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                requireView().findViewById<AppCompatCheckBox>(R.id.checkboxEmployeeOrResident).setSelected(isChecked)
            }
        // A null asset list becomes an empty one, which leaves the category dialog with no
        // options.
        val categories = BlueConfigPref.getAssetInfo()
        addCategories(if (categories != null) categories else ArrayList())
        // The country sheet lists the stored countries: fill them from the bundled file when stale.
        CountryRepository(requireContext()).updateLocalCache()
    }

    /**
     * Turns the two link phrases inside the terms sentence into clickable gray spans that open the
     * licence or privacy page. Positions come from a case-insensitive indexOf of each link string,
     * so both strings must occur in the sentence; if one is missing its start is -1 and setSpan
     * throws. For example, a phrase found at index 13 with length 26 spans 13 to 39, end
     * exclusive. Only the first occurrence of each phrase is linked.
     */
    private fun setupTermsText() {
        val stringValue = getString(R.string.i_accept_end_user_and_privacy_policy)
        val mString = SpannableString(stringValue)
        val eulaClick: ClickableSpan = object : ClickableSpan() {
            // Titles are read through the nullable context, so a detached fragment yields a null
            // title, and navigateToWebView then does nothing.
            override fun onClick(widget: View) {
                navigateToWebView(
                    context?.resources?.getString(R.string.end_user_license_agreement),
                    BlueConfigPref.getLicenseAgreement()
                )
            }
        }
        val privacyClick: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                navigateToWebView(
                    context?.resources?.getString(R.string.privacypolicy),
                    BlueConfigPref.getPrivacyPolicy()
                )
            }
        }
        val eulaLink = requireContext().getString(R.string.end_user_license_agreement)
        val privacyLink = requireContext().getString(R.string.privacypolicy)
        val eulaStart = stringValue.indexOf(eulaLink, 0, true)
        val eulaEnd = eulaStart + eulaLink.length
        val privacyStart = stringValue.indexOf(privacyLink, 0, true)
        val privacyEnd = privacyStart + privacyLink.length
        // EXCLUSIVE_EXCLUSIVE stops the spans from growing when text is inserted at their edges.
        mString.setSpan(eulaClick, eulaStart, eulaEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mString.setSpan(privacyClick, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.gray_solid)), eulaStart, eulaEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.gray_solid)), privacyStart, privacyEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        requireView().findViewById<TextView>(R.id.tv_accept_terms)
            .setText(mString)
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the links
        // would not respond.
        requireView().findViewById<TextView>(R.id.tv_accept_terms)
            .setMovementMethod(LinkMovementMethod.getInstance())
    }

    /**
     * Appends one unselected InterestedCategory per name, using the name for both of its first two
     * fields; an empty list adds nothing.
     */
    private fun addCategories(categories: ArrayList<String>) {
        for (category in categories) {
            interestedCategories.add(InterestedCategory(category, category, false))
        }
    }

    // With validity set, the icon only gets the neutral tint instead of a tick or cross
    private fun setRequirementIcon(
        status: Boolean,
        validity: Boolean,
        textView: TextView
    ): Boolean {
        if (validity) {
            setIconTint(textView, ContextCompat.getColor(requireContext(), R.color.bg_color))
        } else {
            // Sets only the start drawable and clears the other three positions; the returned
            // value is the status passed in.
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (status) R.drawable.ic_correct else R.drawable.ic_invalid, 0, 0, 0
            )
        }
        return status
    }

    /**
     * Handles only EditText views. The identity checks compare v with the inner editText of each
     * CustomInputEditText. Gaining focus clears the field's icon and hides its error. Losing focus
     * shows the error and icon from the flag that the watchers have already computed.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (v is EditText) {
            if (hasFocus) {
                val focusedView = v
                // Removes the end icon set by setEditTextIcon, so the field looks neutral while it
                // is being edited.
                focusedView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                if (focusedView === requireView().findViewById<CustomInputEditText>(R.id.etFirstName)
                        .getEditText()
                ) {
                    requireView().findViewById<TextView>(R.id.tvFirstNameError).setVisibility(View.GONE)
                } else if (focusedView === requireView().findViewById<CustomInputEditText>(R.id.etLastName)
                        .getEditText()
                ) {
                    requireView().findViewById<TextView>(R.id.tvLastNameError).setVisibility(View.GONE)
                } else if (focusedView === requireView().findViewById<CustomInputEditText>(R.id.etEmail)
                        .getEditText()
                ) {
                    requireView().findViewById<TextView>(R.id.tvEmailError).setVisibility(View.GONE)
                } else if (focusedView === requireView().findViewById<CustomInputEditText>(R.id.etPassword)
                        .getEditText()
                ) {
                    // Focusing the password reveals the requirement list and recolors each
                    // existing start icon with the neutral tint.
                    requireView().findViewById<LinearLayout>(R.id.container_)
                        .setVisibility(View.VISIBLE)
                    setIconTint(
                        requireView().findViewById<TextView>(R.id.tvMinLenght),
                        ContextCompat.getColor(requireContext(), R.color.bg_color)
                    )
                    setIconTint(
                        requireView().findViewById<TextView>(R.id.tvLowerCase),
                        ContextCompat.getColor(requireContext(), R.color.bg_color)
                    )
                    setIconTint(
                        requireView().findViewById<TextView>(R.id.tvUpperCase),
                        ContextCompat.getColor(requireContext(), R.color.bg_color)
                    )
                    setIconTint(
                        requireView().findViewById<TextView>(R.id.tvIncludeNo),
                        ContextCompat.getColor(requireContext(), R.color.bg_color)
                    )
                    setIconTint(
                        requireView().findViewById<TextView>(R.id.tvSepecialCharacter),
                        ContextCompat.getColor(requireContext(), R.color.bg_color)
                    )
                    requireView().findViewById<TextView>(R.id.tvPasswordError).setVisibility(View.GONE)
                } else if (focusedView === requireView().findViewById<CustomInputEditText>(R.id.etConfirmPassword)
                        .getEditText()
                ) {
                    requireView().findViewById<TextView>(R.id.tvConPasswordError).setVisibility(View.GONE)
                }
            } else {
                if (v === requireView().findViewById<CustomInputEditText>(R.id.etFirstName)
                        .getEditText()
                ) {
                    // The message is chosen from the trimmed text, while the flag came from the
                    // untrimmed text. Three spaces give the empty-field message; any other invalid
                    // name gives the validation message.
                    val firstName = requireView().findViewById<CustomInputEditText>(R.id.etFirstName)
                        .getEditText().text.toString().trim()
                    if (firstNameValid) {
                        requireView().findViewById<TextView>(R.id.tvFirstNameError).setVisibility(View.GONE)
                    } else {
                        if (firstName.isEmpty()) requireView().findViewById<TextView>(
                            R.id.tvFirstNameError
                        )
                            .setText(requireContext().resources.getString(R.string.first_name_error)) else requireView().findViewById<TextView>(
                            R.id.tvFirstNameError
                        )
                            .setText(requireContext().resources.getString(R.string.validation_first_name_error))
                        requireView().findViewById<TextView>(R.id.tvFirstNameError).setVisibility(View.VISIBLE)
                    }
                    setEditTextIcon(firstNameValid, v)
                } else if (v === requireView().findViewById<CustomInputEditText>(R.id.etLastName)
                        .getEditText()
                ) {
                    // Follows the first-name rules, using the last-name flag and messages.
                    val lastName = requireView().findViewById<CustomInputEditText>(R.id.etLastName)
                        .getEditText().text.toString().trim()
                    if (lastNameValid) {
                        requireView().findViewById<TextView>(R.id.tvLastNameError).setVisibility(View.GONE)
                    } else {
                        if (lastName.isEmpty()) requireView().findViewById<TextView>(
                            R.id.tvLastNameError
                        )
                            .setText(requireContext().resources.getString(R.string.last_name_error)) else requireView().findViewById<TextView>(
                            R.id.tvLastNameError
                        )
                            .setText(requireContext().resources.getString(R.string.validation_last_name_error))
                        requireView().findViewById<TextView>(R.id.tvLastNameError).setVisibility(View.VISIBLE)
                    }
                    setEditTextIcon(lastNameValid, v)
                } else if (v === requireView().findViewById<CustomInputEditText>(R.id.etEmail)
                        .getEditText()
                ) {
                    val email = requireView().findViewById<CustomInputEditText>(R.id.etEmail)
                        .getEditText().text
                    // The empty case is checked before the flag and forces emailValid to false, so
                    // email_error shows instead of the format message.
                    if (email.isEmpty()) {
                        emailValid = false
                        requireView().findViewById<TextView>(R.id.tvEmailError).setVisibility(View.VISIBLE)
                        requireView().findViewById<TextView>(R.id.tvEmailError)
                            .setText(requireContext().resources.getString(R.string.email_error))
                    } else if (emailValid) {
                        requireView().findViewById<TextView>(R.id.tvEmailError).setVisibility(View.GONE)
                    } else {
                        requireView().findViewById<TextView>(R.id.tvEmailError).setVisibility(View.VISIBLE)
                        requireView().findViewById<TextView>(R.id.tvEmailError)
                            .setText(requireContext().resources.getString(R.string.email_validation_error))
                    }
                    setEditTextIcon(emailValid, v)
                } else if (v === requireView().findViewById<CustomInputEditText>(R.id.etPassword)
                        .getEditText()
                ) {
                    val password = requireView().findViewById<CustomInputEditText>(R.id.etPassword)
                        .getEditText().text
                    // An empty password marks all five requirements with crosses, shows
                    // password_error and keeps the requirement list visible.
                    if (password.isEmpty()) {
                        setRequirementIcon(false, false, requireView().findViewById(R.id.tvMinLenght))
                        setRequirementIcon(false, false, requireView().findViewById(R.id.tvLowerCase))
                        setRequirementIcon(false, false, requireView().findViewById(R.id.tvUpperCase))
                        setRequirementIcon(false, false, requireView().findViewById(R.id.tvIncludeNo))
                        setRequirementIcon(false, false, requireView().findViewById(R.id.tvSepecialCharacter))
                        passwordValid = false
                        requireView().findViewById<TextView>(R.id.tvPasswordError).setVisibility(View.VISIBLE)
                        requireView().findViewById<TextView>(R.id.tvPasswordError).setText(
                            requireContext().resources.getString(
                                R.string.password_error
                            )
                        )
                        requireView().findViewById<LinearLayout>(R.id.container_)
                            .setVisibility(View.VISIBLE)
                    } else {
                        // The flag is recomputed here rather than taken from the watcher; a valid
                        // password hides both the error and the requirement list.
                        passwordValid = InputValidator.isValidPassword(
                            requireView().findViewById<CustomInputEditText>(R.id.etPassword)
                                .getEditText().text.toString()
                        )
                        if (passwordValid) {
                            requireView().findViewById<TextView>(R.id.tvPasswordError)
                                .setVisibility(View.GONE)
                            requireView().findViewById<LinearLayout>(R.id.container_)
                                .setVisibility(View.GONE)
                        } else {
                            requireView().findViewById<TextView>(R.id.tvPasswordError)
                                .setVisibility(View.VISIBLE)
                            // An invalid password redraws the five icons with the same checks the
                            // watcher uses, then shows invalid_password.
                            setRequirementIcon(
                                requireView().findViewById<CustomInputEditText>(R.id.etPassword)
                                    .getEditText().text.toString()
                                    .contains(Regex(InputValidator.specialCharPattern)), false,
                                requireView().findViewById(R.id.tvSepecialCharacter)
                            )
                            setRequirementIcon(
                                requireView().findViewById<CustomInputEditText>(R.id.etPassword)
                                    .getEditText().text.toString()
                                    .contains(Regex("(?=.*[A-Z])")), false,
                                requireView().findViewById(R.id.tvUpperCase)
                            )
                            setRequirementIcon(
                                requireView().findViewById<CustomInputEditText>(R.id.etPassword)
                                    .getEditText().text.toString()
                                    .contains(Regex("(?=.*[a-z])")), false,
                                requireView().findViewById(R.id.tvLowerCase)
                            )
                            setRequirementIcon(
                                requireView().findViewById<CustomInputEditText>(R.id.etPassword)
                                    .getEditText().text.toString()
                                    .contains(Regex("(?=.*[0-9])")), false,
                                requireView().findViewById(R.id.tvIncludeNo)
                            )
                            setRequirementIcon(
                                (requireView().findViewById<CustomInputEditText>(R.id.etPassword).getEditText().text.toString()
                                    .trim().length >= 8),
                                false,
                                requireView().findViewById(R.id.tvMinLenght)
                            )
                            requireView().findViewById<TextView>(R.id.tvPasswordError)
                                .setText(requireContext().resources.getString(R.string.invalid_password))
                            requireView().findViewById<LinearLayout>(R.id.container_)
                                .setVisibility(View.VISIBLE)
                        }
                    }
                    // On focus loss, only the password branch re-evaluates the button.
                    requireView().findViewById<Button>(R.id.btnAction)
                        .setEnabled(isFormValid())
                }
            }
        }
    }

    // Also shows or hides the country of residence error once the other fields are valid
    private fun isFormValid(): Boolean {
        // Because && short-circuits from left to right, the country error is shown or hidden only
        // once all six flags and the terms checkbox pass; if any of them is false, tvCORError
        // keeps its last visibility. Example: all fields valid, terms checked and no country
        // picked returns false and shows the error.
        return firstNameValid && lastNameValid && emailValid && passwordValid && confirmPasswordValid && categoriesValid && (requireView().findViewById<AppCompatCheckBox>(
            R.id.checkbox_new_user
        ).isChecked && if (corValid) {
            requireView().findViewById<TextView>(R.id.tvCORError).setVisibility(View.GONE)
            true
        } else {
            requireView().findViewById<TextView>(R.id.tvCORError).setVisibility(View.VISIBLE)
            false
        })
    }

    override fun onClick(view: View?) {
        // The action path sends a request only when isFormValid returns true, and that call also
        // updates the country error.
        if (view === requireView().findViewById<Button>(R.id.btnAction)) {
            var isValid = false
            if (isFormValid()) {
                if (requireView().findViewById<AppCompatCheckBox>(R.id.checkbox_new_user).isChecked) {
                    isValid = true
                } else {
                    showMessage(getString(R.string.please_review_and_accept_end_user_license))
                }
            }
            if (isValid) {
                AnalyticsLogger.trackScreenEvent(AnalyticsKeys.register, AnalyticsKeys.clickRegister)
                AnalyticsEvents.logScreenEvent(
                    EventKeys.getScreenName(),
                    EventKeys.getEventName(),
                    fragmentName
                )
                // With a null token or a null access_token, nothing is sent and no loading is
                // shown.
                accessToken?.let { key ->
                    key.access_token?.let { mAuth ->
                        val firstName =
                            requireView().findViewById<CustomInputEditText>(R.id.etFirstName)
                                .getEditText().text.toString()
                                .trim()
                        val lastName =
                            requireView().findViewById<CustomInputEditText>(R.id.etLastName)
                                .getEditText().text.toString()
                                .trim()
                        val email =
                            requireView().findViewById<CustomInputEditText>(R.id.etEmail)
                                .getEditText().text.toString()
                                .trim()
                        // Values are trimmed before sending, while the watchers validated the
                        // untrimmed password, so a password with spaces at its edges is sent
                        // without them.
                        val password =
                            requireView().findViewById<CustomInputEditText>(R.id.etPassword)
                                .getEditText().text.toString()
                                .trim()
                        val confirmPassword =
                            requireView().findViewById<CustomInputEditText>(R.id.etConfirmPassword)
                                .getEditText().text.toString()
                                .trim()
                        // Both consent flags come from the same terms checkbox, so they are always
                        // equal: 1 when it is checked, 0 otherwise.
                        val termsAndConditions =
                            if (requireView().findViewById<AppCompatCheckBox>(R.id.checkbox_new_user).isChecked) "1" else "0"
                        val privacyPolicy =
                            if (requireView().findViewById<AppCompatCheckBox>(R.id.checkbox_new_user).isChecked) "1" else "0"
                        val corCode = countryOfResidence?.code ?: ""

                        showLoading(true)
                        val requestObject = JSONObject().apply {
                            put(ParamKeys.firstNameKey, firstName)
                            put(ParamKeys.lastNameKey, lastName)
                            put(ParamKeys.emailKey, email)
                            put(ParamKeys.passwordKey, password)
                            put(ParamKeys.confirmPasswordKey, confirmPassword)
                            put(ParamKeys.gdprPrivacyPolicyKey, privacyPolicy)
                            put(ParamKeys.termsAndConditionsKey, termsAndConditions)
                            put(ParamKeys.countryOfResidenceKey, corCode)
                            put(ParamKeys.interestedCategoryKey, interestedCategoryNames)
                            // The referrer id is added only when storage holds a non-empty one.
                            if (!BlueSharedStorage.getReferrerId().isNullOrEmpty()) {
                                put(ParamKeys.referrerIdKey, BlueSharedStorage.getReferrerId())
                            }
                        }

                        // Launched in the view model's scope, so the call is not tied to this
                        // view; the outcome arrives through the registerResult observer in
                        // setupObservers.
                        authViewModel.viewModelScope.launch {
                            authViewModel.register(
                                mAuth,
                                requestObject,
                                entryPoint,
                                email,
                                corCode
                            )
                        }
                    }
                }
            }
        } else if (view === requireView().findViewById<ImageView>(R.id.ivBack)) {
            navigateBack()
        } else if (view === requireView().findViewById<AppCompatCheckBox>(R.id.checkboxCountryOfResidence) || view === requireView().findViewById<LinearLayout>(
                R.id.llCountryOfResidence
            )
        ) {
            // The sheet gets a title, -1 and the current choice, so a reopened sheet receives the
            // last picked country.
            val dialog = CountrySelectionBottomSheet.newInstance(
                requireContext().getString(R.string.country_of_residence), -1, countryOfResidence,
                object : CountrySelectionBottomSheet.OnCountrySelectedListener {
                    // Picking a country sets it valid and re-evaluates the button, which also
                    // hides the country error once the rest of the form passes.
                    override fun onCountrySelected(country: Country) {
                        countryOfResidence = country
                        corValid = true
                        requireView().findViewById<Button>(R.id.btnAction)
                            .setEnabled(isFormValid())
                    }
                }
            )
            // fragmentManager is nullable here; if it is null, the sheet is not shown.
            fragmentManager?.let { dialog.show(it, fragmentName) }
        } else if (view === requireView().findViewById<AppCompatCheckBox>(R.id.checkboxInterestedCategory) || view === requireView().findViewById<LinearLayout>(
                R.id.llInterestedCategory
            )
        ) {
            // The dialog receives the InterestedCategory list built in addCategories.
            val dialog = InterestedCategoryDialog.newInstance(
                interestedCategories,
                object : InterestedCategoryDialog.OnCategoriesSelectedListener {
                    override fun onCategoriesSelected(categoryNames: List<String>) {
                        // The selection replaces the previous names; an empty selection sets
                        // categoriesValid to false and leaves the chip group visible but empty.
                        interestedCategoryNames.clear()
                        interestedCategoryNames.addAll(categoryNames)
                        categoriesValid = interestedCategoryNames.isNotEmpty()
                        showAssetInfo(interestedCategoryNames)
                        requireView().findViewById<Button>(R.id.btnAction)
                            .setEnabled(isFormValid())
                    }
                }
            )
            fragmentManager?.let { dialog.show(it, fragmentName) }
        }
    }

    /**
     * Places the tick or cross at the end position and clears the start, top and bottom drawables.
     */
    private fun setEditTextIcon(status: Boolean, editText: EditText) {
        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0, if (status) R.drawable.ic_correct else R.drawable.ic_invalid, 0
        )
    }

    /**
     * A null title skips navigation; the url is passed through unchecked.
     */
    private fun navigateToWebView(title: String?, url: String) {
        title?.let {
            findNavController().navigate(
                CreateAccountFragmentDirections.actionCreateAccountFragmentToAuthContentWebViewDialog(it, url)
            )
        }
    }

    /**
     * Hides the heading and rebuilds the chip group from scratch on each call, so chips never pile
     * up across selections.
     */
    private fun showAssetInfo(assets: List<String>) {
        requireView().findViewById<TextView>(R.id.tvAssetInfoHead).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvAssetInfo).visibility = View.VISIBLE
        requireView().findViewById<ChipGroup>(R.id.chipAssetInfo).visibility = View.VISIBLE
        requireView().findViewById<ChipGroup>(R.id.chipAssetInfo).removeAllViews()
        for (assetName in assets) {
            val chip = LayoutInflater.from(requireContext())
                .inflate(R.layout.item_asset_info_chip, null, false) as Chip
            chip.text = assetName
            requireView().findViewById<ChipGroup>(R.id.chipAssetInfo).addView(chip)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * mutate gives this drawable its own state, so tinting does not recolor other views that
         * share the same icon. A null start drawable makes the call throw, and the catch then
         * leaves the icon unchanged.
         */
        private fun setIconTint(textView: TextView, colorResId: Int) {
            try {
                val icon = textView.compoundDrawablesRelative[0].mutate()
                CommonUtils.tintDrawableWithColor(icon, colorResId)
            } catch (e: Exception) {
                e.message
            }
        }
    }
}
