/*
 * Confirms a new mobile number with a five-digit code, which the user types into five
 * single-character boxes or which is filled in from an SMS, then sends it with the number to
 * AuthenticationViewModel.updatePhone. Text watchers on the boxes move focus, pass SMS digits from
 * box to box, and call updateSubmitButton, which submits as soon as the joined boxes form five
 * digits. Observers on the activity-scoped view model handle the outcome: an error clears the
 * boxes and marks the code invalid, success stores the number and navigates up, and a resent code
 * restarts SMS retrieval and the resend countdown. An SMS broadcast receiver is registered in
 * onResume and released in onStop.
 */
package com.zalmefen.adr.profile.views.fragments

import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.graphics.Typeface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.zalmefen.adr.R
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.zalmefen.adr.authentication.viewmodels.AuthenticationViewModel
import com.zalmefen.adr.common.base.BaseFragment
import com.zalmefen.adr.common.base.Event
import com.zalmefen.adr.common.other.AnalyticsEvents
import com.zalmefen.adr.common.other.sms.OtpReceiveListener
import com.zalmefen.adr.common.other.sms.SmsOtpReceiver
import com.zalmefen.adr.common.other.controller.AppboyUserSync
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.common.other.locale.InputValidator
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.adr.common.utils.Logger
import com.zalmefen.adr.network.ParamKeys
import com.zalmefen.adr.network.responses.SendOtpResponse
import com.zalmefen.adr.network.responses.UpdatePhone
import com.zalmefen.offers241.utils.EventKeys

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as its own click, key and OTP listener, so onClick and onKey tell the source view apart by
 * comparing it with views looked up from the current layout.
 */
class UpdateMobileOTPFragment : BaseFragment(), View.OnClickListener, View.OnKeyListener, OtpReceiveListener {

    /**
     * Created lazily by getSmsReceiver. A non-null value means onResume has already registered it,
     * and onStop sets it back to null so the next onResume registers a fresh one.
     */
    private var smsReceiver: SmsOtpReceiver? = null

    /**
     * Comes from the navigation arguments and stays empty when none are passed. It is shown in the
     * subtitle, sent as the msisdn with the code, and used to request a resend.
     */
    private var phoneNumber: String = ""
    private val authViewModel:AuthenticationViewModel by activityViewModels()
    /**
     * Holds the full code from the last SMS so each box watcher can write the next digit into the
     * following box. Typed input never sets it, and clearPinFields resets it to empty.
     */
    private var enteredPin = ""
    /**
     * Only the error observer sets this to false. After that, tapping the status icon clears the
     * boxes.
     */
    private var pinValid = true
    /**
     * Seconds left before resend is allowed. startResendTimer counts it down and sendOtpResult
     * resets it.
     */
    private var resendCountdown = 30


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val args = UpdateMobileFragmentArgs.fromBundle(it)
            phoneNumber = args.phoneNO
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_update_otp, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViewModel(authViewModel)
        observeViewModel()
        setupViews()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Handles a rejected code: it shows the message, empties all five boxes (which also
        // disables the button through clearPinFields), returns focus to the first box and shows
        // the invalid icon.
        authViewModel.errorMessage.observe(viewLifecycleOwner, {
            it?.getContentIfNotHandled()?.let { errMsg ->
                AnalyticsEvents.logOfferWithReason(EventKeys.category, EventKeys.pinErrorEvent, fragmentName, errMsg)
                requireView().findViewById<TextView>(R.id.tvPinError).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvPinError).text = errMsg
                clearPinFields()
                requireView().findViewById<EditText>(R.id.etTxtFirst).requestFocus()
                activity?.let {
                    requireView().findViewById<ImageView>(R.id.ivValid)
                            .setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_invalid))
                    requireView().findViewById<ImageView>(R.id.ivValid).visibility = View.VISIBLE
                }
                pinValid = false
            }
        })

        // Handles an accepted code. The new number is stored only if one was passed in, the user
        // profile is synced, and the result is republished on updatePhoneStatus before leaving
        // this screen.
        authViewModel.updatePhoneResult.observe(viewLifecycleOwner, {
            it?.getContentIfNotHandled()?.let { updatePhone ->
                if (phoneNumber.isNotEmpty())
                    BlueSharedStorage.setPhoneNumber(phoneNumber)
                // The observer throws if there is no application context, so it never returns
                // silently without syncing the profile.
                context?.applicationContext?.let { AppboyUserSync(it).updateUserProfile() } ?: throw NullPointerException()
                AnalyticsEvents.logOfferDetails(EventKeys.category, EventKeys.pinVerifiedEvent, fragmentName)
                activity?.let {
                    // Posts to the activity-scoped view model, so other fragments of the same
                    // activity can read the result after navigateUp.
                    authViewModel.updatePhoneStatus.value = Event(updatePhone)
                    findNavController().navigateUp()
                }
            }
        })
        // Runs after a resend request succeeds. It starts a new SMS retrieval window, disables
        // resend, and restarts the countdown from 30.
        authViewModel.sendOtpResult.observe(viewLifecycleOwner, {
            it.getContentIfNotHandled()?.let {
                showMessage(it.message)
                startSmsRetrieverClient()
                requireView().findViewById<TextView>(R.id.tvResendPin).isEnabled = false
                resendCountdown = 30
                startResendTimer()

            }
        })
    }

    /**
     * The order matters: the subtitle needs phoneNumber from onCreate, the resend link starts
     * disabled until the first countdown ends, and the watchers must be attached before any SMS
     * digits arrive.
     */
    override fun setupViews() {
        super.setupViews()

        //update text
        requireView().findViewById<TextView>(R.id.tvSubTitle).text = buildSubtitle()
        //start resend timer
        requireView().findViewById<TextView>(R.id.tvResendPin).isEnabled = false
        startResendTimer()

        //click listeners
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnAction).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvResendPin).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivValid).setOnClickListener(this)
        requireView().findViewById<EditText>(R.id.etTxtFirst).setOnKeyListener(this)
        requireView().findViewById<EditText>(R.id.etTxtSec).setOnKeyListener(this)
        requireView().findViewById<EditText>(R.id.etTxtThird).setOnKeyListener(this)
        requireView().findViewById<EditText>(R.id.etTxtFourth).setOnKeyListener(this)
        requireView().findViewById<EditText>(R.id.etTxtFivth).setOnKeyListener(this)


        //setup fields
        setupPinWatchers()

        //setup sms
        startSmsRetrieverClient()
    }

    /**
     * Appends the phone number on its own line under the resource text and bolds from the number's
     * first match to the end. For example, with 18 characters of resource text, the newline sits
     * at index 18, the number starts at 19, and the bold span covers 19 to the end. If phoneNumber
     * is empty, indexOf returns 0 and the whole text is bolded.
     */
    private fun buildSubtitle(): CharSequence {
        // In a right-to-left layout the subtitle is forced to left-to-right ordering, aligned to
        // the end edge, so the digits of the number keep their order.
        if (CommonUtils.isRtlLayout()) {
            requireView().findViewById<TextView>(R.id.tvSubTitle).textDirection = View.TEXT_DIRECTION_LTR
            requireView().findViewById<TextView>(R.id.tvSubTitle).textAlignment = View.TEXT_ALIGNMENT_TEXT_END
        }

        val resString = requireContext().getString(R.string.verification_subtitle_1)

        val ssResString = SpannableStringBuilder(resString)
        ssResString.append("\n$phoneNumber")

        val textToBold: CharSequence = ssResString

        val start = textToBold.indexOf(phoneNumber, ignoreCase = true)

        val ssText = SpannableString(textToBold)

        if (start >= 0)
            ssText.setSpan(StyleSpan(Typeface.BOLD), start, ssResString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return ssText
    }

    /**
     * Logs a submit event on every call, valid or not. A valid code turns on the loading state,
     * and the map carries the number under msisdnKey and the code under otpKey. The outcome
     * arrives later through the updatePhoneResult or errorMessage observers. An invalid code only
     * shows the error text that was last set.
     */
    private fun verifyPin(txtPin: String) {
        AnalyticsEvents.logOfferView(EventKeys.category, EventKeys.pinSubmitEvent, fragmentName)

        if (InputValidator.isFiveDigits(txtPin)) {
            requireView().findViewById<TextView>(R.id.tvPinError).visibility = View.GONE
            val phoneNumber = phoneNumber
            authViewModel.postLoading(true)
            val data = HashMap<String, String>()
            data[ParamKeys.msisdnKey] = phoneNumber
            data[ParamKeys.otpKey] = txtPin
            authViewModel.updatePhone(data)
        } else {
            requireView().findViewById<TextView>(R.id.tvPinError).visibility = View.VISIBLE
        }
    }

    /**
     * A disabled resend link produces no clicks, so the resend branch can only run once the
     * countdown has ended.
     */
    override fun onClick(view: View?) {
        when (view) {
            requireView().findViewById<ImageView>(R.id.ivBack) -> {
                findNavController().navigateUp()
            }
            requireView().findViewById<Button>(R.id.btnAction) -> {
                verifyPin(concatenatePin())
            }
            requireView().findViewById<TextView>(R.id.tvResendPin) -> {
                requireView().findViewById<TextView>(R.id.tvPinError).visibility = View.GONE
                authViewModel.resendOtp(phoneNumber)
            }
            requireView().findViewById<ImageView>(R.id.ivValid) -> {
                if (!pinValid)
                    clearPinFields()
            }
        }
    }

    /**
     * Setting the boxes to empty still fires their watchers, but each watcher ignores blank text,
     * so clearing neither moves focus nor submits. updateSubmitButton then sees an empty PIN and
     * disables the button.
     */
    private fun clearPinFields() {
        requireView().findViewById<EditText>(R.id.etTxtFirst).setText("")
        requireView().findViewById<EditText>(R.id.etTxtSec).setText("")
        requireView().findViewById<EditText>(R.id.etTxtThird).setText("")
        requireView().findViewById<EditText>(R.id.etTxtFourth).setText("")
        requireView().findViewById<EditText>(R.id.etTxtFivth).setText("")

        //reset and disable submit button
        enteredPin = ""
        updateSubmitButton()
    }

    /**
     * The early return keeps the same receiver from being registered twice when the fragment
     * resumes without having stopped in between.
     */
    override fun onResume() {
        super.onResume()
        if (smsReceiver != null) return
        try {
            val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
            intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
            context?.registerReceiver(getSmsReceiver(), intentFilter)

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Unregistering and then dropping the reference pairs with the null check in onResume. Any
     * failure here is only printed.
     */
    override fun onStop() {
        super.onStop()
        try {
            context?.unregisterReceiver(getSmsReceiver())
            smsReceiver = null
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Only the first box is filled directly. Its watcher reads enteredPin to fill the second box,
     * and so on down the chain. For example, with "48213" the boxes get 4, 8, 2, 1 and 3 in turn,
     * and only the fifth watcher calls updateSubmitButton, which then submits. A code that starts
     * with a space fills nothing.
     */
    override fun onOtpReceived(otp: String) {
        if (!TextUtils.isEmpty(otp)) {
            enteredPin = otp
            if (otp.isNotEmpty() && enteredPin.isNotEmpty() && enteredPin[0] != ' ') {
                requireView().findViewById<EditText>(R.id.etTxtFirst).setText(enteredPin[0].toString())
                requireView().findViewById<EditText>(R.id.etTxtFirst).requestFocus()
            }
        }
    }

    /**
     * On delete in an empty box, focus moves back one box; the first box has no earlier box to go
     * to. Returning false leaves the key for the EditText to handle as usual, so it still deletes
     * text in a box that is not empty.
     */
    override fun onKey(view: View?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            when {
                view == requireView().findViewById<EditText>(R.id.etTxtFivth) -> {
                    if (requireView().findViewById<EditText>(R.id.etTxtFivth).text.isEmpty())
                        requireView().findViewById<EditText>(R.id.etTxtFourth).requestFocus()
                }
                view == requireView().findViewById<EditText>(R.id.etTxtFourth) -> {
                    if (requireView().findViewById<EditText>(R.id.etTxtFourth).text.isEmpty())
                        requireView().findViewById<EditText>(R.id.etTxtThird).requestFocus()
                }
                view == requireView().findViewById<EditText>(R.id.etTxtThird) -> {
                    if (requireView().findViewById<EditText>(R.id.etTxtThird).text.isEmpty())
                        requireView().findViewById<EditText>(R.id.etTxtSec).requestFocus()
                }
                view == requireView().findViewById<EditText>(R.id.etTxtSec) -> {
                    if (requireView().findViewById<EditText>(R.id.etTxtSec).text.isEmpty())
                        requireView().findViewById<EditText>(R.id.etTxtFirst).requestFocus()
                }
            }

        }
        return false
    }

    /**
     * Creates the receiver once, with this fragment as its listener, and returns the same instance
     * until onStop clears it.
     */
    private fun getSmsReceiver(): SmsOtpReceiver? {
        if (smsReceiver == null) {
            smsReceiver = SmsOtpReceiver()
            smsReceiver?.setListener(this)
        }
        return smsReceiver
    }

    /**
     * The first four watchers share one pattern. When their box becomes non-blank, they either
     * copy the next SMS digit from enteredPin into the following box or, if the user is typing in
     * this box, move focus to it. Then they hide the error and the status icon. updateSubmitButton
     * runs only when no digit was passed on, so an SMS fill triggers it once, from the last box.
     */
    private fun setupPinWatchers() {
        requireView().findViewById<EditText>(R.id.etTxtFirst).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val txtPin = requireView().findViewById<EditText>(R.id.etTxtFirst).text.toString()
                if (txtPin.trim().isNotEmpty()) {
                    // The check fails when there is no SMS code, when the code is shorter than two
                    // characters, or when its second character is a space. In those cases focus
                    // simply advances.
                    val fillNext = enteredPin.isNotEmpty() && 1 < enteredPin.length && enteredPin[1] != ' '
                    if (fillNext)
                        requireView().findViewById<EditText>(R.id.etTxtSec).setText(enteredPin[1].toString())
                    else if (requireView().findViewById<EditText>(R.id.etTxtFirst).hasFocus())
                        requireView().findViewById<EditText>(R.id.etTxtSec).requestFocus()
                    requireView().findViewById<TextView>(R.id.tvPinError).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.ivValid).visibility = View.INVISIBLE
                    //check
                    if (!fillNext)
                        updateSubmitButton()
                }
            }
        })

        requireView().findViewById<EditText>(R.id.etTxtSec).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val txtPin = requireView().findViewById<EditText>(R.id.etTxtSec).text.toString()
                if (txtPin.trim().isNotEmpty()) {
                    val fillNext = enteredPin.isNotEmpty() && 2 < enteredPin.length && enteredPin[2] != ' '
                    if (fillNext)
                        requireView().findViewById<EditText>(R.id.etTxtThird).setText(enteredPin[2].toString())
                    else if (requireView().findViewById<EditText>(R.id.etTxtSec).hasFocus())
                        requireView().findViewById<EditText>(R.id.etTxtThird).requestFocus()
                    requireView().findViewById<TextView>(R.id.tvPinError).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.ivValid).visibility = View.INVISIBLE

                    //check
                    if (!fillNext)
                        updateSubmitButton()
                }
            }
        })

        requireView().findViewById<EditText>(R.id.etTxtThird).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val txtPin = requireView().findViewById<EditText>(R.id.etTxtThird).text.toString()
                if (txtPin.trim().isNotEmpty()) {
                    val fillNext = enteredPin.isNotEmpty() && 3 < enteredPin.length && enteredPin[3] != ' '
                    if (fillNext)
                        requireView().findViewById<EditText>(R.id.etTxtFourth).setText(enteredPin[3].toString())
                    else if (requireView().findViewById<EditText>(R.id.etTxtThird).hasFocus())
                        requireView().findViewById<EditText>(R.id.etTxtFourth).requestFocus()
                    requireView().findViewById<TextView>(R.id.tvPinError).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.ivValid).visibility = View.INVISIBLE

                    //check
                    if (!fillNext)
                        updateSubmitButton()
                }
            }
        })

        requireView().findViewById<EditText>(R.id.etTxtFourth).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val txtPin = requireView().findViewById<EditText>(R.id.etTxtFourth).text.toString()
                if (txtPin.trim().isNotEmpty()) {
                    val fillNext = enteredPin.isNotEmpty() && 4 < enteredPin.length && enteredPin[4] != ' '
                    if (fillNext)
                        requireView().findViewById<EditText>(R.id.etTxtFivth).setText(enteredPin[4].toString())
                    else if (requireView().findViewById<EditText>(R.id.etTxtFourth).hasFocus())
                        requireView().findViewById<EditText>(R.id.etTxtFivth).requestFocus()
                    requireView().findViewById<TextView>(R.id.tvPinError).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.ivValid).visibility = View.INVISIBLE

                    //check
                    if (!fillNext)
                        updateSubmitButton()
                }
            }
        })

        requireView().findViewById<EditText>(R.id.etTxtFivth).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The last box has nowhere to pass a digit or focus to, so it always re-checks the
            // full PIN.
            override fun afterTextChanged(s: Editable?) {
                val txtPin = requireView().findViewById<EditText>(R.id.etTxtFivth).text.toString()
                if (txtPin.trim().isNotEmpty()) {
                    requireView().findViewById<TextView>(R.id.tvPinError).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.ivValid).visibility = View.INVISIBLE

                    //check
                    updateSubmitButton()
                }
            }
        })

    }

    /**
     * Starts a one-shot SMS Retriever listen, which waits up to five minutes for a matching
     * message. It is called on setup and again after each resend. Success and failure are only
     * logged, and typing the code still works if it fails.
     */
    private fun startSmsRetrieverClient() {
        try {
            val mClient = SmsRetriever.getClient(requireActivity())
            // A matching SMS arrives as a broadcast with action SmsRetriever#SMS_RETRIEVED_ACTION,
            // picked up by the receiver registered in onResume.
            val task = mClient.startSmsRetriever()
            task.addOnSuccessListener {
                Logger.logError("sms callback:", "success")
            }
            task.addOnFailureListener {
                Logger.logError("sms callback:", "failure")
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    //region resend timer
    private fun startResendTimer() {
        // Each step shows the current count, waits one second, then decrements and launches the
        // next step, so starting from 30 the text shows 30 down to 0, and resend is enabled one
        // second after 0 is shown (about 31 seconds in all). The coroutine belongs to the
        // fragment's lifecycleScope.
        lifecycleScope.launch {
            requireView().findViewById<TextView>(R.id.tvResendRequestTime).text =
                Html.fromHtml(getString(R.string.request_time, resendCountdown))
            delay(1000)
            if (resendCountdown > 0) {
                resendCountdown--
                startResendTimer()
            } else
                requireView().findViewById<TextView>(R.id.tvResendPin).isEnabled = true
        }
    }
    //endregion

    //region submit button
    private fun updateSubmitButton() {
        // Runs after each box edit that does not pass an SMS digit on to the next box, so the PIN is submitted as soon as five digits are present,
        // without a button tap. Each of those submissions also logs the submit event in verifyPin.
        requireView().findViewById<Button>(R.id.btnAction).isEnabled = if (InputValidator.isFiveDigits(concatenatePin())) {
            // Submits right away, so a complete PIN reaches verifyPin whether or not the button is
            // then tapped. The button is enabled only while the joined PIN passes
            // InputValidator.isFiveDigits.
            verifyPin(concatenatePin())
            true
        } else
            false
    }

    /**
     * Each box is trimmed before joining, so a box holding only a space adds nothing and the
     * result gets shorter. For example, 4, 8, 2, 1 and 3 give "48213", while a blank third box
     * gives "4813", which fails the five-digit check.
     */
    private fun concatenatePin(): String {
        val pin1 = requireView().findViewById<EditText>(R.id.etTxtFirst).text.toString().trim()
        val pin2 = requireView().findViewById<EditText>(R.id.etTxtSec).text.toString().trim()
        val pin3 = requireView().findViewById<EditText>(R.id.etTxtThird).text.toString().trim()
        val pin4 = requireView().findViewById<EditText>(R.id.etTxtFourth).text.toString().trim()
        val pin5 = requireView().findViewById<EditText>(R.id.etTxtFivth).text.toString().trim()
        return pin1 + pin2 + pin3 + pin4 + pin5
    }
    //endregion

}
