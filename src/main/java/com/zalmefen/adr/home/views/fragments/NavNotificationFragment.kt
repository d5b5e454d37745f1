/*
 * Builds the notifications screen and keeps its panels in step with network state and with the
 * in-app feed. Once the view exists, setupViews sets the title, sends both back and retry clicks
 * to onClick, and shows either the no-connection panel or the swipe-refresh content. It then
 * subscribes to Appboy feed updates, and each FeedUpdatedEvent switches between the empty-state
 * panel and the content. The subscriber is kept in feedUpdatedSubscriber so that onDestroyView can
 * remove the same instance.
 */
package com.zalmefen.adr.home.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.zalmefen.adr.R
import com.appboy.Appboy
import com.appboy.events.FeedUpdatedEvent
import com.appboy.events.IEventSubscriber
import com.bumptech.glide.Glide
import com.zalmefen.adr.common.base.BaseFragment
import com.zalmefen.adr.common.network.connectivity.ConnectivityChecker
import com.zalmefen.offers241.viewmodels.OfferTabsViewModel

class NavNotificationFragment : BaseFragment(),
    View.OnClickListener {

    /**
     * Scoped to the host activity, so its deeplink state is shared with the activity's other
     * fragments; setupViews resets it each time the view is built.
     */
    private val offersViewModel: OfferTabsViewModel by activityViewModels()

    /**
     * Null until subscribeToFeedUpdates registers a subscriber, and null again after onDestroyView
     * removes it.
     */
    private var feedUpdatedSubscriber: IEventSubscriber<FeedUpdatedEvent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_nav_notifications, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews is called here rather than in onCreateView because it uses requireView(),
        // which throws until onCreateView has returned a view.
        setupViews()
    }

    override fun setupViews() {
        super.setupViews()
        showLoadingSpinner()
        val appTitle = requireView().findViewById<TextView>(R.id.tvTitle)
        appTitle.text = requireActivity().getString(R.string.notifications)
        val ivBack: View = requireView().findViewById(R.id.ivBack)
        ivBack.setOnClickListener(this)
        val btnRetry: Button = requireView().findViewById<Button>(R.id.btnRetry)
        btnRetry.setOnClickListener(this)
        // Connectivity is only checked at this point; the retry button repeats the same check.
        if (!ConnectivityChecker.isNetworkAvailable()) {
            showNoConnection()
        } else {
            showContent()
        }
        // Runs each time the view is recreated, and onDestroyView removes the previous subscriber,
        // so only one subscriber is registered at a time.
        subscribeToFeedUpdates()
        offersViewModel.resetDeeplink()
    }

    override fun getLayoutId(): Int {
        return getLayoutResource()
    }

    /**
     * Any exception from fetching the Appboy instance or subscribing is printed and swallowed, so
     * the screen still shows, only without feed-driven updates.
     */
    private fun subscribeToFeedUpdates() { try {
        if (Appboy.getInstance(activity) != null) {
            // The label lets return@subscribeToFeedUpdates leave just this callback. Views are
            // found through view?, so an event that arrives after the view is destroyed changes
            // nothing.
            val subscriber = IEventSubscriber<FeedUpdatedEvent> subscribeToFeedUpdates@{ event ->
                if (event != null) {
                    try {
                        // A count of 0 shows the empty state and hides both the content and the
                        // no-connection panel; a count of 3, say, skips this block and takes the
                        // branch below.
                        if (event.cardCount == 0) {
                            val showImage = view?.findViewById<View>(R.id.llNoNotification)
                            showImage?.visibility = View.VISIBLE
                            val removeLayout: View? =
                                view?.findViewById<View>(R.id.includeNoConnection)
                            removeLayout?.visibility = View.GONE
                            val newsFeedLayout: FrameLayout? =
                                view?.findViewById<FrameLayout>(R.id.swipe_refresh)
                            newsFeedLayout?.visibility = View.GONE
                            val tv = view?.findViewById<TextView>(R.id.nodata)
                            tv?.text = getString(R.string.no_data)
                            val tvMsg = view?.findViewById<TextView>(R.id.noNotiText)
                            tvMsg?.text = getString(R.string.no_notification_yet)
                            return@subscribeToFeedUpdates
                        }
                        // A non-empty feed also hides the no-connection panel, even if the offline
                        // check in setupViews had shown it.
                        val showImage = view?.findViewById<View>(R.id.llNoNotification)
                        showImage?.visibility = View.GONE
                        val newsFeedLayout = view?.findViewById<FrameLayout>(R.id.swipe_refresh)
                        newsFeedLayout?.visibility = View.VISIBLE
                        val removeLayout = view?.findViewById<View>(R.id.includeNoConnection)
                        removeLayout?.visibility = View.GONE

                    } catch (ex: java.lang.Exception) {

                    }
                }
            }
            // Stored before subscribing so that onDestroyView can unsubscribe this exact instance.
            feedUpdatedSubscriber = subscriber
            Appboy.getInstance(activity).subscribeToFeedUpdates(subscriber)
        }
    } catch (ex: java.lang.Exception) {
        ex.printStackTrace()
    } }

    private fun showLoadingSpinner() {
        Glide.with(requireContext())
            .load(R.drawable.blue_progress_spinner)
            .into(requireView().findViewById<ImageView>(R.id.ivProgress))
    }

    private fun showNoConnection() {
        // This method and showContent only toggle these two views and leave llNoNotification
        // alone, so an empty state set by the feed callback stays visible.
        val ll = requireView().findViewById<View>(R.id.includeNoConnection)
        ll.visibility = View.VISIBLE
        val cl = requireView().findViewById<FrameLayout>(R.id.swipe_refresh)
        cl.visibility = View.GONE
    }

    private fun showContent() {
        val ll = requireView().findViewById<View>(R.id.includeNoConnection)
        ll.visibility = View.GONE
        val cl = requireView().findViewById<FrameLayout>(R.id.swipe_refresh)
        cl.visibility = View.VISIBLE
    }

    /**
     * The parameter shadows the fragment's view, hence this.view. The clicked view is matched by
     * reference against btnRetry and ivBack.
     */
    override fun onClick(view: View?) {
        val mButton: Button? = this.view?.findViewById(R.id.btnRetry)
        if (view === mButton) {
            if (!ConnectivityChecker.isNetworkAvailable()) {
                showNoConnection()
            } else {
                showContent()
            }
        } else if (view === this.view?.findViewById<View>(R.id.ivBack)) {
            findNavController().navigateUp()
        }
    }

    @ColorRes
    override fun getBackgroundColorRes(): Int {
        return R.color.white
    }

    override fun onDestroyView() {
        // The subscriber is removed for the FeedUpdatedEvent type it was registered under; the
        // fragment is still attached here, so requireContext does not throw.
        feedUpdatedSubscriber?.let {
            Appboy.getInstance(requireContext())
                .removeSingleSubscription(it, FeedUpdatedEvent::class.java)
        }
        // Cleared so that a later onDestroyView does not try to remove the subscriber again.
        feedUpdatedSubscriber = null
        super.onDestroyView()
    }

}
