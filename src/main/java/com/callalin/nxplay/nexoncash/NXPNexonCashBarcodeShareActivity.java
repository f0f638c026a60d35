/*
 * Shows the user's two stored charge barcodes on a card and lets them share a snapshot of that
 * card as a PNG image. onCreate binds the views and attaches one click listener to the root, close
 * and share controls. onPostCreate then reads the barcode JSON from preferences, parses it with
 * Gson and fills the card, or shows an error toast and finishes when nothing usable is stored.
 * Sharing runs through requestShareBarcodeData, which is also called once storage permission is
 * granted in onRequestPermissionsResult; a denial leads to either a settings dialog or a toast.
 */
package com.callalin.nxplay.nexoncash;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.content.pm.ActivityInfo;

import androidx.core.app.ActivityCompat;

import com.fsn.cauly.Y.j0;
import com.fsn.cauly.Y.n;
import com.fsn.cauly.Y.u1;
import com.google.gson.Gson;
import com.callalin.nxplay.NXEdgeToEdgeLifecycleCallback;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPCashChargeBarcodeLocalEntity;
import com.callalin.nxplay.main.NXPMainActivity$23;
import com.callalin.nxplay.util.NXPUtil;
import com.callalin.nxplay.util.NXPUtil$2;

public class NXPNexonCashBarcodeShareActivity extends NXPActivity {

    public View mLyRooView;
    public View mLyBarcodeContent;
    public TextView mTextSenderNickname;
    public ImageView mImageBarcodeFirst;
    public ImageView mImageBarcodeLast;
    public TextView mTextBarcodeNumberFirst;
    public TextView mTextBarcodeNumberLast;
    public TextView mTextDesc1;
    public TextView mTextDesc2;
    public View mLyCloseButton;
    public Button mButtonShare;

    /**
     * Parsed barcode data, set in onPostCreate; it is left null when the preference holds no data
     * or the JSON cannot be parsed, and in that case the activity finishes.
     */
    public NXPCashChargeBarcodeLocalEntity mLocalBarcodeEntity;

    /** Status bar view **/
    public View mStatusbarView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_nxcash_barcode_share_layout);

        /* Force portrait orientation on every version except Android 8.0 (API 26). */
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // The catch keeps a failed orientation request from stopping the rest of onCreate; the
            // screen then just follows the device orientation.
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mLyRooView = findViewById(R.id.lyRootView);
        mLyBarcodeContent = findViewById(R.id.lyBarcodeContent);
        mTextSenderNickname = findViewById(R.id.textSenderNickname);
        mImageBarcodeFirst = findViewById(R.id.imageBarcodeFirst);
        mImageBarcodeLast = findViewById(R.id.imageBarcodeLast);
        mTextBarcodeNumberFirst = findViewById(R.id.textBarcodeNumberFirst);
        mTextBarcodeNumberLast = findViewById(R.id.textBarcodeNumberLast);
        mTextDesc1 = findViewById(R.id.textDesc1);
        mTextDesc2 = findViewById(R.id.textDesc2);
        mLyCloseButton = findViewById(R.id.lyCloseButton);
        mButtonShare = findViewById(R.id.buttonShare);

        mLyRooView.setOnClickListener(mOnClickListener);
        mLyCloseButton.setOnClickListener(mOnClickListener);
        mButtonShare.setOnClickListener(mOnClickListener);
    }

    @Override
    public final void onDestroy() {
        // Recycling runs before super.onDestroy, and any Exception it raises is only printed, so
        // the superclass teardown still runs.
        try {
            j0.recursiveRecycle(mLyRooView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // This runs in onPostCreate, after onCreate has bound every view written below. A missing
        // key yields the "{}" default, which is handled as no data.
        String barcodeJsonData = pref.getPref().getString("nexonCashChargeBarcode", "{}");

        if (barcodeJsonData.equals("{}") || n.isNull(barcodeJsonData)) {
            mLocalBarcodeEntity = null;

        } else {
            try {
                Gson gson = new Gson();
                // Gson parse failures such as malformed JSON or a type mismatch are caught and
                // reset the entity to null. A JSON literal null also parses to null, so both cases
                // end in the error branch.
                mLocalBarcodeEntity = gson.fromJson(barcodeJsonData, NXPCashChargeBarcodeLocalEntity.class);

            } catch (Exception e) {
                mLocalBarcodeEntity = null;
            }
        }

        if (mLocalBarcodeEntity != null) {
            // The nickname fills the sender line and the first description, and it is the format
            // argument for the second description.
            mTextSenderNickname.setText(pref.getNexonComNickName());
            mTextDesc1.setText(pref.getNexonComNickName());

            mTextDesc2.setText(String.format(getResources().getString(R.string.nexon_cash_share_me_desc_context_2), pref.getNexonComNickName()));

            // Barcodes are shown only when exactly two entries exist: index 0 fills the first
            // image and number, and index 1 fills the last. With zero, one or three entries the
            // barcode views keep their layout defaults, but the card is still shown.
            if (mLocalBarcodeEntity.chargeCashBarcode != null && mLocalBarcodeEntity.chargeCashBarcode.size() == 2) {
                for (int i = 0; i < mLocalBarcodeEntity.chargeCashBarcode.size(); i++) {
                    if (i == 0) {
                        mImageBarcodeFirst.setImageBitmap(mLocalBarcodeEntity.chargeCashBarcode.get(i).getBarcodeBitmap());
                        mTextBarcodeNumberFirst.setText(mLocalBarcodeEntity.chargeCashBarcode.get(i).barcodeNumber);
                    }

                    if (i == 1) {
                        mImageBarcodeLast.setImageBitmap(mLocalBarcodeEntity.chargeCashBarcode.get(i).getBarcodeBitmap());
                        mTextBarcodeNumberLast.setText(mLocalBarcodeEntity.chargeCashBarcode.get(i).barcodeNumber);
                    }
                }
            }

        } else {
            // No usable data: the user gets a short toast and the activity closes.
            Toast.makeText(this, R.string.nexon_cash_barcode_share_error, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 1 is handled; any other code matches no case and does nothing.
        switch (requestCode) {
            case 1 : {
                // Only the first result is checked. An empty grantResults array, which the
                // platform delivers when the request is interrupted, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission granted, share the barcode image
                    requestShareBarcodeData();

                } else {
                    // When the system would show no rationale for either storage permission, as
                    // after a denial with "don't ask again", a dialog offers the settings screen.
                    // Otherwise a short toast explains the refusal.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        SpannableStringBuilder messageStringBuilder1 = new SpannableStringBuilder(getString(R.string.external_storage_rejection_dialog_message1));
                        // The colour span covers offsets 44 up to but not including 52, so the
                        // first message string must be at least 52 characters long or setSpan
                        // throws.
                        messageStringBuilder1.setSpan(new ForegroundColorSpan(Color.parseColor("#1667E2")), 44, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        SpannableStringBuilder messageStringBuilder2 = new SpannableStringBuilder(getString(R.string.external_storage_rejection_dialog_message2));
                        // The size span is 14 in dp units because of the true flag, and it covers
                        // the whole second message.
                        messageStringBuilder2.setSpan(new AbsoluteSizeSpan(14, true), 0, getString(R.string.external_storage_rejection_dialog_message2).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        NXPAlertDialog alertDialog = new NXPAlertDialog(this);
                        alertDialog.setSentenceTitle(messageStringBuilder1);
                        alertDialog.setMessage(messageStringBuilder2);
                        alertDialog.setPositiveButton(R.string.permission_setting, new NXPUtil$2(this, alertDialog, 2));
                        alertDialog.setNegativeButton(R.string.cancel_btn, new NXPMainActivity$23(alertDialog, 7));
                        alertDialog.show();

                    } else {
                        Toast.makeText(this, R.string.external_storage_rejection_cash_toast_message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            break;
        }
    }

    public final void requestShareBarcodeData() {
        try {
            // The file name is the millisecond value of NXPUtil.getGMTZeroDate followed by .png;
            // for example, a time value of 1000 gives 1000.png.
            String fileName = Long.toString(NXPUtil.getGMTZeroDate().getTime()) + ".png";
            String shareTitle = getResources().getString(R.string.nexon_cash_share_me_base_title);
            // The nickname is passed twice, filling both format arguments of the share message.
            String shareMessage = String.format(getResources().getString(R.string.nexon_cash_share_me_base_context),
                    pref.getNexonComNickName(), pref.getNexonComNickName());

            // The close button is hidden only while the drawing cache is built and is restored
            // straight after. So if it lies inside the captured layout, it is left out of the
            // image.
            mLyCloseButton.setVisibility(View.GONE);

            mLyBarcodeContent.setDrawingCacheEnabled(true);
            mLyBarcodeContent.buildDrawingCache();

            Bitmap resultBitmap = mLyBarcodeContent.getDrawingCache();

            mLyCloseButton.setVisibility(View.VISIBLE);

            NXPUtil.shareDataWithImage(this, shareTitle, shareMessage, resultBitmap, fileName,
                    R.string.nexon_cash_barcode_share_image_save_error,
                    R.string.nexon_cash_barcode_share_error);

        } catch (Exception e) {
            // Any failure while building the message or capturing the card is only printed; this
            // method shows the user nothing in that case.
            e.printStackTrace();
        }
    }

    /**
     * Field initializers run when the instance is constructed, so this listener exists before
     * onCreate attaches it to the three views.
     */
    public final u1 mOnClickListener = new u1(this, 19);

    @Override
    public final boolean onUpdateEdgeToEdgeInsets(int left, int top, int right, int bottom, boolean isLandscape) {
        // The status bar spacer is looked up on the first inset update and reused afterwards.
        if (mStatusbarView == null) {
            mStatusbarView = findViewById(R.id.statusbarView);
        }

        // The spacer height equals the top inset, so a 63-pixel top inset gives a 63-pixel spacer;
        // requestLayout applies the new height.
        mStatusbarView.getLayoutParams().height = top;
        mStatusbarView.setVisibility(View.VISIBLE);
        mStatusbarView.requestLayout();

        return true;
    }

    /**
     * The status bar and the navigation bar both use the DARK mode.
     */
    @Override
    public final NXEdgeToEdgeLifecycleCallback.SystemBarMode getStatusBarStyle() {
        return NXEdgeToEdgeLifecycleCallback.SystemBarMode.DARK;
    }

    @Override
    public final NXEdgeToEdgeLifecycleCallback.SystemBarMode getNavigationBarStyle() {
        return NXEdgeToEdgeLifecycleCallback.SystemBarMode.DARK;
    }
}
