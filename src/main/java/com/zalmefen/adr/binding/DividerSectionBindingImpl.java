/*
 * Binds a divider row whose three divider views come from the layout and are exposed through the
 * base class. The constructor maps the inflated tree into four slots, passes slots 1 to 3 to the
 * base, tags the root and schedules one binding pass. The profile item and handler setters only
 * store their values and set no dirty bit. executeBindings only clears the flags, so this class
 * never writes anything to a view.
 */
package com.zalmefen.adr.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.adr.R;
import com.zalmefen.adr.profile.views.adapters.ProfileItemListener;

public final class DividerSectionBindingImpl extends ProfileDividerBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings has no included bindings
     * to build.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its index in the array mapBindings returns; index 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewTop, 1);
        sViewsWithIds.put(R.id.viewCenter, 2);
        sViewsWithIds.put(R.id.viewBottom, 3);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // state
    private long mDirtyFlags = -1L;

    public DividerSectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0 plus the three ids mapped in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Slots reach the base constructor as top, center, bottom, that is 1, 2, 3. Changing the map
     * shifts which view each field holds.
     */
    private DividerSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (android.view.View) bindings[1]
                , (android.view.View) bindings[2]
                , (android.view.View) bindings[3]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Slot 0 has been filled by now, so the binding tag the inflated root carried is no longer
        // needed and is cleared.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding(root) can find it
        // later.
        setRootTag(root);
        // mark everything dirty and schedule the first binding pass
        synchronized (this) {
            // 0x4 is the only bit this class ever sets; hasPendingBindings reports true until
            // executeBindings clears it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setProfileItem(com.zalmefen.adr.profile.models.ProfileDataModel ProfileItem) {
        // Stores the value only: no dirty bit, no notification and no rebind follow.
        this.profileItem = ProfileItem;
    }

    @Override
    public final void setProfileItemHandler(ProfileItemListener ProfileItemHandler) {
        this.profileItemHandler = ProfileItemHandler;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing is the whole pass; no view is updated from profileItem or
            // profileItemHandler.
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Same state as right after construction: one bit set and a rebind scheduled.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids as the other profile rows notify them.
        if (variableId == 2) setProfileItem((com.zalmefen.adr.profile.models.ProfileDataModel) variable);
        else if (variableId == 4) setProfileItemHandler((ProfileItemListener) variable);
        else return false;
        // Reached only for ids 2 and 4; every other id returns false.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can trigger a rebind.
        return false;
    }
}
