/*
 * Binds a toggle row whose switch label is the title of a profile model. The constructor maps
 * three slots: the switch comes from its binding tag at slot 1 and the icon from its id at slot 2.
 * It then schedules the first pass. setProfile sets dirty bit 0x1 and requests a rebind.
 * executeBindings clears the flags and writes the title whenever the profile bit or the initial
 * bit is set.
 */
package com.zalmefen.adr.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.adr.R;

public final class ToggleItemBindingImpl extends ToggleItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Only the icon is found by id; the switch in slot 1 is located through its binding tag.
        sViewsWithIds.put(R.id.ivIcon, 2);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // state
    private long mDirtyFlags = -1L;

    public ToggleItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ToggleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (androidx.appcompat.widget.SwitchCompat) bindings[1]
                , (android.widget.ImageView) bindings[2]
        );
        // The switch's binding tag is cleared because mapBindings has already placed it in slot 1.
        this.toggle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // mark everything dirty and schedule the first binding pass
        synchronized (this) {
            // 0x2 lies in mask 0x3, so the first pass writes the title, or null text if no profile
            // has been set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setProfile(com.zalmefen.adr.profile.models.ProfileDataModel Profile) {
        this.mProfile = Profile;
        synchronized (this) {
            // Bit 0x1 is the profile bit; together with the initial bit 0x2 it makes up mask 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies id 2, the same id setVariable maps to setProfile.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy then clear under the lock, so a setProfile call during the pass marks the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalmefen.adr.profile.models.ProfileDataModel profile = mProfile;
        java.lang.String profileTitle = null;

        // A null profile leaves the title null, and that null is still written below.
        if ((dirtyFlags & 0x3L) != 0) {

                if (profile != null) {
                    // read profile.title
                    profileTitle = profile.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // SwitchCompat is a TextView subclass, so the adapter sets the switch's own label; it
            // skips the write when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toggle, profileTitle);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets to the initial bit alone, giving the same pass as construction.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids are the ones the setters notify.
        if (variableId == 2) setProfile((com.zalmefen.adr.profile.models.ProfileDataModel) variable);
        else return false;
        // Reached only for id 2.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never reports a change.
        return false;
    }
}
