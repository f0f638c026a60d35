/*
 * Holds typed references to the views of the acb_roulette_activity_setting_main layout, whose root
 * is a LinearLayout. Callers either use an inflate overload, which builds the layout and hands its
 * root to bind, or call bind directly on a view tree built elsewhere. bind looks up fifteen views
 * by id in a fixed order. Only when every lookup succeeds does it pass them all to the private
 * constructor; otherwise it throws, naming the first id that failed. All fields are final, so a
 * binding keeps the views it found at bind time.
 */
package com.zenrovel.cashblock.roulette.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;

import com.zenrovel.cashblock.library.widget.xheader.XHeaderView;
import com.zenrovel.cashblock.roulette.R;
import com.zenrovel.cashblock.unit.adcash.view.BannerAdView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AcbRouletteActivitySettingMainBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and exposed only through getRoot, which returns it with the
   * narrower LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is set once by the constructor to a view found under rootView. None can be
   * null, because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final BannerAdView bannerLinearView;

  @NonNull
  public final AppCompatTextView configAlliance;

  @NonNull
  public final LinearLayoutCompat configAppInfoContainer;

  @NonNull
  public final AppCompatTextView configContact;

  @NonNull
  public final LinearLayoutCompat configCsContainer;

  @NonNull
  public final LinearLayoutCompat configEtcContainer;

  @NonNull
  public final LinearLayoutCompat configEventContainer;

  @NonNull
  public final AppCompatTextView configMissionAttendance;

  @NonNull
  public final AppCompatTextView configNotice;

  @NonNull
  public final LinearLayoutCompat configNotificationContainer;

  /**
   * Only the reference is held here; this class attaches no listener to the switch and sets no
   * checked state.
   */
  @NonNull
  public final SwitchCompat configNotificationStatus;

  @NonNull
  public final AppCompatTextView configSdkVersion;

  @NonNull
  public final RelativeLayout configSdkVersionWrap;

  @NonNull
  public final AppCompatTextView configTerms;

  @NonNull
  public final XHeaderView headerView;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor just stores references.
   */
  private AcbRouletteActivitySettingMainBinding(@NonNull LinearLayout rootView,
      @NonNull BannerAdView bannerLinearView, @NonNull AppCompatTextView configAlliance,
      @NonNull LinearLayoutCompat configAppInfoContainer, @NonNull AppCompatTextView configContact,
      @NonNull LinearLayoutCompat configCsContainer,
      @NonNull LinearLayoutCompat configEtcContainer,
      @NonNull LinearLayoutCompat configEventContainer,
      @NonNull AppCompatTextView configMissionAttendance,
      @NonNull AppCompatTextView configNotice,
      @NonNull LinearLayoutCompat configNotificationContainer,
      @NonNull SwitchCompat configNotificationStatus, @NonNull AppCompatTextView configSdkVersion,
      @NonNull RelativeLayout configSdkVersionWrap, @NonNull AppCompatTextView configTerms,
      @NonNull XHeaderView headerView) {
    this.rootView = rootView;
    this.bannerLinearView = bannerLinearView;
    this.configAlliance = configAlliance;
    this.configAppInfoContainer = configAppInfoContainer;
    this.configContact = configContact;
    this.configCsContainer = configCsContainer;
    this.configEtcContainer = configEtcContainer;
    this.configEventContainer = configEventContainer;
    this.configMissionAttendance = configMissionAttendance;
    this.configNotice = configNotice;
    this.configNotificationContainer = configNotificationContainer;
    this.configNotificationStatus = configNotificationStatus;
    this.configSdkVersion = configSdkVersion;
    this.configSdkVersionWrap = configSdkVersionWrap;
    this.configTerms = configTerms;
    this.headerView = headerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not resolved against any container, and
   * nothing is attached.
   */
  @NonNull
  public static AcbRouletteActivitySettingMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbRouletteActivitySettingMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from the parent's type, while attaching stays under this method's control.
    View root = inflater.inflate(R.layout.acb_roulette_activity_setting_main, parent, false);
    // Attaching happens before bind, so the root is already in parent if bind then throws. parent
    // must be non-null whenever attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that holds these ids, not only one built by inflate. A view found with the
   * right id but of another class fails with ClassCastException at its assignment, not with the
   * missing-view error.
   */
  @NonNull
  public static AcbRouletteActivitySettingMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labeled block lets every failed lookup jump to the same error path. id is assigned
    // before each lookup, so after a break it still names the view that failed.
    missingId: {
      // Example: if config_contact is absent, the first three lookups succeed and id holds
      // R.id.config_contact at the break. The message then ends with a resource name of the form
      // package:id/config_contact.
      id = R.id.banner_linear_view;
      BannerAdView bannerLinearView = ViewBindings.findChildViewById(rootView, id);
      if (bannerLinearView == null) {
        break missingId;
      }

      id = R.id.config_alliance;
      AppCompatTextView configAlliance = ViewBindings.findChildViewById(rootView, id);
      if (configAlliance == null) {
        break missingId;
      }

      id = R.id.config_app_info_container;
      LinearLayoutCompat configAppInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (configAppInfoContainer == null) {
        break missingId;
      }

      id = R.id.config_contact;
      AppCompatTextView configContact = ViewBindings.findChildViewById(rootView, id);
      if (configContact == null) {
        break missingId;
      }

      id = R.id.config_cs_container;
      LinearLayoutCompat configCsContainer = ViewBindings.findChildViewById(rootView, id);
      if (configCsContainer == null) {
        break missingId;
      }

      id = R.id.config_etc_container;
      LinearLayoutCompat configEtcContainer = ViewBindings.findChildViewById(rootView, id);
      if (configEtcContainer == null) {
        break missingId;
      }

      id = R.id.config_event_container;
      LinearLayoutCompat configEventContainer = ViewBindings.findChildViewById(rootView, id);
      if (configEventContainer == null) {
        break missingId;
      }

      id = R.id.config_mission_attendance;
      AppCompatTextView configMissionAttendance = ViewBindings.findChildViewById(rootView, id);
      if (configMissionAttendance == null) {
        break missingId;
      }

      id = R.id.config_notice;
      AppCompatTextView configNotice = ViewBindings.findChildViewById(rootView, id);
      if (configNotice == null) {
        break missingId;
      }

      id = R.id.config_notification_container;
      LinearLayoutCompat configNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (configNotificationContainer == null) {
        break missingId;
      }

      id = R.id.config_notification_status;
      SwitchCompat configNotificationStatus = ViewBindings.findChildViewById(rootView, id);
      if (configNotificationStatus == null) {
        break missingId;
      }

      id = R.id.config_sdk_version;
      AppCompatTextView configSdkVersion = ViewBindings.findChildViewById(rootView, id);
      if (configSdkVersion == null) {
        break missingId;
      }

      id = R.id.config_sdk_version_wrap;
      RelativeLayout configSdkVersionWrap = ViewBindings.findChildViewById(rootView, id);
      if (configSdkVersionWrap == null) {
        break missingId;
      }

      id = R.id.config_terms;
      AppCompatTextView configTerms = ViewBindings.findChildViewById(rootView, id);
      if (configTerms == null) {
        break missingId;
      }

      // The header is looked up last, so a layout missing both the banner and the header reports
      // only the banner.
      id = R.id.header_view;
      XHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned views. rootView must be a LinearLayout, or
      // this cast throws ClassCastException.
      return new AcbRouletteActivitySettingMainBinding((LinearLayout) rootView, bannerLinearView,
          configAlliance, configAppInfoContainer, configContact, configCsContainer,
          configEtcContainer, configEventContainer, configMissionAttendance, configNotice,
          configNotificationContainer, configNotificationStatus, configSdkVersion,
          configSdkVersionWrap, configTerms, headerView);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces at binding time, not later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
