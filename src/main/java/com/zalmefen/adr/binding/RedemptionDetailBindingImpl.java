/*
 * Binds one redemption detail row. The constructor maps the inflated views into nine slots,
 * creates one click callback for the root and schedules the first pass. Each setter stores its
 * value, sets its own dirty bit (text 0x1, redemption 0x2, listener 0x4), notifies the same id and
 * requests a rebind. executeBindings copies and clears the flags under the lock, then rewrites
 * only the views whose masks intersect them. A root click reaches onPositionClicked, which reads
 * the redemption and listener current at that moment.
 */
package com.zalmefen.adr.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.adr.R;

public final class RedemptionDetailBindingImpl extends RedemptionDetailBinding implements com.zalmefen.adr.click.IndexedClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Ids 4 to 8 are views found by plain id; slots 1 to 3 (merchant, outlet, code) come from
        // the layout's binding tags.
        sViewsWithIds.put(R.id.img, 4);
        sViewsWithIds.put(R.id.img1, 5);
        sViewsWithIds.put(R.id.tvDate, 6);
        sViewsWithIds.put(R.id.tvAedValue, 7);
        sViewsWithIds.put(R.id.barrier, 8);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // OnClick Listeners
    private final android.view.View.OnClickListener callback;
    // state
    private long mDirtyFlags = -1L;

    public RedemptionDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private RedemptionDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map as 8 barrier, 4 container, 5 icon, 3 code, 7 currency, 6 date, 2 outlet, 1
        // merchant; this order must match the base constructor's parameter order, or fields hold
        // the wrong views.
        super(bindingComponent, root
                , (androidx.constraintlayout.widget.Barrier) bindings[8]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the three views this class writes to carried binding tags, so only their tags are
        // cleared.
        this.code.setTag(null);
        this.outlet.setTag(null);
        this.merchant.setTag(null);
        setRootTag(root);
        // listeners
        callback = new com.zalmefen.adr.click.IndexedClickListener(this, 1);
        // mark everything dirty and schedule the first binding pass
        synchronized (this) {
            // Set alone, 0x8 still hits both masks 0x9 and 0xa, so the first pass attaches the
            // callback and also writes code, outlet and merchant, using null values if nothing has
            // been set yet.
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
        this.mText = Text;
        synchronized (this) {
            // Bit 0x1 appears only in mask 0x9, so setting text alone makes the next pass rewrite
            // just the code view.
            mDirtyFlags |= 0x1L;
        }
        // Uses id 1, the same id setVariable maps to setText.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void setRedemption(com.zalmefen.adr.network.responses.Redemptions Redemption) {
        this.mRedemption = Redemption;
        synchronized (this) {
            // Bit 0x2 appears in mask 0xa, so the next pass rereads merchant and outlet and
            // rewrites those two views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void setListener(com.zalmefen.adr.profile.views.adapters.SavingMonthAdapter.OnSavingClickListener Listener) {
        this.mListener = Listener;
        synchronized (this) {
            // 0x4 is in no mask: the listener is read at click time, so no view needs rewriting.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying then clearing under the lock means a setter running during this pass sets
            // its bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String text = mText;
        com.zalmefen.adr.network.responses.Redemptions redemption = mRedemption;
        java.lang.String redemptionMerchant = null;
        java.lang.String redemptionOutlet = null;

        // 0xa is the redemption bit 0x2 together with the initial bit 0x8. A null redemption
        // leaves both strings null, and those nulls are still written below.
        if ((dirtyFlags & 0xaL) != 0) {

                if (redemption != null) {
                    // read redemption.merchant
                    redemptionMerchant = redemption.getMerchant();
                    // read redemption.outlet
                    redemptionOutlet = redemption.getOutlet();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            // The callback is attached only in a pass carrying 0x8, that is after construction or
            // invalidateAll.
            this.mboundView0.setOnClickListener(callback);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.code, text);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.outlet, redemptionOutlet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.merchant, redemptionMerchant);
        }
    }
    // callback impls

    @Override
    public final void onPositionClicked(int position) {

        // Fields are read at click time, so a click after setRedemption passes the new value even
        // before the rebind runs. The position argument is not used.
        com.zalmefen.adr.network.responses.Redemptions redemption = mRedemption;
        com.zalmefen.adr.profile.views.adapters.SavingMonthAdapter.OnSavingClickListener listener = mListener;
        boolean listenerNotNull;

        // With no listener the click does nothing; a null redemption is still passed through when
        // a listener is set.
        listenerNotNull = (listener) != (null);
        if (listenerNotNull) {

            listener.onSavingClick(redemption);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets to 0x8 alone, which produces the same full pass as construction.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids are the ones the setters notify.
        if (variableId == 1) setText((String) variable);
        else if (variableId == 2) setRedemption((com.zalmefen.adr.network.responses.Redemptions) variable);
        else if (variableId == 4) setListener((com.zalmefen.adr.profile.views.adapters.SavingMonthAdapter.OnSavingClickListener) variable);
        else return false;
        // Reached only for ids 1, 2 and 4.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never reports a change.
        return false;
    }
}
