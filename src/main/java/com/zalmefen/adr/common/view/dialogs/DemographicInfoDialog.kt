/*
 * Collects gender, date of birth and nationality in a non-cancelable dialog and submits them as a
 * profile update. Stored values prefill the fields, and each field opens its own picker whose
 * callback updates both the shown text and the state later sent on submit. The submit button is
 * enabled only while no field still shows its placeholder text. Submitting passes userId,
 * dateOfBirth and selectedCountry's code to ProfileViewModel, and the observer on its result saves
 * the returned profile, notifies the shared view model and the listener, then dismisses.
 * initViewModels assigns the lateinit view models, registers the observer and then wires the
 * views, so it must run before any click can reach onClick.
 */
package com.zalmefen.adr.common.view.dialogs

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.zalmefen.adr.R
import com.zalmefen.adr.common.base.BaseDialogFragment
import com.zalmefen.adr.common.models.model.Country
import com.zalmefen.adr.common.other.AnalyticsEvents
import com.zalmefen.adr.common.other.analytics.AnalyticsKeys
import com.zalmefen.adr.common.other.analytics.AnalyticsLogger
import com.zalmefen.adr.common.other.controller.AppboyUserSync
import com.zalmefen.adr.common.other.extensions.obtainViewModel
import com.zalmefen.adr.common.other.extensions.toCustomBoolean
import com.zalmefen.adr.common.other.locale.BlueConfigPref
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.common.other.locale.DateFormats
import com.zalmefen.adr.common.view.customViews.CustomInputEditText
import com.zalmefen.adr.common.views.state.UpdateSharedViewModel
import com.zalmefen.adr.network.responses.ProfileUpdateResponse
import com.zalmefen.adr.profile.viewmodels.ProfileViewModel
import com.zalmefen.offers241.utils.EventKeys
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DemographicInfoDialog : BaseDialogFragment(), View.OnClickListener, CustomInputEditText.OnFieldClickListener {

    /**
     * Set only by newInstance. When it is null, the host activity is used for the date and gender pickers.
     */
    private var activity: FragmentActivity? = null

    /**
     * Set only by the nationality picker callback; prefilled nationality text does not touch it.
     */
    private var selectedCountry: Country? = null
    /**
     * Display text from the gender picker, passed back to it as the current choice; it is not sent
     * on submit.
     */
    private var gender: String? = null
    /**
     * Holds the gender API parameter from the gender picker and is what submit sends as gender; it
     * stays null until a gender is picked.
     */
    private var userId: String? = null
    /**
     * Stored as year/month/day with zero padding, either from storage or built in onDateSelected.
     */
    private var dateOfBirth: String? = null

    private lateinit var updateProfileViewModel: ProfileViewModel
    private lateinit var updateViewModel: UpdateSharedViewModel

    /**
     * -1 means no date is known yet; onFieldClick then opens the picker at today minus 18 years.
     * birthMonth uses Calendar's 0-based months.
     */
    private var birthYear: Int = -1
    private var birthMonth: Int = -1
    private var birthDay: Int = -1

    private var updateListener: OnProfileUpdatedListener? = null

    companion object Factory {
        fun newInstance(
            activityContext: FragmentActivity,
            listener: OnProfileUpdatedListener?
        ): DemographicInfoDialog {
            val dialog = DemographicInfoDialog()
            dialog.activity = activityContext
            dialog.updateListener = listener

            return dialog
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_demo_graphic
    }

    override fun initViewModels() {
        // The profile view model is obtained on the fragment, while UpdateSharedViewModel is
        // obtained on the activity.
        updateProfileViewModel = obtainViewModel(ProfileViewModel::class.java)
        updateViewModel = requireActivity().obtainViewModel(UpdateSharedViewModel::class.java)

        observe(updateProfileViewModel)
        observeProfileUpdate()
        setupViews()
    }

    override fun setupViews() {
        super.setupViews()

        // Consume all touches on the scroll view
        requireView().findViewById<ScrollView>(R.id.scrollView).setOnTouchListener(ConsumeTouchListener)

        // Load background image
        requireView().findViewById<ImageView>(R.id.ivHeader)
            .setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.register_header_bg_2))

        initDialog()
        // With cancel and outside-touch cancel both off, the dialog closes only through ivClose or
        // a successful update.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        // onFieldClick tells these fields apart by comparing the received view with each field's
        // inner text view.
        requireView().findViewById<CustomInputEditText>(R.id.etNationality).setOnFieldClickListener(this)
        requireView().findViewById<CustomInputEditText>(R.id.etDob).setOnFieldClickListener(this)
        requireView().findViewById<CustomInputEditText>(R.id.etGender).setOnFieldClickListener(this)
        requireView().findViewById<Button>(R.id.btnSubmit).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)

        populateFields()
    }

    override fun observeProfileUpdate() {
        super.observeProfileUpdate()
        updateProfileViewModel.profileUpdateResult.observe(viewLifecycleOwner,
            Observer { loginResponseEvent ->
                if (loginResponseEvent != null) {
                    // Only content that is non-null and carries data with a userProfile leads to
                    // saving and dismissing; any other result leaves the dialog open with its
                    // fields unchanged.
                    val loginResponse = loginResponseEvent.getContentIfNotHandled()
                    if (loginResponse != null) {
                        loginResponse.data?.let {
                            it.userProfile?.let { userProfile ->
                                BlueSharedStorage.saveUserProfile(userProfile)
                                AppboyUserSync(context?.applicationContext!!).updateUserProfile()
                                AnalyticsEvents.logScreenDetails(
                                    EventKeys.screenName,
                                    EventKeys.category,
                                    getScreenTag()
                                )
                                updateViewModel.postLoadingState(true, true)
                                updateViewModel.notifyUpdated()

                                updateListener?.onProfileUpdated()
                                dismiss()
                            }
                        }

                    }
                }
            })
    }

    private fun populateFields() {
        // Set gender
        val savedGender = BlueSharedStorage.getGender()
        // Only the shown text is set here; gender and userId stay null until the picker is used,
        // so a prefilled gender is submitted as null.
        if (savedGender.isNotEmpty()) {
            val sGender = savedGender.trim()
            when {
                sGender.equals("male", ignoreCase = true) -> {
                    requireView().findViewById<CustomInputEditText>(R.id.etGender).getTextView()
                        .setText(getString(R.string.male))

                }
                sGender.equals("female", ignoreCase = true) -> {
                    requireView().findViewById<CustomInputEditText>(R.id.etGender).getTextView()
                        .setText(getString(R.string.female))

                }
                else -> {
                    // Values other than male or female are shown as the trimmed stored text, not a
                    // localized string.
                    requireView().findViewById<CustomInputEditText>(R.id.etGender).getTextView().text = sGender

                }

            }
        }


        // Set Date of Birth
        val savedDob = BlueSharedStorage.getDob()
        if (savedDob.isNotEmpty()) {
            requireView().findViewById<CustomInputEditText>(R.id.etDob).getTextView()
                .setText(DateFormats.formatDob(savedDob))
            val calendar = DateFormats.parseDobCalendar(savedDob)

            // Unlike gender, a prefilled date is kept in dateOfBirth so it is submitted, and the
            // birth fields make the picker open on it.
            this.dateOfBirth = savedDob
            birthYear = calendar.get(Calendar.YEAR)
            birthMonth = calendar.get(Calendar.MONTH)
            birthDay = calendar.get(Calendar.DAY_OF_MONTH)
        }

        // Load and set nationality
        loadCountryList()

        // The check reads the nationality text, which loadCountryList fills in a separately
        // launched coroutine, so it is deferred by 500 ms rather than run now.
        lifecycleScope.launch {
            delay(500)
            updateSubmitButtonState()
        }

        if (BlueConfigPref.getDemographicsCancellable().toCustomBoolean()) {
            requireView().findViewById<ImageView>(R.id.ivClose).visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the close button's space in the layout while hiding it; with cancel
            // disabled, only a successful update can then close the dialog.
            requireView().findViewById<ImageView>(R.id.ivClose).visibility = View.INVISIBLE
        }
    }

    private fun loadCountryList() {
        val storedCountries = BlueConfigPref.getNationalities()
        // A null list skips the lookup; if no code matches, the field keeps its placeholder and
        // submit stays disabled.
        storedCountries?.let { countries ->
            GlobalScope.launch(Dispatchers.Main) {
                for (i in countries) {
                    if (BlueSharedStorage.getNationality() == i.code) {
                        requireView().findViewById<CustomInputEditText>(R.id.etNationality).getTextView()
                            .setText(i.name)
                        // Only the first country whose code equals the stored nationality is
                        // shown.
                        break
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // Views are matched by identity against freshly looked-up views, so only ivClose and
        // btnSubmit do anything.
        when (v) {
            requireView().findViewById<ImageView>(R.id.ivClose) -> {
                AnalyticsLogger.trackScreenEvent(
                    AnalyticsKeys.demographics,
                    AnalyticsKeys.clickClose
                )
                dismiss()
            }

            requireView().findViewById<Button>(R.id.btnSubmit) -> {
                try {
                    AnalyticsLogger.trackScreenEvent(
                        AnalyticsKeys.demographics,
                        AnalyticsKeys.clickConfirm
                    )
                    AnalyticsEvents.logScreenEvent(
                        EventKeys.screenName,
                        EventKeys.label,
                        getScreenTag()
                    )
                    // selectedCountry is set only through the nationality picker, so a nationality
                    // prefilled from storage is sent as null.
                    updateProfileViewModel.getProfileUpdateData(
                        gender = userId,
                        dob = dateOfBirth,
                        nationality = selectedCountry?.code
                    )
                } catch (e: Exception) {
                    // Any exception thrown while logging or starting the update is printed and the
                    // dialog stays open.
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onFieldClick(v: View?) {
        when (v) {
            requireView().findViewById<CustomInputEditText>(R.id.etNationality).getTextView() -> {
                NationalityDialog.newInstance(
                    listener = object : NationalityDialog.NationalitySelectionListener {
                        override fun onNationalitySelected(countriesDataItem: Country?) {
                            selectedCountry = countriesDataItem
                            requireView().findViewById<CustomInputEditText>(R.id.etNationality)
                                .getTextView().text = selectedCountry?.name
                            updateSubmitButtonState()
                        }
                    },
                    selectedNationality = selectedCountry
                ).let { nationalityDialog ->
                    fragmentManager?.let { nationalityDialog.show(it, getScreenTag()) }
                }
            }

            requireView().findViewById<CustomInputEditText>(R.id.etDob).getTextView() -> {
                if (birthYear == -1) {
                    val calendar = Calendar.getInstance()
                    // With no stored or picked date, the picker opens on today's day and month
                    // eighteen years back.
                    birthYear = calendar.get(Calendar.YEAR) - 18
                    birthMonth = calendar.get(Calendar.MONTH)
                    birthDay = calendar.get(Calendar.DAY_OF_MONTH)
                }

                // Pass it to the dialog
                val datePickerDate = (activity ?: requireActivity()).let { activity ->
                    DatePickerDialog(
                        activity,
                        birthDay, birthMonth, birthYear,
                        object : DatePickerDialog.OnDateSelectedListener {
                            override fun onDateSelected(day: Int, month: Int, year: Int) {
                                birthYear = year
                                birthMonth = month
                                birthDay = day

                                // Calendar months are 0-based, so month index 0 is written as 01;
                                // the year is padded to four digits and the day to two.
                                val selectedMonth = month + 1
                                dateOfBirth = String.format(Locale.ENGLISH, "%04d/%02d/%02d", year, selectedMonth, day)
                                requireView().findViewById<CustomInputEditText>(R.id.etDob).getTextView()
                                    .setText(DateFormats.formatDob(dateOfBirth!!))
                                updateSubmitButtonState()
                            }
                        }
                    )
                }

                // Users must be at least 18 years old, so no later date can be picked
                val minDate = Calendar.getInstance()

                minDate.add(Calendar.YEAR, -18)
                // The limit is set on the picker view found inside the dialog before show, so it
                // is in place on first display; the safe calls skip it if the view is not found.
                datePickerDate?.findViewById<DatePicker>(R.id.datePicker)
                    ?.maxDate = minDate.getTimeInMillis()
                datePickerDate?.show()
            }

            requireView().findViewById<CustomInputEditText>(R.id.etGender).getTextView() -> {
                (activity ?: requireActivity()).let {
                    GenderSelectionDialog(it, gender, object : GenderSelectionDialog.GenderSelectionListener {
                        override fun onGenderSelected(gender: String, genderApiParam: String) {
                            // An empty selection leaves gender, userId and the shown text
                            // unchanged.
                            if (!TextUtils.isEmpty(gender)){
                                this@DemographicInfoDialog.gender = gender
                                userId = genderApiParam
                                requireView().findViewById<CustomInputEditText>(R.id.etGender).getTextView()
                                    .setText(this@DemographicInfoDialog.gender)
                                updateSubmitButtonState()
                            }
                        }

                    }).show()
                }
            }
        }
    }

    private fun updateSubmitButtonState() {
        val btnDemographicSubmit = requireView().findViewById<Button>(R.id.btnSubmit)
        btnDemographicSubmit?.run {
            // Enabled only when none of the three fields shows its placeholder string; for
            // example, if the date field still shows date_of_birth the button stays disabled even
            // with the other two filled.
            isEnabled = !(requireView().findViewById<CustomInputEditText>(R.id.etNationality).getTextView().text.toString() == getString(
                R.string.nationality
            ) || requireView().findViewById<CustomInputEditText>(R.id.etDob).getTextView().text.toString() == getString(
                R.string.date_of_birth
            )
                    || requireView().findViewById<CustomInputEditText>(R.id.etGender).getTextView().text.toString() == getString(
                R.string.gender
            ))
        }

    }

    override fun setDialogStyle() {
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetAndroid10)
    }

    /**
     * Called once from the update observer after a profile is saved, just before the dialog
     * dismisses itself.
     */
    interface OnProfileUpdatedListener {
        fun onProfileUpdated()
    }
}
