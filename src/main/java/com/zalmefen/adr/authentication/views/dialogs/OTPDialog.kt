/*
 * Collects a five-digit code sent to a phone number in five one-character fields and submits it
 * through AuthenticationViewModel after a captcha check. Digits come from typing or from an SMS
 * caught by SmsOtpReceiver, and each field's watcher passes the SMS code on to the next field.
 * updateSubmitButton submits once all five fields hold digits. View-model events drive the rest: a
 * send result restarts SMS retrieval and the 30-second resend countdown, an error clears the
 * fields, and a verify result with an access token navigates on. The verifying flag, shared by
 * clicks, watchers, captcha callbacks and the error observer, allows one submission until an error
 * or captcha failure clears it.
 */
package com.zalmefen.adr.authentication.views.dialogs

import android.app.Dialog
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.zalmefen.adr.R
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalmefen.adr.authentication.viewmodels.AuthenticationViewModel
import com.zalmefen.adr.common.base.BaseBottomSheetFragment
import com.zalmefen.adr.common.base.Event
import com.zalmefen.adr.common.captcha.ReCaptchaManager
import com.zalmefen.adr.common.other.AnalyticsEvents
import com.zalmefen.adr.common.other.sms.OtpReceiveListener
import com.zalmefen.adr.common.other.sms.SmsOtpReceiver
import com.zalmefen.adr.common.other.extensions.obtainViewModel
import com.zalmefen.adr.common.other.locale.InputValidator
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.adr.network.responses.SendOtpResponse
import com.zalmefen.adr.network.responses.VerifyOtpResponse
import com.zalmefen.offers241.utils.EventKeys
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * One instance is the click, key and SMS listener for its own views, so each handler tells the
 * sources apart by comparing the view it receives.
 */
class OTPDialog : BaseBottomSheetFragment(), View.OnClickListener, View.OnKeyListener, OtpReceiveListener {
    /**
     * Assigned in initViews before onShown attaches observers to it; because it is lateinit, any
     * earlier read throws.
     */
    lateinit var authViewModel: AuthenticationViewModel

    /**
     * True from a submit until an error arrives. While it is set, tapping ivValid does not wipe
     * the fields, and filling the fields does not submit again.
     */
    private var verifying = false
    /**
     * Created by getSmsReceiver when onResume registers it, and set back to null in onStop; while
     * it is non-null, onResume skips registering.
     */
    private var smsReceiver: SmsOtpReceiver? = null
    /**
     * Read from the navigation arguments in onCreate, then used in the subtitle, in every verify
     * and resend call, and in the navigation after success.
     */
    var phone = ""
    /**
     * Code from the last SMS, or empty. The watcher on the k-th field (counting from 1) reads
     * pin[k] to fill the next field; a space there breaks the chain and the watcher falls back to
     * moving focus. clearPinFields empties it so stale digits are not refilled.
     */
    private var pin = ""
    /**
     * Seconds shown on the resend timer. Each send result resets it to 30, while the countdown
     * started by onHidden runs from whatever value it holds.
     */
    private var secondsLeft: Int = 30
    /**
     * The coroutine running the current one-second tick; startCountdown cancels it before
     * launching the next, so two countdown chains never run together.
     */
    private var countdownJob: Job? = null

    /**
     * Reads phone from the navigation arguments when there are any; otherwise phone keeps its
     * initial value.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetAndroid10)
        arguments?.let {
            phone = OTPDialogArgs.fromBundle(it).phone
        }
    }

    /**
     * The cast holds only while the base class builds a BottomSheetDialog; the show listener then
     * opens the sheet fully expanded.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = (super.onCreateDialog(savedInstanceState)) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetShowListener)
        return dialog
    }

    /**
     * Order matters: authViewModel must be assigned before onShown attaches observers to it, and
     * onHidden then wires the views and starts the countdown.
     */
    override fun initViews() {
        authViewModel =
            obtainViewModel<AuthenticationViewModel>(AuthenticationViewModel::class.java)
        observe(authViewModel)
        onShown()
        onHidden()
    }

    /**
     * Each setText("") runs that field's watcher, which ignores blank text, so clearing moves no
     * focus and starts no chain. Emptying pin keeps a later fill from reusing the old SMS code,
     * and updateSubmitButton then disables the button.
     */
    private fun clearPinFields() {
        requireView().findViewById<EditText>(R.id.etTxtFirst).setText("")
        requireView().findViewById<EditText>(R.id.etTxtSec).setText("")
        requireView().findViewById<EditText>(R.id.etTxtThird).setText("")
        requireView().findViewById<EditText>(R.id.etTxtFourth).setText("")
        requireView().findViewById<EditText>(R.id.etTxtFivth).setText("")
        pin=""
        updateSubmitButton()
    }

    override fun onShown() {
        super.onShown()
        // On a new send result, shows its message, restarts SMS retrieval for the new code,
        // disables resend and restarts the countdown from 30.
        authViewModel.sendOtpResult.observe(
            viewLifecycleOwner,
            Observer<Event<SendOtpResponse>> { event ->
                event?.getContentIfNotHandled()?.let {
                    showMessage(it.message)
                    startSmsRetriever()
                    requireView().findViewById<TextView>(R.id.tvResendPin).apply {
                        isEnabled = false
                    }
                    secondsLeft = 30
                    startCountdown()
                }
            }
        )
        // Shows the error text, empties the fields, focuses the first one and clears verifying so
        // the next full entry submits again. clearPinFields runs while verifying is still set, but
        // with empty fields nothing can submit.
        authViewModel.errorMessage.observe(
            viewLifecycleOwner,
            Observer<Event<String>> { event ->
                event?.getContentIfNotHandled()?.let {
                    requireView().findViewById<TextView>(R.id.tvPinError).apply {
                        visibility = View.VISIBLE
                        text = it
                    }
                    clearPinFields()
                    requireView().findViewById<EditText>(R.id.etTxtFirst).requestFocus()
                    verifying = false
                }
            }
        )

        // Only a response whose data.auth.access_token is present moves on, passing the auth
        // object and phone to the account creation screen; any other response only shows its
        // message.
        authViewModel.verifyOtpResult.observe(
            viewLifecycleOwner,
            Observer<Event<VerifyOtpResponse>> { event ->
                event?.getContentIfNotHandled()?.let {
                    if (it.data?.auth?.access_token != null) {
                        val nextAction: NavDirections =
                            AuthDialogDirections.actionCreateAccountFragment(it.data?.auth!!,phone)
                        findNavController().navigate(nextAction)
                    } else {
                        showMessage(it.message)
                    }
                }
            }
        )


    }

    /**
     * Each of the five watchers acts only on non-blank text. The watcher on the k-th field writes
     * pin[k], when present and not a space, into the next field, which runs that field's watcher
     * in turn; otherwise it moves focus on if its own field has focus. It then hides the error and
     * ivValid and rechecks the button. Example: SMS code 12345 puts 1 in the first field, and the
     * nested watchers write 2, 3, 4 and 5. The fifth watcher's check is the first to see five
     * digits, so the submit happens there, deepest in the chain.
     */
    private fun addPinTextWatchers() {
        requireView().findViewById<EditText>(R.id.etTxtFirst).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            override fun afterTextChanged(s: Editable?) {
                var pinText = requireView().findViewById<EditText>(R.id.etTxtFirst).text.toString()
                if (pinText.trim().isNotEmpty()) {
                    // Writing the second digit runs the second field's watcher before this one
                    // finishes, so an SMS fill nests five watchers deep.
                    if (pin.isNotEmpty() && pin.length>1 && pin[1] != ' ') {
                        requireView().findViewById<EditText>(R.id.etTxtSec).setText(pin[1].toString())
                    } else {
                        // Only a field that has focus, as while typing, hands focus on; a fill
                        // into an unfocused field leaves focus where it is.
                        if(requireView().findViewById<EditText>(R.id.etTxtFirst).hasFocus()) {
                            requireView().findViewById<EditText>(R.id.etTxtSec).requestFocus()
                        }
                    }
                    // Any new digit hides an earlier error and the ivValid icon before the
                    // recheck, which may submit.
                    requireView().findViewById<TextView>(R.id.tvPinError).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.ivValid).visibility =
                        View.INVISIBLE
                    updateSubmitButton()
                }
            }

        })
        requireView().findViewById<EditText>(R.id.etTxtSec).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {


            }

            override fun afterTextChanged(s: Editable?) {
                var pinText = requireView().findViewById<EditText>(R.id.etTxtSec).text.toString()
                if (pinText.trim().isNotEmpty()) {
                    // Same as the first field's watcher, one place along: pin[2] fills the third
                    // field.
                    if (pin.isNotEmpty() && pin.length>2 && pin[2] != ' ') {
                        requireView().findViewById<EditText>(R.id.etTxtThird).setText(pin[2].toString())
                    } else {
                        if(requireView().findViewById<EditText>(R.id.etTxtSec).hasFocus()) {
                            requireView().findViewById<EditText>(R.id.etTxtThird).requestFocus()
                        }
                    }
                    requireView().findViewById<TextView>(R.id.tvPinError).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.ivValid).visibility =
                        View.INVISIBLE
                    updateSubmitButton()
                }
            }

        })
        requireView().findViewById<EditText>(R.id.etTxtThird).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            override fun afterTextChanged(s: Editable?) {
                var pinText = requireView().findViewById<EditText>(R.id.etTxtThird).text.toString()
                if (pinText.trim().isNotEmpty()) {
                    // pin[3] fills the fourth field in the same way.
                    if (pin.isNotEmpty() && pin.length>3 && pin[3] != ' ') {
                        requireView().findViewById<EditText>(R.id.etTxtFourth).setText(pin[3].toString())
                    } else {
                        if(requireView().findViewById<EditText>(R.id.etTxtThird).hasFocus()) {
                            requireView().findViewById<EditText>(R.id.etTxtFourth).requestFocus()
                        }
                    }
                    requireView().findViewById<TextView>(R.id.tvPinError).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.ivValid).visibility =
                        View.INVISIBLE
                    updateSubmitButton()
                }
            }

        })
        requireView().findViewById<EditText>(R.id.etTxtFourth).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            override fun afterTextChanged(s: Editable?) {
                var pinText = requireView().findViewById<EditText>(R.id.etTxtFourth).text.toString()
                if (pinText.trim().isNotEmpty()) {
                    // pin[4] fills the fifth field; no watcher reads characters past it, so longer
                    // codes are cut to five.
                    if (pin.isNotEmpty() && pin.length>4 && pin[4] != ' ') {
                        requireView().findViewById<EditText>(R.id.etTxtFivth).setText(pin[4].toString())
                    } else {
                        if(requireView().findViewById<EditText>(R.id.etTxtFourth).hasFocus()) {
                            requireView().findViewById<EditText>(R.id.etTxtFivth).requestFocus()
                        }
                    }
                    requireView().findViewById<TextView>(R.id.tvPinError).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.ivValid).visibility =
                        View.INVISIBLE
                    updateSubmitButton()
                }
            }

        })
        requireView().findViewById<EditText>(R.id.etTxtFivth).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            override fun afterTextChanged(s: Editable?) {
                var pinText = requireView().findViewById<EditText>(R.id.etTxtFivth).text.toString()
                // The last field has no next one, so its watcher only hides the indicators and
                // rechecks; in an SMS fill, this is where a complete code gets submitted.
                if (pinText.trim().isNotEmpty()) {

                    requireView().findViewById<TextView>(R.id.tvPinError).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.ivValid).visibility =
                        View.INVISIBLE
                    updateSubmitButton()
                }
            }

        })
    }

    /**
     * Wires the views: subtitle, clicks on btnAction, tvResendPin, ivClose and ivValid, backspace
     * handling on the five fields, SMS retrieval and the watchers. It then refills from pin and
     * starts the countdown with resend disabled.
     */
    override fun onHidden() {
        super.onHidden()
        initBaseViews()
        requireView().findViewById<TextView>(R.id.tvSubTitle).text = buildSubtitle()
        requireView().findViewById<Button>(R.id.btnAction).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvResendPin).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivValid).setOnClickListener(this)
        requireView().findViewById<EditText>(R.id.etTxtFirst).setOnKeyListener(this)
        requireView().findViewById<EditText>(R.id.etTxtSec).setOnKeyListener(this)
        requireView().findViewById<EditText>(R.id.etTxtThird).setOnKeyListener(this)
        requireView().findViewById<EditText>(R.id.etTxtFourth).setOnKeyListener(this)
        requireView().findViewById<EditText>(R.id.etTxtFivth).setOnKeyListener(this)
        startSmsRetriever()
        // The watchers must exist before the refill below, so that writing the first field runs
        // the chain.
        addPinTextWatchers()
        // When pin already holds a code, writing its first digit lets the watchers fill the rest.
        if (pin.isNotEmpty() && pin[0] != ' ') {
            requireView().findViewById<EditText>(R.id.etTxtFirst).setText(pin[0].toString())
            requireView().findViewById<EditText>(R.id.etTxtFirst).requestFocus()
        }
        requireView().findViewById<TextView>(R.id.tvResendPin).apply {
            isEnabled = false
        }
        // Continues from secondsLeft as it stands, which is 30 on a fresh dialog.
        startCountdown()
    }

    /**
     * Returns the subtitle string with the phone number on a second line in bold; in RTL layouts
     * it also sets the subtitle view to left-to-right direction with end alignment.
     */
    private fun buildSubtitle(): CharSequence {
        if (CommonUtils.isRtlLayout()) {
            requireView().findViewById<TextView>(R.id.tvSubTitle).textDirection =
                View.TEXT_DIRECTION_LTR
            requireView().findViewById<TextView>(R.id.tvSubTitle).textAlignment =
                View.TEXT_ALIGNMENT_TEXT_END
        }
        val mainText = requireContext().getString(R.string.verification_subtitle_1)
        val builder = SpannableStringBuilder(mainText)
        builder.append("\n" + phone)

        // Text to make bold
        val text: CharSequence = builder
        val str = phone
        // Bold runs from the first case-insensitive match of phone to the end of the text, so if
        // the subtitle string itself contains the number, bolding starts at that earlier match.
        val startIdx = text.indexOf(str, ignoreCase = true)

        val spannableString = SpannableString(builder)

        if (startIdx >= 0) {
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                startIdx,
                builder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }

    /**
     * Each call shows secondsLeft, waits one second, then either counts down by calling itself or,
     * at 0, enables resend. Starting from 30, the label shows 30 down to 0 and resend turns on
     * about 31 seconds after the first call.
     */
    private fun startCountdown() {
        countdownJob?.cancel()
        countdownJob = lifecycleScope.launch {
            // request_time is formatted with secondsLeft and parsed as HTML, so the string
            // resource may carry markup.
            requireView().findViewById<TextView>(R.id.tvResendRequestTime).text =
                Html.fromHtml(getString(R.string.request_time, secondsLeft))
            delay(1000)
            if (secondsLeft > 0) {
                secondsLeft--
                startCountdown()
            } else {
                requireView().findViewById<TextView>(R.id.tvResendPin).apply {
                    isEnabled = true
                }

            }
        }
    }

    /**
     * Returns early while a receiver is held, so it is registered once between stops. The
     * permission argument limits broadcasts to senders holding SmsRetriever.SEND_PERMISSION.
     * Failures are printed, and the dialog goes on without SMS autofill.
     */
    override fun onResume() {
        super.onResume()
        if (smsReceiver != null) return
        try {
            //register to sms retriever broadcast
            val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
            intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
            context?.registerReceiver(
                getSmsReceiver(),
                intentFilter,
                SmsRetriever.SEND_PERMISSION,
                null
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Unregisters the instance that onResume registered and, when that succeeds, drops it so the
     * next onResume registers again; errors are printed and swallowed.
     */
    override fun onStop() {
        super.onStop()
        try { //unregister broadcast
            val mContext = context
            if (mContext != null) {
                mContext.unregisterReceiver(getSmsReceiver())
            }
            smsReceiver = null
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_otp
    }

    /**
     * Views are told apart by identity, comparing against fresh findViewById lookups.
     */
    override fun onClick(view: View?) {
        when (view) {
            requireView().findViewById<Button>(R.id.btnAction) -> {
                // Submits only a five-digit entry, and only when no verification is running; a
                // short entry shows tvPinError with whatever text it last held.
                if (InputValidator.isFiveDigits(getEnteredPin())) {
                    if (!verifying) {
                        verifying = true
                        requireView().findViewById<TextView>(R.id.tvPinError).visibility = View.GONE
                        verifyOtp(phone, getEnteredPin())
                    }

                } else {
                    requireView().findViewById<TextView>(R.id.tvPinError).visibility = View.VISIBLE

                }
            }

            // Asks for a new code; the countdown and SMS retrieval restart only when sendOtpResult
            // answers.
            requireView().findViewById<TextView>(R.id.tvResendPin) -> {
                requireView().findViewById<TextView>(R.id.tvPinError).visibility = View.GONE
                authViewModel.resendOtp(phone)
            }

            requireView().findViewById<ImageView>(R.id.ivClose) -> {
                dismiss()
            }

            requireView().findViewById<ImageView>(R.id.ivValid) -> {
                if (!verifying) {
                    clearPinFields()
                }
            }

            else -> {}
        }
    }

    /**
     * Backspace in an empty field moves focus to the field before it; the first field has none.
     * Returning false leaves the key to the EditText, so backspace in a non-empty field still
     * deletes its digit.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if(v==requireView().findViewById<EditText>(R.id.etTxtFivth) && requireView().findViewById<EditText>(R.id.etTxtFivth).text.isEmpty()){
                requireView().findViewById<EditText>(R.id.etTxtFourth).requestFocus()
            }
            else if(v==requireView().findViewById<EditText>(R.id.etTxtFourth) && requireView().findViewById<EditText>(R.id.etTxtFourth).text.isEmpty()){
                requireView().findViewById<EditText>(R.id.etTxtThird).requestFocus()
            }
            else if(v==requireView().findViewById<EditText>(R.id.etTxtThird) && requireView().findViewById<EditText>(R.id.etTxtThird).text.isEmpty()){
                requireView().findViewById<EditText>(R.id.etTxtSec).requestFocus()
            }
            else if(v==requireView().findViewById<EditText>(R.id.etTxtSec) && requireView().findViewById<EditText>(R.id.etTxtSec).text.isEmpty()){
                requireView().findViewById<EditText>(R.id.etTxtFirst).requestFocus()
            }
        }
        return false
    }

    /**
     * Logs the attempt, then lets the captcha result pick the call. With a token it calls
     * verifyOtp with it. With captcha disabled it calls verifyOtp without one. The dialog is
     * toggled on when captcha is enabled and off on failure.
     */
    private fun verifyOtp(phoneNumber: String, otp: String) {
        // The attempt is logged before the captcha check, so it is counted even when the captcha
        // fails.
        AnalyticsEvents.logScreenEvent(
            EventKeys.otpCategory(),
            EventKeys.verifyOtpEvent(),
            getFragmentName()
        )
        ReCaptchaManager.fetchToken(
            requireContext(),
            lifecycleScope,
            object : ReCaptchaManager.CaptchaListener {
                override fun onEnabled() {
                    toggleDialog(true)
                }

                override fun onDisabled() {
                    authViewModel.verifyOtp(phoneNumber, otp)
                }

                override fun onTokenReceived(token: String) {
                    authViewModel.verifyOtp(phoneNumber, otp, token)
                }

                // Clearing verifying lets a later click or a fresh full entry submit again.
                override fun onFailure() {
                    toggleDialog(false)
                    verifying = false
                }

            })
    }

    /**
     * This also submits. When the fields come to hold five digits and no verification is under
     * way, the code is sent once; the watchers that run on after it (an SMS fill runs all five)
     * only enable the button.
     */
    private fun updateSubmitButton() {
        // Enabled exactly when the joined fields pass isFiveDigits; every watcher and
        // clearPinFields call this after a change.
        requireView().findViewById<Button>(R.id.btnAction).isEnabled =
            if (InputValidator.isFiveDigits(getEnteredPin())) {
                if (!verifying) {
                    verifying = true
                    verifyOtp(phone, getEnteredPin())
                }
                true
            } else {
                false
            }
    }

    /**
     * Joins the trimmed field texts in order, so a blank field shortens the result instead of
     * leaving a gap: fields 1, 2, empty, 4, 5 give 1245.
     */
    private fun getEnteredPin(): String {
        return requireView().findViewById<EditText>(R.id.etTxtFirst).text?.toString()?.trim()?.plus(
            requireView().findViewById<EditText>(R.id.etTxtSec).text?.toString()?.trim()?.plus(
                requireView().findViewById<EditText>(R.id.etTxtThird).text?.toString()?.trim()?.plus(
                    requireView().findViewById<EditText>(R.id.etTxtFourth).text?.toString()?.trim()?.plus(
                        requireView().findViewById<EditText>(R.id.etTxtFivth).text?.toString()?.trim()
                    )
                )
            )
        ) ?: ""
    }

    /**
     * Keeps the whole SMS code in pin but writes only its first character; the watchers carry the
     * rest into fields two to five. Empty codes are ignored, and a code starting with a space is
     * stored but not shown.
     */
    override fun onOtpReceived(otp: String) {
        if (!TextUtils.isEmpty(otp)) {
            pin = otp
            if (otp.isNotEmpty() && pin.isNotEmpty() && pin[0] != ' ') {
                requireView().findViewById<EditText>(R.id.etTxtFirst).setText(pin[0].toString())
                requireView().findViewById<EditText>(R.id.etTxtFirst).requestFocus()
            }
        }
    }


    /**
     * Creates the receiver on first use with this dialog as its listener and keeps it, so register
     * and unregister use the same instance.
     */
    private fun getSmsReceiver(): SmsOtpReceiver? {
        if (smsReceiver == null) {
            smsReceiver = SmsOtpReceiver()
            smsReceiver?.setListener(this)
        }
        return smsReceiver
    }

    /**
     * Asks Play services to watch for the code SMS, which arrives as an SMS_RETRIEVED broadcast to
     * the receiver registered in onResume. Runs at setup and after each send result; the attached
     * listeners only log.
     */
    private fun startSmsRetriever() {
        try {
            val client = SmsRetriever.getClient(requireActivity())
            val task = client.startSmsRetriever()
            task.addOnSuccessListener(SmsSuccessListener)
            task.addOnFailureListener(SmsFailureListener)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
