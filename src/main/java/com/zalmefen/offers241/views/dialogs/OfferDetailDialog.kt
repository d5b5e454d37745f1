/*
 * Shows one offer's detail card in a dialog and lets the user redeem it by typing a four-digit
 * merchant PIN or by swiping a button. The offer, section, outlet and merchant are read from the
 * fragment arguments in onCreate, and every later step uses them. setupViewsAndObservers fills the
 * texts, picks the PIN or swipe layout from the offer's swipe flag, and subscribes to the
 * RedemptionViewModel's result and error events. Both redemption paths first ask ReCaptchaManager
 * for a token and then call the view model. The LiveData events that come back drive redemption
 * tracking, the promo code display and error handling.
 */
package com.zalmefen.offers241.views.dialogs

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.zalmefen.adr.common.analytics.AnalyticsTracker
import com.zalmefen.adr.common.base.BaseDialogFragment
import com.zalmefen.adr.common.captcha.ReCaptchaManager
import com.zalmefen.adr.common.crypto.AesCipher
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.offers241.OffersSdk
import com.zalmefen.offers241.R2
import com.zalmefen.offers241.viewmodels.RedemptionViewModel
import com.zalmefen.offers241.customization.pinentry.enums.KeyboardButtonEnum
import com.zalmefen.offers241.customization.pinentry.interfaces.KeyboardButtonClickedListener
import com.zalmefen.offers241.customization.pinentry.views.KeyboardView
import com.zalmefen.offers241.customization.pinentry.views.PinCodeRoundView
import com.zalmefen.offers241.models.offers.OfferSection
import com.zalmefen.offers241.models.offers.OffersToDisplay
import com.zalmefen.offers241.models.outlet_detail.OutletDetail
import com.zalmefen.offers241.models.outlet_detail.OutletLocation
import com.zalmefen.offers241.types.OfferType
import com.zalmefen.offers241.utils.ClickableLinks
import com.zalmefen.offers241.utils.EventKeys
import com.zalmefen.offers241.utils.OfferUtils
import com.zalmefen.offers241.utils.TrackingEvents
import com.zalmefen.offers241.utils.obtainViewModel
import com.zalmefen.offers241.views.adapters.OfferDetailsAdapter
import com.zalmefen.offers241.views.custom.swipebtn.OnStateChangeListener
import com.zalmefen.offers241.views.custom.swipebtn.SwipeButton

internal class OfferDetailDialog : BaseDialogFragment(), View.OnClickListener, KeyboardButtonClickedListener {

    /**
     * Created in setupViewsAndObservers, so the PIN and swipe callbacks that call it can only run
     * after that setup.
     */
    private lateinit var redemptionViewModel: RedemptionViewModel
    /**
     * These four are filled from the arguments in onCreate. If the dialog is shown without
     * arguments they stay unset, and the first read throws UninitializedPropertyAccessException.
     */
    private lateinit var mOffer: OffersToDisplay
    private lateinit var mOfferSection: OfferSection
    private lateinit var mOutlet: OutletLocation
    private lateinit var mMerchantDetail: OutletDetail
    /**
     * Holds the digits typed so far. updatePin submits and clears it as soon as it reaches four,
     * so between key presses it holds zero to three characters.
     */
    private var pinInput = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key returns null, and the cast to a non-null type then throws, so all four
        // entries are required.
        arguments?.run {
            mOffer = get("offer") as OffersToDisplay
            mOfferSection = get("offerSection") as OfferSection
            mOutlet = get("selectedOutlet") as OutletLocation
            mMerchantDetail = get("merchant") as OutletDetail
            // Logs the card opening with the merchant id, outlet id and offer id. An empty string
            // is sent when the offer has no id.
            OffersSdk.analytics?.logEventWithDetails(TrackingEvents.redemptionCardTitle,
                    TrackingEvents.openCardClick, mMerchantDetail.id.toString(),
                    mOutlet.id.toString(), mOffer.offer_id ?: "")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logs the close event on every dismissal, whether it comes from the close icon, the
        // outside area or any other path.
        getContentDialog()?.setOnDismissListener {
            OffersSdk.analytics?.logEventWithDetails(TrackingEvents.redemptionCardTitle,
                    TrackingEvents.closeClick, mMerchantDetail.id.toString(),
                    mOutlet.id.toString(), mOffer.offer_id ?: "")
        }
    }

    override fun getLayoutResId(): Int = R2.layout.dialog_offer_detail

    override fun setupTitle() {
        setStyle(
            STYLE_NORMAL,
            R2.style.DialogTheme
        )
    }

    override fun setupViewsAndObservers() {
        redemptionViewModel = obtainViewModel(RedemptionViewModel::class.java)
        bindViewModel(redemptionViewModel)
        // getContentIfNotHandled hands each result over only once. A redemption is therefore
        // tracked a single time, even if the observer is attached again after the view is
        // recreated.
        redemptionViewModel.redemptionResult.observe(viewLifecycleOwner, Observer { event ->
            event.getContentIfNotHandled()?.let {
                OffersSdk.tracker?.trackRedemption(
                    mOffer,
                    mOfferSection,
                    mOutlet,
                    mMerchantDetail,
                    it
                )
            }
        })
        // The arrival of a new swipe result only triggers a refresh here. updateRedemptionUi reads
        // the stored value itself through peekContent.
        redemptionViewModel.swipeRedemptionResult.observe(viewLifecycleOwner, Observer { result ->
            result.getContentIfNotHandled()?.let {
                updateRedemptionUi()
            }
        })
        // An error first frees the swipe button so the user can try again, then shows the message.
        redemptionViewModel.errorMessage.observe(viewLifecycleOwner, Observer { event ->
            event.getContentIfNotHandled()?.let { message ->
                resetSwipeState()
                showErrorMessage(message)
            }
        })

        requireView().findViewById<ImageView>(R2.id.ivClose).setOnClickListener(this)
        requireView().findViewById<TextView>(R2.id.tvRuleOfUser).setOnClickListener(this)
        // The text comes from an HTML string resource, parsed into styled text.
        requireView().findViewById<TextView>(R2.id.tvRuleOfUser).text =
                CommonUtils.parseHtml(getString(R2.string.html_subject_to_rule_of_use))

        Glide.with(context!!)
            .load(mMerchantDetail.logo_url.orEmpty())
            .into(requireView().findViewById<ImageView>(R2.id.ivMerchantLogo))

        requireView().findViewById<TextView>(R2.id.offer_title).text =
                mOffer.name.orEmpty()

        requireView().findViewById<TextView>(R2.id.offer_detail).text =
                mOffer.offer_detail.orEmpty()

        requireView().findViewById<TextView>(R2.id.tvAdditionalRuleOfUser).text =
                mOffer.voucher_restrictions.orEmpty()

        // post delays this setup until the list has been laid out, so width holds the measured
        // width rather than zero.
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R2.id.rvAttributes).post {
            view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R2.id.rvAttributes)?.run {
                val adapter = OfferDetailsAdapter(this@OfferDetailDialog.context!!, mOffer.voucher_details)
                // Up to three items share the list width equally
                val voucherDetails = adapter.items
                if (voucherDetails != null) {
                    val size = voucherDetails.size
                    // Example: a 900 px wide list with three details gives each item 300 px. With
                    // four or more details, or an empty or null list, itemWidth is left unset.
                    if (size > 0 && 3 >= size) {
                        adapter.itemWidth = width / size
                    }
                }

                layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
                    this@OfferDetailDialog.context,
                    androidx.recyclerview.widget.RecyclerView.HORIZONTAL,
                    false
                )

                setHasFixedSize(true)
                setAdapter(adapter)
            }
        }

        requireView().findViewById<View>(R2.id.viewOutside).setOnClickListener(this)

        // Only an explicit true selects the swipe layout. Both false and null fall through to the
        // PIN pad.
        if (mOffer.is_swipe_based_offer_redemption == true) {
            requireView().findViewById<LinearLayout>(R2.id.ll_pincode_offer).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R2.id.ll_swipe_offer).visibility =
                View.VISIBLE

            requireView().findViewById<TextView>(R2.id.validity_message).visibility = View.GONE
            requireView().findViewById<TextView>(R2.id.tvHeaderAdditionalRuleOfUser).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R2.id.tvHeaderAdditionalRuleOfUser).text =
                mMerchantDetail.promo_code_instruction_title.orEmpty()

            val instructionMessage = mMerchantDetail.offer_instruction_message.orEmpty()
            val offerName = mOffer.name.orEmpty()
            // Example: "Tap <a>here</a> to copy" with offer "Pizza" becomes "Tap [here] to copy
            // Pizza". That whole string, brackets included, is passed to linkify along with the
            // link color.
            val text = instructionMessage
                .replace("<a>","[")
                .replace("</a>", "]") + " $offerName"

            val tv = requireView().findViewById<TextView>(R2.id.offer_instruction)
            val clickableLinks = ClickableLinks(requireContext())
            val color = CommonUtils.getColor(requireContext(), R2.color.link_color)
            val spannableText = clickableLinks.linkify(text, color)
            tv.setText(spannableText, TextView.BufferType.SPANNABLE)
            // Without LinkMovementMethod the link spans in this TextView would not react to taps.
            tv.movementMethod = LinkMovementMethod.getInstance()
            tv.isClickable = true

            requireView().findViewById<SwipeButton>(R2.id.btnSwipeRedeem)
                .setOnStateChangeListener(object : OnStateChangeListener {
                    override fun onSwiped(isRight: Boolean) {
                        // Only a swipe completed to the right starts redemption. A false result is
                        // ignored.
                        if (isRight) {
                            // On this path the stored merchant_pin is decrypted with AesCipher and
                            // sent as the PIN, so the user never types it.
                            val decryptedPin =
                                AesCipher.getInstance().decrypt(mMerchantDetail.merchant_pin)
                            redeemWithPin(decryptedPin)
                        }
                    }
                })

            // Runs once at setup so that a result the view model already holds shows the promo
            // code at once, in place of the swipe button.
            updateRedemptionUi()

            // Copies whatever promo_text currently shows, which is empty until a swipe result has
            // arrived.
            requireView().findViewById<TextView>(R2.id.promo_copy).setOnClickListener {
                CommonUtils.copyToClipboard(
                    requireContext(),
                    requireView().findViewById<TextView>(R2.id.promo_text).text.toString()
                )
            }
        } else {
            requireView().findViewById<LinearLayout>(R2.id.ll_pincode_offer).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R2.id.ll_swipe_offer).visibility =
                View.GONE

            // In PIN mode the header is hidden and cleared, and the swipe button is deactivated
            // even though its layout is gone.
            requireView().findViewById<TextView>(R2.id.tvHeaderAdditionalRuleOfUser).visibility = View.GONE
            requireView().findViewById<TextView>(R2.id.tvHeaderAdditionalRuleOfUser).text = ""
            requireView().findViewById<SwipeButton>(R2.id.btnSwipeRedeem).deactivate()

            // Links the keypad to the round indicator and routes its key presses to onKeyPressed
            // in this class.
            requireView().findViewById<KeyboardView>(R2.id.pin_code_keyboard_view)
                .setPinCodeView(requireView().findViewById(R2.id.pin_code_round_view))
            requireView().findViewById<KeyboardView>(R2.id.pin_code_keyboard_view)
                .setKeyboardButtonClickedListener(this)

            requireView().findViewById<PinCodeRoundView>(R2.id.pin_code_round_view).setOnClickListener(this)
            requireView().findViewById<PinCodeRoundView>(R2.id.pin_code_round_view).setPlaceholder(
                getString(R2.string.pin_placeholder)
            )

            // Compares against the enum code's decimal text, so offer_redemption_type must be
            // stored as that string.
            if (mOffer.offer_redemption_type == OfferType.BLUE_OFFER.code.toString()) {
                requireView().findViewById<TextView>(R2.id.validity_message).text = ""
                requireView().findViewById<TextView>(R2.id.validity_message).visibility =
                    View.GONE
            } else {
                requireView().findViewById<TextView>(R2.id.validity_message).text =
                    OfferUtils.OfferHelpers.replaceAppDate(
                        mOffer.sub_detail_label,
                        mOffer.validity_date
                    ).orEmpty()

                // The message stays hidden when replaceAppDate yields null or empty text.
                requireView().findViewById<TextView>(R2.id.validity_message).visibility =
                    if (requireView().findViewById<TextView>(R2.id.validity_message).text.isNotEmpty()) View.VISIBLE else View.GONE
            }

            if (OfferUtils.OfferHelpers.isValidOffer(mOffer)) {
                requireView().findViewById<TextView>(R2.id.tvSavingEstimate).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R2.id.tvSavingAmount).visibility =
                    View.VISIBLE
            } else {
                // The estimate label becomes INVISIBLE, so it keeps its space in the layout, while
                // the amount is GONE.
                requireView().findViewById<TextView>(R2.id.tvSavingEstimate).visibility =
                    View.INVISIBLE
                requireView().findViewById<TextView>(R2.id.tvSavingAmount).visibility =
                    View.GONE
            }

            // Set in both branches. A null estimate is shown as "0" in the default_aed format.
            requireView().findViewById<TextView>(R2.id.tvSavingAmount).text = String.format(
                requireContext().getString(R2.string.default_aed),
                mOffer.savings_estimate_local_currency ?: "0"
            )
        }
    }

    override fun onClick(v: View?) {
        // Matches the clicked view against each registered view by equality. A view with no
        // matching branch does nothing.
        when (v) {
            // Tapping the PIN circles toggles the keypad between visible and invisible. INVISIBLE
            // keeps its space in the layout.
            requireView().findViewById<PinCodeRoundView>(R2.id.pin_code_round_view) -> {
                requireView().findViewById<KeyboardView>(R2.id.pin_code_keyboard_view).run {
                    if (visibility == View.VISIBLE) visibility = View.INVISIBLE
                    else visibility = View.VISIBLE
                }
            }
            requireView().findViewById<TextView>(R2.id.tvRuleOfUser) -> {
                OffersSdk.analytics?.logEventWithDetails(TrackingEvents.redemptionCardTitle,
                        TrackingEvents.termsAndConditionsClick, mMerchantDetail.id.toString(),
                        mOutlet.id.toString(), mOffer.offer_id ?: "")
                // After the terms click is logged, the tracker's refresh is called.
                OffersSdk.tracker?.refresh()
            }
            requireView().findViewById<ImageView>(R2.id.ivClose) -> {
                dismissDialog()
            }
            requireView().findViewById<View>(R2.id.viewOutside) -> {
                dismissDialog()
            }
        }
    }

    /**
     * Example: with "12", pressing 5 gives "125" and clear gives "12". A fourth digit brings the
     * length to four, which updatePin submits and clears. The outer else only resets when four or
     * more characters are already stored.
     */
    override fun onKeyPressed(keyboardButtonEnum: KeyboardButtonEnum) {
        if (pinInput.length < 4) {
            val enteredValue: Int = keyboardButtonEnum.buttonValue
            // Clear is recognised by its buttonValue, so no digit button may share that value. Any
            // other value is appended as its decimal text.
            if (enteredValue == KeyboardButtonEnum.BUTTON_CLEAR.buttonValue) {
                if (pinInput.isNotEmpty()) {
                    updatePin(pinInput.substring(0, pinInput.length - 1))
                } else {
                    updatePin("")
                }
            } else {
                updatePin(pinInput + enteredValue)
            }
        } else {
            updatePin("")
        }
    }

    private fun updatePin(pin: String) {
        pinInput = pin
        requireView().findViewById<PinCodeRoundView>(R2.id.pin_code_round_view).updatePinLength(pinInput.length)
        // Reaching four digits submits at once; there is no separate confirm key.
        if (pinInput.length >= 4) {
            OffersSdk.analytics?.logEventWithDetails(TrackingEvents.redemptionCardTitle,
                    TrackingEvents.merchantPinType, mMerchantDetail.id.toString(),
                    mOutlet.id.toString(), mOffer.offer_id ?: "")
            // Sends a second pin-typed event through AnalyticsTracker, with the screen, merchant,
            // outlet and SDK user values packed into one bundle.
            AnalyticsTracker.logEvent(
                EventKeys.getMerchantPinTypeEvent(),
                bundleOf(
                    Pair("screen_name", EventKeys.getRedemptionScreenName()),
                    Pair("screen_class", getScreenClassName()),
                    Pair(EventKeys.getMerchantNameKey(), mMerchantDetail.name),
                    Pair(EventKeys.getConceptIdKey(), mOutlet.concept_id),
                    Pair(EventKeys.getOutletIdKey(), mOutlet.id),
                    Pair(EventKeys.getCategoryKey(), mMerchantDetail.category),
                    Pair(EventKeys.getLocaleKey(), OffersSdk.lmsMemberId),
                    Pair(EventKeys.getCountryCodeKey(), OffersSdk.entUserId),
                    Pair(EventKeys.getAdvertisingIdKey(), OffersSdk.oldPhoneNumber),
                    Pair(EventKeys.getDeviceIdKey(), OffersSdk.userEmail),
                    Pair(EventKeys.getCityKey(), OffersSdk.currentTier),
                    Pair(EventKeys.getTimeZoneKey(), OffersSdk.userGroup),
                    Pair(EventKeys.getPremiumUserKey(), OffersSdk.hasLocationPermission),
                    Pair(EventKeys.getStoreIdKey(), OffersSdk.availablePoints)
                )
            )
            // The PIN is copied first because clearPinInput empties pinInput; without the copy an
            // empty string would be sent.
            val currentPin = pinInput
            clearPinInput()
            authenticateAndRedeem(currentPin)
        }
    }
    /**
     * Submits a typed PIN. When a token is received it goes to offerRedeem with the PIN; when
     * reCAPTCHA reports itself disabled, offerRedeem is called without a token.
     */
    private fun authenticateAndRedeem(pin: String) {
        ReCaptchaManager.fetchToken(
            context!!,
            lifecycleScope,
            object : ReCaptchaManager.CaptchaListener {
                override fun onTokenReceived(token: String) {
                    redemptionViewModel.offerRedeem(
                        mMerchantDetail,
                        mOutlet,
                        mOfferSection,
                        mOffer,
                        pin,token
                    )
                }

                // Failure and finish only hide the loading indicator. Nothing is sent on failure,
                // and the already-cleared PIN must be typed again.
                override fun onFailure() {
                    showLoading(false)
                }

                override fun onFinished() {
                    showLoading(false)
                }

                override fun onDisabled() {
                    redemptionViewModel.offerRedeem(
                        mMerchantDetail,
                        mOutlet,
                        mOfferSection,
                        mOffer,
                        pin
                    )
                }

            })
    }

    /**
     * Resets both the stored digits and the circle indicator, so the next entry starts from zero.
     */
    private fun clearPinInput() {
        pinInput = ""
        requireView().findViewById<PinCodeRoundView>(R2.id.pin_code_round_view).updatePinLength(pinInput.length)
    }

    /**
     * When a swipe result is stored, shows its redemption code and the copy button; otherwise
     * shows the swipe button with the code hidden and empty. peekContent reads the value without
     * marking it handled. Any exception from the view lookups is swallowed.
     */
    private fun updateRedemptionUi() {
        try {
            val redemptionResult = redemptionViewModel.swipeRedemptionResult.value?.peekContent()
            if (redemptionResult != null) {
                requireView().findViewById<SwipeButton>(R2.id.btnSwipeRedeem).visibility = View.GONE
                resetSwipeState()

                requireView().findViewById<TextView>(R2.id.promo_text).run {
                    visibility = View.VISIBLE
                    // A result without referenceNo sets null here, which a TextView shows as empty
                    // text.
                    text = redemptionResult.referenceNo?.redemption_code
                }

                requireView().findViewById<TextView>(R2.id.promo_copy).visibility = View.VISIBLE
            } else {
                requireView().findViewById<SwipeButton>(R2.id.btnSwipeRedeem).visibility = View.VISIBLE
                resetSwipeState()
                requireView().findViewById<TextView>(R2.id.promo_text).run {
                    visibility = View.GONE
                    text = ""
                }
                requireView().findViewById<TextView>(R2.id.promo_copy).visibility = View.INVISIBLE
            }
        } catch (_: Exception) {

        }
    }

    /**
     * reset is called only while isActive is true, so an idle button is left untouched. Any
     * exception from the lookup is swallowed.
     */
    private fun resetSwipeState() {
        try {
            if (requireView().findViewById<SwipeButton>(R2.id.btnSwipeRedeem).isActive) {
                requireView().findViewById<SwipeButton>(R2.id.btnSwipeRedeem).reset()
            }
        } catch (_: Exception) {

        }
    }

    /**
     * This is the swipe counterpart of authenticateAndRedeem and calls swipeOfferRedeem instead.
     * Here a captcha failure also resets the swipe button so it can be swiped again.
     */
    private fun redeemWithPin(pin: String) {
        ReCaptchaManager.fetchToken(
            context!!,
            lifecycleScope,
            object : ReCaptchaManager.CaptchaListener {
                override fun onTokenReceived(token: String) {
                    redemptionViewModel.swipeOfferRedeem(
                        mMerchantDetail,
                        mOutlet,
                        mOfferSection,
                        mOffer,
                        pin,token
                    )
                }

                override fun onFailure() {
                    showLoading(false)
                    resetSwipeState()
                }

                override fun onFinished() {
                    showLoading(false)
                }

                // With reCAPTCHA disabled, the swipe redemption is sent with the PIN and no token.
                override fun onDisabled() {
                    redemptionViewModel.swipeOfferRedeem(
                        mMerchantDetail,
                        mOutlet,
                        mOfferSection,
                        mOffer,
                        pin
                    )
                }

            })
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
