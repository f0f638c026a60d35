/*
 * Shows the signed-in user's profile, balance counters and a horizontal strip of official friends,
 * and keeps them current. onCreate registers a broadcast receiver, and onDestroy unregisters it.
 * The receiver sends each action to updateProfile/updateBalances, to the friend adapter, or to a
 * full friend reload. onCreateView binds the views, fills them from the preference store and
 * starts the async friend load, whose callbacks redraw the list. onViewCreated wires taps that
 * clear "new" badges and open other screens, and onResume picks between the interstitial header
 * with an animated bonus button and the plain ID header. A pending flag, cleared by a handler
 * message 500 ms later, throttles repeated friend navigation.
 */
package com.callalin.nxplay.myinfo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.nxplay.NXPFragment;
import com.callalin.nxplay.R;
import com.callalin.nxplay.analytics.AnalyticsTracker;
import com.callalin.nxplay.component.common.LoadingDialog;
import com.callalin.nxplay.component.common.TypefaceTextView;
import com.callalin.nxplay.component.scrolleventview.ExtendNestedScrollView;
import com.callalin.nxplay.entity.NXPOfficialFriendFavoriteInfo;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.network.NXPAPIResultSet;
import com.callalin.nxplay.nexoncash.NXPNexonCashHistoryActivity;
import com.callalin.nxplay.nexonstar.NXPNexonStarActivity;
import com.callalin.nxplay.officialfriend.helper.FriendHelper;
import com.callalin.nxplay.officialfriend.NXPOfficialFriendAddListActivity;
import com.callalin.nxplay.officialfriend.NXPOfficialFriendHomeActivity;
import com.callalin.nxplay.officialfriend.adapter.OfficialFriendAdapter;
import com.callalin.nxplay.supersonic.NXPSupersonicActivity;
import com.callalin.nxplay.util.StringUtils;

import java.util.HashMap;
import java.util.List;

public class NXPMyInfoMainFragment extends NXPFragment
{
    public static final String TAG = NXPMyInfoMainFragment.class.getSimpleName();

    private View                        nexonIdLayout;
    private View                        interstitialLayout;
    private ImageView                   chargeNewIcon;
    private ImageView                   inventoryNewIcon;
    private ImageView                   nexonCashNewIcon;
    private TextView                    nicknameText;
    private TypefaceTextView            nexonIdText;
    private TypefaceTextView            pointText;
    private TypefaceTextView            inventoryCountText;
    private TypefaceTextView            nexonCashText;
    private TypefaceTextView            recommendCountText;
    private Activity                    activity;
    /**
     * Created in onCreate; the non-null check in onDestroy only unregisters a receiver that was
     * actually created.
     */
    private MyCardReceiver              cardReceiver = null;
    private ExtendNestedScrollView      scrollView;
    private ImageView                   bonusButton;
    private TextView                    interstitialNickname;
    private TypefaceTextView            interstitialNexonId;
    private AnimationDrawable           bonusAnimation;
    /**
     * Set to true by openAddFriend and openFriendHome, and cleared by delayHandler 500 ms later.
     * While it is true, further taps on those paths are ignored.
     */
    private boolean                     isActionPending = false;
    private LoadingDialog               progressDialog;

    private View                        nexonStarLine;
    private View                        nexonStarLayout;
    private TypefaceTextView            nexonStarText;

    private View                        friendListLayout;
    private TypefaceTextView            friendCountText;
    private View                        emptyFriendLayout;
    private RecyclerView                friendRecyclerView;

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that builds the
     * fragment. Any message clears the pending flag; the message's what and contents are ignored.
     */
    private Handler delayHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            isActionPending = false;
        }
    };

    /**
     * Null until the first successful friend load and replaced on each later success.
     * handleFriendChange and handleCheckIn do nothing while it is null.
     */
    private OfficialFriendAdapter friendAdapter;

    /**
     * Passed into every new adapter, so item taps go through the same throttled openFriendHome
     * path as the add buttons.
     */
    private OfficialFriendAdapter.OnItemClickListener friendClickListener = new OfficialFriendAdapter.OnItemClickListener()
    {
        @Override
        public void onItemClick(NXPOfficialFriendFavoriteInfo item)
        {
            openFriendHome(item.playID);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        progressDialog = LoadingDialog.create(activity, false, 1);
        cardReceiver = new MyCardReceiver();

        // Each action added here has a matching branch in MyCardReceiver.onReceive; a new action
        // needs both.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_NEW_CHARGE");
        filter.addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_NEW_INVENTORY");
        filter.addAction("com.callalin.nxplay.action.finish_balance_update");
        filter.addAction("com.callalin.nxplay.official.friend.ADD");
        filter.addAction("com.callalin.nxplay.official.friend.BLOCK");
        filter.addAction("com.callalin.nxplay.official.friend.UNBLOCK");
        filter.addAction("com.callalin.nxplay.official.friend.INIT");
        filter.addAction("com.callalin.nxplay.official.friend.home.CHECK_IN");
        // Registration lasts from onCreate to onDestroy, the same lifetime as the unregister call.
        activity.registerReceiver(cardReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_main_myinfo, null);

        nexonIdLayout       = v.findViewById(R.id.nexonID_layout);
        interstitialLayout  = v.findViewById(R.id.layout_interstitial);
        scrollView          = (ExtendNestedScrollView) v.findViewById(R.id.extendScrollView);
        chargeNewIcon       = (ImageView) v.findViewById(R.id.iv_charge_new);
        inventoryNewIcon    = (ImageView) v.findViewById(R.id.iv_inventory_new);
        nexonCashNewIcon    = (ImageView) v.findViewById(R.id.iv_nexoncash_new);
        pointText           = (TypefaceTextView) v.findViewById(R.id.textNexonPoint);
        inventoryCountText  = (TypefaceTextView) v.findViewById(R.id.textInventoryCount);
        nicknameText        = (TextView) v.findViewById(R.id.textNexonNickName);
        nexonIdText         = (TypefaceTextView) v.findViewById(R.id.textNexonID);
        nexonCashText       = (TypefaceTextView) v.findViewById(R.id.textNexonCashAmount);
        recommendCountText  = (TypefaceTextView) v.findViewById(R.id.textRecommandUserCount);
        bonusButton         = (ImageView) v.findViewById(R.id.btn_myinfo_bonus);
        bonusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                trackEvent("NXP_MYINFO", "Bonus");
                Intent intent = new Intent(activity, NXPSupersonicActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        });
        // The button's background must be an animation drawable in the layout, or this cast throws
        // ClassCastException.
        bonusAnimation      = (AnimationDrawable) bonusButton.getBackground();
        interstitialNickname = (TextView) v.findViewById(R.id.interstitial_textNexonNickName);
        interstitialNexonId  = (TypefaceTextView) v.findViewById(R.id.interstitial_textNexonID);

        nexonStarLine       = v.findViewById(R.id.ly_nexonstar_line);
        nexonStarLayout     = v.findViewById(R.id.ly_nexonstar);
        nexonStarText       = (TypefaceTextView) v.findViewById(R.id.textNexonStarAmount);

        friendListLayout     = v.findViewById(R.id.lyMyOfficialFriendList);
        friendCountText      = (TypefaceTextView) v.findViewById(R.id.txtMyOfficialFriendCount);
        emptyFriendLayout     = v.findViewById(R.id.lyMyOfficialFriendEmpty);
        friendRecyclerView    = (RecyclerView) v.findViewById(R.id.listMyOfficialFriend);

        // Fixed size lets the RecyclerView skip relayout of itself when adapter contents change;
        // the list scrolls horizontally.
        friendRecyclerView.setHasFixedSize(true);
        friendRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        // On first creation friendAdapter is still null, so this shows the empty state. If the
        // view is rebuilt while the fragment lives, the earlier adapter is shown at once, before
        // the reload below finishes.
        updateFriendList();
        updateProfile();
        updateBalances();
        // Asynchronous; its success and error callbacks both call updateFriendList again.
        loadOfficialFriends();

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The scroll view starts at the top, which matches the y == 0 rule below that shows the
        // floating view.
        super.showFloatingView();

        view.findViewById(R.id.ly_mypoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                trackEvent("NXP_MYINFO", "Point");
                // The flag is cleared in prefs as well as on screen, so the next updateBalances
                // does not bring the badge back.
                NXPMyInfoMainFragment.this.pref.setNewCharge(false);
                chargeNewIcon.setVisibility(View.GONE);
                NXPMyInfoMainFragment.this.openFragment(activity.getApplicationContext(), getFragmentManager(), NXPPointHistoryFragment.class, null);
            }
        });

        view.findViewById(R.id.ly_inventory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                trackEvent("NXP_MYINFO", "Inventory");
                NXPMyInfoMainFragment.this.pref.setNewInventory(false);
                inventoryNewIcon.setVisibility(View.GONE);
                NXPMyInfoMainFragment.this.openFragment(activity.getApplicationContext(), getFragmentManager(), NXPInventoryFragment.class, null);
            }
        });
        // Sends the same event as trackEvent("NXP_MYINFO", "Recommend") would, but only after the
        // fragment is opened.
        view.findViewById(R.id.ly_recfriend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                NXPMyInfoMainFragment.this.openFragment(activity.getApplicationContext(), getFragmentManager(), NXPRecommendedFriendListFragment.class, null);
                HashMap<String, String> hash = new HashMap<String, String>();
                hash.put("Name", "Recommend");
                AnalyticsTracker tracker = new AnalyticsTracker(activity);
                tracker.sendEvent("NXPMyInfoMainFragment", "NXP_MYINFO", hash);
            }
        });
        view.findViewById(R.id.ly_nexoncash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                trackEvent("NXP_MYINFO", "NexonCash");
                NXPMyInfoMainFragment.this.pref.setNewNexonCash(false);
                nexonCashNewIcon.setVisibility(View.GONE);
                Intent nxpNexoncashIntent = new Intent(activity, NXPNexonCashHistoryActivity.class);
                nxpNexoncashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(nxpNexoncashIntent);
            }
        });

        // The small and big add buttons both go through openAddFriend, so they share one throttle.
        view.findViewById(R.id.btnAddMyOfficialFriendSmall).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openAddFriend();
            }
        });
        view.findViewById(R.id.btnAddMyOfficialFriendBig).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openAddFriend();
            }
        });

        nexonStarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                trackEvent("NXP_MYINFO", "NexonStar");
                Intent nextIntent = new Intent(activity, NXPNexonStarActivity.class);
                nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(nextIntent);
            }
        });

        // Acts only while the interstitial header is visible. Pressing stops the animation and
        // shows frame 0; releasing or cancelling restarts the frame cycle. It returns false so the
        // click listener still receives the tap.
        bonusButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if(interstitialLayout.getVisibility() == View.VISIBLE)
                {
                    if(event.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        bonusAnimation.stop();
                        bonusAnimation.selectDrawable(0);
                    }

                    if(event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP)
                    {
                        if(!bonusAnimation.isRunning()) bonusAnimation.run();
                    }
                }

                return false;
            }
        });

        // At scroll offset 0 the floating view shows, and at any other offset it hides. Pull-down
        // and pull-up gestures show and hide it directly.
        scrollView.setOnDetectScrollListener(new ExtendNestedScrollView.DetectScrollListener() {
            @Override
            public void onScrollYChanged(int y)
            {
                if (y == 0) NXPMyInfoMainFragment.this.showFloatingView();
                else NXPMyInfoMainFragment.this.hideFloatingView();
            }

            @Override
            public void onPullDown(int y)
            {
                NXPMyInfoMainFragment.this.showFloatingView();
            }

            @Override
            public void onPullUp(int y)
            {
                NXPMyInfoMainFragment.this.hideFloatingView();
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The interstitial header is used on API 14 and above unless prefs mark it hidden;
        // otherwise the plain ID layout is shown instead.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && !pref.isInterstitialHidden())
        {
            nexonIdLayout.setVisibility(View.GONE);
            interstitialLayout.setVisibility(View.VISIBLE);

            // The start is posted to the button's queue so it runs after the view is attached. The
            // isRunning guard keeps a cycle that is already running from restarting.
            bonusButton.post(new Runnable() {
                @Override
                public void run()
                {
                    if(!bonusAnimation.isRunning()) bonusAnimation.start();
                }
            });
        }
        else
        {
            interstitialLayout.setVisibility(View.GONE);
            nexonIdLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // bonusAnimation is only assigned in onCreateView, so the null check covers a pause that
        // comes before any view was built.
        if(bonusAnimation != null) bonusAnimation.stop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if(cardReceiver != null) activity.unregisterReceiver(cardReceiver);
    }

    /**
     * A negative stored value means the amount is unknown and shows as "-". Otherwise %,d adds
     * grouping separators, for example 1234567 becomes "1,234,567" in an English locale. The star
     * row and its divider appear only when prefs enable it, and the three badges mirror their pref
     * flags.
     */
    public void updateBalances()
    {
        if(pref.getPoint() < 0)
            pointText.setText("-");
        else
            pointText.setText(String.format("%,d", pref.getPoint()));

        if(pref.getInventoryCount() < 0)
            inventoryCountText.setText("-");
        else
            inventoryCountText.setText(String.format("%,d", pref.getInventoryCount()));

        if(pref.getNexonCashAmount() < 0)
            nexonCashText.setText("-");
        else
            nexonCashText.setText(String.format("%,d", pref.getNexonCashAmount()));

        if(pref.getRecommendedUserCount() < 0)
            recommendCountText.setText("-");
        else
            recommendCountText.setText(String.format("%,d", pref.getRecommendedUserCount()));

        if(pref.isNexonStarVisible())
        {
            nexonStarLine.setVisibility(View.VISIBLE);
            nexonStarLayout.setVisibility(View.VISIBLE);
            if(pref.getNexonStarAmount() < 0)
                nexonStarText.setText("-");
            else
                nexonStarText.setText(String.format("%,d", pref.getNexonStarAmount()));
        }
        else
        {
            nexonStarLine.setVisibility(View.GONE);
            nexonStarLayout.setVisibility(View.GONE);
        }

        chargeNewIcon.setVisibility(pref.isNewCharge() ? View.VISIBLE : View.GONE);
        inventoryNewIcon.setVisibility(pref.isNewInventory() ? View.VISIBLE : View.GONE);
        nexonCashNewIcon.setVisibility(pref.isNewNexonCash() ? View.VISIBLE : View.GONE);
    }

    /**
     * Both header variants are written every time, so switching between them in onResume always
     * shows the same nickname and ID. An empty nickname hides the label, and an empty ID shows the
     * placeholder string.
     */
    public void updateProfile()
    {
        if(StringUtils.isNotEmpty(pref.getNickname()))
        {
            nicknameText.setVisibility(View.VISIBLE);
            nicknameText.setText(pref.getNickname());
            interstitialNickname.setVisibility(View.VISIBLE);
            interstitialNickname.setText(pref.getNickname());
        }
        else
        {
            nicknameText.setVisibility(View.GONE);
            interstitialNickname.setVisibility(View.GONE);
        }

        if(StringUtils.isNotEmpty(pref.getNexonId()))
        {
            nexonIdText.setText(pref.getDisplayNexonId(true));
            interstitialNexonId.setText(pref.getDisplayNexonId(true));
        }
        else
        {
            nexonIdText.setText(activity.getString(R.string.config_id_manage_empty));
            interstitialNexonId.setText(activity.getString(R.string.config_id_manage_empty));
        }
    }

    /**
     * Synchronized on the fragment. On error the current adapter, if any, stays and is redrawn. On
     * success the old adapter's scroll listener is removed from the RecyclerView before a new
     * adapter is built for that same view.
     */
    private synchronized void loadOfficialFriends()
    {
        FriendHelper.loadMyFriends(activity, new FriendHelper.DataCallback<List<NXPOfficialFriendInfo>>() {
            @Override
            public void onError(int errorFlag, String errorMsg, int errorCode, NXPAPIResultSet resultSet, Exception e)
            {
                updateFriendList();
            }

            @Override
            public void onSuccess(List<NXPOfficialFriendInfo> data)
            {
                if(friendAdapter != null) friendRecyclerView.removeOnScrollListener(friendAdapter.getScrollListener());
                friendAdapter = new OfficialFriendAdapter(activity, friendRecyclerView, friendClickListener, data);
                updateFriendList();
            }
        });
    }

    /**
     * The adapter is attached only when it has at least one friend; a null or empty adapter gives
     * the empty layout and hides the count.
     */
    private void updateFriendList()
    {
        if(friendAdapter != null && friendAdapter.getFriendCount() > 0)
        {
            friendListLayout.setVisibility(View.VISIBLE);
            emptyFriendLayout.setVisibility(View.GONE);
            friendRecyclerView.setAdapter(friendAdapter);
            friendCountText.setText(String.format("%,d", friendAdapter.getFriendCount()));
            friendCountText.setVisibility(View.VISIBLE);
        }
        else
        {
            friendListLayout.setVisibility(View.GONE);
            emptyFriendLayout.setVisibility(View.VISIBLE);
            friendCountText.setVisibility(View.GONE);
        }
    }

    private void openAddFriend()
    {
        // Launching sets the flag and schedules its reset, so for example a double tap within 500
        // ms starts the add screen only once. The "refer" extra names this fragment as the source.
        if(!isActionPending)
        {
            isActionPending = true;
            Intent intent = new Intent(activity, NXPOfficialFriendAddListActivity.class);
            intent.putExtra("refer", "NXPMyInfoMainFragment");
            activity.startActivity(intent);
            delayHandler.sendEmptyMessageDelayed(0, 500);
            trackEvent("NXP_MYINFO_OFFICIALFRIEND", "Add");
        }
    }

    private void openFriendHome(String playId)
    {
        if(!isActionPending)
        {
            isActionPending = true;
            // Carries the tapped friend's playID, which is also sent as the analytics value.
            // CLEAR_TOP reuses an existing home activity in the task.
            Intent intent = new Intent(context, NXPOfficialFriendHomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("playID", playId);
            startActivity(intent);
            delayHandler.sendEmptyMessageDelayed(0, 500);
            trackEvent("NXP_MYINFO", "MyOfficialFriends", playId);
        }
    }

    /**
     * Add, block and unblock broadcasts update the adapter in place from the intent. Its callback
     * then recomputes the count and the empty/list visibility. Before any list has loaded this
     * returns early, and a later INIT reload picks up the change.
     */
    public void handleFriendChange(Intent intent)
    {
        if(friendAdapter == null)
            return;
        friendAdapter.updateFromIntent(intent, new OfficialFriendAdapter.OnUpdateListener()
        {
            @Override
            public void onUpdated()
            {
                refreshFriendCount();
            }
        });
    }

    public void handleCheckIn(Intent intent)
    {
        // The update runs only when the intent's extras contain a playID key.
        if(friendAdapter != null && intent.getExtras().containsKey("playID"))
            friendAdapter.updateFromIntent(intent, new OfficialFriendAdapter.OnUpdateListener()
            {
                @Override
                public void onUpdated()
                {
                    // No follow-up needed after a check-in update
                }
            });
    }

    /**
     * Like updateFriendList but without setAdapter, since the adapter is already attached. It is
     * only reached through handleFriendChange, which has already checked the adapter for null.
     */
    private void refreshFriendCount()
    {
        int count = friendAdapter.getFriendCount();
        if(count > 0)
        {
            friendListLayout.setVisibility(View.VISIBLE);
            emptyFriendLayout.setVisibility(View.GONE);
            friendCountText.setText(String.format("%,d", count));
            friendCountText.setVisibility(View.VISIBLE);
        }
        else
        {
            friendListLayout.setVisibility(View.GONE);
            emptyFriendLayout.setVisibility(View.VISIBLE);
            friendCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a one-entry map with key "Name" and sends it under this fragment's fixed screen name,
     * using a new tracker for each call.
     */
    public void trackEvent(String sendTo, String eventName)
    {
        HashMap<String, String> hash = new HashMap<String, String>();
        hash.put("Name", eventName);
        AnalyticsTracker tracker = new AnalyticsTracker(activity);
        tracker.sendEvent("NXPMyInfoMainFragment", sendTo, hash);
    }

    /**
     * Same as the two-argument form, plus a "Value" entry for an item identifier such as a
     * friend's playID.
     */
    public void trackEvent(String sendTo, String eventName, String value)
    {
        HashMap<String, String> hash = new HashMap<String, String>();
        hash.put("Name", eventName);
        hash.put("Value", value);
        AnalyticsTracker tracker = new AnalyticsTracker(activity);
        tracker.sendEvent("NXPMyInfoMainFragment", sendTo, hash);
    }

    /**
     * Compares the action string against each registered action; any other action is ignored. The
     * charge and inventory actions only show a badge and leave prefs alone, while the balance
     * action rereads both profile and balances.
     */
    protected class MyCardReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(intent.getAction().equals("com.callalin.nxplay.playlock.action.PLAYLOCK_NEW_CHARGE"))
                chargeNewIcon.setVisibility(View.VISIBLE);
            else if(intent.getAction().equals("com.callalin.nxplay.playlock.action.PLAYLOCK_NEW_INVENTORY"))
                inventoryNewIcon.setVisibility(View.VISIBLE);
            else if(intent.getAction().equals("com.callalin.nxplay.action.finish_balance_update"))
            {
                updateProfile();
                updateBalances();
            }
            else if(intent.getAction().equals("com.callalin.nxplay.official.friend.ADD")
                    || intent.getAction().equals("com.callalin.nxplay.official.friend.BLOCK")
                    || intent.getAction().equals("com.callalin.nxplay.official.friend.UNBLOCK"))
                handleFriendChange(intent);
            else if(intent.getAction().equals("com.callalin.nxplay.official.friend.INIT"))
                loadOfficialFriends();
            else if(intent.getAction().equals("com.callalin.nxplay.official.friend.home.CHECK_IN"))
                handleCheckIn(intent);
        }
    }
}
