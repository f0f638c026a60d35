package kr.co.callalin.npaccount.listener;

/** Hears a click on a community banner that carries meta for the game. */
public interface NPBannerClickListener {
    void onClickBanner(String meta);
}
