package kr.co.dorlaro.coviad;

/**
 * View IDs in the packaged resource table; keep in step with the layouts.
 */
public abstract class R$id {
    public static final int display_webview = 2131362660;
    public static final int player_view = 2131363873;
}
