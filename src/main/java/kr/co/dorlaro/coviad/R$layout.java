package kr.co.dorlaro.coviad;

/**
 * Layout resource IDs; each value must match the packaged resource table.
 */
public abstract class R$layout {
    public static final int video_player_view = 2131559097;
}
