package com.callalin.npaccount;

/**
 * Layout resource IDs. Each value must match the app's resource table.
 */
public abstract class R$layout {
   public static final int nx_alert_dialog_light = 2131558995;
   public static final int nxp_banner_view_light;
   public static final int nxp_closing_banner_view;
   public static final int nxp_common_web;
   public static final int nxp_common_web_legacy;
   public static final int nxp_game_info_grb_image_light;
   public static final int nxp_game_info_view;
   public static final int nxp_simple_list_view;
   public static final int nxp_simple_list_view_arrow_item;
   public static final int nxp_simple_list_view_switch_item = 2131559040;
   public static final int nxp_web;
   public static final int nxp_web_showtoday;

   static {
      // These are read at run time. nx_alert_dialog_light and nxp_simple_list_view_switch_item are
      // constants that are copied into the code using them.
      nxp_web = 2131559046;
      nxp_web_showtoday = 2131559047;
      nxp_common_web_legacy = 2131559004;
      nxp_common_web = 2131559003;
      nxp_simple_list_view_arrow_item = 2131559039;
      nxp_simple_list_view = 2131559038;
      nxp_game_info_grb_image_light = 2131559010;
      nxp_game_info_view = 2131559011;
      nxp_banner_view_light = 2131558998;
      nxp_closing_banner_view = 2131558999;
   }
}
