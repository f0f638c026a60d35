package kr.co.callalin.npaccount.listener;

/** Hears a click on a Today item's meta, and the close of the Today screen. */
public interface NPTodayListener extends NPCloseListener {
    void onClick(String meta);
}
