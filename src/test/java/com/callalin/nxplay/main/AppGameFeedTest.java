package com.callalin.nxplay.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.R;
import com.callalin.nxplay.chat.NXPChatActivity;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPGameInitDataV3Info;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Adding a game's official friend puts its posts on the main screen's game tab feed, whose end loads
 * its next page, and on the chat tab's official friend page, where they stay the user's on the next
 * start; a my-game opens its official friend home; the event banner shows its picture and opens its page;
 * an official friend blocked on its home stays blocked on the next start until unblocked there;
 * the game tab's init data error without a result keeps the server's error.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
    public void gameEventBannerShowsItsPictureAndOpensItsPage() {
        PackageInfo web = new PackageInfo();
        web.packageName = "com.google.android.webview";
        web.versionName = "120.0";
        web.applicationInfo = new ApplicationInfo();
        web.applicationInfo.packageName = web.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(web);
        ShadowWebView.setCurrentWebViewPackage(web);
        ActivityController<NXPMainActivity> main = Robolectric.buildActivity(NXPMainActivity.class, new Intent()).setup();
        waitFor(() -> main.get().getMGameTabFragment() != null && main.get().getMGameTabFragment().mViewPagerGameEvent.getChildCount() > 0
                && ((ImageView) main.get().getMGameTabFragment().mViewPagerGameEvent.getChildAt(0).findViewById(R.id.game_event_image)).getDrawable() instanceof BitmapDrawable);
        assertTrue(((ImageView) main.get().getMGameTabFragment().mViewPagerGameEvent.getChildAt(0).findViewById(R.id.game_event_image)).getDrawable() instanceof BitmapDrawable);
        while (shadowOf(main.get()).getNextStartedActivity() != null) {
            // the screens the main screen opened on its own (the permission request)
        }
        main.get().getMGameTabFragment().mViewPagerGameEvent.getChildAt(0).findViewById(R.id.game_event_image).performClick();
        waitFor(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
        Intent page = shadowOf(main.get()).getNextStartedActivity();
        assertTrue(Uri.decode(page.getDataString()).contains(server.baseUrl() + "event/1.html"));
    }

    @Test
    public void officialFriendsAddedOnTheirPageStayTheUsersOnTheNextStart() throws Exception {
        ActivityController<NXPMainActivity> main = officialFriendPage();
        RecyclerView list = main.get().mSocialTabFragment.getView().findViewById(R.id.rvOfficialFriend);
        for (String name : new String[]{"Official 7", "Official 8"}) {
            shownRow(list, name).findViewById(R.id.ivStatus).performClick();
            ((NXPAlertDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
            waitFor(() -> yours(main.get(), list).contains("|" + name + "|"));
        }
        main.pause().stop().destroy();
        int asked = server.requestCount("/svc/nxpfriend/list.nx");
        int userInfos = server.requestCount("/main/userinfo.nx");

        // a new main screen of the stored session: its init data is taken in (the user info follows the list check)
        ActivityController<NXPMainActivity> again = officialFriendPage();
        waitFor(() -> server.requestCount("/main/userinfo.nx") > userInfos);
        RecyclerView mine = again.get().mSocialTabFragment.getView().findViewById(R.id.rvOfficialFriend);
        waitFor(() -> yours(again.get(), mine).contains("|Official 7|") && yours(again.get(), mine).contains("|Official 8|"));
        String yours = yours(again.get(), mine);
        assertTrue(yours, yours.contains("|Official 7|") && yours.contains("|Official 8|"));
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asked, server.requestCount("/svc/nxpfriend/list.nx"));

        // each one's room takes a message and shows it
        for (String name : new String[]{"Official 7", "Official 8"}) {
            while (shadowOf(again.get()).getNextStartedActivity() != null) {
                // the screens the main screen opened on its own
            }
            shownRow(mine, name).findViewById(R.id.ivStatus).performClick();
            Intent chat = shadowOf(again.get()).getNextStartedActivity();
            NXPChatActivity room = Robolectric.buildActivity(NXPChatActivity.class, chat).setup().get();
            assertFalse(room.findViewById(R.id.not_friend_layout).isShown());
            ((EditText) room.findViewById(R.id.etChat)).setText("Hello " + name);
            room.findViewById(R.id.sendBtn).performClick();
            for (long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
                    !texts(room.findViewById(R.id.chatListView)).contains("Hello " + name) && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            }
            assertTrue(texts(room.findViewById(R.id.chatListView)).contains("Hello " + name));
        }
    }

    @Test
    public void anOfficialFriendBlockedOnItsHomeStaysBlockedUntilUnblockedAndItsRowShowsItsPicture() {
        ActivityController<NXPMainActivity> main = officialFriendPage();
        RecyclerView list = main.get().mSocialTabFragment.getView().findViewById(R.id.rvOfficialFriend);
        shownRow(list, "Official 5").findViewById(R.id.ivStatus).performClick();
        ((NXPAlertDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        waitFor(() -> yours(main.get(), list).contains("|Official 5|"));
        // the row shows the picture the server serves, not the placeholder
        waitFor(() -> ((ImageView) shownRow(list, "Official 5").findViewById(R.id.friendProfileImage)).getDrawable() instanceof BitmapDrawable);
        assertTrue(((ImageView) shownRow(list, "Official 5").findViewById(R.id.friendProfileImage)).getDrawable() instanceof BitmapDrawable);

        // its home's Block, OK; the home refreshes from the server
        statusAndConfirm(home(main.get(), list, "Official 5"));
        main.pause().stop().destroy();

        // a new main screen lists it among the official friends, and its home offers to add it again
        ActivityController<NXPMainActivity> again = officialFriendPage();
        RecyclerView others = again.get().mSocialTabFragment.getView().findViewById(R.id.rvOfficialFriend);
        shownRow(others, "Official 5");
        assertFalse(yours(again.get(), others), yours(again.get(), others).contains("|Official 5|"));
        NXPAlertDialog add = statusAndConfirm(home(again.get(), others, "Official 5"));
        assertEquals(again.get().getString(R.string.official_friend_add_alert_message), add.messageTextView.getText().toString());
        waitFor(() -> yours(again.get(), others).contains("|Official 5|"));
        again.pause().stop().destroy();

        // unblocked, it stays the user's on the next main screen
        ActivityController<NXPMainActivity> next = officialFriendPage();
        RecyclerView mine = next.get().mSocialTabFragment.getView().findViewById(R.id.rvOfficialFriend);
        waitFor(() -> yours(next.get(), mine).contains("|Official 5|"));
        assertTrue(yours(next.get(), mine), yours(next.get(), mine).contains("|Official 5|"));
    }

    @Test
    public void gameInitErrorWithoutResultKeepsTheServersError() throws Exception {
        NXPGameInitDataV3Info info = new NXPGameInitDataV3Info();
        info.parseResult("{\"errorCode\":1430,\"errorText\":\"Under maintenance\",\"errorMessage\":\"\"}", "/game/initdataV3.nx");
        assertEquals(1430, info.errorCode);
        assertEquals("Under maintenance", info.errorText);
    }

    // the home that the row of this name opens, once it shows its posts
    private static NXPOfficialFriendHomeActivity home(NXPMainActivity main, RecyclerView list, String name) {
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens opened before
        }
        shownRow(list, name);
        click(list, name);
        NXPOfficialFriendHomeActivity home = Robolectric.buildActivity(NXPOfficialFriendHomeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> home.mFeedData != null && home.mFeedData.size() == 2);
        return home;
    }

    // the home's add or block button, its dialog's OK; the dialog, once the home has asked the server for the friends' configs
    private NXPAlertDialog statusAndConfirm(NXPOfficialFriendHomeActivity home) {
        int refreshes = server.requestCount("/svc/nxpfriend/nonversion.nx");
        home.btnFriendStatus.performClick();
        NXPAlertDialog dialog = (NXPAlertDialog) ShadowDialog.getLatestDialog();
        dialog.positiveButton.performClick();
        waitFor(() -> server.requestCount("/svc/nxpfriend/nonversion.nx") > refreshes);
        return dialog;
    }

    // a main screen opened on its chat tab's official friend page
    private static ActivityController<NXPMainActivity> officialFriendPage() {
        ActivityController<NXPMainActivity> main = Robolectric.buildActivity(NXPMainActivity.class, new Intent()).setup();
        waitFor(() -> main.get().getMGameTabFragment() != null);
        while (shadowOf(main.get()).getNextStartedActivity() != null) {
            // the screens the main screen opened on its own (the permission request)
        }
        main.get().mMainTabLayout.getTabAt(3).view.performClick();
        waitFor(() -> main.get().mSocialTabFragment != null && main.get().mSocialTabFragment.getView() != null);
        click(main.get().mSocialTabFragment.getView(), main.get().getString(R.string.screens_social_official_friend));
        return main;
    }

    // the row of this name, scrolled into sight
    private static View shownRow(RecyclerView list, String name) {
        list.scrollToPosition(0);
        for (int i = 0; i < 40 && (row(list, name) == null || !row(list, name).isShown()); i++) {
            list.scrollBy(0, 60);
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(() -> row(list, name) != null);
        return row(list, name);
    }

    // the names the page lists under the user's own official friends, from the top of the page
    private static String yours(NXPMainActivity main, RecyclerView list) {
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        String shown = texts(list);
        String mine = main.getString(R.string.friendtab_my_official_friend_title) + "|";
        int from = shown.indexOf(mine);
        int to = shown.indexOf("|" + main.getString(R.string.friendtab_official_friend_title) + "|");
        return from < 0 || to < from ? "" : shown.substring(from + mine.length() - 1, to + 1);
    }
}
