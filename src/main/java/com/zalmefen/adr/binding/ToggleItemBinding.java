/*
 * Abstract base for a toggle row, exposing its switch and icon views and holding the profile model
 * the subclass binds from. The constructor only stores the two views it is given.
 */
package com.zalmefen.adr.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ToggleItemBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.SwitchCompat toggle;
    public final android.widget.ImageView icon;
    protected com.zalmefen.adr.profile.models.ProfileDataModel mProfile;

    protected ToggleItemBinding(Object _bindingComponent, View _root
            , androidx.appcompat.widget.SwitchCompat toggle
            , android.widget.ImageView icon
    ) {
        // 0 observed local fields; the subclass registers none.
        super(_bindingComponent, _root, 0);
        this.toggle = toggle;
        this.icon = icon;
    }


    /**
     * The subclass decides whether setting the profile schedules a rebind.
     */
    public abstract void setProfile(com.zalmefen.adr.profile.models.ProfileDataModel Profile);
}
