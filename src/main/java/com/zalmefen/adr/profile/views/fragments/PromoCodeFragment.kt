/*
 * Runs a bottom sheet where the user types a promo code, which may be prefilled from the "code"
 * argument, and submits it through ReCaptchaManager to ProfileViewModel.hitPromoCodeApi. initViews
 * gets the view models, then calls onShown to attach the result and error observers and onHidden
 * to wire the views, prefill the field and fetch offer tabs. A success event stores group, tier
 * and balance, drives the shared update model, opens PromoCodeSuccessDialog and shows a green
 * confirmation; the dialog's Done navigates up. Empty submits and server errors go through
 * showCodeError, which switches the error label, codeValid and the action button.
 */
package com.zalmefen.adr.profile.views.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zalmefen.adr.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalmefen.adr.common.base.BaseBottomSheetFragment
import com.zalmefen.adr.common.base.Event
import com.zalmefen.adr.common.captcha.ReCaptchaManager
import com.zalmefen.adr.common.other.extensions.obtainViewModel
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.adr.common.views.state.UpdateSharedViewModel
import com.zalmefen.adr.network.responses.PromoCodeResponse
import com.zalmefen.adr.profile.viewmodels.ProfileViewModel
import com.zalmefen.adr.profile.views.dialogs.PromoCodeSuccessDialog
import com.zalmefen.offers241.viewmodels.OffersViewModel

class PromoCodeFragment : BaseBottomSheetFragment(), View.OnClickListener {


    private lateinit var profileViewModel: ProfileViewModel
    private lateinit var offersViewModel: OffersViewModel

    /**
     * Taken from the arguments in onCreate and set back to null after the first prefill, so the
     * code is written into the field only once.
     */
    private var initialCode: String? = null
    /**
     * Set to false whenever an error is shown and to true when showCodeError is called with valid
     * input; an edit that leaves the field empty keeps its value.
     */
    private var codeValid = true
    private lateinit var updateViewModel: UpdateSharedViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetAndroid10)
        // A missing "code" key gives null, but a value under that key that is not a String makes
        // this cast throw ClassCastException.
        arguments?.let { bundle ->
            initialCode = bundle["code"] as String?
        }
    }

    override fun getLayoutId() = R.layout.fragment_promo_code

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast expects the base class to build a BottomSheetDialog; any other Dialog type
        // throws here.
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener(ExpandOnShowListener)
        }
    }

    override fun initViews() {
        profileViewModel = obtainViewModel(ProfileViewModel::class.java)
        // The activity is used as the owner when the fragment is attached, so this sheet shares
        // offers and update state with the activity; the fragment is used as the owner only when
        // activity is null.
        offersViewModel = activity?.let {
            it.obtainViewModel(OffersViewModel::class.java)
        } ?: obtainViewModel(OffersViewModel::class.java)

        updateViewModel =
            activity?.let { it.obtainViewModel(UpdateSharedViewModel::class.java) }
                ?: obtainViewModel(UpdateSharedViewModel::class.java)
        observe(profileViewModel)

        // Both run right after the view models are assigned, because onHidden calls requireView
        // and uses offersViewModel.
        onShown()
        onHidden()

    }


    override fun onShown() {
        // Both observers are tied to viewLifecycleOwner, and getContentIfNotHandled lets each
        // event act only once, even if it is delivered again.
        profileViewModel.promoCodeResult.observe(
            viewLifecycleOwner, PromoCodeResponseObserver(
                this@PromoCodeFragment
            )
        )
        // The event content is the message text itself; valid=false also disables the action
        // button.
        profileViewModel.promoCodeError.observe(viewLifecycleOwner, Observer { event ->
            event?.getContentIfNotHandled()?.let { code ->
                showCodeError(code, valid = false, isEditChange = false)
            }
        })
    }

    override fun onHidden() {
        super.onHidden()

        requireView().findViewById<TextView>(R.id.tvTitle).text =
            requireActivity().resources.getString(R.string.promo_code)
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnAction).setOnClickListener(this)
        requireView().findViewById<EditText>(R.id.etPromoCode).addTextChangedListener(object :
            TextWatcher {
            // Runs on every edit: it clears the error first, then sets the font and the button.
            // Typing "A" gives a bold 20sp font and an enabled button. Deleting back to "" hides
            // the label and gives a regular 14sp font and a disabled button.
            override fun afterTextChanged(p0: Editable?) {
                showCodeError("", valid = true, isEditChange = true)
                updateCodeFont(p0.toString())
                setActionEnabled(p0.toString().isNotEmpty())
            }

            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

        })
        // The field is filled only after the watcher is attached, so setText runs afterTextChanged
        // and a prefilled code already gets the bold font and an enabled button.
        prefillInitialCode()
        offersViewModel.fetchTabs(false, false, null)

    }


    override fun onClick(v: View?) {
        // The clicked view is matched by looking each button up again by id, not by keeping fields
        // for them.
        if (v == requireView().findViewById<ImageView>(R.id.ivClose)) {
            dismiss()
        } else if (v == requireView().findViewById<Button>(R.id.btnAction)) {
            // An empty field shows input_error_msg and disables the button, and no captcha or API
            // call follows.
            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.etPromoCode).text.toString())) {
                showCodeError(getString(R.string.input_error_msg), false, false)
            } else {
                val promoCode =
                    requireView().findViewById<EditText>(R.id.etPromoCode).text.toString()

                // With a token the code goes to hitPromoCodeApi. If ReCaptcha is disabled,
                // hitPromoCodeApi is used without one. toggleDialog(true) runs on enable and
                // toggleDialog(false) on failure.
                ReCaptchaManager.fetchToken(
                    requireContext(),
                    lifecycleScope,
                    PromoSubmitCallback(this, promoCode)
                )
            }
        }


    }


    /**
     * There are three cases. An edit that leaves the field empty only hides the label. A valid
     * state hides it and sets codeValid. Anything else shows the given text, clears codeValid and
     * disables the button.
     */
    private fun showCodeError(error: String, valid: Boolean, isEditChange: Boolean) {
        if (isEditChange && requireView().findViewById<EditText>(R.id.etPromoCode).text.toString().isEmpty()) {
            requireView().findViewById<TextView>(R.id.tvCodeError).visibility =
                View.INVISIBLE
        } else if (valid) {
            requireView().findViewById<TextView>(R.id.tvCodeError).visibility =
                View.INVISIBLE
            codeValid = true
        } else {
            requireView().findViewById<TextView>(R.id.tvCodeError).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvCodeError).text = error
            codeValid = false
            setActionEnabled(false)
        }
    }

    private fun prefillInitialCode() {
        // An empty string fails takeIf, so neither the field nor initialCode changes. A non-empty
        // code is written once and then cleared, so a later onHidden call cannot overwrite what
        // the user typed.
        initialCode?.takeIf { it.isNotEmpty() }
            ?.also { requireView().findViewById<EditText>(R.id.etPromoCode).setText(it) }
            ?.also { initialCode = null }
    }

    // Opens the bottom sheet fully expanded once the dialog is shown.
    private object ExpandOnShowListener : DialogInterface.OnShowListener {
        /**
         * design_bottom_sheet is the Material library's container id; the !! below throws if the
         * dialog has no such view.
         */
        override fun onShow(dialog: DialogInterface?) {
            val bottomSheet =
                (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Holds the fragment so the callback can reach its private view models and views after a
     * success response.
     */
    private class PromoCodeResponseObserver(
        private val fragment: PromoCodeFragment
    ) :
        Observer<Event<PromoCodeResponse>> {
        override fun onChanged(responseEvent: Event<PromoCodeResponse>?) {
            // Each data field can be null, and it is passed to storage as it is.
            responseEvent?.getContentIfNotHandled()?.let { response ->
                BlueSharedStorage.saveGroupTierPoints(
                    response.data?.user_group,
                    response.data?.current_tier,
                    response.data?.current_balance
                )
                fragment.updateViewModel.updateState(true, true)

                fragment.updateViewModel.resetState()
                fragment.updateViewModel.finishUpdate()
                // The dialog and the label update run only while the fragment is attached, because
                // they use requireActivity and requireView.
                fragment.activity?.let {
                    val dialog = PromoCodeSuccessDialog()
                    dialog.arguments = Bundle().apply {
                        // The server's message is passed under the "message" key for the success
                        // dialog to show.
                        putString("message", response.message)
                    }
                    dialog.listener = DismissCallback(this)
                    dialog.show(
                        fragment.requireActivity().supportFragmentManager,
                        ""
                    )
                    // The error label doubles as the success label: it is recoloured green and
                    // given the validated text.
                    fragment.requireView().findViewById<TextView>(R.id.tvCodeError).setTextColor(
                        ContextCompat.getColor(
                            fragment.requireActivity(),
                            R.color.green_22
                        )
                    )
                    fragment.requireView().findViewById<TextView>(R.id.tvCodeError).visibility =
                        View.VISIBLE
                    fragment.requireView().findViewById<TextView>(R.id.tvCodeError).text =
                        fragment.requireActivity().getString(R.string.promo_code_validated)

                }
            }
        }

        /**
         * The callback reaches the fragment through the observer, so pressing Done works on the
         * same fragment that showed the dialog.
         */
        private class DismissCallback(private val observer: PromoCodeResponseObserver) :
            PromoCodeSuccessDialog.PromoCodeSuccessListener {
            override fun onDone() {
                // Pops this sheet off the navigation back stack once the user confirms the success
                // dialog.
                observer.fragment.findNavController().navigateUp()
            }

        }

    }


    /**
     * Keeps the code that was typed at click time, so a later edit while the captcha runs does not
     * change what is submitted.
     */
    private class PromoSubmitCallback(
        private val fragment: PromoCodeFragment,
        private val promoCode: String
    ) : ReCaptchaManager.CaptchaListener {
        override fun onEnabled() {
            fragment.toggleDialog(true)
        }

        override fun onTokenReceived(token: String) {
            fragment.profileViewModel.hitPromoCodeApi(promoCode, token)
        }

        override fun onDisabled() {
            fragment.profileViewModel.hitPromoCodeApi(promoCode)
        }

        override fun onFailure() {
            fragment.toggleDialog(false)
        }
    }

    /**
     * A non-empty code uses the bold font at 20sp and empty text uses the regular font at 14sp, so
     * the typed code stands out from the placeholder.
     */
    private fun updateCodeFont(text: String) {

        if (text.isNotEmpty()) {
            requireView().findViewById<EditText>(R.id.etPromoCode).typeface =
                CommonUtils.loadFont(
                    requireActivity(),
                    R.font.mark_pro_bold_monstersb
                )
            requireView().findViewById<EditText>(R.id.etPromoCode).textSize = 20f


        } else {
            requireView().findViewById<EditText>(R.id.etPromoCode).typeface =
                CommonUtils.loadFont(
                    requireActivity(),
                    R.font.mark_pro_monsterreg
                )
            requireView().findViewById<EditText>(R.id.etPromoCode).textSize = 14f

        }
    }

    /**
     * Every enable or disable of the submit button goes through here, from both the text watcher
     * and showCodeError.
     */
    private fun setActionEnabled(v: Boolean) {
        requireView().findViewById<Button>(R.id.btnAction).isEnabled = v
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
