/*
 * Renders an earned point total and its breakdown rows, both taken from the arguments in onCreate
 * using earnedPointArgKey and earnedItemsArgKey. Once the view exists, the total is formatted into
 * tvEarned and the rows go to rvPointDetail via EarnedPointsAdapter. When there are no rows,
 * emptyView replaces the list. Refresh gestures do no fetching here and are forwarded to an
 * EarnedRefreshListener attached through the companion.
 */
package com.zalmefen.adr.profile.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zalmefen.adr.R
import com.zalmefen.adr.common.base.BaseFragment
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.adr.network.responses.EarnedPointSectionItems
import com.zalmefen.adr.profile.views.adapters.EarnedPointsAdapter

import kotlinx.android.synthetic.main.layout_earned_point_summary.*

class EarnedPointFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    // An absent argument leaves this null, and the view then shows the formatted "0".
    private var earnedPoints: String? = null

    private var items: ArrayList<EarnedPointSectionItems> = arrayListOf()

    private var adapter: EarnedPointsAdapter? = null

    private var refreshListener: EarnedRefreshListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            earnedPoints = it[earnedPointArgKey] as? String
            // Falls back to an empty list on a missing key or a value of another type.
            items = it[earnedItemsArgKey] as? ArrayList<EarnedPointSectionItems> ?: arrayListOf()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.layout_earned_point_summary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipe_refresh.setOnRefreshListener(this)
        swipe_refresh.setDistanceToTriggerSync(400)
        swipe_refresh.setColorSchemeResources(R.color.colorPrimary)

        val pointValue = CommonUtils.formatPrice(earnedPoints ?: "0")
        tvEarned.text = pointValue

        // No adapter is created on this branch, so adapter stays null.
        if (items.isEmpty()) {
            emptyView.visibility = View.VISIBLE
            rvPointDetail.visibility = View.GONE
        } else {
            // Without an attached activity the adapter is null and setEarnedPointList is skipped.
            adapter = activity?.let { EarnedPointsAdapter(it) }
            rvPointDetail.layoutManager = LinearLayoutManager(activity)
            rvPointDetail.adapter = adapter
            adapter?.setEarnedPointList(items)
        }

    }

    override fun getLayoutId(): Int {
        return getDefaultLayoutId()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRefresh() {
        // Stopping the spinner first means it never waits on the listener's work; with no listener
        // the pull does nothing more.
        swipe_refresh.isRefreshing = false
        refreshListener?.onRefreshRequested2()
    }

    override fun getThemeColor() : Int = R.color.themeOrangeDark


    companion object {
        var earnedPointArgKey = "earned_point"

        var earnedItemsArgKey = "earned_point_items"

        /**
         * Needed because refreshListener is private; the listener is not kept in the arguments, so
         * a recreated fragment has none until this is called again.
         */
        fun setRefreshListener(fragment: EarnedPointFragment, listener: EarnedRefreshListener) {
            fragment.refreshListener = listener
        }
    }
    interface EarnedRefreshListener {
        fun onRefreshRequested2()
    }
}
