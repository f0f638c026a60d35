package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callalin.platform.ui.R;

/** Data binding of nui_base_plate_recipe_item: one plate button, its title and its click. */
public abstract class NuiBasePlateRecipeItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView recipeTitle;

  @Bindable
  protected String mTitle;

  @Bindable
  protected View.OnClickListener mOnClickListener;

  protected NuiBasePlateRecipeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView recipeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recipeTitle = recipeTitle;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @NonNull
  public static NuiBasePlateRecipeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<NuiBasePlateRecipeItemBinding>inflateInternal(inflater, R.layout.nui_base_plate_recipe_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
