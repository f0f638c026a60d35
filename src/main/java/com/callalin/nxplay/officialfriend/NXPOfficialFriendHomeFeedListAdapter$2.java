package com.callalin.nxplay.officialfriend;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.feed.NXPFeedDetailActivity;
import com.callalin.nxplay.util.NXPUtil;

/**
 * The click handler of an official friend home's feed list. clickType 0: the error row's retry
 * reloads the feed (a home FEED_REFRESH broadcast); 1: a feed row, told apart by view id, with its
 * data read from the view tags the adapter sets: the post opens in NXPFeedDetailActivity (at its
 * comments for the comment links), a video image plays the video instead.
 */
public final class NXPOfficialFriendHomeFeedListAdapter$2 implements View.OnClickListener {
    public final NXPOfficialFriendHomeFeedListAdapter adapter;
    public final int clickType;

    public NXPOfficialFriendHomeFeedListAdapter$2(NXPOfficialFriendHomeFeedListAdapter adapter, int clickType) {
        this.adapter = adapter;
        this.clickType = clickType;
    }

    @Override
    public final void onClick(View v) {
        NXPOfficialFriendHomeActivity activity = adapter.mContext;
        if (clickType == 0) {
            NXPUtil.sendNXPBroadCast(activity, "com.callalin.nxplay.official.friend.home.FEED_REFRESH");
            return;
        }
        String loadPosition = null;
        String writerName = (String) v.getTag(R.string.setTag1);
        switch (v.getId()) {
            case R.id.feedContentCommentCountText:
                loadPosition = "viewcomment";
                break;
            case R.id.feedContentCommentWriteText:
                loadPosition = "writecomment";
                break;
            case R.id.feedContentImage:
                // 11: YouTube video, 12: Facebook video, otherwise the post opens. setTag1 holds
                // the image type here, so the name comes from setTag4.
                int imageType = Integer.parseInt(v.getTag(R.string.setTag1).toString());
                if (imageType == 11) {
                    NXPUtil.moveToYouTube(activity, v.getTag(R.string.setTag3).toString());
                    sendClickLog(activity);
                    return;
                } else if (imageType == 12) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/photo.php?v=" + v.getTag(R.string.setTag2).toString())));
                    sendClickLog(activity);
                    return;
                }
                writerName = (String) v.getTag(R.string.setTag4);
                break;
            case R.id.feedContentBannerImage:
            case R.id.feedContentDesc:
            case R.id.feedContentRootLayer:
            case R.id.feedContentTitle:
                break;
            default:
                return;
        }
        Intent intent = new Intent(activity, NXPFeedDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("objectid", (String) v.getTag(R.string.setTag0));
        intent.putExtra("official_friend_name", writerName);
        if (loadPosition != null) {
            intent.putExtra("loadposition", loadPosition);
        }
        activity.startActivity(intent);
        sendClickLog(activity);
    }

    private void sendClickLog(NXPOfficialFriendHomeActivity activity) {
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        params.put("PlayID", activity.mPlayID);
        new PlayLog(activity).SendA2SClickLog("OfficialFriendHome", "OfficialFriendHome_FeedDetail", params);
    }
}
