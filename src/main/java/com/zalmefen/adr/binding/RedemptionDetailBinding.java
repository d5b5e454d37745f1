/*
 * Abstract base for a redemption detail row. It exposes the layout's views as public final fields
 * and holds three protected variables: a text, a redemption and a saving-click listener. The
 * concrete subclass reads these variables in its binding pass. The constructor only stores the
 * views the subclass passes in, in the order of the parameter list.
 */
package com.zalmefen.adr.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RedemptionDetailBinding extends ViewDataBinding {
    public final androidx.constraintlayout.widget.Barrier barrier;
    public final android.widget.RelativeLayout container;
    public final android.widget.ImageView icon;
    public final android.widget.TextView code;
    public final android.widget.TextView currency;
    public final android.widget.TextView date;
    public final android.widget.TextView outlet;
    public final android.widget.TextView merchant;
    protected String mText;
    protected com.zalmefen.adr.network.responses.Redemptions mRedemption;
    protected com.zalmefen.adr.profile.views.adapters.SavingMonthAdapter.OnSavingClickListener mListener;

    protected RedemptionDetailBinding(Object _bindingComponent, View _root
            , androidx.constraintlayout.widget.Barrier barrier
            , android.widget.RelativeLayout container
            , android.widget.ImageView icon
            , android.widget.TextView code
            , android.widget.TextView currency
            , android.widget.TextView date
            , android.widget.TextView outlet
            , android.widget.TextView merchant
    ) {
        // The 0 is the count of observed local fields passed to ViewDataBinding; the subclass's
        // onFieldChange likewise handles none.
        super(_bindingComponent, _root, 0);
        this.barrier = barrier;
        this.container = container;
        this.icon = icon;
        this.code = code;
        this.currency = currency;
        this.date = date;
        this.outlet = outlet;
        this.merchant = merchant;
    }


    /**
     * Abstract so the subclass decides whether setting a value marks it dirty and schedules a
     * rebind.
     */
    public abstract void setText(String Text);


    public abstract void setRedemption(com.zalmefen.adr.network.responses.Redemptions Redemption);


    /**
     * The listener stored here is what the subclass calls with the current redemption when the row
     * is clicked.
     */
    public abstract void setListener(com.zalmefen.adr.profile.views.adapters.SavingMonthAdapter.OnSavingClickListener Listener);
}
