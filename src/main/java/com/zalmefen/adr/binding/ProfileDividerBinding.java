/*
 * Declares a divider row's three plain views together with the profile item and handler that a
 * subclass binds through the two abstract setters. This class stores only the views, and the two
 * protected fields stay null until a subclass setter assigns them.
 */
package com.zalmefen.adr.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zalmefen.adr.profile.models.ProfileDataModel;
import com.zalmefen.adr.profile.views.adapters.ProfileItemListener;

public abstract class ProfileDividerBinding extends ViewDataBinding {

  protected ProfileDataModel profileItem;

  protected ProfileItemListener profileItemHandler;

  public final View viewTop;

  public final View viewMiddle;

  public final View viewBottom;

  protected ProfileDividerBinding(Object bindingComponent, View root, View viewTop, View viewMiddle, View viewBottom) {
    super(bindingComponent, root, 0);
    this.viewTop = viewTop;
    this.viewMiddle = viewMiddle;
    this.viewBottom = viewBottom;
  }

  public abstract void setProfileItem(ProfileDataModel profileItem);

  public abstract void setProfileItemHandler(ProfileItemListener profileItemHandler);
}
