/*
 * Shows one tutorial step as a dialog that cannot be cancelled, with a title, a message, a
 * don't-show-again checkbox, Next, Back and Done buttons and a row of page dots, and it can point
 * an arrow at an anchor view. Callers set the public fields, attach a Listener and then call
 * showAt. onCreate runs on the first show and copies those fields into the views, so the fields
 * must be set before then. Each button tap reads the checkbox at that moment and passes it to the
 * Listener, which has to dismiss the dialog itself.
 */
package com.zalmefen.adr.tutorials

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.checkbox.MaterialCheckBox
import com.zalmefen.adr.R.drawable
import com.zalmefen.adr.R.id
import com.zalmefen.adr.R.layout

class TutorialDialog(context: Context) : Dialog(context), View.OnClickListener {
    var title: String? = null
    var message: String? = null
    /**
     * Sets only the checkbox's starting state; clicks report the box's current state instead.
     */
    var dontShowAgain = false
    /**
     * A value of -1 in either coordinate means there is no anchor, so the arrow stays hidden and
     * the window keeps its default gravity.
     */
    private var anchorX = -1
    private var anchorY = -1
    /**
     * Zero-based; compared with stepCount - 1 to choose which navigation buttons show and which
     * dot is selected.
     */
    var currentStep = 0
    var stepCount = 1
    var listener: Listener? = null
    var hideBottomBar = false
    var hideDontShowAgain = false

    private fun updateArrowPosition() {
        if (anchorX == -1 || anchorY == -1) {
            val arrow = findViewById<ImageView>(id.arrow)
            arrow.visibility = View.INVISIBLE
        } else {
            // Top-left gravity makes the window's y an offset from the top, so it can be taken
            // from the anchor's position.
            window?.attributes?.gravity = Gravity.TOP or Gravity.LEFT
            val sizePx =
                (context.resources.displayMetrics.density * ARROW_SIZE_DP).toInt()
            val arrow = findViewById<ImageView>(id.arrow)
            val ori = arrow.layoutParams as LinearLayout.LayoutParams
            // Centres the arrow on the anchor: at density 2 the arrow is 52 px, so with anchorX
            // 300 and a root left padding of 16 the margin is 300 - 16 - 26 = 258.
            ori.leftMargin =
                anchorX - findViewById<LinearLayout>(id.root).paddingLeft - sizePx / 2
            // anchorY is in window coordinates, so the status bar height, and on API 21 and 22 the
            // navigation bar height, are subtracted before it becomes the dialog's y.
            window?.attributes?.y = anchorY - getStatusBarHeight() - getNavigationBarHeight()
            val arrow2 = findViewById<ImageView>(id.arrow)
            arrow2.visibility = View.VISIBLE
        }
    }

    /**
     * With a null anchor the dialog shows with the arrow hidden, because init already ran
     * updateArrowPosition with both anchors at -1.
     */
    fun showAt(anchor: View?) {
        if (anchor != null) {
            val location = IntArray(2)
            anchor.getLocationInWindow(location)
            // Uses the anchor's horizontal centre and bottom edge: an 80×40 view at (100, 400)
            // gives (140, 440).
            anchorX = location[0] + anchor.width / 2
            anchorY = location[1] + anchor.height
            updateArrowPosition()
        }
        show()
    }

    private fun getStatusBarHeight(): Int {
        var result = 0
        try {
            val resId = context.resources.getIdentifier(
                "status_bar_height", "dimen", "android"
            )
            // getIdentifier returns 0 when the platform dimension is missing, which leaves the
            // height at 0; any exception during the lookup also yields 0.
            if (resId > 0) {
                result = context.resources.getDimensionPixelSize(resId)
            }
        } catch (t: Exception) {
            /* ignore */
        }
        return result
    }

    private fun getNavigationBarHeight(): Int {
        var result = 0
        // Only API 21 and 22 report a navigation bar height; every other version returns 0.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP ||
            Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1
        ) {
            try {
                val resId = context.resources.getIdentifier(
                    "navigation_bar_height", "dimen", "android"
                )
                if (resId > 0) {
                    result = context.resources.getDimensionPixelSize(resId)
                }
            } catch (t: Exception) {
                /* ignore */
            }
        }
        return result
    }

    /**
     * Each callback receives the checkbox state at the moment of the tap, and none is called while
     * listener is null.
     */
    interface Listener {
        fun onNext(dontShowAgain: Boolean)
        fun onBack(dontShowAgain: Boolean)
        fun onDone(dontShowAgain: Boolean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val tvTitle = findViewById<TextView>(id.title)
        // A null title or message shows as empty text.
        tvTitle.text = title ?: ""
        val tvMessage = findViewById<TextView>(id.description)
        tvMessage.text = message ?: ""
        val cb = findViewById<MaterialCheckBox>(id.dont_show_again)
        cb.isChecked = dontShowAgain
        val cb2 = findViewById<MaterialCheckBox>(id.dont_show_again)
        // Hiding removes the box from the layout, but its checked state, taken from dontShowAgain,
        // is still read on every click.
        cb2.visibility =
            if (hideDontShowAgain) View.GONE else View.VISIBLE
        val bottomBar = findViewById<LinearLayout>(id.ll_bottom)
        bottomBar.visibility =
            if (hideBottomBar) View.GONE else View.VISIBLE
        // Button visibility depends on position. With 3 steps, step 0 shows only Next, step 1
        // shows both and step 2 shows only Back. A single step hides both. INVISIBLE keeps their
        // space in the layout.
        if (currentStep == 0 && currentStep == stepCount - 1) {
            val btnNext = findViewById<TextView>(id.next)
            btnNext.visibility = View.INVISIBLE
            val btnBack = findViewById<TextView>(id.back)
            btnBack.visibility = View.INVISIBLE
        } else if (currentStep == 0) {
            val btnNext = findViewById<TextView>(id.next)
            btnNext.visibility = View.VISIBLE
            val btnBack = findViewById<TextView>(id.back)
            btnBack.visibility = View.INVISIBLE
        } else if (currentStep == stepCount - 1) {
            val btnNext = findViewById<TextView>(id.next)
            btnNext.visibility = View.INVISIBLE
            val btnBack = findViewById<TextView>(id.back)
            btnBack.visibility = View.VISIBLE
        } else {
            val btnNext = findViewById<TextView>(id.next)
            btnNext.visibility = View.VISIBLE
            val btnBack = findViewById<TextView>(id.back)
            btnBack.visibility = View.VISIBLE
        }
        val llPagerDots = findViewById<LinearLayout>(id.ll_dots)
        // Skipped when the layout has no dots row. The row is cleared first so a repeated onCreate
        // adds no duplicate dots. If inflating fails, the error is printed and the row stays
        // partly filled.
        if (llPagerDots != null) {
            try {
                llPagerDots.removeAllViews()
                // One dot per step, with the dot at currentStep highlighted; a currentStep outside
                // 0 until stepCount highlights none.
                for (i in 0 until stepCount) {
                    val dotView = layoutInflater.inflate(
                        layout.item_tutorial_dot, null
                    ) as ImageView
                    if (i == currentStep) {
                        dotView.setImageResource(drawable.tutorial_dot_selected)
                    } else {
                        dotView.setImageResource(drawable.tutorial_dot_unselected)
                    }
                    llPagerDots.addView(dotView)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        val btnNext = findViewById<TextView>(id.next)
        btnNext.setOnClickListener(this)
        val btnBack = findViewById<TextView>(id.back)
        btnBack.setOnClickListener(this)
        // Done gets the same click handler, and its visibility is not changed here.
        val btnDone = findViewById<TextView>(id.done)
        btnDone.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // The clicked view is compared by identity with the views found by id; a click on any
        // other view does nothing.
        if (v == findViewById<TextView>(id.next)) {
            if (listener != null) {
                val cb = findViewById<MaterialCheckBox>(id.dont_show_again)
                listener!!.onNext(cb.isChecked)
            }
        } else if (v == findViewById<TextView>(id.back)) {
            if (listener != null) {
                val cb = findViewById<MaterialCheckBox>(id.dont_show_again)
                listener!!.onBack(cb.isChecked)
            }
        } else if (v == findViewById<TextView>(id.done)) {
            if (listener != null) {
                val cb = findViewById<MaterialCheckBox>(id.dont_show_again)
                listener!!.onDone(cb.isChecked)
            }
        }
    }

    companion object Factory {
        private const val ARROW_SIZE_DP = 26
        private var TAG = "TutorialDialog"

        /**
         * Both factories leave listener null, so the caller sets it after create; this shorter one
         * keeps both hide flags false.
         */
        fun create(
            context: Context,
            title: String,
            message: String,
            dontShowAgain: Boolean,
            currentStep: Int,
            stepCount: Int
        ): TutorialDialog {
            val instance = TutorialDialog(context)
            instance.title = title
            instance.message = message
            instance.dontShowAgain = dontShowAgain
            instance.listener = null
            instance.currentStep = currentStep
            instance.stepCount = stepCount
            return instance
        }

        fun create(
            context: Context,
            title: String,
            message: String,
            dontShowAgain: Boolean,
            currentStep: Int,
            stepCount: Int,
            hideDontShowAgain: Boolean,
            hideBottomBar: Boolean
        ): TutorialDialog {
            val instance = TutorialDialog(context)
            instance.title = title
            instance.message = message
            instance.dontShowAgain = dontShowAgain
            instance.listener = null
            instance.currentStep = currentStep
            instance.stepCount = stepCount
            instance.hideBottomBar = hideBottomBar
            instance.hideDontShowAgain = hideDontShowAgain
            return instance
        }
    }

    init {
        // The content is set during construction, so findViewById already works before show, which
        // updateArrowPosition and showAt depend on.
        setContentView(layout.dialog_tutorial)
        // Back presses and outside taps cannot close the dialog; only an explicit dismiss does.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Full screen width, height wrapped to content, and the screen behind it dimmed by half.
        window?.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        window?.setDimAmount(0.5f)
        // anchorX and anchorY are declared above this block, so they are already -1 here and this
        // call hides the arrow.
        updateArrowPosition()
    }
}
