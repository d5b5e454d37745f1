/*
 * Runs a five-field one-time-code screen for the phone number passed as the navigation argument
 * "phone". The user can type the characters, or an SMS caught by SmsOtpReceiver reaches
 * onOtpReceived, which stores the code in otp and fills the first field. Each field's TextWatcher
 * then copies the next character of otp into the following field, so the fill cascades. When all
 * fields are filled, the joined pin is checked by PhoneInputHelper and sent through
 * ReCaptchaManager to AuthenticationViewModel. LiveData observers show errors and reset the
 * fields, or navigate onward with the returned auth data.
 */
package com.zalmefen.adr.authentication.views.fragments

import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zalmefen.adr.R
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.zalmefen.adr.R.id.btnVerify
import com.zalmefen.adr.R.id.etTxtFirst
import com.zalmefen.adr.R.id.etTxtFivth
import com.zalmefen.adr.R.id.etTxtFourth
import com.zalmefen.adr.R.id.etTxtSec
import com.zalmefen.adr.R.id.etTxtThird
import com.zalmefen.adr.R.id.ivBack
import com.zalmefen.adr.R.id.ivValid
import com.zalmefen.adr.R.id.layoutOne
import com.zalmefen.adr.R.id.layoutThree
import com.zalmefen.adr.R.id.layoutTwo
import com.zalmefen.adr.R.id.tvPinError
import com.zalmefen.adr.R.id.tvResend
import com.zalmefen.adr.authentication.viewmodels.AuthenticationViewModel
import com.zalmefen.adr.common.base.BaseFragment
import com.zalmefen.adr.common.captcha.ReCaptchaManager
import com.zalmefen.adr.common.other.AnalyticsEvents
import com.zalmefen.adr.common.other.sms.OtpReceiveListener
import com.zalmefen.adr.common.other.sms.SmsOtpReceiver
import com.zalmefen.adr.common.other.extensions.obtainViewModel
import com.zalmefen.adr.common.other.locale.PhoneInputHelper
import com.zalmefen.offers241.utils.EventKeys

class OTPFragment : BaseFragment(), View.OnClickListener, OtpReceiveListener {

    /**
     * Assigned in onViewCreated; any use before that throws UninitializedPropertyAccessException.
     */
    lateinit var authViewModel: AuthenticationViewModel

    /**
     * Non-null means a receiver exists: onResume skips registering while it is set, and onStop
     * sets it back to null after unregistering.
     */
    private var smsReceiver: SmsOtpReceiver? = null
    /**
     * Filled in onCreate; stays "" when the fragment has no arguments bundle, because the whole
     * let block is skipped.
     */
    var phone = ""
    private var pin = ""
    /**
     * Last code delivered by SMS; the watchers read it by index to fill the next field, and
     * clearPinFields empties it so an old code cannot refill the fields.
     */
    private var otp = ""
    /**
     * Starts true, so tapping the validity icon clears nothing until a server error sets it false;
     * every submission sets it back to true.
     */
    private var isPinSubmitted = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Reads the required, non-null "phone" navigation argument
            it.classLoader = OTPFragmentArgs::class.java.classLoader
            // A bundle without the key throws, but a missing bundle is allowed and leaves phone
            // empty.
            if (!it.containsKey("phone")) {
                throw IllegalArgumentException("Required argument \"phone\" is missing and does not have an android:defaultValue")
            }
            val phoneArg = it.getString("phone")
                ?: throw IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.")
            phone = OTPFragmentArgs(phoneArg).phone
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{
        return inflater.inflate(R.layout.fragment_otp, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        authViewModel = obtainViewModel(AuthenticationViewModel::class.java)
        observeBaseViewModel(authViewModel)
        observeViewModel()
        setupViews()
    }


    /**
     * Each setText("") fires that field's watcher, but every watcher returns early on empty text,
     * so clearing never moves focus or submits.
     */
    private fun clearPinFields() {
        requireView().findViewById<EditText>(etTxtFirst).setText("")
        requireView().findViewById<EditText>(etTxtSec).setText("")
        requireView().findViewById<EditText>(etTxtThird).setText("")
        requireView().findViewById<EditText>(etTxtFourth).setText("")
        requireView().findViewById<EditText>(etTxtFivth).setText("")
        otp = ""
    }


    override fun observeViewModel() {
        super.observeViewModel()
        authViewModel.sendOtpResult.observe(viewLifecycleOwner, Observer {
            // After a (re)send result, restarts the SMS Retriever so the new message can be
            // captured.
            it?.getContentIfNotHandled()?.let {
                showMessage(it.message)
                listenForSms()
            }
        })

        authViewModel.errorMessage.observe(viewLifecycleOwner, Observer {
            // A failed verification shows the message, empties all fields, refocuses the first one
            // and marks the icon invalid; isPinSubmitted becomes false so a tap on the icon also
            // clears.
            it?.getContentIfNotHandled()?.let { errMsg ->
                requireView().findViewById<TextView>(tvPinError).visibility = View.VISIBLE
                requireView().findViewById<TextView>(tvPinError).text = errMsg
                requireView().findViewById<TextView>(tvPinError).text = errMsg
                clearPinFields()
                requireView().findViewById<EditText>(etTxtFirst).requestFocus()
                // requireActivity throws when detached, so the icon is only updated while an
                // activity is attached.
                if (activity != null) {
                    requireView().findViewById<ImageView>(ivValid)
                        .setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_invalid))
                }
                isPinSubmitted = false
            }
        })

        authViewModel.verifyOtpResult.observe(viewLifecycleOwner, Observer {
            it?.getContentIfNotHandled()?.let {
                // Navigates only when an access token came back; the !! on data and auth follow
                // from that non-null check. Otherwise it only shows the message.
                if (it.data?.auth?.access_token != null) {
                    findNavController().navigate(
                        CreateAccountDirections.actionCreateAccount(
                            it.data!!.auth!!, phone
                        )
                    )
                } else {
                    showMessage(it.message)
                }
            }
        })


    }


    override fun setupViews() {
        super.setupViews()
        requireView().findViewById<LinearLayout>(layoutOne)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(layoutTwo)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(layoutThree)?.visibility = View.GONE

        // This fragment is the click handler for all four views; onClick tells them apart by
        // comparing the clicked view.
        requireView().findViewById<Button>(btnVerify).setOnClickListener(this)
        requireView().findViewById<TextView>(tvResend).setOnClickListener(this)
        requireView().findViewById<ImageView>(ivBack).setOnClickListener(this)
        requireView().findViewById<ImageView>(ivValid).setOnClickListener(this)

        listenForSms()
        // Watchers are added before the pre-fill below, so writing the first character still
        // triggers the cascade into the other fields.
        addPinTextWatchers()

        // Re-seeds the first field when a code already arrived before this view was set up; a
        // leading space is treated as no code.
        if(otp.isNotEmpty() && otp[0] != ' ') {
            requireView().findViewById<EditText>(etTxtFirst).setText(otp[0].toString())
            requireView().findViewById<EditText>(etTxtFirst).requestFocus()
        }
    }

    /**
     * Chains the five fields. Field i, once non-empty, writes otp[i] into the next field when that
     * character exists and is not a space. Otherwise, if field i has focus, it moves focus to the
     * next field. Example: otp "48213": the first field gets "4", its watcher writes "8" into the
     * second, and so on until the fourth watcher writes "3" and then submits "48213".
     */
    private fun addPinTextWatchers() {

        requireView().findViewById<EditText>(etTxtFirst).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                // trim() makes a lone space count as empty, so it neither advances nor clears the
                // error.
                if (requireView().findViewById<EditText>(etTxtFirst).text.toString().trim().isNotEmpty()) {
                    // The length check keeps otp[1] from going out of bounds when the SMS code is
                    // shorter.
                    if(otp.isNotEmpty() && otp.length > 1 && otp[1] != ' ') {
                        requireView().findViewById<EditText>(etTxtSec).setText(otp[1].toString())
                    } else if (requireView().findViewById<EditText>(etTxtFirst).hasFocus()) {
                        requireView().findViewById<EditText>(etTxtSec).requestFocus()
                    }

                    // Any new first character hides the previous error text and the validity icon.
                    requireView().findViewById<TextView>(tvPinError).visibility = View.GONE
                    requireView().findViewById<ImageView>(ivValid).visibility = View.INVISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        requireView().findViewById<EditText>(etTxtSec).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                if (requireView().findViewById<EditText>(etTxtSec).text.toString().trim().isNotEmpty()) {
                    if(otp.isNotEmpty() && otp.length > 2 && otp[2] != ' ') {
                        requireView().findViewById<EditText>(etTxtThird).setText(otp[2].toString())
                    } else if (requireView().findViewById<EditText>(etTxtSec).hasFocus()) {
                        requireView().findViewById<EditText>(etTxtThird).requestFocus()
                    }
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        requireView().findViewById<EditText>(etTxtThird).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                if (requireView().findViewById<EditText>(etTxtThird).text.toString().trim().isNotEmpty()) {
                    if(otp.isNotEmpty() && otp.length > 3 && otp[3] != ' ') {
                        requireView().findViewById<EditText>(etTxtFourth).setText(otp[3].toString())
                    } else if (requireView().findViewById<EditText>(etTxtThird).hasFocus()) {
                        requireView().findViewById<EditText>(etTxtFourth).requestFocus()
                    }
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        requireView().findViewById<EditText>(etTxtFourth).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                // The fourth watcher also submits, which covers the SMS cascade and an edit of the
                // fourth field after the fifth was already filled.
                if (requireView().findViewById<EditText>(etTxtFourth).text.toString().trim().isNotEmpty()) {
                    if(otp.isNotEmpty() && otp.length > 4 && otp[4] != ' ') {
                        requireView().findViewById<EditText>(etTxtFivth).setText(otp[4].toString())
                    }

                    if (requireView().findViewById<EditText>(etTxtFivth).text.toString().trim().isNotEmpty()) {
                        // Empty fields add nothing, so fields "1","","3","4","5" join to "1345";
                        // validatePinWithIcon gets the joined string as is.
                        pin = StringBuilder()
                            .append(requireView().findViewById<EditText>(etTxtFirst).text.toString().trim()).append(requireView().findViewById<EditText>(etTxtSec).text.toString().trim())
                            .append(requireView().findViewById<EditText>(etTxtThird).text.toString().trim()).append(requireView().findViewById<EditText>(etTxtFourth).text.toString().trim())
                            .append(requireView().findViewById<EditText>(etTxtFivth).text.toString().trim()).toString()

                        requireView().findViewById<TextView>(tvPinError).visibility = View.GONE
                        // Verification is requested only when validatePinWithIcon returns true;
                        // that call is also given the icon view.
                        if (activity != null && PhoneInputHelper.validatePinWithIcon(activity!!, pin, requireView().findViewById<ImageView>(ivValid))) {
                            isPinSubmitted = true
                            verifyOtp(phone, pin)
                        }
                    } else if (requireView().findViewById<EditText>(etTxtFourth).hasFocus()) {
                        requireView().findViewById<EditText>(etTxtFivth).requestFocus()
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        requireView().findViewById<EditText>(etTxtFivth).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Acts only while the fifth field has focus, that is, when the user types the last
                // character there.
                if (requireView().findViewById<EditText>(etTxtFivth).hasFocus() && requireView().findViewById<EditText>(etTxtFivth).text.toString().trim().isNotEmpty()) {
                    pin = StringBuilder()
                        .append(requireView().findViewById<EditText>(etTxtFirst).text.toString().trim()).append(requireView().findViewById<EditText>(etTxtSec).text.toString().trim())
                        .append(requireView().findViewById<EditText>(etTxtThird).text.toString().trim()).append(requireView().findViewById<EditText>(etTxtFourth).text.toString().trim())
                        .append(requireView().findViewById<EditText>(etTxtFivth).text.toString().trim()).toString()

                    requireView().findViewById<TextView>(tvPinError).visibility = View.GONE
                    if (activity != null && PhoneInputHelper.validatePinWithIcon(activity!!, pin, requireView().findViewById<ImageView>(ivValid))) {
                        isPinSubmitted = true
                        verifyOtp(phone, pin)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onResume() {
        super.onResume()
        // Registration happens only once per receiver, because a receiver that is still set skips
        // it.
        if (smsReceiver != null) return
        try {
            val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
            intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
            // SEND_PERMISSION accepts the broadcast only from a sender holding that permission.
            // Any exception is printed and the screen goes on without SMS capture.
            context?.registerReceiver(getSmsReceiver(), intentFilter, SmsRetriever.SEND_PERMISSION, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            // Unregisters the shared receiver and clears it, so the next onResume registers a new
            // one.
            context?.unregisterReceiver(getSmsReceiver())
            smsReceiver = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            requireView().findViewById<Button>(btnVerify) -> {
                // Assembles pin from the current contents of the five fields.
                pin = StringBuilder()
                    .append(requireView().findViewById<EditText>(etTxtFirst).text.toString().trim()).append(requireView().findViewById<EditText>(etTxtSec).text.toString().trim())
                    .append(requireView().findViewById<EditText>(etTxtThird).text.toString().trim()).append(requireView().findViewById<EditText>(etTxtFourth).text.toString().trim())
                    .append(requireView().findViewById<EditText>(etTxtFivth).text.toString().trim()).toString()
                // Same check as the auto-submit path, but requireActivity is used directly. An
                // invalid pin only reveals tvPinError, with whatever text it last held.
                if (PhoneInputHelper.validatePinWithIcon(requireActivity(), pin, requireView().findViewById<ImageView>(ivValid))) {
                    isPinSubmitted = true
                    requireView().findViewById<TextView>(tvPinError).visibility = View.GONE
                    verifyOtp(phone, pin)
                } else
                    requireView().findViewById<TextView>(tvPinError).visibility = View.VISIBLE
            }
            requireView().findViewById<TextView>(tvResend) -> {
                // The result arrives through the sendOtpResult observer, which restarts SMS
                // listening.
                authViewModel.resendOtp(phone)
            }
            requireView().findViewById<ImageView>(ivBack) -> {
                navigateBack()
            }
            requireView().findViewById<ImageView>(ivValid) -> {
                // Clears the fields only after a server error; right after a submission the tap is
                // ignored.
                if (!isPinSubmitted)
                    clearPinFields()
            }
        }
    }

    /**
     * The parameters shadow the fields of the same name; every caller passes phone and the freshly
     * joined pin.
     */
    private fun verifyOtp(phone: String, pin: String) {
        //analytics event
        AnalyticsEvents.logScreenEvent(
            screen = EventKeys.category,
            action = EventKeys.action,
            className = screenName()
        )
        //captcha verify flow
        ReCaptchaManager.fetchToken(requireContext(), lifecycleScope, object : ReCaptchaManager.CaptchaListener {
            // Loading is turned on only when captcha is enabled and turned off here only on
            // failure.
            override fun onEnabled() {
                setLoading(true)
            }

            // With captcha disabled, verification proceeds without a token.
            override fun onDisabled() {
                authViewModel.verifyOtp(phone, pin)
            }

            override fun onTokenReceived(token: String) {
                authViewModel.verifyOtp(phone, pin, token)
            }

            // On captcha failure, no verification request is made.
            override fun onFailure() {
                setLoading(false)
            }

        })
    }

    override fun onOtpReceived(otp: String) {
        // Empty codes are ignored, so an earlier otp is kept.
        if (!TextUtils.isEmpty(otp)) {
            this.otp = otp
            if (!this.otp.isNullOrEmpty() && this.otp[0] != ' ') {
                // Setting the first field starts the watcher cascade that fills the rest and
                // submits.
                requireView().findViewById<EditText>(etTxtFirst).setText(this.otp[0].toString())
                requireView().findViewById<EditText>(etTxtFirst).requestFocus()
            }
        }
    }

    private fun getSmsReceiver(): SmsOtpReceiver {
        // Lazily creates one receiver with this fragment as listener, so onResume and onStop work
        // on the same instance.
        if (smsReceiver == null) {
            smsReceiver = SmsOtpReceiver()
            smsReceiver!!.setListener(this)
        }
        return smsReceiver!!
    }

    /**
     * Starting SMS Retriever
     */
    private fun listenForSms() {
        // Called from setupViews and after each send result. The attached listeners only log, and
        // any exception here is printed and ignored.
        try {
            val client = SmsRetriever.getClient(requireActivity())
            val task = client.startSmsRetriever()
            task.addOnSuccessListener(SmsSuccessListener)
            task.addOnFailureListener(SmsFailureListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
