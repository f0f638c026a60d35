package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callalin.platform.ui.R;

/** Data binding of nui_nexon_open_api_policy: the title bar (included), the agreement switch and its label, a progress bar. */
public abstract class NuiNexonOpenApiPolicyBinding extends ViewDataBinding {
  @NonNull public final Switch agreeSwitch;
  @NonNull public final LinearLayout box;
  @NonNull public final TextView label;
  @NonNull public final ProgressBar progressBar;
  @NonNull public final NuiTopAppBarDataBinding topAppBar;

  protected NuiNexonOpenApiPolicyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Switch agreeSwitch, LinearLayout box, TextView label, ProgressBar progressBar, NuiTopAppBarDataBinding topAppBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeSwitch = agreeSwitch;
    this.box = box;
    this.label = label;
    this.progressBar = progressBar;
    this.topAppBar = topAppBar;
  }

  @NonNull
  public static NuiNexonOpenApiPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<NuiNexonOpenApiPolicyBinding>inflateInternal(inflater, R.layout.nui_nexon_open_api_policy, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
