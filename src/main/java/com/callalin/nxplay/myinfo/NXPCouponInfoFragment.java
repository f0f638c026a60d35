/*
 * Shows one inventory coupon whose number, PIN, view type and name arrive as fragment arguments,
 * then fetches the full record from the server and binds it into the layout, with extra barcode
 * handling for view type 4. onCreateView reads the arguments and finds the views, onViewCreated
 * picks the barcode mode and calls loadInventoryInfo, and that call's success callback stores
 * couponInfo and runs bindCouponInfo, which wires the use, PIN and share buttons. Those clicks go
 * through clickListener and showResultDialog, which keeps its latest dialog in a field so that
 * repeated taps are ignored while it is showing. A successful delete or use refreshes the
 * inventory fragment found by tag and closes this fragment.
 */
package com.callalin.nxplay.myinfo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.callalin.nxplay.NXPFragment;
import com.callalin.nxplay.R;
import com.callalin.nxplay.analytics.AnalyticsTracker;
import com.callalin.nxplay.component.common.LoadingDialog;
import com.callalin.nxplay.custom.MessageDialog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.custom.NXPScrollView;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.custom.NXPToast;
import com.callalin.nxplay.network.NXPAPI;
import com.callalin.nxplay.network.NXPAPI.NXPAPIListener;
import com.callalin.nxplay.network.NXPAPIResultSet;
import com.callalin.nxplay.setting.NXPSettingAccountMngActivity;
import com.callalin.nxplay.util.BarcodeImageCache;
import com.callalin.nxplay.util.BroadcastUtil;
import com.callalin.nxplay.util.DisplayUtil;
import com.callalin.nxplay.util.ImageLoader;
import com.callalin.nxplay.util.PlayLockUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class NXPCouponInfoFragment extends NXPFragment {
	private Activity activity;
	/**
	 * Maps a barcode number (productPin) to its image data string, so that a barcode coupon can be
	 * shown without asking the server for image bytes again.
	 */
	private BarcodeImageCache barcodeCache;

	private NXPCommonHeaderView headerView;
	private NXPScrollView	contentContainer;
	private ImageView 		productImage;
	private TextView 		expireDateText;
	private TextView 		usePlaceText;
	private NXPTextView useDetailText;
	private NXPTextView descriptionText;
	private NXPTextView cautionText;
	/**
	 * Visible only when the argument view type is 4.
	 */
	private View 			barcodeContainer;

	private ImageView 		barcodeImage;
	private TextView 		barcodeNumberText;

	/**
	 * The delete popup (deleteButtonWrap) and overlay are always shown or hidden together, by the
	 * container click, the overlay touch and the back key.
	 */
	private View 			deleteButtonContainer;
	private View 			overlay;
	private View	 		deleteButtonWrap;
	private View	 		deleteButton;

	private Button useButton; 
	private View couponPinContainer;
	private View shareCouponPinView;
	private Button showCouponPinButton;
	private View shareBarcodeContainer;
	
	private LoadingDialog progressHelper;
	private FragmentManager fragmentManager;

	private long inventoryNo;
	/**
	 * Starts as the argument value; on a cache miss for a barcode coupon it is replaced by the
	 * server's barcodeNumber, which then becomes the cache key, the displayed number and the
	 * number passed to sharing.
	 */
	private String productPin;
	private int viewType;
	/**
	 * True when the cache has no image for productPin; it is also sent to the server as the flag
	 * asking for image bytes.
	 */
	private boolean hasNoBarcodeImage = false;
	private String productName;
	/**
	 * Stays 0 unless the view type is 4.
	 */
	private int barcodeImageWidth = 0;
	private String barcodeImageData;
	/**
	 * A null or empty key sends the exchange button to the account setup dialog (type 12) instead
	 * of the exchange confirmation.
	 */
	private String userKey = null;
	/**
	 * Null until loadInventoryInfo completes; the use and PIN handlers return early while it is
	 * null.
	 */
	private NXPAPIResultSet couponInfo;

	/**
	 * The most recent dialog from showResultDialog; its isShowing state blocks a second use or PIN
	 * dialog.
	 */
	private MessageDialog dialog = null;

	/**
	 * A share may start only while this is true; shareCoupon clears it before building the intent
	 * and sets it again after startActivity returns.
	 */
	private boolean shareInProgress = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this.getActivity();
		// The cache and the fragment manager are built from the host activity here, so onCreate
		// must run before the view callbacks that use them.
		barcodeCache = new BarcodeImageCache(activity);
		fragmentManager = this.getActivity().getSupportFragmentManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without arguments there is nothing to load, so the fragment closes itself and returns no
		// view, which also keeps the setup in onViewCreated from running.
		if (getArguments() == null) {
			finishFragment(this.getFragmentManager());
			return null;
		} else {
			inventoryNo = this.getArguments().getLong("inventoryNo");
			productPin = this.getArguments().getString("productPin");
			viewType = this.getArguments().getInt("productViewType");
			productName = this.getArguments().getString("productName");
			userKey = pref.getUserKey(false);
		}

		View rootView = inflater.inflate(R.layout.fragment_couponinfo_layout, container, false);

		// One loading dialog is shared by every NXPAPI request this fragment makes.
		progressHelper = LoadingDialog.create(activity, false, 1);

		headerView = (NXPCommonHeaderView)rootView.findViewById(R.id.common_headerview);
		headerView.setBackButtonTag("NXPCouponInfoFragment");
		headerView.setText(productName);
		productImage = (ImageView)rootView.findViewById(R.id.ivProductImage);
		expireDateText = (TextView)rootView.findViewById(R.id.tvProductExpireDate);
		usePlaceText = (TextView)rootView.findViewById(R.id.tvProductUsePlace);
		useDetailText = (NXPTextView) rootView.findViewById(R.id.tvProductUseDetail);
		descriptionText = (NXPTextView)rootView.findViewById(R.id.tvProductDescription);
		cautionText = (NXPTextView)rootView.findViewById(R.id.tvProductCaution);
		contentContainer = (NXPScrollView)rootView.findViewById(R.id.lyContentContainer);
		barcodeContainer = rootView.findViewById(R.id.lyBarcodeProduct);
		barcodeImage = (ImageView)rootView.findViewById(R.id.imageBarcode);
		barcodeNumberText = (TextView)rootView.findViewById(R.id.textBarcodeNumber);
		deleteButtonContainer = rootView.findViewById(R.id.lyDeleteButtonContainer);
		overlay = rootView.findViewById(R.id.lyOverlay);
		deleteButtonWrap = rootView.findViewById(R.id.lyDeleteButtonWrap);
		deleteButton = rootView.findViewById(R.id.lyBtnDelete);
		useButton = (Button)rootView.findViewById(R.id.btnProductUse);
		couponPinContainer = rootView.findViewById(R.id.lyCouponPinButtonContainer);
		shareCouponPinView = rootView.findViewById(R.id.lyBtnShareCouponPin);
		showCouponPinButton = (Button)rootView.findViewById(R.id.btnShowCouponPin);
		shareBarcodeContainer = rootView.findViewById(R.id.lyBtnShareBarcodeCoupon);
		return rootView;
	}

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);

		// Records a screen view with the inventory number as a string value.
		trackValue("NXPCouponInfoFragment", inventoryNo + "");

		// For a barcode coupon the requested image width is the screen width minus a fixed margin,
		// e.g. a 1080 px screen with a 100 px margin asks for a 1000 px wide barcode.
		if (viewType == 4) {
			barcodeImageData = barcodeCache.getImageData(productPin);
			hasNoBarcodeImage = TextUtils.isEmpty(barcodeImageData);
			int displaySize = DisplayUtil.getScreenWidth(activity.getWindowManager());
			barcodeImageWidth = displaySize - activity.getResources().getDimensionPixelSize(R.dimen.playlock_barcode_product_image_margin_width_2x);
			barcodeContainer.setVisibility(View.VISIBLE);
		} else {
			barcodeContainer.setVisibility(View.GONE);
		}

		// The overlay only becomes visible while the delete popup is open; touching it closes the
		// popup.
		overlay.setOnTouchListener(touchListener);
		deleteButtonContainer.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
		// The third argument asks the server to include barcode image bytes only when the cache
		// had none.
		loadInventoryInfo(inventoryNo, barcodeImageWidth, hasNoBarcodeImage);
	}

	/**
	 * Requests the full coupon record; the server result becomes couponInfo and replaces the
	 * argument name in the header before the content is revealed and bound.
	 */
	private void loadInventoryInfo(long inventoryNo, int receiveImageWidth, boolean receiveImageByte) {
		NXPAPI api = new NXPAPI(activity, progressHelper);
		api.inventoryInfoShop(inventoryNo, receiveImageWidth, receiveImageByte, new NXPAPIListener() {
			@Override
			public void onError(int category, String returnCode, int errorCode, NXPAPIResultSet result, Exception e) {
				handleApiError(category, returnCode, result, true);
			}

			@Override
			public void onComplete(NXPAPIResultSet result) {
				couponInfo = result;
				headerView.setText(couponInfo.productName);
				contentContainer.setVisibility(View.VISIBLE);

				bindCouponInfo();
			}

		});
	}

	/**
	 * Fills every view from couponInfo, so it must only run after loadInventoryInfo succeeds.
	 */
	private void bindCouponInfo() {
		if (viewType == 4) {
			// On a cache miss the server's image bytes and barcode number are stored under that
			// number, so the next visit reads the image from the cache.
			if (hasNoBarcodeImage) {
				barcodeImageData = couponInfo.imageByte;
				productPin = couponInfo.barcodeNumber;

				barcodeCache.putImageData(productPin, barcodeImageData);
			}

			// If decoding yields null the barcode view is left without an image.
			Bitmap imageBitmap = PlayLockUtil.decodeBitmap(barcodeImageData);
			if (imageBitmap != null)
				barcodeImage.setImageBitmap(imageBitmap);

			if (!TextUtils.isEmpty(productPin))	{
				try {
					// Show the barcode number in groups of four characters
					String formatedPin = "";
					// The lookahead pattern splits before every character except the first, giving
					// one string per character; a space follows every fourth character unless it
					// is the last, so "123456789" becomes "1234 5678 9" and "12345678" becomes
					// "1234 5678" with no trailing space.
					String[] splitedString = productPin.split("(?!^)");
					for (int i = 0; i < splitedString.length; i++) {
						if ((i + 1) % 4 == 0 && i < (splitedString.length - 1)) {
							formatedPin += (splitedString[i] + " ");
						} else
							formatedPin += splitedString[i];
					}

					barcodeNumberText.setText(formatedPin);
				} catch (Exception e) {
					// If formatting fails the number is shown unformatted.
					barcodeNumberText.setText(productPin);
					e.printStackTrace();
				}
			}
		}

		// The product image URL is the resource base URL plus the resource ID plus "_info.png";
		// nothing is loaded when the base URL is null or empty.
		if (pref.getResourceUrl() != null && !pref.getResourceUrl().equals(""))
			ImageLoader.getInstance().displayImage(pref.getResourceUrl() + couponInfo.resourceID +"_info.png", productImage);

		int remainDays = couponInfo.remainDays;
		// Negative remaining days show the expired text in red, 0 shows today, 1 shows tomorrow,
		// and anything larger shows the formatted expiry date.
		if (remainDays < 0) {
			expireDateText.setText(activity.getString(R.string.playlock_past_expire_date));
			expireDateText.setTextColor(Color.parseColor("#e75f7c"));
		} else if (remainDays == 0) {
			expireDateText.setText(activity.getString(R.string.playlock_expire_today));
			expireDateText.setTextColor(Color.parseColor("#333333"));
		} else if (remainDays == 1) {
			expireDateText.setText(activity.getString(R.string.playlock_expire_tommorow));
			expireDateText.setTextColor(Color.parseColor("#333333"));
		} else {
			// The raw expiry string, or empty if null, is the fallback when parsing fails.
			String exDateStr = couponInfo.expireDate != null ? couponInfo.expireDate : "";
			try {
				// Converts the server's yyyyMMddHHmmss timestamp to the dotted yyyy.MM.dd form
				// shown before the "until" text.
				Date exDate = BroadcastUtil.parseDate(couponInfo.expireDate, "yyyyMMddHHmmss");
				SimpleDateFormat exDateForm = new SimpleDateFormat("yyyy.MM.dd");
				exDateStr = exDateForm.format(exDate);
			} catch (Exception e) {
				e.printStackTrace();
			}

			expireDateText.setText(exDateStr + " " + activity.getString(R.string.playlock_date_until));
			expireDateText.setTextColor(Color.parseColor("#333333"));
		}

		usePlaceText.setText(couponInfo.usePlace);

		// Each text section is set only when the server sent non-empty text; otherwise the
		// layout's own content stays.
		if (couponInfo.description != null && !couponInfo.description.equals("")) {
			useDetailText.setTextWithInAppLink(couponInfo.description);
		}


		if (couponInfo.explanation != null && !couponInfo.explanation.equals("")) {
			descriptionText.setTextWithInAppLink(couponInfo.explanation);
		}

		if (couponInfo.caution != null && !couponInfo.caution.equals("")) {
			cautionText.setTextWithInAppLink(couponInfo.caution);
		}

		// The action area follows the server's view type: 4 gets the barcode share button, 2 gets
		// the PIN share and show buttons, and any other type gets the use button. An expired type
		// 4 or 2 coupon gets no action at all, while other types hide the use button but still
		// attach its listener.
		if (couponInfo.viewType == 4) {
			if (!couponInfo.isExpired) {
				shareBarcodeContainer.setVisibility(View.VISIBLE);
				shareBarcodeContainer.setOnClickListener(clickListener);
			}
		} else if (couponInfo.viewType == 2) {
			if (!couponInfo.isExpired) {
				couponPinContainer.setVisibility(View.VISIBLE);
				shareCouponPinView.setOnClickListener(clickListener);
				showCouponPinButton.setOnClickListener(clickListener);
			}
		} else {
			useButton.setVisibility(couponInfo.isExpired ? View.GONE : View.VISIBLE);
			useButton.setOnClickListener(clickListener);
		}
	}

	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// One listener serves every button; the view ID selects the action.
			switch (v.getId()) {
			// Toggles the delete popup and overlay as a pair.
			case R.id.lyDeleteButtonContainer:
				if (deleteButtonWrap.getVisibility() == View.GONE) {
					deleteButtonWrap.setVisibility(View.VISIBLE);
					overlay.setVisibility(View.VISIBLE);
				} else {
					deleteButtonWrap.setVisibility(View.GONE);
					overlay.setVisibility(View.GONE);
				}

				break;

			case R.id.lyBtnDelete:
				// The delete confirmation is a local dialog, not the dialog field, so it is not
				// covered by the isShowing guard used for the use and PIN actions.
				final MessageDialog messageDialog = new MessageDialog(activity);
				TextView titleTextView = messageDialog.titleTextView;
				messageDialog.setTitle(Html.fromHtml(activity.getString(R.string.playlock_inventory_alert_remove_title)));
				titleTextView.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.caution), null, null, null);
				titleTextView.setCompoundDrawablePadding(activity.getResources().getDimensionPixelSize(R.dimen.px_20));

				messageDialog.setMessageText(activity.getString(R.string.playlock_inventory_alert_before_remove));
				messageDialog.setPositiveButton(activity.getString(R.string.delete_btn), new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						trackEvent("NXP_INVENTORY_POPUP", "Delete", inventoryNo + "");

						// The view type and PIN are passed so that a deleted barcode coupon's
						// cached image can also be removed.
						deleteInventoryItem(inventoryNo, viewType, productPin);

						messageDialog.dismiss();
					}

				});

				messageDialog.setNegativeButton(activity.getString(R.string.cancle_btn), new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						messageDialog.dismiss();
					}
				});
				messageDialog.show();

				break;

			case R.id.btnProductUse:
				if (dialog != null && dialog.isShowing()) return;

				if (couponInfo == null) return;

				trackEvent("NXP_INVENTORY_COUPON", "Use", couponInfo.inventoryNo + "");
				// View type 3 offers to open or install the coupon's app; view type 1 is the
				// coupon exchange flow.
				if (couponInfo.viewType == 3) {
					showResultDialog(3, activity.getString(R.string.playlock_inventory_mobileapp));
				}

				if (couponInfo.viewType == 1) {
					// The use button stays disabled until the chosen dialog or the exchange
					// request re-enables it, which prevents a second exchange while one is
					// pending.
					useButton.setEnabled(false);
					if (userKey == null || userKey.equals("")) {
						showResultDialog(12, activity.getString(R.string.playlock_inventory_change_coupon_alert2));
					} else {
						// Two fixed substrings are removed from the product name before it is
						// formatted into the confirmation text together with the user key.
						String message = couponInfo.productName.replaceAll("\ucfe0\ud3f0", "")
								.replaceAll("\uad8c", "");

						showResultDialog(11, String.format(activity.getString(R.string.playlock_inventory_change_coupon_alert1), userKey, message));
					}
				}

				break;

			case R.id.btnShowCouponPin:
				// Nothing happens while another dialog is showing, before the record has loaded,
				// or when the coupon has no PIN.
				if (dialog != null && dialog.isShowing() || couponInfo == null || TextUtils.isEmpty(couponInfo.pin)) return;

				trackEvent("NXP_INVENTORY_COUPON", "Use", couponInfo.inventoryNo + "");
				showResultDialog(2, String.format("쿠폰번호\n%s", couponInfo.pin));

				break;

			// Both share buttons open the same share screen; couponInfo.viewType tells it which
			// kind of coupon it is.
			case R.id.lyBtnShareBarcodeCoupon:
			case R.id.lyBtnShareCouponPin:
				shareCoupon();
			}
		}
	};

	private OnTouchListener touchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// Any touch on the overlay closes an open popup; returning true consumes the event so
			// the content underneath receives no touches while the overlay is up.
			if (deleteButtonWrap.getVisibility() == View.VISIBLE) {
				deleteButtonWrap.setVisibility(View.GONE);
				overlay.setVisibility(View.GONE);
			}
			return true;
		}
	};

	/**
	 * Parameters are final so the callback can use them after this method returns.
	 */
	private void deleteInventoryItem(final long inventoryNo, final int viewType, final String pin) {
		NXPAPI api = new NXPAPI(activity, progressHelper);
		api.removeInventoryItemShop(inventoryNo, new NXPAPIListener() {
			@Override
			public void onError(int category, String returnCode, int errorCode, NXPAPIResultSet result, Exception e) {
				// Category 2400 also resets the stored login state before the common error
				// handling.
				if (category == 2400) {
					pref.resetLoginState();
				}

				handleApiError(category, returnCode, result, false);
			}

			@Override
			public void onComplete(NXPAPIResultSet result) {
				// A return value of 1 means the item was deleted; any other value shows an error
				// toast, with text for 52001 and 52002 and empty text for other values.
				if (result.returnValue == 1) {
					NXPToast.makeText(activity, activity.getString(R.string.playlock_inventory_delete_succ), Toast.LENGTH_LONG).show();
					if (viewType == 4) {
						barcodeCache.removeImageData(pin);
					}

					// The inventory list, if present under its tag, switches to tab 1 and reloads
					// before this fragment closes.
					NXPInventoryFragment inventoryFragment = (NXPInventoryFragment) fragmentManager.findFragmentByTag("NXPInventoryFragment");
					if (inventoryFragment != null) {
						inventoryFragment.selectTab(1);
						inventoryFragment.requestInventory(false, false);
					}
					finishFragment(NXPCouponInfoFragment.this.getFragmentManager());
				} else {
					String errorMessage = "";
					if(result.returnValue == 52001) {
						errorMessage = activity.getString(R.string.playlock_api_return_value_52001);
					} else if(result.returnValue == 52002) {
						errorMessage = activity.getString(R.string.playlock_api_return_value_52002);
					}
					NXPToast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
				}
			}
		});

	}

	/**
	 * Exchanges the loaded coupon for the account identified by userKey; it is only reached from
	 * the type 11 confirmation.
	 */
	private void useInventoryItem() {
		NXPAPI api = new NXPAPI(activity, progressHelper);
		api.useInventoryItemShop(couponInfo.inventoryNo, userKey, new NXPAPIListener() {
			@Override
			public void onError(int category, String returnCode, int errorCode, NXPAPIResultSet result, Exception e) {
				// A failed request re-enables the use button that the exchange click disabled.
				useButton.setEnabled(true);
				handleApiError(category, returnCode, result, false);
			}

			@Override
			public void onComplete(NXPAPIResultSet result) {
				switch(result.returnValue) {
				// Return values 51001 and 51002 show their messages in a generic dialog (type 99),
				// whose branch re-enables the use button.
				case 51001:
					showResultDialog(99, activity.getString(R.string.playlock_api_return_value_51001));
					break;
				case 51002:
					showResultDialog(99, activity.getString(R.string.playlock_api_return_value_51002));
					break;
				default:
					// Any other return value counts as success: it marks data and cash as needing
					// refresh, asks for a cash and balance update, refreshes the inventory list
					// and closes this fragment.
					NXPToast.makeText(activity, activity.getString(R.string.playlock_inventory_change_coupon_success), Toast.LENGTH_LONG).show();
					pref.setNeedRefresh(true);
					PlayLockUtil.setCashUpdated(activity.getApplicationContext(), true);
					PlayLockUtil.requestCashUpdate(activity.getApplicationContext());
					BroadcastUtil.sendBroadcast(activity, "com.callalin.nxplay.action.request_balance_update");

					NXPInventoryFragment inventoryFragment = (NXPInventoryFragment) fragmentManager.findFragmentByTag("NXPInventoryFragment");
					if (inventoryFragment != null) {
						inventoryFragment.selectTab(1);
						inventoryFragment.requestInventory(false, false);
					}
					finishFragment(NXPCouponInfoFragment.this.getFragmentManager());
					break;
				}
			}
		});
	}

	/**
	 * The type selects the buttons: 2 shows a PIN with a copy button, 3 opens or installs the
	 * coupon's app, 11 confirms an exchange, 12 leads to account settings, and any other value
	 * shows a single OK button. Each call replaces the dialog field, and every button dismisses
	 * through that field because the callback parameter named dialog hides it.
	 */
	private void showResultDialog(int type, String messageStr) {
if (type == 2) {
			dialog = new MessageDialog(activity);
				dialog.setMessageText(messageStr);

			dialog.setPositiveButton(activity.getString(R.string.playlock_inven_copy_pin), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					trackEvent("NXP_INVENTORY_COUPON", "Copy", couponInfo.inventoryNo + "");
					try {
						ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
						// Copies the coupon PIN with the text-only clipboard API; a failure is
						// only logged and the dialog still closes.
						clipboard.setText(couponInfo.pin);
						
						NXPToast.makeText(activity, activity.getString(R.string.playlock_inven_copy_pin_succ), Toast.LENGTH_LONG).show();
					} catch(Exception e) {
						e.printStackTrace();
					}
					NXPCouponInfoFragment.this.dialog.dismiss();
				}
			});
			
			dialog.setNegativeButton(activity.getString(R.string.close), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					NXPCouponInfoFragment.this.dialog.dismiss();
				}
			});
			dialog.show();
			useButton.setEnabled(true);
		} else if (type == 3) {
			dialog = new MessageDialog(activity);
			dialog.setMessageText(messageStr);

			dialog.setPositiveButton(activity.getString(R.string.msg_ok), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						// An installed app is opened through its launch intent carrying the
						// coupon's launch URI; otherwise the install URI is opened with a view
						// intent. Any exception is logged so the dialog is still dismissed.
						boolean isInstalled = PlayLockUtil.isAppInstalled(activity.getApplicationContext(), couponInfo.appID);
						if (isInstalled) {
							Uri uri = Uri.parse(couponInfo.launchURI);
							Intent intent = activity.getPackageManager().getLaunchIntentForPackage(couponInfo.appID);
							intent.setData(uri);
							activity.startActivity(intent);
						} else {
							Uri uri = Uri.parse(couponInfo.installURI);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							activity.startActivity(intent);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					NXPCouponInfoFragment.this.dialog.dismiss();
				}
			});

			dialog.setNegativeButton(activity.getString(R.string.msg_no), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					NXPCouponInfoFragment.this.dialog.dismiss();
				}
			});
			dialog.show();
			useButton.setEnabled(true);
		} else if (type == 11) {
			dialog = new MessageDialog(activity);
			dialog.setMessageText(messageStr);
			dialog.setPositiveButton(activity.getString(R.string.msg_ok), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The use button stays disabled here; useInventoryItem re-enables it on error
					// or closes the fragment on success.
					useInventoryItem();
					NXPCouponInfoFragment.this.dialog.dismiss();
				}
			});
			dialog.setNegativeButton(activity.getString(R.string.msg_no), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					useButton.setEnabled(true);
					NXPCouponInfoFragment.this.dialog.dismiss();
				}
			});
			// Dismissing by back or outside touch re-enables the use button, as the negative
			// button does.
			dialog.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					useButton.setEnabled(true);
				}
			});
			dialog.show();
		} else if (type == 12) {
			dialog = new MessageDialog(activity);
			dialog.setMessageText(messageStr);
			dialog.setPositiveButton(activity.getString(R.string.msg_ok), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Opens the account settings screen so the user can set up the key that the
					// exchange needs.
					Intent settingIntent = new Intent(activity, NXPSettingAccountMngActivity.class);
					activity.startActivity(settingIntent);
					NXPCouponInfoFragment.this.dialog.dismiss();
				}
			});
			dialog.setNegativeButton(activity.getString(R.string.msg_no), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					NXPCouponInfoFragment.this.dialog.dismiss();
				}
			});
			dialog.show();
			useButton.setEnabled(true);
		} else {
			dialog = new MessageDialog(activity);
			dialog.setMessageText(messageStr);
			dialog.setPositiveButton(activity.getString(R.string.msg_ok), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					NXPCouponInfoFragment.this.dialog.dismiss();
				}
			});
			dialog.show();
			useButton.setEnabled(true);
		}
	}

	@Override
	public boolean onBackPressed() {
		// The back key first closes an open delete popup and is consumed; otherwise the base class
		// handles it.
		if (deleteButtonWrap.getVisibility() == View.VISIBLE) {
			deleteButtonWrap.setVisibility(View.GONE);
			overlay.setVisibility(View.GONE);
			return true;
		}
		return super.onBackPressed();
	}

	/**
	 * Opens the share screen with the loaded coupon's data; it needs couponInfo, which is set
	 * before bindCouponInfo attaches the share listeners.
	 */
	private void shareCoupon() {
		if (shareInProgress) {
			shareInProgress = false;

			trackEvent("NXP_INVENTORY_COUPON", "Present", inventoryNo + "");

			Intent intent = new Intent(activity, NXPProductShareActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra(NXPProductShareActivity.EXTRA_VIEW_TYPE, couponInfo.viewType);
			intent.putExtra(NXPProductShareActivity.EXTRA_INVENTORY_NO, couponInfo.inventoryNo);
			intent.putExtra(NXPProductShareActivity.EXTRA_PRODUCT_NAME, couponInfo.productName);
			// Built the same way as the product image URL in bindCouponInfo, but without the check
			// for an empty base URL.
			intent.putExtra(NXPProductShareActivity.EXTRA_IMAGE_URL, pref.getResourceUrl() + couponInfo.resourceID + "_info.png");
			intent.putExtra(NXPProductShareActivity.EXTRA_EXPIRE_DATE, couponInfo.expireDate);
			intent.putExtra(NXPProductShareActivity.EXTRA_USE_PLACE, couponInfo.usePlace);
			intent.putExtra(NXPProductShareActivity.EXTRA_PIN, couponInfo.pin);
			// productPin may be the server's barcode number if the cache missed while binding.
			intent.putExtra(NXPProductShareActivity.EXTRA_BARCODE_NUMBER, productPin);

			startActivity(intent);

			shareInProgress = true;
		}
	}
	
	/**
	 * Sends an event under this fragment's fixed screen name; a name or value that is null or
	 * empty is left out of the dimensions.
	 */
	private void trackEvent(String category, String name, String value) {
		HashMap<String, String> dimensionStrings = new HashMap<String, String>();
		if (!TextUtils.isEmpty(name))
			dimensionStrings.put("Name", name);
		if (!TextUtils.isEmpty(value))
			dimensionStrings.put("Value", value);

		AnalyticsTracker nexonTracker = new AnalyticsTracker(activity);
		nexonTracker.sendEvent("NXPCouponInfoFragment", category, dimensionStrings);
	}
	
	/**
	 * Records a screen view named by the category, with the value added only when it is non-empty.
	 */
	private void trackValue(String category, String value) {
		HashMap<String, String> dimensionStrings = new HashMap<String, String>();
		if (!TextUtils.isEmpty(value))
			dimensionStrings.put("Value", value);

		AnalyticsTracker nexonTracker = new AnalyticsTracker(activity);
		nexonTracker.sendScreen(category, dimensionStrings);
	}

}
