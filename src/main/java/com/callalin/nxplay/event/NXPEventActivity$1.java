package com.callalin.nxplay.event;

import android.view.View;

import com.callalin.nxplay.entity.NXPBoardEventListEntity;
import com.callalin.nxplay.network.NXRetrofitAPI;

/**
 * The event list ("/svc/getNewEventList.nx"): the events fill the list and a tap opens the event
 * (NXPEventActivity$1$1); with no event the empty text shows. A failure shows the server's
 * message.
 */
public final class NXPEventActivity$1 implements NXRetrofitAPI.NXAPIListener<NXPBoardEventListEntity> {
    public final NXPEventActivity activity;

    public NXPEventActivity$1(NXPEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(NXPBoardEventListEntity result) {
        activity.dismissLoadingDialog();
        boolean empty = result.eventListEntities == null || result.eventListEntities.isEmpty();
        activity.tvNoneEvent.setVisibility(empty ? View.VISIBLE : View.GONE);
        activity.lstViewEvent.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            return;
        }
        activity.eventAdapter = new NXPEventActivity$NXPEventListAdapter(activity, result.eventListEntities);
        activity.lstViewEvent.setAdapter(activity.eventAdapter);
        activity.lstViewEvent.setOnItemClickListener(new NXPEventActivity$1$1(this, result));
    }

    @Override
    public void onError(int errorCode, String errorText, NXPBoardEventListEntity resultInstance, Exception exception) {
        activity.dismissLoadingDialog();
        activity.showErrorAlertMessage(errorCode, errorText, null, false);
    }
}
