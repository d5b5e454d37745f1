/*
 * Shows the signed-in user's account details, lets them pick a new gender or country of residence
 * and submit it, opens the mobile and password screens, and requests account deletion. initViews
 * fills the fields from BlueSharedStorage, and bindGenderAndCountry lays any pending picks over
 * the stored values. Picks live in fragment fields until Update sends them to ProfileViewModel.
 * The profileUpdateResult observer then saves the returned profile and clears the picks. The
 * account info fetched in initViews drives the delete section and the delete dialog, so
 * onViewCreated must assign both view models before it observes or builds the views.
 */
package com.zalmefen.adr.profile.views.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.zalmefen.adr.R
import com.zalmefen.adr.authentication.viewmodels.AuthenticationViewModel
import com.zalmefen.adr.common.base.BaseFragment
import com.zalmefen.adr.common.models.model.City
import com.zalmefen.adr.common.models.model.Country
import com.zalmefen.adr.common.other.AnalyticsEvents
import com.zalmefen.adr.common.other.controller.AppboyUserSync
import com.zalmefen.adr.common.other.extensions.obtainViewModel
import com.zalmefen.adr.common.other.locale.BlueConfigPref
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.common.other.locale.DateFormats
import com.zalmefen.adr.common.view.dialogs.CountrySelectionBottomSheet
import com.zalmefen.adr.common.view.dialogs.GenderSelectionDialog
import com.zalmefen.adr.common.view.dialogs.ResendOtpDialog
import com.zalmefen.adr.common.views.dialogs.MessageDialog
import com.zalmefen.adr.profile.models.UserAccountInfo
import com.zalmefen.adr.profile.viewmodels.ProfileViewModel
import com.zalmefen.adr.profile.views.dialogs.DeleteConfirmationDialog
import com.zalmefen.offers241.utils.EventKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * One click listener serves every tappable view, and the ResendOtpListener callback reuses the
 * forget-password request.
 */
class MyAccountFragment : BaseFragment(), View.OnClickListener, ResendOtpDialog.ResendOtpListener {
    private lateinit var updateProfileViewModel: ProfileViewModel
    private lateinit var authViewModel: AuthenticationViewModel
    /**
     * Pending country pick, where null means none is pending. It is shown instead of the stored
     * country and is sent on Update.
     */
    private var selectedCountry: Country? = null
    /**
     * Display text of the pending gender pick, while genderApiParam holds the value sent on Update
     * and decides the Update button's visibility.
     */
    private var gender: String? = null
    private var genderApiParam: String? = null
    /**
     * Passed to the country sheet as selectedCityId. It starts at -1, becomes 0 once a different
     * country is picked, and returns to -1 after a successful update.
     */
    private var selectedCountryId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsEvents.logOfferView(
            EventKeys.getScreenName(),
            EventKeys.getOfferViewKey(),
            fragmentName
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both lateinit view models are assigned before observeViewModels and initViews, because
        // reading either one earlier throws UninitializedPropertyAccessException.
        updateProfileViewModel = obtainViewModel(ProfileViewModel::class.java)
        observe(updateProfileViewModel)

        authViewModel = obtainViewModel(AuthenticationViewModel::class.java)
        observe(authViewModel)

        observeViewModels()
        initViews()
    }

    override fun getScreenStyle(): Int = getDefaultScreenStyle()

    override fun observeViewModels() {
        super.observeViewModels()

        updateProfileViewModel.profileUpdateResult.observe(viewLifecycleOwner, Observer { event ->
            event?.getContentIfNotHandled()?.let {
                // Only a response that carries a userProfile is saved, hides Update and resets the
                // pending picks, so later binds fall back to stored values. The message is shown
                // in either case.
                it.data?.userProfile?.let { profile ->
                    BlueSharedStorage.saveUserProfile(profile)
                    requireView().findViewById<TextView>(R.id.tvUpdate).visibility = View.GONE
                    AppboyUserSync(context?.applicationContext!!).updateUserProfile()
                    selectedCountryId = -1
                    selectedCountry = null
                    gender = null
                    genderApiParam = null
                }
                showMessage(it.message)
            }
        })

        authViewModel.forgetPasswordResult.observe(viewLifecycleOwner, Observer { event ->
            event?.getContentIfNotHandled()?.let {
                // Only successful results open the dialog, and a failed result shows nothing from
                // this observer.
                if (it.success) {
                    MessageDialog(requireActivity(), it.message, object: MessageDialog.MessageDialogListener{}).show()
                }
            }
        })

        // The latest account info is also read by the delete button's click, which does nothing
        // until this has a value.
        updateProfileViewModel.accountInfo.observe(viewLifecycleOwner, Observer { accountInfo ->
            showDeleteAccountState(accountInfo)
        })
    }

    override fun initViews() {
        super.initViews()
        requireView().findViewById<View>(R.id.btnBack).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.layoutCountryOfResidence).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.layoutMobileNo).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvUpdate).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.layoutPassword).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.layoutGender).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.btnDeleteAccount).setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.tvTitle)?.let {
            it.text = getString(R.string.profile_my_account)
        }

        requireView().findViewById<TextView>(R.id.tvFName).text = BlueSharedStorage.getFirstName()
        requireView().findViewById<TextView>(R.id.tvLName).text = BlueSharedStorage.getLastName()
        requireView().findViewById<TextView>(R.id.tvEmail).text = BlueSharedStorage.getUserEmail()
        // The stored value is shown first, then replaced by the matching nationality name in
        // bindGenderAndCountry when the config list has one.
        requireView().findViewById<TextView>(R.id.tvNationality).text = BlueSharedStorage.getNationality()
        requireView().findViewById<TextView>(R.id.tvDOB).text =
                DateFormats.formatAccountDob(BlueSharedStorage.getDob())

        requireView().findViewById<TextView>(R.id.phoneNo).text = BlueSharedStorage.getPhoneNumber()
        bindGenderAndCountry()

        // The result arrives through the accountInfo observer set up in observeViewModels.
        updateProfileViewModel.fetchAccountInfo()
    }

    /**
     * Sends the stored email and phone to forgetPassword, and the outcome comes back through the
     * forgetPasswordResult observer.
     */
    override fun resendOtp() {
        val email = BlueSharedStorage.getUserEmail()
        val phone = BlueSharedStorage.getPhoneNumber()
        authViewModel.forgetPassword(email, phone)
    }

    private fun bindGenderAndCountry() {
        // Update is visible while a country or a gender is picked.
        toggleUpdateButton()
        // A pending gender pick takes priority over the stored gender.
        if (gender != null) {
            requireView().findViewById<TextView>(R.id.tvGender).text = gender
        } else {
            // The stored value is capitalized and compared without regard to case, so "MALE" or
            // "male" shows the localized string. Any other value is shown as is after
            // capitalization, so "other" becomes "Other".
            BlueSharedStorage.getGender().capitalize().apply {
                when {
                    this.equals("male", true) -> {
                        requireView().findViewById<TextView>(R.id.tvGender).text =
                            getString(R.string.male)
                    }
                    equals("female", true) -> {
                        requireView().findViewById<TextView>(R.id.tvGender).text =
                            getText(R.string.female)
                    }
                    else -> {
                        requireView().findViewById<TextView>(R.id.tvGender).text = this
                    }
                }
            }
        }

        // Stored values are country codes; show the matching country names.
        if (selectedCountry != null) {
            requireView().findViewById<TextView>(R.id.tvCountryOfResidence).text = selectedCountry?.name
        } else {
            // The stored value is a country code matched against the config country list, and the
            // loop stops at the first match. If the list is null or nothing matches, the view
            // keeps its current text.
            BlueConfigPref.getCountries()?.let { countries ->
                lifecycleScope.launch(Dispatchers.Main) {
                    for (country in countries) {
                        if (BlueSharedStorage.getCountryOfResidence() == country.code) {
                            requireView().findViewById<TextView>(R.id.tvCountryOfResidence).text = country.name
                            break
                        }
                    }
                }
            }
        }
        // This runs whether or not picks are pending. The loop has no break, so if several entries
        // share the stored code, the last one wins.
        BlueConfigPref.getNationalities()?.let { countries ->
            lifecycleScope.launch(Dispatchers.Main) {
                for (country in countries) {
                    if (BlueSharedStorage.getNationality() == country.code) {
                        requireView().findViewById<TextView>(R.id.tvNationality).text = country.name
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // The clicked view is compared with each view found again by id, and the first equal
        // branch runs.
        when (v) {
            requireView().findViewById<TextView>(R.id.tvUpdate) -> {
                // Either argument may be null when only one of gender or country was picked.
                updateProfileViewModel.getProfileUpdateData(genderApiParam, selectedCountry)
            }
            requireView().findViewById<View>(R.id.btnBack) -> {
                navigateBack()
            }
            requireView().findViewById<ConstraintLayout>(R.id.layoutCountryOfResidence) -> {
                CountrySelectionBottomSheet(
                    title = requireView().findViewById<TextView>(R.id.labelCountry).text.toString(),
                    selectedCityId = selectedCountryId,
                    selectedCountry = selectedCountry,
                    listener = object : CountrySelectionBottomSheet.CountrySelectionListener {
                        override fun onCitySelected(cityItem: City) {
                        }

                        override fun observe(countriesDataItem: Country) {
                            // Picking a country that differs from the current pick, or the first
                            // pick, sets the id to 0. Re-picking the same country keeps the
                            // existing id, for example 0 after an earlier pick.
                            if (selectedCountry == null || selectedCountry?.id !=
                                countriesDataItem.id){
                                selectedCountryId = 0
                            }

                            selectedCountry = countriesDataItem
                            bindGenderAndCountry()
                        }
                    }
                ).show(fragmentManager ?: return, fragmentName)
            }
            requireView().findViewById<ConstraintLayout>(R.id.layoutMobileNo) -> {
                // Logs the offer-click key, while onCreate logs the offer-view key.
                AnalyticsEvents.logOfferView(
                    EventKeys.getScreenName(),
                    EventKeys.getOfferClickKey(),
                    fragmentName
                )

                // The mobile label and the phone number currently displayed are passed as
                // navigation arguments.
                val action = MyAccountFragmentDirections.actionMyAccountFragmentToUpdateMobileFragment(
                    requireView().findViewById<TextView>(R.id.labelMobileNo).text.toString(),
                    requireView().findViewById<TextView>(R.id.phoneNo).text.toString()
                )
                findNavController().navigate(action)
            }
            requireView().findViewById<ConstraintLayout>(R.id.layoutGender) -> {
                activity?.let {
                    GenderSelectionDialog(
                        it,
                        gender,
                        object : GenderSelectionDialog.GenderSelectionListener {
                            override fun onGenderSelected(gender: String, genderApiParam: String) {
                                // An empty gender from the dialog is ignored, so the previous pick
                                // and its API value stay unchanged.
                                if (!TextUtils.isEmpty(gender)) {
                                    this@MyAccountFragment.gender = gender
                                    this@MyAccountFragment.genderApiParam = genderApiParam
                                    bindGenderAndCountry()
                                }
                            }
                        }).show()
                }

            }
            requireView().findViewById<ConstraintLayout>(R.id.layoutPassword) -> {
                findNavController().navigate(
                    MyAccountFragmentDirections.actionMyAccountFragmentToCreatePasswordFragment()
                )
            }

            requireView().findViewById<LinearLayout>(R.id.btnDeleteAccount) -> {
                // No dialog opens until fetchAccountInfo has produced a value.
                updateProfileViewModel.accountInfo.value?.let { accountInfo ->
                    DeleteConfirmationDialog.newInstance(
                        accountInfo,
                        object : DeleteConfirmationDialog.ConfirmationListener {
                            override fun onConfirm() {
                                // Loading is posted before the request is launched. The request
                                // runs in viewModelScope with an empty JSONObject, so it is tied
                                // to the view model's lifetime rather than to this fragment's
                                // view.
                                updateProfileViewModel.postLoading(true)
                                var params = JSONObject()
                                updateProfileViewModel.viewModelScope.launch {
                                    updateProfileViewModel.requestAccountDeletion(params)
                                }
                            }
                        }
                    ).also {
                        it.show(parentFragmentManager, null)
                    }
                }
            }
        }
    }

    private fun toggleUpdateButton() {
        // Visibility depends on genderApiParam rather than gender, so a gender pick counts only
        // when it carries an API value.
        if (selectedCountry != null || genderApiParam != null) {
            requireView().findViewById<TextView>(R.id.tvUpdate).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tvUpdate).visibility = View.GONE
        }
    }

    private fun showDeleteAccountState(accountInfo: UserAccountInfo) {
        // The status is compared with true, so a null status is treated like false and shows the
        // delete button and its texts.
        if (accountInfo.account_deletion_status == true) {
            requireView().findViewById<LinearLayout>(R.id.ll_delete_account).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_delete_account_status).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.deleteStatus).text =
                accountInfo.deletion_in_process_message
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_delete_account).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_delete_account_status).visibility = View.GONE

            requireView().findViewById<TextView>(R.id.deleteTitle).text =
                accountInfo.delete_account_button_title
            requireView().findViewById<TextView>(R.id.deleteDescription).text =
                accountInfo.deletion_account_info_message
        }
    }

    override fun getBackgroundColorRes(): Int = R.color.white
}
