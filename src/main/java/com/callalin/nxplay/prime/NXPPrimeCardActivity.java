/*
 * Shows the member's prime card: nickname, card number, expiry date, terms text and a QR code
 * built from the card number. The card data comes from the "prime_info_data" intent extra when the
 * caller supplies it, and otherwise from an asynchronous getPrimeInfo call. Both paths end in
 * refreshView. Scrolling fades the action bar out over the first 120 pixels. A copy button hands
 * the dashed card number to a0.clipboardManagerSetText. A view log is sent on entry, plus a shake
 * click log when the intent flag asks for it.
 */
package com.callalin.nxplay.prime;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;

import com.fsn.cauly.Y.a0;
import com.fsn.cauly.Y.v;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.entity.NXPPrimeInitResult;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;

import java.util.HashMap;
import java.util.Map;

public class NXPPrimeCardActivity extends NXPActivity {
    public TextView mNickNameView;
    public TextView mCardNickNameView;
    public TextView mCardNoView;
    public TextView mCardDateView;

    /**
     * Set by refreshView to the card number with spaces turned into dashes; it stays null until
     * then, so the copy button does nothing before the data arrives.
     */
    public String mCardNumberCopyString;

    public ScrollView mScrollView;

    public View mActionbarLayout;
    public View mStatusBarView;

    public View mActionbarTitle;

    public ImageView mQRCodeView;

    public LoadingDialog mLoadingDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prime_card);

        mLoadingDialog = LoadingDialog.getDialog(this, 3);

        TextView marqueeTextView = findViewById(R.id.tvMarqueeMessage);
        // A TextView set to marquee only scrolls while it is selected.
        marqueeTextView.setSelected(true);

        mNickNameView = findViewById(R.id.tvUserNickname);

        mCardNickNameView = findViewById(R.id.tvCardNickName);
        mCardNoView = findViewById(R.id.tvMemberNo);
        mCardDateView = findViewById(R.id.tvCardDate);

        mScrollView = findViewById(R.id.svScrollView);

        mActionbarLayout = findViewById(R.id.vActionbar);
        mActionbarTitle = findViewById(R.id.tvActionbarTitle);

        mStatusBarView = findViewById(R.id.statusbarView);

        mQRCodeView = findViewById(R.id.ivQRCode);

        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // getScrollY is an int divided by a float, so alpha falls linearly: scrollY 30
                // gives 1 - 30/120 = 0.75, and 60 gives 0.5.
                if (mScrollView.getScrollY() > 0 && mScrollView.getScrollY() < 120) {
                    mActionbarTitle.setAlpha(1.0f - mScrollView.getScrollY() / 120F);
                    mActionbarLayout.setAlpha(1.0f - mScrollView.getScrollY() / 120F);
                } else if (mScrollView.getScrollY() >= 120) {
                    mActionbarTitle.setAlpha(0.0f);
                    mActionbarLayout.setAlpha(0.0f);
                } else {
                    mActionbarTitle.setAlpha(1.0f);
                    mActionbarLayout.setAlpha(1.0f);
                }
            }
        });

        findViewById(R.id.tvPrimeCardNumberCopy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The string is empty until refreshView has run, so taps before the card data
                // arrives show no toast.
                if (!TextUtils.isEmpty(mCardNumberCopyString)) {
                    a0.clipboardManagerSetText(NXPPrimeCardActivity.this, mCardNumberCopyString);
                    Toast.makeText(NXPPrimeCardActivity.this, R.string.prime_card_number_copy_complete_msg, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 전달받은 카드 정보가 있으면 그대로 사용한다.
        NXPPrimeInitResult primeInitResult = (NXPPrimeInitResult) getIntent().getSerializableExtra("prime_info_data");
        // A card opened from the lounge receives the data already loaded, which skips a second
        // request.
        if (primeInitResult == null) {
            // 카드 관련 정보 조회
            NXPPrimeInfoManager.getInstance().getPrimeInfo(this, mLoadingDialog, false, new NXRetrofitAPI.NXAPIListener() {
                @Override
                public void onComplete(NXPAPIResult apiResult) {
                    NXPPrimeInitResult primeInitResult = (NXPPrimeInitResult) apiResult;
                    // Uses the same nickname source and arguments as the intent branch, so both
                    // paths render the card identically.
                    refreshView(pref.getNexonComNickName(), primeInitResult.mPrimeInfoCardNumber, primeInitResult.mPrimeInfoEndDate, primeInitResult.mPrimeTermsMobileCard);
                }

                @Override
                public void onError(int errorCode, String errorMessage, NXPAPIResult apiResult, Exception exception) {
                    showErrorAlertMessage(errorCode, errorMessage, null, false);
                }
            });
        } else {
            refreshView(pref.getNexonComNickName(), primeInitResult.mPrimeInfoCardNumber, primeInitResult.mPrimeInfoEndDate, primeInitResult.mPrimeTermsMobileCard);
        }

        // 프라임 카드 ENTER
        new PlayLog(this).SendA2SViewLog("PrimeCard", null, null);

        Intent intent = getIntent();
        // This flag only adds an extra click log on top of the view log; the screen itself behaves
        // the same.
        if (intent.getBooleanExtra("key_extra_is_shake_mode", false)) {
            // 프라임 카드 쉐이킹 클릭
            new PlayLog(this).SendA2SClickLog("PrimeCard", "PrimeCard_Shake", null);
        }
    }

    /**
     * Fills every card view from the given values and builds the QR code; onCreate calls it once,
     * with either the intent data or the API result.
     */
    public final void refreshView(String currentUserNickName, String primeCardNumber, String primeEndDate, String primeCardTerms) {
        try {
            // Example: "1111 2222 3333" becomes "1111-2222-3333" for copying and for the QR code,
            // while the visible number keeps its spaces and only has its ends trimmed. A null card
            // number throws here, before any view is updated.
            mCardNumberCopyString = primeCardNumber.replace(" ", "-");
            mNickNameView.setText(HtmlCompat.fromHtml(getString(R.string.prime_card_nickname_text, currentUserNickName), HtmlCompat.FROM_HTML_MODE_COMPACT));
            mCardNickNameView.setText(currentUserNickName);
            mCardNoView.setText(primeCardNumber.trim());
            // Only hyphens are removed from the end date before the "EXP " prefix is added; any
            // other characters are shown as received.
            mCardDateView.setText("EXP " + primeEndDate.replace("-", ""));

            // With no terms text, the static terms layout is shown instead. With terms, the HTML
            // text view is shown and that layout keeps its layout visibility.
            if (TextUtils.isEmpty(primeCardTerms)) {
                findViewById(R.id.llTermsLayout).setVisibility(View.VISIBLE);
            } else {
                TextView tvTerms = findViewById(R.id.tvTerms);
                tvTerms.setText(HtmlCompat.fromHtml(primeCardTerms, HtmlCompat.FROM_HTML_MODE_COMPACT));
                tvTerms.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(mCardNumberCopyString)) {
                // 120 dp is converted to pixels through v.convertDpToPixel and used for both
                // sides, so the requested code is square.
                int imageWidthHeight = (int) v.convertDpToPixel(this, 120.0F);
                Bitmap bitmap = createQRCode(imageWidthHeight, imageWidthHeight, mCardNumberCopyString);
                // createQRCode returns null on failure, which leaves the image view empty.
                mQRCodeView.setImageBitmap(bitmap);
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Encodes text as a QR code and paints it into an ARGB_8888 bitmap, black where a module is
     * set and white elsewhere; it returns null on any failure.
     */
    public static Bitmap createQRCode(int width, int height, String text) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            // No quiet zone and the lowest error-correction level, which leaves the most room for
            // data.
            hints.put(EncodeHintType.MARGIN, 0);
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);

            BitMatrix bitMatrix = null;

            try {
                bitMatrix = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            } catch (WriterException e) {
                // Encoder errors are rethrown as they are and any other exception is wrapped, so
                // both reach the outer catch and end as null.
                throw e;
            } catch (Exception e) {
                throw new WriterException(e);
            }
            // The bitmap takes the matrix's own dimensions rather than the requested width and
            // height.
            int originWidth = bitMatrix.getWidth();
            int originHeight = bitMatrix.getHeight();
            int[] pixels = new int[originWidth * originHeight];

            for (int i = 0; i < originHeight; i++) {
                int offset = i * originWidth;

                for (int j = 0; j < originWidth; j++) {
                    // Row-major layout: the module at x 3, y 2 in a 120-wide matrix lands at index
                    // 2 * 120 + 3 = 243.
                    pixels[offset + j] = bitMatrix.get(j, i) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(originWidth, originHeight, Bitmap.Config.ARGB_8888);
            // The stride equals the width because the array holds rows back to back with no
            // padding.
            bitmap.setPixels(pixels, 0, originWidth, 0, 0, originWidth, originHeight);

            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
