/*
 * Shows the home tutorial once the home view has been laid out, unless the activity was opened
 * with a deep link. Any exception raised while doing so is only printed.
 */
package com.zalmefen.adr.home.views.fragments

import android.view.View
import com.zalmefen.adr.tutorials.TutorialGroup
import com.zalmefen.adr.tutorials.TutorialManager

internal class TutorialLayoutListener(
    private val fragment: NavHomeFragment
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing the listener first makes the tutorial check run on only the first layout pass.
        view.removeOnLayoutChangeListener(this)
        try {
            val hasDeepLink = fragment.activity?.intent?.data != null
            if (!hasDeepLink) {
                TutorialManager.showIfEligible(
                    fragment.requireContext(),
                    TutorialGroup.HOME,
                    fragment.requireView()
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
