/*
 * Shows a bottom-sheet dialog where the user picks how many points to spend on the transaction
 * passed in the "data" argument. The matching cash amount is kept in step across a points field,
 * an amount field and a FloatSeekBar. onHidden fills the views from the transaction data, sets the
 * range fields, then installs text watchers and click listeners. The watchers validate each edit,
 * clamp input above the maximum and convert between points and amount through the burn rate; the
 * tracking flag and field focus decide which control drives the others. Pressing pay sends the
 * chosen values to HomeViewModel.resolveTransaction, and the observer set up in onShown stores the
 * resulting balance and navigates on.
 */
package com.zalmefen.adr.common.view.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.zalmefen.adr.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalmefen.adr.common.base.BaseBottomSheetFragment
import com.zalmefen.adr.common.other.analytics.AnalyticsKeys
import com.zalmefen.adr.common.other.analytics.AnalyticsLogger
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.common.other.seekbar.FloatSeekBar
import com.zalmefen.adr.common.utils.AppUtils
import com.zalmefen.adr.common.view.filters.AmountInputFilter
import com.zalmefen.adr.home.viewmodels.HomeViewModel
import com.zalmefen.adr.home.views.fragments.NavigationActions
import com.zalmefen.adr.network.responses.TransactionDetailResponse

/**
 * Keeps all entry state in fields shared with the companion helpers. The helpers take the fragment
 * as a parameter and read its private fields and views directly, so they need the view to exist
 * because they call requireView.
 */
class CloSpentPoints : BaseBottomSheetFragment(), View.OnClickListener {

    companion object {

        /**
         * Expands the sheet fully as soon as the dialog shows, so it does not open in its
         * collapsed state; the !! throws if the dialog has no design_bottom_sheet view.
         */
        private object BottomSheetExpandListener : DialogInterface.OnShowListener {
            override fun onShow(dialog: DialogInterface?) {
                val d = dialog as BottomSheetDialog
                val behaviour = BottomSheetBehavior.from(d.findViewById<View>(com.zalmefen.adr.R.id.design_bottom_sheet)!!)
                behaviour.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }

        /**
         * Shows or hides the points error, enables or disables btnPay and tints the points box red
         * or grey. A value above maxPoints raises pointsErrorCount to 1. The watcher then writes
         * the previous text back, which re-enters this method, and that nested call only resets
         * the count to 0 and changes nothing. So the error shown for the rejected entry stays
         * visible for the restored one. Example: with max 500, typing 5000 shows the error, and
         * the text reverts to 500 with the error still shown.
         */
        private fun handlePointsError(points: CloSpentPoints, value: String) {
            // The message is built but never logged; parsing still rejects non-numeric input
            "handlePointsErrorValue: ${value.toFloat()} -- ${points.maxPoints.toFloat()} -- ${points.pointsText}"
            // Text that is not a number has already thrown in the expression above, and the
            // calling watcher's catch swallows it, so the error UI stays as it was.
            if (points.pointsErrorCount == 1) {
                points.pointsErrorCount = 0
            } else {
                when {
                    value.toFloat() > points.maxPoints.toFloat() -> {
                        points.pointsErrorCount += 1
                        points.requireView().findViewById<TextView>(R.id.tvErrorPts).visibility = View.VISIBLE
                        points.requireView().findViewById<Button>(R.id.btnPay).isEnabled = false
                        com.zalmefen.adr.common.utils.CommonUtils.Helpers.tintDrawableWithColor(
                            points.requireView().findViewById<android.widget.LinearLayout>(R.id.llConvPoints)
                                .background,
                            ContextCompat.getColor(points.requireContext(), com.zalmefen.adr.R.color.color_red)
                        )
                    }
                    // Only the maximum branch sets pointsErrorCount, so a value below minPoints is
                    // never skipped on the next call. Here the value goes through
                    // AppUtils.formatTwoDecimalPlaces before the comparison, while the maximum
                    // check compares the raw text.
                    AppUtils.formatTwoDecimalPlaces(value).toFloat() < points.minPoints.toFloat() -> {
                        points.requireView().findViewById<TextView>(R.id.tvErrorPts).visibility = View.VISIBLE
                        points.requireView().findViewById<Button>(R.id.btnPay).isEnabled = false
                        com.zalmefen.adr.common.utils.CommonUtils.Helpers.tintDrawableWithColor(
                            points.requireView().findViewById<android.widget.LinearLayout>(R.id.llConvPoints)
                                .background,
                            ContextCompat.getColor(points.requireContext(), com.zalmefen.adr.R.color.color_red)
                        )
                    }
                    else -> {
                        // In range: hide the error, re-enable btnPay and restore the grey tint.
                        // btnPay is shared with the amount check, so whichever check ran last
                        // decides whether it is enabled.
                        points.requireView().findViewById<TextView>(R.id.tvErrorPts).visibility = View.GONE
                        points.requireView().findViewById<Button>(R.id.btnPay).isEnabled = true
                        com.zalmefen.adr.common.utils.CommonUtils.Helpers.tintDrawableWithColor(
                            points.requireView().findViewById<android.widget.LinearLayout>(R.id.llConvPoints)
                                .background,
                            ContextCompat.getColor(points.requireContext(), com.zalmefen.adr.R.color.grey_c7)
                        )
                    }
                }
            }
        }

        /**
         * Same flow as handlePointsError, for the amount field against minAmount and maxAmount.
         * amountErrorCount skips the one nested call caused when the amount watcher writes
         * amountText back.
         */
        private fun handleAmountError(points: CloSpentPoints, value: String) {
            if (points.amountErrorCount == 1) {
                points.amountErrorCount = 0
            } else {
                when {
                    value.toFloat() > points.maxAmount.toFloat() -> {
                        points.amountErrorCount += 1
                        points.requireView().findViewById<TextView>(R.id.tvErrorAmount).visibility = View.VISIBLE
                        points.requireView().findViewById<Button>(R.id.btnPay).isEnabled = false
                        com.zalmefen.adr.common.utils.CommonUtils.Helpers.tintDrawableWithColor(
                            points.requireView().findViewById<android.widget.LinearLayout>(R.id.llConvAmount)
                                .background,
                            ContextCompat.getColor(points.requireContext(), com.zalmefen.adr.R.color.color_red)
                        )
                    }
                    AppUtils.formatTwoDecimalPlaces(value).toFloat() < points.minAmount.toFloat() -> {
                        points.requireView().findViewById<TextView>(R.id.tvErrorAmount).visibility = View.VISIBLE
                        points.requireView().findViewById<Button>(R.id.btnPay).isEnabled = false
                        com.zalmefen.adr.common.utils.CommonUtils.Helpers.tintDrawableWithColor(
                            points.requireView().findViewById<android.widget.LinearLayout>(R.id.llConvAmount)
                                .background,
                            ContextCompat.getColor(points.requireContext(), com.zalmefen.adr.R.color.color_red)
                        )
                    }
                    else -> {
                        points.requireView().findViewById<TextView>(R.id.tvErrorAmount).visibility = View.GONE
                        points.requireView().findViewById<Button>(R.id.btnPay).isEnabled = true
                        com.zalmefen.adr.common.utils.CommonUtils.Helpers.tintDrawableWithColor(
                            points.requireView().findViewById<android.widget.LinearLayout>(R.id.llConvAmount)
                                .background,
                            ContextCompat.getColor(points.requireContext(), com.zalmefen.adr.R.color.grey_c7)
                        )
                    }
                }
            }
        }

        /**
         * Turns a cash amount back into points by dividing by burn_rate, the inverse of the
         * multiplication in calculateAmount. Example: amount 25 with burn rate 0.1 gives 250.0
         * before formatting. Without a burn rate it returns an empty string, which the amount
         * watcher's toFloat rejects, so neither the seek bar nor the points field is updated.
         */
        private fun pointsForAmount(points: CloSpentPoints, value: String): String {
            val burnRate = points.transactionDetail?.transaction_data?.burn_rate
            return if (burnRate != null) {
                val pointsCalc = value.toDouble()
                val burnRateValue = burnRate.toDouble()
                val result = pointsCalc / burnRateValue
                AppUtils.formatTwoDecimalPlaces(result.toString())
            } else {
                ""
            }
        }
    }

    private val tag = this::class.java.simpleName

    /**
     * Range limits as formatted strings, set only in onHidden when transaction_data exists.
     * Reading them before then throws, and the watchers compare every edit against them.
     */
    private lateinit var minPoints: String
    private lateinit var maxPoints: String
    /**
     * Last accepted points text. When an entry exceeds maxPoints the field is reset to this value,
     * and onHidden starts it at maxPoints.
     */
    private var pointsText = ""
    private lateinit var minAmount: String
    private lateinit var maxAmount: String
    /**
     * Last accepted amount text, restored when an entry exceeds maxAmount; onHidden starts it at
     * maxAmount.
     */
    private var amountText = ""
    /**
     * Caret position to restore after clamping: one left of where it was, on the assumption that
     * the rejected entry added one character.
     */
    private var cursorPosition: Int = 0
    /**
     * True while the user drags the seek bar. It lets onProgressChanged write both fields and
     * stops the watchers from writing back into the seek bar or the other field, which would
     * otherwise feed values around in a loop.
     */
    private var tracking = false
    /**
     * Set to 1 only by the over-maximum branch of the matching error handler, which reads it to
     * ignore the single re-entrant call caused by the clamp.
     */
    private var pointsErrorCount = 0
    private var amountErrorCount = 0

    /**
     * Scoped to the activity, so the resolution event observed in onShown comes from the same
     * HomeViewModel that resolveTransaction is called on.
     */
    private val viewModel: HomeViewModel by activityViewModels()

    /**
     * Null when the "data" argument is missing; the view setup inside onHidden and the pay action
     * are then skipped.
     */
    private var transactionDetail: TransactionDetailResponse.Data? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NORMAL,
            com.zalmefen.adr.R.style.CustomBottomSheetAndroid10
        )
        // An argument of another type makes the cast throw ClassCastException; a missing one
        // leaves transactionDetail null.
        arguments?.let { bundle ->
            transactionDetail = bundle.get("data") as TransactionDetailResponse.Data?
        }
    }

    /**
     * The cast assumes the base class builds a BottomSheetDialog; the expand listener then runs
     * each time this dialog is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as BottomSheetDialog).setOnShowListener(BottomSheetExpandListener)
        return dialog
    }

    override fun getLayoutId() = com.zalmefen.adr.R.layout.layout_clo_spent_points

    /**
     * Runs onShown before onHidden, so the resolution observer is registered before the views are
     * filled and the listeners attached.
     */
    override fun initViews() {
        onShown()
        onHidden()
    }

    override fun onShown() {
        super.onShown()
        // Bound to viewLifecycleOwner, so the observer goes away with the view. Events for which
        // getContentIfNotHandled returns null are skipped. Otherwise the new group, tier and
        // balance are stored before navigating to the resolution detail screen.
        viewModel._transactionResolution.observe(viewLifecycleOwner, Observer { event ->
            event.getContentIfNotHandled()?.let { resolutionData ->
                BlueSharedStorage.saveGroupTierPoints(
                    group = resolutionData.user_group, tierName = resolutionData.current_tier,
                    availablePoints = resolutionData.current_balance
                )
                findNavController().navigate(
                    NavigationActions.ActionFactory.toResolutionDetail(resolutionData)
                )
            }
        })
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivClose -> findNavController().navigateUp()
            // Does nothing unless transaction detail exists and both fields parse as numbers, so
            // an empty or partly typed field makes the button inert.
            R.id.btnPay -> transactionDetail?.takeIf { hasPayValues() }?.let { data ->
                AnalyticsLogger.trackPointAction(AnalyticsKeys.thankYouNotification, AnalyticsKeys.clickProceed, "Spend Points")
                // Full redemption only when enough points are available and the maximum is entered
                val isPartial = if (transactionDetail?.transaction_data?.sufficient_available_points == true) {
                    // Example: with max_points 500 and sufficient points, entering 500 gives a
                    // full redemption and 300 a partial one. An unparseable max_points counts as
                    // 0, so a non-negative entry is then never partial.
                    requireView().findViewById<EditText>(R.id.etConvPoints).text.toString().trim().toDouble() <
                        (transactionDetail?.transaction_data?.max_points?.toDoubleOrNull() ?: 0.0)
                } else {
                    true
                }
                // Sends 3 for a partial and 2 for a full redemption. Points are truncated to an
                // Int (150.75 becomes 150) while the amount keeps its decimals, and a missing
                // transaction_id is sent as an empty string.
                viewModel.resolveTransaction(
                    data.transaction_data.transaction_id ?: "",
                    if (isPartial) 3 else 2,
                    requireView().findViewById<EditText>(R.id.etConvPoints).text.toString().trim().toDouble().toInt(),
                    requireView().findViewById<EditText>(R.id.etConvAmount).text.toString().trim().toDouble(),
                    data.transaction_data
                )
            }
        }
    }

    /**
     * Both fields must parse as doubles after trimming. Range checks are not repeated here; they
     * act only through btnPay's enabled state.
     */
    private fun hasPayValues(): Boolean =
        requireView().findViewById<EditText>(R.id.etConvPoints).text.toString().trim().toDoubleOrNull() != null &&
            requireView().findViewById<EditText>(R.id.etConvAmount).text.toString().trim().toDoubleOrNull() != null

    override fun onHidden() {
        super.onHidden()
        // Everything in this block needs transaction_data; the text watchers and click listeners
        // below are installed even when it is absent.
        transactionDetail?.transaction_data?.let { transactionData ->
            requireView().findViewById<TextView>(R.id.tvTitle)?.text =
                transactionData.title ?: ""
            requireView().findViewById<TextView>(R.id.tvSpentAmount)?.text =
                transactionData.spent_amount_text ?: ""

            // Missing limits default to "0.0" before formatting.
            minPoints = AppUtils.formatTwoDecimalPlaces(transactionData.min_points ?: "0.0")
            maxPoints = AppUtils.formatTwoDecimalPlaces(transactionData.max_points ?: "0.0")

            minAmount =
                AppUtils.formatTwoDecimalPlaces(transactionData.partial_redemption_min_amount ?: "0.0")
            maxAmount = AppUtils.formatTwoDecimalPlaces(transactionData.amount ?: "0.0")

            // The seek bar is configured before the two fields, because both initial field values
            // are read back from its floatProgress.
            setupSeekBar(transactionData)

            requireView().findViewById<TextView>(R.id.tvTitleAvailPoint).text =
                transactionData.available_points_heading
            requireView().findViewById<TextView>(R.id.tvAvailablePoints).text =
                transactionData.available_points_text?.let { AppUtils.capitalizeWords(it) }
            requireView().findViewById<TextView>(R.id.tvTitleBody).text =
                transactionData.burn_heading ?: ""
            requireView().findViewById<TextView>(R.id.tvTitleReqPoint).text =
                transactionData.required_points_title
                    ?: requireContext().getString(com.zalmefen.adr.R.string.darna_points_required)
            requireView().findViewById<TextView>(R.id.tvReqPoint).text =
                transactionData.max_points?.let { AppUtils.formatNoDecimal(it) }
            requireView().findViewById<TextView>(R.id.tvBurnRate).text =
                transactionData.burn_rate_text ?: "36.36"
            // Initial points come from the seek bar's progress rather than from getInitialPoints
            // directly, so they show whatever FloatSeekBar holds after setup.
            requireView().findViewById<EditText>(R.id.etConvPoints).setText(
                AppUtils.formatFloat(
                    requireView().findViewById<FloatSeekBar>(R.id.sbPoints).floatProgress
                )
            )
            requireView().findViewById<TextView>(R.id.tvTitleConvAmount).text =
                transactionData.cashback_text ?: requireContext().getString(com.zalmefen.adr.R.string.receive_cashback_linked_card)
            // Computed from the same progress, so the initial amount matches the initial points.
            // With sufficient points at the maximum this shows the transaction amount exactly.
            requireView().findViewById<EditText>(R.id.etConvAmount).setText(
                calculateAmount(
                    requireView().findViewById<FloatSeekBar>(R.id.sbPoints).floatProgress
                        .toString()
                )
            )
            // The fallback message uses the raw min and max points, while the amount message below
            // formats its values to two decimal places.
            requireView().findViewById<TextView>(R.id.tvErrorPts).text =
                transactionData.error_points_text ?: requireContext().getString(
                    com.zalmefen.adr.R.string.clo_points_range_message, transactionData.min_points, transactionData.max_points
                )

            requireView().findViewById<TextView>(R.id.tvErrorAmount).text =
                transactionData.error_amount_text ?: requireContext().getString(
                    com.zalmefen.adr.R.string.clo_amount_range_message,
                    transactionData.partial_redemption_min_amount?.let { AppUtils.formatTwoDecimalPlaces(it) },
                    transactionData.amount?.let { AppUtils.formatTwoDecimalPlaces(it) }
                )
            requireView().findViewById<Button>(R.id.btnPay).text =
                transactionData.burn_button_title ?: requireContext()
                    .getString(com.zalmefen.adr.R.string.pay_with_darna_points)

            // Seeds the clamp targets with the maxima, so an entry over the range made before any
            // valid one reverts to the maximum.
            pointsText = maxPoints
            amountText = maxAmount

            // Installed after the initial amount text is set, so only later text passes through
            // AmountInputFilter.
            applyAmountFilter()
        }
        // Watchers are added after the fields receive their initial text, so that text is neither
        // validated nor synced. Each call adds new watchers rather than replacing earlier ones.
        setupTextWatchers()

        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnPay).setOnClickListener(this)
    }

    /**
     * Both watchers follow the same steps: normalise a leading dot, validate, clamp input above
     * the maximum to the last accepted text, trim extra decimals while the field has focus, then
     * push the value to the seek bar and the other field. Each setText inside afterTextChanged
     * re-enters the same watcher. That is why the leading-dot and decimal branches return at once
     * and let the nested call finish the work.
     */
    private fun setupTextWatchers() {

        requireView().findViewById<EditText>(R.id.etConvPoints).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val pointValue = s.toString()
                // Empty text is ignored, so clearing the field leaves the seek bar, the other
                // field and the error state unchanged.
                if (pointValue.isNotEmpty()) {
                    // Text that is not a number throws somewhere below, and the catch swallows it,
                    // leaving the previous values in place.
                    try {
                        // Example: ".5" becomes "0.5" with the caret after the 0, and the nested
                        // call triggered by setText then handles "0.5".
                        if (pointValue.startsWith(".")) {
                            requireView().findViewById<EditText>(R.id.etConvPoints).setText("0$pointValue")
                            requireView().findViewById<EditText>(R.id.etConvPoints).setSelection(1)
                            return
                        }

                        if (pointValue == ".") return

                        handlePointsError(this@CloSpentPoints, pointValue)

                        // Example: with max 500 and field 500, typing 5 at the end gives 5000 with
                        // the caret at 4. The field is reset to the previous text and the caret
                        // placed at 3. The reset re-enters this watcher, and pointsText is read
                        // again afterwards.
                        if (pointValue.toFloat() > maxPoints.toFloat()) {
                            cursorPosition = requireView().findViewById<EditText>(R.id.etConvPoints).selectionStart - 1
                            requireView().findViewById<EditText>(R.id.etConvPoints)
                                .setText(AppUtils.formatNoDecimalPlace(pointsText))
                            requireView().findViewById<EditText>(R.id.etConvPoints)
                                .setSelection(cursorPosition)

                            pointsText = requireView().findViewById<EditText>(R.id.etConvPoints).text.toString().trim()
                        } else {
                            pointsText = requireView().findViewById<EditText>(R.id.etConvPoints).text.toString().trim()
                            // While the user is typing and AppUtils.isGreaterThanTwoPlaces reports
                            // too many decimals, the text is rewritten with formatNoDecimalPlace
                            // and the caret put just after the dot; the nested call then syncs the
                            // result.
                            if (requireView().findViewById<EditText>(R.id.etConvPoints).isFocused && AppUtils.isGreaterThanTwoPlaces(pointValue)) {
                                requireView().findViewById<EditText>(R.id.etConvPoints).setText(AppUtils.formatNoDecimalPlace(pointValue))
                                requireView().findViewById<EditText>(R.id.etConvPoints).setSelection(pointValue.indexOf(".") + 1)
                                return
                            }
                            // Skipped while dragging, since the seek bar is then the source of the
                            // value.
                            if (!tracking) requireView().findViewById<FloatSeekBar>(R.id.sbPoints).floatProgress = pointValue.toFloat()
                            // The amount is overwritten only when the user is not editing it. This
                            // stops the amount watcher's write into the points field from bouncing
                            // back into the amount being typed.
                            if (!requireView().findViewById<EditText>(R.id.etConvAmount).isFocused && !tracking) {
                                requireView().findViewById<EditText>(R.id.etConvAmount).setText(
                                    calculateAmount(pointValue)
                                )
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        })

        requireView().findViewById<EditText>(R.id.etConvAmount).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Mirrors the points watcher for the amount field. Clamped input reverts through
            // AppUtils.trimTrailingZeros(amountText), extra decimals are cut with
            // formatTwoDecimalPlaces, and the seek bar and points field are set from
            // pointsForAmount.
            override fun afterTextChanged(s: Editable?) {
                val amount = s.toString()
                if (amount.isNotEmpty()) {
                    try {
                        if (amount.startsWith(".")) {
                            requireView().findViewById<EditText>(R.id.etConvAmount).setText("0$amount")
                            requireView().findViewById<EditText>(R.id.etConvAmount).setSelection(1)
                            return
                        }

                        if (amount == ".") return

                        handleAmountError(this@CloSpentPoints, amount)

                        if (amount.toFloat() > maxAmount.toFloat()) {
                            cursorPosition = requireView().findViewById<EditText>(R.id.etConvAmount).selectionStart - 1
                            requireView().findViewById<EditText>(R.id.etConvAmount).setText(
                                AppUtils.trimTrailingZeros(amountText)
                            )
                            requireView().findViewById<EditText>(R.id.etConvAmount)
                                .setSelection(cursorPosition)

                            amountText = requireView().findViewById<EditText>(R.id.etConvAmount).text.toString().trim()
                        } else {
                            amountText = requireView().findViewById<EditText>(R.id.etConvAmount).text.toString()
                                .trim()
                            if (requireView().findViewById<EditText>(R.id.etConvAmount).isFocused && AppUtils.isGreaterThanTwoPlaces(amount)) {
                                requireView().findViewById<EditText>(R.id.etConvAmount)
                                    .setText(AppUtils.formatTwoDecimalPlaces(amount))
                                requireView().findViewById<EditText>(R.id.etConvAmount)
                                    .setSelection(amount.indexOf(".") + 1)
                                return
                            }
                            // Example: with burn rate 0.1, typing 25 sets the seek bar to 250 and,
                            // if the points field is not focused, writes 250 through
                            // formatNoDecimalPlace into it.
                            if (!tracking) requireView().findViewById<FloatSeekBar>(R.id.sbPoints).floatProgress = (
                                pointsForAmount(this@CloSpentPoints,amount).toFloat()
                            )
                            if (!requireView().findViewById<EditText>(R.id.etConvPoints).isFocused && !tracking) {
                                requireView().findViewById<EditText>(R.id.etConvPoints).setText(
                                    AppUtils.formatNoDecimalPlace(pointsForAmount(this@CloSpentPoints,amount))
                                )
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        })
    }

    /**
     * The range comes from min_points and max_points, each 0 when absent, and the start position
     * is getInitialPoints formatted to two decimals. The listener is attached only after the
     * initial progress is set.
     */
    private fun setupSeekBar(transactionData: TransactionDetailResponse.TransactionData) {
        requireView().findViewById<FloatSeekBar>(R.id.sbPoints)
            .floatMax = transactionData.max_points?.toFloat() ?: 0F
        requireView().findViewById<FloatSeekBar>(R.id.sbPoints)
            .floatMin = transactionData.min_points?.toFloat() ?: 0F
        requireView().findViewById<FloatSeekBar>(R.id.sbPoints).floatProgress = (
            AppUtils.formatTwoDecimalPlaces(getInitialPoints()).toFloat()
        )
        requireView().findViewById<FloatSeekBar>(R.id.sbPoints)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Acts only during a drag. The watchers write floatProgress while tracking is
                // false, and those writes are ignored here, which breaks the loop between the seek
                // bar and the fields.
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    if (tracking) requireView().findViewById<EditText>(R.id.etConvPoints).setText(
                        AppUtils.formatFloat(requireView().findViewById<FloatSeekBar>(R.id.sbPoints).floatProgress)
                    )
                    if (tracking) requireView().findViewById<EditText>(R.id.etConvAmount).setText(
                        calculateAmount(requireView().findViewById<FloatSeekBar>(R.id.sbPoints).floatProgress.toString())
                    )
                }

                // Hides the keyboard of whichever field has focus, then sets tracking so the
                // watchers stop driving the seek bar and the other field.
                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    if (requireView().findViewById<EditText>(R.id.etConvPoints).isFocused) {
                        com.zalmefen.adr.common.utils.CommonUtils.Helpers.hideKeyboard(
                            requireActivity(),
                            requireView().findViewById<EditText>(R.id.etConvPoints)
                        )
                    }
                    if (requireView().findViewById<EditText>(R.id.etConvAmount).isFocused) {
                        com.zalmefen.adr.common.utils.CommonUtils.Helpers.hideKeyboard(
                            requireActivity(),
                            requireView().findViewById<EditText>(R.id.etConvAmount)
                        )
                    }
                    tracking = true
                }

                // Clearing tracking hands control back to the text fields.
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    tracking = false
                }
            })
    }

    private fun applyAmountFilter() {
        requireView().findViewById<EditText>(R.id.etConvAmount).filters =
            arrayOf<InputFilter>(AmountInputFilter())
    }

    /**
     * Starts at max_points when the user has enough points, otherwise at available_points. Returns
     * an empty string when the data or the chosen value is missing.
     */
    private fun getInitialPoints(): String {
        return transactionDetail?.transaction_data?.let { transactionData ->
            val sufficientPoints = transactionData.sufficient_available_points == true

            val targetPoints = if (sufficientPoints) {
                transactionData.max_points
            } else {
                transactionData.available_points
            }

            targetPoints ?: ""
        } ?: ""
    }

    /**
     * Converts points to a cash amount. The exact maximum with sufficient points maps to the
     * transaction amount, and the exact minimum above zero maps to partial_redemption_min_amount;
     * other values are points times burn_rate. Example: with min 100, max 500 and burn rate 0.1,
     * 500 gives amount, 100 gives the minimum amount and 250 gives 25.0. Unparseable input counts
     * as 0 points.
     */
    private fun calculateAmount(value: String?): String {
        // Safely parse input value
        val userPoints = value?.toDoubleOrNull() ?: 0.0

        // Get transaction data safely
        val transactionData = transactionDetail?.transaction_data ?: return ""

        // Parse required values from the model
        val minPoints = transactionData.min_points?.toDoubleOrNull() ?: 0.0
        val maxPoints = transactionData.max_points?.toDoubleOrNull() ?: 0.0
        val hasSufficientPoints = transactionData.sufficient_available_points ?: false

        val result = when {
            // Exact equality on doubles: the seek bar path passes a Float's string such as
            // "500.0", which parses to exactly 500.0, so the ends of the range still match.
            userPoints == maxPoints && hasSufficientPoints -> transactionData.amount?.toDoubleOrNull() ?: 0.0

            userPoints == minPoints && userPoints > 0 -> transactionData.partial_redemption_min_amount?.toDoubleOrNull()
                ?: 0.0

            else -> {
                // A missing or unparseable burn_rate gives 0.0, so every value between the two
                // ends then maps to an amount of 0.
                val burnRate = transactionData.burn_rate?.toDoubleOrNull() ?: 0.0
                userPoints * burnRate
            }
        }

        // Format result with two decimal places
        return AppUtils.formatTwoDecimalPlaces(result.toString())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
