/*
 * Lets the user pick how many points to spend and shows what they are worth. A seek bar bounded by
 * the balance sets points, and a FilterDialog picks a group and an optional choice whose value
 * becomes the burn rate. The rate times points is shown as a currency amount. onCreate reads
 * concept_id, balance and burn_rate from the arguments, and initViews wires the listeners and
 * calls updateButtons. The continue button logs an analytics event and passes the points, computed
 * amount, balance and selection positions to the tracker.
 */
package com.zalmefen.offers241.views.dialogs

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import com.zalmefen.adr.common.base.BaseBottomSheetFragment
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.offers241.OffersSdk
import com.zalmefen.offers241.R2
import com.zalmefen.offers241.filters.models.FilterChoice
import com.zalmefen.offers241.filters.models.FilterGroup
import com.zalmefen.offers241.utils.TrackingEvents
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class BurnPickerHomeDialog : BaseBottomSheetFragment(), View.OnClickListener {

    private var points: Int = 0
    private var balance: String? = null
    private var burnRate: String? = null
    private var conceptId: String? = null
    private var campaignName: String? = null
    private var campaignId: String? = null
    /**
     * Holds the latest result of updatePointsText, and this is the amount onClick hands to the
     * tracker.
     */
    private var formattedBurnAmount: String = "0.0"

    /**
     * -1 means no group is chosen; the value goes back to FilterDialog as selectedCategoryId so
     * the picker can reopen on the same entry.
     */
    var selectedOptionIndex: Int = -1   // store the index of the selected item
    var selectedOption: FilterGroup? = null
    var selectedSubIndex: Int = -1   // store the index of the selected item
    var selectedSubOption: FilterChoice? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R2.style.bottom_sheet_dialog_theme)
        // Retrieve data from arguments bundle
        arguments?.let {
            // Each value is cast to String?, so a missing key gives null but a non-string value
            // under one of these keys throws ClassCastException.
            conceptId = it.get("concept_id") as String?

            balance = it.get("balance") as String?

            burnRate = it.get("burn_rate") as String?
        }
    }

    override fun getLayoutId(): Int {
        return R2.layout.dialog_burn_picker_home
    }

    override fun onClick(v: View) {
        // The button is looked up again on every click and compared by reference with the clicked
        // view to choose the branch.
        if (v == requireView().findViewById<Button>(R2.id.tv_earn_points)) {
            // points stays 0 until the seek bar moves, so pressing continue before that only shows
            // a message.
            if (points == 0) {
                showMessage(getString(R2.string.select_points_to_spend))
            } else if (balance != null && conceptId != null && points > 0) {
                OffersSdk.analytics?.logTimedEventWithDetails(
                    TrackingEvents.spendPointsTitle,
                    TrackingEvents.continueClick,
                    campaignName ?: "",
                    campaignId ?: "",
                    conceptId ?: ""
                )
                // The chosen point count in text form is the first tracker argument; for example,
                // 250 points gives "250".
                val transactionKey = points.toString()
                // When no group or choice is set, the safe call yields null and toString() turns
                // it into the text "null".
                OffersSdk.tracker?.trackImpression(
                    transactionKey,
                    formattedBurnAmount,
                    balance ?: "0.0",
                    selectedOption?.selectedIndex.toString(),
                    selectedSubOption?.position.toString()
                )
            }
        } else if (v == requireView().findViewById<Button>(R2.id.btn_select_filter)) {
            val listener: FilterDialog.FilterSelectionListener = object : FilterDialog.FilterSelectionListener {
                override fun onFiltersSelected(option: FilterGroup?, subOption: FilterChoice?) {

                    // Store the newly selected option/sub-option
                    // and set the corresponding indexes
                    selectedOptionIndex = option?.selectedIndex ?: -1
                    selectedSubIndex = subOption?.position ?: -1

                    selectedOption = option
                    selectedSubOption = subOption

                    // Runs before burnRate changes, so the controls are enabled before the amount
                    // is recomputed.
                    updateButtons()
                    // The choice's value wins over the group's, and "1.0" is used when both are
                    // null; a value of "0.5" with 200 points later shows 100.0.
                    burnRate = subOption?.value ?: option?.value ?: "1.0"
                    updatePointsText()
                }
            }

            // The picker reloads and restores its selection from the saved indices rather than
            // from selection objects, which are cleared.
            val fragment = FilterDialog()
            fragment.isLoadPending = false
            fragment.forceRefresh = true
            // Pass the saved indices to restore the selection
            fragment.selectedCategoryId = selectedOptionIndex
            fragment.selectedSubCategoryId = selectedSubIndex
            fragment.selectedCategory = null
            fragment.selectedSubCategory = null

            fragment.listener = listener
            // fragmentManager!! throws if the dialog has no fragment manager at this point.
            fragment.show(fragmentManager!!, null)
        }
    }

    /**
     * Has three states. With a group and a choice, the filter button shows the choice's name; with
     * a group only, it shows the group's name; with neither, the text is cleared, the seek bar is
     * disabled and continue is made INVISIBLE, which keeps its layout space.
     */
    fun updateButtons() {
        if (selectedOption != null && selectedSubOption != null) {
            val buttonWithSubFilter = requireView().findViewById<Button>(R2.id.btn_select_filter)
            buttonWithSubFilter?.text = selectedSubOption?.name ?: ""

            val seekBar = requireView().findViewById<SeekBar>(R2.id.seekbar)
            seekBar.isEnabled = true

            val continueButton = requireView().findViewById<Button>(R2.id.tv_earn_points)
            continueButton.visibility = View.VISIBLE
        } else if (selectedOption != null && selectedSubOption == null) {
            val seekBar = requireView().findViewById<SeekBar>(R2.id.seekbar)
            seekBar.isEnabled = true

            val buttonWithoutSubFilter = requireView().findViewById<Button>(R2.id.btn_select_filter)
            // Check if buttonWithoutSubFilter is not null
            buttonWithoutSubFilter?.text = selectedOption?.name ?: ""

            val continueButton = requireView().findViewById<Button>(R2.id.tv_earn_points)
            continueButton.visibility = View.VISIBLE
        } else {
            val buttonWithoutSubFilter = requireView().findViewById<Button>(R2.id.btn_select_filter)
            buttonWithoutSubFilter?.text = ""

            val seekBar = requireView().findViewById<SeekBar>(R2.id.seekbar)
            seekBar.isEnabled = false

            val continueButton = requireView().findViewById<Button>(R2.id.tv_earn_points)
            continueButton.visibility = View.INVISIBLE
        }
    }

    fun updatePointsText() {
        // Get actual consumed amount from user input and burn rate
        val amountToConsume = burnRate?.toDouble()?.times(points) ?: 0.0
        formattedBurnAmount = CommonUtils.formatTwoDecimals(amountToConsume)

        val textView2 = requireView().findViewById<TextView>(R2.id.tv_points)
        textView2.text = java.lang.String.format(
            Locale.getDefault(),
            context?.getString(R2.string.points_format) ?: "",
            formatPoints(points.toString())
        )

        val spendPointsView = requireView().findViewById<TextView>(R2.id.tv_amount)
        spendPointsView.text = java.lang.String.format(
            Locale.getDefault(),"%s %s",
            OffersSdk.locationCurrency,
            formattedBurnAmount
        )
    }

    override fun initViews() {
        var balance1 = balance

        val textView1 = requireView().findViewById<TextView>(R2.id.tv_current_points)
        textView1.text = java.lang.String.format(
            Locale.getDefault(),
            context?.getString(R2.string.current_points_format) ?: "",
            0
        )

        val seekBar = requireView().findViewById<SeekBar>(R2.id.seekbar)
        // The upper bound is the balance truncated toward zero, so "1234.9" gives 1234; a null
        // balance gives 0.
        seekBar.max = balance?.toDouble()?.toInt() ?: 0

        val textView2 = requireView().findViewById<TextView>(R2.id.tv_max_points)
        textView2.text = java.lang.String.format(
            Locale.getDefault(),
            context?.getString(R2.string.points_format) ?: "",
            formatPoints(balance1 ?: "")
        )

        requireView().findViewById<Button>(R2.id.btn_select_filter)
            .setOnClickListener(this)
        requireView().findViewById<Button>(R2.id.tv_earn_points)
            .setOnClickListener(this)

        requireView().findViewById<SeekBar>(R2.id.seekbar)
            .setOnSeekBarChangeListener(SeekBarListener())

        // Called last so that, with both selections still null, the seek bar starts disabled and
        // continue starts hidden until a filter is chosen.
        updateButtons()
    }

    private inner class SeekBarListener : SeekBar.OnSeekBarChangeListener {
        /**
         * fromUser is ignored, so drags and programmatic changes alike keep points and the shown
         * amount in step.
         */
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            points = progress
            updatePointsText()
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}

        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Groups thousands with English separators and no decimals; under DecimalFormat's default
         * half-even rounding, "1234.56" gives "1,235". Input that does not parse as a number falls
         * back to "0.0".
         */
        private fun formatPoints(point: String): String {
            try {
                val num = point.toDouble()
                val formatter = DecimalFormat("#,###", DecimalFormatSymbols(Locale.ENGLISH))
                return formatter.format(num)
            } catch (ex: NumberFormatException) {
                ex.printStackTrace()
            }
            return "0.0"
        }
    }
}
