package com.zalmefen.adr.common.view.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An input row: an EditText and, at its end, an info icon that screens show beside an error.
 * Screens reach the inner EditText for text, filters and watchers; focus changes and clicks of
 * the inner field are passed to the listeners set here.
 */
public class CustomInputEditText extends LinearLayout {

    /** Told of focus changes of the inner EditText; the view passed is that EditText. */
    public interface FocusChangeListener extends View.OnFocusChangeListener {
    }

    /** Told of clicks on a field used as a picker; the view passed is {@link #getTextView()}. */
    public interface OnFieldClickListener {
        void onFieldClick(View v);
    }

    private final EditText editText;
    private final ImageView infoIcon;

    public CustomInputEditText(Context context) {
        this(context, null);
    }

    public CustomInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new AppCompatEditText(context);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // The row's android:text is the field's first text (a picker field's placeholder).
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        editText.setText(a.getText(0));
        a.recycle();
        infoIcon = new AppCompatImageView(context);
        infoIcon.setImageResource(android.R.drawable.ic_dialog_info);
        infoIcon.setVisibility(View.GONE);
        addView(infoIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }

    public ImageView getInfoIcon() {
        return infoIcon;
    }

    /** The view holding the field's text; for a picker field, the one its click reports. */
    public TextView getTextView() {
        return editText;
    }

    /** Puts the field in its error state (activated), which its background can show. */
    public void showError() {
        editText.setActivated(true);
    }

    public void hideError() {
        editText.setActivated(false);
    }

    public void setFocusChangeListener(FocusChangeListener listener) {
        editText.setOnFocusChangeListener(listener);
    }

    /**
     * Makes the field a picker: it takes no typing or focus, and a click on it is reported to the
     * listener.
     */
    public void setOnFieldClickListener(final OnFieldClickListener listener) {
        editText.setFocusable(false);
        editText.setCursorVisible(false);
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFieldClick(v);
            }
        });
    }
}
