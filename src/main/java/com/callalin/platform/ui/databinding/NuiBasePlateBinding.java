package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.platform.ui.R;

/** Data binding of nui_base_plate: the plate's top app bar (included) over the grid of its recipes. */
public abstract class NuiBasePlateBinding extends ViewDataBinding {
  @NonNull
  public final NuiTopAppBarDataBinding appBar;

  @NonNull
  public final RecyclerView recipeRecycler;

  protected NuiBasePlateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NuiTopAppBarDataBinding appBar, RecyclerView recipeRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.recipeRecycler = recipeRecycler;
  }

  @NonNull
  public static NuiBasePlateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<NuiBasePlateBinding>inflateInternal(inflater, R.layout.nui_base_plate, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NuiBasePlateBinding bind(@NonNull View view) {
    return (NuiBasePlateBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.nui_base_plate);
  }
}
