/*
 * Shows a bottom sheet that asks whether a card-linked transaction's points should be spent or
 * earned, then acts on the choice. The transaction arrives as the "data" argument in onCreate.
 * initViews first subscribes to the activity-scoped HomeViewModel results and then fills the
 * texts, clears the selection and wires the click listeners. onClick keeps the two selection
 * flags, the checkboxes, the container states and the Continue button in step. Continue either
 * navigates to the spend screen or asks the view model to resolve the earn action, whose outcome
 * comes back through the observers.
 */
package com.zalmefen.adr.common.view.dialogs

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.zalmefen.adr.R
import com.zalmefen.adr.common.base.BaseBottomSheetFragment
import com.zalmefen.adr.common.other.AnalyticsEvents
import com.zalmefen.adr.common.other.analytics.AnalyticsKeys
import com.zalmefen.adr.common.other.analytics.AnalyticsLogger
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.home.viewmodels.HomeViewModel
import com.zalmefen.adr.home.views.fragments.NavigationActions
import com.zalmefen.adr.network.responses.TransactionDetailResponse
import com.zalmefen.adr.rewards.PointsAction
import com.zalmefen.offers241.utils.EventKeys

class ChooseCloTransaction : BaseBottomSheetFragment(),
    View.OnClickListener {
    /**
     * At most one of these two flags is true at a time: each branch of onClick sets one and clears
     * the other, and resetSelection clears both.
     */
    private var isSpendSelected = false
    private var isEarnedSelected = false
    private var transactionData: TransactionDetailResponse.Data? = null
    private var availablePoints: Double = 0.0
    /**
     * Scoped to the activity, so the resolution results observed here come from the same view
     * model instance other fragments in that activity use.
     */
    private val viewModel by activityViewModels<HomeViewModel>()

    private val TAG = this::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetAndroid10)
        // Stays null when the "data" argument is missing or null or has no transaction block;
        // every later read goes through a safe call, so the sheet still opens.
        transactionData = (arguments?.get("data") as TransactionDetailResponse.Data?)
            ?.takeIf { runCatching { it.transaction_data }.isSuccess }
    }

    /**
     * Matches the clicked view by identity against views looked up in the sheet, so only the close
     * icon, the two option containers and Continue react.
     */
    override fun onClick(view: View?) {
        when {
            view == requireView().findViewById<RelativeLayout>(R.id.spendContainer) -> {
                // Missing or non-numeric min_points or max_points count as 0.0; for example min
                // "500" and max "300" gives 500.0 > 300.0, so a tap on spend changes nothing.
                val isMinAmountHigher =
                    (transactionData?.transaction_data?.min_points?.toDoubleOrNull()
                        ?: 0.0) >
                            (transactionData?.transaction_data?.max_points?.toDoubleOrNull()
                                ?: 0.0)
                if (isMinAmountHigher) return
                // Reaching this line means the comparison above was false, so the spend container
                // ends up at full opacity.
                val canSpend = !((transactionData?.transaction_data?.min_points?.toDoubleOrNull()
                    ?: 0.0) >
                        (transactionData?.transaction_data?.max_points?.toDoubleOrNull()
                            ?: 0.0))
                requireView().findViewById<ImageView>(R.id.checkboxSpend).isSelected =
                    true
                isSpendSelected = true
                isEarnedSelected = false
                requireView().findViewById<ImageView>(R.id.checkboxEarned).isSelected =
                    false
                // Both flags were just set, so this expression enables Continue.
                requireView().findViewById<Button>(R.id.btnContinue).isEnabled =
                    isEarnedSelected || isSpendSelected
                requireView().findViewById<RelativeLayout>(R.id.spendContainer).alpha =
                    if (canSpend) 1.0f else 0.4f
                requireView().findViewById<RelativeLayout>(R.id.spendContainer).isSelected =
                    true
                requireView().findViewById<RelativeLayout>(R.id.earnedContainer).isSelected =
                    false
            }

            view == requireView().findViewById<RelativeLayout>(R.id.earnedContainer) -> {
                val isMinAmountHigher =
                    (transactionData?.transaction_data?.min_points?.toDoubleOrNull()
                        ?: 0.0) >
                            (transactionData?.transaction_data?.max_points?.toDoubleOrNull()
                                ?: 0.0)

                // Missing or unparsable limits fall back to 0.0, the same as in the spend branch.
                val minAmount =
                    transactionData?.transaction_data?.min_points?.toDoubleOrNull() ?: 0.0
                val maxAmount =
                    transactionData?.transaction_data?.max_points?.toDoubleOrNull() ?: 0.0

                requireView().findViewById<ImageView>(R.id.checkboxEarned).isSelected =
                    true
                isEarnedSelected = true
                isSpendSelected = false
                requireView().findViewById<ImageView>(R.id.checkboxSpend).isSelected =
                    false
                // Spending is only allowed when the available points fall within the min/max range
                requireView().findViewById<Button>(R.id.btnContinue).isEnabled =
                    isEarnedSelected || (isSpendSelected && (availablePoints >= minAmount)
                            && (availablePoints <= maxAmount) && (minAmount <= maxAmount))
                // The spend option stays dimmed at 0.4 while min_points exceeds max_points, even
                // though earn is now the active choice.
                requireView().findViewById<RelativeLayout>(R.id.spendContainer).alpha =
                    if (isMinAmountHigher) 0.4f else 1.0f
                requireView().findViewById<RelativeLayout>(R.id.spendContainer)
                    .isSelected = false
                requireView().findViewById<RelativeLayout>(R.id.earnedContainer)
                    .isSelected = true
            }

            // Does nothing when no transaction was passed or when neither option has been chosen.
            view == requireView().findViewById<Button>(R.id.btnContinue) -> {
                if (transactionData != null) {
                    val localData = transactionData!!
                    // Passes the whole transaction to the spend screen; nothing is resolved from
                    // this sheet on this path.
                    if (isSpendSelected) {
                        findNavController().navigate(
                            ChooseCloTransactionDirections.actionToCloSpentPoints(
                                localData
                            )
                        )
                    } else if (isEarnedSelected) {
                        AnalyticsLogger.trackPointAction(
                            AnalyticsKeys.thankYouNotification,
                            AnalyticsKeys.clickProceed,
                            "Earn Points"
                        )
                        // A missing transaction_id is sent as an empty string. The outcome is not
                        // returned here; it arrives through the transactionResolution and
                        // transactionResolved observers registered in onShown.
                        viewModel.resolveTransaction(
                            localData.transaction_data!!.transaction_id ?: "",
                            PointsAction.EARN_POINTS.points,
                            null,
                            null,
                            localData.transaction_data
                        )
                    }
                }
            }

            view == requireView().findViewById<ImageView>(R.id.ivClose) -> {
                dismiss()
            }
        }
    }

    /**
     * Runs onShown before onHidden, so the result observers exist before the listeners that can
     * trigger resolveTransaction are attached.
     */
    override fun initViews() {
        onShown()
        onHidden()
    }

    /**
     * Fills the texts only when the transaction block is present. The close, option and Continue
     * listeners and the screen-view event are set up in every case.
     */
    override fun onHidden() {
        super.onHidden()
        val localData = transactionData?.transaction_data
        if (localData != null) {
            requireView().findViewById<TextView>(R.id.tvTitle).text = localData.title ?: ""
            requireView().findViewById<TextView>(R.id.tvSpentAmount).text =
                localData.spent_amount_text ?: ""
            requireView().findViewById<TextView>(R.id.tvSelectOption).text =
                localData.description ?: getString(R.string.select_below_option)
            requireView().findViewById<TextView>(R.id.tvSpendTitle).text =
                localData.burn_heading ?: ""
            requireView().findViewById<TextView>(R.id.tvAvailablePoints).text =
                Html.fromHtml(
                    getString(
                        R.string.available_darna_points,
                        localData.available_points_heading ?: "",
                        localData.available_points_text
                    )
                )
            requireView().findViewById<TextView>(R.id.tvEarnedTitle).text =
                localData.earn_heading ?: ""
            requireView().findViewById<TextView>(R.id.tvEarnedDesc).text =
                localData.earn_text ?: ""
            // Starts from a state with nothing selected and Continue disabled, which forces the
            // user to choose explicitly.
            resetSelection()
        }
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.spendContainer)
            .setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.earnedContainer)
            .setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnContinue).setOnClickListener(this)
        val analyticsScreenId = EventKeys.chooseCloScreenId
        AnalyticsEvents.logScreenView(
            screen = analyticsScreenId,
            action = EventKeys.chooseCloScreenLabel,
            className = getFragmentName()
        )
    }

    override fun onShown() {
        super.onShown()
        // Tied to viewLifecycleOwner, so the observer stops with the sheet's view; a result acts
        // only when getContentIfNotHandled returns non-null.
        viewModel.transactionResolution.observe(viewLifecycleOwner) { dataEvent ->
            dataEvent.getContentIfNotHandled()?.let { data ->
                BlueSharedStorage.saveGroupTierPoints(
                    data.user_group,
                    data.current_tier,
                    data.current_balance
                )
                findNavController().navigate(
                    NavigationActions.ActionFactory.toResolutionDetail(
                        data
                    )
                )
            }
        }
        // Any non-null content closes the sheet, whatever its value.
        viewModel.transactionResolved.observe(viewLifecycleOwner) { string ->
            string.getContentIfNotHandled()?.let { isApiFailed ->
                if (isApiFailed != null) {
                    // Inclusive pop, so this sheet itself is removed from the back stack.
                    findNavController().popBackStack(R.id.chooseCloTransaction, true)
                }

            }
        }
    }

    private fun resetSelection() {
        // True when min_points parses higher than max_points, with missing values taken as 0.0; it
        // decides only the spend container's opacity.
        val disable47Percent = ((transactionData?.transaction_data?.min_points?.toDoubleOrNull()
            ?: 0.0) > (transactionData?.transaction_data?.max_points?.toDoubleOrNull()
            ?: 0.0))
        requireView().findViewById<ImageView>(R.id.checkboxSpend).isSelected = false
        isSpendSelected = false
        isEarnedSelected = false
        requireView().findViewById<ImageView>(R.id.checkboxEarned).isSelected =
            false
        // Both flags were cleared just above, so Continue always ends up disabled here.
        requireView().findViewById<Button>(R.id.btnContinue).isEnabled =
            isEarnedSelected || isSpendSelected
        requireView().findViewById<RelativeLayout>(R.id.spendContainer).alpha =
            if (disable47Percent) 0.4f else 1.0f
    }

    override fun getLayoutId(): Int = R.layout.layout_choose_clo_transaction
}
