/*
 * Shows one prime-shop product, identified by the productno extra, and drives its order flow.
 * onCreate binds the views, reads the extras, registers a receiver that redraws the point balance
 * and requests the product details, with NXPPrimeShopProductInfoActivity$2 as the callback.
 * checkOrder gates an order on product status and the stored point balance before showing a
 * confirmation dialog. NXPPrimeShopProductInfoActivity$14 handles an order reply and writes back
 * into the public fields here. showAlertDialog turns a numeric type into one of several dialog
 * layouts, with each button wired to NXPPrimeShopProductInfoActivity$3 or NXPActivity$3 plus an
 * index.
 */
package com.callalin.nxplay.prime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fsn.cauly.Y.n;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.NXPActivity$3;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.custom.NXPScrollView;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.entity.NXPShopProductInfo;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.nxplay.util.NXPRockUtil;

import java.util.HashMap;

@SuppressWarnings("unused")
public class NXPPrimeShopProductInfoActivity extends NXPActivity
{
	/**
	 * Product id from the productno extra; 0 means it is missing and leads to notExistsProduct. It
	 * is sent as productNo in each detail request.
	 */
	public int productNo;

	public NXPScrollView sv_productinfo;
	public TextView tv_productinfo_price;
	public TextView tv_productinfo_quantity;
	public TextView tv_productinfo_bonus;
	public TextView tv_productinfo_expireDate;
	public TextView tv_productinfo_useplace;
	public TextView tv_productinfo_pricebig;
	public TextView tv_productinfo_playpoint;
	public TextView tv_productinfo_salesText;
	public ImageView iv_productinfo_item;
	public Button btn_productinfo_order;

	public RelativeLayout ly_quantity_total;
	public LinearLayout ly_bonus;
	public LinearLayout ly_salesText;
	public View ly_product_total;
	/**
	 * Units to order. checkOrder multiplies it by the price to compare against the stored balance,
	 * and a successful order resets it to 1.
	 */
	public int purchasingQuantity = 1;
	public NXPCommonHeaderView mNXPCommonHeaderView;
	/**
	 * Product details read by checkOrder and the order callback for status, price, name and daily
	 * order limit; it must be set before an order is checked.
	 */
	public NXPShopProductInfo mResult;
	public NXPPrefCtl pref;
	/**
	 * Created in onCreate and unregistered in onDestroy only when it is non-null.
	 */
	public ShopInfoReceiver mShopInfoReceiver =null;

	public NXPTextView tv_productinfo_description;
	public NXPTextView tv_productinfo_caution;
	public View iv_prime_emblem;

	/**
	 * Both handled actions do the same thing: redraw the point balance from preferences.
	 */
	public class ShopInfoReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			if (intent.getAction().equals("com.callalin.nxplay.playlock.action.PLAYLOCK_ON_COMPLETE"))
			{
				setBalanceInfo();
			}
			else if(intent.getAction().equals("com.callalin.nxplay.action.finish_balance_update"))
			{
				setBalanceInfo();
			}
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only request code 29 is handled, and it reloads the product details; all other results
		// are ignored.
		switch(requestCode)
		{
			case 29:
				getShopProductInfo();
				break;
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, which would otherwise return
		// null.
		super.setContentView(R.layout.activity_new_pointshopinfo_layout);

		pref = NXPPrefCtl.getInstance(this);
		mNXPCommonHeaderView = (NXPCommonHeaderView)findViewById(R.id.common_headerview);

		ly_product_total = (View) findViewById(R.id.ly_product_total);
		ly_bonus = (LinearLayout) findViewById(R.id.ly_bonus);
		ly_salesText = (LinearLayout) findViewById(R.id.ly_salesText);
		ly_quantity_total = (RelativeLayout) findViewById(R.id.ly_quantity_total);
		sv_productinfo = (NXPScrollView) findViewById(R.id.sv_productinfo);
		iv_productinfo_item = (ImageView) findViewById(R.id.iv_productinfo_item);
		btn_productinfo_order = (Button) findViewById(R.id.btn_productinfo_order);
		tv_productinfo_price = (TextView) findViewById(R.id.tv_productinfo_price);
		tv_productinfo_quantity = (TextView) findViewById(R.id.tv_productinfo_quantity);
		tv_productinfo_bonus = (TextView) findViewById(R.id.tv_productinfo_bonus);
		tv_productinfo_expireDate = (TextView) findViewById(R.id.tv_productinfo_expiredate);
		tv_productinfo_useplace = (TextView) findViewById(R.id.tv_productinfo_useplace);
		tv_productinfo_pricebig = (TextView) findViewById(R.id.tv_productinfo_pricebig);
		tv_productinfo_playpoint = (TextView) findViewById(R.id.tv_productinfo_playpoint);

		tv_productinfo_description = (NXPTextView) findViewById(R.id.tv_productinfo_description);
		tv_productinfo_caution = (NXPTextView) findViewById(R.id.tv_productinfo_caution_desc);

		tv_productinfo_salesText = (TextView) findViewById(R.id.tv_productinfo_salesText);
		TextView tv_productinfo_org_price = (TextView) findViewById(R.id.tv_productinfo_org_price);
		iv_prime_emblem = findViewById(R.id.iv_prime_emblem);

		Intent receveiedIntent = getIntent();

		// When the productno extra is absent, productNo keeps its default of 0, and the check
		// below reports the product as missing.
		if (receveiedIntent != null)
		{
			if (receveiedIntent.hasExtra("productno"))
			{
				productNo = receveiedIntent.getIntExtra("productno", 0);
			}

			if (receveiedIntent.hasExtra("productName"))
			{
				String productName = receveiedIntent.getStringExtra("productName");
				mNXPCommonHeaderView.setText(productName);
			}
		}
		else
		{
			notExistsProduct();
		}

		// The not-found dialog is shown, but creation still continues and requests details for
		// product number 0.
		if (productNo == 0)
		{
			notExistsProduct();
		}

		mShopInfoReceiver = new ShopInfoReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_ON_COMPLETE");
		intentFilter.addAction("com.callalin.nxplay.action.finish_balance_update");
		// Registered as not exported, so other apps cannot deliver broadcasts to it; the
		// registration is undone in onDestroy.
		ContextCompat.registerReceiver(this, mShopInfoReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);


		// The detail request and the view log are both sent on every creation of the screen.
		getShopProductInfo();
		new PlayLog(this).SendA2SViewLog("PrimeProduct",null,null);

	}

	@Override
	public final void onDestroy()
	{
		// Skipping the call when the field is null avoids unregistering a receiver that was never
		// registered.
		if (mShopInfoReceiver != null)
			unregisterReceiver(mShopInfoReceiver);

		super.onDestroy();
	}

	public final void getShopProductInfo()
	{
		showLoadingDialog();
		// The request carries the product number and a fixed shop type of 1. The reply is decoded
		// as NXPShopProductInfo, using UDID encryption.
		HashMap<String, Object> option = new HashMap<>();
		option.put("productNo", productNo);
		option.put("shopType", 1);

		NXRetrofitAPI nxpApi = new NXRetrofitAPI(this, NXPShopProductInfo.class, NXRetrofitAPI.CRYPTTYPE.UDID);
		nxpApi.request("/svc/productInfoShop.nx", option, new NXPPrimeShopProductInfoActivity$2(this));
	}

	/**
	 * Runs three checks in order: product status 3 stops with a type 2 alert; a total cost above
	 * the stored balance opens the type 5 dialog; otherwise the confirmation dialog is built. For
	 * example, a price of 500 with quantity 2 gives 1000, so a balance of 900 fails and a balance
	 * of 1000 passes.
	 */
	public static void checkOrder(final NXPPrimeShopProductInfoActivity act) {
		if(act.mResult.getProductStatus() == 3)
		{
			act.showAlertDialog(2, act.getString(R.string.playlock_order_product_check_alert1));
		}
		else if(act.mResult.getPrice() * act.purchasingQuantity > act.pref.getPlayLockPointBalance())
		{
			String msg = act.getString(R.string.playlock_order_product_check_alert2);
			act.showAlertDialog(5, act.getString(R.string.playlock_order_product_check_alert2_title), msg, "");
		}
		else
		{
			// '%' in the product name must not be read as a format specifier
			String productName = act.mResult.getProductName().replaceAll("%", "%%");

			// Any exception while building the dialog, such as an out-of-range span offset, is
			// printed and the order button is enabled again, so no dialog appears.
			try {
				final String titleText = String.format(act.getString(R.string.primeshop_order_product_check_alert_title), productName);
				SpannableStringBuilder sb = new SpannableStringBuilder(titleText);
				SpannableStringBuilder msgBuilder = new SpannableStringBuilder(act.getString(R.string.primeshop_order_product_check_alert_msg));
				// product name in the title is shown in bold
				int start = 8 ;
				// The bold span starts at fixed offset 8 of the formatted title and runs for the
				// length of the escaped name; a 5-character name covers offsets 8 to 13. If the
				// title is shorter than the end offset, setSpan throws into the catch.
				int end = start + productName.length();
				sb.setSpan(new StyleSpan(Typeface.BOLD), start, end, 0);


				String msg = act.getString(R.string.primeshop_order_product_check_alert_msg);
				String msg1 = act.getString(R.string.primeshop_order_product_check_alert_msg_highlight1);
				String msg2 = act.getString(R.string.primeshop_order_product_check_alert_msg_highlight2);

				// Both highlight phrases are looked up in the message. If either is absent,
				// indexOf returns -1, setSpan throws and the catch below runs.
				int intMsg1 = msg.indexOf(msg1);
				int intMsg2 = msg.indexOf(msg2);

				// Each found phrase is coloured red; a phrase at index 10 with length 4 covers
				// offsets 10 to 14.
				msgBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#F51C1C")), intMsg1, intMsg1 + msg1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				msgBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#F51C1C")), intMsg2, intMsg2 + msg2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				NXPAlertDialog alertDialog = new NXPAlertDialog(act);
				alertDialog.titleTextView.setVisibility(View.VISIBLE);
				alertDialog.titleTextView.setText(sb);
				alertDialog.setMessageTextColor();
				alertDialog.setMessageTextColor();
				alertDialog.messageTextView.setText(msgBuilder);

				// The positive and negative buttons share one listener class and are told apart by
				// indexes 3 and 4.
				alertDialog.setPositiveButton(act.getResources().getString(R.string.msg_ok), new NXPPrimeShopProductInfoActivity$3(act, alertDialog, 3));
				alertDialog.setNegativeButton(act.getResources().getString(R.string.msg_no), new NXPPrimeShopProductInfoActivity$3(act, alertDialog, 4));


				alertDialog.show();

			} catch (Exception e)
			{
				e.printStackTrace();
				act.btn_productinfo_order.setEnabled(true);
			}
		}
	}

	public final void notExistsProduct()
	{
		// Made non-cancelable, with a confirm button as its only button, handled with listener
		// index 0.
		NXPAlertDialog alertDialog = new NXPAlertDialog(NXPPrimeShopProductInfoActivity.this);
		alertDialog.setMessage(getResources().getText(R.string.pointshop_product_notexists));
		alertDialog.setCancelable(false);
		alertDialog.setConfirmButton(getResources().getString(R.string.confirm_btn), new NXPPrimeShopProductInfoActivity$3(this, alertDialog, 0));
		alertDialog.show();
	}

	public final void setBalanceInfo()
	{
		// A negative stored balance is shown as a dash; otherwise the text from n.getCommaValue is
		// shown with a trailing P.
		if(pref.getPlayLockPointBalance() < 0){
			tv_productinfo_playpoint.setText("-");
		}else {
			tv_productinfo_playpoint.setText(n.getCommaValue(pref.getPlayLockPointBalance()) + "P");
		}


	}

	@Override
	public final void onResume()
	{
		// User info is checked before the superclass resume, each time the screen resumes.
		NXPRockUtil.checkUserInfo(this.getApplicationContext());
		super.onResume();
	}

	/**
	 * Shorthand that passes an empty title and an empty URL; types 2 and 7 use neither.
	 */
	public final void showAlertDialog(int type, String message)
	{
		showAlertDialog(type, "", message, "");
	}

	public final void showAlertDialog(int type, String title, String message, final String url)
	{
		// Types 2 and 7 show a single confirm button, with listener indexes 5 and 2. Types 3 and 5
		// show a yes/no pair with an optional title. Type 6 shows a yes/no pair whose yes button
		// receives the URL. Any other type shows nothing, and every branch only prints exceptions.
		if (type == 2)
		{
			try
			{
				NXPAlertDialog alertDialog = new NXPAlertDialog(NXPPrimeShopProductInfoActivity.this);
				alertDialog.setMessage(message);
				alertDialog.setConfirmButton(getResources().getString(R.string.confirm_btn), new NXPPrimeShopProductInfoActivity$3(this, alertDialog, 5));
				alertDialog.show();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else if (type == 3)
		{
			try
			{
				NXPAlertDialog alertDialog = new NXPAlertDialog(NXPPrimeShopProductInfoActivity.this);
				// An empty title is skipped, so calls through the two-argument overload never set
				// one.
				if (!TextUtils.isEmpty(title)) alertDialog.setTitle(title);
				alertDialog.setMessage(message);
				alertDialog.setPositiveButton(getResources().getString(R.string.msg_ok), new NXPPrimeShopProductInfoActivity$3(this, alertDialog, 6));
				alertDialog.setNegativeButton(getResources().getString(R.string.msg_no), new NXPPrimeShopProductInfoActivity$3(this, alertDialog, 7));
				alertDialog.show();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else if (type == 5)
		{
			try
			{
				NXPAlertDialog alertDialog = new NXPAlertDialog(NXPPrimeShopProductInfoActivity.this);
				if (!TextUtils.isEmpty(title)) alertDialog.setTitle(title);
				alertDialog.setMessage(message);

				alertDialog.setPositiveButton(getResources().getString(R.string.msg_ok), new NXPPrimeShopProductInfoActivity$3(this, alertDialog, 8));

				alertDialog.setNegativeButton(getResources().getString(R.string.msg_no), new NXPPrimeShopProductInfoActivity$3(this, alertDialog, 9));
				alertDialog.show();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else if (type == 6)
		{
			try
			{
				NXPAlertDialog alertDialog = new NXPAlertDialog(NXPPrimeShopProductInfoActivity.this);
				alertDialog.setMessage(message);
				// Only this branch uses NXPActivity$3, which is handed the URL; the title argument
				// is not used in this branch.
				alertDialog.setPositiveButton(getResources().getString(R.string.msg_ok), new NXPActivity$3(this, url, alertDialog, 3));
				alertDialog.setNegativeButton(getResources().getString(R.string.msg_no), new NXPPrimeShopProductInfoActivity$3(this, alertDialog, 1));
				alertDialog.show();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else if (type == 7)
		{
			try
			{
				NXPAlertDialog alertDialog = new NXPAlertDialog(NXPPrimeShopProductInfoActivity.this);
				alertDialog.setMessage(message);
				alertDialog.setConfirmButton(getResources().getString(R.string.confirm_btn), new NXPPrimeShopProductInfoActivity$3(this, alertDialog, 2));
				alertDialog.show();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
