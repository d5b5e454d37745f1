package com.zalmefen.adr.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of the in-app update layout. The layout binds no variables, so these view
 * references are all it exposes.
 */
public abstract class AppItemBinding extends ViewDataBinding {

  public final Button btnOpenPlayStore;

  public final ConstraintLayout root;

  public final ImageView ivIcon;

  public final ProgressBar progressBar;

  public final TextView tvAppName;

  public final TextView tvInstallStatus;

  public final TextView tvMax;

  public final TextView tvProgress;

  protected AppItemBinding(Object bindingComponent, View view, Button btnOpenPlayStore, ConstraintLayout root, ImageView ivIcon, ProgressBar progressBar, TextView tvAppName, TextView tvInstallStatus, TextView tvMax, TextView tvProgress) {
    super(bindingComponent, view, 0);
    this.btnOpenPlayStore = btnOpenPlayStore;
    this.root = root;
    this.ivIcon = ivIcon;
    this.progressBar = progressBar;
    this.tvAppName = tvAppName;
    this.tvInstallStatus = tvInstallStatus;
    this.tvMax = tvMax;
    this.tvProgress = tvProgress;
  }

}
