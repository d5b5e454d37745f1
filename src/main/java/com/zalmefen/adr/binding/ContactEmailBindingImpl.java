/*
 * Maps the contact-email layout's views into ContactEmailBinding and binds no data. All four child
 * views are found by id, so only the root's tag needs clearing. The single dirty bit 0x1 is set at
 * construction and by invalidateAll and cleared by executeBindings, which writes to no view.
 */
package com.zalmefen.adr.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.adr.R;

public final class ContactEmailBindingImpl extends ContactEmailBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow this table, so tvTitle comes from slot 1 even though it is the last
        // constructor argument; with the root in slot 0 there are 5 slots.
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.imgClose, 2);
        sViewsWithIds.put(R.id.tvDetail, 3);
        sViewsWithIds.put(R.id.tvEmailValue, 4);
    }
    
    private long mDirtyFlags = -1;

    public ContactEmailBindingImpl(DataBindingComponent bindingComponent, 
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds)
                );
    }
    private ContactEmailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            );
        this.root.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // The bit stays set until the first pass, so hasPendingBindings is true right after
            // construction.
            mDirtyFlags = 0x1L;
        }
        // rebind runs
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is refused, since this binding has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
