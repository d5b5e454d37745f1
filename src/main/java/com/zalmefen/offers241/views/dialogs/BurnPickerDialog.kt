/*
 * Shows a bottom sheet where the user types a number of points to spend, checks that number
 * against the balance passed in the arguments, and shows its converted money value. onCreate
 * copies the arguments into fields and onCreateDialog makes the sheet open fully expanded.
 * initViews attaches the listeners, and its text watcher keeps points and convertedAmount up to
 * date as the user types. onClick reads those two fields when the user confirms, logs analytics,
 * and passes an ExtraParam describing the spend to OffersSdk.tracker.
 */
package com.zalmefen.offers241.views.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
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
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

internal class BurnPickerDialog : BaseBottomSheetFragment(), View.OnClickListener {
    private var balance: String? = null
    private var burnRate: String? = null
    /**
     * Holds the last whole number parsed from the input field, and 0 until anything is typed;
     * onClick only continues while this is above 0.
     */
    private var points: Long = 0

    private var merchantId: String? = null
    private var merchantName: String? = null
    private var outletId: String? = null
    private var outletName: String? = null
    private var categoryName: String? = null

    /**
     * Recomputed by calculateAmount on every non-empty edit, so it always matches the current
     * points value.
     */
    private var convertedAmount: String = "0.0"
    /**
     * Becomes empty when the concept_id argument is missing, so it is never null when passed to
     * analytics.
     */
    private var conceptId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is built, or the bottom sheet theme does
        // not apply.
        setStyle(DialogFragment.STYLE_NORMAL, R2.style.BottomSheetDialogTheme)
        arguments?.let {
            // Each value is cast to String?, so a value of any other type stored under these keys
            // throws ClassCastException.
            balance = it.get("balance") as String?
            burnRate = it.get("burn_rate") as String?
            conceptId = (it.get("concept_id") as String?).orEmpty()

            merchantId = it.get("merchant_id") as String?
            merchantName = it.get("merchant_name") as String?
            outletId = it.get("outlet_id") as String?
            outletName = it.get("outlet_name") as String?
            categoryName = it.get("category_name") as String?
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws if the superclass returns any Dialog other than a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(ExpandOnShowListener)
        return dialog
    }

    /**
     * Expands the bottom sheet fully once the dialog is shown.
     */
    private object ExpandOnShowListener : DialogInterface.OnShowListener {
        override fun onShow(dialogInterface: DialogInterface?) {
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(R2.id.bottomSheet)
            // The !! throws if the inflated sheet has no view with the bottomSheet id.
            val behavior = BottomSheetBehavior.from<View>(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun getLayoutId(): Int = R2.layout.dialogBurnPicker

    /**
     * Parses the text as a Double so decimal balances are accepted, then groups thousands with
     * commas using English symbols and drops the fraction, so "12345.6" becomes "12,346"; empty or
     * non-numeric input returns "0.0".
     */
    private fun formatPoints(points: String): String {
        return try {
            val balanceLong: Double = points.toDouble()
            val formatter = DecimalFormat("#,###", DecimalFormatSymbols(Locale.ENGLISH))
            formatter.format(balanceLong)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            "0.0"
        }
    }

    override fun onClick(view: View) {
        // Each branch looks up the view again and compares it to the clicked one, which matches
        // the same instance that was given this listener in initViews.
        when (view) {
            requireView().findViewById<Button>(R2.id.tv_earn_points) -> {
                // A zero count shows a prompt instead of continuing.
                if (points == 0L) {
                    val message: String = getString(R2.string.select_points_to_spend)
                    showMessage(message)
                } else if (balance != null && points > 0) {
                    OffersSdk.analytics?.logTimedEventWithDetails(
                        TrackingEvents.spendPointsTitle,
                        TrackingEvents.continueClick,
                        merchantId.orEmpty(),
                        outletId.orEmpty(),
                        conceptId
                    )

                    AnalyticsTracker.logEvent(
                        eventName = EventKeys.screenViewEvent,
                        params = bundleOf(
                            "screen_name" to EventKeys.screenName,
                            "screen_class" to getFragmentName(),
                            EventKeys.convertedAmountKey to convertedAmount,
                            EventKeys.pointsKey to points,
                            EventKeys.merchantNameKey to merchantName,
                            EventKeys.conceptIdKey to conceptId,
                            EventKeys.outletIdKey to outletId,
                            EventKeys.categoryNameKey to categoryName.orEmpty(),
                            EventKeys.outletNameKey to outletName.orEmpty(),
                            EventKeys.localeKey to OffersSdk.lmsMemberId,
                            EventKeys.countryCodeKey to OffersSdk.entUserId,
                            EventKeys.advertisingIdKey to OffersSdk.oldPhoneNumber,
                            EventKeys.deviceIdKey to OffersSdk.userEmail,
                            EventKeys.cityKey to OffersSdk.currentTier,
                            EventKeys.timeZoneKey to OffersSdk.userGroup,
                            EventKeys.premiumUserKey to OffersSdk.hasLocationPermission,
                            EventKeys.storeIdKey to OffersSdk.availablePoints
                        )
                    )

                    // The spend amount is the raw point count as text, for example "250", not the
                    // grouped form shown in the subtitle.
                    val spend = points.toString()
                    ExtraParam().apply {
                        isEarn = false
                        isSpent = true
                        fromHome = false
                        amount = spend
                        convertedAmount = this@BurnPickerDialog.convertedAmount
                        // A missing balance is sent as "0.0" rather than null.
                        balance = this@BurnPickerDialog.balance ?: "0.0"
                        conceptId = this@BurnPickerDialog.conceptId
                        merchantId = this@BurnPickerDialog.merchantId
                        merchantName = this@BurnPickerDialog.merchantName
                        outletId = this@BurnPickerDialog.outletId
                        outletName = this@BurnPickerDialog.outletName
                        categoryName = this@BurnPickerDialog.categoryName
                    }.also {
                        // The filled object goes to the tracker only when OffersSdk.tracker is
                        // set; otherwise the safe call skips it.
                        OffersSdk.tracker?.untrackExtraParam(it)
                    }
                }
            }
            requireView().findViewById<ImageView>(R2.id.ivClose) -> dismiss()
            else -> Unit
        }
    }

    override fun initViews() {
        val balance = this.balance
        val tvPoints = requireView().findViewById<TextView>(R2.id.tvSubTitle)

        // A null balance turns into "", which formatPoints shows as "0.0".
        val string1 = formatPoints(balance ?: "")
        val string = getString(R2.string.your_points_balance, string1)
        tvPoints.text = CommonUtils.parseHtml(string)

        val tvMessage = requireView().findViewById<TextView>(R2.id.tvInvalidPoints)
        // This message uses the raw balance string, not the comma-grouped text.
        tvMessage.text = requireContext().getString(R2.string.invalid_points, this.balance)
        requireView().findViewById<ImageView>(R2.id.ivClose).setOnClickListener(this)
        requireView().findViewById<Button>(R2.id.tv_earn_points).setOnClickListener(this)

        // Validates the entered points against the balance and shows the converted amount
        requireView().findViewById<EditText>(R2.id.etPoints)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    if (editable.toString().isNotEmpty()) {
                        // Compares the whole-number entry with the balance parsed as a Double;
                        // with balance "500.5", typing 501 shows the error and disables the
                        // button, while 500 passes; a null balance counts as 0.0, so any positive
                        // entry is flagged.
                        if (editable.toString().toLong() > (balance?.toDouble() ?: 0.0)) {
                            requireView().findViewById<TextView>(R2.id.tvInvalidPoints).visibility = View.VISIBLE
                            requireView().findViewById<EditText>(R2.id.etPoints)
                                .setBackgroundResource(R2.drawable.bg_points_error)
                            requireView()
                                .findViewById<Button>(R2.id.tv_earn_points).isEnabled = false
                        } else {
                            requireView().findViewById<TextView>(R2.id.tvInvalidPoints).visibility = View.GONE
                            requireView().findViewById<EditText>(R2.id.etPoints)
                                .setBackgroundResource(R2.drawable.bg_points)
                            requireView()
                                .findViewById<Button>(R2.id.tv_earn_points).isEnabled = true
                        }
                        // points is stored even when it is over the balance; in that case the
                        // disabled button is what stops the spend.
                        points = editable.toString().toLong()
                        val eventPoints = points
                        convertedAmount = calculateAmount(eventPoints)

                        // Fills the default_aed format string with the two-decimal amount.
                        val message = requireContext()
                            .getString(R2.string.default_aed)
                            .format(convertedAmount)
                        requireView().findViewById<TextView>(R2.id.tv_amount).text = message
                    } else {
                        // Clearing the field disables the button and blanks the converted amount.
                        requireView().findViewById<Button>(R2.id.tv_earn_points).isEnabled = false
                        requireView().findViewById<TextView>(R2.id.tv_amount).text = ""
                    }
                }

                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // Unused
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Unused
                }
            })
    }

    /**
     * Multiplies the points by burnRate parsed as a Double and formats the result to two decimals,
     * so 200 points at a rate of "0.25" gives 50.0 before formatting; a null burnRate gives 0.0.
     */
    private fun calculateAmount(eventPoints: Long): String {
        val amount = if (burnRate != null) {
            eventPoints.toDouble() * burnRate!!.toDouble()
        } else 0.0
        return CommonUtils.formatTwoDecimals(amount)
    }
}
