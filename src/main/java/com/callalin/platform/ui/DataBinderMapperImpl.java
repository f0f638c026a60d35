/*
 * Maps Android layout resources in this module to the data binding classes that wrap their
 * inflated views. A layout resource id is first turned into a small local number through a sparse
 * table, and that number picks a switch case. The case checks the root view's tag string and
 * builds the matching binding class. Two nested holder classes cover the reverse lookups: one maps
 * tag strings back to layout resource ids, and the other maps binding variable ids to their names.
 * All tables are filled once in static initializers and only read afterwards, so each layout must
 * be entered consistently in every table and in the switch.
 */
package com.callalin.platform.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalin.platform.ui.databinding.NuiAccountMenuChangeBindingImpl;
import com.callalin.platform.ui.databinding.NuiAccountMenuGamaniaBindingImpl;
import com.callalin.platform.ui.databinding.NuiAccountMenuInitialBindingImpl;
import com.callalin.platform.ui.databinding.NuiArenaAccountEmailVerificationViewBindingImpl;
import com.callalin.platform.ui.databinding.NuiArenaAccountMigrationCompletionViewBindingImpl;
import com.callalin.platform.ui.databinding.NuiArenaAccountMigrationNoticeViewBindingImpl;
import com.callalin.platform.ui.databinding.NuiArenaAccountSignUpViewBindingImpl;
import com.callalin.platform.ui.databinding.NuiBasePlateBindingImpl;
import com.callalin.platform.ui.databinding.NuiBasePlateRecipeItemBindingImpl;
import com.callalin.platform.ui.databinding.NuiBatchNoticeBindingImpl;
import com.callalin.platform.ui.databinding.NuiBatchNoticeLightBindingImpl;
import com.callalin.platform.ui.databinding.NuiCommonInputTextViewBindingImpl;
import com.callalin.platform.ui.databinding.NuiCommonWebBindingImpl;
import com.callalin.platform.ui.databinding.NuiCommunityBannerItemLightBindingImpl;
import com.callalin.platform.ui.databinding.NuiCommunityHomeType4ViewLightBindingImpl;
import com.callalin.platform.ui.databinding.NuiCommunityMainBannerViewLightBindingImpl;
import com.callalin.platform.ui.databinding.NuiCommunitySubBannerViewLightBindingImpl;
import com.callalin.platform.ui.databinding.NuiCommunityThreadItemType4LightBindingImpl;
import com.callalin.platform.ui.databinding.NuiCommunityThreadListViewType4LightBindingImpl;
import com.callalin.platform.ui.databinding.NuiCommunityThreadTitleViewLightBindingImpl;
import com.callalin.platform.ui.databinding.NuiHorizontalDividerDataBindingImpl;
import com.callalin.platform.ui.databinding.NuiLoginSelectViewLightBindingImpl;
import com.callalin.platform.ui.databinding.NuiNexonOpenApiPolicyBindingImpl;
import com.callalin.platform.ui.databinding.NuiPrimaryPlatformSelectionViewBindingImpl;
import com.callalin.platform.ui.databinding.NuiSimpleListHeaderItemBindingImpl;
import com.callalin.platform.ui.databinding.NuiSimpleRecyclerItemBindingImpl;
import com.callalin.platform.ui.databinding.NuiSimpleRecyclerViewBindingImpl;
import com.callalin.platform.ui.databinding.NuiStoreMultiQuantityPaymentCautionViewBindingImpl;
import com.callalin.platform.ui.databinding.NuiStoreMultiQuantitySelectionViewBindingImpl;
import com.callalin.platform.ui.databinding.NuiTopAppBarDataBindingImpl;
import com.callalin.platform.ui.databinding.NuiTurnstileWebviewContainerBindingImpl;
import com.callalin.platform.ui.databinding.NuiUserConsentListViewBindingImpl;
import com.callalin.platform.ui.databinding.NuiUserConsentListViewItemBindingImpl;
import com.callalin.platform.ui.databinding.NuiUserConsentViewBindingImpl;
import com.callalin.platform.ui.databinding.NuiWebToolbarBindingImpl;
import com.callalin.platform.ui.databinding.NxpLoginHistoryAlertViewBindingImpl;
import com.callalin.platform.ui.databinding.NxpLoginHistoryDataRowBindingImpl;
import com.callalin.platform.ui.databinding.NxpLoginHistoryEmptyRowBindingImpl;
import com.callalin.platform.ui.databinding.NxpLoginHistoryFooterRowBindingImpl;
import com.callalin.platform.ui.databinding.NxpLoginHistoryHeaderRowBindingImpl;
import com.callalin.platform.ui.databinding.NxpLoginHistoryListViewBindingImpl;
import com.callalin.platform.ui.databinding.NxpLoginHistoryViewBindingImpl;
import com.callalin.platform.ui.databinding.NxpUserInfoViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper that the data binding library calls to turn a layout id plus inflated view into a binding
 * object, and to answer tag and variable-name lookups. All of its state is static and read-only
 * after class initialization, so one instance is as good as another.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local layout numbers run from 1 to 43 without gaps or repeats. Zero is deliberately
   * unused, because getDataBinder reads a 0 from the sparse lookup as "layout not handled here". A
   * new layout needs a new positive number that no other constant uses.
   */
  private static final int LAYOUT_NUIACCOUNTMENUCHANGE = 1;

  private static final int LAYOUT_NUIACCOUNTMENUGAMANIA = 2;

  private static final int LAYOUT_NUIACCOUNTMENUINITIAL = 3;

  private static final int LAYOUT_NUIARENAACCOUNTEMAILVERIFICATIONVIEW = 4;

  private static final int LAYOUT_NUIARENAACCOUNTMIGRATIONCOMPLETIONVIEW = 5;

  private static final int LAYOUT_NUIARENAACCOUNTMIGRATIONNOTICEVIEW = 6;

  private static final int LAYOUT_NUIARENAACCOUNTSIGNUPVIEW = 7;

  private static final int LAYOUT_NUIBASEPLATE = 8;

  private static final int LAYOUT_NUIBASEPLATERECIPEITEM = 9;

  private static final int LAYOUT_NUIBATCHNOTICE = 10;

  private static final int LAYOUT_NUIBATCHNOTICELIGHT = 11;

  private static final int LAYOUT_NUICOMMONINPUTTEXTVIEW = 12;

  private static final int LAYOUT_NUICOMMONWEB = 13;

  private static final int LAYOUT_NUICOMMUNITYBANNERITEMLIGHT = 14;

  private static final int LAYOUT_NUICOMMUNITYHOMETYPE4VIEWLIGHT = 15;

  private static final int LAYOUT_NUICOMMUNITYMAINBANNERVIEWLIGHT = 16;

  private static final int LAYOUT_NUICOMMUNITYSUBBANNERVIEWLIGHT = 17;

  private static final int LAYOUT_NUICOMMUNITYTHREADITEMTYPE4LIGHT = 18;

  private static final int LAYOUT_NUICOMMUNITYTHREADLISTVIEWTYPE4LIGHT = 19;

  private static final int LAYOUT_NUICOMMUNITYTHREADTITLEVIEWLIGHT = 20;

  /**
   * Each constant is used in exactly two places: its put into INTERNAL_LAYOUT_ID_LOOKUP and its
   * case label in getDataBinder. A typo in either place sends that layout to the wrong binding
   * class or makes it return null.
   */
  private static final int LAYOUT_NUIHORIZONTALDIVIDERDATA = 21;

  private static final int LAYOUT_NUILOGINSELECTVIEWLIGHT = 22;

  private static final int LAYOUT_NUINEXONOPENAPIPOLICY = 23;

  private static final int LAYOUT_NUIPRIMARYPLATFORMSELECTIONVIEW = 24;

  private static final int LAYOUT_NUISIMPLELISTHEADERITEM = 25;

  private static final int LAYOUT_NUISIMPLERECYCLERITEM = 26;

  private static final int LAYOUT_NUISIMPLERECYCLERVIEW = 27;

  private static final int LAYOUT_NUISTOREMULTIQUANTITYPAYMENTCAUTIONVIEW = 28;

  private static final int LAYOUT_NUISTOREMULTIQUANTITYSELECTIONVIEW = 29;

  private static final int LAYOUT_NUITOPAPPBARDATA = 30;

  private static final int LAYOUT_NUITURNSTILEWEBVIEWCONTAINER = 31;

  private static final int LAYOUT_NUIUSERCONSENTLISTVIEW = 32;

  private static final int LAYOUT_NUIUSERCONSENTLISTVIEWITEM = 33;

  private static final int LAYOUT_NUIUSERCONSENTVIEW = 34;

  private static final int LAYOUT_NUIWEBTOOLBAR = 35;

  private static final int LAYOUT_NXPLOGINHISTORYALERTVIEW = 36;

  private static final int LAYOUT_NXPLOGINHISTORYDATAROW = 37;

  private static final int LAYOUT_NXPLOGINHISTORYEMPTYROW = 38;

  private static final int LAYOUT_NXPLOGINHISTORYFOOTERROW = 39;

  private static final int LAYOUT_NXPLOGINHISTORYHEADERROW = 40;

  private static final int LAYOUT_NXPLOGINHISTORYLISTVIEW = 41;

  private static final int LAYOUT_NXPLOGINHISTORYVIEW = 42;

  /**
   * Highest local number; it equals the count of handled layouts, which is also the initial
   * capacity given to INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys.
   */
  private static final int LAYOUT_NXPUSERINFOVIEW = 43;

  /**
   * Translates an R.layout resource id, which is a large arbitrary int, into the small local
   * number used by the switch. SparseIntArray.get returns 0 for an absent key, which is why no
   * local constant is 0. The capacity of 43 matches the number of puts below, so filling the table
   * does not grow it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(43);

  static {
    // Filled once when the class is initialized, before any method can read it. If a layout is
    // left out here, getDataBinder returns null for it even though its switch case exists. If two
    // resource ids were mapped to the same constant, both would end up in one case and be held to
    // one tag string.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_account_menu_change, LAYOUT_NUIACCOUNTMENUCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_account_menu_gamania, LAYOUT_NUIACCOUNTMENUGAMANIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_account_menu_initial, LAYOUT_NUIACCOUNTMENUINITIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_arena_account_email_verification_view, LAYOUT_NUIARENAACCOUNTEMAILVERIFICATIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_arena_account_migration_completion_view, LAYOUT_NUIARENAACCOUNTMIGRATIONCOMPLETIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_arena_account_migration_notice_view, LAYOUT_NUIARENAACCOUNTMIGRATIONNOTICEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_arena_account_sign_up_view, LAYOUT_NUIARENAACCOUNTSIGNUPVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_base_plate, LAYOUT_NUIBASEPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_base_plate_recipe_item, LAYOUT_NUIBASEPLATERECIPEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_batch_notice, LAYOUT_NUIBATCHNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_batch_notice_light, LAYOUT_NUIBATCHNOTICELIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_common_input_text_view, LAYOUT_NUICOMMONINPUTTEXTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_common_web, LAYOUT_NUICOMMONWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_community_banner_item_light, LAYOUT_NUICOMMUNITYBANNERITEMLIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_community_home_type4_view_light, LAYOUT_NUICOMMUNITYHOMETYPE4VIEWLIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_community_main_banner_view_light, LAYOUT_NUICOMMUNITYMAINBANNERVIEWLIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_community_sub_banner_view_light, LAYOUT_NUICOMMUNITYSUBBANNERVIEWLIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_community_thread_item_type4_light, LAYOUT_NUICOMMUNITYTHREADITEMTYPE4LIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_community_thread_list_view_type4_light, LAYOUT_NUICOMMUNITYTHREADLISTVIEWTYPE4LIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_community_thread_title_view_light, LAYOUT_NUICOMMUNITYTHREADTITLEVIEWLIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_horizontal_divider_data, LAYOUT_NUIHORIZONTALDIVIDERDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_login_select_view_light, LAYOUT_NUILOGINSELECTVIEWLIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_nexon_open_api_policy, LAYOUT_NUINEXONOPENAPIPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_primary_platform_selection_view, LAYOUT_NUIPRIMARYPLATFORMSELECTIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_simple_list_header_item, LAYOUT_NUISIMPLELISTHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_simple_recycler_item, LAYOUT_NUISIMPLERECYCLERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_simple_recycler_view, LAYOUT_NUISIMPLERECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_store_multi_quantity_payment_caution_view, LAYOUT_NUISTOREMULTIQUANTITYPAYMENTCAUTIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_store_multi_quantity_selection_view, LAYOUT_NUISTOREMULTIQUANTITYSELECTIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_top_app_bar_data, LAYOUT_NUITOPAPPBARDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_turnstile_webview_container, LAYOUT_NUITURNSTILEWEBVIEWCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_user_consent_list_view, LAYOUT_NUIUSERCONSENTLISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_user_consent_list_view_item, LAYOUT_NUIUSERCONSENTLISTVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_user_consent_view, LAYOUT_NUIUSERCONSENTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_web_toolbar, LAYOUT_NUIWEBTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nxp_login_history_alert_view, LAYOUT_NXPLOGINHISTORYALERTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nxp_login_history_data_row, LAYOUT_NXPLOGINHISTORYDATAROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nxp_login_history_empty_row, LAYOUT_NXPLOGINHISTORYEMPTYROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nxp_login_history_footer_row, LAYOUT_NXPLOGINHISTORYFOOTERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nxp_login_history_header_row, LAYOUT_NXPLOGINHISTORYHEADERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nxp_login_history_list_view, LAYOUT_NXPLOGINHISTORYLISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nxp_login_history_view, LAYOUT_NXPLOGINHISTORYVIEW);
    // Last of the 43 entries; the order of puts has no effect on lookups, since the table is keyed
    // by resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nxp_user_info_view, LAYOUT_NXPUSERINFOVIEW);
  }

  /**
   * Reports the other mappers this one depends on. The data binding library combines these so that
   * layouts or variable ids unknown here can be resolved by the dependency instead.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for exactly one element, because only one dependency is added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The dependency is the mapper from the androidx base adapters library. A new instance is
    // built on every call, so callers should not expect the same object each time.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a binding variable id into its name through InnerBrLookup. For example, id 16 returns
   * "loginHistory" and id 0 returns "_all". An id outside 0..33 yields null, because
   * SparseArray.get returns null for missing keys.
   */
  @Override
  public String convertBrIdToString(int id) {
    return InnerBrLookup.sKeys.get(id);
  }

  /**
   * Builds the binding object for a single root view. The caller supplies the layout resource id
   * that was inflated, and the view's tag must carry the matching "layout/<name>_0" string. The
   * result is null when the layout is not one of the 43 handled here. A mismatched or missing tag
   * throws instead of returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id yields 0 here, which skips the whole tag check and falls through to the
    // final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The test is "> 0" rather than "!= 0", but since every stored value is between 1 and 43, both
    // tests accept the same ids.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be handled, so views of unrelated
      // layouts are never required to carry a tag.
      final Object tag = view.getTag();
      // A handled layout whose root view has no tag fails with an unchecked RuntimeException
      // before any case runs. It does not return null, so the caller can't treat it as "not mine".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every constant from 1 to 43 has a case, so once the guard above passes, one case always
      // runs and either returns a binding or throws. No case falls through to the next.
      switch(localizedLayoutId) {
        // Worked trace: a view inflated from nui_account_menu_change has its resource id mapped to
        // 1 by the lookup table, which lands here. The view must then be tagged
        // "layout/nui_account_menu_change_0" for a NuiAccountMenuChangeBindingImpl to be built
        // around it.
        case  LAYOUT_NUIACCOUNTMENUCHANGE: {
          // equals is called on the string literal, so a tag of another type, such as an Integer,
          // simply fails the comparison instead of throwing ClassCastException. The "_0" suffix
          // must match the key used for this layout in InnerLayoutIdLookup.
          if ("layout/nui_account_menu_change_0".equals(tag)) {
            return new NuiAccountMenuChangeBindingImpl(component, view);
          }
          // The exception message includes the received tag, so a view inflated from the wrong
          // layout, or retagged by other code, can be spotted from the log.
          throw new IllegalArgumentException("The tag for nui_account_menu_change is invalid. Received: " + tag);
        }
        case  LAYOUT_NUIACCOUNTMENUGAMANIA: {
          if ("layout/nui_account_menu_gamania_0".equals(tag)) {
            return new NuiAccountMenuGamaniaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_account_menu_gamania is invalid. Received: " + tag);
        }
        case  LAYOUT_NUIACCOUNTMENUINITIAL: {
          if ("layout/nui_account_menu_initial_0".equals(tag)) {
            return new NuiAccountMenuInitialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_account_menu_initial is invalid. Received: " + tag);
        }
        case  LAYOUT_NUIARENAACCOUNTEMAILVERIFICATIONVIEW: {
          if ("layout/nui_arena_account_email_verification_view_0".equals(tag)) {
            return new NuiArenaAccountEmailVerificationViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_arena_account_email_verification_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NUIARENAACCOUNTMIGRATIONCOMPLETIONVIEW: {
          if ("layout/nui_arena_account_migration_completion_view_0".equals(tag)) {
            return new NuiArenaAccountMigrationCompletionViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_arena_account_migration_completion_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NUIARENAACCOUNTMIGRATIONNOTICEVIEW: {
          if ("layout/nui_arena_account_migration_notice_view_0".equals(tag)) {
            return new NuiArenaAccountMigrationNoticeViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_arena_account_migration_notice_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NUIARENAACCOUNTSIGNUPVIEW: {
          if ("layout/nui_arena_account_sign_up_view_0".equals(tag)) {
            return new NuiArenaAccountSignUpViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_arena_account_sign_up_view is invalid. Received: " + tag);
        }
        // Same pattern as every case: tag "layout/nui_base_plate_0" is the only accepted value for
        // this layout id, and any other tag throws rather than trying another binding class.
        case  LAYOUT_NUIBASEPLATE: {
          if ("layout/nui_base_plate_0".equals(tag)) {
            return new NuiBasePlateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_base_plate is invalid. Received: " + tag);
        }
        case  LAYOUT_NUIBASEPLATERECIPEITEM: {
          if ("layout/nui_base_plate_recipe_item_0".equals(tag)) {
            return new NuiBasePlateRecipeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_base_plate_recipe_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NUIBATCHNOTICE: {
          if ("layout/nui_batch_notice_0".equals(tag)) {
            return new NuiBatchNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_batch_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_NUIBATCHNOTICELIGHT: {
          if ("layout/nui_batch_notice_light_0".equals(tag)) {
            return new NuiBatchNoticeLightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_batch_notice_light is invalid. Received: " + tag);
        }
        case  LAYOUT_NUICOMMONINPUTTEXTVIEW: {
          if ("layout/nui_common_input_text_view_0".equals(tag)) {
            return new NuiCommonInputTextViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_common_input_text_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NUICOMMONWEB: {
          if ("layout/nui_common_web_0".equals(tag)) {
            return new NuiCommonWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_common_web is invalid. Received: " + tag);
        }
        case  LAYOUT_NUICOMMUNITYBANNERITEMLIGHT: {
          if ("layout/nui_community_banner_item_light_0".equals(tag)) {
            return new NuiCommunityBannerItemLightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_community_banner_item_light is invalid. Received: " + tag);
        }
        case  LAYOUT_NUICOMMUNITYHOMETYPE4VIEWLIGHT: {
          if ("layout/nui_community_home_type4_view_light_0".equals(tag)) {
            return new NuiCommunityHomeType4ViewLightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_community_home_type4_view_light is invalid. Received: " + tag);
        }
        case  LAYOUT_NUICOMMUNITYMAINBANNERVIEWLIGHT: {
          if ("layout/nui_community_main_banner_view_light_0".equals(tag)) {
            return new NuiCommunityMainBannerViewLightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_community_main_banner_view_light is invalid. Received: " + tag);
        }
        case  LAYOUT_NUICOMMUNITYSUBBANNERVIEWLIGHT: {
          if ("layout/nui_community_sub_banner_view_light_0".equals(tag)) {
            return new NuiCommunitySubBannerViewLightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_community_sub_banner_view_light is invalid. Received: " + tag);
        }
        case  LAYOUT_NUICOMMUNITYTHREADITEMTYPE4LIGHT: {
          if ("layout/nui_community_thread_item_type4_light_0".equals(tag)) {
            return new NuiCommunityThreadItemType4LightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_community_thread_item_type4_light is invalid. Received: " + tag);
        }
        case  LAYOUT_NUICOMMUNITYTHREADLISTVIEWTYPE4LIGHT: {
          if ("layout/nui_community_thread_list_view_type4_light_0".equals(tag)) {
            return new NuiCommunityThreadListViewType4LightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_community_thread_list_view_type4_light is invalid. Received: " + tag);
        }
        case  LAYOUT_NUICOMMUNITYTHREADTITLEVIEWLIGHT: {
          if ("layout/nui_community_thread_title_view_light_0".equals(tag)) {
            return new NuiCommunityThreadTitleViewLightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_community_thread_title_view_light is invalid. Received: " + tag);
        }
        // Layout ids and tags are paired one to one, so a view tagged for a different layout fails
        // here even if that other layout has a binding class in this mapper.
        case  LAYOUT_NUIHORIZONTALDIVIDERDATA: {
          if ("layout/nui_horizontal_divider_data_0".equals(tag)) {
            return new NuiHorizontalDividerDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_horizontal_divider_data is invalid. Received: " + tag);
        }
        case  LAYOUT_NUILOGINSELECTVIEWLIGHT: {
          if ("layout/nui_login_select_view_light_0".equals(tag)) {
            return new NuiLoginSelectViewLightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_login_select_view_light is invalid. Received: " + tag);
        }
        case  LAYOUT_NUINEXONOPENAPIPOLICY: {
          if ("layout/nui_nexon_open_api_policy_0".equals(tag)) {
            return new NuiNexonOpenApiPolicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_nexon_open_api_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_NUIPRIMARYPLATFORMSELECTIONVIEW: {
          if ("layout/nui_primary_platform_selection_view_0".equals(tag)) {
            return new NuiPrimaryPlatformSelectionViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_primary_platform_selection_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NUISIMPLELISTHEADERITEM: {
          if ("layout/nui_simple_list_header_item_0".equals(tag)) {
            return new NuiSimpleListHeaderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_simple_list_header_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NUISIMPLERECYCLERITEM: {
          if ("layout/nui_simple_recycler_item_0".equals(tag)) {
            return new NuiSimpleRecyclerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_simple_recycler_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NUISIMPLERECYCLERVIEW: {
          if ("layout/nui_simple_recycler_view_0".equals(tag)) {
            return new NuiSimpleRecyclerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_simple_recycler_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NUISTOREMULTIQUANTITYPAYMENTCAUTIONVIEW: {
          if ("layout/nui_store_multi_quantity_payment_caution_view_0".equals(tag)) {
            return new NuiStoreMultiQuantityPaymentCautionViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_store_multi_quantity_payment_caution_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NUISTOREMULTIQUANTITYSELECTIONVIEW: {
          if ("layout/nui_store_multi_quantity_selection_view_0".equals(tag)) {
            return new NuiStoreMultiQuantitySelectionViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_store_multi_quantity_selection_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NUITOPAPPBARDATA: {
          if ("layout/nui_top_app_bar_data_0".equals(tag)) {
            return new NuiTopAppBarDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_top_app_bar_data is invalid. Received: " + tag);
        }
        case  LAYOUT_NUITURNSTILEWEBVIEWCONTAINER: {
          if ("layout/nui_turnstile_webview_container_0".equals(tag)) {
            return new NuiTurnstileWebviewContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_turnstile_webview_container is invalid. Received: " + tag);
        }
        case  LAYOUT_NUIUSERCONSENTLISTVIEW: {
          if ("layout/nui_user_consent_list_view_0".equals(tag)) {
            return new NuiUserConsentListViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_user_consent_list_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NUIUSERCONSENTLISTVIEWITEM: {
          if ("layout/nui_user_consent_list_view_item_0".equals(tag)) {
            return new NuiUserConsentListViewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_user_consent_list_view_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NUIUSERCONSENTVIEW: {
          if ("layout/nui_user_consent_view_0".equals(tag)) {
            return new NuiUserConsentViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_user_consent_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NUIWEBTOOLBAR: {
          if ("layout/nui_web_toolbar_0".equals(tag)) {
            return new NuiWebToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_web_toolbar is invalid. Received: " + tag);
        }
        // The login-history layouts from here through case 42 each need their own tag string, even
        // though their names share a prefix. Comparison is exact string equality, not a prefix
        // match.
        case  LAYOUT_NXPLOGINHISTORYALERTVIEW: {
          if ("layout/nxp_login_history_alert_view_0".equals(tag)) {
            return new NxpLoginHistoryAlertViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nxp_login_history_alert_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NXPLOGINHISTORYDATAROW: {
          if ("layout/nxp_login_history_data_row_0".equals(tag)) {
            return new NxpLoginHistoryDataRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nxp_login_history_data_row is invalid. Received: " + tag);
        }
        case  LAYOUT_NXPLOGINHISTORYEMPTYROW: {
          if ("layout/nxp_login_history_empty_row_0".equals(tag)) {
            return new NxpLoginHistoryEmptyRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nxp_login_history_empty_row is invalid. Received: " + tag);
        }
        case  LAYOUT_NXPLOGINHISTORYFOOTERROW: {
          if ("layout/nxp_login_history_footer_row_0".equals(tag)) {
            return new NxpLoginHistoryFooterRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nxp_login_history_footer_row is invalid. Received: " + tag);
        }
        case  LAYOUT_NXPLOGINHISTORYHEADERROW: {
          if ("layout/nxp_login_history_header_row_0".equals(tag)) {
            return new NxpLoginHistoryHeaderRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nxp_login_history_header_row is invalid. Received: " + tag);
        }
        case  LAYOUT_NXPLOGINHISTORYLISTVIEW: {
          if ("layout/nxp_login_history_list_view_0".equals(tag)) {
            return new NxpLoginHistoryListViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nxp_login_history_list_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NXPLOGINHISTORYVIEW: {
          if ("layout/nxp_login_history_view_0".equals(tag)) {
            return new NxpLoginHistoryViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nxp_login_history_view is invalid. Received: " + tag);
        }
        // Last case, local number 43. Adding a layout after it means a new constant, a lookup put,
        // a case here and a tag entry in InnerLayoutIdLookup, all using the same name.
        case  LAYOUT_NXPUSERINFOVIEW: {
          if ("layout/nxp_user_info_view_0".equals(tag)) {
            return new NxpUserInfoViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nxp_user_info_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id was not in INTERNAL_LAYOUT_ID_LOOKUP, because every handled
    // id either returns or throws above. The null result tells the caller that this mapper does
    // not own the layout.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: it maps a tag string such as
   * "layout/nui_web_toolbar_0" to the R.layout id of nui_web_toolbar. The result is 0 for a null
   * tag or a tag that is not registered here.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked before the map lookup so that a null tag gives 0 rather than being passed to
    // HashMap.get.
    if (tag == null) {
      return 0;
    }
    // The Integer is kept boxed until the null check below, because unboxing a missing entry
    // straight into an int would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Zero is the "unknown tag" answer, matching the 0 that the sparse table gives for unknown
    // layout ids.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Overload for layouts whose root is an array of views rather than a single view. Only the first
   * view's tag is checked, and for a handled layout an untagged first view throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Guards the views[0] access below: a null or empty array returns null instead of throwing
    // NullPointerException or ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload; unknown layout ids skip the tag check
    // entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view is examined. Tags on the other views in the array are neither read nor
      // compared.
      final Object tag = views[0].getTag();
      // As in the single-view overload, a handled layout whose first view has no tag throws
      // RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // This overload ends with null for every input that gets past the checks above, so callers
    // never receive a binding object from it.
    return null;
  }

  /**
   * Holds the table from binding variable id to variable name, read by convertBrIdToString. Java
   * initializes a nested class the first time its static field is used, so the table is built on
   * first lookup, not when the outer class loads.
   */
  public static class InnerBrLookup {
    /**
     * Capacity 34 matches the ids 0 through 33 put below. The ids are contiguous, so the
     * SparseArray holds them in ascending key order.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(34);

    static {
      // Id 0 is the "_all" entry. It is the only name here that does not look like a bindable
      // property name.
      sKeys.put(0, "_all");
      sKeys.put(1, "banner");
      sKeys.put(2, "commonTitleBarInfo");
      sKeys.put(3, "consentPopupResultSet");
      sKeys.put(4, "currentPage");
      sKeys.put(5, "displayName");
      sKeys.put(6, "hasTitleBar");
      sKeys.put(7, "isEmailInfoShown");
      sKeys.put(8, "isEmailShown");
      sKeys.put(9, "isLandscape");
      sKeys.put(10, "isNoData");
      sKeys.put(11, "isSwitchEnabled");
      sKeys.put(12, "isThreadEmpty");
      sKeys.put(13, "isUserAgreement");
      sKeys.put(14, "lastPage");
      sKeys.put(15, "linkTitle");
      sKeys.put(16, "loginHistory");
      sKeys.put(17, "loginHistoryAlertType");
      sKeys.put(18, "loginHistoryExposureState");
      sKeys.put(19, "loginHistoryVisibility");
      sKeys.put(20, "loginType");
      sKeys.put(21, "mainBannerWidth");
      sKeys.put(22, "npaCode");
      sKeys.put(23, "onClickListener");
      sKeys.put(24, "onClickShowAccountEmailInfo");
      sKeys.put(25, "orientation");
      sKeys.put(26, "progressVisibility");
      sKeys.put(27, "textChangeListener");
      sKeys.put(28, "thread");
      sKeys.put(29, "threadAuthor");
      sKeys.put(30, "title");
      sKeys.put(31, "type");
      sKeys.put(32, "userConsentInfo");
      // Highest id, 33. A new variable added after it would take id 34 and push the table past its
      // initial capacity, which SparseArray handles by growing.
      sKeys.put(33, "viewModel");
    }

    /**
     * Private constructor: the class exists only to hold the static table and is never
     * instantiated.
     */
    private InnerBrLookup() {}
  }

  /**
   * Holds the table from tag string to layout resource id, read by getLayoutId. Like
   * InnerBrLookup, it is initialized on first use of sKeys.
   */
  public static class InnerLayoutIdLookup {
    /**
     * new HashMap(43) rounds up to 64 buckets with a resize threshold of 48 at the default 0.75
     * load factor. The 43 entries below therefore fit without a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(43);

    static {
      // Each key is "layout/" plus the layout name plus "_0", the same literal getDataBinder
      // compares against the view tag. If a key here drifts from its literal there, getLayoutId
      // and getDataBinder disagree about the same view.
      sKeys.put("layout/nui_account_menu_change_0", R.layout.nui_account_menu_change);
      sKeys.put("layout/nui_account_menu_gamania_0", R.layout.nui_account_menu_gamania);
      sKeys.put("layout/nui_account_menu_initial_0", R.layout.nui_account_menu_initial);
      sKeys.put("layout/nui_arena_account_email_verification_view_0", R.layout.nui_arena_account_email_verification_view);
      sKeys.put("layout/nui_arena_account_migration_completion_view_0", R.layout.nui_arena_account_migration_completion_view);
      sKeys.put("layout/nui_arena_account_migration_notice_view_0", R.layout.nui_arena_account_migration_notice_view);
      sKeys.put("layout/nui_arena_account_sign_up_view_0", R.layout.nui_arena_account_sign_up_view);
      sKeys.put("layout/nui_base_plate_0", R.layout.nui_base_plate);
      sKeys.put("layout/nui_base_plate_recipe_item_0", R.layout.nui_base_plate_recipe_item);
      sKeys.put("layout/nui_batch_notice_0", R.layout.nui_batch_notice);
      sKeys.put("layout/nui_batch_notice_light_0", R.layout.nui_batch_notice_light);
      sKeys.put("layout/nui_common_input_text_view_0", R.layout.nui_common_input_text_view);
      sKeys.put("layout/nui_common_web_0", R.layout.nui_common_web);
      sKeys.put("layout/nui_community_banner_item_light_0", R.layout.nui_community_banner_item_light);
      sKeys.put("layout/nui_community_home_type4_view_light_0", R.layout.nui_community_home_type4_view_light);
      sKeys.put("layout/nui_community_main_banner_view_light_0", R.layout.nui_community_main_banner_view_light);
      sKeys.put("layout/nui_community_sub_banner_view_light_0", R.layout.nui_community_sub_banner_view_light);
      sKeys.put("layout/nui_community_thread_item_type4_light_0", R.layout.nui_community_thread_item_type4_light);
      sKeys.put("layout/nui_community_thread_list_view_type4_light_0", R.layout.nui_community_thread_list_view_type4_light);
      sKeys.put("layout/nui_community_thread_title_view_light_0", R.layout.nui_community_thread_title_view_light);
      sKeys.put("layout/nui_horizontal_divider_data_0", R.layout.nui_horizontal_divider_data);
      sKeys.put("layout/nui_login_select_view_light_0", R.layout.nui_login_select_view_light);
      sKeys.put("layout/nui_nexon_open_api_policy_0", R.layout.nui_nexon_open_api_policy);
      sKeys.put("layout/nui_primary_platform_selection_view_0", R.layout.nui_primary_platform_selection_view);
      sKeys.put("layout/nui_simple_list_header_item_0", R.layout.nui_simple_list_header_item);
      sKeys.put("layout/nui_simple_recycler_item_0", R.layout.nui_simple_recycler_item);
      sKeys.put("layout/nui_simple_recycler_view_0", R.layout.nui_simple_recycler_view);
      sKeys.put("layout/nui_store_multi_quantity_payment_caution_view_0", R.layout.nui_store_multi_quantity_payment_caution_view);
      sKeys.put("layout/nui_store_multi_quantity_selection_view_0", R.layout.nui_store_multi_quantity_selection_view);
      sKeys.put("layout/nui_top_app_bar_data_0", R.layout.nui_top_app_bar_data);
      sKeys.put("layout/nui_turnstile_webview_container_0", R.layout.nui_turnstile_webview_container);
      sKeys.put("layout/nui_user_consent_list_view_0", R.layout.nui_user_consent_list_view);
      sKeys.put("layout/nui_user_consent_list_view_item_0", R.layout.nui_user_consent_list_view_item);
      sKeys.put("layout/nui_user_consent_view_0", R.layout.nui_user_consent_view);
      sKeys.put("layout/nui_web_toolbar_0", R.layout.nui_web_toolbar);
      sKeys.put("layout/nxp_login_history_alert_view_0", R.layout.nxp_login_history_alert_view);
      sKeys.put("layout/nxp_login_history_data_row_0", R.layout.nxp_login_history_data_row);
      sKeys.put("layout/nxp_login_history_empty_row_0", R.layout.nxp_login_history_empty_row);
      sKeys.put("layout/nxp_login_history_footer_row_0", R.layout.nxp_login_history_footer_row);
      sKeys.put("layout/nxp_login_history_header_row_0", R.layout.nxp_login_history_header_row);
      sKeys.put("layout/nxp_login_history_list_view_0", R.layout.nxp_login_history_list_view);
      sKeys.put("layout/nxp_login_history_view_0", R.layout.nxp_login_history_view);
      // Last of the 43 entries, the same layouts in the same order as INTERNAL_LAYOUT_ID_LOOKUP.
      // The order has no effect on lookups in either table.
      sKeys.put("layout/nxp_user_info_view_0", R.layout.nxp_user_info_view);
    }

    /**
     * Private constructor: like InnerBrLookup, this class is only a holder for its static map and
     * is never instantiated.
     */
    private InnerLayoutIdLookup() {}
  }
}
