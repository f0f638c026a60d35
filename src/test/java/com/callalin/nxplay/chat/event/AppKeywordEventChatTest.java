package com.callalin.nxplay.chat.event;

import static com.callalin.Finger.blanks;
import static com.callalin.Finger.find;
import static com.callalin.Finger.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.R;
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

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** An official friend's keyword event: its title and description show, the description under the friend's small picture on screen; a keyword enters the event once (its row and the event's show no spinner or empty line), a second entry is refused; the top-left Close closes it. */
@RunWith(RobolectricTestRunner.class)
public class AppKeywordEventChatTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(context).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl.getInstance(context).getEditor().putString("ACCESSTOKEN", "token").putString("playID", "Alice").commit();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    @Test
    public void theEventShowsAndAKeywordEntersItOnce() throws Exception {
        // as the official chat's direct link opens it, with the friend's name and picture
        Intent intent = new Intent(context, NXPKeywordEventChatActivity.class).putExtra("chatRoomID", "off-1").putExtra("eventCode", "E1")
                .putExtra("targetName", "Official off-1").putExtra("thumbnailUrl", server.baseUrl() + "officialfriend/off-1/profile_s.png");
        NXPKeywordEventChatActivity chat = Robolectric.buildActivity(NXPKeywordEventChatActivity.class, intent).setup().get();
        TextView title = chat.findViewById(R.id.titleText);
        waitFor(() -> "Event E1".contentEquals(title.getText()));
        StringBuilder rows = new StringBuilder();
        waitFor(() -> texts(chat.findViewById(R.id.chatListView), rows.delete(0, rows.length())).indexOf("Send a keyword to off-1 to enter event E1.") >= 0);
        assertTrue(rows.toString(), rows.indexOf("Send a keyword to off-1 to enter event E1.") >= 0);
        View list = chat.findViewById(R.id.chatListView);
        View[] shown = {null};
        waitFor(() -> (shown[0] = find(list, "Send a keyword to off-1 to enter event E1.")) != null
                && ((ImageView) ((View) shown[0].getParent()).findViewById(R.id.ivThumbnail)).getDrawable() instanceof BitmapDrawable);
        View description = shown[0];
        ImageView picture = ((View) description.getParent()).findViewById(R.id.ivThumbnail);
        int size = Math.round(36 * chat.getResources().getDisplayMetrics().density);
        assertEquals(size + "x" + size, picture.getWidth() + "x" + picture.getHeight());
        int[] at = new int[2], in = new int[2];
        description.getLocationOnScreen(at);
        list.getLocationOnScreen(in);
        assertTrue("the description lies below the list", at[1] >= in[1] && at[1] + description.getHeight() <= in[1] + list.getHeight());

        assertEquals(0, send(chat, "cake"));
        // the event's message and the keyword sent: no spinner, no empty line
        waitFor(() -> find(list, "cake") != null && blanks(list).isEmpty());
        assertEquals("", blanks(list));
        assertEquals(1, send(chat, "cake again"));
    }

    @Test
    public void theTopLeftButtonCloses() {
        Intent intent = new Intent(context, NXPKeywordEventChatActivity.class).putExtra("chatRoomID", "off-1").putExtra("eventCode", "E1");
        NXPKeywordEventChatActivity chat = Robolectric.buildActivity(NXPKeywordEventChatActivity.class, intent).setup().get();
        tap(find(chat.getWindow().getDecorView(), chat.getString(R.string.close)));
        assertTrue(chat.isFinishing());
    }

    // sends the keyword from the input row and gives its state once answered (0 sent, 1 failed)
    private int send(NXPKeywordEventChatActivity chat, String keyword) throws Exception {
        chat.bottomController.etChat.setText(keyword);
        chat.findViewById(R.id.sendBtn).performClick();
        int[] status = {2};
        waitFor(() -> (status[0] = status(keyword)) != 2);
        return status[0];
    }

    private int status(String keyword) {
        try (Cursor c = context.getContentResolver().query(NXPSettings.KeywordEventChatData.CONTENT_URI, null, "msg = ?", new String[]{keyword}, null)) {
            return c.moveToFirst() ? c.getInt(c.getColumnIndexOrThrow("status")) : 2;
        }
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
