package com.zalmefen.offers241.customization.pinentry.interfaces;

import com.zalmefen.offers241.customization.pinentry.enums.KeyboardButtonEnum;

/** Told of each key pressed on a KeyboardView. */
public interface KeyboardButtonClickedListener {
    void onKeyPressed(KeyboardButtonEnum keyboardButtonEnum);
}
