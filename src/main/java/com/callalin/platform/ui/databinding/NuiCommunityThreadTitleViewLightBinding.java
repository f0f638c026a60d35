package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.callalin.platform.ui.R;

/**
 * Data binding of the community thread list's title row (back, title, "go to board", and the
 * page counter "current/last" with its previous and next buttons), as the binding compiler
 * writes it for nui_community_thread_title_view_light; NuiCommunityThreadTitleViewLightBindingImpl
 * binds the current page (observed) and the last page.
 */
public abstract class NuiCommunityThreadTitleViewLightBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBackBoard;

  @NonNull
  public final Button btnGoBoard;

  @NonNull
  public final TextView lastPageText;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final LinearLayout pageControllerLayout;

  @NonNull
  public final FrameLayout pageLayout;

  @NonNull
  public final TextView pageText;

  @NonNull
  public final ImageButton previousButton;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected ObservableInt mCurrentPage;

  @Bindable
  protected int mLastPage;

  protected NuiCommunityThreadTitleViewLightBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton btnBackBoard, Button btnGoBoard, TextView lastPageText,
      ImageButton nextButton, LinearLayout pageControllerLayout, FrameLayout pageLayout,
      TextView pageText, ImageButton previousButton, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBackBoard = btnBackBoard;
    this.btnGoBoard = btnGoBoard;
    this.lastPageText = lastPageText;
    this.nextButton = nextButton;
    this.pageControllerLayout = pageControllerLayout;
    this.pageLayout = pageLayout;
    this.pageText = pageText;
    this.previousButton = previousButton;
    this.titleText = titleText;
  }

  public abstract void setCurrentPage(@Nullable ObservableInt currentPage);

  @Nullable
  public ObservableInt getCurrentPage() {
    return mCurrentPage;
  }

  public abstract void setLastPage(int lastPage);

  public int getLastPage() {
    return mLastPage;
  }

  @NonNull
  public static NuiCommunityThreadTitleViewLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NuiCommunityThreadTitleViewLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NuiCommunityThreadTitleViewLightBinding>inflateInternal(inflater, R.layout.nui_community_thread_title_view_light, root, attachToRoot, component);
  }

  @NonNull
  public static NuiCommunityThreadTitleViewLightBinding bind(@NonNull View view) {
    return (NuiCommunityThreadTitleViewLightBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.nui_community_thread_title_view_light);
  }
}
