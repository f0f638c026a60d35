package com.fsn.cauly.Y;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.callalin.nxplay.allgame.NXPAllGameAdapter;
import com.callalin.nxplay.browser.NXBrowserManager;
import com.callalin.nxplay.entity.NXPGameInfo;
import com.callalin.nxplay.entity.NXPGroupInfo;
import com.callalin.nxplay.entity.NXPOfficialFriendMenuInfo;
import com.callalin.nxplay.feed.NXPFeedImageViewerActivity;
import com.callalin.nxplay.feed.adapter.NXPFeedDetailBaseAdapter;
import com.callalin.nxplay.join.NXAccountActivity;
import com.callalin.nxplay.notificationcenter.NXPNotificationCenterActivity$4;
import com.callalin.nxplay.officialfriend.NXPOfficialFriendHomeActivity;
import com.callalin.nxplay.officialfriend.NXPOfficialFriendHomeWebViewActivity;
import com.callalin.nxplay.pointzone.NXPPointChargeFragment;
import com.callalin.nxplay.reserveproduct.NXPReserveProductInfoActivity;
import com.ironsource.adqualitysdk.sdk.ads.u1d67;

import kr.co.callalin.npaccount.auth.account.NPInAppAccountInfo;

/**
 * Merged short-name click listener (release build) that carries one value: the owner in a, the
 * value in b and the case in $r8$classId. Case 2: a game of the all-game list opens its landing page
 * (its store page when it has none). Case 6: a feed image opens in the image viewer. Case 7: a
 * stored account of the account list logs in again with that account. Case 9: the notification
 * center's notice opens its landing URL. Case 10: an official friend home menu opens its page
 * in the official friend's web view screen.
 * Case 11: the official friend's shortened description shows in full. Case 12: a group title of
 * the point charge list is marked and the list moves to that group. Case 13: the reserved
 * product's shortened description shows in full.
 */
public final class y0$a implements View.OnClickListener {

    public final int $r8$classId;
    public final Object a;
    public final Object b;

    public y0$a(Object owner, Object value, int classId) {
        this.$r8$classId = classId;
        this.a = owner;
        this.b = value;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$r8$classId) {
            case 2: {
                NXPAllGameAdapter adapter = (NXPAllGameAdapter) this.a;
                NXPGameInfo game = (NXPGameInfo) this.b;
                String url = TextUtils.isEmpty(game.landingUrl) ? game.storeUrl : game.landingUrl;
                if (!TextUtils.isEmpty(url) && adapter.mContext instanceof Activity) {
                    NXBrowserManager.moveToBrowser((Activity) adapter.mContext, -1, false, url);
                }
                return;
            }
            case 6: {
                NXPFeedDetailBaseAdapter adapter = (NXPFeedDetailBaseAdapter) this.a;
                Intent intent = new Intent(adapter.mContext, NXPFeedImageViewerActivity.class);
                intent.putExtra("imageURL", (String) this.b);
                adapter.mContext.startActivity(intent);
                return;
            }
            case 9: {
                NXPNotificationCenterActivity$4 listener = (NXPNotificationCenterActivity$4) this.a;
                NXBrowserManager.moveToBrowser(listener.notificationCenterActivity, -1, false, (String) this.b);
                return;
            }
            case 10: {
                NXPOfficialFriendHomeActivity activity = (NXPOfficialFriendHomeActivity) ((u1d67) this.a).ﾒ;
                Intent intent = new Intent(activity, NXPOfficialFriendHomeWebViewActivity.class);
                intent.putExtra("linkurl", ((NXPOfficialFriendMenuInfo) this.b).getLinkUrl());
                intent.putExtra("playID", activity.mPlayID);
                activity.startActivity(intent);
                return;
            }
            case 11: {
                NXPOfficialFriendHomeActivity activity = (NXPOfficialFriendHomeActivity) ((u1d67) this.a).ﾒ;
                activity.descTextView.setText((String) this.b);
                activity.descTextView.setOnClickListener(null);
                return;
            }
            case 12: {
                NXPPointChargeFragment fragment = (NXPPointChargeFragment) this.a;
                int index = (Integer) ((View) this.b).getTag();
                fragment.setHscrollViewBoldText(index);
                if (index < fragment.groupIndexList.size() && fragment.chargeCPXListView != null) {
                    NXPGroupInfo group = fragment.groupIndexList.get(index);
                    fragment.chargeCPXListView.setSelection(group.startIndex);
                }
                return;
            }
            case 13: {
                NXPReserveProductInfoActivity activity = (NXPReserveProductInfoActivity) this.a;
                activity.mTvProductDescDetail.setTextWithInAppLink((String) this.b, false);
                activity.mViewMoreContent.setVisibility(View.GONE);
                return;
            }
            case 7: {
                NPInAppAccountInfo info = (NPInAppAccountInfo) this.b;
                ((NXAccountActivity) this.a).ToyChangeLogIn(info.getLoginType(), info.getGuid());
                return;
            }
            default:
                return;
        }
    }
}
