/*
 * Holds the children of the light type-6 home layout: a coordinator and nested scroll, a banner
 * area with a ViewPager2 main pager, an indicator row with left and right images, four sub-banner
 * images with their grid, a show-all button area, and a thread area with header, RecyclerView and
 * empty-state icon and text. inflate creates the tree and passes the root to bind, which resolves
 * twenty-two children by id in a fixed order. bind builds the holder only if every one is present.
 * A single missing id aborts with a NullPointerException naming it, so bind never returns a partly
 * bound screen.
 */
package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.callalin.platform.ui.R;
import com.callalin.platform.ui.community.NUICommunityHomeType6View;

public final class NuiCommunityHomeType6ViewLightBinding implements ViewBinding {
  @NonNull
  private final NUICommunityHomeType6View rootView;

  /**
   * Fields follow the layout ids: bannerArea maps R.id.bannerArea, while the others map snake_case
   * ids such as btn_show_all_area; threadRecyclerView comes from thread_recyclerView.
   */
  @NonNull
  public final ConstraintLayout bannerArea;

  /**
   * btnShowAllArea, its image and its text are three independent lookups, so the image and text
   * must carry their own ids rather than being reached through the area.
   */
  @NonNull
  public final LinearLayout btnShowAllArea;

  @NonNull
  public final ImageView btnShowAllImg;

  @NonNull
  public final TextView btnShowAllTxt;

  @NonNull
  public final ImageView btnShowLeftImg;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * emptyThread, emptyThreadIcon and emptyThreadText are required just like threadRecyclerView, so
   * the layout must declare both the list and its empty state.
   */
  @NonNull
  public final LinearLayout emptyThread;

  @NonNull
  public final ImageView emptyThreadIcon;

  @NonNull
  public final TextView emptyThreadText;

  @NonNull
  public final LinearLayout indicator;

  @NonNull
  public final ImageView leftIndicator;

  /**
   * This is a ViewPager2, unlike the ViewPager used by the full-banner binding; a different pager
   * class under this id fails the lookup's assignment with ClassCastException.
   */
  @NonNull
  public final ViewPager2 mainBannerPager;

  @NonNull
  public final ImageView rightIndicator;

  @NonNull
  public final NestedScrollView scroll;

  /**
   * The four sub-banner images are bound one by one, each by its own id; subBannerView is a
   * separate GridLayout lookup.
   */
  @NonNull
  public final ImageView subBanner0;

  @NonNull
  public final ImageView subBanner1;

  @NonNull
  public final ImageView subBanner2;

  @NonNull
  public final ImageView subBanner3;

  @NonNull
  public final GridLayout subBannerView;

  @NonNull
  public final FrameLayout threadArea;

  @NonNull
  public final ConstraintLayout threadHeaderArea;

  @NonNull
  public final RecyclerView threadRecyclerView;

  /**
   * Private: instances come only from bind, which has already checked every argument, so the
   * constructor copies the twenty-three references without checks.
   */
  private NuiCommunityHomeType6ViewLightBinding(@NonNull NUICommunityHomeType6View rootView,
      @NonNull ConstraintLayout bannerArea, @NonNull LinearLayout btnShowAllArea,
      @NonNull ImageView btnShowAllImg, @NonNull TextView btnShowAllTxt,
      @NonNull ImageView btnShowLeftImg, @NonNull CoordinatorLayout coordinator,
      @NonNull LinearLayout emptyThread, @NonNull ImageView emptyThreadIcon,
      @NonNull TextView emptyThreadText, @NonNull LinearLayout indicator,
      @NonNull ImageView leftIndicator, @NonNull ViewPager2 mainBannerPager,
      @NonNull ImageView rightIndicator, @NonNull NestedScrollView scroll,
      @NonNull ImageView subBanner0, @NonNull ImageView subBanner1, @NonNull ImageView subBanner2,
      @NonNull ImageView subBanner3, @NonNull GridLayout subBannerView,
      @NonNull FrameLayout threadArea, @NonNull ConstraintLayout threadHeaderArea,
      @NonNull RecyclerView threadRecyclerView) {
    this.rootView = rootView;
    this.bannerArea = bannerArea;
    this.btnShowAllArea = btnShowAllArea;
    this.btnShowAllImg = btnShowAllImg;
    this.btnShowAllTxt = btnShowAllTxt;
    this.btnShowLeftImg = btnShowLeftImg;
    this.coordinator = coordinator;
    this.emptyThread = emptyThread;
    this.emptyThreadIcon = emptyThreadIcon;
    this.emptyThreadText = emptyThreadText;
    this.indicator = indicator;
    this.leftIndicator = leftIndicator;
    this.mainBannerPager = mainBannerPager;
    this.rightIndicator = rightIndicator;
    this.scroll = scroll;
    this.subBanner0 = subBanner0;
    this.subBanner1 = subBanner1;
    this.subBanner2 = subBanner2;
    this.subBanner3 = subBanner3;
    this.subBannerView = subBannerView;
    this.threadArea = threadArea;
    this.threadHeaderArea = threadHeaderArea;
    this.threadRecyclerView = threadRecyclerView;
  }

  @Override
  @NonNull
  public NUICommunityHomeType6View getRoot() {
    return rootView;
  }

  @NonNull
  public static NuiCommunityHomeType6ViewLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NuiCommunityHomeType6ViewLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout root, which bind requires; the
    // root is attached afterwards, and a null parent with attachToParent true throws from addView.
    View root = inflater.inflate(R.layout.nui_community_home_type6_view_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NuiCommunityHomeType6ViewLightBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the same order as the fields, and each assigns id first, so a break reports
    // the earliest absent child. For example, if only scroll and thread_area are missing, the
    // message names scroll, which is checked fourteenth, while thread_area is twentieth.
    missingId: {
      id = R.id.bannerArea;
      // findChildViewById searches beneath rootView and returns null when the id is not found,
      // which sends control to the break.
      ConstraintLayout bannerArea = ViewBindings.findChildViewById(rootView, id);
      if (bannerArea == null) {
        break missingId;
      }

      id = R.id.btn_show_all_area;
      LinearLayout btnShowAllArea = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAllArea == null) {
        break missingId;
      }

      id = R.id.btn_show_all_img;
      ImageView btnShowAllImg = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAllImg == null) {
        break missingId;
      }

      id = R.id.btn_show_all_txt;
      TextView btnShowAllTxt = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAllTxt == null) {
        break missingId;
      }

      id = R.id.btn_show_left_img;
      ImageView btnShowLeftImg = ViewBindings.findChildViewById(rootView, id);
      if (btnShowLeftImg == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.empty_thread;
      LinearLayout emptyThread = ViewBindings.findChildViewById(rootView, id);
      if (emptyThread == null) {
        break missingId;
      }

      id = R.id.empty_thread_icon;
      ImageView emptyThreadIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyThreadIcon == null) {
        break missingId;
      }

      id = R.id.empty_thread_text;
      TextView emptyThreadText = ViewBindings.findChildViewById(rootView, id);
      if (emptyThreadText == null) {
        break missingId;
      }

      id = R.id.indicator;
      LinearLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.left_indicator;
      ImageView leftIndicator = ViewBindings.findChildViewById(rootView, id);
      if (leftIndicator == null) {
        break missingId;
      }

      id = R.id.main_banner_pager;
      ViewPager2 mainBannerPager = ViewBindings.findChildViewById(rootView, id);
      if (mainBannerPager == null) {
        break missingId;
      }

      id = R.id.right_indicator;
      ImageView rightIndicator = ViewBindings.findChildViewById(rootView, id);
      if (rightIndicator == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.sub_banner0;
      ImageView subBanner0 = ViewBindings.findChildViewById(rootView, id);
      if (subBanner0 == null) {
        break missingId;
      }

      id = R.id.sub_banner1;
      ImageView subBanner1 = ViewBindings.findChildViewById(rootView, id);
      if (subBanner1 == null) {
        break missingId;
      }

      id = R.id.sub_banner2;
      ImageView subBanner2 = ViewBindings.findChildViewById(rootView, id);
      if (subBanner2 == null) {
        break missingId;
      }

      id = R.id.sub_banner3;
      ImageView subBanner3 = ViewBindings.findChildViewById(rootView, id);
      if (subBanner3 == null) {
        break missingId;
      }

      id = R.id.sub_banner_view;
      GridLayout subBannerView = ViewBindings.findChildViewById(rootView, id);
      if (subBannerView == null) {
        break missingId;
      }

      id = R.id.thread_area;
      FrameLayout threadArea = ViewBindings.findChildViewById(rootView, id);
      if (threadArea == null) {
        break missingId;
      }

      id = R.id.thread_header_area;
      ConstraintLayout threadHeaderArea = ViewBindings.findChildViewById(rootView, id);
      if (threadHeaderArea == null) {
        break missingId;
      }

      id = R.id.thread_recyclerView;
      RecyclerView threadRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (threadRecyclerView == null) {
        break missingId;
      }

      // Every child is now non-null, and the root cast happens last. A layout whose children all
      // exist but whose root is another class therefore fails here with ClassCastException instead
      // of the missing-id message.
      return new NuiCommunityHomeType6ViewLightBinding((NUICommunityHomeType6View) rootView,
          bannerArea, btnShowAllArea, btnShowAllImg, btnShowAllTxt, btnShowLeftImg, coordinator,
          emptyThread, emptyThreadIcon, emptyThreadText, indicator, leftIndicator, mainBannerPager,
          rightIndicator, scroll, subBanner0, subBanner1, subBanner2, subBanner3, subBannerView,
          threadArea, threadHeaderArea, threadRecyclerView);
    }
    // getResourceName gives the package-qualified name of the failing id, so the message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
