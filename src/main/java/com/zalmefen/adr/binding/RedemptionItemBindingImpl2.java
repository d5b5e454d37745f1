/*
 * Binds one redemption list row. The row shows merchant, outlet and a reference line made of a
 * string resource followed by the redemption code. The constructor maps nine slots, creates a root
 * click callback and schedules the first pass. setRedemption and setListener set dirty bits 0x2
 * and 0x4, notify and request a rebind. setText only stores its value. executeBindings copies and
 * clears the flags, then rewrites the views whose masks match. A root click calls the listener
 * from onPositionClicked with the redemption current at that moment.
 */
package com.zalmefen.adr.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.adr.R;

public final class RedemptionItemBindingImpl2 extends RedemptionItemBinding2 implements com.zalmefen.adr.click.IndexedClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Ids 4 to 8 are views found by plain id; slots 1 to 3 (merchant, outlet, reference) come
        // from the layout's binding tags.
        sViewsWithIds.put(R.id.img, 4);
        sViewsWithIds.put(R.id.img1, 5);
        sViewsWithIds.put(R.id.tvSaving, 6);
        sViewsWithIds.put(R.id.tvCurrency, 7);
        sViewsWithIds.put(R.id.tvDate, 8);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // OnClick Listeners
    private final android.view.View.OnClickListener callback;
    // state
    private long mDirtyFlags = -1L;

    public RedemptionItemBindingImpl2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private RedemptionItemBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map as 4 container, 5 icon, 7 currency, 8 date, 2 outlet, 3 reference, 6 saving, 1
        // merchant; this must match the base constructor's parameter order.
        super(bindingComponent, root
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The three views written below carried binding tags, which are cleared now that mapping
        // is done.
        this.outlet.setTag(null);
        this.reference.setTag(null);
        this.merchant.setTag(null);
        setRootTag(root);
        // listeners
        callback = new com.zalmefen.adr.click.IndexedClickListener(this, 1);
        // mark everything dirty and schedule the first binding pass
        synchronized (this) {
            // 0x8 alone hits mask 0xa, so the first pass attaches the callback and also fills
            // outlet, reference and merchant, even before a redemption is set.
            mDirtyFlags = 0x8L;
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
    public final void setText(String Text) {
        // Only stores the value: no dirty bit, no notification and no rebind, and executeBindings
        // here does not read mText.
        this.mText = Text;
    }

    @Override
    public final void setRedemption(com.zalmefen.adr.network.responses.Redemptions Redemption) {
        this.mRedemption = Redemption;
        synchronized (this) {
            // Bit 0x2 is in mask 0xa, so the next pass rebuilds all three text views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void setListener(com.zalmefen.adr.profile.views.adapters.RedemptionMonthAdapter.OnRedemptionClickListener Listener) {
        this.mListener = Listener;
        synchronized (this) {
            // 0x4 is in no mask; the listener is only read when the row is clicked.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying then clearing under the lock keeps bits set by a concurrent setter for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalmefen.adr.network.responses.Redemptions redemption = mRedemption;
        java.lang.String redemptionCode = null;
        java.lang.String redemptionMerchant = null;
        java.lang.String redemptionOutlet = null;
        java.lang.String referenceCodeString = null;

        if ((dirtyFlags & 0xaL) != 0) {

                // With a null redemption, the code stays null and Java string concatenation
                // appends the text null to the resource string. A code of, say, 12 gives the
                // resource text followed directly by 12, with no separator added.
                if (redemption != null) {
                    // read redemption.code
                    redemptionCode = redemption.getCode();
                    // read redemption.outlet
                    redemptionOutlet = redemption.getOutlet();
                    // read redemption.merchant
                    redemptionMerchant = redemption.getMerchant();
                }


                // read @string/reference_redemption
                referenceCodeString = reference.getResources().getString(R.string.reference_redemption);
                // read (@string/reference_redemption) + (redemption.code)
                referenceCodeString = referenceCodeString + redemptionCode;
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only in a pass carrying 0x8, that is after construction or invalidateAll.
            this.mboundView0.setOnClickListener(callback);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.outlet, redemptionOutlet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reference, referenceCodeString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.merchant, redemptionMerchant);
        }
    }
    // callback impls

    @Override
    public final void onPositionClicked(int position) {

        // Read at click time, so the latest redemption is passed even if the rebind has not run
        // yet. The position argument is not used.
        com.zalmefen.adr.network.responses.Redemptions redemption = mRedemption;
        com.zalmefen.adr.profile.views.adapters.RedemptionMonthAdapter.OnRedemptionClickListener listener = mListener;
        boolean listenerNotNull;

        // With no listener the click does nothing.
        listenerNotNull = (listener) != (null);
        if (listenerNotNull) {

            listener.onRedemptionClick(redemption);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets to 0x8 alone, giving the same full pass as construction.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids are the ones the setters notify.
        if (variableId == 2) setRedemption((com.zalmefen.adr.network.responses.Redemptions) variable);
        else if (variableId == 4) setListener((com.zalmefen.adr.profile.views.adapters.RedemptionMonthAdapter.OnRedemptionClickListener) variable);
        else return false;
        // Reached only for ids 2 and 4; id 1 returns false here even though setText exists.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never reports a change.
        return false;
    }
}
