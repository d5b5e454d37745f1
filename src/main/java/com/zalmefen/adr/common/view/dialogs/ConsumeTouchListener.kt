/*
 * Claims every touch event as handled, so the view's own touch handling never runs.
 */
package com.zalmefen.adr.common.view.dialogs

import android.view.MotionEvent
import android.view.View

internal object ConsumeTouchListener : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        return true
    }

}
