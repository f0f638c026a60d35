/*
 * Shows a batch notice page in a full-screen dialog. newInstance stores the full-screen theme in
 * the arguments. createView inflates the notice view, and onActivityCreated then loads the board
 * manager's notice URI into it, sizes it for the current orientation and wires its close and link
 * handlers. Links other than the notice page open through NPAccount.showWeb. Both
 * onActivityCreated and onConfigurationChanged use the view built in createView. Every close made
 * through dismissAllowingStateLoss reports the screen name to the registered close listener.
 */
package kr.co.callalin.toy.android.ui.board;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zenvitec.d06;
import com.zenvitec.y06;

import kr.co.callalin.mdev.android.web.NXPWebInfo;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.auth.result.NXToyCloseResult;
import kr.co.callalin.npaccount.board.NXBoardManager;
import kr.co.callalin.npaccount.listener.NPCloseListener;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.board.view.NXPBatchNoticeView;

public class NXPBatchNoticeDialog extends NPDialogBase {
    public final static String TAG = "NXPBatchNoticeDialog";
    private NXPBatchNoticeView batchNoticeView;
    private NPCloseListener closeListener;
    public static final String screenName = "batch_notice";

    public NXPBatchNoticeDialog() {

    }

    public static NXPBatchNoticeDialog newInstance() {
        NXPBatchNoticeDialog instance = new NXPBatchNoticeDialog();
        Bundle args = new Bundle();
        // The theme travels in the arguments bundle, which the fragment framework keeps and
        // restores when the dialog is recreated.
        args.putInt("android:theme", y06.ToyDialogThemeFullScreen);
        instance.setArguments(args);
        return instance;
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView() {
        LayoutInflater inflater = LayoutInflater.from(this.applicationContext);
        // Inflated with no parent; the layout's root must be an NXPBatchNoticeView or this cast
        // throws ClassCastException.
        batchNoticeView = (NXPBatchNoticeView) inflater.inflate(d06.nxp_batch_notice, null);

        return batchNoticeView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Uri uri = NXBoardManager.getInstance().getBatchNoticeUri(null, null);
        batchNoticeView.loadUrl(uri);

        Configuration orientation = this.getResources().getConfiguration();
        updateLayoutParams(orientation.orientation);


        batchNoticeView.setOnCloseListener(v -> dismissAllowingStateLoss());
        // Returning true means the handler has taken the URL itself. It returns false for a null
        // view, for the notice page's own URL so that the first load stays in this view, and when
        // the fragment has no activity.
        batchNoticeView.setHandler((v, url) -> {
            if (v == null)
                return false;

            if (url.equals(uri.toString()))
                return false;

            if (getActivity() == null)
                return false;

            NXPWebInfo webInfo = new NXPWebInfo(url);

            NPAccount.getInstance(getActivity()).showWeb(getActivity(), webInfo, null);
            return true;
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the layout on rotation so that the view matches the new orientation.
        updateLayoutParams(newConfig.orientation);
    }

    private void updateLayoutParams(int orientation) {
        batchNoticeView.updateLayoutParams(orientation);
    }

    public void setOnCloseListener(NPCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        // The listener is called after the dismiss, with a result tagged with this dialog's screen
        // name so the caller can tell which screen closed.
        if (closeListener != null) {
            NXToyCloseResult result = new NXToyCloseResult();
            result.screenName = screenName;
            closeListener.onClose(result);
        }
    }
}
