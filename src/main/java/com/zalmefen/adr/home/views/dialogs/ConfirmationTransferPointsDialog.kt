/*
 * Bottom sheet that confirms a points transfer, using a ConfirmationScreen passed in the arguments
 * under "data". onCreate reads the arguments. initViews then fills the labels, registers the
 * result observer through onShown, and wires both clicks. The transfer button logs analytics and
 * asks ReCaptchaManager for a token. The inner callback then calls
 * RedemptionViewModel.transferPoints with the phone number, the points and either that token or
 * null. When transferResult emits, the tier and balance are saved, the activity-scoped
 * UpdateSharedViewModel is asked to refresh points, and navigation moves to the success screen.
 */
package com.zalmefen.adr.home.views.dialogs

import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zalmefen.adr.R
import com.zalmefen.adr.common.base.BaseBottomSheetFragment
import com.zalmefen.adr.common.captcha.ReCaptchaManager
import com.zalmefen.adr.common.other.analytics.AnalyticsLogger
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.common.views.state.UpdateSharedViewModel
import com.zalmefen.offers241.viewmodels.RedemptionViewModel
import com.zalmefen.offers241.network.responses.TransPointsDetailResponse
import com.zalmefen.offers241.utils.TrackingEvents

class ConfirmationTransferPointsDialog : BaseBottomSheetFragment(), View.OnClickListener {
    private val viewmodel by viewModels<RedemptionViewModel>()
    /**
     * Scoped to the host activity, so other fragments sharing that activity receive the update
     * requests made here.
     */
    private val updateViewModel by activityViewModels<UpdateSharedViewModel>()

    override fun getLayoutId(): Int {
        return R.layout.dialog_transfer_points_confirmation
    }
    /**
     * Stays null when the arguments have no "data". The labels then keep their layout values, and
     * the transfer click returns at once.
     */
    private var screenData: TransPointsDetailResponse.ConfirmationScreen? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Accounts_Countries_CustomBottomSheetDialogTheme)

         arguments?.let {
             // A value of any other type under "data" throws ClassCastException.
             screenData = it["data"] as TransPointsDetailResponse.ConfirmationScreen?
        }

    }

    override fun initViews() {
        observe(viewmodel)
        // onShown observes with viewLifecycleOwner, so it is called here, once the view exists.
        onShown()
        screenData?.let { screen ->
            requireView().findViewById<TextView>(R.id.tv_title).text = screen.screen_title
            requireView().findViewById<TextView>(R.id.tv_label).text = screen.screen_subtitle
            requireView().findViewById<TextView>(R.id.tv_amount_label).text = screen.points_title
            requireView().findViewById<TextView>(R.id.tv_amount).text = screen.points.toString()
            requireView().findViewById<TextView>(R.id.tv_description).text = screen.screen_description
            requireView().findViewById<Button>(R.id.btntransfer).text = screen.button_title
            requireView().findViewById<TextView>(R.id.tv_phone_label).text = screen.phone_title
            try {
                // Formats the national number for the region given by countryShortName and
                // prefixes the country code. Any exception falls back to the raw mobileNumber.
                requireView().findViewById<TextView>(R.id.tv_phone).text =  screen.countryCode+" "+PhoneNumberUtils.formatNumber(screen.nationalNumber, screen.countryShortName)
            } catch (e: Exception) {
                requireView().findViewById<TextView>(R.id.tv_phone).text = screen.mobileNumber
            }
        }
        requireView().findViewById<Button>(R.id.btntransfer).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.tv_cancel).setOnClickListener(this)
    }

    override fun onShown() {
        super.onShown()
        viewmodel.transferResult.observe(viewLifecycleOwner) { responseEvent ->
            val data = responseEvent.getContentIfNotHandled()
            if (data != null)
            try {
                // Storage is written before the update requests, so any refresh they trigger can
                // read the new group, tier and balance.
                BlueSharedStorage.saveGroupTierPoints(
                    data.user_group,
                    data.current_tier,
                    data.current_balance)
                updateViewModel.requestUpdate(updatePoints = true, shouldUpdatePointsCardUI = true)
                updateViewModel.refreshPoints()
                findNavController()
                    .navigate(
                        TransferPointsDirections.actionToTransferPointsSuccess(data = data)
                    )
            }catch (e: Exception){

            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btntransfer -> {
                // Stops with no analytics or captcha when screenData is null, the number is blank,
                // or the points are exactly 0.
                if (screenData?.mobileNumber.isNullOrBlank() || (screenData?.points == 0L)) return
                // The amount logged is read back from tv_amount, which initViews filled from
                // screen.points.
                AnalyticsLogger.trackSelection(
                    TrackingEvents.transferPointsTitle,
                    TrackingEvents.enterAmountClick,
                    requireView().findViewById<TextView>(R.id.tv_amount).text.toString(),
                    screenData?.mobileNumber)

                AnalyticsLogger.trackSelection(
                    TrackingEvents.transferPointsTitle,
                    TrackingEvents.enterPhoneNoClick,
                    requireView().findViewById<TextView>(R.id.tv_amount).text.toString(),
                    screenData?.mobileNumber)

                AnalyticsLogger.trackScreenEvent(
                    TrackingEvents.transferPointsTitle,
                    TrackingEvents.confirmClick
                )
                // The result arrives through TransferVerificationCallback rather than as a return
                // value. The fetch runs in this fragment's lifecycleScope.
                ReCaptchaManager.fetchToken(requireContext(), lifecycleScope, TransferVerificationCallback())
            }
            R.id.tv_cancel -> {
                AnalyticsLogger.trackScreenEvent(TrackingEvents.transferPointsTitle, TrackingEvents.cancelClick)
                dismiss()
            }
        }
    }

    /**
     * onEnabled shows the progress state and onFailure clears it. onDisabled skips the captcha and
     * sends the transfer with a null token.
     */
    private inner class TransferVerificationCallback : ReCaptchaManager.CaptchaListener {
        override fun onEnabled() {
            toggleDialog(true)
        }
        override fun onTokenReceived(token: String) {
            // A missing number is sent as an empty string. Points go as the Long value's text, for
            // example 500 becomes "500".
            viewmodel.transferPoints(
                mobile = screenData?.mobileNumber ?: "",
                points = screenData?.points.toString(),
                captchaToken = token
            )
        }
        override fun onDisabled() {
            viewmodel.transferPoints(
                mobile = screenData?.mobileNumber ?: "",
                points = screenData?.points.toString(),
                captchaToken = null
            )
        }
        override fun onFailure() {
            toggleDialog(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
