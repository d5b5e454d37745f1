/*
 * Runs a full-height bottom sheet where the user answers the questions of a YasBenefitsModel and
 * enters a promo code, then submits both through ProfileViewModel. The model arrives in the
 * arguments under "data". initViews builds one list of questions, a PromoModel and the model
 * itself for YasBenefitsAdapter, whose change callbacks re-check the form to enable Apply. Apply
 * gets a reCAPTCHA token when one is required and calls the promo-code API. On success the
 * observer stores the new points, notifies the shared UpdateSharedViewModel and navigates on; on
 * error the message is shown on the promo row.
 */
package com.zalmefen.adr.home.views.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalmefen.adr.AppNavDirections
import com.zalmefen.adr.common.base.BaseBottomSheetFragment
import com.zalmefen.adr.common.captcha.ReCaptchaManager
import com.zalmefen.adr.common.other.extensions.obtainViewModel
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.common.views.state.UpdateSharedViewModel
import com.zalmefen.adr.home.models.yas_benefits.PromoModel
import com.zalmefen.adr.home.models.yas_benefits.QuestionModel
import com.zalmefen.adr.home.models.yas_benefits.YasBenefitsModel
import com.zalmefen.adr.home.views.adapters.YasBenefitsAdapter
import com.zalmefen.adr.profile.viewmodels.ProfileViewModel

class UnlockYasBenefitsDialog : BaseBottomSheetFragment(), View.OnClickListener, YasBenefitsAdapter.YasBenefitsListener {
    private lateinit var viewModel: ProfileViewModel
    private lateinit var updateViewModel: UpdateSharedViewModel
    var adapter: YasBenefitsAdapter? = null
    var promoModel: PromoModel? = null
    private var yasBenefits: YasBenefitsModel? = null
    private val items = ArrayList<Any>()
    private var behavior: BottomSheetBehavior<*>? = null

    @SuppressLint("RestrictedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val view = View.inflate(context, R.layout.dialog_unlock_yas_benefits, null)
        val rootLayout: ConstraintLayout = view.findViewById(R.id.container)

        val layoutParams = rootLayout.layoutParams
        // Sizes the content to the full device screen height taken from the system resources.
        layoutParams.height = Resources.getSystem().displayMetrics.heightPixels
        dialog.setContentView(view)
        val parent = view.parent as View
        // The sheet container is the parent of the inflated view, and that parent exists only
        // after setContentView, so the behavior is looked up afterwards.
        behavior = BottomSheetBehavior.from(parent)
        // Because the peek height equals the screen height, the collapsed state already shows the
        // whole sheet; onStart then forces the expanded state.
        behavior?.peekHeight = Resources.getSystem().displayMetrics.heightPixels

        return dialog
    }

    override fun onStart() {
        super.onStart()
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Accounts_Countries_CustomBottomSheetDialogTheme)
        arguments?.let {
            if (it.containsKey("data")) {
                // The cast fails if the "data" entry is not a YasBenefitsModel. Without the key,
                // yasBenefits stays null and no texts or questions are filled in.
                yasBenefits = it.getSerializable("data") as YasBenefitsModel
            }
        }
    }

    override fun onShown() {
        super.onShown()
        viewModel.promoCodeResult.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let { data ->
                data?.let {
                    // Stores group, tier and balance from the response. It then asks the shared
                    // model to refresh the points text and categories, calls refresh and finish,
                    // and moves to the success screen with the response message and deeplink.
                    BlueSharedStorage.saveGroupTierPoints(it.data?.user_group, it.data?.current_tier, it.data?.current_balance)
                    updateViewModel.notifyUpdated(isPointsTextRefresh = true, isCategories = true)
                    updateViewModel.refresh()
                    updateViewModel.finish()
                    findNavController().navigate(
                        AppNavDirections.actionUnlockYasBenefitsSuccessYasBenefits(
                            it.message,
                            it.data?.deeplink
                        )
                    )
                }
            }
        }
        viewModel.promoCodeError.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let { data ->
                val promo = promoModel
                promo?.error = data
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun initViews() {
        // Uses the activity-scoped shared model when the fragment is attached, and otherwise one
        // scoped to this fragment.
        updateViewModel = activity?.obtainViewModel(UpdateSharedViewModel::class.java) ?: obtainViewModel(
            UpdateSharedViewModel::class.java
        )
        viewModel = obtainViewModel(ProfileViewModel::class.java)
        // Both view models must be assigned before this point, because onShown reads the lateinit
        // viewModel and would throw if it were still unset.
        observe(viewModel)
        onShown()
        yasBenefits?.let {
            requireView().findViewById<TextView>(R.id.offer_title).text = it.title
            requireView().findViewById<TextView>(R.id.offer_instruction).text = it.description
            requireView().findViewById<TextView>(R.id.tv_title).text = it.heading
            requireView().findViewById<Button>(R.id.btnApply).text = it.btnTxt

            // items is a fragment field, so a recreated view reuses the existing question and
            // promo objects with whatever the user entered, instead of building new ones.
            if (items.isEmpty()) {
                items.addAll(it.questions ?: ArrayList())
                // The list order is questions, then the promo row, then the model itself. This
                // promoModel is the object that onClick and isFormValid read.
                promoModel = PromoModel(getString(R.string.enter_yas_promocode), "", "")
                items.add(promoModel as PromoModel)
                items.add(it)
            }
        }
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnApply).setOnClickListener(this)
        // Starts disabled; only updateSubmitButton, which runs on question or promo changes, turns
        // it on.
        requireView().findViewById<Button>(R.id.btnApply).isEnabled = false

        val listView = requireView().findViewById<RecyclerView>(R.id.rv_questions)

        val mLayoutManager = LinearLayoutManager(context)
        listView.layoutManager = mLayoutManager // set LayoutManager to RecyclerView

        adapter = YasBenefitsAdapter(activity!!, items, this)
        listView.adapter = adapter
    }

    override fun onClick(v: View) {
        when (v) {
            requireView().findViewById<Button>(R.id.btnApply) -> {
                // Values are captured at tap time and used by whichever callback ReCaptchaManager
                // invokes.
                val promo = promoModel?.text ?: ""
                val identifier = yasBenefits?.identifier ?: ""
                val questions = yasBenefits?.questions ?: ArrayList()
                
                ReCaptchaManager.fetchToken(context!!, lifecycleScope, object : ReCaptchaManager.CaptchaListener {
                    // The API is called with a token when one arrives and without one when
                    // reCAPTCHA is off; onEnabled and onFailure only call toggleDialog.
                    override fun onEnabled() {
                        toggleDialog(true)
                    }
                    
                    override fun onDisabled() {
                        // reCAPTCHA disabled
                        viewModel.hitPromoCodeApi(promo, identifier, questions = questions)
                    }
                    
                    override fun onTokenReceived(token: String) {
                        viewModel.hitPromoCodeApi(promo, identifier, questions = questions, token)
                    }
                    
                    override fun onFailure() {
                        toggleDialog(false)
                    }
                })
            }

            requireView().findViewById<TextView>(R.id.tv_cancel) -> {
                dismiss()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_unlock_yas_benefits

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onQuestionChanged(question: QuestionModel) {
        updateSubmitButton()
    }

    override fun onPromoChanged(promoModel: PromoModel) {
        updateSubmitButton()
    }

    private fun updateSubmitButton() {
        // The check below undoes this negation, so the button is enabled and clickable exactly
        // when isFormValid returns true.
        val isFormValid = !isFormValid()
        val btn = requireView().findViewById<Button>(R.id.btnApply)
        if (!isFormValid) {
            btn.isEnabled = true
            btn.isClickable = true
        } else {
            btn.isEnabled = false
            btn.isClickable = false
        }
    }

    private fun isFormValid(): Boolean {
        var isAllAnsweredQuestion = true
        val questionsList = yasBenefits?.questions ?: ArrayList()
        // A selectedOption of 0 or less counts as unanswered, so options 2 and 0 give false. With
        // no questions, only the promo text matters, and blank or whitespace-only text also fails.
        for (question in questionsList) {
            if (question.selectedOption <= 0) {
                isAllAnsweredQuestion = false
            }
        }
        if (!isAllAnsweredQuestion) {
            return false
        }
        if (promoModel?.text.isNullOrBlank()) {
            return false
        }
        return true
    }

}
