/*
 * Shows a help image for the shop code passed in the intent, with the close button and the
 * background sharing one click listener. The image view starts hidden, and onCreate posts the
 * loading work for the code to its message queue. The listener in the $3 class later draws the
 * fetched or cached image into mImageShopHelp. Without a SHOP_CODE extra, the activity cancels and
 * closes at once.
 */
package com.callalin.nxplay.nexoncash;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;

import com.fsn.cauly.Y.j0;
import com.fsn.cauly.Y.u1;
import com.fsn.cauly.blackdragoncore.contents.k$b;
import com.callalin.nxplay.NXEdgeToEdgeLifecycleCallback;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;

public class NXPNexonCashPostHelpActivity extends NXPActivity {

    public View mLyRootView;
    public View mButtonClose;
    public ImageView mImageShopHelp;

    public Boolean mIsAllowClose = false;

    /** Status bar view **/
    public View mStatusbarView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_nxcash_pos_help_layout);

        /* Force portrait orientation on every version except Android 8.0 (API 26). */
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mLyRootView = findViewById(R.id.lyRootView);
        mButtonClose = findViewById(R.id.buttonClose);
        mImageShopHelp = findViewById(R.id.imageShopHelp);

        mButtonClose.setOnClickListener(mOnClickListener);
        mLyRootView.setOnClickListener(mOnClickListener);

        // It starts hidden, so nothing shows before an image is loaded.
        mImageShopHelp.setVisibility(View.GONE);

        Intent getIntent = getIntent();

        if (getIntent != null && getIntent.hasExtra("SHOP_CODE")) {
            // If SHOP_CODE holds a value that is not an int, getIntExtra returns the default 0.
            int shopCode = getIntent.getIntExtra("SHOP_CODE", 0);

            // Posting moves the work onto the view's UI queue, so it runs after the view is
            // attached rather than inside onCreate.
            mImageShopHelp.post(new k$b(this, shopCode, 3));

        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public final void finish() {
        super.finish();
        // Called after super.finish, this replaces the closing transition with no animation for
        // every finish call, including the cancel path here and the error path in the result
        // listener.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onDestroy() {
        try {
            // Unlike the other screens, a recycling failure here is ignored without printing, and
            // super.onDestroy still runs.
            j0.recursiveRecycle(mLyRootView);
        } catch (Exception e) {}

        super.onDestroy();
    }

    public final u1 mOnClickListener = new u1(this, 22);

    @Override
    public final boolean onUpdateEdgeToEdgeInsets(int left, int top, int right, int bottom, boolean isLandscape) {
        if (mStatusbarView == null) {
            mStatusbarView = findViewById(R.id.statusbarView);
        }

        // The spacer height equals the top inset, and requestLayout applies it.
        mStatusbarView.getLayoutParams().height = top;
        mStatusbarView.setVisibility(View.VISIBLE);
        mStatusbarView.requestLayout();

        return true;
    }

    @Override
    public final NXEdgeToEdgeLifecycleCallback.SystemBarMode getStatusBarStyle() {
        return NXEdgeToEdgeLifecycleCallback.SystemBarMode.DARK;
    }

    @Override
    public final NXEdgeToEdgeLifecycleCallback.SystemBarMode getNavigationBarStyle() {
        return NXEdgeToEdgeLifecycleCallback.SystemBarMode.DARK;
    }
}
