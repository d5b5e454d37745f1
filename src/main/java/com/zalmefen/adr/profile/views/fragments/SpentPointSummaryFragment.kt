/*
 * Shows a spent-points total and a list of spent-point sections, both read from the arguments
 * bundle under keys the companion exposes. Pulling to refresh clears the spinner at once and hands
 * the request to a listener attached through the companion's setRefreshListener, so reloading is
 * up to that listener's owner. An empty list hides the RecyclerView and shows an empty-state view.
 */
package com.zalmefen.adr.profile.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zalmefen.adr.R
import com.zalmefen.adr.common.base.BaseFragment
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.adr.network.responses.SpentPointSectionItems
import com.zalmefen.adr.profile.views.adapters.SpentPointsAdapter

class SpentPointSummaryFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
  private var spentPoint: String? = null
  private var spentPointItems: ArrayList<SpentPointSectionItems> = arrayListOf()
  private var spentPointAdapter: SpentPointsAdapter? = null
  /**
   * Stays null until setRefreshListener is called; until then a refresh gesture only clears the
   * spinner.
   */
  private var refreshListener: SpentPointRefreshListener? = null

  companion object {
    /**
     * Callers read these keys through the getters below to build the bundle that onCreate parses.
     */
    private var itemsArgKey = "spent_point_items"
    private var pointArgKey = "spent_point"

    public final fun setRefreshListener(fragment: SpentPointSummaryFragment,
        listener: SpentPointRefreshListener) {
      fragment.refreshListener = listener
    }

    public final fun getPointArgKey(): String = this.pointArgKey

    public final fun getItemsArgKey(): String = this.itemsArgKey
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.let {
      // Safe casts: a missing or differently typed entry leaves spentPoint null and the items as
      // an empty list, instead of throwing.
      spentPoint = (it.get(pointArgKey) as? String?)
      spentPointItems = (it[itemsArgKey] as? ArrayList<SpentPointSectionItems>
          ?: arrayListOf<SpentPointSectionItems>())
    }
  }

  override fun getLayoutId(): Int = getDefaultLayoutId()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View{
  return inflater.inflate(R.layout.layout_spent_point_summary, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    requireView().findViewById<SwipeRefreshLayout>(R.id.srl_spentPointSummarySwipeRefresh).setOnRefreshListener(this)
    // The pull distance is given in pixels, so the gesture must travel 400 px before onRefresh
    // fires.
    requireView().findViewById<SwipeRefreshLayout>(R.id.srl_spentPointSummarySwipeRefresh).setDistanceToTriggerSync(400)
    requireView().findViewById<SwipeRefreshLayout>(R.id.srl_spentPointSummarySwipeRefresh).setColorSchemeResources(R.color.colorPrimary)
    // True when there are no items, which selects the empty-state branch.
    val sizeCheckVariable = !spentPointItems.isNotEmpty()
    if (sizeCheckVariable) {

      requireView().findViewById<RecyclerView>(R.id.rv_spentPointSummeryList).visibility = View.GONE
      requireView().findViewById<View>(R.id.v_spentPointSummeryEmptyList).visibility=View.VISIBLE
    } else {
      // The adapter stays null without an activity, and the safe call below then leaves the list
      // unfilled.
      spentPointAdapter = activity?.let { SpentPointsAdapter(it) }
      requireView().findViewById<RecyclerView>(R.id.rv_spentPointSummeryList).layoutManager =
        LinearLayoutManager(activity)

      requireView().findViewById<RecyclerView>(R.id.rv_spentPointSummeryList).adapter=
      spentPointAdapter
      spentPointAdapter?.setSpentList(spentPointItems)
    }
   // Header total goes through formatPrice, using "0" when no spent point was passed.
   requireView(). findViewById<TextView>(R.id.tv_spentPointHeaderSpentPoints).text =
     CommonUtils.formatPrice(spentPoint ?: "0")

    // Runs after both branches: a fresh adapter replaces any one built above, while an empty
    // list's RecyclerView keeps visibility GONE.
    spentPointAdapter = activity?.let { SpentPointsAdapter(it) }
    requireView().findViewById<RecyclerView>(R.id.rv_spentPointSummeryList).layoutManager =
      LinearLayoutManager(activity)
    requireView().findViewById<RecyclerView>(R.id.rv_spentPointSummeryList).adapter=
      spentPointAdapter
    spentPointAdapter?.setSpentList(spentPointItems)
  }

  override fun onRefresh() {
    // The spinner is stopped before the callback, so it does not stay visible while the listener
    // reloads.
    requireView().findViewById<SwipeRefreshLayout>(R.id.srl_spentPointSummarySwipeRefresh).isRefreshing = false
    refreshListener?.onRefreshRequested()
  }

  override fun getThemeColor(): Int = R.color.themeOrangeDark

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * Implemented by whoever owns the data; onRefreshRequested is its only signal to reload.
   */
  interface SpentPointRefreshListener {
    fun onRefreshRequested()
  }
}
