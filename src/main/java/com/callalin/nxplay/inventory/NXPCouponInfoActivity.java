/*
 * Shows the details of one coupon in the user's inventory and drives its use flow. onCreate reads
 * the inventory number, product data and view type from the launching intent and binds the views.
 * For view type 4 it also prepares barcode caching and the barcode width. It then calls
 * getInventoryInfo, whose NXPCouponInfoActivity$1 callback fills the screen from the server result
 * kept in mResult. showAlertDialog builds the confirmation dialogs and wires each button to an
 * NXPCouponInfoActivity$4 code. Returning with request code 101 reloads the data with the same
 * parameters.
 */
package com.callalin.nxplay.inventory;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fsn.cauly.Y.u1;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.NXPInAppBrowserActivity$2$6;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.custom.NXPScrollView;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.entity.NXPInventoryInfoResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPDeviceUtil;
import com.callalin.nxplay.util.NXPRockPref;

import java.util.HashMap;


public class NXPCouponInfoActivity extends NXPActivity {
	public TextView mTvProductExpireDate;
	public TextView mTvProductExpired;
	public TextView mTvProductUsePlace;
	public NXPTextView mTvProductUseDetail;
	public NXPTextView mTvProductDescription;
	public NXPTextView mTvProductCaution;
	public Button mBtnProductUse;
	public ImageView mIvProductImage;
	public Button mBtnProductShare;
	/**
	 * Defaults to 0 when the intent has no inventoryNo extra; it is the request key in
	 * getInventoryInfo and is reused on reload.
	 */
	public long mInventoryNo = 0;
	public String mProductName;
	public int mProductNo;
	/**
	 * Starts as the intent's productPin and is replaced by the server's barcode number in $1 when
	 * the server renders the barcode.
	 */
	public String mProductBarcodeNumber;
	/**
	 * Barcode image data from the NXPRockPref cache or from the server;
	 * NXPRockUtil.getBarcodeBitmap turns it into a bitmap in $1.
	 */
	public String mProductBarcodeBytes;
	/**
	 * True when no cached barcode was found, which asks the server to render one; later reloads
	 * send the same value.
	 */
	public boolean isRenderBarcode = false;
	/**
	 * Taken from the intent; 4 turns on barcode caching here and barcode display in $1.
	 */
	public int mProductViewType;
	/**
	 * Stays 0 for view types other than 4.
	 */
	public int mProductBarcodeWidth = 0;
	public String mNexonComID = null;
	public NXPCommonHeaderView mNXPCommonHeaderView;

	public View mBottomButtonLayout;
	public View mLyDeleteButtonContainer;
	public View mLyBarcodeProduct;
	public NXPScrollView mLyContentContainer;
	public ImageView mImageBarcode;
	public TextView mTextBarcodeNumber;

	/**
	 * Holds only the dialog most recently built by showAlertDialog; a pressed $4 listener
	 * dismisses whatever this field refers to at that moment.
	 */
	public NXPAlertDialog mAlertDlg = null;
	/**
	 * Null until the first successful info response; the $4 dialog actions read it.
	 */
	public NXPInventoryInfoResult mResult;
	public boolean mIsClickable = true;
	public ClipboardManager mClipboardManager;

	public NXPRockPref mNXPRockPref;

	public View mPinInfoLayout;
	public TextView mPinCode;

	/**
	 * A single instance is attached to the pin text, use, share and delete views.
	 */
	public final u1 mOnClickListener = new u1(this, 14);

	/**
	 * Click logs carry the product number as the ProductID string under the CouponInfo screen
	 * name, the same key the view log in onCreate uses.
	 */
	public final void sendClickLog(String action) {
		PlayLog alog = new PlayLog(this);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ProductID", Integer.toString(mProductNo));
		alog.SendA2SClickLog("CouponInfo", action, params);
	}

	// type: 2 = copy pin, 3 = receive product, 11 = use coupon, 12 = use failed, otherwise a plain message
	public final void showAlertDialog(int type, String message) {
		if (type == 2) {
			mAlertDlg = new NXPAlertDialog(this);
			mAlertDlg.setTitle(R.string.alert_coupon_number_copy_title);
			mAlertDlg.setMessage(message);
			mAlertDlg.setPositiveButton(getString(R.string.playlock_inven_copy_pin), new NXPCouponInfoActivity$4(this, 0));
			mAlertDlg.setNegativeButton(getString(R.string.cancel_btn), new NXPCouponInfoActivity$4(this, 4));
			mAlertDlg.show();
			mBtnProductUse.setEnabled(true);
			return;
		}
		if (type == 3) {
			mAlertDlg = new NXPAlertDialog(this);
			mAlertDlg.setTitle(R.string.alert_coupon_product_receive_title);
			mAlertDlg.setMessage(message);
			mAlertDlg.setPositiveButton(getString(R.string.msg_ok), new NXPCouponInfoActivity$4(this, 5));
			mAlertDlg.setNegativeButton(getString(R.string.msg_no), new NXPCouponInfoActivity$4(this, 6));
			mAlertDlg.show();
			mBtnProductUse.setEnabled(true);
			return;
		}
		// Unlike the other types, this one does not re-enable the use button; the No button (code
		// 8) re-enables it in $4.
		if (type == 11) {
			mAlertDlg = new NXPAlertDialog(this);
			mAlertDlg.setTitle(R.string.alert_coupon_use_title);
			mAlertDlg.setMessage(message);
			mAlertDlg.setPositiveButton(getString(R.string.msg_ok), new NXPCouponInfoActivity$4(this, 7));
			mAlertDlg.setNegativeButton(getString(R.string.msg_no), new NXPCouponInfoActivity$4(this, 8));
			mAlertDlg.setOnCancelListener(new NXPInAppBrowserActivity$2$6(this, 3));
			mAlertDlg.show();
			return;
		}
		if (type == 12) {
			mAlertDlg = new NXPAlertDialog(this);
			mAlertDlg.setTitle(R.string.alert_coupon_use_fail_title);
			mAlertDlg.setMessage(message);
			mAlertDlg.setPositiveButton(getString(R.string.msg_ok), new NXPCouponInfoActivity$4(this, 1));
			mAlertDlg.setNegativeButton(getString(R.string.msg_no), new NXPCouponInfoActivity$4(this, 2));
			mAlertDlg.show();
			mBtnProductUse.setEnabled(true);
			return;
		}
		// Any other type becomes a single-button dialog without a title.
		mAlertDlg = new NXPAlertDialog(this);
		mAlertDlg.setMessage(message);
		mAlertDlg.setPositiveButton(getString(R.string.msg_ok), new NXPCouponInfoActivity$4(this, 3));
		mAlertDlg.show();
		mBtnProductUse.setEnabled(true);
	}

	public final void getInventoryInfo(long inventoryNo, int productBarcodeWidth, boolean isRenderBarcode) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("inventoryNo", inventoryNo); // 인벤토리 번호
		// Zero for view types other than 4, since onCreate only computes the width for barcode
		// coupons.
		params.put("barcodeWidth", productBarcodeWidth); // 바코드 이미지 가로 사이즈
		params.put("isRenderBarcode", isRenderBarcode);
		// The loading dialog shown here is dismissed by $1 on both success and error.
		showLoadingDialog();
		new NXRetrofitAPI<>(this, NXPInventoryInfoResult.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/svc/inventoryInfoShop.nx", params, new NXPCouponInfoActivity$1(this));
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 101 triggers a reload, which reuses the stored inventory number,
		// barcode width and render flag.
		switch (requestCode) {
			case 101:
				getInventoryInfo(mInventoryNo, mProductBarcodeWidth, isRenderBarcode);
				break;
			default:
				break;
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_couponinfo_layout);
		mClipboardManager = (ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE);

		mNXPRockPref = new NXPRockPref(this);

		Intent intent = getIntent();
		// Missing extras default to 0 for numbers and null for strings.
		mInventoryNo = intent.getLongExtra("inventoryNo",0); // 인벤토리 번호
		mProductBarcodeNumber = intent.getStringExtra("productPin"); // 바코드 번호
		mProductViewType = intent.getIntExtra("productViewType", 0); // 뷰 타입
		mProductName = intent.getStringExtra("productName"); // 상품명(타이틀)
		mProductNo = intent.getIntExtra("productNo",0); // 상품번호
		// pref is inherited from NXPActivity; this ID is sent with the use request in $4.
		mNexonComID = pref.getNexonComID();

		mNXPCommonHeaderView = (NXPCommonHeaderView) findViewById(R.id.common_headerview);

		// 임시로 타이틀 표시
		mNXPCommonHeaderView.setText(mProductName);

		mBottomButtonLayout = findViewById(R.id.layout_buttons);
		// 정보 컨테이너 바인딩
		mIvProductImage = (ImageView) findViewById(R.id.ivProductImage);
		mTvProductExpireDate = (TextView) findViewById(R.id.tvProductExpireDate);
		mTvProductExpired = (TextView) findViewById(R.id.tvProductExpired);
		mTvProductUsePlace = (TextView) findViewById(R.id.tvProductUsePlace);

		mPinInfoLayout = findViewById(R.id.layout_pin_info);
		mPinCode = (TextView)findViewById(R.id.tvPinCode);
		mPinCode.setOnClickListener(mOnClickListener);

		mTvProductUseDetail = (NXPTextView) findViewById(R.id.tvProductUseDetail);
		mTvProductDescription = (NXPTextView) findViewById(R.id.tvProductDescription);
		mTvProductCaution = (NXPTextView)findViewById(R.id.tvProductCaution);

		mLyContentContainer = (NXPScrollView)findViewById(R.id.lyContentContainer);
		mLyBarcodeProduct = (View) findViewById(R.id.lyBarcodeProduct);
		mImageBarcode = (ImageView) findViewById(R.id.imageBarcode);
		mTextBarcodeNumber = (TextView) findViewById(R.id.textBarcodeNumber);

		mLyDeleteButtonContainer = (View) findViewById(R.id.lyDeleteButtonContainer);

		// 인벤토리 아이템 사용, 선물하기 버튼 설정
		mBtnProductUse = (Button) findViewById(R.id.btn_use);
		mBtnProductUse.setOnClickListener(mOnClickListener);

		mBtnProductShare = (Button) findViewById(R.id.btn_present);
		mBtnProductShare.setOnClickListener(mOnClickListener);

		// For barcode coupons, a barcode cached under the intent's pin number is reused, and an
		// empty lookup sets isRenderBarcode so the server draws one. The requested width is the
		// screen width minus the barcode margin: a 1080 px screen with a 120 px margin asks for
		// 960 px.
		if (mProductViewType == 4) {
			String barcodeStr = mNXPRockPref.getShopBarcodeNumberByte(mProductBarcodeNumber);
			mProductBarcodeBytes = barcodeStr;
			isRenderBarcode = TextUtils.isEmpty(barcodeStr);
			mProductBarcodeWidth = NXPDeviceUtil.getScreenWidth(getWindowManager()) - getResources().getDimensionPixelSize(R.dimen.playlock_barcode_product_image_margin_width_2x);
		}
		// The barcode block starts hidden and is shown by $1 only after a bitmap is produced.
		mLyBarcodeProduct.setVisibility(View.GONE);
		mLyDeleteButtonContainer.setOnClickListener(mOnClickListener);

		// 데이터 셋팅
		getInventoryInfo(mInventoryNo, mProductBarcodeWidth, isRenderBarcode);

		PlayLog alog = new PlayLog(this);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ProductID", Integer.toString(mProductNo));
		// The view log uses the same CouponInfo name and ProductID key as sendClickLog.
		alog.SendA2SViewLog("CouponInfo", null, params);
	}

	@Override
	public final void onDestroy() {
		// RESULT_OK is set on every destroy, whatever happened on this screen.
		setResult(Activity.RESULT_OK);
		super.onDestroy();
	}
}
