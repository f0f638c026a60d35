/*
 * Receives the reply of the event detail request made in NXPEventInfoActivity.onCreate and writes
 * it into that activity's public view fields. Both callbacks first dismiss the loading dialog that
 * onCreate showed. On success it sets the header title, period row, image and description; on
 * error it shows an alert built from the code and message.
 */
package com.callalin.nxplay.event;

import android.text.TextUtils;
import android.view.View;

import com.fsn.cauly.Y.n;
import com.callalin.nxplay.entity.NXPBoardEventInfoEntity;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPUtil;

import java.text.SimpleDateFormat;

public final class NXPEventInfoActivity$1 implements NXRetrofitAPI.NXAPIListener {
    public final NXPEventInfoActivity activity;

    public NXPEventInfoActivity$1(NXPEventInfoActivity activity) {
        this.activity = activity;
    }

    @Override // com.callalin.nxplay.network.NXRetrofitAPI.NXAPIListener
    public final void onComplete(NXPAPIResult result) {
        // The cast relies on the request having been built with NXPBoardEventInfoEntity.class.
        NXPBoardEventInfoEntity entity = (NXPBoardEventInfoEntity) result;
        activity.dismissLoadingDialog();
        activity.mNXPCommonHeaderView.setText(entity.title);
        // The server dates replace any period prefilled from the list; if either date is missing
        // the row is hidden, even when a prefilled period was showing.
        if (n.isNotNull(entity.eventStartDatetime) && n.isNotNull(entity.eventFinishDatetime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            activity.eventPeriod.setText(sdf.format(NXPUtil.DateStringToDateFormat(entity.eventStartDatetime, "yyyyMMddHHmmssSSS")) + " ~ " + sdf.format(NXPUtil.DateStringToDateFormat(entity.eventFinishDatetime, "yyyyMMddHHmmssSSS")));
            activity.eventPeriodLayout.setVisibility(View.VISIBLE);
        } else {
            activity.eventPeriodLayout.setVisibility(View.GONE);
        }
        // The image and description are made visible only when present; when empty, their views
        // keep whatever visibility the layout gave them.
        if (!TextUtils.isEmpty(entity.img)) {
            activity.eventImage.setVisibility(View.VISIBLE);
            NXPImageUtils.displayImageFromUrl(activity, entity.img, -1, activity.eventImage);
        }
        if (!TextUtils.isEmpty(entity.description)) {
            activity.eventContent.setVisibility(View.VISIBLE);
            activity.eventContent.setTextWithInAppLink(entity.description);
        }
    }

    @Override // com.callalin.nxplay.network.NXRetrofitAPI.NXAPIListener
    public final void onError(int code, String message, NXPAPIResult result, Exception e) {
        activity.dismissLoadingDialog();
        activity.showErrorAlertMessage(code, message, null, true);
    }
}
