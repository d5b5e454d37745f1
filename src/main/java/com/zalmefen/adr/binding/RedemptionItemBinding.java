/*
 * Declares the typed views of a redemption row (a button, a layout container, an image and three
 * texts) and the label, redemption and click listener that a subclass binds. The constructor only
 * stores the views; the three protected fields start null and are assigned by the abstract
 * setters, and the subclass decides what effect each has on the views.
 */
package com.zalmefen.adr.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zalmefen.adr.network.responses.Redemptions;
import com.zalmefen.adr.profile.views.adapters.RedemptionAdapter.RedemptionClickListener;

public abstract class RedemptionItemBinding extends ViewDataBinding {

  protected String label;

  protected Redemptions redemption;

  protected RedemptionClickListener redemptionHandler;

  public final Button button;

  public final RelativeLayout container;

  public final ImageView image;

  public final TextView tvDate;

  public final TextView tvCode;

  public final TextView tvMerchant;

  protected RedemptionItemBinding(Object bindingComponent, View root, Button button, RelativeLayout container, ImageView image, TextView tvDate, TextView tvCode, TextView tvMerchant) {
    super(bindingComponent, root, 0);
    this.button = button;
    this.container = container;
    this.image = image;
    this.tvDate = tvDate;
    this.tvCode = tvCode;
    this.tvMerchant = tvMerchant;
  }

  public abstract void setRedemption(Redemptions redemption);

  public abstract void setRedemptionHandler(RedemptionClickListener redemptionHandler);

  public abstract void setLabel(String label);
}
