package com.callalin.nxplay.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPBlockUnblockResult;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.entity.NXPReturnValueResult;
import com.callalin.nxplay.network.NXPAPIDuplicate;
import com.callalin.nxplay.network.NXPath;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.officialfriend.NXPOfficialFriendHomeActivity;
import com.callalin.nxplay.officialfriend.NXPOfficialFriendHomeActivity$4;
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil;
import com.callalin.nxplay.pointcharge.NXPChargeCPQDetailActivity$4;
import com.callalin.nxplay.playrock.ui.NXPPlayLockEnableNRecommendActivity;
import com.callalin.nxplay.playrock.ui.NXPPlayLockEnableNRecommendActivity$2;
import com.callalin.nxplay.playrock.ui.NXPPlayLockEnableNRecommendActivity$3;
import com.callalin.nxplay.safetycenter.NXPLoginAlarmActivity;
import com.callalin.nxplay.safetycenter.NXPLoginAlarmActivity$2;
import com.fsn.cauly.ads.ClickDispatcher;

import java.util.HashMap;

/**
 * One listener class serves the confirm buttons of many NXPAlertDialogs: $r8$classId picks the
 * case, this$0 holds the screen or listener that showed the dialog and val$alert the dialog, which
 * every case closes first.
 * 2: storage permission refused, the app's settings page opens.
 * 3: block the official friend shown on its home screen.
 * 7: play lock sign-up with the recommender's nickname (the lock itself starts when it was ticked).
 * 9, 14, 16: the screen's item or address is gone, the screen closes.
 * 13: turn the play lock off.
 * 17: turn the login alarm off.
 */
public final class NXPUtil$2 implements DialogInterface.OnClickListener {

    public final int $r8$classId;
    public final Object this$0;
    public final Object val$alert;

    public NXPUtil$2(Object owner, Object alert, int classId) {
        this.$r8$classId = classId;
        this.this$0 = owner;
        this.val$alert = alert;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        NXPAlertDialog dialog = (NXPAlertDialog) this.val$alert;
        dialog.dismiss();
        Object owner = this.this$0;
        switch (this.$r8$classId) {
            case 2: {
                Activity activity = (Activity) owner;
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
                return;
            }
            case 3:
                blockOfficialFriend(((NXPOfficialFriendHomeActivity$4) owner).activity);
                return;
            case 7:
                registerRecommendPlayLock((NXPPlayLockEnableNRecommendActivity) ((ClickDispatcher) owner).target);
                return;
            case 9:
                ((NXPChargeCPQDetailActivity$4) owner).outerActivity.finish();
                return;
            case 13: {
                Context context = dialog.getContext().getApplicationContext();
                NXPPrefCtl.getInstance(context).setPlayLockOn(false);
                NXPRockUtil.stopPlayLockService(context);
                NXPUtil.sendNXPBroadCast(context, "com.callalin.nxplay.playlock.action.PLAYLOCK_OFF_COMPLETE");
                Toast.makeText(context, R.string.playlock_off_complete, Toast.LENGTH_SHORT).show();
                return;
            }
            case 17:
                NXPLoginAlarmActivity.sendNotificationState(((NXPLoginAlarmActivity$2) owner).owner);
                return;
            case 14:
            case 16:
            default:
                ((Activity) owner).finish();
                return;
        }
    }

    /** Blocks the friend; the home screen and the lists learn it from the BLOCK broadcast. */
    private static void blockOfficialFriend(final NXPOfficialFriendHomeActivity activity) {
        final String playID = activity.mPlayID;
        activity.showLoadingDialog();
        NXPAPIDuplicate.blockFriend(activity, playID, new NXRetrofitAPI.NXAPIListener<NXPBlockUnblockResult>() {
            @Override
            public void onComplete(NXPBlockUnblockResult result) {
                activity.dismissLoadingDialog();
                activity.isBlockFriend = true;
                NXPOfficialFriendInfo info = NXPOfficialFriendUtil.getOfficialFriendInfoByPlayIDOnlyDB(activity, playID);
                if (info != null) {
                    int config = NXPOfficialFriendUtil.setConfigBitPosition(info.getConfig(), 1, true);
                    NXPOfficialFriendUtil.updateOfficialFriendConfig(activity, playID, config, 0L);
                }
                activity.sendFriendStatusAction(playID, "com.callalin.nxplay.official.friend.BLOCK");
            }

            @Override
            public void onError(int errorCode, String errorText, NXPBlockUnblockResult result, Exception exception) {
                activity.dismissLoadingDialog();
                activity.showErrorAlertMessage(errorCode, errorText, null, false);
            }
        });
    }

    /**
     * Sends the recommender's nickname. With the lock ticked on the previous screen, the lock's
     * start checks run too and the answer ($2) reloads its data; otherwise the answer ($3) only
     * closes the loading dialog. Both move on to the main screen.
     */
    private static void registerRecommendPlayLock(NXPPlayLockEnableNRecommendActivity activity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("recommendNickname", activity.recommend_nickname.getText().toString().trim());
        NXRetrofitAPI api = new NXRetrofitAPI(activity, NXPReturnValueResult.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        if (activity.isCheckedPlayLockOn) {
            if (activity.mLoadingDialog != null) {
                activity.mLoadingDialog.show();
            }
            NXPRockUtil.checkBeforeStartPlayLock2(activity.getApplicationContext());
            api.request(NXPath.MSERVER_REGISTER_RECOMMEND_PLAYLOCK_PATH, params, new NXPPlayLockEnableNRecommendActivity$2(activity));
        } else {
            activity.showLoadingDialog();
            api.request(NXPath.MSERVER_REGISTER_RECOMMEND_PLAYLOCK_PATH, params, new NXPPlayLockEnableNRecommendActivity$3(activity));
        }
    }
}
