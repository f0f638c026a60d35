package com.callalin.npaccount;

/**
 * Resource IDs of this package as R.id, R.layout and R.drawable. values/public.xml pins each name to
 * the same ID in the app's resource table.
 */
public final class R {
    /**
     * Resource IDs for this package. Each value must equal the ID the app's resource table gives that
     * name, because views are looked up by it.
     */
    public static final class id {
        public static final int ageRating;
        /**
         * Fields initialized where they are declared are constant variables. Java copies their values
         * into the code that uses them, so a change here reaches a caller only when that caller is
         * compiled again.
         */
        public static final int ageRatingMenu = 2131362012;
        public static final int alert_message = 2131362046;
        public static final int backBtn = 2131362101;
        public static final int bannerProgressBar;
        public static final int bannerWebviewContainer;
        public static final int bannerWorkOnButtonLayout;
        public static final int bannerWorkOnButtonTextView;
        public static final int closeBtn = 2131362479;
        public static final int closingBannerCustomButton;
        public static final int closingBannerExitButton;
        public static final int closingBannerImageView;
        public static final int commonTitleBarSeperator = 2131362511;
        public static final int companyName;
        public static final int companyNameMenu = 2131362519;
        public static final int companyNo;
        public static final int companyNoMenu = 2131362521;
        public static final int defaultImageView;
        public static final int dontShowTodayCheckBox;
        public static final int dontShowTodayLayout;
        public static final int dontShowTodayText;
        public static final int gameGrbInfo;
        public static final int gameinfo_table = 2131362914;
        public static final int headerView = 2131362963;
        public static final int imgGrbRating;
        public static final int npcommon_progress_bar;
        public static final int serviceTitle;
        public static final int serviceTitleMenu = 2131364094;
        public static final int simple_list_view = 2131364111;
        public static final int simple_listview_right_arrow_icon = 2131364112;
        public static final int simple_listview_right_switch_icon;
        public static final int simple_listview_text;
        public static final int toolbar = 2131364361;
        public static final int topContainer = 2131364363;
        public static final int webViewContainer;

        // Used by the base plate views (kr.co.callalin.toy.android.ui.baseplate); pinned in values/public.xml.
        public static final int baseplate_container = 2131364690;
        public static final int baseplate_icon = 2131364691;
        public static final int baseplate_item = 2131364692;
        public static final int baseplate_item_title = 2131364693;
        public static final int baseplate_scrollview = 2131364694;
        public static final int title = 2131364695;

        static {
            serviceTitle = 2131364093;
            npcommon_progress_bar = 2131363727;
            bannerProgressBar = 2131362115;
            bannerWorkOnButtonTextView = 2131362119;
            defaultImageView = 2131362620;
            closingBannerExitButton = 2131362487;
            closingBannerCustomButton = 2131362486;
            webViewContainer = 2131364689;
            closingBannerImageView = 2131362488;
            bannerWebviewContainer = 2131362117;
            bannerWorkOnButtonLayout = 2131362118;
            imgGrbRating = 2131363059;
            ageRating = 2131362011;
            companyName = 2131362518;
            companyNo = 2131362520;
            dontShowTodayLayout = 2131362675;
            dontShowTodayText = 2131362676;
            dontShowTodayCheckBox = 2131362674;
            simple_listview_text = 2131364114;
            simple_listview_right_switch_icon = 2131364113;
            gameGrbInfo = 2131362894;
        }
    }

    /**
     * Layout resource IDs. Each value must match the app's resource table.
     */
    public static final class layout {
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

        // Used by NXPBaseplateView; pinned in values/public.xml.
        public static final int nxp_baseplate_view_item = 2131559098;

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

    /**
     * Drawables of the base plate view (kr.co.callalin.toy.android.ui.baseplate). Pinned in
     * values/public.xml after the IDs above.
     */
    public static final class drawable {
        public static final int bg_baseplate_outline_all = 2131232825;
        public static final int bg_baseplate_outline_except_left = 2131232826;
        public static final int bg_baseplate_outline_except_left_top = 2131232827;
        public static final int bg_baseplate_outline_except_top = 2131232828;
        public static final int ic_baseplate_account = 2131232829;
        public static final int ic_baseplate_backup = 2131232830;
        public static final int ic_baseplate_batch_notice = 2131232831;
        public static final int ic_baseplate_community = 2131232832;
        public static final int ic_baseplate_faq = 2131232833;
        public static final int ic_baseplate_kakao = 2131232834;
        public static final int ic_baseplate_link = 2131232835;
        public static final int ic_baseplate_meta = 2131232836;
        public static final int ic_baseplate_nexon_unregister = 2131232837;
        public static final int ic_baseplate_notice = 2131232838;
        public static final int ic_baseplate_probability = 2131232839;
        public static final int ic_baseplate_push = 2131232840;
        public static final int ic_baseplate_rating_12 = 2131232841;
        public static final int ic_baseplate_rating_15 = 2131232842;
        public static final int ic_baseplate_rating_all = 2131232843;
        public static final int ic_baseplate_rating_juveniles = 2131232844;
        public static final int ic_baseplate_rating_test = 2131232845;
        public static final int ic_baseplate_restore = 2131232846;
        public static final int ic_baseplate_support = 2131232847;
        public static final int ic_baseplate_terms = 2131232848;
        public static final int ic_baseplate_today = 2131232849;
        public static final int ic_baseplate_user_consent = 2131232850;
    }

    private R() {
    }
}
