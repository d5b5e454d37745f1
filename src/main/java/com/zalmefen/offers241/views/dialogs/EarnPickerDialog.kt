/*
 * Bottom sheet where the user types an amount to earn points at a merchant, with the points
 * preview updated as they type and a tracker call on Continue. onCreate copies the merchant,
 * outlet and rate arguments into fields. AmountTextWatcher recomputes convertedAmount on every
 * edit, and the Continue handler reads that field. Continue logs two analytics events and passes
 * an earn ExtraParam to OffersSdk.tracker. onCreateDialog installs a show listener that opens the
 * sheet fully expanded.
 */
package com.zalmefen.offers241.views.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalmefen.adr.common.analytics.AnalyticsTracker
import com.zalmefen.adr.common.base.BaseBottomSheetFragment
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.offers241.OffersSdk
import com.zalmefen.offers241.R2
import com.zalmefen.offers241.models.ExtraParam
import com.zalmefen.offers241.utils.EventKeys
import com.zalmefen.offers241.utils.TrackingEvents
import java.util.Locale

class EarnPickerDialog : BaseBottomSheetFragment(), View.OnClickListener {

    /**
     * Becomes an empty string when the concept_id argument is missing, so it is never null when
     * logged or forwarded.
     */
    private var conceptId: String = ""
    private var merchantId: String? = null
    private var merchantName: String? = null
    private var outletId: String? = null
    private var outletName: String? = null
    private var categoryName: String? = null
    private var balance: String? = null
    private var earnRate: String? = null
    /**
     * Holds the last value computed by AmountTextWatcher, and Continue sends it without
     * recomputing.
     */
    private var convertedAmount = "0.0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R2.style.earnPickerStyle)

        arguments?.let {
            // Each `as String?` cast throws if the argument holds a non-String value; a missing
            // key just leaves the field null.
            balance = it.get("balance") as String?
            earnRate = it.get("earnRate") as String?
            conceptId = (it.get("concept_id") as String?).orEmpty()
            merchantId = it.get("merchant_id") as String?
            merchantName = it.get("merchant_name") as String?
            outletId = it.get("outlet_id") as String?
            outletName = it.get("outlet_name") as String?
            categoryName = it.get("category_name") as String?
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws if the base class creates anything other than a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(ExpandOnShowListener)
        return dialog
    }

    override fun getLayoutId() = R2.layout.earnPicker

    override fun onClick(view: View?) {

        when (view) {
            requireView().findViewById<ImageView>(R2.id.ivClose) -> {
                dismiss()
            }

            requireView().findViewById<Button>(R2.id.btnContinue) -> {
                // Continue does nothing unless the trimmed amount parses to a number above zero:
                // "0", "-5", "abc" or whitespace are ignored, "12.5" passes. The button itself is
                // enabled by any non-empty text, so this check is the real gate.
                if (TextUtils.isEmpty(requireView().findViewById<EditText>(R2.id.etAmount).text.toString().trim()) ||
                    !((requireView().findViewById<EditText>(R2.id.etAmount).text.toString().trim().toDoubleOrNull() ?: 0.0) > 0.0)) return

                // Skipped when OffersSdk.analytics is null.
                OffersSdk.analytics?.logTimedEventWithDetails(
                    TrackingEvents.earnPointsTitle,
                    TrackingEvents.continueClick,
                    merchantId.orEmpty(),
                    outletId.orEmpty(),
                    conceptId
                )
                // The amount here is re-read from the field, while the converted value comes from
                // the watcher's last update.
                AnalyticsTracker.logEvent(
                    eventName = EventKeys.screenEvent(),
                    params = bundleOf(
                        Pair(
                            "screen_name",
                            EventKeys.screenName()
                        ),
                        Pair(
                            "screen_class",
                            getFragmentName()
                        ),
                        Pair(
                            EventKeys.amountKey(),
                            requireView().findViewById<EditText>(R2.id.etAmount).text.toString().trim()
                        ),
                        Pair(
                            EventKeys.convertedAmountKey(),
                            convertedAmount
                        ),
                        Pair(
                            EventKeys.merchantNameKey(),
                            merchantName
                        ),
                        Pair(
                            EventKeys.conceptIdKey(),
                            conceptId
                        ),
                        Pair(
                            EventKeys.outletIdKey(),
                            outletId
                        ),
                        Pair(
                            EventKeys.categoryNameKey(),
                            categoryName.orEmpty()
                        ),
                        Pair(EventKeys.emptyKey(), ""),
                        Pair(
                            EventKeys.localeKey(),
                            OffersSdk.lmsMemberId
                        ),
                        Pair(
                            EventKeys.countryCodeKey(),
                            OffersSdk.entUserId
                        ),
                        Pair(
                            EventKeys.advertisingIdKey(),
                            OffersSdk.oldPhoneNumber
                        ),
                        Pair(
                            EventKeys.deviceIdKey(),
                            OffersSdk.userEmail
                        ),
                        Pair(
                            EventKeys.cityKey(),
                            OffersSdk.currentTier
                        ),
                        Pair(
                            EventKeys.timeZoneKey(),
                            OffersSdk.userGroup
                        ),
                        Pair(
                            EventKeys.premiumUserKey(),
                            OffersSdk.hasLocationPermission
                        ),
                        Pair(
                            EventKeys.storeIdKey(),
                            OffersSdk.availablePoints
                        )
                    )
                )

                // Skipped when OffersSdk.tracker is null, and the sheet is not dismissed here.
                OffersSdk.tracker?.untrackExtraParam(
                    param = ExtraParam().apply {
                        this.isEarn = true
                        this.isSpent = false
                        this.fromHome = false
                        this.amount = requireView().findViewById<EditText>(R2.id.etAmount).text.toString().trim()
                        this.convertedAmount = this@EarnPickerDialog.convertedAmount
                        // A missing balance is forwarded as "0.0", so the success screen's
                        // arithmetic has a numeric value.
                        this.balance = this@EarnPickerDialog.balance ?: "0.0"
                        this.conceptId = this@EarnPickerDialog.conceptId
                        this.merchantId = this@EarnPickerDialog.merchantId
                        this.merchantName = this@EarnPickerDialog.merchantName
                        this.outletId = this@EarnPickerDialog.outletId
                        this.outletName = this@EarnPickerDialog.outletName
                        this.categoryName = this@EarnPickerDialog.categoryName
                    }
                )
            }
        }
    }

    override fun initViews() {
        requireView().findViewById<Button>(R2.id.btnContinue).setOnClickListener(this)



        // From here on, every edit of the amount field updates convertedAmount, the points preview
        // and the button's enabled state.
        requireView().findViewById<EditText>(R2.id.etAmount).addTextChangedListener(AmountTextWatcher())
        requireView().findViewById<ImageView>(R2.id.ivClose).setOnClickListener(this)
    }

    /**
     * Multiplies the amount by earnRate and formats it with two decimals, e.g. "10" at rate "2.5"
     * gives 25.0. A null rate or empty text gives 0.0, and a non-numeric amount counts as 0.
     */
    private fun convertAmount(amountStr: String): String {
        val conversionRate: Double = if (earnRate !=null && amountStr.isNotEmpty()) {
            (amountStr.toDoubleOrNull() ?: 0.0) * earnRate!!.toDouble()
        } else 0.0
       return CommonUtils.formatTwoDecimals(conversionRate)
    }

    inner class AmountTextWatcher : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            // The field is written on every change so that Continue always sees the value matching
            // the current text.
            convertedAmount =
                convertAmount(requireView().findViewById<EditText>(R2.id.etAmount).text.toString().trim())
            // Uses the untrimmed text, so whitespace-only input still shows a formatted preview of
            // 0 instead of clearing it.
            if (requireView().findViewById<EditText>(R2.id.etAmount).text.toString().isEmpty()) {
                requireView().findViewById<TextView>(R2.id.tvPoints).text = ""
            } else {
                requireView().findViewById<TextView>(R2.id.tvPoints).text =
                    String.format(
                        Locale.getDefault(),
                        context?.getString(R2.string.pointsFormat).orEmpty(), CommonUtils.formatNumberNoDecimals(convertedAmount)
                    )
            }
            // Enables Continue for any non-empty text, including spaces, which the click handler
            // then rejects.
            requireView().findViewById<Button>(R2.id.btnContinue).isEnabled = editable.toString().isNotEmpty()
        }

    }

    companion object {
        /**
         * Holds no state, so the single shared instance can serve every dialog that is shown.
         */
        private object ExpandOnShowListener : DialogInterface.OnShowListener {
            override fun onShow(dialog: DialogInterface?) {
                val bottomSheet =
                    (dialog as BottomSheetDialog).findViewById<View>(R2.id.bottomSheet)
                // `!!` throws if the dialog has no view with the bottomSheet id; otherwise the
                // sheet opens fully expanded instead of peeking.
                BottomSheetBehavior.from(bottomSheet!!)
                    .setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }
}
