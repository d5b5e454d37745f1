/*
 * A dialog that pages through instructions loaded by InstructionViewModel. setupViewsAndData gets
 * the view model, sets the title and close button, and observes the instructions list. Each
 * emission installs a new pager adapter, mirrors the pager for right-to-left layouts and attaches
 * the dots indicator. Only then does it launch the fetch in the view model's scope. The close
 * button is the only click that is handled, and the page-change callbacks do nothing.
 */
package com.zalmefen.adr.profile.views.dialogs

import android.view.View
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import androidx.viewpager.widget.ViewPager
import com.zalmefen.adr.R
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.zalmefen.adr.common.base.BaseDialogFragment
import com.zalmefen.adr.common.other.extensions.obtainViewModel
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.adr.profile.viewmodels.InstructionViewModel
import com.zalmefen.adr.profile.views.adapters.InstructionsPagerAdapter
import kotlinx.coroutines.launch

class IntroInstructionDialog : BaseDialogFragment(), View.OnClickListener, ViewPager.OnPageChangeListener {

    lateinit var instructionViewModel: InstructionViewModel

    override fun getLayoutId(): Int {
        return R.layout.fragment_intro_instruction
    }

    override fun setDialogStyle() {
        setStyle(STYLE_NO_TITLE, R.style.dialog_style_simple)
    }

    override fun setupViewsAndData() {
        instructionViewModel = obtainViewModel(InstructionViewModel::class.java)

        val headerText: TextView = requireView().findViewById(R.id.tvTitle)
        headerText.text = getString(R.string.instructions)

        requireView().findViewById<View>(R.id.btnClose).setOnClickListener(this)
        // The observer is tied to viewLifecycleOwner, so it stops when the dialog's view is
        // destroyed, and every new list replaces the whole adapter.
        instructionViewModel.instructions.observe(viewLifecycleOwner, { instructions ->
            requireView().findViewById<ViewPager?>(R.id.viewpager)?.addOnPageChangeListener(this)
            requireView().findViewById<ViewPager?>(R.id.viewpager)?.adapter =
                InstructionsPagerAdapter(childFragmentManager, instructions)
            // Mirror the pager for right-to-left layouts
            if (CommonUtils.isRtlLayout()) {
                // Rotation is set to an absolute 180, not added to, so it stays at 180 however
                // many lists arrive.
                requireView().findViewById<ViewPager?>(R.id.viewpager)?.rotation = 180f
            }
            // Runs after the adapter is set, so the dots are built against the pager and page
            // count just installed.
            requireView().findViewById<DotsIndicator?>(R.id.dotsIndicator)
                ?.setViewPager(requireView().findViewById(R.id.viewpager))
        })
        // Load the instructions observed above
        instructionViewModel.viewModelScope.launch { instructionViewModel.fetchIstruction() }
    }

    /**
     * Only btnClose is handled; taps on any other view do nothing.
     */
    override fun onClick(view: View?) {
        if (view == requireView().findViewById<View>(R.id.btnClose)) {
            closeDialog()
        }
    }

    /**
     * The page-change callbacks are empty, so registering this dialog on the pager has no effect
     * beyond these calls.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    override fun onPageSelected(position: Int) = Unit

    override fun onPageScrollStateChanged(state: Int) = Unit

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
