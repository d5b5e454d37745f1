/*
 * Connects an app-row layout to typed view fields and has no variables to bind. The constructor
 * asks mapBindings to find the views by the id-to-slot table, passes them to the superclass and
 * schedules one pass. executeBindings only clears the dirty flag because no expression writes to
 * any view. Dirty state lives in mDirtyFlags, which the constructor, invalidateAll,
 * hasPendingBindings and executeBindings read and write under the instance lock.
 */
package com.zalmefen.adr.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.adr.R;

public final class AppItemBindingImpl extends AppItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers are positions in the array mapBindings returns, with slot 0 holding the
        // root view, so the seven ids here fill slots 1 to 7 and the 8 passed to mapBindings is
        // the array length.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivIcon, 1);
        sViewsWithIds.put(R.id.tvAppName, 2);
        sViewsWithIds.put(R.id.tvInstallStatus, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
        sViewsWithIds.put(R.id.btnOpenPlayStore, 5);
        sViewsWithIds.put(R.id.tvProgress, 6);
        sViewsWithIds.put(R.id.tvMax, 7);
    }
    
    private long mDirtyFlags = -1;

    public AppItemBindingImpl(DataBindingComponent bindingComponent, 
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds)
                );
    }
    private AppItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (Button) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[1]
            , (ProgressBar) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            );
        this.root.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Bit 0x1 is the only flag this binding uses; it stays set until executeBindings runs,
            // so hasPendingBindings reports true until the first pass.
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
        // No variables exist, so every id is refused with false and the caller learns the value
        // was not taken.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
