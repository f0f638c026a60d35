package com.callalin.nxplay.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.R;
import com.callalin.nxplay.chat.NXPChatActivity;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.feed.model.NXPFeedContentListEntity;
import com.callalin.nxplay.officialfriend.NXPOfficialFriendAddListActivity;
import com.callalin.nxplay.officialfriend.NXPOfficialFriendHomeActivity;
import com.callalin.nxplay.stub.NXPApiStubServer;
import com.callalin.nxplay.util.NXPNativeUtil;
import com.callalin.nxplay.util.NXPPrefCtl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Adding a game's official friend puts its posts on the main screen's game tab feed, whose end loads
 * its next page, and on the chat tab's official friend page; a my-game opens its official friend home.
 */
@RunWith(RobolectricTestRunner.class)
public class AppGameFeedTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication()).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl pref = NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication());
        pref.getPref().edit().putString("ACCESSTOKEN", "token").putString("playID", "player1")
                .putBoolean("nexonPlayServiceTermAgree", true).putInt("OPTIMIZE_VERSION", 1).commit();
        pref.setNexonComID("comid");
        pref.setNexonSN("12345");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getPref().edit().clear().commit();
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void addedOfficialFriendsPostsShowOnTheGameTab() {
        ActivityController<NXPMainActivity> main = Robolectric.buildActivity(NXPMainActivity.class, new Intent()).setup();
        waitFor(() -> main.get().getMGameTabFragment() != null);
        NXPGameTabFragment tab = main.get().getMGameTabFragment();

        Intent add = new Intent(RuntimeEnvironment.getApplication(), NXPOfficialFriendAddListActivity.class).putExtra("refer", "NXPMyInfoMainFragment");
        NXPOfficialFriendAddListActivity addList = Robolectric.buildActivity(NXPOfficialFriendAddListActivity.class, add).setup().get();
        ViewPager pager = addList.findViewById(R.id.viewPager);
        waitFor(() -> pager.getChildCount() > 0);
        ((ViewGroup) pager.getChildAt(0)).getChildAt(0).findViewById(R.id.btnAction).performClick();
        waitFor(() -> tab.mIsNeedFeedUpdate);

        main.pause().resume();
        waitFor(() -> tab.mNXPFeedListAdapter.mDataContainer.size() == 3);
        assertEquals(3, tab.mNXPFeedListAdapter.mDataContainer.size());
        assertEquals("Game 1 news 3", ((NXPFeedContentListEntity) tab.mNXPFeedListAdapter.mDataContainer.get(0)).getContentTitle());
    }

    private static NXPOfficialFriendAddListActivity addList() {
        Intent add = new Intent(RuntimeEnvironment.getApplication(), NXPOfficialFriendAddListActivity.class).putExtra("refer", "NXPMyInfoMainFragment");
        NXPOfficialFriendAddListActivity addList = Robolectric.buildActivity(NXPOfficialFriendAddListActivity.class, add).setup().get();
        waitFor(() -> ((ViewPager) addList.findViewById(R.id.viewPager)).getChildCount() > 0);
        return addList;
    }

    // adds the add list's row-th official friend, then the main screen comes back to the game tab
    private static void add(NXPOfficialFriendAddListActivity addList, int row, ActivityController<NXPMainActivity> main, int posts) {
        NXPGameTabFragment tab = main.get().getMGameTabFragment();
        ((ViewGroup) ((ViewPager) addList.findViewById(R.id.viewPager)).getChildAt(0)).getChildAt(row).findViewById(R.id.btnAction).performClick();
        waitFor(() -> tab.mIsNeedFeedUpdate);
        main.pause().resume();
        waitFor(() -> tab.mNXPFeedListAdapter.mDataContainer.size() == posts);
    }

    @Test
    public void gameTabFeedLoadsItsSecondPageAtItsEnd() {
        ActivityController<NXPMainActivity> main = Robolectric.buildActivity(NXPMainActivity.class, new Intent()).setup();
        waitFor(() -> main.get().getMGameTabFragment() != null);
        NXPGameTabFragment tab = main.get().getMGameTabFragment();
        NXPOfficialFriendAddListActivity addList = addList();
        add(addList, 0, main, 3);
        add(addList, 1, main, 5);
        for (int i = 0; i < 50 && tab.mListMyFeed.getLastVisiblePosition() < tab.mListMyFeed.getCount() - 1; i++) {
            tab.mListMyFeed.scrollListBy(100);
        }
        waitFor(() -> tab.mNXPFeedListAdapter.mDataContainer.size() == 6);
        assertEquals(6, tab.mNXPFeedListAdapter.mDataContainer.size());
        assertEquals("Game 2 news 1", ((NXPFeedContentListEntity) tab.mNXPFeedListAdapter.mDataContainer.get(5)).getContentTitle());
    }

    @Test
    public void myGameOpensItsOfficialFriendHomeWithItsPosts() {
        ActivityController<NXPMainActivity> main = Robolectric.buildActivity(NXPMainActivity.class, new Intent()).setup();
        waitFor(() -> main.get().getMGameTabFragment() != null && main.get().getMGameTabFragment().myGame1Layout.hasOnClickListeners());
        main.get().getMGameTabFragment().myGame1Layout.performClick();
        Intent home = shadowOf(main.get()).getNextStartedActivity();
        NXPOfficialFriendHomeActivity a = Robolectric.buildActivity(NXPOfficialFriendHomeActivity.class, home).setup().get();
        waitFor(() -> a.mFeedData != null && a.mFeedData.size() == 2);
        assertEquals(2, a.mFeedData.size());
        String no = home.getStringExtra("playID").substring("off-".length());
        assertEquals("Official " + no, a.titleTextView.getText().toString());
        assertEquals("Game " + no + " news 3", ((NXPFeedContentListEntity) a.mFeedData.get(0)).getContentTitle());
    }

    @Test
    public void addedOfficialFriendsShowOnTheChatTabsOfficialFriendPage() {
        ActivityController<NXPMainActivity> main = Robolectric.buildActivity(NXPMainActivity.class, new Intent()).setup();
        waitFor(() -> main.get().getMGameTabFragment() != null);
        main.get().mMainTabLayout.getTabAt(3).view.performClick();
        waitFor(() -> main.get().mSocialTabFragment != null && main.get().mSocialTabFragment.getView() != null);
        View social = main.get().mSocialTabFragment.getView();
        click(social, main.get().getString(R.string.screens_social_official_friend));
        NXPOfficialFriendAddListActivity addList = addList();
        String mine = main.get().getString(R.string.friendtab_my_official_friend_title) + "|Official 1|";
        String others = main.get().getString(R.string.friendtab_official_friend_title);
        BooleanSupplier both = () -> texts(social).contains(mine) && texts(social).indexOf("Official 2") < texts(social).lastIndexOf(others);
        for (int row = 0; row < 2; row++) {
            ((ViewGroup) ((ViewPager) addList.findViewById(R.id.viewPager)).getChildAt(0)).getChildAt(row).findViewById(R.id.btnAction).performClick();
            waitFor(row == 0 ? () -> texts(social).contains(mine) : both);
        }
        String shown = texts(social);
        assertTrue(shown, both.getAsBoolean() && shown.contains("|Official 2|"));
    }

    @Test
    public void officialFriendRowOpensItsHomeItsPictureAddsItThenOpensItsChat() {
        ActivityController<NXPMainActivity> main = Robolectric.buildActivity(NXPMainActivity.class, new Intent()).setup();
        waitFor(() -> main.get().getMGameTabFragment() != null);
        main.get().mMainTabLayout.getTabAt(3).view.performClick();
        waitFor(() -> main.get().mSocialTabFragment != null && main.get().mSocialTabFragment.getView() != null);
        click(main.get().mSocialTabFragment.getView(), main.get().getString(R.string.screens_social_official_friend));
        View list = main.get().mSocialTabFragment.getView().findViewById(R.id.rvOfficialFriend);
        waitFor(() -> texts(list).contains("|Official 1|"));

        click(list, "Official 1");
        Intent home = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(NXPOfficialFriendHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("off-1", home.getStringExtra("playID"));

        // the add picture of a friend not added adds it: it moves under the user's own official friends
        row(list, "Official 1").findViewById(R.id.ivStatus).performClick();
        ((NXPAlertDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        String mine = main.get().getString(R.string.friendtab_my_official_friend_title) + "|Official 1|";
        waitFor(() -> texts(list).startsWith(mine));
        assertTrue(texts(list), texts(list).startsWith(mine));
        // now its dialogue picture opens its chat room
        row(list, "Official 1").findViewById(R.id.ivStatus).performClick();
        Intent chat = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(NXPChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("off-1", chat.getStringExtra("chatRoomID"));
    }

    private static View row(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (View) v.getParent();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View row = row(((ViewGroup) v).getChildAt(i), text);
            if (row != null) return row;
        }
        return null;
    }

    private static boolean click(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick() || ((View) v.getParent()).performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static String texts(View v) {
        StringBuilder all = new StringBuilder(v instanceof TextView && v.isShown() && v.getHeight() > 0 ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void gameEventBannerOpensItsPage() {
        PackageInfo web = new PackageInfo();
        web.packageName = "com.google.android.webview";
        web.versionName = "120.0";
        web.applicationInfo = new ApplicationInfo();
        web.applicationInfo.packageName = web.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(web);
        ShadowWebView.setCurrentWebViewPackage(web);
        ActivityController<NXPMainActivity> main = Robolectric.buildActivity(NXPMainActivity.class, new Intent()).setup();
        waitFor(() -> main.get().getMGameTabFragment() != null && main.get().getMGameTabFragment().mViewPagerGameEvent.getChildCount() > 0);
        while (shadowOf(main.get()).getNextStartedActivity() != null) {
            // the screens the main screen opened on its own (the permission request)
        }
        main.get().getMGameTabFragment().mViewPagerGameEvent.getChildAt(0).findViewById(R.id.game_event_image).performClick();
        waitFor(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
        Intent page = shadowOf(main.get()).getNextStartedActivity();
        assertTrue(Uri.decode(page.getDataString()).contains("http://127.0.0.1/event/1"));
    }
}
