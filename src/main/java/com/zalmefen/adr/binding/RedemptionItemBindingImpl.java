/*
 * Shows a redemption's merchant and a reference line built from a string resource and its code,
 * and passes button taps to a RedemptionClickListener. setRedemption and setRedemptionHandler mark
 * their bits and request a rebind; executeBindings takes the bits under the lock, reads the
 * redemption once and writes tvCode and tvMerchant together. The button's listener is set on the
 * full-rebind bit and reads the redemption and handler fields when tapped, so replacing them later
 * needs no reattachment.
 */
package com.zalmefen.adr.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.adr.R;
import com.zalmefen.adr.click.IndexedClickListener;
import com.zalmefen.adr.network.responses.Redemptions;
import com.zalmefen.adr.profile.views.adapters.RedemptionAdapter.RedemptionClickListener;

public final class RedemptionItemBindingImpl extends RedemptionItemBinding implements IndexedClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 6 come from these ids and are passed on as container, image and tvDate;
        // tvMerchant, tvCode and button fill slots 1 to 3 from their tags, which the constructor
        // clears.
        sViewsWithIds.put(R.id.img, 4);
        sViewsWithIds.put(R.id.img1, 5);
        sViewsWithIds.put(R.id.tvDate, 6);
    }
    
    /**
     * Bits: 0x2 redemption, 0x4 handler, 0x8 full rebind.
     */
    private long mDirtyFlags = -1L;
    
    private final ConstraintLayout root;
  
    private final View.OnClickListener clickListener1;
  

  public RedemptionItemBindingImpl(DataBindingComponent bindingComponent, 
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds)
                );
    }
  private RedemptionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (Button) bindings[3]
            , (RelativeLayout) bindings[4]
            , (ImageView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.button.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.tvCode.setTag(null);
        this.tvMerchant.setTag(null);
        setRootTag(root);
          this.clickListener1 = new IndexedClickListener(this, 1);
        synchronized (this) {
            // 0x8 is in both masks executeBindings tests, so the first pass attaches the listener
            // and writes both texts.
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
  public void setLabel(String label) {
    this.label = label;
  }
  @Override
  public void setRedemption(Redemptions redemption) {
    this.redemption = redemption;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }
  @Override
  public void setRedemptionHandler(RedemptionClickListener redemptionHandler) {
    this.redemptionHandler = redemptionHandler;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
    public final void onPositionClicked(int sourceId) {
      // redemption
      Redemptions redemption = this.redemption;
      // redemptionHandler
      RedemptionClickListener redemptionHandler = this.redemptionHandler;
      boolean redemptionHandlerJavaLangObjectNull = false;

      redemptionHandlerJavaLangObjectNull = (redemptionHandler) != (null);
      // Without a handler the tap is dropped; with one, the current redemption is passed even when
      // it is null.
      if (redemptionHandlerJavaLangObjectNull) {

        // redemptionHandler != null
        redemptionHandler.onRedemptionClicked(redemption);
      }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String redemptionCodeTvCodeAndroidStringReferenceRedemptionJavaLangStringGetCode = null;
        java.lang.String redemptionGetMerchant = null;
        java.lang.String redemptionGetCode = null;
        com.zalmefen.adr.network.responses.Redemptions redemption = this.redemption;

        // 0xa means redemption or full rebind, so a handler-only change (0x4) skips this block and
        // leaves the texts unchanged.
        if ((dirtyFlags & 0xaL) != 0) {

                // With a null redemption both values stay null, and the concatenation below then
                // appends the text null after the resource string; for code A17, tvCode reads the
                // resource string followed directly by A17, with no separator added here.
                if (redemption != null) {
                    // read redemption.code
                    redemptionGetCode = redemption.getCode();
                    // read redemption.merchant
                    redemptionGetMerchant = redemption.getMerchant();
                }

                // read (@string/reference_redemption) + (redemption.code)
                redemptionCodeTvCodeAndroidStringReferenceRedemptionJavaLangStringGetCode = (tvCode.getResources().getString(R.string.reference_redemption)) + (redemptionGetCode);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.button.setOnClickListener(clickListener1);
        }
        // Both texts are written from the same snapshot of redemption taken in this pass, so they
        // come from one object.
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCode, redemptionCodeTvCodeAndroidStringReferenceRedemptionJavaLangStringGetCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMerchant, redemptionGetMerchant);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Dropping other bits is harmless, since 0x8 alone passes both masks.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids are the ones the setters notify.
        if (variableId == 2) setRedemption((Redemptions) variable);
        else if (variableId == 4) setRedemptionHandler((RedemptionClickListener) variable);
        else return false;
        // Only ids 2 and 4 are accepted; label has no id here, so setLabel is reached only by a
        // direct call.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
