/*
 * Shows a profile item's email in tvDescription and forwards taps on the avatar and the icon to a
 * ProfileItemListener. Each setter stores a value, ORs its bit into mDirtyFlags and requests a
 * rebind; executeBindings takes the bits under the lock and redraws only what they cover. Click
 * listeners are attached once, on the full-rebind bit, and read the current item and handler when
 * tapped, so changing either never requires reattaching them.
 */
package com.zalmefen.adr.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.adr.R;
import com.zalmefen.adr.click.IndexedClickListener;
import com.zalmefen.adr.profile.models.ProfileDataModel;
import com.zalmefen.adr.profile.views.adapters.ProfileItemListener;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ProfileItemBindingImpl extends ProfileItemBinding implements IndexedClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // imgIcon, imgAvatar and tvDescription occupy slots 1 to 3 and are not listed, so
        // mapBindings finds them by tag and the constructor clears those tags; with the root there
        // are seven slots.
        sViewsWithIds.put(R.id.tvName, 4);
        sViewsWithIds.put(R.id.rvTiers, 5);
        sViewsWithIds.put(R.id.viewBottom, 6);
    }
    
    /**
     * Bits: 0x1 item, 0x2 handler, 0x4 full rebind.
     */
    private long mDirtyFlags = -1L;
    
    private final ConstraintLayout root;
  
    private final View.OnClickListener clickListener2;
  
    private final View.OnClickListener clickListener1;
  

  public ProfileItemBindingImpl(DataBindingComponent bindingComponent, 
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds)
                );
    }
  private ProfileItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (CircleImageView) bindings[2]
            , (ImageView) bindings[1]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (View) bindings[6]
            );
        this.imgAvatar.setTag(null);
        this.imgIcon.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.tvDescription.setTag(null);
        setRootTag(root);
          // Avatar taps arrive as 2 and icon taps as 1; onPositionClicked switches on these
          // numbers.
          this.clickListener2 = new IndexedClickListener(this, 2);
          this.clickListener1 = new IndexedClickListener(this, 1);
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
      // profileItem.email
      java.lang.String profileItemEmail1 = null;
      // profileItem
      com.zalmefen.adr.profile.models.ProfileDataModel profileItem = this.profileItem;

      // 0x5 means item or full rebind. After setProfileItem alone the flags are 0x1, and 0x1 & 0x5
      // is 1, so the email is read, while 0x1 & 0x4 is 0, so the listeners are left alone. A null
      // item leaves the email null.
      if ((dirtyFlags & 0x5L) != 0 && profileItem != null) {
        profileItemEmail1 = profileItem.getEmail();
      }

      // Only a full pass attaches the listeners; a handler change (0x2) needs no view update
      // because onPositionClicked reads the field directly.
      if ((dirtyFlags & 0x4L) != 0) {
        this.imgAvatar.setOnClickListener(clickListener2);
        this.imgIcon.setOnClickListener(clickListener1);
      }
      if ((dirtyFlags & 0x5L) != 0) {
        // With a null item this passes null to the adapter for tvDescription.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, profileItemEmail1);
      }
    }

  @Override
    public final void onPositionClicked(int sourceId) {
      switch(sourceId) {
        // Both sources have the same effect: the current item goes to onItemClicked even when it
        // is null, and only a missing handler skips the call.
        case 2: {
          // profileItemHandler
          ProfileItemListener profileItemHandler = this.profileItemHandler;
          // profileItem
          ProfileDataModel profileItem = this.profileItem;
          boolean profileItemHandlerJavaLangObjectNull = false;

          profileItemHandlerJavaLangObjectNull = (profileItemHandler) != (null);
          if (profileItemHandlerJavaLangObjectNull) {

            // profileItemHandler != null
            profileItemHandler.onItemClicked(profileItem);
          }
          break;
        }
        case 1: {
          // profileItemHandler
          ProfileItemListener profileItemHandler = this.profileItemHandler;
          // profileItem
          ProfileDataModel profileItem = this.profileItem;
          boolean profileItemHandlerJavaLangObjectNull = false;

          profileItemHandlerJavaLangObjectNull = (profileItemHandler) != (null);
          if (profileItemHandlerJavaLangObjectNull) {

            // profileItemHandler != null
            profileItemHandler.onItemClicked(profileItem);
          }
          break;
        }
        // Any other source id is ignored.
        default: { 
        }
      }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The full bit alone passes both tests in executeBindings, so pending 0x1 or 0x2 bits
            // dropped here are still redrawn.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids are the ones the setters notify.
        if (variableId == 2) setProfileItem((ProfileDataModel) variable);
        else if (variableId == 4) setProfileItemHandler((ProfileItemListener) variable);
        else return false;
        // A value of the wrong type fails the cast above with ClassCastException before this
        // point.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
