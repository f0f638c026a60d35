package kr.co.callalin.npaccount.board;

import android.app.Activity;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.platform.ui.board.NUIOperate;
import com.callalin.platform.ui.board.NUIWeb;

import java.util.Map;

import kotlin.Unit;

import kr.co.callalin.mdev.android.web.NXPWebInfo;
import kr.co.callalin.npaccount.auth.result.NXToyCloseResult;
import kr.co.callalin.npaccount.listener.NPCloseListener;

/**
 * The account SDK's board (web pages) entry: opens a page in the SDK's web dialog and tells the
 * caller when it closes. Only the members its built callers use are here.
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

    /**
     * The batch notice page (the community server's, NUIOperate's address), with the page type
     * (the base plate asks "list") and a game code when given.
     */
    public Uri getBatchNoticeUri(@Nullable String type, @Nullable String gameCode) {
        Uri.Builder builder = NUIOperate.getBatchNoticeUri().buildUpon();
        if (type != null) {
            builder.appendQueryParameter("type", type);
        }
        if (gameCode != null) {
            builder.appendQueryParameter("gameCode", gameCode);
        }
        return builder.build();
    }

    /**
     * The Nexon customer center is the service's web page, whose address the tree doesn't hold:
     * nothing is shown, the listener hears at once with CODE_NOT_SUPPORTED.
     */
    public void showNexonCustomerCenter(@NonNull Activity activity, @Nullable Map<String, Object> params, @Nullable String title, @Nullable NPCloseListener listener) {
        if (listener != null) {
            NXToyCloseResult result = new NXToyCloseResult();
            result.errorCode = NXToyErrorCode.CODE_NOT_SUPPORTED.getCode();
            result.errorText = "showNexonCustomerCenter is not supported";
            result.screenName = "showNexonCustomerCenter";
            listener.onClose(result);
        }
    }
}
