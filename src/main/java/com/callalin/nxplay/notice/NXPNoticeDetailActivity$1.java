package com.callalin.nxplay.notice;

import android.view.View;

import com.fsn.cauly.Y.n;
import com.callalin.nxplay.entity.NXPBoardNoticeInfoEntity;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPUtil;

import java.text.SimpleDateFormat;

/**
 * Answer of /svc/getNewNoticeInfo.nx for the notice detail screen: the title goes to the header,
 * the date (yyyyMMddHHmmssSSS from the server) is shown as yyyy.MM.dd and the content with its
 * in-app links. A notice has no image, so the image view stays hidden. A failure shows the
 * error, whose confirm closes the screen. Both paths dismiss the loading dialog of onCreate.
 */
public final class NXPNoticeDetailActivity$1 implements NXRetrofitAPI.NXAPIListener {
    public final NXPNoticeDetailActivity activity;

    public NXPNoticeDetailActivity$1(NXPNoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(NXPAPIResult result) {
        NXPBoardNoticeInfoEntity entity = (NXPBoardNoticeInfoEntity) result;
        activity.dismissLoadingDialog();
        activity.mNXPCommonHeaderView.setText(entity.title);
        if (n.isNotNull(entity.createdDate)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            activity.noticeDate.setText(sdf.format(NXPUtil.DateStringToDateFormat(entity.createdDate, "yyyyMMddHHmmssSSS")));
        }
        activity.noticeImage.setVisibility(View.GONE);
        if (n.isNotNull(entity.content)) {
            activity.noticeContent.setTextWithInAppLink(entity.content);
        }
    }

    @Override
    public final void onError(int code, String message, NXPAPIResult result, Exception e) {
        activity.dismissLoadingDialog();
        activity.showErrorAlertMessage(code, message, null, true);
    }
}
