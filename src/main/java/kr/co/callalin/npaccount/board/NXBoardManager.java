package kr.co.callalin.npaccount.board;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.platform.ui.board.NUIWeb;

import kotlin.Unit;

import kr.co.callalin.mdev.android.web.NXPWebInfo;
import kr.co.callalin.npaccount.auth.result.NXToyCloseResult;
import kr.co.callalin.npaccount.listener.NPCloseListener;

/**
 * The account SDK's board (web pages) entry: opens a page in the SDK's web dialog and tells the
 * caller when it closes. Only the members its built callers use are here; the notice, consent and
 * customer-center members the pending toy board screens call are not written yet.
 */
public class NXBoardManager {

    public static NXBoardManager getInstance() {
        return LazyHolder.instance;
    }

    private static class LazyHolder {
        private static final NXBoardManager instance = new NXBoardManager();
    }

    private NXBoardManager() {
    }

    /** Opens webInfo's page full screen; listener hears the screen's name when the user closes it. */
    public void showWeb(@NonNull Activity activity, @NonNull NXPWebInfo webInfo, @Nullable NPCloseListener listener) {
        showWeb(activity, webInfo, true, listener);
    }

    /** Opens webInfo's page, full screen or as a dialog; listener hears the screen's name when the user closes it. */
    public void showWeb(@NonNull Activity activity, @NonNull NXPWebInfo webInfo, boolean fullScreen, @Nullable NPCloseListener listener) {
        NUIWeb.showWeb(activity, NXPWebInfo.toNUIWebInfo(webInfo), fullScreen, (screenName, reason) -> {
            if (listener != null) {
                NXToyCloseResult result = new NXToyCloseResult();
                result.screenName = screenName;
                listener.onClose(result);
            }
            return Unit.INSTANCE;
        });
    }

    /** A survey page is a web page like the others. */
    public void showSurvey(@NonNull Activity activity, @NonNull NXPWebInfo webInfo, @Nullable NPCloseListener listener) {
        showWeb(activity, webInfo, listener);
    }
}
