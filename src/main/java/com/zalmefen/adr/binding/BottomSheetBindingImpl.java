/*
 * Binds the share sheet layout to a BottomSheetHandler, sending each of seven action views' clicks
 * to one handler method. The constructor locates the views, clears their lookup tags, builds one
 * IndexedClickListener per action and marks the first-pass bit so that executeBindings attaches
 * those listeners. setBottomSheetHandler only stores the handler and flags it, and
 * onPositionClicked reads the field when a click happens, so a replaced handler takes effect
 * without rebinding. Every change to mDirtyFlags goes through the instance lock.
 */
package com.zalmefen.adr.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.adr.R;
import com.zalmefen.adr.click.IndexedClickListener;
import com.zalmefen.adr.profile.views.bottomsheet.BottomSheetHandler;

public final class BottomSheetBindingImpl extends BottomSheetBinding implements IndexedClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the three views without click handling are found by id; slots 1 to 7, the action
        // views, are not listed here, so mapBindings finds them from their tags, which the
        // constructor then clears. With the root in slot 0 that makes 11 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view1, 8);
        sViewsWithIds.put(R.id.text1, 9);
        sViewsWithIds.put(R.id.tvMessage, 10);
    }
    
    /**
     * Bit 0x1 means the handler changed and 0x2 means a full rebind; the -1 here is replaced by
     * 0x2 before the constructor returns.
     */
    private long mDirtyFlags = -1L;
    
    private final ConstraintLayout root;
  
    private final View.OnClickListener clickListener7;
  
    private final View.OnClickListener clickListener5;
  
    private final View.OnClickListener clickListener6;
  
    private final View.OnClickListener clickListener3;
  
    private final View.OnClickListener clickListener4;
  
    private final View.OnClickListener clickListener1;
  
    private final View.OnClickListener clickListener2;
  

  public BottomSheetBindingImpl(DataBindingComponent bindingComponent, 
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds)
                );
    }
  private BottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows BottomSheetBinding's constructor, not slot order: text1 is
        // slot 9, seventhAction slot 7, firstAction slot 1, and so on.
        super(bindingComponent, root
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[10]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[4]
            , (View) bindings[8]
            );
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.seventhAction.setTag(null);
        this.firstAction.setTag(null);
        this.thirdAction.setTag(null);
        this.sixthAction.setTag(null);
        this.fifthAction.setTag(null);
        this.secondAction.setTag(null);
        this.fourthAction.setTag(null);
        setRootTag(root);
          // Each listener carries its action number, and onPositionClicked maps
          // that number to the matching handler method.
          this.clickListener7 = new IndexedClickListener(this, 7);
          this.clickListener5 = new IndexedClickListener(this, 5);
          this.clickListener6 = new IndexedClickListener(this, 6);
          this.clickListener3 = new IndexedClickListener(this, 3);
          this.clickListener4 = new IndexedClickListener(this, 4);
          this.clickListener1 = new IndexedClickListener(this, 1);
          this.clickListener2 = new IndexedClickListener(this, 2);
        synchronized (this) {
            // Setting only 0x2 makes the first executeBindings attach all seven click listeners.
            mDirtyFlags = 0x2L;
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
  public void setBottomSheetHandler(BottomSheetHandler bottomSheetHandler) {
    this.bottomSheetHandler = bottomSheetHandler;
    synchronized(this) {
      // Bit 0x1 is recorded, but executeBindings only tests 0x2, so the pass requested below
      // leaves the views as they are; the new handler is simply used on the next click.
      mDirtyFlags |= 0x1L;
    }
    // 5 is this variable's id, the same one setVariable accepts, so callbacks registered on the
    // binding learn which property changed.
    notifyPropertyChanged(5);
    super.requestRebind();
  }

    @Override
    public void executeBindings() {
      long dirtyFlags = 0;
      synchronized (this) {
          dirtyFlags = mDirtyFlags;
          // Copying and then clearing under the lock means a flag set after this point starts a
          // new pass instead of being lost.
          mDirtyFlags = 0;
      }
      // the click listeners are only attached on the first binding pass
      if ((dirtyFlags & 0x2L) != 0) {
          this.seventhAction.setOnClickListener(clickListener7);
          this.firstAction.setOnClickListener(clickListener1);
          this.thirdAction.setOnClickListener(clickListener3);
          this.sixthAction.setOnClickListener(clickListener6);
          this.fifthAction.setOnClickListener(clickListener5);
          this.secondAction.setOnClickListener(clickListener2);
          this.fourthAction.setOnClickListener(clickListener4);
      }
    }

  @Override
    public final void onPositionClicked(int sourceId) {
      // bottomSheetHandler
      BottomSheetHandler bottomSheetHandler = this.bottomSheetHandler;
      boolean bottomSheetHandlerJavaLangObjectNull = false;

      // A click that arrives before any handler is set is ignored instead of throwing.
      bottomSheetHandlerJavaLangObjectNull = (bottomSheetHandler) != (null);
      if (bottomSheetHandlerJavaLangObjectNull) {

        // The source id is the number given to that view's IndexedClickListener: a tap on
        // thirdAction carries 3 and calls shareToFacebook, and ids outside 1 to 7 do nothing.
        switch(sourceId) {
          case 1: {
            // bottomSheetHandler != null
            bottomSheetHandler.shareByEmail();
            break;
          }
          case 2: {
            // bottomSheetHandler != null
            bottomSheetHandler.shareBySms();
            break;
          }
          case 3: {
            // bottomSheetHandler != null
            bottomSheetHandler.shareToFacebook();
            break;
          }
          case 4: {
            // bottomSheetHandler != null
            bottomSheetHandler.shareToWhatsApp();
            break;
          }
          case 5: {
            // bottomSheetHandler != null
            bottomSheetHandler.shareToMessenger();
            break;
          }
          case 6: {
            // bottomSheetHandler != null
            bottomSheetHandler.shareToInstagram();
            break;
          }
          case 7: {
            // bottomSheetHandler != null
            bottomSheetHandler.dismissShare();
            break;
          }
        }
      }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids are the ones the setters notify.
        if (variableId == 5) setBottomSheetHandler((BottomSheetHandler) variable);
        else return false;
        // Returning true tells the caller the id was handled; a value of the wrong type fails the
        // cast above with ClassCastException.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
