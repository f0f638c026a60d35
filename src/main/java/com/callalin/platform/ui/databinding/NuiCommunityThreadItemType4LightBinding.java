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
import com.callalin.platform.ui.community.models.NUICommunityThread;

/** Data binding of nui_community_thread_item_type4_light: a thread's title and its author (or board). */
public abstract class NuiCommunityThreadItemType4LightBinding extends ViewDataBinding {
  @NonNull public final TextView threadAuthorText;
  @NonNull public final TextView threadTitle;

  @Bindable protected NUICommunityThread mThread;
  @Bindable protected String mThreadAuthor;

  protected NuiCommunityThreadItemType4LightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView threadAuthorText, TextView threadTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.threadAuthorText = threadAuthorText;
    this.threadTitle = threadTitle;
  }

  public abstract void setThread(@Nullable NUICommunityThread thread);
  public abstract void setThreadAuthor(@Nullable String threadAuthor);

  @Nullable
  public NUICommunityThread getThread() {
    return mThread;
  }

  @Nullable
  public String getThreadAuthor() {
    return mThreadAuthor;
  }

  @NonNull
  public static NuiCommunityThreadItemType4LightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<NuiCommunityThreadItemType4LightBinding>inflateInternal(inflater, R.layout.nui_community_thread_item_type4_light, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
