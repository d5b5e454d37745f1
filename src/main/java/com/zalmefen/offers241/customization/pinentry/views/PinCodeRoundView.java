package com.zalmefen.offers241.customization.pinentry.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows how many PIN digits are entered as a row of four dots, filled from the left. With no
 * digit entered it shows the placeholder text instead, when one is set.
 */
public class PinCodeRoundView extends View {

    private static final int DOTS = 4;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private String placeholder = "";
    private int pinLength;

    public PinCodeRoundView(Context context) {
        this(context, null);
    }

    public PinCodeRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        dotPaint.setColor(Color.DKGRAY);
        dotPaint.setStrokeWidth(density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
        invalidate();
    }

    /** Fills the first pinLength dots. */
    public void updatePinLength(int pinLength) {
        this.pinLength = pinLength;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (48 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        if (pinLength == 0 && placeholder != null && !placeholder.isEmpty()) {
            canvas.drawText(placeholder, getWidth() / 2f,
                    centerY - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
            return;
        }
        float radius = 6 * density;
        float gap = 16 * density;
        float start = (getWidth() - (DOTS * 2 * radius + (DOTS - 1) * gap)) / 2f + radius;
        for (int i = 0; i < DOTS; i++) {
            dotPaint.setStyle(i < pinLength ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(start + i * (2 * radius + gap), centerY, radius, dotPaint);
        }
    }
}
