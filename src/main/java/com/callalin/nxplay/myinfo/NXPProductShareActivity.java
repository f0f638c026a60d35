/*
 * Shows one coupon product from Intent extras, either as a rendered barcode or as a PIN, and
 * shares a captured image of it. onCreate checks the extras in validIntentData, then binds views
 * in initViewBinding, which draws the barcode through renderBarcode. A failed check or barcode
 * lookup ends the screen through errorFinish. The send button first settles storage permission
 * according to the OS level. requestShareProductLog then records the share on the server, and only
 * on success does requestShareProduct capture the content area with getSharedImage and pass it to
 * the share helper. A denied permission is handled in onRequestPermissionsResult, which falls back
 * to a settings dialog when the system won't show a rationale.
 */
package com.callalin.nxplay.myinfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPRecycleUtil;
import com.callalin.nxplay.util.NXPRockPref;
import com.callalin.nxplay.util.NXPRockUtil;
import com.callalin.nxplay.util.NXPUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class NXPProductShareActivity extends NXPActivity
{
    /** The extras this screen reads, under the names the coupon page passes them by. */
    public static final String EXTRA_VIEW_TYPE = "productViewType";
    /**
     * These values equal the literal keys read in validIntentData, so changing one without the
     * other stops that extra from being found.
     */
    public static final String EXTRA_INVENTORY_NO = "inventoryNo";
    public static final String EXTRA_PRODUCT_NAME = "productName";
    public static final String EXTRA_IMAGE_URL = "productImage";
    public static final String EXTRA_EXPIRE_DATE = "productExpireDate";
    public static final String EXTRA_USE_PLACE = "productUsePlace";
    public static final String EXTRA_PIN = "productPin";
    public static final String EXTRA_BARCODE_NUMBER = "productBarcodeNo";

    private NXPRockPref mNXPRockPref;

    private View mLyRootView, mLyScreenshotContent, mLyBarcodeView, mLyCouponPinView;
    private ImageView mImageClose;
    private ImageView mImageProductImage;
    private ImageView mImageBarcode;
    private TextView mTextBarcodeNumber;
    private TextView mTextCouponPin;
    private TextView mTextProductName;
    private TextView mTextProductExpire;
    private TextView mTextProductUsePlace;

    private long mInventoryNo;
    /**
     * Only 4 or 2 pass validIntentData; initViewBinding treats every value other than 4 as a PIN.
     */
    private int mProductType;
    private String mProductName;
    private String mProductImage;
    private String mProductExpireDate; // yyyyMMddHHmmss
    private String mProductUsePlace;
    private String mProductPin;
    private String mProductBarcodeNo;

    private final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    private final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Request code that onRequestPermissionsResult matches to resume sharing.
     */
    private final int RESULT_EXTERNAL_STORAGE = 1;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        super.setContentView(R.layout.activity_inventory_product_share_layout);

        // Portrait is locked on every SDK level except exactly O; if setting it throws, the error
        // is logged and the screen continues.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            try {
                //휴대기기를 세로로 고정해 주기 위한...
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //SharedPref 준비
        mNXPRockPref = new NXPRockPref(this);

        //A2S 로그(뷰) 전송
        PlayLog a2sLog = new PlayLog(this);
        String mPage = "ProductShare";
        a2sLog.SendA2SViewLog(mPage, null);

        // When validation fails, no views are looked up, so mLyRootView is still null when
        // onDestroy runs.
        if(validIntentData()) {
            mLyRootView = findViewById(R.id.lyRootView);

            View mLyViewClose = findViewById(R.id.lyViewClose);
            mImageClose = findViewById(R.id.imageClose);

            mLyScreenshotContent = findViewById(R.id.lyScreenshotContent);
            mImageProductImage = findViewById(R.id.imageProductImage);

            mLyBarcodeView = findViewById(R.id.lyBarcodeView);
            mImageBarcode = findViewById(R.id.imageBarcode);
            mTextBarcodeNumber = findViewById(R.id.textBarcodeNumber);

            mLyCouponPinView = findViewById(R.id.lyCouponPinView);
            mTextCouponPin = findViewById(R.id.textCouponPin);

            mTextProductName = findViewById(R.id.textProductName);
            mTextProductExpire = findViewById(R.id.textProductExpire);
            mTextProductUsePlace = findViewById(R.id.textProductUsePlace);

            Button mButtonSend = findViewById(R.id.buttonSend);

            mLyViewClose.setOnClickListener(mOnClickListener);
            mImageClose.setOnClickListener(mOnClickListener);
            mButtonSend.setOnClickListener(mOnClickListener);

            // Runs only after every view is found, because binding and renderBarcode write to
            // those views.
            initViewBinding();
        }else{
            errorFinish();
        }
    }

    //View Binding 데이터 검증
    private boolean validIntentData() {
        Intent intent = getIntent();
        if(intent != null) {
            // A missing type extra reads as 0 and fails. The other extras aren't checked, so null
            // strings pass through to binding.
            mProductType = intent.getIntExtra("productViewType", 0);
            //4 : 바코드, 2 : 핀 번호
            if(mProductType == 4 || mProductType == 2) {
                mInventoryNo = intent.getLongExtra("inventoryNo", 0);
                mProductName = intent.getStringExtra("productName");
                mProductImage = intent.getStringExtra("productImage");
                mProductExpireDate = intent.getStringExtra("productExpireDate");
                mProductUsePlace = intent.getStringExtra("productUsePlace");
                mProductPin = intent.getStringExtra("productPin");
                mProductBarcodeNo = intent.getStringExtra("productBarcodeNo");
                return true;
            }
        }
        //에러 처리
        return false;
    }

    //View binding
    private void initViewBinding(){
        //이미지
        if(!TextUtils.isEmpty(mProductImage)){
            NXPImageUtils.displayImageFromUrl(this, mProductImage, mImageProductImage);
        }

        // strDate stays null if the expiry date is missing or not in yyyyMMddHHmmss form, because
        // the parse failure is caught below.
        String strDate = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            strDate = sdf.format(NXPUtil.DateStringToDateFormat(mProductExpireDate, "yyyyMMddHHmmss"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //상품명
        mTextProductName.setText(mProductName);
        //유효기간
        mTextProductExpire.setText(strDate);
        //사용처
        mTextProductUsePlace.setText(mProductUsePlace);

        //캡쳐 될 영역
        //바코드
        if (mProductType == 4) {
            // Type 4 shows the barcode block; every other type, in practice 2, shows the PIN block
            // instead.
            mLyBarcodeView.setVisibility(View.VISIBLE);
            mLyCouponPinView.setVisibility(View.GONE);

            //바코드 렌더링
            renderBarcode();
        } else {
            mLyBarcodeView.setVisibility(View.GONE);
            mLyCouponPinView.setVisibility(View.VISIBLE);

            //핀 번호
            mTextCouponPin.setText(mProductPin);
        }
    }

    private void renderBarcode() {
        // The pref maps the barcode number to the byte string that is drawn as the image. If there
        // is no entry, or the bitmap can't be built, errorFinish closes the screen.
        String strByte = mNXPRockPref.getShopBarcodeNumberByte(mProductBarcodeNo);
        if(!TextUtils.isEmpty(strByte)) {
            Bitmap barcodeBitmap = NXPRockUtil.getBarcodeBitmap(strByte);
            if (barcodeBitmap != null) {
                mImageBarcode.setImageBitmap(barcodeBitmap);

                if (!TextUtils.isEmpty(mProductBarcodeNo)) {
                    try {
                        String strBarcode = "";
                        // The lookahead splits between every pair of characters, giving
                        // one-character strings.
                        String[] arrBarcode = mProductBarcodeNo.split("(?!^)");
                        for (int i=0; i<arrBarcode.length; i++) {
                            // Adds a space after every fourth character except the last one.
                            // 12345678 becomes 1234 5678 with no trailing space, and 123456789
                            // becomes 1234 5678 9.
                            if ((i + 1) % 4 == 0 && i < arrBarcode.length - 1) { //4자리씩 끊어 주기
                                strBarcode += arrBarcode[i] + ' ';
                            } else {
                                strBarcode += arrBarcode[i];
                            }
                        }
                        mTextBarcodeNumber.setText(strBarcode);
                    } catch (Exception e) {
                        // If grouping throws, the unformatted number is shown instead.
                        mTextBarcodeNumber.setText(mProductBarcodeNo);
                        e.printStackTrace();
                    }

                }
            } else {
                errorFinish();
            }
        } else {
            errorFinish();
        }
    }

    /**
     * Reached from onCreate when the extras fail, and from renderBarcode when the barcode can't be
     * drawn; both paths show the same toast and end the screen.
     */
    private void errorFinish() {
        Toast.makeText(NXPProductShareActivity.this, R.string.toast_intent_share_image_error, Toast.LENGTH_SHORT).show();
        finish();
    }

    //정해진 View 눌림에 대한 처리
    private final View.OnClickListener mOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View a_view)
        {
            switch(a_view.getId()){
                //X 버튼
                case R.id.lyViewClose:
                case R.id.imageClose: {
                    finish();
                    break;
                }
                //보내기 버튼
                case R.id.buttonSend: {
                    //안드로이드 OS 13 이상이면 저장소 권한 불필요
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        requestShareProductLog();

                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Sharing starts at once only if both storage permissions are already
                        // held. Otherwise both are requested, and sharing resumes from
                        // onRequestPermissionsResult.
                        if (ContextCompat.checkSelfPermission(NXPProductShareActivity.this, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(NXPProductShareActivity.this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            requestShareProductLog();
                        } else {
                            //저장소 권한 요청
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(NXPProductShareActivity.this, READ_EXTERNAL_STORAGE) &&
                                    !ActivityCompat.shouldShowRequestPermissionRationale(NXPProductShareActivity.this, WRITE_EXTERNAL_STORAGE)) {
                                // Both rationale branches make the same request with
                                // RESULT_EXTERNAL_STORAGE.
                                ActivityCompat.requestPermissions(NXPProductShareActivity.this, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, RESULT_EXTERNAL_STORAGE);
                            } else {
                                ActivityCompat.requestPermissions(NXPProductShareActivity.this, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, RESULT_EXTERNAL_STORAGE);
                            }
                        }

                        //안드로이드 OS 6.0 미만이면 상관없음.
                    } else {
                        requestShareProductLog();
                    }

                    //A2S 로그(클릭) 전송
                    PlayLog a2sLog = new PlayLog(NXPProductShareActivity.this);
                    String mPage = "ProductShare";
                    String mItem = "ProductShare_Send";
                    a2sLog.SendA2SClickLog(mPage, mItem, null);
                    break;
                }
            }
        }
    };

    private void requestShareProductLog(){
        final Map<String, Object> params = new HashMap<String, Object>();
        // The server is told which inventory item is shared before any image is built.
        params.put("inventoryNo", mInventoryNo);

        //로딩 바 시작
        showLoadingDialog();

        //상품 선물(공유) 기록
        NXRetrofitAPI<NXPAPIVoid> api = new NXRetrofitAPI<NXPAPIVoid>(this, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        api.request("/svc/giveInventoryItemShop.nx", params, new NXRetrofitAPI.NXAPIListener<NXPAPIVoid>() {
            // The loading dialog is dismissed on both paths; on error nothing is shared, and
            // sharing starts only after the server accepts the record.
            @Override
            public void onError(int returnCode, String returnMessage, NXPAPIVoid result, Exception e) {
                //로딩 바 종료
                dismissLoadingDialog();

                //에러 처리
                showErrorAlertMessage(returnCode, returnMessage, null,false);
            }

            @Override
            public void onComplete(NXPAPIVoid result) {
                //로딩 바 종료
                dismissLoadingDialog();

                //SNS 공유
                requestShareProduct();
            }
        });
    }

    private void requestShareProduct() {
        try {
            // Both texts are format strings filled with the stored nickname, and the content is
            // also filled with the product name.
            String mShareTitle = String.format(getResources().getString(R.string.playlock_product_share_intent_title), pref.getNexonComNickName());
            String mShareContent = String.format(getResources().getString(R.string.playlock_product_share_intent_content), pref.getNexonComNickName(), mProductName);

            // The file name joins the inventory number with the current value of getGMTZeroTime,
            // so inventory 42 gives 42, then that number, then .png.
            String mImageName = Long.toString(mInventoryNo) + Long.toString(NXPUtil.getGMTZeroTime()) + ".png";
            // Any failure here, including in the capture, is caught and only logged.
            NXPUtil.shareDataWithImage(NXPProductShareActivity.this, "", mShareTitle, mShareContent, getSharedImage(), mImageName, R.string.toast_intent_share_image_save_error, R.string.toast_intent_share_image_error);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the close button before the cache is built so the bitmap leaves it out, then shows it
     * again. The bitmap returned is the view's own drawing cache.
     */
    private Bitmap getSharedImage() {
        //캡쳐에서 닫기 버튼 제외
        mImageClose.setVisibility(View.GONE);

        //공유 영역 캡쳐
        mLyScreenshotContent.setDrawingCacheEnabled(true);
        mLyScreenshotContent.buildDrawingCache();
        Bitmap bitmap = mLyScreenshotContent.getDrawingCache();

        mImageClose.setVisibility(View.VISIBLE);
        return bitmap;
    }

    @Override
    public void onDestroy() {
        try {
            // Runs before super.onDestroy. If onCreate failed validation, mLyRootView is null, and
            // any exception from the walk is only logged.
            NXPRecycleUtil.recursiveRecycle(mLyRootView);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        super.onDestroy();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case RESULT_EXTERNAL_STORAGE:
                // Only the first result is read, which is READ_EXTERNAL_STORAGE given the request
                // order. An empty array, as when the request is cancelled, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //권한 허용 시 공유 진행
                    requestShareProductLog();
                } else {
                    // If the system would still show a rationale, the user gets a toast; otherwise
                    // the dialog offers the app's settings page.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(NXPProductShareActivity.this, READ_EXTERNAL_STORAGE) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(NXPProductShareActivity.this, WRITE_EXTERNAL_STORAGE)) {
                        Toast.makeText(NXPProductShareActivity.this, R.string.external_storage_rejection_product_share_toast_message, Toast.LENGTH_SHORT).show();
                    } else {
                        showExternalStoragePermissionDialog();
                    }
                }
                break;
        }
    }

    private void showExternalStoragePermissionDialog() {
        //알럿 저장소 권한 필요 설정 다이얼로그
        SpannableStringBuilder externalStorageDialogMessage1 = new SpannableStringBuilder(getString(R.string.external_storage_rejection_dialog_message1));
        // The colour span covers fixed characters 44 to 51 of the message, so the string resource
        // must be at least 52 characters long or setSpan throws.
        externalStorageDialogMessage1.setSpan(new ForegroundColorSpan(Color.parseColor("#1667E2")), 44, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder externalStorageDialogMessage2 = new SpannableStringBuilder(getString(R.string.external_storage_rejection_dialog_message2));
        // The whole second message is set to 14 density-independent pixels.
        externalStorageDialogMessage2.setSpan(new AbsoluteSizeSpan(14, true), 0, getString(R.string.external_storage_rejection_dialog_message2).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        final NXPAlertDialog dlg = new NXPAlertDialog(NXPProductShareActivity.this);
        dlg.setSentenceTitle(externalStorageDialogMessage1);
        dlg.setMessage(externalStorageDialogMessage2);
        dlg.setPositiveButton(R.string.permission_setting, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dlg.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Opens this app's details page in system settings, where storage access can be
                // granted by hand.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        dlg.setNegativeButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dlg.dismiss();
            }
        });
        dlg.show();
    }
}
