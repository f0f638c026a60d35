package com.callalin.nxplay.allgame;

import com.callalin.nxplay.entity.NXPAllGameListResult;
import com.callalin.nxplay.network.NXRetrofitAPI;

import java.util.ArrayList;

/**
 * The game list ("/game/list.nx"): the games fill the list, whose rows report clicks to the
 * screen's item listener. A failure shows the server's message and closes the screen.
 */
public final class NXPAllGameActivity$3 implements NXRetrofitAPI.NXAPIListener<NXPAllGameListResult> {
    public final NXPAllGameActivity activity;

    public NXPAllGameActivity$3(NXPAllGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(NXPAllGameListResult result) {
        activity.dismissLoadingDialog();
        activity.mAllGameList = result.gameList == null ? new ArrayList() : result.gameList;
        activity.mAllGameListView.setAdapter(new NXPAllGameAdapter(activity, activity.mAllGameList, activity.mOnViewItemClickListener));
    }

    @Override
    public void onError(int errorCode, String errorText, NXPAllGameListResult resultInstance, Exception exception) {
        activity.dismissLoadingDialog();
        activity.showErrorAlertMessage(errorCode, errorText, null, true);
    }
}
