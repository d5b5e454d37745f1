/*
 * Collects a four-digit PIN in a bottom sheet and submits it to earn or burn points for the offer
 * in the ExtraParam passed as the "data" argument. Key taps reach onKeyPressed, which grows or
 * trims enteredPin through updatePin. When the entry reaches four characters, the field is cleared
 * and the code goes to submitPin. submitPin logs an analytics event, asks ReCaptchaManager for a
 * token and calls earnPoints or burnPoints on RedemptionViewModel, with or without that token. The
 * two observers registered in initViews save the returned group, tier and balance, notify the
 * activity-scoped UpdateSharedViewModel and pass the updated ExtraParam to OffersSdk.tracker.
 */
package com.zalmefen.offers241.views.dialogs

import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.zalmefen.adr.common.analytics.AnalyticsTracker
import com.zalmefen.adr.common.base.BaseBottomSheetFragment
import com.zalmefen.adr.common.base.Event
import com.zalmefen.adr.common.captcha.ReCaptchaManager
import com.zalmefen.adr.common.views.state.UpdateSharedViewModel
import com.zalmefen.offers241.OffersSdk
import com.zalmefen.offers241.R
import com.zalmefen.offers241.customization.pinentry.enums.KeyboardButtonEnum
import com.zalmefen.offers241.customization.pinentry.interfaces.KeyboardButtonClickedListener
import com.zalmefen.offers241.customization.pinentry.views.KeyboardView
import com.zalmefen.offers241.customization.pinentry.views.PinCodeRoundView
import com.zalmefen.offers241.viewmodels.RedemptionViewModel
import com.zalmefen.offers241.models.ExtraParam
import com.zalmefen.offers241.network.responses.EarnPointData
import com.zalmefen.offers241.network.responses.SpentPointData
import com.zalmefen.offers241.utils.EventKeys
import com.zalmefen.offers241.utils.obtainViewModel

class EarnBurnPinDialog : BaseBottomSheetFragment(), OnClickListener,
    KeyboardButtonClickedListener {
    /**
     * Digits typed so far; updatePin submits and resets it as soon as its length reaches four or
     * more.
     */
    private var enteredPin: String = ""
    /**
     * Offer context read in onCreate; the result observers later store earnData or spentData on
     * this same object before handing it to the tracker.
     */
    private var extraParam: ExtraParam = ExtraParam()
    private lateinit var redemptionViewModel: RedemptionViewModel
    /**
     * Shared with the host activity; it stays null until initViews runs, which is why the
     * observers use safe calls on it.
     */
    private var hostViewModel: UpdateSharedViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL, R.style.AppBottomSheetDialogTheme
        )
        arguments?.apply {
            // A missing "data" key gives null through the nullable cast, and the elvis then
            // supplies a default ExtraParam so the field is never left unset.
            this@EarnBurnPinDialog.extraParam = get("data") as ExtraParam? ?: ExtraParam()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_pin_entry_box
    }

    /**
     * Builds the analytics bundle from extraParam and OffersSdk fields and logs it, then requests
     * a reCAPTCHA token; the listener callbacks decide which RedemptionViewModel call is made.
     */
    private fun submitPin(pin: String) {

        val event = EventKeys.eventName()

        // isEarn wins for the screen name; every other case, including neither flag set, is logged
        // under the burn screen name.
        val screenName = if (extraParam.isEarn)
            EventKeys.earnScreenName()
        else
            EventKeys.burnScreenName()

        val eventParam = bundleOf(
            "screen_name" to screenName,
            "screen_class" to getFragmentName(),
            EventKeys.merchantNameKey() to extraParam.merchantName,
            EventKeys.conceptIdKey() to extraParam.conceptId,
            EventKeys.outletIdKey() to extraParam.outletId,
            EventKeys.categoryNameKey() to (extraParam.categoryName ?: ""),
            EventKeys.localeKey() to OffersSdk.lmsMemberId,
            EventKeys.countryCodeKey() to OffersSdk.entUserId,
            EventKeys.advertisingIdKey() to OffersSdk.oldPhoneNumber,
            EventKeys.deviceIdKey() to OffersSdk.userEmail,
            EventKeys.cityKey() to OffersSdk.currentTier,
            EventKeys.timeZoneKey() to OffersSdk.userGroup,
            EventKeys.isPremiumUserKey() to OffersSdk.hasLocationPermission,
            EventKeys.storeIdKey() to OffersSdk.availablePoints
        )

        AnalyticsTracker.logEvent(event, eventParam)

        // context!! throws if the fragment is detached; submitPin is reached only from key presses
        // on the shown view.
        ReCaptchaManager.fetchToken(
            context!!,
            lifecycleScope,
            object : ReCaptchaManager.CaptchaListener {
                override fun onEnabled() {
                    toggleDialog(true)
                }

                // If neither isEarn nor isSpent is set, no request is made and the PIN is dropped.
                override fun onTokenReceived(token: String) {
                    if (extraParam.isEarn) {
                        redemptionViewModel.earnPoints(extraParam, pin, token)
                    } else if (extraParam.isSpent)
                        redemptionViewModel.burnPoints(extraParam, pin, token)
                }

                override fun onFailure() {
                    toggleDialog(false)
                }

                // With reCAPTCHA disabled, the same earn or burn call is made without a token;
                // onEnabled and onFailure only call toggleDialog.
                override fun onDisabled() {
                    if (extraParam.isEarn) {
                        redemptionViewModel.earnPoints(extraParam, pin)
                    } else if (extraParam.isSpent)
                        redemptionViewModel.burnPoints(extraParam, pin)


                }

            })
    }

    //Click actions
    override fun onClick(view: View?) {
        // The when compares the clicked view by equality against views looked up again on each
        // click, checking the cancel icon first.
        when (view) {
            requireView().findViewById<ImageView>(R.id.imgCancel) -> {
                dismiss()
            }

            // Tapping the PIN dots shows the keyboard and slides it up from its own height to its
            // resting place over 500 ms; fillAfter keeps it at the end position.
            requireView().findViewById<PinCodeRoundView>(R.id.pinCodeRoundView) -> {
                requireView().findViewById<KeyboardView>(R.id.merchant_pin_keyboard_view).apply {
                    visibility = View.VISIBLE
                    val animate = TranslateAnimation(
                        0f, 0f, height.toFloat(), 0f
                    )
                    animate.duration = 500
                    animate.fillAfter = true
                    startAnimation(animate)
                }
            }
        }
    }

    // Pin screen operations
    override fun onKeyPressed(button: KeyboardButtonEnum?) {
        // If four or more characters are already held, any key resets the entry instead of being
        // applied.
        if (enteredPin.length < 4) {
            when (button?.buttonValue) {
                // Clear removes the last digit, so "123" becomes "12"; an empty entry stays empty.
                KeyboardButtonEnum.BUTTON_CLEAR.buttonValue -> {
                    if (enteredPin.isNotEmpty()) {
                        val subString = enteredPin.substring(0, enteredPin.length - 1)
                        updatePin(subString)
                    } else {
                        updatePin("")
                    }
                }

                else -> {
                    // Any other key appends its buttonValue as text, so "12" followed by 3 becomes
                    // "123", which is still short of a submit.
                    updatePin(enteredPin + button?.buttonValue)
                }
            }

        } else {
            updatePin("")
        }
    }

    /**
     * Stores the new entry and redraws the dot count. At four characters it keeps a copy of the
     * code and clears the field before submitting, so the dots reset and the next key starts a
     * fresh entry.
     */
    private fun updatePin(pin: String) {
        enteredPin = pin
        requireView().findViewById<PinCodeRoundView>(R.id.pinCodeRoundView)
            .updatePinLength(enteredPin.length)
        if (enteredPin.length >= 4) {
            val code = enteredPin
            clearPin()
            submitPin(code)
        }
    }

    private fun clearPin() {
        enteredPin = ""
        requireView().findViewById<PinCodeRoundView>(R.id.pinCodeRoundView)
            .updatePinLength(enteredPin.length)
    }

    /**
     * Runs once the view exists, because every lookup uses requireView. It wires the view models,
     * the result observers, the click listeners and the link between the keyboard and the PIN
     * view.
     */
    override fun initViews() {
        redemptionViewModel = obtainViewModel(RedemptionViewModel::class.java)
        hostViewModel = obtainViewModel(requireActivity(), UpdateSharedViewModel::class.java)

        observe(redemptionViewModel)
        // Results are observed with viewLifecycleOwner, so these observers are removed when the
        // view is destroyed.
        redemptionViewModel.earnPointsResult.observe(viewLifecycleOwner, EarnPointObserver())
        redemptionViewModel.burnPointsResult.observe(viewLifecycleOwner, SpentPointObserver())
        requireView().findViewById<ImageView>(R.id.imgCancel).setOnClickListener(this)
        requireView().findViewById<PinCodeRoundView>(R.id.pinCodeRoundView).setOnClickListener(this)
        requireView().findViewById<PinCodeRoundView>(R.id.pinCodeRoundView)
            .setPlaceholder(
                getString(R.string.enter_4_6_digit_initial_pin)
            )
        // Giving the keyboard the PIN view and this fragment as its listener is how key taps reach
        // onKeyPressed.
        requireView().findViewById<KeyboardView>(R.id.merchant_pin_keyboard_view)
            .setPinCodeView(requireView().findViewById(R.id.pinCodeRoundView))
        requireView().findViewById<KeyboardView>(R.id.merchant_pin_keyboard_view)
            .setKeyboardButtonClickedListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Handles an earn result. The cast to Event throws if anything else is posted, and a null from
     * getContentIfNotHandled leaves everything untouched.
     */
    private inner class EarnPointObserver : Observer<Any?> {

        override fun onChanged(data: Any?) {
            val event = (data as Event<*>).getContentIfNotHandled()
            if (event != null) {
                val earnPointData = event as EarnPointData
                OffersSdk.saveGroupTierPoints(
                    earnPointData.user_group,
                    earnPointData.current_tier,
                    earnPointData.current_balance
                )
                // The shared view model is sent an update and then cleared, in that order, before
                // the tracker is called.
                hostViewModel?.postUpdate(true, true)
                hostViewModel?.clearUpdate()
                // The earn data is attached to extraParam before it goes to the tracker, so the
                // tracker receives the transaction result together with the offer.
                extraParam.earnData = earnPointData
                OffersSdk.tracker?.submitExtraParam(extraParam)
            }
        }
    }

    /**
     * Mirrors EarnPointObserver for burn results, saving the same balance fields but storing
     * SpentPointData in spentData.
     */
    private inner class SpentPointObserver : Observer<Any?> {

        override fun onChanged(data: Any?) {
            val event = (data as Event<*>).getContentIfNotHandled()
            if (event != null) {
                val securePointData = event as SpentPointData
                OffersSdk.saveGroupTierPoints(
                    securePointData.user_group,
                    securePointData.current_tier,
                    securePointData.current_balance
                )
                hostViewModel?.postUpdate(true, true)
                hostViewModel?.clearUpdate()
                extraParam.spentData = securePointData
                OffersSdk.tracker?.submitExtraParam(extraParam)
            }
        }
    }
}
