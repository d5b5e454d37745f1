/*
 * Maps the integer progress of an AppCompatSeekBar onto a float range whose bounds and starting
 * value come from layout attributes. floatProgress converts in both directions using floatMin,
 * floatMax and the inherited max, so changing the bounds reinterprets the stored integer progress
 * instead of moving the thumb.
 */
package com.zalmefen.adr.common.other.seekbar

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import com.zalmefen.adr.R

class FloatSeekBar(context: Context?, attrs: AttributeSet) : AppCompatSeekBar(context!!, attrs) {
    var floatMax = 1f
    var floatMin = 0f
    var floatProgress: Float
        get() {
            // With floatMin 0, floatMax 10 and max 100, a progress of 25 reads as 2.5.
            return floatMin + (floatMax - floatMin) * (progress.toFloat() / max.toFloat())
        }
        set(value) {
            // The result is truncated toward zero: in that range, 2.57 gives 25.7 and is stored as
            // 25.
            progress = (((value - floatMin) / (floatMax - floatMin)) * max).toInt()
        }
    private lateinit var typedArray: TypedArray

    init {
        typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.FloatSeekBar)
        for (i in 0 until typedArray.indexCount) {
            // attribute indices within the FloatSeekBar styleable
            when (val attribute = typedArray.getIndex(i)) {
                1 -> {
                    floatMin = typedArray.getFloat(attribute, 0.0f)
                }
                0 -> {
                    floatMax = typedArray.getFloat(attribute, 1.0f)
                }
                2 -> {
                    // This conversion uses whichever floatMin and floatMax values the loop has
                    // already read, plus the current max.
                    floatProgress = typedArray.getFloat(attribute, 0.0f)
                }
            }
        }
        typedArray.recycle()
    }
}
