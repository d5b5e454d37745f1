/*
 * Runs a screen where the signed-in user sends loyalty points to a mobile number, from loading the
 * screen's texts to showing the success page. setupViews starts the detail fetch, and the detail
 * observer fills the screen and then asks for the country list. The points and phone text watchers
 * each set one validity flag, and the continue button is enabled only while both flags are true.
 * Continue copies the entered values into the detail's confirmation_screen, gets a captcha token
 * and asks authViewModel to check the number. A validated answer leads to handleConfirmation,
 * which gets a second token and starts the transfer; the transfer result updates the stored
 * balance and navigates to the success page.
 */
package com.zalmefen.adr.home.views.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.R
import com.zalmefen.adr.authentication.views.dialogs.CountryCodeDialog
import com.zalmefen.adr.authentication.viewmodels.AuthenticationViewModel
import com.zalmefen.adr.common.analytics.AnalyticsTracker
import com.zalmefen.adr.common.base.BaseFragment
import com.zalmefen.adr.common.captcha.ReCaptchaManager
import com.zalmefen.adr.common.models.model.Nationality
import com.zalmefen.adr.common.models.viewmodels.CountriesViewModel
import com.zalmefen.adr.common.other.locale.PhoneInputHelper
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.common.other.analytics.AnalyticsLogger
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.adr.common.views.custom.RoundedImageView
import com.zalmefen.adr.common.views.dialogs.CommonMessageDialog
import com.zalmefen.adr.common.views.state.UpdateSharedViewModel
import com.zalmefen.offers241.network.responses.TransPointsDetailResponse
import com.zalmefen.offers241.utils.EventKeys
import com.zalmefen.offers241.utils.TrackingEvents
import com.zalmefen.offers241.viewmodels.RedemptionViewModel
import com.zalmefen.offers241.views.adapters.DenominationAdapter
import java.util.ArrayList

/**
 * A single onClick serves all five views that setupViews registers, and it tells them apart by
 * comparing references.
 */
class TransferPointsFragment : BaseFragment(), View.OnClickListener {
    /**
     * viewModels() scopes these three to this fragment, so each new fragment instance gets fresh
     * ones.
     */
    private val viewModel: RedemptionViewModel by viewModels()
    private val authViewModel: AuthenticationViewModel by viewModels()
    /**
     * This one is shared with the hosting activity, so other screens in the flow can ask for user
     * and balance refreshes or emit closeTransferFlow, which this screen observes.
     */
    private val updateViewModel: UpdateSharedViewModel by activityViewModels()
    private val countriesViewModel: CountriesViewModel by viewModels()
    /**
     * Lazy, so the controller is first looked up on use, which happens only from observers and
     * clicks after the view is attached.
     */
    private val navController by lazy { findNavController() }

    /**
     * Null until the first non-empty countries emission; the countries observer acts only while
     * this is null, so a country the user picks is not replaced when the list is emitted again.
     */
    private var selectedCountry: Nationality? = null
    /**
     * Result of the last phone validation; together with pointsValid it decides whether continue
     * is enabled.
     */
    private var mobileValid = false
    private var pointsValid = false
    /**
     * Set by the detail observer. onClick writes the entered values into its confirmation_screen,
     * and the validateMobileResult observer reads that same object back.
     */
    private var transferDetail: TransPointsDetailResponse.TransferPointsDetail? = null
    private var pointsAdapter: DenominationAdapter? = null

    /**
     * Empty until the first countries emission fills it; the detail observer uses emptiness to
     * decide whether to fetch, and the country picker dialog lists it.
     */
    private var countries: ArrayList<Nationality> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs the screen-view event with the stored user profile values once per fragment
        // creation, not each time the view is rebuilt.
        AnalyticsTracker.logEvent(
            EventKeys.screenViewEvent(), bundleOf(
                "screen_name" to EventKeys.transferPointsScreenName(),
                "screen_class" to getScreenClass(),
                EventKeys.userIdParam() to BlueSharedStorage.getUserId(),
                EventKeys.userGroupParam() to BlueSharedStorage.getUserGroup(),
                EventKeys.tierParam() to BlueSharedStorage.getCurrentTier(),
                EventKeys.pointsBalanceParam() to BlueSharedStorage.getAvailablePoints(),
                EventKeys.nationalityParam() to BlueSharedStorage.getNationality(),
                EventKeys.genderParam() to BlueSharedStorage.getGender(),
                EventKeys.ageParam() to BlueSharedStorage.getDob(),
                EventKeys.languageParam() to BlueSharedStorage.getSystemLanguage(),
                EventKeys.cityParam() to BlueSharedStorage.getCityOfResidence(),
                EventKeys.membershipNumberParam() to BlueSharedStorage.getLmsMemberId(),
                EventKeys.loginStatusParam() to BlueSharedStorage.isLoggedIn()
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_transfer_points, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerViewModel(viewModel)
        registerViewModel(countriesViewModel)
        registerViewModel(authViewModel)

        // Observers are attached before setupViews, which ends by starting the detail fetch.
        setupObservers()
        setupViews()
    }

    override fun getStatusBarMode(): Int {
        return getDefaultStatusBarMode()
    }

    override fun setupObservers() {
        super.setupObservers()
        // Every detail emission binds the screen again. Countries are fetched only while the list
        // is still empty, so a second detail emission does not fetch them again once they are
        // loaded.
        viewModel.transferPointsDetail.observe(viewLifecycleOwner, Observer { detail ->
            transferDetail = detail
            bindDetail()
            if (countries.isEmpty()) {
                countriesViewModel.fetchCountries()
            }
        })
        viewModel.errorMessage.observe(viewLifecycleOwner, Observer {
            // getContentIfNotHandled hands out each message once, so the dialog is not shown again
            // when the view is rebuilt. Its action leaves the screen through
            // onMessageDialogAction.
            it.getContentIfNotHandled()?.let { message ->
                CommonMessageDialog.newInstance(
                    "", message, "", true,
                    object : CommonMessageDialog.ActionListener {
                        override fun onAction() {
                            onMessageDialogAction()
                        }
                    })
                    .show(childFragmentManager, null)
            }
        })

        countriesViewModel.countries.observe(viewLifecycleOwner, Observer { data ->
            if (selectedCountry == null) {
                // getOrNull(0) leaves selectedCountry null for an empty list. The block below is
                // then skipped and the countries field is still replaced, and a later emission can
                // pick a default again.
                selectedCountry = data.countries.getOrNull(0)
                countries = data.countries
                selectedCountry?.run {
                    // Shows the default country's code in tvCCS and sets up the phone field for
                    // that country.
                    PhoneInputHelper.applyCountry(
                        context,
                        this,
                        requireView().findViewById<View>(R.id.tvCCS) as TextView,
                        requireView().findViewById<View>(R.id.etPhoneNo) as EditText,
                        null
                    )

                    // Loads the flag for the default country by its short name, or by an empty
                    // name if it has none.
                    CommonUtils.loadFlagImage(
                        requireActivity(),
                        selectedCountry?.shortName ?: "",
                        requireView().findViewById<View>(R.id.ivFlag) as RoundedImageView
                    )
                }
            }
        })

        authViewModel.validateMobileResult.observe(viewLifecycleOwner, Observer {
            // A validated number goes on to the transfer with the confirmation_screen filled by
            // onClick; if the detail or its confirmation_screen is null, nothing happens.
            it.getContentIfNotHandled()?.let { validateResponse ->
                if (validateResponse.validated) {
                    // Number is valid: start the transfer
                    transferDetail?.confirmation_screen
                        ?.let { confirmationScreen ->
                            handleConfirmation(confirmationScreen)
                        }
                } else {
                    // A rejected number clears the flag, shows the server's message under the
                    // field and disables continue.
                    mobileValid = false
                    showMobileError(validateResponse.message)
                    requireView().findViewById<TextView>(R.id.tv_continue).isEnabled =
                        pointsValid && mobileValid
                }
            }

        })

        viewModel.transferResult.observe(viewLifecycleOwner, Observer {
            it.getContentIfNotHandled()?.let { transferredData ->
                try {
                    // Stores the new group, tier and balance from the transfer result. Any
                    // exception is only logged, so the success page is still shown even if storing
                    // or refreshing fails.
                    BlueSharedStorage
                        .saveGroupTierPoints(
                            transferredData.user_group,
                            transferredData.current_tier,
                            transferredData.current_balance
                        )
                    // Asks the shared model to refresh the user and the balance, so screens that
                    // observe it can update.
                    updateViewModel.refreshUser(true, false)
                    updateViewModel.refreshBalance()
                } catch (e: Exception) {
                    Log.e("TransferPointsFragment", "Updating stored balance after transfer failed", e)
                }
                // The transfer result travels to the success page as a navigation argument.
                val action = TransferPointsNavDirections.ActionToConfirmationSuccess(transferredData)
                navController.navigate(action)
            }
        })

        updateViewModel.closeTransferFlow.observe(viewLifecycleOwner,
            Observer {
                it.getContentIfNotHandled()?.run {
                    if (this) {
                        // Pops the back stack up to and including this destination, which removes
                        // the whole transfer flow when another screen emits true.
                        navController.popBackStack(R.id.transferPoints, true)
                    }
                }
            }
        )
    }

    override fun setupViews() {
        super.setupViews()
        // Continue, close, the two clear icons and the country code label all route to onClick.
        requireView().findViewById<View>(R.id.tv_continue).setOnClickListener(this)
        requireView().findViewById<View>(R.id.ivClose).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivStatusPoints).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvCCS).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivStatusMobile).setOnClickListener(this)

        // On first creation selectedCountry is still null and this is skipped. When the view is
        // rebuilt while the fragment lives on, the kept country is applied to the new views again.
        selectedCountry?.run {
            PhoneInputHelper.applyCountry(
                context,
                this,
                requireView().findViewById<View>(R.id.tvCCS) as TextView,
                requireView().findViewById<View>(R.id.etPhoneNo) as EditText,
                null
            )

            CommonUtils.loadFlagImage(
                requireActivity(),
                shortName ?: "",
                requireView().findViewById<View>(R.id.ivFlag) as RoundedImageView
            )
        }

        // Every edit, including setText from the clear icon and the denomination list, revalidates
        // the points.
        requireView().findViewById<EditText>(R.id.etEnterPoints).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onPointsChanged()
            }
        })

        // Every edit, including setText from the clear icon, revalidates the phone number.
        requireView().findViewById<EditText>(R.id.etPhoneNo).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onPhoneChanged()
            }
        })

        // Starts loading the detail. The result arrives through the detail observer, which binds
        // the screen and then triggers the country fetch.
        viewModel.fetchTransferPointsDetail()
    }

    /**
     * A non-null error switches the points box to the error background and shows the status icon
     * and message. Null restores the normal background and hides and clears both.
     */
    private fun showPointsError(error: String?) {
        if (error != null) {
            requireView().findViewById<LinearLayout>(R.id.llPoints).setBackgroundResource(
                R.drawable.enter_transfer_points_error_bg
            )
            requireView().findViewById<ImageView>(R.id.ivStatusPoints).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.pointsError).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.pointsError).text = error
        } else {
            requireView().findViewById<LinearLayout>(R.id.llPoints).setBackgroundResource(
                R.drawable.enter_transfer_points_bg
            )
            requireView().findViewById<ImageView>(R.id.ivStatusPoints).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.pointsError).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.pointsError).text = ""
        }
    }

    /**
     * Same pattern as showPointsError, applied to the phone number row and its message.
     */
    private fun showMobileError(error: String?) {
        if (error != null) {
            requireView().findViewById<ConstraintLayout>(R.id.rlNumber).setBackgroundResource(
                R.drawable.enter_transfer_points_error_bg
            )
            requireView().findViewById<ImageView>(R.id.ivStatusMobile).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.mobileError).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.mobileError).text = error
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.rlNumber).setBackgroundResource(
                R.drawable.enter_transfer_points_bg
            )
            requireView().findViewById<ImageView>(R.id.ivStatusMobile).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.mobileError).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.mobileError).text = ""
        }
    }

    override fun onClick(view: View) {
        when {
            // Views are looked up again on each click and matched by reference against the clicked
            // view.
            view === requireView().findViewById<TextView>(R.id.tv_continue) -> {
                // The flags are checked again here, not only through the button's enabled state.
                if (pointsValid && mobileValid) {
                    AnalyticsLogger.trackScreenEvent(TrackingEvents.transferPointsTitle, TrackingEvents.continueClick)
                    // Logs the continue event; points that do not parse as a number are logged as
                    // 0.
                    AnalyticsTracker.logEvent(
                        EventKeys.transferPointsContinueEvent(), bundleOf(
                            "screen_name" to EventKeys.transferPointsScreenName(),
                            "screen_class" to getScreenClass(),
                            EventKeys.pointsParam() to (requireView().findViewById<EditText>(R.id.etEnterPoints).text.toString().toLongOrNull() ?: 0L),
                            EventKeys.mobileNumberParam() to getFullMobileNumber(),
                            EventKeys.userIdParam() to BlueSharedStorage.getUserId(),
                            EventKeys.userGroupParam() to BlueSharedStorage.getUserGroup(),
                            EventKeys.tierParam() to BlueSharedStorage.getCurrentTier(),
                            EventKeys.pointsBalanceParam() to BlueSharedStorage.getAvailablePoints(),
                            EventKeys.nationalityParam() to BlueSharedStorage.getNationality(),
                            EventKeys.genderParam() to BlueSharedStorage.getGender(),
                            EventKeys.ageParam() to BlueSharedStorage.getDob(),
                            EventKeys.languageParam() to BlueSharedStorage.getSystemLanguage(),
                            EventKeys.cityParam() to BlueSharedStorage.getCityOfResidence(),
                            EventKeys.membershipNumberParam() to BlueSharedStorage.getLmsMemberId(),
                            EventKeys.loginStatusParam() to BlueSharedStorage.isLoggedIn()
                        )
                    )
                    // If the detail or its confirmation_screen is null, the click does nothing
                    // past the analytics.
                    val confirmationScreen = transferDetail?.confirmation_screen
                    confirmationScreen?.apply {
                        // These values are written into the shared confirmation object, which
                        // handleConfirmation later receives and uses for the transfer request.
                        points = requireView().findViewById<EditText>(R.id.etEnterPoints).text.toString().toLongOrNull() ?: 0L
                        mobileNumber = getFullMobileNumber()
                        countryShortName = selectedCountry?.shortName ?: ""
                        countryCode = selectedCountry?.msisdnCc ?: ""
                        nationalNumber = requireView().findViewById<EditText>(R.id.etPhoneNo).text.toString()

                        val context = requireContext()
                        // onEnabled and onFinished show and hide the loader. A received token is
                        // sent along with the number; onFailure and onDisabled ask for validation
                        // without a token. Every path ends in validateMobileResult.
                        ReCaptchaManager.fetchToken(context, lifecycleScope, object : ReCaptchaManager.CaptchaListener {
                            override fun onEnabled() {
                                showLoader(true)
                            }

                            override fun onTokenReceived(token: String) {
                                // Inside apply, mobileNumber is the confirmation_screen property
                                // set above.
                                authViewModel.validateMobile(mobileNumber, token)
                            }

                            override fun onFinished() {
                                showLoader(false)
                            }

                            override fun onFailure() {
                                authViewModel.validateMobile(mobileNumber)
                            }

                            override fun onDisabled() {
                                // This path builds the number again from the current views instead
                                // of reading the confirmation property.
                                authViewModel.validateMobile(getFullMobileNumber())
                            }

                        })
                    }
                }
            }

            view === requireView().findViewById<View>(R.id.ivClose) -> {
                AnalyticsLogger.trackScreenEvent(TrackingEvents.transferPointsTitle, TrackingEvents.closeClick)
                // The keyboard is hidden before navigating up, and only when some view has focus.
                val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val currentFocusedView = requireActivity().currentFocus
                if (currentFocusedView != null) {
                    imm.hideSoftInputFromWindow(currentFocusedView.windowToken, 0)
                }
                findNavController().navigateUp()
            }

            view === requireView().findViewById<ImageView>(R.id.ivStatusPoints) -> {
                // Clearing fires the points watcher, which sees blank text, marks points invalid
                // and disables continue.
                requireView().findViewById<EditText>(R.id.etEnterPoints).setText("")
            }

            view === requireView().findViewById<TextView>(R.id.tvCCS) -> {
                // The picker lists the loaded countries; with an empty list it has nothing to
                // offer.
                val countryCodeDialog = CountryCodeDialog(
                    countries,
                    object : CountryCodeDialog.CountrySelectionListener {
                        override fun onCountrySelected(countryCode: Nationality) {
                            selectedCountry = countryCode
                            val context = this@TransferPointsFragment.context
                            // Not null here, because the parameter was assigned on the line above.
                            val country = selectedCountry!!
                            val tvCCS = requireView().findViewById<View>(R.id.tvCCS) as TextView
                            val etPhoneNo = requireView().findViewById<View>(R.id.etPhoneNo) as EditText

                            // With a context, updates the code label and the example hint, then
                            // validates the current digits against the new country; the result
                            // becomes mobileValid.
                            mobileValid = if (context != null) {
                                tvCCS.text = country.msisdnCc
                                etPhoneNo.hint = PhoneInputHelper.getExampleNumber(context, country)
                                PhoneInputHelper.validateNumber(
                                    context,
                                    false,
                                    etPhoneNo.text.toString(),
                                    country,
                                    etPhoneNo,
                                    null,
                                    null
                                )
                            } else {
                                true
                            }

                            CommonUtils.loadFlagImage(
                                activity!!,
                                selectedCountry?.shortName ?: "",
                                requireView().findViewById<RoundedImageView>(R.id.ivFlag)
                            )
                            // Runs the shared phone check again, so the error message and the
                            // continue button match the new country.
                            onPhoneChanged()
                        }
                    })
                // The dialog is shown on the activity's fragment manager, tagged with the screen
                // class.
                countryCodeDialog.show(activity?.supportFragmentManager!!, getScreenClass())
            }

            view === requireView().findViewById<View>(R.id.ivStatusMobile) -> {
                // Clearing fires the phone watcher, which updates mobileValid, the error and the
                // button.
                requireView().findViewById<EditText>(R.id.etPhoneNo).setText("")
            }
        }
    }

    /**
     * Joins the country's msisdnCc with the typed digits, for example "+44" and "7700900123" give
     * "+447700900123". Without a selected country or code, it uses whatever text the tvCCS label
     * shows.
     */
    private fun getFullMobileNumber(): String {
        return if (selectedCountry?.msisdnCc != null) {
            selectedCountry?.msisdnCc + requireView().findViewById<EditText>(R.id.etPhoneNo).text
        } else {
            requireView().findViewById<TextView>(R.id.tvCCS).text.toString() + requireView().findViewById<EditText>(R.id.etPhoneNo).text.toString()
        }
    }

    /**
     * A non-null detail shows the content and binds every text, hint and the denomination list. A
     * null detail hides the content.
     */
    private fun bindDetail() {
        transferDetail?.let { detail ->
            // Show main transfer points UI
            requireView().findViewById<LinearLayout>(R.id.content).visibility = View.VISIBLE

            // Bind headings and texts
            requireView().findViewById<TextView>(R.id.tvTitle).text = detail.title
            requireView().findViewById<TextView>(R.id.tvTitleRewardBalance).text = detail.screen_data.point_balance_title
            requireView().findViewById<TextView>(R.id.tvRewardBalanceAmount).text = detail.screen_data.points_balance_formatted
            requireView().findViewById<TextView>(R.id.tvRewardBalanceUnit).text = detail.points_symbol

            requireView().findViewById<TextView>(R.id.description).text = detail.screen_data.screen_description

            requireView().findViewById<EditText>(R.id.etEnterPoints).hint = detail.screen_data.points_placeholder

            // The points error text is set in advance, but showPointsError sets it again each time
            // the points are checked.
            requireView().findViewById<TextView>(R.id.pointsError).text = detail.screen_data.point_validation_error
            requireView().findViewById<TextView>(R.id.titleDominations).text = detail.screen_data.denominations_title

            // RecyclerView setup for point options
            val denominationsRecyclerView = requireView().findViewById<RecyclerView>(R.id.rv)
            // The denomination options scroll horizontally.
            denominationsRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

            // A new adapter is created on every bind with the current screen_data, so a later
            // detail emission replaces the earlier options.
            pointsAdapter = DenominationAdapter(
                requireContext(),
                R.layout.offers_item_denomination,
                detail.screen_data,
                detail.points_symbol,
                object : DenominationAdapter.OnDenominationSelectedListener {
                    override fun onDenominationSelected(selectedValue: Int) {
                        // Writing the value fires the points watcher, which validates it and asks
                        // the adapter to highlight the matching option; the cursor is then moved
                        // to the end.
                        requireView().findViewById<EditText>(R.id.etEnterPoints).setText(selectedValue.toString())
                        requireView().findViewById<EditText>(R.id.etEnterPoints).setSelection(requireView().findViewById<EditText>(R.id.etEnterPoints).text.length)
                        AnalyticsLogger.trackSelection(TrackingEvents.transferPointsTitle, TrackingEvents.enterAmountClick, requireView().findViewById<EditText>(R.id.etEnterPoints).text.toString(), null)
                    }

                    override fun onCleared() {
                        // Clearing the field through the adapter makes the points invalid, just as
                        // the clear icon does.
                        requireView().findViewById<EditText>(R.id.etEnterPoints).setText("")
                    }
                })
            denominationsRecyclerView.adapter = pointsAdapter

            requireView().findViewById<TextView>(R.id.titleMobile).text = detail.screen_data.number_placeholder
            requireView().findViewById<TextView>(R.id.tv_continue).text = detail.screen_data.button_title

        } ?: run {
            // If no detail is available, hide main UI
            requireView().findViewById<LinearLayout>(R.id.content).visibility = View.GONE
        }
    }

    /**
     * Runs after the number is validated and uses the values onClick stored in the confirmation
     * object.
     */
    private fun handleConfirmation(confirmationScreen: TransPointsDetailResponse.ConfirmationScreen) {
        val mobileNumber = confirmationScreen.mobileNumber
        // The transfer starts only for a non-blank number and non-zero points; otherwise nothing
        // is sent and no feedback is shown.
        if (!mobileNumber.isNullOrBlank() && confirmationScreen.points != 0L) {
            AnalyticsLogger.trackSelection(TrackingEvents.transferPointsTitle, TrackingEvents.enterAmountClick, confirmationScreen.points.toString(), confirmationScreen.mobileNumber)
            AnalyticsLogger.trackSelection(TrackingEvents.transferPointsTitle, TrackingEvents.enterPhoneNoClick, confirmationScreen.points.toString(), confirmationScreen.mobileNumber)
            AnalyticsLogger.trackScreenEvent(TrackingEvents.transferPointsTitle, TrackingEvents.confirmClick)
            val context = requireContext()
            // A second captcha token is fetched for the transfer itself. A received token is sent
            // with the request; onFailure and onDisabled send null. Each of these three paths
            // leads to transferResult or errorMessage.
            ReCaptchaManager.fetchToken(context, lifecycleScope, object : ReCaptchaManager.CaptchaListener {
                override fun onEnabled() {
                    showLoader(true)
                }

                override fun onTokenReceived(token: String) {
                    viewModel.transferPoints(confirmationScreen.mobileNumber ?: "", confirmationScreen.points.toString(), token)
                }

                override fun onFinished() {
                    showLoader(false)
                }

                override fun onFailure() {
                    viewModel.transferPoints(confirmationScreen.mobileNumber ?: "", confirmationScreen.points.toString(), null)
                }

                override fun onDisabled() {
                    viewModel.transferPoints(confirmationScreen.mobileNumber ?: "", confirmationScreen.points.toString(), null)
                }

            })
        }
    }


    /**
     * Does nothing until the detail has loaded, because the limits come from screen_data.
     */
    private fun onPointsChanged() {
        transferDetail?.let { detail ->
            val pointsText = requireView().findViewById<EditText>(R.id.etEnterPoints).text.toString()
            // Text that does not parse becomes 0, which the minimum check below treats as too low
            // when the minimum is above 0.
            val enteredPoints = pointsText.toLongOrNull() ?: 0L

            // Clears any old message first, so only the maximum rule below can show one.
            showPointsError(null)
            // Validation
            pointsValid = when {
                pointsText.isBlank() -> false
                enteredPoints > detail.screen_data.maximum_points -> {
                    showPointsError(detail.screen_data.point_validation_error)
                    false
                }
                enteredPoints < detail.screen_data.minimum_points -> false
                else -> true
            }

            requireView().findViewById<TextView>(R.id.tv_continue).isEnabled = pointsValid && mobileValid
            // Update adapter selection
            pointsAdapter?.selectById(enteredPoints)
        }
    }

    private fun onPhoneChanged() {
        val context = this.context
        // Without a context or a selected country, mobileValid keeps its earlier value.
        if (context != null) {
            selectedCountry?.run {
                mobileValid = PhoneInputHelper.validateNumber(
                    context,
                    false,
                    requireView().findViewById<EditText>(R.id.etPhoneNo).text.toString(),
                    this,
                    requireView().findViewById<View>(R.id.etPhoneNo) as EditText,
                    null,
                    null
                )
            }
        }

        // Check if the current length of etPhoneNo is equal to the max number of digits allowed by the filter
        val phoneNoFilter = requireView().findViewById<EditText>(R.id.etPhoneNo).filters.getOrNull(0) as? InputFilter.LengthFilter
        // Reads only the first input filter. If it is not a LengthFilter, maxDigits is 0, so the
        // length check below never matches non-empty text and no error is shown from here.
        val maxDigits = phoneNoFilter?.max ?: 0

        if (!mobileValid) {
            if (requireView().findViewById<EditText>(R.id.etPhoneNo).text.isNotEmpty()) {
                // An invalid number shows the error only once the field is full. With a maximum of
                // 9 digits, 8 invalid digits show nothing, while 9 show "enter valid number".
                if (requireView().findViewById<EditText>(R.id.etPhoneNo).text.length == maxDigits) {
                    showMobileError(getString(R.string.enter_valid_number))
                } else {
                    showMobileError(null)
                }
            } else {
                showMobileError(null)
            }
        } else {
            showMobileError(null)
        }
        // Kept in step with onPointsChanged, so whichever field changes last sets the button's
        // state.
        requireView().findViewById<TextView>(R.id.tv_continue).isEnabled = mobileValid && pointsValid
    }

    /**
     * The detail could not be loaded, so the screen has nothing to show: closing the message leaves it.
     */
    private fun onMessageDialogAction() {
        navigateBack()
    }

    override fun getStatusBarColorRes(): Int {
        // This screen uses a white status bar.
        return R.color.white
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
    }
}
