package com.zalmefen.offers241.customization.pinentry.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.GridLayout;

import com.zalmefen.offers241.customization.pinentry.enums.KeyboardButtonEnum;
import com.zalmefen.offers241.customization.pinentry.interfaces.KeyboardButtonClickedListener;

/**
 * A numeric keypad for PIN entry: 1 to 9, then 0 and clear, in rows of three. Each press is
 * passed to the listener; the screen keeps the PIN and updates the PinCodeRoundView.
 */
public class KeyboardView extends GridLayout {

    private static final KeyboardButtonEnum[] KEYS = {
            KeyboardButtonEnum.BUTTON_1, KeyboardButtonEnum.BUTTON_2, KeyboardButtonEnum.BUTTON_3,
            KeyboardButtonEnum.BUTTON_4, KeyboardButtonEnum.BUTTON_5, KeyboardButtonEnum.BUTTON_6,
            KeyboardButtonEnum.BUTTON_7, KeyboardButtonEnum.BUTTON_8, KeyboardButtonEnum.BUTTON_9,
            null, KeyboardButtonEnum.BUTTON_0, KeyboardButtonEnum.BUTTON_CLEAR
    };

    private KeyboardButtonClickedListener listener;
    private PinCodeRoundView pinCodeView;

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        for (final KeyboardButtonEnum key : KEYS) {
            Button button = new Button(context);
            button.setGravity(Gravity.CENTER);
            if (key == null) {
                button.setVisibility(INVISIBLE);
            } else {
                button.setText(key == KeyboardButtonEnum.BUTTON_CLEAR ? "\u232B" : String.valueOf(key.getButtonValue()));
                button.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onKeyPressed(key);
                    }
                });
            }
            LayoutParams params = new LayoutParams(spec(UNDEFINED, 1f), spec(UNDEFINED, 1f));
            params.width = 0;
            addView(button, params);
        }
    }

    /** The dots this keypad types into. */
    public void setPinCodeView(PinCodeRoundView pinCodeView) {
        this.pinCodeView = pinCodeView;
    }

    public void setKeyboardButtonClickedListener(KeyboardButtonClickedListener listener) {
        this.listener = listener;
    }
}
