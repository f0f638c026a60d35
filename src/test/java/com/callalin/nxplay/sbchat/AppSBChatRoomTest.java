package com.callalin.nxplay.sbchat;

import static com.callalin.Finger.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPListAlertDialog;
import com.callalin.nxplay.profile.NXPFriendProfileActivity;
import com.callalin.nxplay.stub.NXPApiStubServer;
import com.callalin.nxplay.util.NXPNativeUtil;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.nxplay.util.NXThreadTask;
import com.sendbird.android.BaseChannel;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.FileMessage;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.GroupChannelParams;
import com.sendbird.android.SendBird;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * A chat with a friend, opened from the friend's profile: its title is the nickname the friend goes
 * by in chat, messages are sent with the Send button, and one the friend sends meanwhile shows; the
 * menu's settings list both members, and leaving empties the room. A long room reopens at its newest
 * message, where a sent or arriving message shows as the last row, and a photo sent as the friend's photo and text
 * arrive, or just before their text and photo come back to back, ends the list on the last message; Invite opens a group room of three; a group room
 * renamed from its settings shows the new name as its title, and a name
 * longer than 50 letters stops at 50; photos show as pictures, the user's and the friend's; a video
 * and a file the friend sends show as rows, the video as its thumbnail.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSBChatRoomTest {

    // a friend every new user has on the app API stand-in, and the name it gives them
    private static final String FRIEND = "3001";
    private static final String FRIEND_NICKNAME = "user 3001";
    private static final String OTHER_FRIEND_NICKNAME = "user 3002";

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication()).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        SendBird.disconnect(null);
        // the friend's phone has put their nickname into chat
        SendBird.connect(FRIEND, "token", null);
        SendBird.updateCurrentUserInfo(FRIEND_NICKNAME, null, null);
        SendBird.connect("3002", "token", null);
        SendBird.updateCurrentUserInfo(OTHER_FRIEND_NICKNAME, null, null);
        SendBird.disconnect(null);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    @Test
    public void theRoomShowsTheFriendsNicknameAndTheMessagesBothWays() throws Exception {
        Activity room = openRoom("Dana").get();
        TextView title = room.findViewById(R.id.txtChatTitle);
        waitFor(() -> FRIEND_NICKNAME.contentEquals(title.getText()));
        assertEquals(FRIEND_NICKNAME, title.getText().toString());
        assertFalse(room.findViewById(R.id.unreadNewMessagesLayout).isShown());
        assertNotNull(find(room.getWindow().getDecorView(), room.getString(R.string.menu_title)));
        assertNotNull(find(room.getWindow().getDecorView(), room.getString(R.string.close)));
        assertNotNull(find(room.getWindow().getDecorView(), room.getString(R.string.note_send_btn_text)));

        View list = room.findViewById(R.id.chatRecyclerView);
        send(room, "Hi there");
        send(room, "Game tonight?");
        waitFor(() -> find(list, "Hi there") != null && find(list, "Game tonight?") != null);
        assertNotNull(find(list, "Hi there"));
        assertNotNull(find(list, "Game tonight?"));

        // the friend answers from their phone while the room is open here
        GroupChannel channel = channel(room);
        String me = SendBird.getCurrentUser().getUserId();
        SendBird.connect(FRIEND, "token", null);
        channel.sendUserMessage("On my way", null);
        SendBird.connect(me, "token", null);
        waitFor(() -> find(list, "On my way") != null);
        assertNotNull(find(list, "On my way"));
    }

    @Test
    public void theMenusSettingsListBothMembersAndLeavingEmptiesTheRoom() throws Exception {
        ActivityController<NXPSBChatActivity> controller = openRoom("Erin");
        NXPSBChatActivity room = controller.get();
        send(room, "Hello");
        waitFor(() -> find(room.findViewById(R.id.chatRecyclerView), "Hello") != null);

        tap(room, room.findViewById(R.id.btnMenu));
        Intent opened = started(room, NXPSBChatSettingsActivity.class);
        NXPSBChatSettingsActivity settings = Robolectric.buildActivity(NXPSBChatSettingsActivity.class, opened).setup().get();
        ListView members = settings.findViewById(R.id.participantListView);
        waitFor(() -> members.getAdapter() != null && members.getChildCount() == 3);
        View panel = settings.getWindow().getDecorView();
        for (int words : new int[]{R.string.cancel_btn, R.string.sbchat_chat_exit_title, R.string.sbfriend_chat_settings_invite}) {
            assertNotNull(settings.getString(words), find(panel, settings.getString(words)));
        }
        // a chat of two is not renamed: the code shows the rename button in group chats only
        assertFalse(settings.findViewById(R.id.btnChangeChatName).isShown());
        // the user first, marked, then the friend by their nickname
        assertTrue(members.getChildAt(1).findViewById(R.id.imgChatParticipantMe).isShown());
        assertNotNull(find(members.getChildAt(1), settings.getString(R.string.sbfriend_chat_settings_me)));
        assertNotNull(find(members.getChildAt(2), FRIEND_NICKNAME));

        tap(settings, settings.findViewById(R.id.btnLeaveChannel));
        ((NXPAlertDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        waitFor(settings::isFinishing);
        shadowOf(room).receiveResult(opened, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertTrue(room.isFinishing());
        controller.pause().stop().destroy();

        Activity again = openRoom("Erin").get();
        TextView title = again.findViewById(R.id.txtChatTitle);
        waitFor(() -> FRIEND_NICKNAME.contentEquals(title.getText()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(find(again.findViewById(R.id.chatRecyclerView), "Hello"));
    }

    @Test
    public void aLongRoomReopensAtItsNewestMessage() throws Exception {
        NXPSBChatActivity again = reopenedLongRoom("Gina");
        RecyclerView list = again.findViewById(R.id.chatRecyclerView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(19, ((LinearLayoutManager) list.getLayoutManager()).findLastCompletelyVisibleItemPosition());
        assertNull(find(list, "Message 1"));
        assertFalse(again.findViewById(R.id.unreadNewMessagesLayout).isShown());
    }

    @Test
    public void atTheEndOfALongRoomSentAndArrivingMessagesShowAsTheLastRow() throws Exception {
        NXPSBChatActivity room = reopenedLongRoom("Kim");
        RecyclerView list = room.findViewById(R.id.chatRecyclerView);
        View bar = room.findViewById(R.id.unreadNewMessagesLayout);
        for (String message : new String[]{"Still there?", "Answer me"}) {
            send(room, message);
            waitFor(() -> lastRowShows(list, message));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(message, lastRowShows(list, message));
        }

        // the friend answers from their phone while the room shows its end
        GroupChannel channel = channel(room);
        String me = SendBird.getCurrentUser().getUserId();
        SendBird.connect(FRIEND, "token", null);
        channel.sendUserMessage("Here now", null);
        SendBird.connect(me, "token", null);
        waitFor(() -> lastRowShows(list, "Here now"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(lastRowShows(list, "Here now"));
        assertFalse(bar.isShown());

        // read back to older messages: the next one shows the bar and leaves the list where it is
        drag(room, list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(lastRowShows(list, "Here now"));
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        int top = list.getChildAt(0).getTop();
        SendBird.connect(FRIEND, "token", null);
        channel.sendUserMessage("Are you reading?", null);
        SendBird.connect(me, "token", null);
        waitFor(() -> list.getAdapter().getItemCount() == 24);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(bar.isShown());
        assertEquals(first, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(top, list.getChildAt(0).getTop());
    }

    @Test
    public void aPhotoSentAsTheFriendsPhotoAndTextArriveEndsOnTheLastMessageWithoutAJump() throws Exception {
        NXPSBChatActivity room = reopenedLongRoom("Max");
        RecyclerView list = room.findViewById(R.id.chatRecyclerView);
        boolean[] atStart = {false};
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View row) {
                atStart[0] |= list.getChildAdapterPosition(row) == 0;
            }

            @Override
            public void onChildViewDetachedFromWindow(View row) {
            }
        });
        GroupChannel channel = channel(room);
        String me = SendBird.getCurrentUser().getUserId();
        for (int round = 1; round <= 3; round++) {
            tap(room, room.findViewById(R.id.btnAttachPhoto));
            ((NXPListAlertDialog) ShadowDialog.getLatestDialog()).listView.performItemClick(null, 1, 1);
            Intent pick = shadowOf(room).getNextStartedActivityForResult().intent;
            // the friend's photo and text, and the user's photo picked at the same moment
            SendBird.connect(FRIEND, "token", null);
            File theirs = photoFile(room, "theirs" + round + ".png", Color.BLUE);
            channel.sendFileMessage(theirs, "theirs.png", "image/png", (int) theirs.length(), "0.5", null,
                    Collections.singletonList(new FileMessage.ThumbnailSize(600, 300)), null);
            channel.sendUserMessage("Look " + round, null);
            SendBird.connect(me, "token", null);
            shadowOf(room).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photoFile(room, "mine" + round + ".png", Color.RED))));
            // they land a few milliseconds apart, one by one
            for (int task = 0; task < 40; task++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            int last = 19 + 3 * round;
            waitFor(() -> list.getAdapter().getItemCount() == last + 1 && picture(list, last) != null
                    && ((LinearLayoutManager) list.getLayoutManager()).findLastCompletelyVisibleItemPosition() == last);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(last, ((LinearLayoutManager) list.getLayoutManager()).findLastCompletelyVisibleItemPosition());
        }
        assertFalse(atStart[0]);
    }

    @Test
    public void aPhotoSentThenTheFriendsTextAndPhotoBackToBackEndOnTheLastMessage() throws Exception {
        NXPSBChatActivity room = reopenedLongRoom("Noa");
        RecyclerView list = room.findViewById(R.id.chatRecyclerView);
        View bar = room.findViewById(R.id.unreadNewMessagesLayout);
        GroupChannel channel = channel(room);
        // the friend's phone sends their second message as their first is added here, so it lands after the scroll
        // to the first is asked for and before the list is laid out again; no message brings the bar
        AtomicReference<Runnable> second = new AtomicReference<>();
        SendBird.addChannelHandler("friend", new SendBird.ChannelHandler() {
            @Override
            public void onMessageReceived(BaseChannel arrivedIn, BaseMessage message) {
                assertFalse(bar.isShown());
                Runnable send = second.getAndSet(null);
                if (send != null) {
                    merged();
                    send.run();
                }
            }
        });
        for (int round = 1; round <= 6; round++) {
            tap(room, room.findViewById(R.id.btnAttachPhoto));
            ((NXPListAlertDialog) ShadowDialog.getLatestDialog()).listView.performItemClick(null, 1, 1);
            Intent pick = shadowOf(room).getNextStartedActivityForResult().intent;
            shadowOf(room).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photoFile(room, "mine" + round + ".png", Color.RED))));
            // a frame later the friend's text and then their photo; from the fourth round their photo first
            File theirs = photoFile(room, "theirs" + round + ".png", Color.BLUE);
            Runnable text = () -> friendSends(channel, "Look", null);
            Runnable photo = () -> friendSends(channel, null, theirs);
            second.set(round <= 3 ? photo : text);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            (round <= 3 ? text : photo).run();
            int last = 19 + 3 * round;
            int theirPhoto = round <= 3 ? last : last - 1;
            waitFor(() -> list.getAdapter().getItemCount() == last + 1 && picture(list, theirPhoto) != null
                    && ((LinearLayoutManager) list.getLayoutManager()).findLastCompletelyVisibleItemPosition() == last);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(last, ((LinearLayoutManager) list.getLayoutManager()).findLastCompletelyVisibleItemPosition());
            assertFalse(bar.isShown());
        }
        SendBird.removeChannelHandler("friend");
    }

    @Test
    public void inviteListsTheFriendsAndOpensTheGroupRoomOfThree() throws Exception {
        profile("Hana", "3002");
        NXPSBChatActivity room = openRoom("Hana").get();
        tap(room, room.findViewById(R.id.btnMenu));
        Intent toSettings = started(room, NXPSBChatSettingsActivity.class);
        NXPSBChatSettingsActivity settings = Robolectric.buildActivity(NXPSBChatSettingsActivity.class, toSettings).setup().get();
        tap(settings, settings.findViewById(R.id.btnInviteChatFriend));
        Intent toInvite = started(settings, NXPInviteSBChatActivity.class);
        NXPInviteSBChatActivity invite = Robolectric.buildActivity(NXPInviteSBChatActivity.class, toInvite).setup().get();
        RecyclerView friends = invite.findViewById(R.id.friendListView);
        waitFor(() -> friends.getChildCount() == 2);
        // a row a friend, each as high as its content
        assertEquals(2, friends.getChildCount());
        assertNotNull(find(friends.getChildAt(0), FRIEND_NICKNAME));
        assertTrue(friends.getChildAt(0).getHeight() < friends.getHeight() / 3);
        assertNotNull(find(invite.getWindow().getDecorView(), invite.getString(R.string.chat_invite_title)));

        tap(invite, find(friends.getChildAt(1), OTHER_FRIEND_NICKNAME));
        assertNotNull(find(invite.findViewById(R.id.inviteCount), "1"));
        View button = invite.findViewById(R.id.inviteBtn);
        assertNotNull(find(button, invite.getString(R.string.chat_invite_button)));
        tap(invite, button);
        waitFor(invite::isFinishing);
        shadowOf(settings).receiveResult(toInvite, shadowOf(invite).getResultCode(), shadowOf(invite).getResultIntent());
        shadowOf(room).receiveResult(toSettings, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());

        NXPSBChatActivity group = Robolectric.buildActivity(NXPSBChatActivity.class, started(room, NXPSBChatActivity.class)).setup().get();
        TextView count = group.findViewById(R.id.txtParticipantCount);
        waitFor(() -> count.isShown());
        assertEquals(" (3)", count.getText().toString());
        assertNotNull(find(group.getWindow().getDecorView(), OTHER_FRIEND_NICKNAME + ", " + FRIEND_NICKNAME));
    }

    @Test
    public void aGroupRoomRenamedFromItsSettingsShowsTheNewName() throws Exception {
        NXPSBChatActivity dm = openRoom("Kate").get();
        AtomicReference<GroupChannel> created = new AtomicReference<>();
        GroupChannel.createChannel(new GroupChannelParams().setName("").addUserIds(Arrays.asList(FRIEND, "3002")), (c, e) -> created.set(c));
        waitFor(() -> created.get() != null);
        ActivityController<NXPSBChatActivity> controller = Robolectric.buildActivity(NXPSBChatActivity.class,
                NXPSBChatActivity.createIntent(dm, created.get().getUrl(), false, false)).setup();
        NXPSBChatActivity room = controller.get();
        tap(room, room.findViewById(R.id.btnMenu));
        Intent toSettings = started(room, NXPSBChatSettingsActivity.class);
        NXPSBChatSettingsActivity settings = Robolectric.buildActivity(NXPSBChatSettingsActivity.class, toSettings).setup().get();
        waitFor(() -> find(settings.getWindow().getDecorView(), settings.getString(R.string.sbfriend_chat_settings_rename)) != null);
        tap(settings, find(settings.getWindow().getDecorView(), settings.getString(R.string.sbfriend_chat_settings_rename)));

        Intent toRename = started(settings, NXPSBChatChangeChatNameActivity.class);
        NXPSBChatChangeChatNameActivity rename = Robolectric.buildActivity(NXPSBChatChangeChatNameActivity.class, toRename).setup().get();
        TextView count = rename.findViewById(R.id.txtNameCount);
        waitFor(() -> count.getText().length() > 0);
        ((EditText) rename.findViewById(R.id.chatnameEditText)).setText("Raid night");
        tap(rename, find(rename.getWindow().getDecorView(), rename.getString(R.string.words_apply)));
        waitFor(rename::isFinishing);
        shadowOf(settings).receiveResult(toRename, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        assertTrue(settings.isFinishing());
        shadowOf(room).receiveResult(toSettings, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        // the room comes back to the front
        controller.pause().resume();
        TextView title = room.findViewById(R.id.txtChatTitle);
        waitFor(() -> "Raid night".contentEquals(title.getText()));
        assertEquals("Raid night", title.getText().toString());
    }

    @Test
    public void aSixtyLetterNameStopsAtFiftyAndTheRoomTakesIt() throws Exception {
        openRoom("Lea").get();
        AtomicReference<GroupChannel> created = new AtomicReference<>();
        GroupChannel.createChannel(new GroupChannelParams().setName("").addUserIds(Arrays.asList(FRIEND, "3002")), (c, e) -> created.set(c));
        waitFor(() -> created.get() != null);
        Intent toRename = new Intent(RuntimeEnvironment.getApplication(), NXPSBChatChangeChatNameActivity.class)
                .putExtra("EXTRA_CHANNEL_URL", created.get().getUrl());
        NXPSBChatChangeChatNameActivity rename = Robolectric.buildActivity(NXPSBChatChangeChatNameActivity.class, toRename).setup().get();
        TextView count = rename.findViewById(R.id.txtNameCount);
        waitFor(() -> count.getText().length() > 0);
        assertNotNull(find(rename.getWindow().getDecorView(), rename.getString(R.string.sbfriend_chat_settings_rename)));
        EditText name = rename.findViewById(R.id.chatnameEditText);
        assertEquals(rename.getString(R.string.sbfriend_chat_name_hint), name.getHint().toString());
        String sixty = String.join("", Collections.nCopies(6, "Raidnights"));
        name.setText(sixty);
        assertEquals(sixty.substring(0, 50), name.getText().toString());
        assertEquals("50/50", count.getText().toString());
        tap(rename, find(rename.getWindow().getDecorView(), rename.getString(R.string.words_apply)));
        waitFor(rename::isFinishing);
        AtomicReference<GroupChannel> renamed = new AtomicReference<>();
        GroupChannel.getChannel(created.get().getUrl(), (c, e) -> renamed.set(c));
        waitFor(() -> renamed.get() != null);
        assertEquals(sixty.substring(0, 50), renamed.get().getName());
    }

    @Test
    public void photosShowAsPicturesTheUsersOnTheRightTheFriendsOnTheLeft() throws Exception {
        NXPSBChatActivity room = openRoom("Ivy").get();
        tap(room, room.findViewById(R.id.btnAttachPhoto));
        NXPListAlertDialog choice = (NXPListAlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(find(choice.getWindow().getDecorView(), room.getString(R.string.sbfriend_chat_attach_image_gallery_select)));
        choice.listView.performItemClick(null, 1, 1);
        Intent pick = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.getAction());
        shadowOf(room).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photoFile(room, "mine.png", Color.RED))));

        RecyclerView list = room.findViewById(R.id.chatRecyclerView);
        waitFor(() -> picture(list, 0) != null);
        ImageView mine = picture(list, 0);
        assertTrue(mine.getWidth() > list.getWidth() / 3);
        assertTrue(mine.getLeft() + mine.getWidth() / 2 > list.getWidth() / 2);

        // the friend sends a photo from their phone
        GroupChannel channel = channel(room);
        String me = SendBird.getCurrentUser().getUserId();
        SendBird.connect(FRIEND, "token", null);
        File theirs = photoFile(room, "theirs.png", Color.BLUE);
        channel.sendFileMessage(theirs, "theirs.png", "image/png", (int) theirs.length(), "0.5", null,
                Collections.singletonList(new FileMessage.ThumbnailSize(600, 300)), null);
        SendBird.connect(me, "token", null);
        waitFor(() -> picture(list, 1) != null);
        ImageView friends = picture(list, 1);
        assertTrue(friends.getLeft() + friends.getWidth() / 2 < list.getWidth() / 2);
        assertNotNull(find(list.findViewHolderForAdapterPosition(1).itemView, FRIEND_NICKNAME));
    }

    @Test
    public void aVideoAndAFileTheFriendSendsShowAsRowsBeforeTheirText() throws Exception {
        NXPSBChatActivity room = openRoom("Judy").get();
        RecyclerView list = room.findViewById(R.id.chatRecyclerView);
        GroupChannel channel = channel(room);
        String me = SendBird.getCurrentUser().getUserId();
        SendBird.connect(FRIEND, "token", null);
        // a video with the thumbnail its sender's app made, and a document with none
        File clip = photoFile(room, "clip.mp4", Color.GREEN);
        channel.sendFileMessage(clip, "clip.mp4", "video/mp4", (int) clip.length(), null, null,
                Collections.singletonList(new FileMessage.ThumbnailSize(600, 300)), null);
        File notes = new File(room.getFilesDir(), "notes.txt");
        java.nio.file.Files.write(notes.toPath(), "notes".getBytes(StandardCharsets.UTF_8));
        channel.sendFileMessage(notes, "notes.txt", "text/plain", (int) notes.length(), null, null, null, null);
        channel.sendUserMessage("See you", null);
        SendBird.connect(me, "token", null);

        waitFor(() -> find(list, "See you") != null && picture(list, 0) != null);
        assertNotNull(find(list, "See you"));
        assertNotNull(picture(list, 0));
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_group_chat_file_thumbnail).isShown());
    }

    // a small picture of one colour, as the gallery holds it
    private static File photoFile(Activity activity, String name, int color) throws Exception {
        BufferedImage image = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 40; y++) {
                image.setRGB(x, y, color);
            }
        }
        File file = new File(activity.getFilesDir(), name);
        ImageIO.write(image, "png", file);
        return file;
    }

    // the photo shown in the list's row at this position: its thumbnail, laid out, holding a picture
    private static ImageView picture(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        ImageView image = row == null ? null : row.itemView.findViewById(R.id.image_group_chat_file_thumbnail);
        return image != null && image.isShown() && image.getWidth() > 0 && image.getHeight() > 0
                && image.getDrawable() instanceof BitmapDrawable ? image : null;
    }

    // once the adapter's merges queued so far have handed their results to the main thread
    private static void merged() {
        CountDownLatch merged = new CountDownLatch(1);
        new NXThreadTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... none) {
                merged.countDown();
                return null;
            }
        }.execute();
        try {
            assertTrue(merged.await(WaitDeadline.MILLIS, TimeUnit.MILLISECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    // the friend sends this text, or without one this photo, from their phone
    private static void friendSends(GroupChannel channel, String text, File photo) {
        String me = SendBird.getCurrentUser().getUserId();
        SendBird.connect(FRIEND, "token", null);
        if (text != null) {
            channel.sendUserMessage(text, null);
        } else {
            channel.sendFileMessage(photo, "theirs.png", "image/png", (int) photo.length(), "0.5", null,
                    Collections.singletonList(new FileMessage.ThumbnailSize(600, 300)), null);
        }
        SendBird.connect(me, "token", null);
    }

    private static GroupChannel channel(Activity room) throws Exception {
        AtomicReference<GroupChannel> channel = new AtomicReference<>();
        GroupChannel.getChannel(room.getIntent().getStringExtra("channelUrl"), (c, e) -> channel.set(c));
        waitFor(() -> channel.get() != null);
        return channel.get();
    }

    // a room of 20 messages the user sent, left and opened again at its newest message
    private static NXPSBChatActivity reopenedLongRoom(String playID) throws Exception {
        ActivityController<NXPSBChatActivity> controller = openRoom(playID);
        NXPSBChatActivity room = controller.get();
        for (int i = 1; i <= 20; i++) {
            send(room, "Message " + i);
        }
        RecyclerView sent = room.findViewById(R.id.chatRecyclerView);
        waitFor(() -> sent.getAdapter().getItemCount() == 20);
        tap(room, room.findViewById(R.id.btnBackChatFullText));
        assertTrue(room.isFinishing());
        controller.pause().stop().destroy();

        NXPSBChatActivity again = openRoom(playID).get();
        RecyclerView list = again.findViewById(R.id.chatRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 20 && find(list, "Message 20") != null);
        return again;
    }

    // the list's last row is wholly on screen and shows this text
    private static boolean lastRowShows(RecyclerView list, String text) {
        int last = list.getAdapter().getItemCount() - 1;
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(last);
        return ((LinearLayoutManager) list.getLayoutManager()).findLastCompletelyVisibleItemPosition() == last
                && row != null && find(row.itemView, text) != null;
    }

    // signed in as this user, the friend's profile and the chat its Start chat button opens
    private static ActivityController<NXPSBChatActivity> openRoom(String playID) throws Exception {
        NXPFriendProfileActivity profile = profile(playID, FRIEND);
        profile.findViewById(R.id.chatBtn).performClick();
        return Robolectric.buildActivity(NXPSBChatActivity.class, started(profile, NXPSBChatActivity.class)).setup();
    }

    // signed in as this user, a friend's profile once it offers Start chat (the app then keeps the friend among its friends)
    private static NXPFriendProfileActivity profile(String playID, String friend) throws Exception {
        NXPPrefCtl pref = NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication());
        // a stored session, with the account version the main screen's init data keeps (chat is for 0 and 2)
        pref.getPref().edit().putString("ACCESSTOKEN", "token").putString("playID", playID).putInt("memberATLVersion", 2).commit();
        pref.setNexonSN(String.valueOf(Math.abs((long) playID.hashCode())));
        Intent toFriend = new Intent(RuntimeEnvironment.getApplication(), NXPFriendProfileActivity.class)
                .putExtra("friend_nexonsn", Long.parseLong(friend));
        NXPFriendProfileActivity profile = Robolectric.buildActivity(NXPFriendProfileActivity.class, toFriend).setup().get();
        waitFor(() -> profile.findViewById(R.id.chatBtn) != null
                && profile.getString(R.string.start_chat_btn_text).contentEquals(((TextView) profile.findViewById(R.id.chatBtn)).getText()));
        return profile;
    }

    // types the message and taps the Send button where it shows
    private static void send(Activity room, String message) {
        ((EditText) room.findViewById(R.id.messageEditText)).setText(message);
        View send = room.findViewById(R.id.btnSend);
        assertTrue(send.isShown());
        tap(room, send);
    }

    // a finger's tap at the middle of the view, through the screen's views above it
    private static void tap(Activity activity, View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // a finger's slow drag down the view by half its height, held still before it lifts
    private static void drag(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 4f;
        float end = y + view.getHeight() / 2f;
        View root = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE, x, y + (end - y) * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_MOVE, x, end, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 510, MotionEvent.ACTION_UP, x, end, 0));
    }

    // the intent of the screen of this class that the given one started last
    private static Intent started(Activity from, Class<? extends Activity> screen) throws Exception {
        Intent intent = null;
        for (long end = System.currentTimeMillis() + WaitDeadline.MILLIS; intent == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                intent = next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName()) ? next : intent;
            }
        }
        if (intent == null) {
            throw new AssertionError("not opened: " + screen.getSimpleName());
        }
        return intent;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
