/*
 * Shows a slide-in panel listing every official friend, with a pager of recommended friends as the
 * list header, and lets the user add, block or unblock each friend or open one on the home screen.
 * Startup runs onCreate, then loadFriends, which on success installs a fresh list adapter and, on
 * the first load only, builds the pager and schedules animateIn; the close views get their click
 * listener only when that animation ends. Each add, block or unblock updates the row in place,
 * saves the config through FriendHelper and broadcasts the change stamped with currentCheck, so
 * the receiver can tell its own echo from other screens' updates, which reload the list. Every
 * exit runs the same slide-out and is guarded by the shared closing flag, so only the first exit
 * request takes effect.
 */
package com.callalin.nxplay.officialfriend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.analytics.AnalyticsTracker;
import com.callalin.nxplay.component.common.LoadingDialog;
import com.callalin.nxplay.custom.CustomToast;
import com.callalin.nxplay.custom.MessageDialog;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.network.NXPAPI;
import com.callalin.nxplay.network.NXPAPIResultSet;
import com.callalin.nxplay.officialfriend.adapter.OfficialFriendListAdapter;
import com.callalin.nxplay.officialfriend.adapter.RecommendPagerAdapter;
import com.callalin.nxplay.officialfriend.helper.FriendHelper;
import com.callalin.nxplay.pageindicator.IconPageIndicator;
import com.callalin.nxplay.util.BroadcastUtil;
import com.callalin.nxplay.util.DisplayUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class NXPOfficialFriendAllListActivity extends NXPActivity {
    private Context context;
    private LayoutInflater inflater;
    private int screenWidth;

    private View rootView, closeView, leftView, container, listHeader;
    private ViewPager viewPager;
    private IconPageIndicator pageIndicator;
    private ListView listView;
    private OfficialFriendListAdapter adapter;
    private RecommendPagerAdapter pagerAdapter;
    /**
     * Set by setupPager from the recommended count; stays 0 when there are no recommendations.
     */
    private int pageCount = 0;
    /**
     * Number of recommended friends on each pager page; the page count in setupPager is derived
     * from it.
     */
    private final int itemsPerPage = 3;

    private LoadingDialog progressIndicator;
    private ReceiverNotifyDataChanged receiver;
    /**
     * Set by the first exit request and never cleared, so repeated back presses or taps during the
     * slide-out start no second animation and no second navigation.
     */
    private boolean closing = false;
    /**
     * Name of the calling screen, read from the refer_activityname extra; when it names the home
     * activity, opening a friend broadcasts a move to that screen instead of starting a new one.
     */
    private String referActivityName;

    private final int animationDuration = 300;
    /**
     * Timestamp string of this screen's latest outgoing friend broadcast, compared by the receiver
     * to skip the echo of its own change.
     */
    private String currentCheck = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_officialfriend_all_list_layout);
        context = this;
        inflater = LayoutInflater.from(this);
        rootView = findViewById(R.id.lyRootView);

        closeView = findViewById(R.id.lyCloseView);
        leftView = findViewById(R.id.lyLeftView);
        container = findViewById(R.id.lyContainer);

        // The header holding the recommend pager and its indicator is inflated without a parent
        // and attached to the list below.
        listHeader = inflater.inflate(R.layout.listheader_officialfriend_all_list_layout, null);
        viewPager = (ViewPager) listHeader.findViewById(R.id.viewPager);
        pageIndicator = (IconPageIndicator) listHeader.findViewById(R.id.indicator);

        listView = (ListView) findViewById(R.id.listView);
        // On older platform versions a header view must be added before the list gets its first
        // adapter, so the header goes in first and the list starts with no adapter until
        // loadFriends supplies one.
        listView.addHeaderView(listHeader);
        listView.setAdapter(null);

        // Screen width drives both slide animations: entry starts nine tenths of it to the right,
        // exit ends a full width to the right.
        screenWidth = DisplayUtil.getScreenWidth(getWindowManager());
        // One loading dialog is shared by every API call this screen makes.
        progressIndicator = LoadingDialog.create(this, false, 1);

        // Hide the container until the slide-in animation runs
        ViewPropertyAnimator.animate(container).setDuration(0L).alpha(0.0F);

        // The extra is optional; without it referActivityName stays null and item taps open the
        // home activity through a new intent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("refer_activityname"))
                referActivityName = bundle.getString("refer_activityname");
        }

        // Listens for add, block and unblock broadcasts from any screen; unregistered in
        // onDestroy.
        receiver = new ReceiverNotifyDataChanged();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.callalin.nxplay.official.friend.ADD");
        filter.addAction("com.callalin.nxplay.official.friend.BLOCK");
        filter.addAction("com.callalin.nxplay.official.friend.UNBLOCK");
        registerReceiver(receiver, filter);

        // Initial load: false lets the success path build the pager and run the entry animation.
        loadFriends(false);
    }

    /**
     * With refresh true only the list adapter is rebuilt; the pager and entry animation come from
     * setupPager, which runs only on the first load. On error setupPager is not reached, so that
     * load runs no entry animation and attaches no close listeners.
     */
    private void loadFriends(final boolean refresh) {
        FriendHelper.loadOfficialFriends(this, new FriendHelper.DataCallback<List<NXPOfficialFriendInfo>>() {
            @Override
            public void onError(int resultCode, String returnMsg, int errorType, NXPAPIResultSet result, Exception exception) {
                showErrorAlertMessage(resultCode, returnMsg, result, true);
            }

            @Override
            public void onSuccess(List<NXPOfficialFriendInfo> friendList) {
                // A new adapter on each load replaces the old one, so rows show the freshly
                // fetched configs.
                adapter = new OfficialFriendListAdapter(NXPOfficialFriendAllListActivity.this, friendList);
                adapter.setItemActionListener(itemListener);

                listView.setAdapter(adapter);
                if (refresh) return;

                setupPager(friendList);
            }
        });
    }

    /**
     * Nothing in the pager is built when the recommend list is null or empty, but the entry
     * animation is still scheduled.
     */
    private void setupPager(List<NXPOfficialFriendInfo> friendList) {
        List<NXPOfficialFriendInfo> filteredFriendList = FriendHelper.getRecommendList(friendList);
        if (filteredFriendList != null && filteredFriendList.size() > 0) {
            int count = filteredFriendList.size();
            // One page per group of items, with a partial last page when there is more than one page
            pageCount = count / itemsPerPage;
            // Example: with 7 recommended items, 7 / 3 gives 2, and since 7 is above 3 with
            // remainder 1 the count becomes 3; with 4 items it becomes 2; with exactly 3 items it
            // stays 1.
            if (count > itemsPerPage && (count % itemsPerPage) > 0) pageCount += 1;
            // Covers one or two items, where the integer division yields 0.
            if (pageCount == 0 && count > 0) pageCount = 1;
            pagerAdapter = new RecommendPagerAdapter(this, pageCount, R.drawable.add_my_officialfriend_page_indicator_selector, filteredFriendList);
            pagerAdapter.setRecommendClickListener(recommendListener);
            // A limit of pageCount - 1 keeps every page alive; for a single page this is 0, which
            // ViewPager raises to its default of 1.
            viewPager.setOffscreenPageLimit(pageCount - 1);
            viewPager.setAdapter(pagerAdapter);
            pageIndicator.setViewPager(viewPager);
        }

        // Posting to the list's queue runs the animation after the current work on the main
        // thread, once the list and header have been set up.
        listView.post(new Runnable() {
            @Override
            public void run() {
                animateIn();
            }
        });
    }

    private void animateIn() {
        AnimatorSet ani = new AnimatorSet();
        // Example: on a 1080 pixel wide screen the container slides from x 972 (1080 - 108) to 0
        // while fading from transparent to opaque over 300 ms.
        ani.playTogether(ObjectAnimator.ofFloat(container, "translationX", screenWidth - (screenWidth / 10), 0.f), ObjectAnimator.ofFloat(container, "alpha", 0.f, 1.f));
        ani.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Close taps are wired only once the panel is fully in, so tapping the close areas
                // during the entry does nothing; back press still reaches exitActivity at any
                // time.
                leftView.setOnClickListener(closeClickListener);
                closeView.setOnClickListener(closeClickListener);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        ani.setDuration(animationDuration);
        ani.start();
    }

    /**
     * Fades the container out while sliding it a full screen width right, then finishes the
     * activity when the animation ends.
     */
    private void exitActivity() {
        // Shares the flag with exitWithAnimation, so whichever exit starts first wins.
        if (closing) return;

        closing = true;
        AnimatorSet ani = new AnimatorSet();
        ani.playTogether(ObjectAnimator.ofFloat(container, "alpha", 1.f, 0.f), ObjectAnimator.ofFloat(container, "translationX", 0.f, screenWidth));
        ani.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        ani.setDuration(animationDuration);
        ani.start();
    }

    /**
     * Same slide-out as exitActivity, but the caller's listener decides what happens at the end;
     * if an exit is already running, the listener is dropped and its navigation never happens.
     */
    private void exitWithAnimation(Animator.AnimatorListener listener) {
        if (closing) return;

        closing = true;
        AnimatorSet ani = new AnimatorSet();
        ani.playTogether(ObjectAnimator.ofFloat(container, "alpha", 1.f, 0.f), ObjectAnimator.ofFloat(container, "translationX", 0.f, screenWidth));
        ani.addListener(listener);
        ani.setDuration(animationDuration);
        ani.start();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity finishes only when the slide-out
        // ends.
        exitActivity();
    }

    @Override
    protected void onDestroy() {
        if (receiver != null) {
            // The unregister is wrapped so a failure there is only printed and does not stop
            // super.onDestroy; receiver is cleared only when the unregister succeeds.
            try {
                unregisterReceiver(receiver);
                receiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onDestroy();
    }

    /**
     * Reloads the list when an add, block or unblock broadcast arrives from another screen.
     */
    protected class ReceiverNotifyDataChanged extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.callalin.nxplay.official.friend.ADD") ||
                    intent.getAction().equals("com.callalin.nxplay.official.friend.BLOCK") ||
                    intent.getAction().equals("com.callalin.nxplay.official.friend.UNBLOCK")) {
                // Skip broadcasts this screen sent itself
                if (intent.getExtras() == null || !intent.getExtras().containsKey("currentCheck") || !intent.getExtras().getString("currentCheck").equals(currentCheck)) {
                    // Reached when the broadcast has no extras, lacks currentCheck, or carries a
                    // different stamp than this screen's last send; a refresh rebuilds only the
                    // list, not the pager.
                    loadFriends(true);
                }
            }
        }
    }

    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The close area and the left strip share this listener.
            if (v.getId() == R.id.lyCloseView || v.getId() == R.id.lyLeftView) {
                exitActivity();
            }
        }
    };

    /**
     * Each row action changes the same friendInfo object, writes its config and date through
     * FriendHelper, redraws its row by position and broadcasts the change.
     */
    private OfficialFriendListAdapter.ItemActionListener itemListener = new OfficialFriendListAdapter.ItemActionListener() {
        @Override
        public void onAddClick(final int position, final NXPOfficialFriendInfo friendInfo) {
            logEvent("Add", friendInfo.getPlayID());

            // The API takes a list of IDs; this sends a one-element list.
            ArrayList<String> playIDList = new ArrayList<String>();
            playIDList.add(friendInfo.getPlayID());
            new NXPAPI(context, progressIndicator).addFriendByPlayID(playIDList, new NXPAPI.NXPAPIListener() {
                @Override
                public void onError(int resultCode, String returnMsg, int errorType, NXPAPIResultSet result, Exception exception) {
                    showErrorAlertMessage(resultCode, returnMsg, result, false);
                }

                @Override
                public void onComplete(NXPAPIResultSet result) {
                    // Passes 0 and true to FriendHelper.updateConfig for the added state; the
                    // first addFriendsResult entry supplies the saved date, matching the single ID
                    // sent.
                    int config = FriendHelper.updateConfig(friendInfo.getConfig(), 0, true);
                    FriendHelper.saveConfig(context, friendInfo.getPlayID(), config, result.addFriendsResult.get(0).addDate);
                    friendInfo.setConfig(config);
                    // The same friendInfo object was just updated, so the row at that position
                    // redraws with the new config.
                    adapter.updateItem(position, friendInfo);
                    CustomToast.makeText(context, R.string.official_friend_add_complete, R.drawable.toast_official_added, Toast.LENGTH_SHORT).show();

                    broadcastFriendUpdate(friendInfo.getPlayID(), "com.callalin.nxplay.official.friend.ADD");
                }
            });
        }

        @Override
        public void onBlockClick(final int position, final NXPOfficialFriendInfo friendInfo) {
            // Blocking asks for confirmation first; the dialog is not cancelable, and its cancel
            // button only closes it.
            final MessageDialog dialog = new MessageDialog(context);
            dialog.setMessage(getResources().getString(R.string.official_friend_block_alert_message));
            dialog.setCancelable(false);
            dialog.setNegativeButton(R.string.cancle_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton(getResources().getString(R.string.confirm_btn), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialog.dismiss();
                    // Only the confirm path logs the event and calls the block API.
                    logEvent("BlockOn", friendInfo.getPlayID());

                    new NXPAPI(context, progressIndicator).blockFriend(friendInfo.getPlayID(), new NXPAPI.NXPAPIListener() {
                        @Override
                        public void onError(int resultCode, String returnMsg, int errorType, NXPAPIResultSet result, Exception exception) {
                            showErrorAlertMessage(resultCode, returnMsg, result, false);
                        }

                        @Override
                        public void onComplete(NXPAPIResultSet result) {
                            int config = FriendHelper.updateConfig(friendInfo.getConfig(), 1, true);
                            // Block saves 0 in the date slot where add and unblock save a date
                            // from the server result.
                            FriendHelper.saveConfig(context, friendInfo.getPlayID(), config, 0);
                            friendInfo.setConfig(config);
                            adapter.updateItem(position, friendInfo);
                            CustomToast.makeText(context, R.string.official_friend_block_complete, R.drawable.toast_block, Toast.LENGTH_SHORT).show();

                            broadcastFriendUpdate(friendInfo.getPlayID(), "com.callalin.nxplay.official.friend.BLOCK");
                        }
                    });
                }
            });

            dialog.show();
        }

        @Override
        public void onUnblockClick(final int position, final NXPOfficialFriendInfo friendInfo) {
            logEvent("BlockOff", friendInfo.getPlayID());

            new NXPAPI(context, progressIndicator).unblockFriend(friendInfo.getPlayID(), new NXPAPI.NXPAPIListener() {
                @Override
                public void onError(int resultCode, String returnMsg, int errorType, NXPAPIResultSet result, Exception exception) {
                    showErrorAlertMessage(resultCode, returnMsg, result, false);
                }

                @Override
                public void onComplete(NXPAPIResultSet result) {
                    // Same index as block, passed false; the saved date comes from result.addDate.
                    int config = FriendHelper.updateConfig(friendInfo.getConfig(), 1, false);
                    FriendHelper.saveConfig(context, friendInfo.getPlayID(), config, result.addDate);
                    friendInfo.setConfig(config);
                    adapter.updateItem(position, friendInfo);
                    // Shows the same text and icon as a completed add.
                    CustomToast.makeText(context, R.string.official_friend_add_complete, R.drawable.toast_official_added, Toast.LENGTH_SHORT).show();

                    broadcastFriendUpdate(friendInfo.getPlayID(), "com.callalin.nxplay.official.friend.UNBLOCK");
                }
            });
        }

        @Override
        public void onItemClick(NXPOfficialFriendInfo friendInfo) {
            final String playID = friendInfo.getPlayID();
            logEvent("AllList", playID);

            // Case-insensitive match on the caller's name; when the home activity opened this
            // list, it is told by broadcast to move to the friend, and this screen just closes.
            if (!TextUtils.isEmpty(referActivityName) && referActivityName.equalsIgnoreCase("NXPOfficialFriendHomeActivity")) {
                exitWithAnimation(new EmptyAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("playID", playID);
                        BroadcastUtil.sendBroadcastWithExtras(context, "com.callalin.nxplay.official.friend.home.MOVE", params);
                        finish();
                    }
                });
            } else {
                exitWithAnimation(new EmptyAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // With CLEAR_TOP, any activities above an existing home activity in the
                        // task are cleared before it is shown with the playID extra.
                        Intent intent = new Intent(context, NXPOfficialFriendHomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("playID", playID);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }
    };

    /**
     * Same navigation as a list row tap, logged as Recommend; taps come from the header pager.
     */
    private RecommendPagerAdapter.RecommendClickListener recommendListener = new RecommendPagerAdapter.RecommendClickListener() {
        @Override
        public void onRecommendClick(final String playID) {
            logEvent("Recommend", playID);

            if (!TextUtils.isEmpty(referActivityName) && referActivityName.equalsIgnoreCase("NXPOfficialFriendHomeActivity")) {
                exitWithAnimation(new EmptyAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("playID", playID);
                        BroadcastUtil.sendBroadcastWithExtras(context, "com.callalin.nxplay.official.friend.home.MOVE", params);
                        finish();
                    }
                });
            } else {
                exitWithAnimation(new EmptyAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        Intent intent = new Intent(context, NXPOfficialFriendHomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("playID", playID);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }
    };

    /**
     * Stamps the broadcast with the current epoch milliseconds as a string so this screen's
     * receiver can skip its own echo. A second broadcast with no extras follows on the FEED_UPDATE
     * action.
     */
    private void broadcastFriendUpdate(String playID, String action) {
        // Written before sending so the stamp is in place when this screen's own receiver gets the
        // broadcast.
        currentCheck = Calendar.getInstance().getTimeInMillis() + "";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("playID", playID);
        map.put("currentCheck", currentCheck);
        BroadcastUtil.sendBroadcastWithExtras(context, action, map);
        BroadcastUtil.sendBroadcast(context, "com.callalin.nxplay.official.friend.home.FEED_UPDATE");
    }

    /**
     * Value is left out when actionValue is null or empty, so such events carry only Name.
     */
    public void logEvent(String actionName, String actionValue) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Name", actionName);
        if (!TextUtils.isEmpty(actionValue)) params.put("Value", actionValue);
        new AnalyticsTracker(this).trackEvent("NXPOfficialFriendAllListActivity", "NXP_OFFICIALFRIEND_LIST", params);
    }

    /**
     * No-op base so the exit callers override only onAnimationEnd.
     */
    private class EmptyAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {

        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

}
