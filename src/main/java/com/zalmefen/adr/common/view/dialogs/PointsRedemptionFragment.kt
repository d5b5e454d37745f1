/*
 * Shows a transaction's points choice, where the user picks either the earn option or the spend
 * option and, for spend, types a number of points to redeem. onCreate reads the transaction data
 * from the arguments, and onViewCreated binds it into the layout. Every later edit of etPoints
 * runs through updateSelectedPoints, which recomputes the amount, the burn text, the max-points
 * error and whether the proceed button is enabled. Taps on the two containers set the mutually
 * exclusive spend and earn flags, and the proceed tap turns them into a type, points and amount
 * for HomeViewModel.resolveTransaction. ViewModel events then either save tier data and open the
 * resolution detail screen, or navigate back.
 */
package com.zalmefen.adr.common.view.dialogs

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.zalmefen.adr.R
import com.zalmefen.adr.common.base.BaseFragment
import com.zalmefen.adr.common.other.AnalyticsEvents
import com.zalmefen.adr.common.other.analytics.AnalyticsKeys
import com.zalmefen.adr.common.other.analytics.AnalyticsLogger
import com.zalmefen.adr.common.other.extensions.obtainViewModel
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.common.utils.AppUtils
import com.zalmefen.adr.home.viewmodels.HomeViewModel
import com.zalmefen.adr.home.views.fragments.NavigationActions
import com.zalmefen.adr.tutorials.TutorialGroup
import com.zalmefen.adr.tutorials.TutorialManagerV2
import com.zalmefen.adr.network.responses.TransactionDetailResponse
import com.zalmefen.offers241.utils.EventKeys
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class PointsRedemptionFragment : BaseFragment(), View.OnClickListener {

    private lateinit var viewModel: HomeViewModel
    /**
     * Stays null when the arguments lack the key, and then every binding inside
     * bindTransactionData's let block is skipped.
     */
    private var transactionData: TransactionDetailResponse.Data? = null
    /**
     * Only onClick sets this or isEarnSelected to true, and it always clears the other, so at most
     * one is true; resetSelection clears both.
     */
    private var isSpendSelected = false
    private var isEarnSelected = false
    /**
     * The last value parsed from etPoints; text that is not a number becomes 0.0.
     */
    private var selectedPoints: Double = 0.0
    /**
     * Amount produced by updateSelectedPoints; onClick reuses it for the spend request instead of
     * recomputing it.
     */
    private var calculatedAmount: Double = 0.0

    private val argKey = "arg_transaction_data"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key gives null through the nullable cast, but a value of another type
            // under this key would throw ClassCastException.
            transactionData =
                it.get(argKey) as TransactionDetailResponse.Data?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.layout_clo_old_spent_points, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lateinit viewModel must be assigned here, before observeViewModel reads its
        // LiveData.
        viewModel = obtainViewModel(HomeViewModel::class.java)
        observe(viewModel)
        observeViewModel()
        bindTransactionData()
    }

    override fun bindTransactionData() {
        super.bindTransactionData()

        transactionData?.transaction_data?.let { data ->
            requireView().findViewById<TextView>(R.id.tvtitle).text = data.title ?: ""
            requireView().findViewById<TextView>(R.id.tvSpentAmount).text = data.spent_amount_text ?: ""
            requireView().findViewById<TextView>(R.id.tvDescription).text = data.description ?: ""
            requireView().findViewById<TextView>(R.id.tvAvailablePoints).text = Html.fromHtml(
                getString(
                    R.string.available_darna_points,
                    data.available_points_heading ?: "",
                    data.available_points_text
                )
            )
            requireView().findViewById<TextView>(R.id.tvSpendTitle).text =
                data.burn_heading ?: ""
            requireView().findViewById<TextView>(R.id.tvCashback).text =
                data.cashback_text ?: ""
            requireView().findViewById<EditText>(R.id.etPoints).hint =
                String.format(
                    requireContext().getString(R.string.minimum_darna_points),
                    data.min_points
                )

            requireView().findViewById<TextView>(R.id.tvEarnedTitle).text =
                data.earn_heading ?: ""
            requireView().findViewById<TextView>(R.id.tvEarnedDesc).text =
                data.earn_text ?: ""


            // Initialize with max points if sufficient, otherwise available points
            requireView().findViewById<EditText>(R.id.etPoints).setText(getInitialPointsText())

            // Initialize selectedPoints from the initial text
            val initialPoints = getInitialPointsText().toDoubleOrNull() ?: 0.0
            // On the first bind both selection flags are still false, so this leaves the button
            // disabled and the max-points error hidden.
            updateSelectedPoints(initialPoints)

            // Add TextWatcher to update calculated amount when points change
            requireView().findViewById<EditText>(R.id.etPoints).addTextChangedListener(object :
                TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Clearing the field or typing something that is not a number, such as "-",
                    // counts as 0 points.
                    val points = s.toString().toDoubleOrNull() ?: 0.0
                    updateSelectedPoints(points)
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })

            // Runs after the watcher is attached, so the first screen state always starts with
            // neither option selected and the spend section hidden.
            resetSelection()
        }


        requireView().findViewById<ImageView>(R.id.btnClose).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnOk).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.spendContainer).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.earnedContainer).setOnClickListener(this)

        // Track screen view
        AnalyticsEvents.logScreenView(
            EventKeys.interestedCategoryNames,
            EventKeys.screenCategory,
            this.screenSource
        )

        showTutorialIfNeeded()
    }

    /**
     * Returns max_points when sufficient_available_points is true and available_points otherwise;
     * a null field gives "", which the caller parses to 0.0.
     */
    private fun getInitialPointsText(): String {
        val data = transactionData?.transaction_data
        val availablePoints = if (data?.sufficient_available_points == true) {
            data.max_points ?: ""
        } else {
            data?.available_points ?: ""
        }
        return availablePoints
    }

    private fun resetSelection() {
        // Missing or non-numeric min and max values both become 0.0, which allows only a selection
        // of exactly 0 points in the enable check.
        val minPoints = transactionData?.transaction_data?.min_points?.toDoubleOrNull() ?: 0.0
        val maxPoints = transactionData?.transaction_data?.max_points?.toDoubleOrNull() ?: 0.0
        requireView().findViewById<ImageView>(R.id.checkboxSpend).isSelected = false
        isSpendSelected = false
        isEarnSelected = false
        requireView().findViewById<ImageView>(R.id.checkboxEarned).isSelected = false
        // Both flags were just cleared, so this expression always evaluates to false here and the
        // button starts disabled.
        requireView().findViewById<Button>(R.id.btnOk).setEnabled(
            isEarnSelected || (isSpendSelected && selectedPoints >= minPoints && selectedPoints <= maxPoints && minPoints <= maxPoints)
        )
        // A range with no valid value, for example min 100 and max 50, dims the spend option;
        // onClick ignores taps on it in that case.
        requireView().findViewById<RelativeLayout>(R.id.spendContainer).alpha =
            if (minPoints > maxPoints) 0.4f else 1f
        setSpendSectionVisible(false)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Null content from getContentIfNotHandled is skipped. Otherwise the group, tier and
        // balance are stored before navigating, so the detail screen is opened only after saving.
        viewModel.transactionResolution.observe(viewLifecycleOwner) { event ->
            val resolutionData = event.getContentIfNotHandled()
            resolutionData?.let {
                // Store group, tier name and current points
                BlueSharedStorage.saveGroupTierPoints(
                    group = it.user_group,
                    tierName = it.current_tier,
                    availablePoints = it.current_balance
                )
                findNavController().navigate(
                    NavigationActions.ActionFactory.toResolutionDetail(it)
                )
            }
        }

        // Any non-null content closes this screen via navigateUp; the content itself is not read.
        viewModel.transactionResolved.observe(viewLifecycleOwner) { event ->
            val resolutionData = event.getContentIfNotHandled()
            resolutionData?.let {
                // Navigate back
                findNavController().navigateUp()
            }
        }

    }

    /**
     * Shows or hides the points input row together with its divider, label and burn description.
     * Spend selection shows them, while earn selection and reset hide them.
     */
    private fun setSpendSectionVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.divider1).visibility = visibility
        requireView().findViewById<TextView>(R.id.tvPointsToUse).visibility = visibility
        requireView().findViewById<LinearLayout>(R.id.laET).visibility = visibility
        requireView().findViewById<TextView>(R.id.tvSpendDesc).visibility = visibility
    }

    /**
     * Central recompute for every points change, using the flags as they are at call time. The
     * calculated amount feeds both tvCalculatedSpendAmount and the request sent later from
     * onClick.
     */
    private fun updateSelectedPoints(points: Double) {
        selectedPoints = points
        val minPoints = transactionData?.transaction_data?.min_points?.toDoubleOrNull() ?: 0.0
        val maxPoints = transactionData?.transaction_data?.max_points?.toDoubleOrNull() ?: 0.0
        val isSufficient = transactionData?.transaction_data?.sufficient_available_points ?: false
        var burnText = transactionData?.transaction_data?.burn_text ?: ""

        // Calculate amount based on points redeemed
        calculatedAmount = when {
            selectedPoints == maxPoints && isSufficient ->
                transactionData?.transaction_data?.amount?.toDoubleOrNull() ?: 0.0
            selectedPoints == minPoints && selectedPoints > 0 ->
                transactionData?.transaction_data?.partial_redemption_min_amount?.toDoubleOrNull()
                    ?: 0.0

            else -> calculateAmountForPoints(selectedPoints)
        }

        // Update amount text view
        requireView().findViewById<TextView>(R.id.tvCalculatedSpendAmount).text = String.format(
            requireContext().getString(R.string.default_aed),
            AppUtils.formatDouble(calculatedAmount)
        )

        // Update burn text with points and amount
        burnText =
            burnText.replace(oldValue = "{POINTS}", newValue = formatPoints(selectedPoints)).replace(
                oldValue = "{AMOUNT}", newValue = AppUtils.formatDouble(calculatedAmount)
            )

        requireView().findViewById<TextView>(R.id.tvSpendDesc).text = burnText
        requireView().findViewById<TextView>(R.id.tvCalculatedSpendAmount).let {
            androidx.core.widget.TextViewCompat.setAutoSizeTextTypeWithDefaults(it, androidx.core.widget.TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        }

        // Enable proceed button for earn, or for spend when selectedPoints is within [minPoints, maxPoints]
        requireView().findViewById<Button>(R.id.btnOk).isEnabled =
            isEarnSelected || (isSpendSelected && selectedPoints >= minPoints && selectedPoints <= maxPoints && minPoints <= maxPoints)

        // Show max points error when selectedPoints exceeds maxPoints
        requireView().findViewById<TextView>(R.id.tvMaxPointsError).visibility =
            if (isSpendSelected && selectedPoints > maxPoints) View.VISIBLE else View.GONE
        // The error text is refreshed on every call, even while the view is hidden, so it always
        // names the current max.
        requireView().findViewById<TextView>(R.id.tvMaxPointsError).text = getString(
            R.string.maximum_darna_points_error,
            formatPoints(maxPoints)
        )
    }

    /**
     * Linear conversion: 400 points at burn_rate "0.25" gives 100.0, and a missing or non-numeric
     * rate gives 0.0 for any points.
     */
    private fun calculateAmountForPoints(points: Double): Double {
        val burnRate = transactionData?.transaction_data?.burn_rate?.toDoubleOrNull() ?: 0.0
        return points * burnRate
    }

    /**
     * Formats with no decimals and comma grouping, so 12345.0 becomes "12,345" whatever the device
     * locale is.
     */
    private fun formatPoints(number: Double): String {
        return try {
            // Use Locale.ENGLISH to ensure comma grouping
            val formatter = DecimalFormat("#,###", DecimalFormatSymbols(Locale.ENGLISH))
            formatter.format(number)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            "0" // Return "0" if formatting fails
        }
    }

    /**
     * Each branch compares the clicked view with the view found by id in the current root; a click
     * from any other view does nothing.
     */
    override fun onClick(view: View?) {
        when (view) {
            // Earn selection does not depend on the points range, so it is accepted even when the
            // spend option is dimmed.
            requireView().findViewById<RelativeLayout>(R.id.earnedContainer) -> {
                val minPoints =
                    transactionData?.transaction_data?.min_points?.toDoubleOrNull() ?: 0.0
                val maxPoints =
                    transactionData?.transaction_data?.max_points?.toDoubleOrNull() ?: 0.0
                requireView().findViewById<ImageView>(R.id.checkboxEarned).isSelected = true
                isEarnSelected = true
                isSpendSelected = false
                requireView().findViewById<ImageView>(R.id.checkboxSpend).isSelected = false
                // isEarnSelected was just set to true, so this always enables the button.
                requireView().findViewById<Button>(R.id.btnOk).setEnabled(
                    isEarnSelected || (isSpendSelected && selectedPoints >= minPoints && selectedPoints <= maxPoints && minPoints <= maxPoints)
                )
                requireView().findViewById<RelativeLayout>(R.id.spendContainer).let {
                    it.alpha = if (minPoints > maxPoints) 0.4f else 1.0f
                }
                requireView().findViewById<RelativeLayout>(R.id.spendContainer).isSelected =
                    false
                requireView().findViewById<RelativeLayout>(R.id.earnedContainer).isSelected =
                    true
                setSpendSectionVisible(false)
            }

            // Spend selection keeps the typed points, so the button state depends on whether
            // selectedPoints already lies within the range.
            requireView().findViewById<RelativeLayout>(R.id.spendContainer) -> {
                val minPoints =
                    transactionData?.transaction_data?.min_points?.toDoubleOrNull() ?: 0.0
                val maxPoints =
                    transactionData?.transaction_data?.max_points?.toDoubleOrNull() ?: 0.0
                // The return leaves both flags and the checkboxes unchanged, so an earlier earn
                // selection stays active.
                if (minPoints > maxPoints) return // Ignore click if disabled
                requireView().findViewById<ImageView>(R.id.checkboxSpend).isSelected = true
                isSpendSelected = true
                isEarnSelected = false
                requireView().findViewById<ImageView>(R.id.checkboxEarned).isSelected = false
                requireView().findViewById<Button>(R.id.btnOk).setEnabled(
                    isEarnSelected || (isSpendSelected && selectedPoints >= minPoints && selectedPoints <= maxPoints && minPoints <= maxPoints)
                )
                requireView().findViewById<RelativeLayout>(R.id.spendContainer).let {
                    it.alpha = if (minPoints > maxPoints) 0.4f else 1.0f
                }
                requireView().findViewById<RelativeLayout>(R.id.spendContainer).isSelected =
                    true
                requireView().findViewById<RelativeLayout>(R.id.earnedContainer).isSelected =
                    false
                setSpendSectionVisible(true)
            }

            requireView().findViewById<Button>(R.id.btnOk) -> {
                // Nothing is sent when transactionData is null or when neither option is selected.
                transactionData?.let { data ->
                    // Determine resolution type based on selection
                    val type: Int
                    val points: Int?
                    val actualPoints: Double?
                    if (isSpendSelected) {
                        // Track Spend Points action
                        AnalyticsLogger.trackPointAction(
                            screen = AnalyticsKeys.thankYouNotification,
                            action = AnalyticsKeys.clickProceed,
                            pointAction = "Spend Points"
                        )
                        // Type 2 is used only for a sufficient balance with points at or above
                        // max. For example, with max 500, 500 points give 2 and 300 give 3. An
                        // insufficient balance always gives 3.
                        type = if (data.transaction_data?.sufficient_available_points == true) {
                            if (selectedPoints < (data.transaction_data?.max_points?.toDoubleOrNull()
                                    ?: 0.0)
                            ) {
                                3 // Partial
                            } else {
                                2 // Spend
                            }
                        } else {
                            3 // Partial
                        }
                        // Fractional input is truncated toward zero, so 150.7 points are sent as
                        // 150, while calculatedAmount was computed from 150.7.
                        points = selectedPoints.toInt()
                        // The amount is the same formatDouble text shown on screen, parsed back to
                        // a Double, or 0.0 if that text does not parse.
                        actualPoints =
                            AppUtils.formatDouble(calculatedAmount).toDoubleOrNull() ?: 0.0
                    } else if (isEarnSelected) {
                        // Track Earn Points action
                        AnalyticsLogger.trackPointAction(
                            screen = AnalyticsKeys.thankYouNotification,
                            action = AnalyticsKeys.clickProceed,
                            pointAction = "Earn Points"
                        )
                        type = 1 // Earn
                        // Earn requests carry no points and no amount.
                        points = null
                        actualPoints = null
                    } else {
                        return
                    }

                    // A null transaction_data sends an empty id and passes null as the data
                    // argument.
                    val transactionId = data.transaction_data?.transaction_id ?: ""
                    viewModel.resolveTransaction(
                        transactionId,
                        type,
                        points,
                        actualPoints,
                        data.transaction_data
                    )
                }
            }
        }
    }

    /**
     * Defers the tutorial until tvSpendDesc first reports a layout change.
     */
    private fun showTutorialIfNeeded() {
        val target = requireView().findViewById<TextView>(R.id.tvSpendDesc)
        target.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The listener removes itself before doing anything, so the tutorial check runs at
                // most once per listener registration.
                view.removeOnLayoutChangeListener(this)

                // requireContext and requireView throw if the fragment is detached by the time
                // layout happens; the catch prints any such exception instead of crashing.
                try {
                    // The tutorial is skipped whenever the hosting activity's intent carries a
                    // data URI.
                    val hasDeepLink = activity?.intent?.data != null
                    if (hasDeepLink) return
                    TutorialManagerV2.showIfEligible(
                        requireContext(),
                        TutorialGroup.TRANSACTION,
                        requireView()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
