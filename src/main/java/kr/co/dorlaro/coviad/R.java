package kr.co.dorlaro.coviad;

/**
 * Resource IDs of this package, one nested class per type (R.drawable, R.id, R.layout, R.raw).
 * values/public.xml pins each name to the same ID in the app's resource table.
 */
public final class R {
    /**
     * Drawable resource IDs, looked up by these names. The values must match the packaged resource
     * table, so a name may only be renamed or removed together with its resource, and the numbers must
     * not be edited by hand.
     */
    public static final class drawable {
        public static final int ad_background = 2131230852;
        public static final int covi = 2131231474;
        public static final int fullscreen_96x96 = 2131231590;
        public static final int ic_arrow_back = 2131231659;
        public static final int ic_arrow_back_shadow = 2131231661;
        public static final int ic_circle = 2131231773;
        public static final int ic_covi = 2131231812;
        public static final int ic_covi_ = 2131231813;
        public static final int ic_covi_icon = 2131231814;
        public static final int ic_covi_logo_black = 2131231815;
        public static final int ic_fullscreen = 2131231819;
        public static final int ic_fullscreen_shadow = 2131231820;
        public static final int ic_pause = 2131231845;
        public static final int ic_pause_circle_outline = 2131231846;
        public static final int ic_play = 2131231855;
        public static final int ic_play_circle_outline = 2131231856;
        public static final int ic_replay = 2131231870;
        public static final int ic_volume_off = 2131231903;
        public static final int ic_volume_off_shadow = 2131231904;
        public static final int ic_volume_up = 2131231905;
        public static final int ic_volume_up_shadow = 2131231906;
        public static final int mute_96x96 = 2131232266;
        public static final int radius = 2131232476;
        public static final int unmute_96x96 = 2131232824;
    }

    /**
     * View IDs in the packaged resource table; keep in step with the layouts.
     */
    public static final class id {
        public static final int display_webview = 2131362660;
        public static final int player_view = 2131363873;
    }

    /**
     * Layout resource IDs; each value must match the packaged resource table.
     */
    public static final class layout {
        public static final int video_player_view = 2131559097;
    }

    /**
     * Raw resource IDs; each value must match the packaged resource table.
     */
    public static final class raw {
        public static final int omsdk_v1 = 2131820588;
    }

    private R() {
    }
}
