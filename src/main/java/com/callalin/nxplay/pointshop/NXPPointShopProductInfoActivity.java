/*
 * Shows one point-shop product's detail page, lets the user order it, and for lottery boxes (main
 * category 2) can open the bought boxes straight away. onCreate binds the views and reads the
 * productno, maincategory and productName extras. It registers a receiver that redraws the point
 * balance and calls getShopProductInfo, which fills the page and stores the product in mResult.
 * setInitProductQuantity, checkOrder, and the order-result listener in
 * NXPPointShopProductInfoActivity$33 all read mResult, so they need a successful load first.
 * checkOrder validates status and balance before a confirm dialog. showAlertDialog maps integer
 * alert types to dialogs, and type 8 can call useLottery, which opens NXPUsePlayBoxActivity; the
 * product is reloaded when that screen returns with request code 29.
 */
package com.callalin.nxplay.pointshop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.fsn.cauly.Y.n;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.NXPActivity$3;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.custom.NXPLv2TextView;
import com.callalin.nxplay.custom.NXPMultiBoxAlertDialog;
import com.callalin.nxplay.custom.NXPScrollView;
import com.callalin.nxplay.entity.NXPLotteryItemInfo;
import com.callalin.nxplay.entity.NXPLotteryItemRewardInfo;
import com.callalin.nxplay.entity.NXPShopProductInfo;
import com.callalin.nxplay.entity.NXPUseLotteryMultipleResult;
import com.callalin.nxplay.inventory.NXPUsePlayBoxActivity;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.playrock.screen.NXPDragController$2;
import com.callalin.nxplay.safetycenter.NXPLogoutActivity$7;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPRockUtil;

import java.util.HashMap;
import java.util.List;

import org.chromium.net.UploadDataProviders$2;

public class NXPPointShopProductInfoActivity extends NXPActivity {

    /**
     * Receives both actions registered in onCreate and responds to each the same way, by redrawing
     * the point balance from preferences. It is registered as not exported and unregistered in
     * onDestroy.
     */
    public class ShopInfoReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.callalin.nxplay.playlock.action.PLAYLOCK_ON_COMPLETE")) {
                setBalanceInfo();
            } else if (intent.getAction().equals("com.callalin.nxplay.action.finish_balance_update")) {
                setBalanceInfo();
            }
        }

    }


    public NXPCommonHeaderView mNXPCommonHeaderView;
    public View orderLayout;


    public ImageView iv_productinfo_item;
    public ImageView iv_productinfo_content;
    public Button btn_productinfo_order;
    public NXPLv2TextView tv_productinfo_description;
    public NXPLv2TextView tv_productinfo_caution;
    public TextView tv_productinfo_price;
    public TextView tv_productinfo_quantity;
    public TextView tv_productinfo_bonus;
    public TextView tv_productinfo_expireDate;
    public TextView tv_productinfo_useplace;
    public TextView tv_productinfo_pricebig;
    public TextView tv_productinfo_playpoint;
    public TextView tv_productinfo_salesText;

    public LinearLayout ly_bonus;
    public LinearLayout ly_salesText;
    public RelativeLayout ly_quantity_total;
    public View ly_product_total;
    public View headerLineView;

    public NXPScrollView sv_productinfo;
    public NumberPicker numberPicker;

    public View componentLayout;
    public View componentNexoncashLayout;
    public View componentPlayPointLayout;
    public View componentCouponLayout;

    public TextView nexoncashText;
    public TextView nexoncashValue;
    public TextView nexoncashExpireDate;
    public TextView playpointText;
    public TextView playpointValue;
    public TextView playpointExpireDate;
    public TextView couponText;
    public TextView couponValue;
    public TextView couponExpireDate;
    public TextView expireDateTitle;

    /**
     * Number of units to order or boxes to open. It starts at 1 and changes only through
     * setInitProductQuantity, or in checkOrder, which rereads the quantity text for category 2.
     */
    public int purchasingQuantity = 1;
    /**
     * Starts from the maincategory extra and is then overwritten by the server's value on each
     * load; 2 selects the lottery-box layout, ordering and success flows.
     */
    public int mainCategory = 0;
    /**
     * 0 means no product was given; onCreate then shows the not-exists dialog.
     */
    public int productNo;
    /**
     * Null until the first successful load; methods that read the price or status throw if they
     * are called before then.
     */
    public NXPShopProductInfo mResult;
    /**
     * Taken from the loaded product and sent by useLottery to identify which box to open.
     */
    public int lotteryNo = 0;
    /**
     * Loaded product name, passed to the box-opening screen as lotteryName.
     */
    public String mProductName = "";

    public ShopInfoReceiver mShopInfoReceiver = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_new_pointshopinfo_layout);
        mNXPCommonHeaderView = (NXPCommonHeaderView) findViewById(R.id.common_headerview);
        headerLineView = findViewById(R.id.headerLineView);
        ly_product_total = findViewById(R.id.ly_product_total);
        ly_bonus = (LinearLayout) findViewById(R.id.ly_bonus);
        ly_salesText = (LinearLayout) findViewById(R.id.ly_salesText);
        ly_quantity_total = (RelativeLayout) findViewById(R.id.ly_quantity_total);
        sv_productinfo = (NXPScrollView) findViewById(R.id.sv_productinfo);
        iv_productinfo_item = (ImageView) findViewById(R.id.iv_productinfo_item);
        orderLayout = findViewById(R.id.orderLayout);
        btn_productinfo_order = (Button) findViewById(R.id.btn_productinfo_order);
        tv_productinfo_price = (TextView) findViewById(R.id.tv_productinfo_price);
        tv_productinfo_quantity = (TextView) findViewById(R.id.tv_productinfo_quantity);
        tv_productinfo_bonus = (TextView) findViewById(R.id.tv_productinfo_bonus);
        tv_productinfo_expireDate = (TextView) findViewById(R.id.tv_productinfo_expiredate);
        expireDateTitle = (TextView) findViewById(R.id.expireDateTitle);
        tv_productinfo_useplace = (TextView) findViewById(R.id.tv_productinfo_useplace);
        tv_productinfo_pricebig = (TextView) findViewById(R.id.tv_productinfo_pricebig);
        tv_productinfo_playpoint = (TextView) findViewById(R.id.tv_productinfo_playpoint);
        tv_productinfo_description = (NXPLv2TextView) findViewById(R.id.tv_productinfo_description);
        tv_productinfo_caution = (NXPLv2TextView) findViewById(R.id.tv_productinfo_caution_desc);
        tv_productinfo_salesText = (TextView) findViewById(R.id.tv_productinfo_salesText);
        TextView tv_productinfo_org_price = (TextView) findViewById(R.id.tv_productinfo_org_price);
        iv_productinfo_content = (ImageView) findViewById(R.id.iv_productinfo_content);
        numberPicker = (NumberPicker)findViewById(R.id.quantity_picker);

        componentLayout = findViewById(R.id.componentLayout);
        componentNexoncashLayout = findViewById(R.id.componentNexoncashLayout);
        componentPlayPointLayout = findViewById(R.id.componentPlayPointLayout);
        componentCouponLayout = findViewById(R.id.componentCouponLayout);

        nexoncashText = (TextView)findViewById(R.id.nexoncashText);
        nexoncashValue = (TextView)findViewById(R.id.nexoncashValue);
        nexoncashExpireDate = (TextView)findViewById(R.id.nexoncashExpireDate);
        playpointText = (TextView)findViewById(R.id.playpointText);
        playpointValue = (TextView)findViewById(R.id.playpointValue);
        playpointExpireDate = (TextView)findViewById(R.id.playpointExpireDate);
        couponText = (TextView)findViewById(R.id.couponText);
        couponValue = (TextView)findViewById(R.id.couponValue);
        couponExpireDate = (TextView)findViewById(R.id.couponExpireDate);

        mNXPCommonHeaderView.setVisibilityLine(View.GONE);

        // The picker range is set to 1..10, so a quantity picked here never exceeds 10.
        numberPicker.setValue(1);
        numberPicker.setMaxValue(10);
        numberPicker.setMinValue(1);

        // 인텐트
        Intent arg = getIntent();
        // With no intent, or with no productno extra (productNo stays 0), the not-exists dialog is
        // shown. onCreate does not return, so the receiver is still registered and the request
        // below is still made.
        if (arg != null) {

            if (arg.hasExtra("productno")) {
                productNo = arg.getIntExtra("productno", 0);
            }

            if (arg.hasExtra("maincategory")) {
                mainCategory = arg.getIntExtra("maincategory", 0);
            }

            if (arg.hasExtra("productName")) {
                mNXPCommonHeaderView.setText(arg.getStringExtra("productName"));
            }

        } else {
            notExistsProduct();
        }

        if (productNo == 0) {
            notExistsProduct();
        }

        mShopInfoReceiver = new ShopInfoReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_ON_COMPLETE");
        filter.addAction("com.callalin.nxplay.action.finish_balance_update");
        // RECEIVER_NOT_EXPORTED restricts the receiver to broadcasts from this app.
        ContextCompat.registerReceiver(this, mShopInfoReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        getShopProductInfo();

        HashMap<String, String> pagParam = new HashMap<>();
        // The view log carries the product number as a string under ProductID.
        pagParam.put("ProductID", productNo + "");
        PlayLog mPlayLog = new PlayLog(NXPPointShopProductInfoActivity.this);
        mPlayLog.SendA2SViewLog("ProductInfo", null, pagParam);
    }

    @Override
    public final void onDestroy() {
        // Guarded because the receiver field can still be null if the activity is destroyed before
        // registration.
        if (mShopInfoReceiver != null) {
            unregisterReceiver(mShopInfoReceiver);
        }
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 박스 사용 화면에서 돌아오면 상품 정보를 다시 불러온다.
        if (requestCode == 29) {
            getShopProductInfo();
        }
    }

    public final void notExistsProduct() {
        // The dialog is not cancelable, so it can only be closed with its confirm button, which
        // uses listener tag 0.
        NXPAlertDialog dialog = new NXPAlertDialog(NXPPointShopProductInfoActivity.this);
        dialog.setMessage(getResources().getText(R.string.pointshop_product_notexists));
        dialog.setCancelable(false);
        dialog.setConfirmButton(getResources().getString(R.string.confirm_btn),
                new NXPPointShopProductInfoActivity$9(this, dialog, 0));
        dialog.show();
        return;
    }

    @Override
    public final void onResume() {
        // User info is checked before super.onResume on every return to the screen.
        NXPRockUtil.checkUserInfo(getApplicationContext());
        super.onResume();
    }

    public final void setBalanceInfo() {
        // A negative stored balance is shown as a dash; otherwise the balance goes through
        // n.getCommaValue and gets a "P" suffix.
        if (pref.getPlayLockPointBalance() < 0) {
            tv_productinfo_playpoint.setText("-");
        } else {
            tv_productinfo_playpoint.setText(n.getCommaValue(pref
                    .getPlayLockPointBalance()) + "P");
        }
    }

    public final void getShopProductInfo() {
        // The loading dialog shown here is dismissed at the start of both callbacks.
        showLoadingDialog();
        HashMap<String, Object> param = new HashMap<>();

        param.put("productNo", productNo);

        // Posts productNo to /svc/productInfoShop.nx using UDID encryption; the reply is parsed as
        // NXPShopProductInfo.
        NXRetrofitAPI<NXPShopProductInfo> test = new NXRetrofitAPI<>(this, NXPShopProductInfo.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        test.request("/svc/productInfoShop.nx", param, new NXRetrofitAPI.NXAPIListener() {
            @Override
            public void onComplete(NXPAPIResult response) {
                NXPShopProductInfo shopProductInfoResult = (NXPShopProductInfo)response;

                dismissLoadingDialog();

                // 49000 hides the page and shows the not-exists dialog, leaving mResult as it was.
                if (shopProductInfoResult.getReturnValue() == 49000) {
                    sv_productinfo.setVisibility(View.GONE);
                    notExistsProduct();
                    return;
                }

                sv_productinfo.setVisibility(View.VISIBLE);
                // From here the loaded product replaces mResult. The server's category overrides
                // the intent extra, so later category checks follow the server.
                mResult = shopProductInfoResult;
                mNXPCommonHeaderView.setText(mResult.getProductName());
                mProductName = mResult.getProductName();
                mainCategory = mResult.getMainCategoryCode();
                lotteryNo = mResult.getLotteryNo();

                // 상세페이지에서 아이템 정보 이미지 로딩
                if(pref.getMetaInfoResourceUrl() != null && !pref.getMetaInfoResourceUrl().equals("")) {
                    // Both image URLs are built as the resource base URL plus resourceID plus a
                    // suffix; when the base URL preference is null or empty, neither image is
                    // requested.
                    NXPImageUtils.displayImageFromUrl(NXPPointShopProductInfoActivity.this,
                            pref.getMetaInfoResourceUrl() + mResult.getResourceID()+ "_info.png",
                            -1, iv_productinfo_item);
                    iv_productinfo_content.setVisibility(View.VISIBLE);
                    NXPImageUtils.displayImageFromUrl(NXPPointShopProductInfoActivity.this,
                            pref.getMetaInfoResourceUrl() + mResult.getResourceID() + "_content.png", iv_productinfo_content,
                            new NXPDragController$2(NXPPointShopProductInfoActivity.this, 6));
                }
                // Both price views start at the unit price. setInitProductQuantity later rewrites
                // only the large one with price times quantity.
                tv_productinfo_price.setText(String.format(getString(R.string.playlock_product_price), mResult.getPrice()));
                tv_productinfo_pricebig.setText(String.format(getString(R.string.playlock_product_price), mResult.getPrice()));

                // Expiry text priority: an explicit date formatted yyyy.MM.dd; otherwise a day
                // count of -1 means no limit; otherwise the day count fills the day template.
                if (mResult.getExpireDate() != null) {
                    tv_productinfo_expireDate.setText(NXPRockUtil.printDateString(mResult.getExpireDate(), "yyyy.MM.dd"));
                } else if (mResult.getExpireDayCount() == -1) {
                    tv_productinfo_expireDate.setText(getString(R.string.playlock_product_status_nolimit));
                } else {
                    tv_productinfo_expireDate.setText(String.format(getString(R.string.playlock_product_expire_day), mResult.getExpireDayCount()));
                }

                // The bonus row is visible only when there is bonus text, and the order-result
                // handler checks that visibility before sending its extra notification.
                if (mResult.getBonusItem() != null && !mResult.getBonusItem().equals("")) {
                    ly_bonus.setVisibility(View.VISIBLE);
                    tv_productinfo_bonus.setText(mResult.getBonusItem());
                } else {
                    ly_bonus.setVisibility(View.GONE);
                }

                tv_productinfo_useplace.setText(mResult.getUsePlace());

                setBalanceInfo();

                // Description and caution are set only when non-empty, so an empty value leaves
                // whatever text the view already had.
                if (mResult.getDescription() != null && !mResult.getDescription().equals("")) {
                    tv_productinfo_description.setTextWithInAppLink(mResult.getDescription());
                }

                if (mResult.getCaution() != null && !mResult.getCaution().equals("")) {
                    tv_productinfo_caution.setTextWithInAppLink(mResult.getCaution());
                }

                // A null or blank sales text shows the order button wired to checkOrder. Any other
                // sales text hides the whole order area and shows that text instead, so no order
                // can be started.
                if (mResult.getSalesText() == null || mResult.getSalesText().trim().equals("")) {
                    orderLayout.setVisibility(View.VISIBLE);
                    btn_productinfo_order.setVisibility(View.VISIBLE);
                    ly_salesText.setVisibility(View.GONE);
                    btn_productinfo_order.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkOrder();
                        }
                    });
                } else {
                    orderLayout.setVisibility(View.GONE);
                    btn_productinfo_order.setVisibility(View.GONE);
                    ly_salesText.setVisibility(View.VISIBLE);
                    tv_productinfo_salesText.setText(mResult.getSalesText());
                }

                // Lottery boxes get the lottery expiry title and a prize breakdown; the quantity
                // row is hidden when the product status is 3, the same status checkOrder rejects.
                if (mainCategory == 2) {
                    expireDateTitle.setText(getString(R.string.playlock_lottery_expire_date));
                    if (mResult.getProductStatus() == 3) {
                        ly_quantity_total.setVisibility(View.GONE);
                    } else {
                        ly_quantity_total.setVisibility(View.VISIBLE);
                    }
                    componentLayout.setVisibility(View.VISIBLE);
                    // A null list makes the for-each throw, which the catch below absorbs. An
                    // empty list leaves all three flags false, so this block makes no component
                    // row visible.
                    List<NXPLotteryItemInfo> list = mResult.getLotteryItemList();
                    try {
                        boolean checkNexoncash = false;
                        String nexoncashExpiredate = "";
                        StringBuilder nexoncashStringBuilder = new StringBuilder();
                        boolean checkPlayPoint = false;
                        String playpointExpiredate = "";
                        StringBuilder playpointStringBuilder = new StringBuilder();
                        boolean checkCoupon = false;
                        String couponExpiredate = "";
                        StringBuilder couponStringBuilder = new StringBuilder();
                        // Items are grouped into three rows by type: 17 (points), 18 (amounts with
                        // a won suffix) and 20 (coupons); other types are skipped. The first item
                        // of a type, while that type's expiry string is still empty, sets the row
                        // label and expiry date, and later items of the type only append.
                        for (NXPLotteryItemInfo item : list) {
                            if (item.lotteryItemType == 17) {
                                checkPlayPoint = true;
                                if (TextUtils.isEmpty(playpointExpiredate)) {
                                    playpointText.setText(item.lotteryItemTypeName);
                                    playpointExpiredate = getComponentExpireDate(item);
                                    // Points entries are "value P", or the literal for a zero
                                    // value, each followed by " probability%" when shown and then
                                    // " /". For example, a 100-point item with its probability
                                    // shown and then a zero item without one gives "100P <p>% /
                                    // <zero literal> /" before trimming.
                                    playpointStringBuilder = new StringBuilder(item.itemValue == 0 ? "꽝" : item.itemValue + "P");
                                } else {
                                    playpointStringBuilder.append(" ");
                                    // Later entries get the same text as the first: value then
                                    // "P", or the zero literal with no suffix.
                                    playpointStringBuilder.append(item.itemValue == 0 ? "꽝" : item.itemValue);
                                    playpointStringBuilder.append(item.itemValue == 0 ? "" : "P");
                                }

                                if (item.isDisplayProbability) {
                                    playpointStringBuilder.append(" ");
                                    playpointStringBuilder.append(item.probability);
                                    playpointStringBuilder.append("%");
                                    playpointStringBuilder.append(" /");
                                } else {
                                    playpointStringBuilder.append(" /");
                                }
                            } else if (item.lotteryItemType == 18) {
                                checkNexoncash = true;
                                if (TextUtils.isEmpty(nexoncashExpiredate)) {
                                    nexoncashText.setText(item.lotteryItemTypeName);
                                    nexoncashExpiredate = getComponentExpireDate(item);
                                    // Type 18 uses the same scheme as type 17, with a won suffix
                                    // instead of "P".
                                    nexoncashStringBuilder = new StringBuilder(item.itemValue == 0 ? "꽝" : item.itemValue + "원");
                                } else {
                                    nexoncashStringBuilder.append(" ");
                                    nexoncashStringBuilder.append(item.itemValue == 0 ? "꽝" : item.itemValue);
                                    nexoncashStringBuilder.append(item.itemValue == 0 ? "" : "원");
                                }

                                if (item.isDisplayProbability) {
                                    nexoncashStringBuilder.append(" ");
                                    nexoncashStringBuilder.append(item.probability);
                                    nexoncashStringBuilder.append("%");
                                    nexoncashStringBuilder.append(" /");
                                } else {
                                    nexoncashStringBuilder.append(" /");
                                }
                            } else if (item.lotteryItemType == 20) {
                                checkCoupon = true;
                                if (TextUtils.isEmpty(couponExpiredate)) {
                                    couponText.setText(item.lotteryItemTypeName);
                                    couponExpiredate = getComponentExpireDate(item);
                                    // Coupon entries are item names, each ending in a newline, so
                                    // they appear one per line; from the second entry on, each
                                    // line starts with a space.
                                    couponStringBuilder.append(item.itemName);
                                } else {
                                    couponStringBuilder.append(" ");
                                    couponStringBuilder.append(item.itemName);
                                }

                                if (item.isDisplayProbability) {
                                    couponStringBuilder.append(" ");
                                    couponStringBuilder.append(item.probability);
                                    couponStringBuilder.append("%");
                                    couponStringBuilder.append("\n");
                                } else {
                                    couponStringBuilder.append("\n");
                                }
                            }
                        }
                        if (checkPlayPoint) {
                            componentPlayPointLayout.setVisibility(View.VISIBLE);
                            playpointExpireDate.setText(playpointExpiredate);
                            String playpointValueText = playpointStringBuilder.toString();
                            // Removes the last two characters, the trailing " /", so the example
                            // above becomes "100P <p>% / <zero literal>".
                            if (playpointValueText.endsWith("/")) {
                                playpointValueText = playpointValueText.substring(0, playpointValueText.length() - 2);
                            }
                            playpointValue.setText(playpointValueText);
                        }
                        if (checkNexoncash) {
                            componentNexoncashLayout.setVisibility(View.VISIBLE);
                            nexoncashExpireDate.setText(nexoncashExpiredate);
                            String nexoncashValueText = nexoncashStringBuilder.toString();
                            if (nexoncashValueText.endsWith("/")) {
                                nexoncashValueText = nexoncashValueText.substring(0, nexoncashValueText.length() - 2);
                            }
                            nexoncashValue.setText(nexoncashValueText);
                        }
                        if (checkCoupon) {
                            componentCouponLayout.setVisibility(View.VISIBLE);
                            couponExpireDate.setText(couponExpiredate);
                            String couponValueText = couponStringBuilder.toString();
                            // Removes only the final newline, keeping the line breaks between
                            // coupon entries.
                            if (couponValueText.endsWith("\n")) {
                                couponValueText = couponValueText.substring(0, couponValueText.length() - 1);
                            }
                            couponValue.setText(couponValueText);
                        }
                    } catch (Exception e) {
                        // A failure part-way through leaves earlier rows as they were set and
                        // later rows untouched.
                        e.printStackTrace();
                    }
                } else {
                    // Other categories hide the quantity row and the prize breakdown; checkOrder
                    // does not reread the quantity for them, so purchasingQuantity keeps whatever
                    // value it holds.
                    expireDateTitle.setText(getString(R.string.playlock_text_expire_date));
                    ly_quantity_total.setVisibility(View.GONE);
                    componentLayout.setVisibility(View.GONE);
                }

                ly_product_total.setVisibility(View.VISIBLE);
                // These listeners are set again on every successful load, replacing the previous
                // ones. Tapping the quantity opens the picker; picking a value applies it and
                // closes the picker, and tapping the picker or the product area also closes it.
                tv_productinfo_quantity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        numberPicker.setVisibility(View.VISIBLE);
                    }
                });
                numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        setInitProductQuantity(newVal);
                        numberPicker.setVisibility(View.GONE);
                    }
                });
                numberPicker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        numberPicker.setVisibility(View.GONE);
                    }
                });
                ly_product_total.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        numberPicker.setVisibility(View.GONE);
                    }
                });
                sv_productinfo.setOnScrollChangeListener(new UploadDataProviders$2(NXPPointShopProductInfoActivity.this, 10));
            }

            @Override
            public void onError(int errorCode, String errorMsg, NXPAPIResult response, Exception e) {
                NXPShopProductInfo shopProductInfoResult = (NXPShopProductInfo)response;

                dismissLoadingDialog();
                sv_productinfo.setVisibility(View.GONE);
                // A failed load marks the activity result as cancelled before showing the shared
                // error alert.
                setResult(NXPActivity.RESULT_CANCELED, null);

                showErrorAlertMessage(errorCode, errorMsg, null, true);
                return;
            }
        });
    }

    public final void setInitProductQuantity(int _quantity) {
        // Needs mResult loaded. It keeps the field, the quantity text, the total price and the
        // picker in step; for example, price 300 and quantity 3 writes 900 into the large price
        // template.
        purchasingQuantity = _quantity;
        tv_productinfo_quantity.setText(String.format("%d", purchasingQuantity));
        tv_productinfo_pricebig.setText(String.format(getString(R.string.playlock_product_price), mResult.getPrice() * _quantity));
        numberPicker.setValue(purchasingQuantity);
    }

    /**
     * Expiry type code 1 formats the item's fixed date as yyyy.MM.dd into the date template.
     * Otherwise a day count of 365 uses the one-year text and any other count fills the day
     * template, so 30 becomes the template with 30.
     */
    public final String getComponentExpireDate(NXPLotteryItemInfo item) {
        String expiredate = "";
        if (item.expireTypeCode == 1) {
            expiredate = String.format(getString(R.string.pointshop_component_expire_date), NXPRockUtil.printDateString(item.expireDate, "yyyy.MM.dd"));
        } else {
            if (item.expireDayCount == 365) {
                expiredate = getString(R.string.pointshop_component_expire_date_year);
            } else {
                expiredate = String.format(getString(R.string.pointshop_component_expire_date_day), item.expireDayCount);
            }
        }
        return expiredate;
    }

    /**
     * Runs from the order button. It rejects products with status 3 and orders whose total exceeds
     * the balance, then shows a confirmation dialog whose OK button uses listener tag 6 and whose
     * dismiss listener uses tag 7.
     */
    private void checkOrder() {
        if (mainCategory == 2) {
            // The quantity text is written with %d by setInitProductQuantity, so it parses back to
            // the same integer.
            purchasingQuantity = Integer.parseInt(tv_productinfo_quantity.getText().toString());
        }

        if (mResult.getProductStatus() == 3) {
            showAlertDialog(2,
                    getString(R.string.playlock_order_product_check_alert1));
            return;
        }

        // Total cost is unit price times quantity; for example, price 500, quantity 3 and a
        // balance of 1000 gives 1500 > 1000, so the type-5 dialog is shown and no order is placed.
        if (mResult.getPrice() * purchasingQuantity > pref.getPlayLockPointBalance()) {   //포인트 부족
            String msg = getString(R.string.playlock_order_product_check_alert2);
            showAlertDialog(5,
                    getString(R.string.playlock_order_product_check_alert2_title), msg, "");
            return;
        }

        String replacedPname = mResult.getProductName().replaceAll("%", "%%");
        try {
            String message = "";

            if (mainCategory == 2) {
                // The box message also carries the quantity, while other categories show only the
                // product name.
                message = getString(R.string.playlock_order_product_check_alert4_msg, replacedPname, String.valueOf(purchasingQuantity));
            } else {
                message = getString(R.string.playlock_order_product_check_alert3_msg, replacedPname);
            }

            String highlightMsg = getString(R.string.playlock_order_product_check_alert3_highlight_msg);

            SpannableStringBuilder ssb = new SpannableStringBuilder(message);
            // If the highlight text is not found in the message, start is -1 and setSpan throws;
            // the catch then re-enables the order button and no dialog is shown.
            int start = message.indexOf(highlightMsg);
            int end = start + highlightMsg.length();
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#F51C1C")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Bolds as many characters as the escaped name is long, starting at fixed offset 8 of
            // the message; if that range runs past the message's end, setSpan throws and the catch
            // below runs.
            ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 8, 8+replacedPname.length(),0);
            NXPAlertDialog dialog = new NXPAlertDialog(NXPPointShopProductInfoActivity.this);
            dialog.setTitle(R.string.playlock_order_product_check_alert3_title);
            dialog.setMessageTextColor();
            dialog.messageTextView.setText(ssb);
            dialog.setPositiveButton(getResources().getString(R.string.msg_ok),
                    new NXPPointShopProductInfoActivity$9(this, dialog, 6));
            dialog.setNegativeButton(getResources().getString(R.string.msg_no),
                    new NXPLogoutActivity$7(dialog, 5));
            dialog.setOnDismissListener(new NXPPointShopProductInfoActivity$11(this, 7));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            // Re-enables the button so the user can try again after a failure while building the
            // dialog.
            btn_productinfo_order.setEnabled(true);
            return;
        }



    }

    /**
     * alert창을 보여준다.
     */
    public final void showAlertDialog(int alertType, String msg) {
        // Passes an empty title and URL, so dialog types that show a title appear without one when
        // called through this overload.
        showAlertDialog(alertType, "", msg, "");
    }

    /**
     * Alert types 2 to 8 each build their own dialog, and any other type does nothing. Each
     * dismiss listener gets its own tag, 0 to 6, and a failure while building a dialog is caught
     * in that branch; type 6 also logs the failure.
     */
    public final void showAlertDialog(int alertType, String title, String msg,
                                 String unprotectUrl) {

        // Type 2 ignores the title and shows only the message with a confirm button.
        if (alertType == 2) {

            try {
                NXPAlertDialog dialog = new NXPAlertDialog(
                        NXPPointShopProductInfoActivity.this);
                dialog.setMessage(msg);
                dialog.setConfirmButton(getResources().getString(R.string.confirm_btn),
                        new NXPLogoutActivity$7(dialog, 1));
                dialog.setOnDismissListener(new NXPPointShopProductInfoActivity$11(this, 0));
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (alertType == 3) {

            // Type 3, the general success dialog, has an optional title and OK/No buttons with
            // listener tags 1 and 2.
            try {
                NXPAlertDialog dialog = new NXPAlertDialog(
                        NXPPointShopProductInfoActivity.this);
                if (!TextUtils.isEmpty(title)) {
                    dialog.setTitle(title);
                }
                dialog.setMessage(msg);

                dialog.setPositiveButton(getResources().getString(R.string.msg_ok),
                        new NXPPointShopProductInfoActivity$9(this, dialog, 1));
                dialog.setNegativeButton(getResources().getString(R.string.msg_no),
                        new NXPLogoutActivity$7(dialog, 2));
                dialog.setOnDismissListener(new NXPPointShopProductInfoActivity$11(this, 1));
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (alertType == 4) {
            //박스구매 성공 알럿창
            try {
                NXPAlertDialog dialog = new NXPAlertDialog(
                        NXPPointShopProductInfoActivity.this);
                if (!TextUtils.isEmpty(title)) {
                    dialog.setTitle(title);
                }

                // Type 4 ignores msg and always shows the fixed box-success string.
                String replacedPname = getString(R.string.playlock_order_product_box_success);

                SpannableStringBuilder ssb = new SpannableStringBuilder(replacedPname);
                int length = replacedPname.length();
                // Colours from fixed index 30 to the end of the string; a string of 30 characters
                // or fewer makes setSpan throw, and the dialog is not shown.
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#EF5D5D")), 30, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                dialog.setMessage(ssb);

                dialog.setPositiveButton(getResources().getString(R.string.msg_ok),
                        new NXPPointShopProductInfoActivity$9(this, dialog, 2));
                dialog.setNegativeButton(getResources().getString(R.string.msg_no),
                        new NXPPointShopProductInfoActivity$9(this, dialog, 3));
                dialog.setOnDismissListener(new NXPPointShopProductInfoActivity$11(this, 2));
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (alertType == 5) {

            // Type 5 is the insufficient-balance dialog from checkOrder; its OK button uses
            // listener tag 4.
            try {
                NXPAlertDialog dialog = new NXPAlertDialog(
                        NXPPointShopProductInfoActivity.this);
                if (!TextUtils.isEmpty(title)) {
                    dialog.setTitle(title);
                }
                dialog.setMessage(msg);

                dialog.setPositiveButton(getResources().getString(R.string.msg_ok),
                        new NXPPointShopProductInfoActivity$9(this, dialog, 4));
                dialog.setNegativeButton(getResources().getString(R.string.msg_no),
                        new NXPLogoutActivity$7(dialog, 3));
                dialog.setOnDismissListener(new NXPPointShopProductInfoActivity$11(this, 3));
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (alertType == 6) {

            try {
                NXPAlertDialog dialog = new NXPAlertDialog(
                        NXPPointShopProductInfoActivity.this);
                // Type 6 ignores the title; only its positive button receives unprotectUrl.
                dialog.setMessage(msg);

                dialog.setPositiveButton(getResources().getString(R.string.msg_ok),
                        new NXPActivity$3(this, unprotectUrl, dialog, 2));
                dialog.setNegativeButton(getResources().getString(R.string.msg_no),
                        new NXPPointShopProductInfoActivity$9(this, dialog, 5));
                dialog.setOnDismissListener(new NXPPointShopProductInfoActivity$11(this, 4));
                dialog.show();
            } catch (Exception e) {

                HashMap<String, String> param = new HashMap<String, String>();
                // If the dialog cannot be shown, a click log records the exception message under
                // unProtectUrlException before the trace is printed.
                param.put("unProtectUrlException", e.getMessage());

                PlayLog mPlayLog = new PlayLog(NXPPointShopProductInfoActivity.this);

                mPlayLog.SendA2SClickLog("ProductInfo", "unProtectUrlException", param);

                e.printStackTrace();
            }

        } else if (alertType == 7) {

            try {
                NXPAlertDialog dialog = new NXPAlertDialog(
                        NXPPointShopProductInfoActivity.this);
                // Type 7 shows a message with a single confirm button, like type 2, but with its
                // own listener tags.
                dialog.setMessage(msg);

                dialog.setConfirmButton(getResources().getString(R.string.confirm_btn),
                        new NXPLogoutActivity$7(dialog, 4));
                dialog.setOnDismissListener(new NXPPointShopProductInfoActivity$11(this, 5));
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (alertType == 8) {
            //박스구매 성공 알럿창
            try {
                // Type 8 is shown only after a multi-box purchase. Its message uses fixed span
                // ranges: colour from index 52 to the end, bold from 31 to 42. Like type 4, it
                // ignores msg.
                NXPMultiBoxAlertDialog dialog = new NXPMultiBoxAlertDialog(NXPPointShopProductInfoActivity.this);
                if (!TextUtils.isEmpty(title)) {
                    dialog.setTitle(title);
                }

                String message = getString(R.string.playlock_order_product_box_multi_success);

                SpannableStringBuilder ssb = new SpannableStringBuilder(message);
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#EF5D5D")), 52, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 31, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                dialog.setMessageTextColor();
                dialog.messageTextView.setText(ssb);

                String onePositiveString = getResources().getString(R.string.playlock_use_one_box_text1);
                dialog.onePositiveButton.setVisibility(View.VISIBLE);
                dialog.onePositiveButton.setText(onePositiveString);
                dialog.onePositiveListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            // The button is disabled before anything else so a second tap cannot
                            // start another request before the dialog closes.
                            dialog.onePositiveButton.setEnabled(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The quantity is reset to 1 before useLottery so the request opens a
                        // single box.
                        setInitProductQuantity(1);
                        useLottery();
                        dialog.dismiss();
                    }
                };

                // The label is filled with the purchased count; for example, 5 puts 5 into the
                // multi-box template.
                String onePositiveString2 = String.format(getResources().getString(R.string.playlock_use_multi_box_text1), purchasingQuantity);
                dialog.multiPositiveButton.setVisibility(View.VISIBLE);
                dialog.multiPositiveButton.setText(onePositiveString2);
                dialog.multiPositiveListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            dialog.multiPositiveButton.setEnabled(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Sends the full purchased count, because purchasingQuantity was left
                        // unchanged by the order-success path.
                        useLottery();
                        dialog.dismiss();
                    }
                };


                dialog.negativeButton.setVisibility(View.VISIBLE);
                dialog.negativeButton.setText(getResources().getString(R.string.msg_no));
                dialog.negativeListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Declining resets the quantity and tells the user the boxes stay
                                // in the inventory.
                                setInitProductQuantity(1);
                                dialog.dismiss();
                                Toast.makeText(NXPPointShopProductInfoActivity.this, R.string.playlock_order_product_box_inventory, Toast.LENGTH_SHORT).show();
                            }
                        };

                dialog.setOnDismissListener(new NXPPointShopProductInfoActivity$11(this, 6));
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Opens purchasingQuantity boxes of lotteryNo, so callers must set the quantity first. Both
     * callbacks reset the quantity to 1 and dismiss the loading dialog.
     */
    void useLottery() {

        HashMap<String, Object> param = new HashMap<>();

        param.put("lotteryNo", lotteryNo);
        param.put("useCount", purchasingQuantity);

        showLoadingDialog();

        NXRetrofitAPI<NXPUseLotteryMultipleResult> test = new NXRetrofitAPI<>(this, NXPUseLotteryMultipleResult.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        test.request("/playlock/useLotteryMultiple", param, new NXRetrofitAPI.NXAPIListener() {
            @Override
            public void onComplete(NXPAPIResult response) {
                NXPUseLotteryMultipleResult result = (NXPUseLotteryMultipleResult)response;

                setInitProductQuantity(1);
                dismissLoadingDialog();

                // Return value 1 refreshes the inventory count and opens the box-opening screen
                // with the results; onActivityResult reloads the product when it returns with code
                // 29.
                if (result.getReturnValue() == 1) {
                    NXPRockUtil.setPrefInventoryCount(getApplicationContext());
                    Intent intent = new Intent(NXPPointShopProductInfoActivity.this, NXPUsePlayBoxActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putInt("itemGrade", result.getItemGrade());
                    bundle.putString("resourceID", result.getResourceID());
                    bundle.putString("lotteryName", mProductName);
                    bundle.putInt("lotteryQuantity", result.getRemainCount());
                    bundle.putInt("lotteryNo", lotteryNo);
                    List<NXPLotteryItemRewardInfo> itemList = result.getItemList();
                    // Reward names are added only for exactly one or two rewards; three or more
                    // add neither name.
                    if (itemList != null && !itemList.isEmpty()) {
                        if (itemList.size() == 1) {
                            bundle.putString("firstRewardName", itemList.get(0).getItemRewardTypeName());
                        }
                        if (itemList.size() == 2) {
                            bundle.putString("firstRewardName", itemList.get(0).getItemRewardTypeName());
                            bundle.putString("secondRewardName", itemList.get(1).getItemRewardTypeName());
                        }
                    }
                    intent.putExtra("lotteryInfo", bundle);

                    startActivityForResult(intent, 29);
                    return;
                }

                int errorMessageId;
                // 60301 and 60302 have their own messages, and 60305 and 60306 get the -1 marker
                // so no dialog is shown. Every other value gets the generic use-lottery error.
                if (result.getReturnValue() == 60301) {
                    errorMessageId = R.string.playlock_use_lottery_return_error_60301;
                } else if (result.getReturnValue() == 60302) {
                    errorMessageId = R.string.playlock_use_lottery_return_error_60302;
                } else if (result.getReturnValue() != 60305 && result.getReturnValue() != 60306) {
                    errorMessageId = R.string.playlock_use_lottery_return_error;
                } else {
                    errorMessageId = -1;
                }

                if (errorMessageId != -1) {
                    try {
                        NXPAlertDialog dialog = new NXPAlertDialog(NXPPointShopProductInfoActivity.this);
                        dialog.setMessage(errorMessageId);
                        dialog.setConfirmButton(getString(R.string.confirm_btn), new NXPLogoutActivity$7(dialog, 6));
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg, NXPAPIResult response, Exception e) {
                NXPUseLotteryMultipleResult result = (NXPUseLotteryMultipleResult)response;
                setInitProductQuantity(1);
                dismissLoadingDialog();

                // Unlike the load error, this passes false to the shared error alert and leaves
                // the activity result untouched.
                showErrorAlertMessage(errorCode, errorMsg, null, false);
                return;
            }
        });
    }

}
