package com.callalin.nxplay.playtalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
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
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** An official friend's play talk: a talk written is listed as the user's own; deleted, it is gone. */
@RunWith(RobolectricTestRunner.class)
public class AppPlayTalkTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication()).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getPref().edit().putString("ACCESSTOKEN", "token")
                .putString("playID", "player1").commit();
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

    private static RecyclerView open(String playID, int rows) {
        ShadowDialog.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NXPPlayTalkActivity.class).putExtra("playID", playID);
        RecyclerView list = Robolectric.buildActivity(NXPPlayTalkActivity.class, intent).setup().get().findViewById(R.id.listTalk);
        waitFor(() -> list.getAdapter().getItemCount() == rows || ShadowDialog.getLatestDialog() instanceof NXPAlertDialog);
        return list;
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void talkWrittenIsListedThenGoneOnceDeleted() {
        RecyclerView list = open("off-1", 4);
        RecyclerView.ViewHolder header = row(list, 0);
        ((EditText) header.itemView.findViewById(R.id.editTalk)).setText("hi all");
        header.itemView.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals(2, list.getAdapter().getItemViewType(1));
        RecyclerView.ViewHolder mine = row(list, 1);
        assertEquals("hi all", ((TextView) mine.itemView.findViewById(R.id.txt_talk_content)).getText().toString());

        mine.itemView.findViewById(R.id.content).performLongClick();
        ((NXPAlertDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(4, list.getAdapter().getItemCount());
        RecyclerView again = open("off-1", 4);
        assertEquals(3, again.getAdapter().getItemViewType(1));
    }

    @Test
    public void twoTalksWrittenShowInTheList() {
        RecyclerView list = open("off-2", 4);
        for (String talk : new String[]{"first talk", "second talk"}) {
            int rows = list.getAdapter().getItemCount();
            ((EditText) list.getChildAt(0).findViewById(R.id.editTalk)).setText(talk);
            list.getChildAt(0).findViewById(R.id.btn_submit).performClick();
            waitFor(() -> list.getAdapter().getItemCount() == rows + 1);
        }
        String shown = texts(list);
        assertTrue(shown, shown.contains("second talk|") && shown.contains("first talk|"));
    }

    private static String texts(View v) {
        StringBuilder all = new StringBuilder(v instanceof TextView && v.isShown() && v.getHeight() > 0 ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void closedTalkShowsTheErrorAndCloses() {
        RecyclerView list = open("nobody", -1);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof NXPAlertDialog && d.isShowing());
        ((NXPAlertDialog) d).confirmButton.performClick();
        assertTrue(((android.app.Activity) list.getContext()).isFinishing());
    }
}
