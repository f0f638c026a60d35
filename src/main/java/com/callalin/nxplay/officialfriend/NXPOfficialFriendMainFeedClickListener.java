/*
 * Handles clicks on the official-friend main feed list. It acts on the click type fixed at
 * construction and, for feed items, on the id of the clicked view. Type 0 moves the main activity
 * to the social tab and its inner pager to the second page, or sends a home-tab broadcast when
 * another activity hosts the list. Type 1 broadcasts a feed refresh. Item clicks read the object
 * id, writer name and media ids that the adapter's getView stored as view tags, then open the feed
 * detail screen or an external video and send a click log. Every launch, broadcast and log uses
 * the adapter's mActivity.
 */
package com.callalin.nxplay.officialfriend;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPViewPager;
import com.callalin.nxplay.feed.NXPFeedDetailActivity;
import com.callalin.nxplay.main.NXPMainActivity;
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil;
import com.callalin.nxplay.social.NXPSocialTabFragment;
import com.callalin.nxplay.util.NXPRockPref;
import com.callalin.nxplay.util.NXPUtil;

public final class NXPOfficialFriendMainFeedClickListener implements View.OnClickListener {
    // 0: go to the official friend tab, 1: refresh the feed, otherwise: feed item click
    public final int clickType;
    /**
     * Only the adapter's mActivity is read from it, and only at click time.
     */
    public final NXPOfficialFriendMainFeedListAdapter adapter;

    /**
     * The adapter builds one instance of type 2 for all feed item views, and a new type 0 or type
     * 1 instance each time it binds the recommend or error row.
     */
    public NXPOfficialFriendMainFeedClickListener(NXPOfficialFriendMainFeedListAdapter adapter, int clickType) {
        this.clickType = clickType;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        int i = this.clickType;
        NXPOfficialFriendMainFeedListAdapter adapter = this.adapter;
        switch (i) {
            case 0:
                try {
                    Activity activity = adapter.mActivity;
                    // Only NXPMainActivity is handled directly; any other host is told through a
                    // broadcast instead.
                    if (activity instanceof NXPMainActivity) {
                        NXPMainActivity nxpMainActivity = (NXPMainActivity) activity;
                        NXPViewPager nxpViewPager = nxpMainActivity.mMainViewPager;
                        if (nxpViewPager != null) {
                            // Index 3 selects the fourth page of the main pager. Each later null
                            // check returns quietly, so the main pager stays moved even when the
                            // inner tab cannot be switched.
                            nxpViewPager.setCurrentItem(3);
                            NXPSocialTabFragment nxpSocialTabFragment = nxpMainActivity.mSocialTabFragment;
                            if (nxpSocialTabFragment != null) {
                                NXPSocialTabFragment.Binding nxpRockPref = nxpSocialTabFragment.mBinding;
                                // Page 1 is the second page of the social fragment's inner pager.
                                if (nxpRockPref != null) {
                                    ((ViewPager) nxpRockPref.mSharedPreferences).setCurrentItem(1);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    NXPUtil.sendNXPBroadCast(activity, "com.callalin.nxplay.ACTION_OFFICIAL_FRIEND_HOME_TAB");
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                // Only a broadcast is sent; the list itself is not touched here.
                NXPUtil.sendNXPBroadCast(adapter.mActivity, "com.callalin.nxplay.official.friend.main.FEED_REFRESH");
                return;
            default:
                // Each handled id relies on tags set in the adapter's getView; ids without a case
                // do nothing.
                switch (v.getId()) {
                    // Banner, description, root and title clicks share one path: setTag0 holds the
                    // object id and setTag1 the writer name.
                    case R.id.feedContentBannerImage:
                    case R.id.feedContentDesc:
                    case R.id.feedContentRootLayer:
                    case R.id.feedContentTitle:
                        Activity activity2 = adapter.mActivity;
                        Intent intent = new Intent(activity2, NXPFeedDetailActivity.class);
                        // Activities above an existing NXPFeedDetailActivity in the task are closed.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // A missing tag gives a null extra rather than an exception, because
                        // casting null to String succeeds.
                        intent.putExtra("objectid", (String) v.getTag(R.string.setTag0));
                        intent.putExtra("official_friend_name", (String) v.getTag(R.string.setTag1));
                        activity2.startActivity(intent);
                        new PlayLog(activity2).SendA2SClickLog("MainGame", "MainFeed_FeedDetail", null);
                        return;
                    case R.id.feedContentCommentCountText:
                        Activity activity3 = adapter.mActivity;
                        Intent intent2 = new Intent(activity3, NXPFeedDetailActivity.class);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent2.putExtra("objectid", (String) v.getTag(R.string.setTag0));
                        intent2.putExtra("official_friend_name", (String) v.getTag(R.string.setTag1));
                        // The loadposition extra with value viewcomment is the only difference
                        // from the plain item path.
                        intent2.putExtra("loadposition", "viewcomment");
                        activity3.startActivity(intent2);
                        new PlayLog(activity3).SendA2SClickLog("MainGame", "MainFeed_FeedDetail", null);
                        return;
                    case R.id.feedContentCommentWriteText:
                        Activity activity4 = adapter.mActivity;
                        Intent intent3 = new Intent(activity4, NXPFeedDetailActivity.class);
                        intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent3.putExtra("objectid", (String) v.getTag(R.string.setTag0));
                        intent3.putExtra("official_friend_name", (String) v.getTag(R.string.setTag1));
                        // Same as the comment-count path, but loadposition is writecomment.
                        intent3.putExtra("loadposition", "writecomment");
                        activity4.startActivity(intent3);
                        new PlayLog(activity4).SendA2SClickLog("MainGame", "MainFeed_FeedDetail", null);
                        return;
                    // On the content image, setTag1 holds the Integer image type instead of the
                    // writer name, so the fallback branch reads the writer name from setTag4.
                    case R.id.feedContentImage:
                        Activity activity5 = adapter.mActivity;
                        // 11: YouTube video, 12: Facebook video, otherwise open the feed detail
                        if (Integer.parseInt(v.getTag(R.string.setTag1).toString()) == 11) {
                            NXPUtil.moveToYouTube(activity5, v.getTag(R.string.setTag3).toString());
                        } else if (Integer.parseInt(v.getTag(R.string.setTag1).toString()) == 12) {
                            // The Facebook video id from setTag2 is appended to the photo.php URL
                            // and opened with ACTION_VIEW for whatever app handles the link.
                            Uri videoUri = Uri.parse("https://www.facebook.com/photo.php?v=" + v.getTag(R.string.setTag2).toString());
                            activity5.startActivity(new Intent(Intent.ACTION_VIEW, videoUri));
                        } else {
                            Intent intent4 = new Intent(activity5, NXPFeedDetailActivity.class);
                            intent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent4.putExtra("objectid", (String) v.getTag(R.string.setTag0));
                            intent4.putExtra("official_friend_name", (String) v.getTag(R.string.setTag4));
                            activity5.startActivity(intent4);
                        }
                        // The same click log is sent after each of the three branches.
                        new PlayLog(activity5).SendA2SClickLog("MainGame", "MainFeed_FeedDetail", null);
                        return;
                    case R.id.feedIconSubject_layout:
                        Activity activity6 = adapter.mActivity;
                        // The profile area is read through setTagPlayId and logged as
                        // MainFeed_Profile, not as a feed detail click.
                        NXPOfficialFriendUtil.goOfficialFriendHome(activity6, (String) v.getTag(R.string.setTagPlayId));
                        new PlayLog(activity6).SendA2SClickLog("MainGame", "MainFeed_Profile", null);
                        return;
                    default:
                        return;
                }
        }
    }
}
