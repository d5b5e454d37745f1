package com.zalmefen.offers241.views.custom.swipebtn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A track with a thumb the user drags to the right. Let go past most of the track, the thumb
 * stays at the end, the button becomes active and the listener is told; let go earlier, the thumb
 * slides back.
 */
public class SwipeButton extends FrameLayout {

    /** Share of the free track the thumb must pass to count as swiped. */
    private static final float SWIPE_THRESHOLD = 0.85f;

    private final View thumb;
    private OnStateChangeListener listener;
    private boolean active;
    private float touchOffset;

    public SwipeButton(Context context) {
        this(context, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (48 * density);
        setMinimumHeight(size);
        GradientDrawable track = new GradientDrawable();
        track.setColor(Color.LTGRAY);
        track.setCornerRadius(size / 2f);
        setBackground(track);

        thumb = new View(context);
        GradientDrawable knob = new GradientDrawable();
        knob.setShape(GradientDrawable.OVAL);
        knob.setColor(Color.DKGRAY);
        thumb.setBackground(knob);
        addView(thumb, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));

        thumb.setOnTouchListener((v, event) -> {
            if (active) {
                return false;
            }
            float maxX = getWidth() - thumb.getWidth();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchOffset = event.getRawX() - thumb.getX();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    thumb.setX(Math.max(0f, Math.min(maxX, event.getRawX() - touchOffset)));
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (maxX > 0 && thumb.getX() >= maxX * SWIPE_THRESHOLD) {
                        thumb.animate().x(maxX).start();
                        active = true;
                        if (listener != null) {
                            listener.onSwiped(true);
                        }
                    } else {
                        thumb.animate().x(0f).start();
                    }
                    return true;
                default:
                    return false;
            }
        });
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    /** True once swiped to the end, until reset or deactivated. */
    public boolean isActive() {
        return active;
    }

    /** Slides the thumb back to the start; the button can be swiped again. */
    public void reset() {
        active = false;
        thumb.animate().x(0f).start();
    }

    /** Puts the thumb back at the start at once, without animation. */
    public void deactivate() {
        thumb.animate().cancel();
        thumb.setX(0f);
        active = false;
    }
}
