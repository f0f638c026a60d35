/*
 * Shows official friends as pages in a ViewPager sheet, where each friend can be added, blocked or
 * unblocked. onCreate registers a receiver for the add, block and unblock broadcasts, reads an
 * optional refer extra for analytics, hides the container and loads friends through FriendHelper.
 * On success the friends are split into pages of 12, and the container slides up and fades in.
 * After that, tapping the top area also closes the sheet. Each item action calls the server, then
 * updates the stored config through FriendHelper, the in-memory list and the adapter, and
 * broadcasts the change with a refer entry so this screen's own receiver skips it. Closing plays
 * the reverse animation and then finishes with RESULT_CANCELED.
 */
package com.callalin.nxplay.officialfriend;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.analytics.AnalyticsTracker;
import com.callalin.nxplay.component.common.LoadingDialog;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.myinfo.NXPMyInfoMainFragment;
import com.callalin.nxplay.network.NXPAPI;
import com.callalin.nxplay.network.NXPAPIResultSet;
import com.callalin.nxplay.officialfriend.adapter.FriendListAdapter;
import com.callalin.nxplay.officialfriend.helper.FriendHelper;
import com.callalin.nxplay.pageindicator.IconPageIndicator;
import com.callalin.nxplay.util.BroadcastUtil;
import com.callalin.nxplay.util.DisplayUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NXPOfficialFriendAddListActivity extends NXPActivity {

    private Context context;
    private View root;
    private View topView;
    private View closeButton;
    private View container;
    private ViewPager viewPager;
    private IconPageIndicator indicator;

    private int screenHeight;
    /**
     * Guards close, so repeated taps or back presses start only one exit animation and one finish.
     */
    private boolean closing = false;

    /**
     * Created once and handed to each NXPAPI call made by the item actions.
     */
    private LoadingDialog loadingDialog;

    private List<NXPOfficialFriendInfo> friendList;
    private FriendListAdapter adapter;
    private int pageCount = 0;

    /**
     * Number of friends shown per ViewPager page.
     */
    private final int pageSize = 12;

    ///////////////////////////////////////////////////////////////////////////////////////
    // Life Cycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_officialfriend_add_all_layout);
        context = this;

        screenHeight = DisplayUtil.getScreenHeight(getWindowManager());

        loadingDialog = LoadingDialog.create(this, false, 1);

        root = findViewById(R.id.lyRoot);
        topView = findViewById(R.id.lyTopView);
        closeButton = findViewById(R.id.lyClose);
        container = findViewById(R.id.lyContainer);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        indicator = (IconPageIndicator) findViewById(R.id.indicator);

        closeButton.setOnClickListener(closeClickListener);


        // Registered here and unregistered in onDestroy. An ADD, BLOCK or UNBLOCK broadcast from
        // another screen reloads the list.
        receiver = new ReceiverNotifyDataChanged();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.callalin.nxplay.official.friend.ADD");
        filter.addAction("com.callalin.nxplay.official.friend.BLOCK");
        filter.addAction("com.callalin.nxplay.official.friend.UNBLOCK");
        registerReceiver(receiver, filter);

        // 애널리틱스 구분용 refer 값 설정.
        Bundle extras = getIntent().getExtras();
        if (  extras != null
                && extras.containsKey("refer")
                && !TextUtils.isEmpty(extras.getString("refer"))) {
            // refer stays "" unless a non-empty extra is given. The analytics methods compare it
            // with NXPMyInfoMainFragment.TAG to choose their names.
            refer = extras.getString("refer");
        }

        // The container is made transparent at once, so nothing shows until animateIn fades it in.
        ViewPropertyAnimator.animate(container).setDuration(0L).alpha(0.0f);

        // Runs after refer is read, because trackScreen picks the screen name from refer.
        trackScreen();
        loadFriends();
    }

    private void loadFriends() {

        FriendHelper.loadOfficialFriends(this, new FriendHelper.DataCallback<List<NXPOfficialFriendInfo>>() {
            @Override
            public void onError(int requestTag, String resultCode, int resultCodeGroup, NXPAPIResultSet resultSet, Exception e) {
                showErrorAlertMessage(requestTag, resultCode, resultSet, true);
            }

            @Override
            public void onSuccess(List<NXPOfficialFriendInfo> list) {
                // Replaces the list and rebuilds the pages. This also runs when a broadcast
                // triggers a reload.
                friendList = list;
                showFriendPages();
            }
        });
    }

    private void showFriendPages() {

        // A null or empty list shows nothing, and the container stays transparent.
        if (friendList == null || friendList.size() <= 0) return;

        int total = friendList.size();
        // Rounds the page count up. For example, 25 friends gives 25/12 = 2, and the remainder of
        // 1 raises it to 3. Exactly 12 gives 1, and 5 gives 0, which the check below raises to 1.
        pageCount = total / pageSize;

        if (total > pageSize) {
            if (total % pageSize > 0) pageCount++;
        }

        if (pageCount == 0 && total > 0) pageCount = 1;

        adapter = new FriendListAdapter(this, pageCount, R.drawable.add_my_officialfriend_page_indicator_selector, friendList);
        adapter.setItemActionListener(itemListener);
        // Asks the pager to keep every page other than the current one alive.
        viewPager.setOffscreenPageLimit(pageCount - 1);
        viewPager.setAdapter(adapter);

        indicator.setViewPager(viewPager);

        // Deferred through post, so the entrance animation starts after the work already queued on
        // the pager's thread.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                animateIn();
            }
        });
    }

    private void animateIn() {

        AnimatorSet animatorSet = new AnimatorSet();
        // Slides the container up from an eighth of the screen height while fading it in over 250
        // ms. For example, a 1920-pixel screen gives a start offset of 240.
        animatorSet.playTogether(ObjectAnimator.ofFloat(container, "translationY", new float[]{screenHeight / 8, 0}),
                ObjectAnimator.ofFloat(container, "alpha", new float[]{0, 1}));
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The top area becomes a close target only after the entrance ends, so a tap
                // during the animation cannot close the sheet. The close button works from the
                // start.
                topView.setOnClickListener(closeClickListener);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.setDuration(250L).start();
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    // Common
    private void close() {

        if (closing) return;

        closing = true;

        AnimatorSet animatorSet = new AnimatorSet();
        // Fades the whole root while sliding the container back down by the same eighth of the
        // screen height.
        animatorSet.playTogether(ObjectAnimator.ofFloat(root, "alpha", new float[]{1, 0}),
                ObjectAnimator.ofFloat(container, "translationY", new float[]{0, screenHeight / 8}));
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The result is set and the activity finished only after the exit animation ends.
                setResult(Activity.RESULT_CANCELED);
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.setDuration(250L);
        animatorSet.start();
    }

    @Override
    public void onBackPressed() {
        close();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // callbacks
    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The id check is needed because one listener serves both the close button and the top
            // area.
            if (v.getId() == R.id.lyClose || v.getId() == R.id.lyTopView) {
                close();
            }
        }
    };

    private FriendListAdapter.ItemActionListener itemListener = new FriendListAdapter.ItemActionListener() {
        @Override
        public void onAddFriend(final FriendListAdapter.FriendItem item) {

            trackEvent("Add", item.friendInfo.getPlayID());

            ArrayList<String> ids = new ArrayList<String>();
            ids.add(item.friendInfo.getPlayID());

            new NXPAPI(context, loadingDialog).addFriendByPlayID(ids, new NXPAPI.NXPAPIListener() {
                @Override
                public void onError(int requestTag, String resultCode, int resultCodeGroup, NXPAPIResultSet resultSet, Exception e) {
                    showErrorAlertMessage(requestTag, resultCode, resultSet, false);
                }

                @Override
                public void onComplete(NXPAPIResultSet resultSet) {
                    // Runs in this order: FriendHelper computes the new config, the database row
                    // is updated, then the in-memory item and the adapter, then the broadcasts.
                    // The add date comes from the first addFriendsResult entry because only one ID
                    // was sent.
                    int newConfig = FriendHelper.applyConfigFlag(item.friendInfo.getConfig(), 0, true);
                    // DB 반영.
                    FriendHelper.updateFriendConfig(NXPOfficialFriendAddListActivity.this, item.friendInfo.getPlayID(), newConfig, resultSet.addFriendsResult.get(0).addDate);

                    item.friendInfo.setConfig(newConfig);
                    updateFriend(item);

                    sendFeedUpdate(item.friendInfo.getPlayID(), "com.callalin.nxplay.official.friend.ADD");
                }
            });
        }

        @Override
        public void onUnblock(final FriendListAdapter.FriendItem item) {

            trackEvent("BlockOff", item.friendInfo.getPlayID());

            new NXPAPI(context, loadingDialog).unblockFriend(item.friendInfo.getPlayID(), new NXPAPI.NXPAPIListener() {
                @Override
                public void onError(int requestTag, String resultCode, int resultCodeGroup, NXPAPIResultSet resultSet, Exception e) {
                    showErrorAlertMessage(requestTag, resultCode, resultSet, false);
                }

                @Override
                public void onComplete(NXPAPIResultSet resultSet) {
                    // Unblock clears flag 1 and stores resultSet.addDate, while block sets flag 1
                    // and stores 0L as the date.
                    int newConfig = FriendHelper.applyConfigFlag(item.friendInfo.getConfig(), 1, false);
                    // DB 반영.
                    FriendHelper.updateFriendConfig(NXPOfficialFriendAddListActivity.this, item.friendInfo.getPlayID(), newConfig, resultSet.addDate);

                    item.friendInfo.setConfig(newConfig);
                    updateFriend(item);

                    sendFeedUpdate(item.friendInfo.getPlayID(), "com.callalin.nxplay.official.friend.UNBLOCK");
                }
            });
        }

        @Override
        public void onBlock(final FriendListAdapter.FriendItem item) {

            trackEvent("BlockOn", item.friendInfo.getPlayID());

            new NXPAPI(context, loadingDialog).blockFriend(item.friendInfo.getPlayID(), new NXPAPI.NXPAPIListener() {
                @Override
                public void onError(int requestTag, String resultCode, int resultCodeGroup, NXPAPIResultSet resultSet, Exception e) {
                    showErrorAlertMessage(requestTag, resultCode, resultSet, false);
                }

                @Override
                public void onComplete(NXPAPIResultSet resultSet) {
                    int newConfig = FriendHelper.applyConfigFlag(item.friendInfo.getConfig(), 1, true);
                    // DB 반영.
                    FriendHelper.updateFriendConfig(NXPOfficialFriendAddListActivity.this, item.friendInfo.getPlayID(), newConfig, 0L);

                    item.friendInfo.setConfig(newConfig);
                    updateFriend(item);

                    sendFeedUpdate(item.friendInfo.getPlayID(), "com.callalin.nxplay.official.friend.BLOCK");
                }
            });
        }
    };

    ///////////////////////////////////////////////////////////////////////////////////////
    // etc
    private void updateFriend(FriendListAdapter.FriendItem item) {
        // item.position indexes friendList, which keeps the activity's list and the adapter's item
        // in step.
        friendList.set(item.position, item.friendInfo);
        adapter.updateItem(item);
    }

    private void sendFeedUpdate(String playID, String action) {

        // These params include a refer entry, the same key the receiver checks to skip reloading
        // for its own broadcasts. The feed-update broadcast that follows carries no params.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("playID", playID);
        params.put("refer", "NXPOfficialFriendAddListActivity");
        BroadcastUtil.sendBroadcast(NXPOfficialFriendAddListActivity.this, action, params);
        BroadcastUtil.sendBroadcast(NXPOfficialFriendAddListActivity.this, "com.callalin.nxplay.official.friend.home.FEED_UPDATE");
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Receiver
    private ReceiverNotifyDataChanged receiver = null;

    protected class ReceiverNotifyDataChanged extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (   intent.getAction().equals("com.callalin.nxplay.official.friend.ADD")
                    || intent.getAction().equals("com.callalin.nxplay.official.friend.BLOCK")
                    || intent.getAction().equals("com.callalin.nxplay.official.friend.UNBLOCK")) {

                Bundle bundle = intent.getExtras();

                // 자기가 보낸 브로드캐스트는 리로드 하지 않도록 한다.
                if(bundle == null || bundle.containsKey("refer")) {
                    return;
                }

                loadFriends();
            }
        }
    }

    /**
     * Starts as "", so the equals checks in the analytics methods always have a non-null string to
     * call on.
     */
    private String refer = "";




    ///////////////////////////////////////////////////////////////////////////////////////
    // Life Cycle
    @Override
    protected void onDestroy() {

        if (receiver != null) {
            try {
                // receiver is set to null only when unregistering succeeds. A failure is printed,
                // and super.onDestroy still runs.
                unregisterReceiver(receiver);
                receiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onDestroy();
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    // Analytics
    public void trackEvent(String name, String value) {

        HashMap<String,String> dimension = new HashMap<String,String>();
        dimension.put("Name", name);
        dimension.put("Value", value);

        // When opened from the my-info screen, events use a category with an _MYINFO suffix.
        // Otherwise they use the plain activity name.
        if (refer.equals( NXPMyInfoMainFragment.TAG)){
            AnalyticsTracker tracker =new AnalyticsTracker(context);
            tracker.trackEvent("NXPOfficialFriendAddListActivity_MYINFO", "NXP_OFFICIALFRIEND_ADDLIST" ,  dimension);
        }else {
            AnalyticsTracker tracker =new AnalyticsTracker(context);
            tracker.trackEvent("NXPOfficialFriendAddListActivity", "NXP_OFFICIALFRIEND_ADDLIST" ,  dimension);

        }


    }
    public void trackScreen(){

        // Uses the same refer test as trackEvent, so the screen name and the event category always
        // carry the same suffix.
        if (refer.equals( NXPMyInfoMainFragment.TAG)){
            AnalyticsTracker tracker =new AnalyticsTracker(this);
            tracker.trackScreen("NXPOfficialFriendAddListActivity_MYINFO", null);
        }else {
        AnalyticsTracker tracker =new AnalyticsTracker(this);
        tracker.trackScreen("NXPOfficialFriendAddListActivity", null);
        }
    }
}
