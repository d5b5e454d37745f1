/*
 * Fills a profile row's title from the item's getTitle and its value text from a separate string,
 * and sends taps on the whole row to a ProfileItemListener. Each setter marks its own bit and
 * requests a rebind; executeBindings reads and clears the bits under the lock and writes only the
 * views whose masks they hit. The single click listener is attached to the root on the full-rebind
 * bit and looks up the current item and handler at tap time.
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
import com.zalmefen.adr.click.IndexedClickListener;
import com.zalmefen.adr.profile.models.ProfileDataModel;
import com.zalmefen.adr.profile.views.adapters.ProfileItemListener;

public final class ProfileRowBindingImpl extends ProfileRowBinding implements IndexedClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // tvTitle and tvValue fill slots 1 and 2 from their tags, which the constructor clears;
        // the three ids here fill slots 3 to 5.
        sViewsWithIds.put(R.id.ivIcon, 3);
        sViewsWithIds.put(R.id.imgArrow, 4);
        sViewsWithIds.put(R.id.view, 5);
    }
    
    /**
     * Bits: 0x1 item, 0x2 handler, 0x4 value, 0x8 full rebind.
     */
    private long mDirtyFlags = -1L;
    
    private final ConstraintLayout root;
  
    private final View.OnClickListener clickListener1;
  

  public ProfileRowBindingImpl(DataBindingComponent bindingComponent, 
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds)
                );
    }
  private ProfileRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[4]
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (View) bindings[5]
            );
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.tvValue.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
          this.clickListener1 = new IndexedClickListener(this, 1);
        synchronized (this) {
            // Setting 0x8 alone makes the first pass attach the row listener and write both texts,
            // since 0x8 is in every mask executeBindings tests.
            mDirtyFlags = 0x8L;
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
  public void setValue(String value) {
    this.value = value;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  @Override
  public void setProfileItem(ProfileDataModel profileItem) {
    this.profileItem = profileItem;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }
  @Override
  public void setProfileItemHandler(ProfileItemListener profileItemHandler) {
    this.profileItemHandler = profileItemHandler;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

    @Override
    public void executeBindings() {
      long dirtyFlags = 0;
      synchronized (this) {
          dirtyFlags = mDirtyFlags;
          mDirtyFlags = 0;
      }
      java.lang.String valueValue = null;
      com.zalmefen.adr.profile.models.ProfileDataModel profileItem = this.profileItem;
      java.lang.String value = this.value;

      // 0xb covers item, handler or full, and the inner 0x9 narrows it to item or full; a
      // handler-only change (0x2) passes the outer test but not the inner one, so the title is not
      // reread.
      if ((dirtyFlags & 0xbL) != 0) {

          if ((dirtyFlags & 0x9L) != 0) {

                  if (profileItem != null) {
                      // read profileItem.title
                      valueValue = profileItem.getTitle();
                  }
          }
      }
      if ((dirtyFlags & 0x8L) != 0) {
          this.root.setOnClickListener(clickListener1);
      }
      // 0xc means value or full rebind. After setValue("Gold") alone the flags are 0x4, so tvValue
      // gets the string, while 0x4 & 0x9 is 0 and tvTitle keeps its text.
      if ((dirtyFlags & 0xcL) != 0) {
          androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValue, value);
      }
      // A null item leaves valueValue null, so the title is set to null.
      if ((dirtyFlags & 0x9L) != 0) {
          androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, valueValue);
      }
    }

  @Override
    public final void onPositionClicked(int sourceId) {
      // profileItem
      com.zalmefen.adr.profile.models.ProfileDataModel profileItem = this.profileItem;
      // profileItemHandler
      ProfileItemListener profileItemHandler = this.profileItemHandler;
      boolean profileItemHandlerJavaLangObjectNull = false;

      // sourceId is not checked because the root is the only view given a listener.
      profileItemHandlerJavaLangObjectNull = (profileItemHandler) != (null);
      if (profileItemHandlerJavaLangObjectNull) {

        // profileItemHandler != null
        profileItemHandler.onItemClicked(profileItem);
      }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The full bit alone passes all three masks, so any bits dropped here are still
            // redrawn.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids are the ones the setters notify.
        if (variableId == 2) setProfileItem((ProfileDataModel) variable);
        else if (variableId == 3) setValue((String) variable);
        else if (variableId == 4) setProfileItemHandler((ProfileItemListener) variable);
        else return false;
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
