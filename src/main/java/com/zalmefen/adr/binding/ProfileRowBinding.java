/*
 * Declares a profile row's icon, arrow, title, value and plain view, plus the three variables a
 * subclass binds: the profile item, its click listener and a separate value string. The
 * constructor only stores the views, and the protected fields stay null until the matching
 * abstract setter assigns them.
 */
package com.zalmefen.adr.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zalmefen.adr.profile.models.ProfileDataModel;
import com.zalmefen.adr.profile.views.adapters.ProfileItemListener;

public abstract class ProfileRowBinding extends ViewDataBinding {

  protected ProfileDataModel profileItem;

  protected ProfileItemListener profileItemHandler;

  /**
   * This is kept apart from profileItem, so the value text can change without replacing the item.
   */
  protected String value;

  public final ImageView imgArrow;

  public final ImageView ivIcon;

  public final TextView tvValue;

  public final TextView tvTitle;

  public final View view;

  protected ProfileRowBinding(Object bindingComponent, View root, ImageView imgArrow, ImageView ivIcon, TextView tvValue, TextView tvTitle, View view) {
    super(bindingComponent, root, 0);
    this.imgArrow = imgArrow;
    this.ivIcon = ivIcon;
    this.tvValue = tvValue;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  public abstract void setProfileItem(ProfileDataModel profileItem);

  public abstract void setProfileItemHandler(ProfileItemListener profileItemHandler);

  public abstract void setValue(String value);
}
