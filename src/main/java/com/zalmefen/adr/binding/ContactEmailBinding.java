/*
 * Holds the typed view handles of a contact-email layout; the layout's ConstraintLayout goes into
 * a field named root, while the root View reaches the superclass through the parameter named view.
 */
package com.zalmefen.adr.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ContactEmailBinding extends ViewDataBinding {

  public final ConstraintLayout root;

  public final ImageView imgClose;

  public final TextView tvDetail;

  public final TextView tvEmailValue;

  public final TextView tvTitle;

  protected ContactEmailBinding(Object bindingComponent, View view, ConstraintLayout root, ImageView imgClose, TextView tvDetail, TextView tvEmailValue, TextView tvTitle) {
    // A field count of 0 means no observable values are watched.
    super(bindingComponent, view, 0);
    this.root = root;
    this.imgClose = imgClose;
    this.tvDetail = tvDetail;
    this.tvEmailValue = tvEmailValue;
    this.tvTitle = tvTitle;
  }

}
