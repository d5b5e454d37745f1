/*
 * Declares the typed views of a profile item row, including an avatar, an icon and a tiers list,
 * plus the profile item and listener that its subclass binds. Construction only stores the given
 * views, and setProfileItem and setProfileItemHandler are left to the subclass, which decides what
 * each one redraws.
 */
package com.zalmefen.adr.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.adr.profile.models.ProfileDataModel;
import com.zalmefen.adr.profile.views.adapters.ProfileItemListener;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ProfileItemBinding extends ViewDataBinding {

  /**
   * The subclass reads this both when it writes text and when it forwards clicks.
   */
  protected ProfileDataModel profileItem;

  protected ProfileItemListener profileItemHandler;

  public final CircleImageView imgAvatar;

  public final ImageView imgIcon;

  public final RecyclerView rvTiers;

  public final TextView tvDescription;

  public final TextView tvName;

  public final View viewBottom;

  protected ProfileItemBinding(Object bindingComponent, View root, CircleImageView imgAvatar, ImageView imgIcon, RecyclerView rvTiers, TextView tvDescription, TextView tvName, View viewBottom) {
    super(bindingComponent, root, 0);
    this.imgAvatar = imgAvatar;
    this.imgIcon = imgIcon;
    this.rvTiers = rvTiers;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    this.viewBottom = viewBottom;
  }

  public abstract void setProfileItem(ProfileDataModel profileItem);

  public abstract void setProfileItemHandler(ProfileItemListener profileItemHandler);
}
