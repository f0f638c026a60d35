package io.github.sceneview.ar;

/**
 * String resource IDs of this package as R.string. values/public.xml pins each name to the same
 * ID in the app's resource table.
 */
public final class R {
    /**
     * Constant IDs for the library's string resources. They must match the resource table built with
     * the app and stay unique.
     */
    public static final class string {
        public static final int __arcore_cancel = 2131886085;
        public static final int __arcore_continue = 2131886086;
        public static final int __arcore_install_app = 2131886087;
        public static final int __arcore_install_feature = 2131886088;
        public static final int __arcore_installing = 2131886089;
        public static final int abc_action_bar_home_description = 2131886090;
        public static final int abc_action_bar_up_description = 2131886091;
        public static final int abc_action_menu_overflow_description = 2131886092;
        public static final int abc_action_mode_done = 2131886093;
        public static final int abc_activity_chooser_view_see_all = 2131886094;
        public static final int abc_activitychooserview_choose_application = 2131886095;
        public static final int abc_capital_off = 2131886096;
        public static final int abc_capital_on = 2131886097;
        public static final int abc_menu_alt_shortcut_label = 2131886098;
        public static final int abc_menu_ctrl_shortcut_label = 2131886099;
        public static final int abc_menu_delete_shortcut_label = 2131886100;
        public static final int abc_menu_enter_shortcut_label = 2131886101;
        public static final int abc_menu_function_shortcut_label = 2131886102;
        public static final int abc_menu_meta_shortcut_label = 2131886103;
        public static final int abc_menu_shift_shortcut_label = 2131886104;
        public static final int abc_menu_space_shortcut_label = 2131886105;
        public static final int abc_menu_sym_shortcut_label = 2131886106;
        public static final int abc_prepend_shortcut_label = 2131886107;
        public static final int abc_search_hint = 2131886108;
        public static final int abc_searchview_description_clear = 2131886109;
        public static final int abc_searchview_description_query = 2131886110;
        public static final int abc_searchview_description_search = 2131886111;
        public static final int abc_searchview_description_submit = 2131886112;
        public static final int abc_searchview_description_voice = 2131886113;
        public static final int abc_shareactionprovider_share_with = 2131886114;
        public static final int abc_shareactionprovider_share_with_application = 2131886115;
        public static final int abc_toolbar_collapse_description = 2131886116;
        public static final int call_notification_answer_action = 2131886428;
        public static final int call_notification_answer_video_action = 2131886429;
        public static final int call_notification_decline_action = 2131886430;
        public static final int call_notification_hang_up_action = 2131886431;
        public static final int call_notification_incoming_text = 2131886432;
        public static final int call_notification_ongoing_text = 2131886433;
        public static final int call_notification_screening_text = 2131886434;
        public static final int close_drawer = 2131886489;
        public static final int close_sheet = 2131886490;
        public static final int default_error_message = 2131886635;
        public static final int default_popup_window_title = 2131886637;
        public static final int dropdown_menu = 2131886654;
        public static final int in_progress = 2131886811;
        public static final int indeterminate = 2131886826;
        public static final int lib_name = 2131886897;
        public static final int navigation_menu = 2131887058;
        public static final int not_selected = 2131887172;
        public static final int range_end = 2131888054;
        public static final int range_start = 2131888055;
        public static final int sceneview_bad_state_message = 2131888191;

        /**
         * Blank final with no initializer, so it is not a compile-time constant. Uses read the field
         * at run time instead of inlining the number.
         */
        public static final int sceneview_camera_permission_required;

        public static final int sceneview_camera_unavailable_message = 2131888193;
        public static final int sceneview_excessive_motion_message = 2131888194;
        public static final int sceneview_insufficient_features_message = 2131888195;
        public static final int sceneview_insufficient_light_android_s_message = 2131888196;
        public static final int sceneview_insufficient_light_message = 2131888197;
        public static final int sceneview_tap_on_surface = 2131888198;
        public static final int sceneview_unknown_tracking_failure = 2131888199;
        public static final int search_menu_title = 2131888205;
        public static final int selected = 2131888221;
        public static final int state_empty = 2131888272;
        public static final int state_off = 2131888273;
        public static final int state_on = 2131888274;
        public static final int status_bar_notification_info_overflow = 2131888275;
        public static final int switch_role = 2131888277;
        public static final int tab = 2131888278;
        public static final int template_percent = 2131888284;
        public static final int tooltip_description = 2131888320;
        public static final int tooltip_label = 2131888321;

        static {
            // This is the only assignment, as a static final requires. The value falls between its
            // alphabetical neighbours, 2131888191 and 2131888193.
            sceneview_camera_permission_required = 2131888192;
        }
    }

    private R() {
    }
}
