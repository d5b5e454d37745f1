/*
 * Shows a referral screen backed by a view model that may be shared with the activity. On view
 * creation it wires three click targets, observes the referral result so each emission stores the
 * section and rebinds the views, and fetches only when nothing has been loaded yet. Clicks go
 * through onClick to back navigation, a share bottom sheet built from the stored section, or a
 * terms web view dialog. referralData is the state that the observer, bindViews and the share
 * button all share.
 */
package com.zalmefen.adr.profile.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.zalmefen.adr.R
import com.bumptech.glide.Glide
import com.zalmefen.adr.common.base.BaseFragment
import com.zalmefen.adr.common.other.extensions.obtainViewModel
import com.zalmefen.adr.common.other.locale.BlueConfigPref
import com.zalmefen.adr.profile.models.referral.ReferralSection
import com.zalmefen.adr.profile.viewmodels.ReferFriendViewModel
import com.zalmefen.adr.profile.views.bottomsheet.ShareLinkBottomSheet
import kotlinx.android.synthetic.main.fragment_refer_friend.*
import kotlinx.coroutines.launch

class ReferFriendFragment : BaseFragment(), View.OnClickListener {

  private lateinit var viewModel: ReferFriendViewModel
  /**
   * Stays null until the first emission, so bindViews and the share sheet must tolerate missing
   * values.
   */
  private var referralData: ReferralSection? = null

  override fun getStatusBarColor(): Int {
    return getDefaultStatusBarColor()
  }

  override fun getBackgroundColor(): Int {
    return R.color.white
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_refer_friend, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    tvTitle.text = activity?.resources?.getText(R.string.refer_a_friend)

    imgToolbarBack.setOnClickListener(this)

    tvTermsConditions.setOnClickListener(this)

    btnReferFriend.setOnClickListener(this)

    // The activity scope lets already loaded data outlive this fragment, which is what allows the
    // check below to skip the fetch; the fragment scope is used only when no activity is attached.
    viewModel = activity?.obtainViewModel(ReferFriendViewModel::class.java)
      ?: obtainViewModel(ReferFriendViewModel::class.java)
    observeBaseViewModel(viewModel)
    viewModel.referFriend.observe(viewLifecycleOwner, Observer {
      referralData = it.data?.referralSection
      bindViews()
    })

    // Only request referral data when none has been loaded yet
    val vmData = viewModel.referFriend.value
    if (vmData?.data == null) {
      viewModel.postLoading(true)

      var params = HashMap<String, String>()

      // Runs in the view model's scope rather than the fragment's.
      viewModel.viewModelScope.launch {
        viewModel.fetchReferFriend(params)
      }
    }
  }

  override fun bindViews() {
    tvTermsConditions.visibility = View.VISIBLE
    btnReferFriend.visibility = View.VISIBLE
    // An empty string stands in when there is no section or image URL.
    val imageUrl = referralData?.imageUrl ?: ""
    Glide.with(requireContext()).load(imageUrl)
      .into(userImg)

    // Uses the generic refer-a-friend text when the section or its title is null.
    tvHeading.text =
      referralData?.title ?: activity?.resources?.getText(R.string.refer_a_friend)

    tvDetail.text = referralData?.message

    btnReferFriend.text = referralData?.shareButtonTitle
  }

  /**
   * Matches the source by comparing it with the three views registered in onViewCreated; clicks
   * from any other view do nothing.
   */
  override fun onClick(v: View?) {
    if (v == imgToolbarBack) {
      activity?.onBackPressed()
    } else if (v == btnReferFriend) {
      openShareSheet(
        referralData?.message,
        referralData?.shareText,
        referralData?.shareLink
      )
    } else if (v == tvTermsConditions) {
      val title: String? = context?.resources?.getString(R.string.terms_and_conditions)
      val url: String = BlueConfigPref.getTermsAndConditions()
      // Navigates only when a context could resolve the title; the URL comes from stored config.
      if (title != null) {
        findNavController().navigate(
          ReferFriendFragmentDirections.actionProfileReferFriendToContentWebViewDialog(
            title,
            url
          )
        )
      }
    }
  }

  /**
   * Packs the values into arguments under fixed keys, with description always empty.
   */
  private fun openShareSheet(msg: String?, shareTxt: String?, shareLink: String?) {
    val shareLinkFragment = ShareLinkBottomSheet(this)
    val args = Bundle()
    args.putString("msg", msg)
    args.putString("shareText", shareTxt)
    args.putString("shareLink", shareLink)
    args.putString("description", "")
    shareLinkFragment.arguments = args
    // Uses the child fragment manager, so the sheet belongs to this fragment.
    shareLinkFragment.show(childFragmentManager, "ShareLinkFragment")
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
