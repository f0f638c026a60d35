package com.callalin.nxplay.allgame;

import com.callalin.nxplay.entity.NXPAllGameListResult;
import com.callalin.nxplay.network.NXRetrofitAPI;

import java.util.ArrayList;

/**
 * The game list ("/game/list.nx"): the games fill the list, whose rows report clicks to the
 * screen's item listener. A failure shows the server's message and closes the screen.
 */
public final class NXPAllGameActivity$3 implements NXRetrofitAPI.NXAPIListener<NXPAllGameListResult> {
    public final NXPAllGameActivity this$0;

    public NXPAllGameActivity$3(NXPAllGameActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onComplete(NXPAllGameListResult result) {
        NXPAllGameActivity activity = this$0;
        activity.dismissLoadingDialog();
        activity.mAllGameList = result.gameList == null ? new ArrayList() : result.gameList;
        activity.mAllGameListView.setAdapter(new NXPAllGameAdapter(activity, activity.mAllGameList, activity.mOnViewItemClickListener));
    }

    @Override
    public void onError(int errorCode, String errorText, NXPAllGameListResult resultInstance, Exception exception) {
        this$0.dismissLoadingDialog();
        this$0.showErrorAlertMessage(errorCode, errorText, null, true);
    }
}
