/*
 * Binds the ranking display layout to typed view references. The inflate overloads build the view
 * tree from R.layout.acb_roulette_widget_ranking_display and pass it to bind. bind looks up the
 * list and the text view by ID and returns a holder for them, or throws an exception naming the
 * first ID it could not find. The root must be a FrameLayout, and both rankingDisplayRoot and
 * getRoot return that same root object.
 */
package com.zenrovel.cashblock.roulette.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrovel.cashblock.roulette.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AcbRouletteWidgetRankingDisplayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rankingDisplayList;

  @NonNull
  public final AppCompatTextView rankingDisplayNull;

  /**
   * Not looked up by ID: bind fills it with the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout rankingDisplayRoot;

  private AcbRouletteWidgetRankingDisplayBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rankingDisplayList, @NonNull AppCompatTextView rankingDisplayNull,
      @NonNull FrameLayout rankingDisplayRoot) {
    this.rootView = rootView;
    this.rankingDisplayList = rankingDisplayList;
    this.rankingDisplayNull = rankingDisplayNull;
    this.rankingDisplayRoot = rankingDisplayRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbRouletteWidgetRankingDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbRouletteWidgetRankingDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters resolve against it, but attaching is
    // left to the next step; if attachToParent is true, parent must not be null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.acb_roulette_widget_ranking_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbRouletteWidgetRankingDisplayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ranking_display_list;
      RecyclerView rankingDisplayList = ViewBindings.findChildViewById(rootView, id);
      if (rankingDisplayList == null) {
        break missingId;
      }

      id = R.id.ranking_display_null;
      AppCompatTextView rankingDisplayNull = ViewBindings.findChildViewById(rootView, id);
      if (rankingDisplayNull == null) {
        break missingId;
      }

      FrameLayout rankingDisplayRoot = (FrameLayout) rootView;

      return new AcbRouletteWidgetRankingDisplayBinding((FrameLayout) rootView, rankingDisplayList,
          rankingDisplayNull, rankingDisplayRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
