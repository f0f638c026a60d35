package com.callalin.nxplay.notice;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.callalin.nxplay.entity.NXPBoardNoticeListEntity;
import com.callalin.nxplay.network.NXRetrofitAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * The notice list ("/svc/getNewNoticeList.nx"): one title a row, a tap opens the notice; with no
 * notice the empty view shows. A failure shows the server's message.
 */
public final class NXPNoticeListActivity$1 implements NXRetrofitAPI.NXAPIListener<NXPBoardNoticeListEntity> {
    public final NXPNoticeListActivity activity;

    public NXPNoticeListActivity$1(NXPNoticeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(NXPBoardNoticeListEntity result) {
        activity.dismissLoadingDialog();
        final List<NXPBoardNoticeListEntity.NoticeListEntity> notices = result.noticeListEntities;
        boolean empty = notices == null || notices.isEmpty();
        activity.noticeNone.setVisibility(empty ? View.VISIBLE : View.GONE);
        activity.listNotice.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            return;
        }
        List<String> titles = new ArrayList<>();
        for (NXPBoardNoticeListEntity.NoticeListEntity notice : notices) {
            titles.add(notice == null ? "" : notice.title);
        }
        activity.listNotice.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, titles));
        activity.listNotice.setOnItemClickListener((parent, view, position, id) -> {
            NXPBoardNoticeListEntity.NoticeListEntity notice = notices.get(position);
            if (notice == null) {
                return;
            }
            Intent intent = new Intent(activity, NXPNoticeDetailActivity.class);
            intent.putExtra("postSN", notice.postSN);
            activity.NXPStartActivity(intent, true);
        });
    }

    @Override
    public void onError(int errorCode, String errorText, NXPBoardNoticeListEntity resultInstance, Exception exception) {
        activity.dismissLoadingDialog();
        activity.showErrorAlertMessage(errorCode, errorText, null, false);
    }
}
