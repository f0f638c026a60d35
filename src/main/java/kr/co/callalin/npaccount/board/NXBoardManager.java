package kr.co.callalin.npaccount.board;

import android.app.Activity;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.android.NXPApplicationConfigInterface;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.session.NXToySession;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.platform.ui.board.NUIOperate;
import com.callalin.platform.ui.board.NUIWeb;

import java.util.Map;

import kotlin.Unit;

import kr.co.callalin.mdev.android.web.NXPWebInfo;
import kr.co.callalin.npaccount.auth.result.NXToyCloseResult;
import kr.co.callalin.npaccount.listener.NPCloseListener;
import kr.co.callalin.toy.android.ui.board.NPCSDialog;
import kr.co.callalin.toy.android.ui.board.NPNCSDialog;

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
     * The help center: its page (/cc on the community server, where the board's pages are, for the
     * service's game) in NPCSDialog, the game's params handed to the page as its meta data.
     */
    public void showHelpCenter(@NonNull Activity activity, @Nullable Map<String, Object> params, @Nullable NPCloseListener listener) {
        NXPWebInfo webInfo = new NXPWebInfo(Uri.parse(pageServerUrl() + "/cc").buildUpon()
                .appendQueryParameter("gid", NXPApplicationConfigManager.getInstance().getServiceId()).build().toString());
        NPCSDialog dialog = NPCSDialog.newInstance(activity, webInfo, params == null ? "" : NXJsonUtil.toJsonString(params));
        dialog.setCloseListener(listener);
        dialog.showDialog(activity, NPCSDialog.TAG);
    }

    /** The Nexon customer center (NPNCSDialog) with the page's title; params go to the page as its extra data. */
    public void showNexonCustomerCenter(@NonNull Activity activity, @Nullable Map<String, Object> params, @Nullable String title, @Nullable NPCloseListener listener) {
        NXPWebInfo webInfo = new NXPWebInfo(getNcsUrl(null));
        webInfo.setTitle(title);
        NPNCSDialog dialog = NPNCSDialog.newInstance(activity, webInfo, params == null ? null : NXJsonUtil.toJsonString(params));
        dialog.setCloseListener(listener);
        dialog.showDialog(activity, NPNCSDialog.TAG);
    }

    /** The Nexon customer center's in-game page; a signed-in session's ids are added by the dialog. */
    public static String getNcsUrl(@Nullable NXToySession session) {
        return pageServerUrl() + "/ingame";
    }

    /** A help center page found the session's token expired: the customer center opens for the session. */
    public static void openNcsUrl(@Nullable Activity activity, @Nullable NXToySession session) {
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(() -> getInstance().showNexonCustomerCenter(activity, null, null, null));
        }
    }

    private static String pageServerUrl() {
        return NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.Community);
    }
}
