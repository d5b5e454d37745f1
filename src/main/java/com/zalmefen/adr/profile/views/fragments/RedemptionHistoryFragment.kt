/*
 * Shows one month of history in one of three modes, picked by an integer type: redemptions, online
 * offers or savings. onCreate copies the month data, type, total count and currency out of the
 * arguments bundle. onViewCreated then sets the header icon, title and total for that type, and
 * attaches the matching adapter with the month's redemptions and a currency label. The fragment is
 * the click listener for all three adapters, but only onRedemptionClicked has a body. If the type
 * matches none of the three constants, the header keeps the layout's defaults and the list gets a
 * layout manager but no adapter.
 */
package com.zalmefen.adr.profile.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalmefen.adr.R
import com.zalmefen.adr.common.base.BaseFragment
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.adr.network.responses.RedemptionHistoryApiResponse
import com.zalmefen.adr.network.responses.Redemptions
import com.zalmefen.adr.profile.views.adapters.RedemptionAdapter
import com.zalmefen.adr.profile.views.adapters.RedemptionMonthAdapter
import com.zalmefen.adr.profile.views.adapters.SavingMonthAdapter
import com.zalmefen.adr.profile.views.dialogs.RedemptionSavingHistoryDialog

class RedemptionHistoryFragment : BaseFragment(),
    RedemptionAdapter.RedemptionClickListener,
    RedemptionMonthAdapter.OnRedemptionClickListener,
    SavingMonthAdapter.OnSavingClickListener {

    /**
     * Month data that drives both the header total and the list; it stays null when no arguments
     * were passed.
     */
    private var monthlyWiseRedemption: RedemptionHistoryApiResponse.MonthlyWiseRedemption? = null
    /**
     * Compared against the type constants on RedemptionSavingHistoryDialog to choose the header
     * and the adapter.
     */
    private var historyType: Int = 0
    private var currency: String? = null
    /**
     * Stays -1 until the arguments supply a value.
     */
    private var totalHistory: Int = -1


    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // These are unchecked casts, so if arguments exist, all four keys must be present with
            // these types; a missing or differently typed entry makes the cast throw.
            monthlyWiseRedemption = (it.get("monthly_redemption") as RedemptionHistoryApiResponse.MonthlyWiseRedemption)
            historyType = (it.get("type") as Int)
            totalHistory = (it.get("total_history") as Int)
            currency = (it.get("currency") as String)
        }
    }

    override fun getLayoutId(): Int {
        // The view shown is the one inflated in onCreateView, not a layout looked up by this id.
        return getDefaultLayoutId()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passes false so the container is used only for layout params and the fragment manager
        // attaches the view.
        return inflater.inflate(R.layout.layout_redemption_saving_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Redemption and online-offer headers both show the month's redemption count; only the
        // icon and title text differ.
        if (historyType == RedemptionSavingHistoryDialog.TYPE_REDEMPTION) {

            requireView().findViewById<ImageView>(R.id.iv_redSavHisDiaIcon).setImageDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_history_redemptions)
            )

            // The count goes through a string template, so a null month produces the text "null"
            // for formatThousands.
            requireView().findViewById<TextView>(R.id.tv_redSavHisDiaTotalRedSav).text =
                CommonUtils.formatThousands("${monthlyWiseRedemption?.redemptionCount}")

            requireView().findViewById<TextView>(R.id.tv_redSavHisDiaTotalRedSavTitle).text =
                getString(R.string.total_redemptions)
        } else if (historyType == RedemptionSavingHistoryDialog.TYPE_ONLINE_OFFERS) {
            requireView().findViewById<ImageView>(R.id.iv_redSavHisDiaIcon).setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_history_online_offers
                )
            )

            requireView().findViewById<TextView>(R.id.tv_redSavHisDiaTotalRedSav).text =
                CommonUtils.formatThousands("${monthlyWiseRedemption?.redemptionCount}")

            requireView().findViewById<TextView>(R.id.tv_redSavHisDiaTotalRedSavTitle).text =
                getString(R.string.total_online_offers)
        } else if (historyType == RedemptionSavingHistoryDialog.TYPE_SAVING) {
            requireView().findViewById<ImageView>(R.id.iv_redSavHisDiaIcon).setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_history_savings
                )
            )

            requireView().findViewById<TextView>(R.id.tv_redSavHisDiaTotalRedSavTitle).text =
                getString(R.string.total_savings__)

            // Savings shows the monthly total with no decimals and uses 0.0 when the month or its
            // total is null.
            requireView().findViewById<TextView>(R.id.tv_redSavHisDiaTotalRedSav).text =
                CommonUtils.formatNoDecimals(monthlyWiseRedemption?.monthlyTotalSavings
                    ?: 0.0)
        }

        // One vertical layout manager serves all three types and is set before the adapter is
        // chosen.
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_redSavHisDiaList).layoutManager =
            layoutManager

        if (historyType == RedemptionSavingHistoryDialog.TYPE_REDEMPTION) {
            // The adapter is built only while a context is available.
            context?.let { ctx ->
                val redemptionMonthAdapter = RedemptionMonthAdapter(ctx, this@RedemptionHistoryFragment)
                requireView().findViewById<RecyclerView>(R.id.rv_redSavHisDiaList).adapter = redemptionMonthAdapter
                // The label is assigned twice; the later assignment wins. For example, with a null
                // currency the first stores null and the second replaces it with the location
                // fallback.
                redemptionMonthAdapter.label = currency
                redemptionMonthAdapter.items = monthlyWiseRedemption?.redemptions
                redemptionMonthAdapter.label = currency ?: BlueSharedStorage.getLocationCurrencyFallback()
                // Forces a full redraw, since items and label were set after the adapter was
                // attached.
                redemptionMonthAdapter.notifyDataSetChanged()
            }
        } else if (historyType == RedemptionSavingHistoryDialog.TYPE_ONLINE_OFFERS) {
            context?.let { ctx ->
                val redemptionAdapter = RedemptionAdapter(ctx, this@RedemptionHistoryFragment)
                requireView().findViewById<RecyclerView>(R.id.rv_redSavHisDiaList).adapter = redemptionAdapter
                // The currency string goes into the adapter's date property, following the same
                // two-step fallback as above.
                redemptionAdapter.date = currency
                redemptionAdapter.redemptions = monthlyWiseRedemption?.redemptions
                redemptionAdapter.date = currency ?: BlueSharedStorage.getLocationCurrencyFallback()
                redemptionAdapter.notifyDataSetChanged()
            }
        } else if (historyType == RedemptionSavingHistoryDialog.TYPE_SAVING) {
            // This adapter takes only the listener, so this branch needs no context guard.
            val savingAdapter = SavingMonthAdapter(this)
            requireView().findViewById<RecyclerView>(R.id.rv_redSavHisDiaList).adapter = savingAdapter

            savingAdapter.label = currency
            savingAdapter.items = monthlyWiseRedemption?.redemptions
            savingAdapter.label = currency ?: BlueSharedStorage.getLocationCurrencyFallback()
            savingAdapter.notifyDataSetChanged()

        }
    }

    override fun onRedemptionClick(item: Redemptions) {
    }

    /**
     * Copies the item's code to the clipboard, or an empty string when the code is null.
     */
    override fun onRedemptionClicked(item: Redemptions) {
        CommonUtils.copyToClipboard(
            requireContext(),
            item?.code ?: ""
        )
    }

    override fun onSavingClick(item: Redemptions) {
    }

    override fun getThemeColor(): Int {
        // Colour resource returned to the base fragment as this screen's theme.
        return R.color.themeOrangeDark
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
