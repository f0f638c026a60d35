/*
 * Binds one offer-wall category row, acb_ofw_item_offerwall_category, exposing its arrow image,
 * its title text and the row container. inflate creates the row and passes its root to bind. bind
 * looks up the arrow and the title by id and throws a NullPointerException naming the first one
 * missing. The container field is simply the root view cast to LinearLayoutCompat.
 */
package com.zenrovel.cashblock.offerwall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.zenrovel.cashblock.offerwall.R;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;

public final class AcbOfwItemOfferwallCategoryBinding implements ww7 {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView categoryFoldingArrow;

  @NonNull
  public final AppCompatTextView categoryTitle;

  /**
   * Same object as rootView, so code using either reference acts on one view.
   */
  @NonNull
  public final LinearLayoutCompat listItemCategoryContainer;

  private AcbOfwItemOfferwallCategoryBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView categoryFoldingArrow, @NonNull AppCompatTextView categoryTitle,
      @NonNull LinearLayoutCompat listItemCategoryContainer) {
    this.rootView = rootView;
    this.categoryFoldingArrow = categoryFoldingArrow;
    this.categoryTitle = categoryTitle;
    this.listItemCategoryContainer = listItemCategoryContainer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbOfwItemOfferwallCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbOfwItemOfferwallCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the row root is returned; a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.acb_ofw_item_offerwall_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbOfwItemOfferwallCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.category_folding_arrow;
      AppCompatImageView categoryFoldingArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (categoryFoldingArrow == null) {
        break missingId;
      }

      id = R.id.category_title;
      AppCompatTextView categoryTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      // There is no lookup for the container because it is the root itself, so a root that is not
      // a LinearLayoutCompat throws ClassCastException here rather than the missing-view error.
      LinearLayoutCompat listItemCategoryContainer = (LinearLayoutCompat) rootView;

      return new AcbOfwItemOfferwallCategoryBinding((LinearLayoutCompat) rootView,
          categoryFoldingArrow, categoryTitle, listItemCategoryContainer);
    }
    // Reached only after a break; id then holds category_folding_arrow or category_title,
    // whichever was missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
