/*
 * Binds the acb_roulette_item_attendance_reward layout, a LinearLayoutCompat root holding an
 * image, an inner LinearLayoutCompat, two text views and a plain View. inflate creates the tree,
 * optionally attaches it, then calls bind. bind searches for the five ids in a fixed order and
 * constructs the binding only when every one is found; otherwise it throws, naming the first
 * missing id. Because both inflate overloads and bind are static, a caller can bind a freshly
 * inflated item or one passed in from elsewhere.
 */
package com.zenrovel.cashblock.roulette.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.zenrovel.cashblock.roulette.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AcbRouletteItemAttendanceRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView listItemAttendanceItemCheck;

  /**
   * A LinearLayoutCompat found under the root, held separately from the root that getRoot returns.
   */
  @NonNull
  public final LinearLayoutCompat listItemAttendanceItemContainer;

  @NonNull
  public final AppCompatTextView listItemAttendanceItemDay;

  /**
   * Typed as plain View, so only View methods are available without a cast. Any view class with
   * this id satisfies the lookup.
   */
  @NonNull
  public final View listItemAttendanceItemDivider;

  @NonNull
  public final AppCompatTextView listItemAttendanceItemReward;

  /**
   * Private, so instances come only from bind after every view has been found; it only stores
   * references.
   */
  private AcbRouletteItemAttendanceRewardBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView listItemAttendanceItemCheck,
      @NonNull LinearLayoutCompat listItemAttendanceItemContainer,
      @NonNull AppCompatTextView listItemAttendanceItemDay, @NonNull View listItemAttendanceItemDivider,
      @NonNull AppCompatTextView listItemAttendanceItemReward) {
    this.rootView = rootView;
    this.listItemAttendanceItemCheck = listItemAttendanceItemCheck;
    this.listItemAttendanceItemContainer = listItemAttendanceItemContainer;
    this.listItemAttendanceItemDay = listItemAttendanceItemDay;
    this.listItemAttendanceItemDivider = listItemAttendanceItemDivider;
    this.listItemAttendanceItemReward = listItemAttendanceItemReward;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbRouletteItemAttendanceRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are ignored and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbRouletteItemAttendanceRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attaching comes next and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.acb_roulette_item_attendance_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbRouletteItemAttendanceRewardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is assigned before each lookup. Example: if list_item_attendance_item_day is missing,
    // check and container are found, the break leaves id at the day id, and divider and reward are
    // never searched.
    missingId: {
      id = R.id.list_item_attendance_item_check;
      AppCompatImageView listItemAttendanceItemCheck = ViewBindings.findChildViewById(rootView, id);
      if (listItemAttendanceItemCheck == null) {
        break missingId;
      }

      id = R.id.list_item_attendance_item_container;
      LinearLayoutCompat listItemAttendanceItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (listItemAttendanceItemContainer == null) {
        break missingId;
      }

      id = R.id.list_item_attendance_item_day;
      AppCompatTextView listItemAttendanceItemDay = ViewBindings.findChildViewById(rootView, id);
      if (listItemAttendanceItemDay == null) {
        break missingId;
      }

      id = R.id.list_item_attendance_item_divider;
      // Because the declared type is View, this lookup can fail only when the id is absent, never
      // because of the view's class.
      View listItemAttendanceItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (listItemAttendanceItemDivider == null) {
        break missingId;
      }

      id = R.id.list_item_attendance_item_reward;
      AppCompatTextView listItemAttendanceItemReward = ViewBindings.findChildViewById(rootView, id);
      if (listItemAttendanceItemReward == null) {
        break missingId;
      }

      // Reached only when all five views exist. rootView must be a LinearLayoutCompat, or this
      // cast throws ClassCastException.
      return new AcbRouletteItemAttendanceRewardBinding((LinearLayoutCompat) rootView,
          listItemAttendanceItemCheck, listItemAttendanceItemContainer, listItemAttendanceItemDay,
          listItemAttendanceItemDivider, listItemAttendanceItemReward);
    }
    // Turns the numeric id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
