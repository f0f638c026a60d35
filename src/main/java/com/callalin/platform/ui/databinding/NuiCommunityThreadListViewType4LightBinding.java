package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.platform.ui.R;

/** Data binding of nui_community_thread_list_view_type4_light: the threads of a page, or the empty notice. */
public abstract class NuiCommunityThreadListViewType4LightBinding extends ViewDataBinding {
  @NonNull public final ImageView emptyThreadIcon;
  @NonNull public final TextView emptyThreadText;
  @NonNull public final RecyclerView threadListRecyclerview;

  @Bindable protected boolean mIsThreadEmpty;

  protected NuiCommunityThreadListViewType4LightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView emptyThreadIcon, TextView emptyThreadText, RecyclerView threadListRecyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyThreadIcon = emptyThreadIcon;
    this.emptyThreadText = emptyThreadText;
    this.threadListRecyclerview = threadListRecyclerview;
  }

  public abstract void setIsThreadEmpty(boolean isThreadEmpty);

  public boolean getIsThreadEmpty() {
    return mIsThreadEmpty;
  }

  @NonNull
  public static NuiCommunityThreadListViewType4LightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<NuiCommunityThreadListViewType4LightBinding>inflateInternal(inflater, R.layout.nui_community_thread_list_view_type4_light, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
