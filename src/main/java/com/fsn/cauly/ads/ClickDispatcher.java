/*
 * One View.OnClickListener class serves many unrelated screens and ad views: the constructor
 * stores a target object and an integer classId, and onClick switches on classId to cast the
 * target to the matching type and run that type's click action. Each instance holds only these two
 * final fields, and each branch reads and writes fields of its own target. Many branches also test
 * view.getId(), so one instance can serve several buttons on the same screen. The cast happens
 * inside onClick, so a classId paired with the wrong target type fails with ClassCastException on
 * the first click, not when the listener is built. Several branches also send a click log through
 * PlayLog.SendA2SClickLog.
 */
package com.fsn.cauly.ads;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenvitec.buzzad.benefit.presentation.interstitial.sheet.BuzzInterstitialBottomSheet;
import com.zenvitec.buzzad.browser.BuzzAdBrowserFragment;
import com.fsn.cauly.blackdragoncore.contents.SoundButtonContent;
import com.callalin.nxplay.NXPActivity$2;
import com.callalin.nxplay.NXPActivity$4;
import com.callalin.nxplay.NXPModel$PlayLockInitLoader$2$1$1;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.allgame.NXPAllGameActivity;
import com.callalin.nxplay.ar.NXArMapActivity$16;
import com.callalin.nxplay.browser.NXBrowserManager;
import com.callalin.nxplay.browser.NXBrowserManager$8;
import com.callalin.nxplay.chat.ChatAdapter$3;
import com.callalin.nxplay.chat.NXPChatActivity;
import com.callalin.nxplay.chat.NXPChatActivity$4$2;
import com.callalin.nxplay.chat.NXPChatActivity$9;
import com.callalin.nxplay.chat.NXPNoteActivity;
import com.callalin.nxplay.chat.event.ChatBottomController;
import com.callalin.nxplay.coupon.NXPCouponActivity;
import com.callalin.nxplay.coupon.NXPCouponActivity$6;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPArCompleteDialog;
import com.callalin.nxplay.custom.NXPCommonEditTextView;
import com.callalin.nxplay.custom.NXPDrawOverlaySettingAlertDialog;
import com.callalin.nxplay.custom.NXPListAlertDialog;
import com.callalin.nxplay.entity.NXPCashChargeBannerEntity;
import com.callalin.nxplay.entity.NXPInventoryInfoResult;
import com.callalin.nxplay.entity.NXPOfficialFriendMetaInfo;
import com.callalin.nxplay.entity.NXPUseCouponPinShopEntity;
import com.callalin.nxplay.feed.NXPFeedImageViewerActivity;
import com.callalin.nxplay.feed.adapter.NXPFeedDetailBaseAdapter;
import com.callalin.nxplay.inventory.NXPCouponInfoActivity;
import com.callalin.nxplay.inventory.NXPProductShareActivity;
import com.callalin.nxplay.join.NXPAuthConfirmActivity;
import com.callalin.nxplay.main.NXPMainActivity;
import com.callalin.nxplay.main.NXPMainActivity$23;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.nexoncash.NXPNexonCashBarcodeExpandActivity;
import com.callalin.nxplay.nexoncash.NXPNexonCashBarcodeShareActivity;
import com.callalin.nxplay.nexoncash.NXPNexonCashHistoryTermSelectActivity;
import com.callalin.nxplay.nexoncash.NXPNexonCashHistoryTermSelectActivity$2;
import com.callalin.nxplay.nexoncash.NXPNexonCashMainActivity$7;
import com.callalin.nxplay.nexoncash.NXPNexonCashPostHelpActivity;
import com.callalin.nxplay.officialfriend.NXPOfficialFriendDescNScreenshotActivity$1;
import com.callalin.nxplay.officialfriend.NXPOfficialResearchActivity;
import com.callalin.nxplay.playrock.ui.NXPPlayLockEnableNRecommendActivity;
import com.callalin.nxplay.pointcharge.NXPChargeCPXAdapter;
import com.callalin.nxplay.pointshop.NXPPointShopProductInfoActivity;
import com.callalin.nxplay.pointshop.NXPPointShopProductListAdapter;
import com.callalin.nxplay.pointzone.NXPPointChargeFragment;
import com.callalin.nxplay.pointzone.NXPPointChargeFragment$1$1;
import com.callalin.nxplay.prime.NXPPrimeApplyActivity;
import com.callalin.nxplay.safetycenter.NXPLogoutActivity$7;
import com.callalin.nxplay.safetycenter.NXPNexonOTPActivity;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.nxplay.util.NXPRockUtil;
import com.callalin.nxplay.util.NXPUtil;
import com.callalin.nxplay.util.NXPUtil$2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Every classId from 0 to 28 has its own branch in onClick, and any other value falls to the
 * default branch, which treats the target as NXPPrimeApplyActivity and finishes it.
 */
public class ClickDispatcher implements View.OnClickListener {
    // Selects which target type and click behavior this listener handles.
    public final int classId;
    /**
     * The object the click acts on; its real type must match the branch that classId selects,
     * because onClick casts it without checking.
     */
    public final Object target;

    /**
     * Neither argument is checked here, so a wrong pairing only shows up when onClick runs.
     */
    public ClickDispatcher(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    /**
     * Each branch returns as soon as its action is done; no branch rethrows, though some print
     * caught exceptions.
     */
    @Override
    public void onClick(View view) {
        // Both fields are final, so copying them to locals does not change the result; the switch
        // reads them once per click.
        int kind = this.classId;
        Object receiver = this.target;
        switch (kind) {
            // Sound toggles only when playback is both prepared and started, or when toggleAllowed
            // is set; otherwise the click does nothing. For example prepared true and started
            // false with toggleAllowed false ignores the click.
            case 0:
                SoundSettings soundSettings = (SoundSettings) receiver;
                if ((soundSettings.prepared && soundSettings.started) || soundSettings.toggleAllowed) {
                    // The new value is always the opposite of soundOn, so two clicks in a row
                    // return to the first state.
                    if (!soundSettings.soundOn) {
                        soundSettings.setSoundOn(true);
                    } else {
                        soundSettings.setSoundOn(false);
                    }
                }
                return;
            case 1:
                ((BuzzInterstitialBottomSheet) receiver).finish();
                return;
            case 2:
                ((BuzzAdBrowserFragment) receiver).showLandingRewardGuide(false);
                return;
            // Sound button on an ad content view: the current soundButtonOn flag picks the new
            // sound state, the bitmap and the event name together, so the image and the logged
            // event always match the state just set.
            case 3:
                SoundButtonContent soundButtonContent = (SoundButtonContent) receiver;
                AdConfig adConfig = soundButtonContent.adConfig;
                SoundSettings buttonSoundSettings = soundButtonContent.soundSettings;
                // On to off: state 3, the off bitmap and the soundbutton_off event; the else
                // branch uses state 2, the on bitmap and soundbutton_on.
                if (buttonSoundSettings.soundButtonOn) {
                    buttonSoundSettings.setSoundState(3);
                    soundButtonContent.soundButtonView.setImageBitmap(soundButtonContent.soundOffBitmap);
                    ViewListener.sendEvent(adConfig, soundButtonContent.contentId, "soundbutton_off", null);
                    return;
                } else {
                    buttonSoundSettings.setSoundState(2);
                    soundButtonContent.soundButtonView.setImageBitmap(soundButtonContent.soundOnBitmap);
                    ViewListener.sendEvent(adConfig, soundButtonContent.contentId, "soundbutton_on", null);
                    return;
                }
            // Scrolls the game list back to its first item.
            case 4:
                ((NXPAllGameActivity) receiver).mAllGameListView.smoothScrollToPosition(0);
                return;
            case 5:
                // The room ID list holds just this chat room's ID and is handed to the positive
                // button listener together with the dialog.
                ArrayList roomIdList = new ArrayList<>();
                NXPChatActivity chatActivity = (NXPChatActivity) receiver;
                roomIdList.add(chatActivity.chatRoomID);

                // Building and showing the dialog sits in its own try, so a failure there is only
                // printed and the click log below is still sent.
                try {
                    NXPAlertDialog addFriendDialog = new NXPAlertDialog(chatActivity);
                    addFriendDialog.setTitle(chatActivity.targetName);
                    addFriendDialog.setMessage(chatActivity.getString(R.string.official_friend_add_alert_message));
                    addFriendDialog.setNegativeButton(chatActivity.getString(R.string.msg_no), new NXPActivity$2(addFriendDialog, 15));
                    addFriendDialog.setPositiveButton(chatActivity.getString(R.string.official_friend_add_btn),
                            new NXPChatActivity$4$2(this, addFriendDialog, roomIdList));
                    addFriendDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The log is sent on every click of this button, whether or not the dialog could
                // be shown, with the room ID under the key PlayID.
                HashMap logParams = new HashMap<>();
                logParams.put("PlayID", chatActivity.chatRoomID);
                new PlayLog(chatActivity).SendA2SClickLog("SocialOfficialCRoom", "SocialOfficialCRoom_Add", logParams);
                return;
            // Keyword event button in a chat: the checks run in order, so a user who is not a
            // friend gets the apply denial even when blocked as well.
            case 6:
                NXPChatActivity$9 eventClickListener = (NXPChatActivity$9) receiver;
                NXPChatActivity eventChatActivity = eventClickListener.activity;
                if (!eventChatActivity.isFriend) {
                    String denyApplyMessage = eventChatActivity.getString(R.string.chatview_keyword_event_deny_apply);
                    eventChatActivity.showDefaultAlert(denyApplyMessage);
                    return;
                } else if (eventChatActivity.blockType != 0) {
                    String denyBlockMessage = eventChatActivity.getString(R.string.chatview_keyword_event_deny_block);
                    eventChatActivity.showDefaultAlert(denyBlockMessage);
                    eventClickListener.activity.onTopRightMenuBtnClick(null);
                    return;
                } else {
                    // The arrow, the list and the layer behind it change together; hiding shows
                    // the arr_open image and showing shows arr_close.
                    if (eventChatActivity.isEventListVisible) {
                        eventClickListener.activity.eventMultiArrow.setImageResource(R.drawable.arr_open);
                        eventClickListener.activity.ly_eventList.setVisibility(View.GONE);
                        eventClickListener.activity.ly_event_behind.setVisibility(View.GONE);
                    } else {
                        eventClickListener.activity.eventMultiArrow.setImageResource(R.drawable.arr_close);
                        eventClickListener.activity.ly_eventList.setVisibility(View.VISIBLE);
                        eventClickListener.activity.ly_event_behind.setVisibility(View.VISIBLE);
                    }
                    // The flag flips only after the views are updated, so it always describes what
                    // is on screen and the next click takes the other path.
                    NXPChatActivity toggledActivity = eventClickListener.activity;
                    toggledActivity.isEventListVisible = !toggledActivity.isEventListVisible;
                    return;
                }
            case 7:
                NXPNoteActivity noteActivity = (NXPNoteActivity) receiver;
                if (ObjectUtils.isNotNull(noteActivity.targetCharacterName)) {
                    noteActivity.targetCharacterName.equals("예시 운영자");
                    return;
                }
                return;
            case 8:
                ((ChatBottomController) receiver).parent.finish();
                return;
            case 9:
                NXPCouponActivity couponActivity = (NXPCouponActivity) receiver;
                // Only the register button acts; a click from any other view with this listener
                // returns without effect.
                int id = view.getId();
                if (id == R.id.btnRegistCoupon) {
                    // Surrounding spaces are trimmed from the pin before it goes into the request
                    // parameters under couponPin.
                    String couponPin = couponActivity.mEditCouponPin.getText().toString().trim();
                    HashMap<String, Object> couponParams = new HashMap<>();
                    couponParams.put("couponPin", couponPin);
                    // The loading dialog is shown before the request starts; the
                    // NXPCouponActivity$6 callback passed to request receives the outcome.
                    couponActivity.showLoadingDialog();
                    // The request posts to setUseCouponPinShop.nx with UDID crypt type and passes
                    // NXPUseCouponPinShopEntity.class to NXRetrofitAPI.
                    new NXRetrofitAPI(couponActivity, NXPUseCouponPinShopEntity.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/svc/setUseCouponPinShop.nx", couponParams, new NXPCouponActivity$6(couponActivity));
                    return;
                }
                return;
            case 10:
                // The close log is sent through the dialog's mContext before dismiss, so the
                // context is still in use when the log is built.
                NXPArCompleteDialog arCompleteDialog = (NXPArCompleteDialog) receiver;
                new PlayLog(arCompleteDialog.mContext).SendA2SClickLog("ARPlayCameraDone", "ARPlayCameraDone_Close", null);
                arCompleteDialog.dismiss();
                return;
            case 11:
                // Clears the field, then hides the clear button; INVISIBLE keeps the button's
                // layout space, so nothing around it shifts.
                NXPCommonEditTextView editTextView = (NXPCommonEditTextView) receiver;
                editTextView.editText.setText("");
                editTextView.clearButton.setVisibility(View.INVISIBLE);
                return;
            case 12:
                ((NXPListAlertDialog) receiver).cancel();
                return;
            case 13:
                // Feed video click: only the contentMovie view acts, and its tag string is passed
                // to NXPUtil.moveToYouTube as the video to open.
                if (view.getId() == R.id.contentMovie) {
                    String videoTag = view.getTag().toString();
                    // An empty tag string opens nothing.
                    if (!TextUtils.isEmpty(videoTag)) {
                        NXPUtil.moveToYouTube(((NXPFeedDetailBaseAdapter) receiver).mContext, videoTag);
                        return;
                    }
                    return;
                }
                return;
            // Coupon detail screen: the view ID picks one of four actions, delete, present, use
            // and copy pin, and any other ID does nothing.
            case 14:
                NXPCouponInfoActivity couponInfoActivity = (NXPCouponInfoActivity) receiver;
                int couponInfoViewId = view.getId();
                if (R.id.lyDeleteButtonContainer == couponInfoViewId) {
                    NXPInventoryInfoResult inventoryResult = couponInfoActivity.mResult;
                    // Deletion is blocked with a toast only for view type 5 that is neither
                    // expired nor used. For example type 5 with isExpired false and isUsed false
                    // shows the toast, while the same coupon with isExpired true reaches the
                    // confirm dialog.
                    if (inventoryResult != null && 5 == inventoryResult.getViewType() && !couponInfoActivity.mResult.getIsExpired() && !couponInfoActivity.mResult.getIsUsed()) {
                        Toast.makeText(couponInfoActivity, R.string.couponinfo_delete_error_prime, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The title is parsed as HTML from the string resource; the delete and cancel
                    // buttons get their own listeners with the dialog passed in.
                    NXPAlertDialog deleteDialog = new NXPAlertDialog(couponInfoActivity);
                    deleteDialog.setSentenceTitle(Html.fromHtml(couponInfoActivity.getString(R.string.playlock_inventory_alert_remove_title)));
                    deleteDialog.setMessage(couponInfoActivity.getString(R.string.playlock_inventory_alert_before_remove));
                    deleteDialog.setPositiveButton(couponInfoActivity.getString(R.string.delete_btn), new NXPActivity$4(this, deleteDialog, 12));
                    deleteDialog.setNegativeButton(couponInfoActivity.getString(R.string.cancel_btn), new NXPActivity$2(deleteDialog, 22));
                    deleteDialog.show();
                } else if (R.id.btn_present == couponInfoViewId) {
                    if (couponInfoActivity.mIsClickable) {
                        couponInfoActivity.mIsClickable = false;
                        // The share screen receives every product detail as an extra, so it needs
                        // no lookup of its own.
                        Intent shareIntent = new Intent(couponInfoActivity, NXPProductShareActivity.class);
                        // With FLAG_ACTIVITY_CLEAR_TOP an existing share screen in
                        // the task is reused, and the activities above it are closed.
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        shareIntent.putExtra("productViewType", couponInfoActivity.mResult.getViewType());
                        shareIntent.putExtra("inventoryNo", couponInfoActivity.mResult.getInventoryNo());
                        shareIntent.putExtra("productName", couponInfoActivity.mResult.getProductName());
                        // The image URL is built as the meta resource base URL, then the resource
                        // ID, then the suffix _info.png.
                        shareIntent.putExtra("productImage", couponInfoActivity.pref.getMetaInfoResourceUrl() + couponInfoActivity.mResult.getResourceID() + "_info.png");
                        shareIntent.putExtra("productExpireDate", couponInfoActivity.mResult.getExpireDate());
                        shareIntent.putExtra("productUsePlace", couponInfoActivity.mResult.getUsePlace());
                        shareIntent.putExtra("productPin", couponInfoActivity.mResult.getPin());
                        shareIntent.putExtra("productBarcodeNo", couponInfoActivity.mProductBarcodeNumber);
                        shareIntent.putExtra("productNo", couponInfoActivity.mProductNo);
                        couponInfoActivity.startActivity(shareIntent);
                        couponInfoActivity.mIsClickable = true;
                    }
                } else if (R.id.btn_use == couponInfoViewId) {
                    // A click is ignored while the alert dialog is already showing or before
                    // mResult is loaded, which stops a second dialog and a null view type.
                    Dialog alertDialog = couponInfoActivity.mAlertDlg;
                    if ((alertDialog != null && alertDialog.isShowing()) || couponInfoActivity.mResult == null) {
                        return;
                    }
                    // The view type picks how the coupon is used; types 1, 2, 3 and 5 act, and
                    // type 4 or any other value does nothing.
                    switch (couponInfoActivity.mResult.getViewType()) {
                        case 1:
                            couponInfoActivity.sendClickLog("CouponInfo_Use");
                            // The use button is disabled before the alert, so a second tap cannot
                            // start the flow again while the alert is open.
                            couponInfoActivity.mBtnProductUse.setEnabled(false);
                            String nexonComID = couponInfoActivity.mNexonComID;
                            if (nexonComID != null) {
                                // Only proceed when the ID contains a non-whitespace character
                                int length = nexonComID.length();
                                int codePoint;
                                // The loop walks by code point, so a surrogate pair is tested as
                                // one character. For an ID of three spaces the loop ends without a
                                // hit and alert 12 is shown below; for an ID with any letter,
                                // alert 11 is shown at the first letter.
                                for (int index = 0; index < length; index += Character.charCount(codePoint)) {
                                    codePoint = nexonComID.codePointAt(index);
                                    if (!Character.isWhitespace(codePoint)) {
                                        // Two fixed substrings are removed from the product name
                                        // before it is formatted into the message with the ID.
                                        String productName = couponInfoActivity.mResult.getProductName().replaceAll("쿠폰", "").replaceAll("권", "");
                                        couponInfoActivity.showAlertDialog(11, String.format(couponInfoActivity.getString(R.string.playlock_inventory_change_coupon_alert1), couponInfoActivity.mNexonComID, productName));
                                        return;
                                    }
                                }
                            }
                            // Reached when the ID is null, empty or all whitespace.
                            couponInfoActivity.showAlertDialog(12, couponInfoActivity.getString(R.string.playlock_inventory_change_coupon_alert2));
                            return;
                        case 2:
                            couponInfoActivity.sendClickLog("CouponInfo_Use");
                            // The same whitespace test as type 1 decides between opening the
                            // launch URI through NXBrowserManager and showing the URL error toast.
                            String launchURI = couponInfoActivity.mResult.getLaunchURI();
                            if (launchURI != null) {
                                // Only open the URI when it contains a non-whitespace character
                                int uriLength = launchURI.length();
                                int uriCodePoint;
                                for (int uriIndex = 0; uriIndex < uriLength; uriIndex += Character.charCount(uriCodePoint)) {
                                    uriCodePoint = launchURI.codePointAt(uriIndex);
                                    if (!Character.isWhitespace(uriCodePoint)) {
                                        new NXBrowserManager().goLaunchURL(couponInfoActivity, launchURI);
                                        return;
                                    }
                                }
                            }
                            Toast.makeText(couponInfoActivity, R.string.couponinfo_url_error, Toast.LENGTH_SHORT).show();
                            return;
                        case 3:
                            couponInfoActivity.sendClickLog("CouponInfo_Use");
                            couponInfoActivity.showAlertDialog(3, couponInfoActivity.getString(R.string.playlock_inventory_mobileapp));
                            return;
                        case 4:
                        default:
                            return;
                        case 5:
                            couponInfoActivity.sendClickLog("CouponInfo_Use");
                            // The button is disabled first and enabled again only when no WebView
                            // is available, so in that case the user can tap again.
                            couponInfoActivity.mBtnProductUse.setEnabled(false);
                            NXBrowserManager browserManager = new NXBrowserManager();
                            String webLaunchURI = couponInfoActivity.mResult.getLaunchURI();
                            if (!NXBrowserManager.checkAvailableWebView(couponInfoActivity)) {
                                couponInfoActivity.mBtnProductUse.setEnabled(true);
                                return;
                            }
                            NXPPrefCtl prefCtl = NXPPrefCtl.getInstance(couponInfoActivity);
                            // The web auth token request uses the GUID and NP token from the
                            // shared preferences; the NXBrowserManager$8 callback receives the
                            // browser manager, the activity, the launch URI and the preferences.
                            NXBrowserManager.requestWebAuthToken(couponInfoActivity, prefCtl.getGUID(), prefCtl.getNPToken(), new NXBrowserManager$8(browserManager, couponInfoActivity, webLaunchURI, prefCtl));
                            return;
                    }
                } else if (R.id.tvPinCode == couponInfoViewId) {
                    couponInfoActivity.sendClickLog("CouponInfo_CouponNumber");
                    // The pin goes to the clipboard as plain text with the label pin, and a toast
                    // confirms the copy.
                    couponInfoActivity.mClipboardManager.setPrimaryClip(ClipData.newPlainText("pin", couponInfoActivity.mResult.getPin()));
                    Toast.makeText(couponInfoActivity, R.string.playlock_inven_copy_pin_succ, Toast.LENGTH_SHORT).show();
                }
                return;
            case 15:
                NXPProductShareActivity productShareActivity = (NXPProductShareActivity) receiver;
                int shareViewId = view.getId();
                // Any view other than the send button only closes the screen, and only for the
                // close image or the close layout.
                if (shareViewId != R.id.buttonSend) {
                    if (shareViewId == R.id.imageClose || shareViewId == R.id.lyViewClose) {
                        productShareActivity.finish();
                        return;
                    }
                    return;
                }
                // On Android 13 (TIRAMISU) and later the share runs with no storage permission
                // check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    productShareActivity.requestShareProductLog();
                } else if (ContextCompat.checkSelfPermission(productShareActivity, "android.permission.READ_EXTERNAL_STORAGE") == 0 && ContextCompat.checkSelfPermission(productShareActivity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                    productShareActivity.requestShareProductLog();
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(productShareActivity, "android.permission.READ_EXTERNAL_STORAGE") && !ActivityCompat.shouldShowRequestPermissionRationale(productShareActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    ActivityCompat.requestPermissions(productShareActivity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                } else {
                    ActivityCompat.requestPermissions(productShareActivity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                }
                // The send log is sent on every send click, whether the share ran or permissions
                // were requested.
                new PlayLog(productShareActivity).SendA2SClickLog("ProductShare", "ProductShare_Send", null);
                return;
            case 16:
                ((NXPAuthConfirmActivity) receiver).onConfirmBtnClick();
                return;
            case 17:
                // Opens the OTP screen from the bottom tab and logs it with an empty first log
                // argument.
                NXPMainActivity mainActivity = (NXPMainActivity) receiver;
                Intent otpIntent = new Intent();
                otpIntent.setClass(mainActivity, NXPNexonOTPActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP: an existing OTP screen is brought
                // forward rather than stacked again.
                otpIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainActivity.startActivity(otpIntent);
                new PlayLog(mainActivity).SendA2SClickLog("", "BottomTab_NexonOTP", null);
                return;
            case 18:
                ((NXPNexonCashBarcodeExpandActivity) receiver).finish();
                return;
            case 19:
                NXPNexonCashBarcodeShareActivity barcodeShareActivity = (NXPNexonCashBarcodeShareActivity) receiver;
                // The two ID checks are separate ifs: a close click finishes the activity and then
                // fails the share check, so it reaches the final return.
                if (view.getId() == R.id.lyCloseButton) {
                    barcodeShareActivity.finish();
                }
                if (view.getId() == R.id.buttonShare) {
                    // The share uses the same version and storage permission flow as the product
                    // share branch, with request code 1, but sends no click log.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        barcodeShareActivity.requestShareBarcodeData();
                        return;
                    } else if (ContextCompat.checkSelfPermission(barcodeShareActivity, "android.permission.READ_EXTERNAL_STORAGE") == 0 && ContextCompat.checkSelfPermission(barcodeShareActivity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                        barcodeShareActivity.requestShareBarcodeData();
                        return;
                    } else if (!ActivityCompat.shouldShowRequestPermissionRationale(barcodeShareActivity, "android.permission.READ_EXTERNAL_STORAGE") && !ActivityCompat.shouldShowRequestPermissionRationale(barcodeShareActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        ActivityCompat.requestPermissions(barcodeShareActivity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                        return;
                    } else {
                        ActivityCompat.requestPermissions(barcodeShareActivity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                        return;
                    }
                }
                return;
            case 20:
                // History term screen: mSelectRadio 0 means a preset term from mSelectItem, and
                // any other value means a typed range from the two date fields.
                NXPNexonCashHistoryTermSelectActivity termSelectActivity = (NXPNexonCashHistoryTermSelectActivity) receiver;
                switch (view.getId()) {
                    // After any toast in this case, execution falls through to default and
                    // returns, since no break follows.
                    case R.id.btnInquiry:
                        if (termSelectActivity.mSelectRadio == 0) {
                            if (termSelectActivity.mSelectItem != null) {
                                Intent monthResultIntent = new Intent();
                                // selectTyp is passed as the string 0 for a preset term and 1 for
                                // a typed range, alongside the from and to dates.
                                monthResultIntent.putExtra("selectTyp", "0");
                                monthResultIntent.putExtra("monthDate", termSelectActivity.mSelectItem.termName);
                                monthResultIntent.putExtra("fromDate", termSelectActivity.mSelectItem.termFromDateValue);
                                monthResultIntent.putExtra("toDate", termSelectActivity.mSelectItem.termToDateValue);
                                // The caller reads the term from the
                                // extras.
                                termSelectActivity.setResult(Activity.RESULT_OK, monthResultIntent);
                                termSelectActivity.NXPFinish();
                                return;
                            }
                            // Shown when the preset mode is on but no term item has been chosen.
                            Toast.makeText(termSelectActivity, termSelectActivity.getResources().getString(R.string.toastmsg_query_term_need_value), Toast.LENGTH_SHORT).show();
                        } else if (termSelectActivity.mTextTermFromDate.getText().toString().equals("") || termSelectActivity.mTextTermToDate.getText().toString().equals("")) {
                            Toast.makeText(termSelectActivity, termSelectActivity.getResources().getString(R.string.toastmsg_query_term_need_value), Toast.LENGTH_SHORT).show();
                        } else {
                            // Both fields must hold yyyyMMdd text; a parse failure is printed and
                            // the click ends with no toast.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                            try {
                                Date fromDate = simpleDateFormat.parse(termSelectActivity.mTextTermFromDate.getText().toString());
                                Date toDate = simpleDateFormat.parse(termSelectActivity.mTextTermToDate.getText().toString());
                                // Rules run in order: no date after now, from not after to, both
                                // within one year back, and a span of at most 94 days; the first
                                // rule that fails picks the toast.
                                if (fromDate.getTime() <= Calendar.getInstance().getTimeInMillis() && toDate.getTime() <= Calendar.getInstance().getTimeInMillis()) {
                                    if (fromDate.getTime() <= toDate.getTime()) {
                                        Calendar oneYearAgo = Calendar.getInstance();
                                        oneYearAgo.add(Calendar.YEAR, -1);
                                        // The one year bound is counted from the current moment,
                                        // so both dates must be at or after the same time one year
                                        // ago.
                                        if (fromDate.getTime() >= oneYearAgo.getTimeInMillis() && toDate.getTime() >= oneYearAgo.getTimeInMillis()) {
                                            // 8121600000 ms is 94 days
                                            if (toDate.getTime() - fromDate.getTime() <= 8121600000L) {
                                                Intent termResultIntent = new Intent();
                                                termResultIntent.putExtra("selectTyp", "1");
                                                termResultIntent.putExtra("fromDate", termSelectActivity.mTextTermFromDate.getText().toString());
                                                termResultIntent.putExtra("toDate", termSelectActivity.mTextTermToDate.getText().toString());
                                                termSelectActivity.setResult(Activity.RESULT_OK, termResultIntent);
                                                termSelectActivity.NXPFinish();
                                                return;
                                            }
                                            Toast.makeText(termSelectActivity, termSelectActivity.getResources().getString(R.string.toastmsg_query_term_just_3_month), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        Toast.makeText(termSelectActivity, termSelectActivity.getResources().getString(R.string.toastmsg_query_term_just_1_year), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    Toast.makeText(termSelectActivity, termSelectActivity.getResources().getString(R.string.toastmsg_query_term_startdate_great_than_enddate), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Toast.makeText(termSelectActivity, termSelectActivity.getResources().getString(R.string.toastmsg_query_term_dont_tommorow), Toast.LENGTH_SHORT).show();
                                return;
                            } catch (ParseException e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                    default:
                        return;
                    case R.id.textTermFromDate:
                    case R.id.textTermToDate:
                        // Tapping either date field switches to range mode and sets the radio
                        // buttons to match before the picker opens.
                        termSelectActivity.mSelectRadio = 1;
                        termSelectActivity.mRadioMonthDate.setChecked(false);
                        termSelectActivity.mRadioTermDate.setChecked(true);
                        // The listener gets the tapped TextView, so the chosen date is written
                        // back to whichever field opened the picker.
                        NXPNexonCashHistoryTermSelectActivity$2 dateSetListener = new NXPNexonCashHistoryTermSelectActivity$2((TextView) view);
                        String dateText = ((TextView) view).getText().toString();
                        // Text longer than 3 characters is read as yyyyMMdd; the month is reduced
                        // by 1 because DatePickerDialog months start at 0, so 07 becomes 6.
                        if (dateText.length() > 3) {
                            new DatePickerDialog(termSelectActivity, dateSetListener, Integer.parseInt(dateText.substring(0, 4)), Integer.parseInt(dateText.substring(4, 6)) - 1, Integer.parseInt(dateText.substring(6, 8))).show();
                            return;
                        } else {
                            // Short or empty text opens the picker on the activity's cyear, cmonth
                            // and cday values.
                            new DatePickerDialog(termSelectActivity, dateSetListener, termSelectActivity.cyear, termSelectActivity.cmonth, termSelectActivity.cday).show();
                            return;
                        }
                }
            case 21:
                // Cash banner click: the receiver's this$0 field supplies the activity for logging
                // and launching, and its val$ivChatImage field holds the banner entity.
                ChatAdapter$3 bannerClickListener = (ChatAdapter$3) receiver;
                NXPNexonCashMainActivity$7 cashMainListener = (NXPNexonCashMainActivity$7) bannerClickListener.this$0;
                // The banner log is sent before the landing type is checked, so it is sent even
                // when no page opens.
                new PlayLog(cashMainListener.activity).SendA2SClickLog("NexonCashMain", "NexonCash_Banner", null);
                NXPCashChargeBannerEntity bannerEntity = (NXPCashChargeBannerEntity) bannerClickListener.val$ivChatImage;
                int landingType = bannerEntity.landingType;
                // Landing type 0 opens the URL with ACTION_VIEW for any app that handles it, type
                // 1 hands it to NXBrowserManager.goURL, and any other type only logs.
                if (landingType == 0) {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                    // The URL is trimmed first because Uri.parse keeps leading and trailing
                    // spaces.
                    viewIntent.setData(Uri.parse(bannerEntity.landingUrl.trim()));
                    cashMainListener.activity.startActivity(viewIntent);
                    return;
                } else if (landingType == 1) {
                    new NXBrowserManager().goURL(cashMainListener.activity, bannerEntity.landingUrl.trim());
                    return;
                } else {
                    return;
                }
            case 22:
                NXPNexonCashPostHelpActivity postHelpActivity = (NXPNexonCashPostHelpActivity) receiver;
                // The root or close button closes the screen only while mIsAllowClose is set. It
                // returns RESULT_CANCELED.
                if ((view.getId() == R.id.lyRootView || view.getId() == R.id.buttonClose) && postHelpActivity.mIsAllowClose) {
                    postHelpActivity.setResult(Activity.RESULT_CANCELED);
                    postHelpActivity.finish();
                    return;
                }
                return;
            case 23:
                NXPModel$PlayLockInitLoader$2$1$1 screenshotClickListener = (NXPModel$PlayLockInitLoader$2$1$1) receiver;
                try {
                    // The screenshot list, the activity and the tapped image are all reached
                    // through fields of the receiver.
                    ArrayList screenshotURLList = (ArrayList) ((NXPOfficialFriendMetaInfo) screenshotClickListener.info).getScreenshotURLList();
                    Intent imageViewerIntent = new Intent(((NXPOfficialFriendDescNScreenshotActivity$1) screenshotClickListener.listener).activity, NXPFeedImageViewerActivity.class);
                    // The tapped ImageView's Integer tag is the index into the screenshot list;
                    // the full list is passed too, under arrImageUrl.
                    imageViewerIntent.putExtra("imageURL", (String) screenshotURLList.get(((Integer) ((ImageView) screenshotClickListener.imageView).getTag()).intValue()));
                    imageViewerIntent.putExtra("arrImageUrl", screenshotURLList);
                    ((NXPOfficialFriendDescNScreenshotActivity$1) screenshotClickListener.listener).activity.startActivity(imageViewerIntent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 24:
                // A message with what 1 goes to the progress handler, the error background is
                // shown and the network error layout hidden, and then the WebView reloads.
                Message reloadMessage = new Message();
                reloadMessage.what = 1;
                NXPOfficialResearchActivity researchActivity = (NXPOfficialResearchActivity) receiver;
                researchActivity.mProgressHandler.sendMessage(reloadMessage);
                researchActivity.mView_error_background.setVisibility(View.VISIBLE);
                researchActivity.mLayoutNetworkError.setVisibility(View.GONE);
                researchActivity.mWebView.reload();
                return;
            case 25:
                NXPPlayLockEnableNRecommendActivity recommendActivity = (NXPPlayLockEnableNRecommendActivity) receiver;
                // Shows a confirm dialog whose OK and No buttons each get their own listener with
                // the dialog passed in.
                NXPAlertDialog recommendDialog = new NXPAlertDialog(recommendActivity);
                recommendDialog.setTitle(R.string.playlcok_enable_recommend_popup_title);
                recommendDialog.setMessage(R.string.playlcok_enable_recommend_popup);
                recommendDialog.setPositiveButton(recommendActivity.getResources().getString(R.string.msg_ok), new NXPUtil$2(this, recommendDialog, 7));
                recommendDialog.setNegativeButton(recommendActivity.getResources().getString(R.string.msg_no), new NXPMainActivity$23(recommendDialog, 15));
                recommendDialog.show();
                return;
            case 26:
                NXPChargeCPXAdapter chargeAdapter = (NXPChargeCPXAdapter) receiver;
                NXArMapActivity$16 itemClickListener = chargeAdapter.mOnViewItemClickListener;
                // Nothing happens, not even the log, when the adapter has no item click listener
                // set.
                if (itemClickListener != null) {
                    // When the play lock is already on, the click offers to turn it off; otherwise
                    // it starts the enable flow.
                    boolean playLockOn = chargeAdapter.pref.getPlayLockOn();
                    NXPPointChargeFragment pointChargeFragment = (NXPPointChargeFragment) itemClickListener.this$0;
                    try {
                        if (!playLockOn) {
                            // From Android 10 (Q) the enable flow first needs the draw over other
                            // apps permission, read with Settings.canDrawOverlays.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                boolean canDrawOverlays = Settings.canDrawOverlays(pointChargeFragment.mActivity);
                                if (!canDrawOverlays) {
                                    try {
                                        NXPDrawOverlaySettingAlertDialog overlayDialog = new NXPDrawOverlaySettingAlertDialog(pointChargeFragment.mActivity);
                                        // The overlay dialog cannot be dismissed by back or
                                        // outside taps, so the user must choose one of its two
                                        // buttons.
                                        overlayDialog.setCancelable(false);
                                        overlayDialog.messageTextView.setText(R.string.draw_overlay_setting_msg1);
                                        String settingText = pointChargeFragment.getString(R.string.permission_setting);
                                        // Both button listeners share one type and are told apart
                                        // by the last argument, 0 for the settings button and 1
                                        // for not use.
                                        NXPPointChargeFragment$1$1 positiveClickListener = new NXPPointChargeFragment$1$1(itemClickListener, overlayDialog, 0);
                                        overlayDialog.positiveButton.setText(settingText);
                                        overlayDialog.positiveListener = positiveClickListener;
                                        String notUseText = pointChargeFragment.getString(R.string.draw_overlay_not_use);
                                        NXPPointChargeFragment$1$1 negativeClickListener = new NXPPointChargeFragment$1$1(itemClickListener, overlayDialog, 1);
                                        overlayDialog.negativeButton.setText(notUseText);
                                        overlayDialog.negativeListener = negativeClickListener;
                                        overlayDialog.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // The loading dialog is stored on the fragment before the play
                                    // lock check starts, and the check gets the application
                                    // context.
                                    pointChargeFragment.playLockInitProgressDlg = LoadingDialog.getDialog(pointChargeFragment.mActivity, 1);
                                    pointChargeFragment.playLockInitProgressDlg.show();
                                    NXPRockUtil.checkBeforeStartPlayLock2(pointChargeFragment.mActivity.getApplicationContext());
                                }
                            } else {
                                // Below Android 10 no overlay check is made, and the same loading
                                // dialog and play lock check run directly.
                                pointChargeFragment.playLockInitProgressDlg = LoadingDialog.getDialog(pointChargeFragment.mActivity, 1);
                                pointChargeFragment.playLockInitProgressDlg.show();
                                NXPRockUtil.checkBeforeStartPlayLock2(pointChargeFragment.mActivity.getApplicationContext());
                            }
                        } else {
                            NXPAlertDialog playLockOffDialog = new NXPAlertDialog(pointChargeFragment.mActivity);
                            playLockOffDialog.setTitle(R.string.playlock_off_title);
                            playLockOffDialog.setMessage(pointChargeFragment.getResources().getString(R.string.playlock_off_desc));
                            playLockOffDialog.setPositiveButton(pointChargeFragment.getResources().getString(R.string.msg_ok), new NXPUtil$2(itemClickListener, playLockOffDialog, 13));
                            playLockOffDialog.setNegativeButton(pointChargeFragment.getResources().getString(R.string.msg_no), new NXPLogoutActivity$7(playLockOffDialog, 7));
                            playLockOffDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The log is sent on every path once the listener exists, including after a
                    // caught exception.
                    new PlayLog(pointChargeFragment.mActivity).SendA2SClickLog("PointCharge", "PointCharge_PlayrockOn", null);
                    return;
                }
                return;
            case 27:
                NXPPointShopProductListAdapter productListAdapter = (NXPPointShopProductListAdapter) receiver;
                Intent productIntent = new Intent(productListAdapter.mContext, NXPPointShopProductInfoActivity.class);
                // The tags are keyed by string resource IDs; tags 0 and 2 must hold decimal
                // integers or parseInt throws, and tag 3 is passed as the name.
                productIntent.putExtra("maincategory", Integer.parseInt(view.getTag(R.string.shoplist_setTag0).toString()));
                productIntent.putExtra("productno", Integer.parseInt(view.getTag(R.string.shoplist_setTag2).toString()));
                // FLAG_ACTIVITY_CLEAR_TOP is set with setFlags, which
                // replaces any flags set before.
                productIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                productIntent.putExtra("productName", view.getTag(R.string.shoplist_setTag3).toString());
                productListAdapter.mContext.startActivity(productIntent);
                return;
            case 28:
                ((NXPPointChargeFragment) receiver).getPointStationADList(1);
                return;
            default:
                ((NXPPrimeApplyActivity) receiver).finish();
                return;
        }
    }
}
