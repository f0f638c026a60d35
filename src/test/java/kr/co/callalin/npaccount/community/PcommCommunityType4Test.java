package kr.co.callalin.npaccount.community;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callalin.WaitDeadline;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.platform.games.Games;
import com.callalin.platform.ui.R;
import com.callalin.toyserver.ToyServerStub;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import kr.co.callalin.npaccount.NPAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The community of a game whose home is of Type4, opened through NPAccount as a game opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PcommCommunityType4Test {
    private ToyServerStub server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new ToyServerStub().start();
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        Games.getInstance().setGameIdentifiers(null, null, null, null);
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY);
        server.stop();
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        long deadline = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (value.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return value.get();
    }

    private static List<String> texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return into;
        }
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void shot(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void type4HomeListsTheThreadsAndABoardsOnATab() throws Exception {
        Games.getInstance().setGameIdentifiers(null, "world-type4-5", null, null);
        NPAccount.getInstance(activity).showCommunity(activity, Collections.emptyMap(), null, null, null);
        DialogFragment dialog = await(() -> {
            activity.getFragmentManager().executePendingTransactions();
            return (DialogFragment) activity.getFragmentManager().findFragmentByTag("NUICommunityDialog");
        });
        assertNotNull("the community is not shown", dialog);
        View root = dialog.getView();
        await(() -> findText(root, "Event of world-type4-5"));
        shot(dialog.getDialog().getWindow().getDecorView(), "community-type4.png");
        // The threads are the home's last row, under the banners.
        RecyclerView home = root.findViewById(R.id.homeRecyclerView);
        home.scrollToPosition(home.getAdapter().getItemCount() - 1);
        assertNotNull("Type4 threads missing: " + texts(root, new ArrayList<>()),
                await(() -> findText(root, "Thread 3 of world-type4-5")));
        List<String> shown = texts(root, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Thread 1 of world-type4-5"));

        // A sub banner of type TAB lists its board's threads in place of the home's.
        View tab = await(() -> findText(root, "Board 11"));
        ((View) tab.getParent()).performClick();
        assertNotNull("board 11 not listed: " + texts(root, new ArrayList<>()), await(() -> findText(root, "Post 1 of board 11")));
    }
}
