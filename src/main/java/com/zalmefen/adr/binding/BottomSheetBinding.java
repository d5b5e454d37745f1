/*
 * Declares the typed view handles of a share sheet layout and the handler slot that a concrete
 * subclass fills in. Subclasses pass the views they locate to the constructor, which stores each
 * in a public final field, and implement setBottomSheetHandler so that clicks can reach the
 * handler.
 */
package com.zalmefen.adr.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.adr.profile.views.bottomsheet.BottomSheetHandler;

public abstract class BottomSheetBinding extends ViewDataBinding {

  /**
   * Subclasses read this when a click happens, so it may be null until setBottomSheetHandler is
   * called.
   */
  protected BottomSheetHandler bottomSheetHandler;

  public final AppCompatTextView text1;

  public final AppCompatTextView seventhAction;

  public final AppCompatTextView firstAction;

  public final AppCompatTextView thirdAction;

  public final AppCompatTextView sixthAction;

  public final AppCompatTextView tvMessage;

  public final AppCompatTextView fifthAction;

  public final AppCompatTextView secondAction;

  public final AppCompatTextView fourthAction;

  public final View view;

  protected BottomSheetBinding(Object bindingComponent, View root, AppCompatTextView text1, AppCompatTextView seventhAction, AppCompatTextView firstAction, AppCompatTextView thirdAction, AppCompatTextView sixthAction, AppCompatTextView tvMessage, AppCompatTextView fifthAction, AppCompatTextView secondAction, AppCompatTextView fourthAction, View view) {
    // The 0 tells ViewDataBinding that no observable fields are tracked, which is why a subclass's
    // onFieldChange has nothing to react to.
    super(bindingComponent, root, 0);
    this.text1 = text1;
    this.seventhAction = seventhAction;
    this.firstAction = firstAction;
    this.thirdAction = thirdAction;
    this.sixthAction = sixthAction;
    this.tvMessage = tvMessage;
    this.fifthAction = fifthAction;
    this.secondAction = secondAction;
    this.fourthAction = fourthAction;
    this.view = view;
  }

  public abstract void setBottomSheetHandler(BottomSheetHandler bottomSheetHandler);
}
