/*
 * A single dialog click listener shared by many screens. The constructor stores an owner object,
 * the dialog or value to act on, and an integer id; onClick switches on that id to run the action
 * for one particular screen. In each case the owner is cast to a different type: either a screen
 * itself or a callback object from which the screen is read. The caller must therefore pair each
 * id with matching owner and alert types, or the click fails with a ClassCastException. Most cases
 * dismiss the dialog and then finish the screen, open another screen or a system settings page, or
 * send a server request whose response goes to a separate callback.
 */
package com.callalin.nxplay;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.fsn.cauly.Y.u1;
import com.fsn.cauly.Y.w1$b;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.ar.NXArMapActivity;
import com.callalin.nxplay.ar.NXArMapActivity$16;
import com.callalin.nxplay.ar.NXArMapActivity$19;
import com.callalin.nxplay.browser.NXBrowserManager;
import com.callalin.nxplay.browser.NXWebViewClient;
import com.callalin.nxplay.chat.ChatAdapter;
import com.callalin.nxplay.chat.ChatAdapter$1;
import com.callalin.nxplay.chat.NXPImageViewerActivity;
import com.callalin.nxplay.chat.NXPNoteActivity;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPAlreadyObjectDialog;
import com.callalin.nxplay.custom.NXPArMapCautionDialog;
import com.callalin.nxplay.custom.NXPPushSettingAlertDialog;
import com.callalin.nxplay.custom.NXPScrollAlertDialog;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.entity.NXPArQuestInfoResult;
import com.callalin.nxplay.entity.NXPReturnValueResult;
import com.callalin.nxplay.feed.NXPFeedDetailActivity;
import com.callalin.nxplay.feed.NXPFeedDetailActivity$9;
import com.callalin.nxplay.feed.NXPFeedImageViewerActivity;
import com.callalin.nxplay.feed.model.NXPFeedCommentEntity;
import com.callalin.nxplay.inventory.NXPCouponInfoActivity;
import com.callalin.nxplay.inventory.NXPCouponInfoActivity$2;
import com.callalin.nxplay.inventory.NXPProductShareActivity;
import com.callalin.nxplay.join.NXAccountActivity;
import com.callalin.nxplay.join.NXAccountActivity$4;
import com.callalin.nxplay.join.NXPAuthConfirmActivity$16;
import com.callalin.nxplay.join.NXPAuthConfirmActivity$16$2;
import com.callalin.nxplay.join.NXPTermsActivity;
import com.callalin.nxplay.main.NXPMainActivity;
import com.callalin.nxplay.main.NXPQRCodeScannerActivity;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.nexoncash.NXPMPayBrowserActivity;
import com.callalin.nxplay.nexoncash.NXPMpayBridgeBrowserActivity;
import com.callalin.nxplay.nexoncash.NXPNaverPayBrowserActivity;
import com.callalin.nxplay.nexoncash.NXPNaverPayPopupBrowserActivity;
import com.callalin.nxplay.pointcharge.NXPChargeCPQActivity;
import com.callalin.nxplay.util.NXPUtil;

import java.util.HashMap;

import kr.co.dorlaro.coviad.VastParser;
import kr.co.callalin.npaccount.auth.account.NPInAppAccountInfo;

public class NXPActivity$4 implements DialogInterface.OnClickListener {

    /**
     * The dialog to dismiss in almost every case; in case 20 it is instead the URL string to open.
     */
    public final Object val$alert;
    /**
     * Selects the branch in onClick: values 0 to 28 have their own case, and any other value,
     * including negative ones, takes the default branch.
     */
    public final int $r8$classId;
    /**
     * The screen or callback the action works on; its concrete type depends on the id.
     */
    public final Object this$0;

    /**
     * Arguments are stored as given, with no checks.
     */
    public NXPActivity$4(Object owner, Object alert, int classId) {
        this.$r8$classId = classId;
        this.this$0 = owner;
        this.val$alert = alert;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int classId = this.$r8$classId;
        Object owner = this.this$0;
        Object alert = this.val$alert;
        // The id selects which dialog and screen this listener was created for.
        switch (classId) {
            // Closes the owning screen, then the dialog.
            case 0:
                ((NXPActivity) owner).finish();
                ((NXPAlertDialog) alert).dismiss();
                return;
            // Dismisses the dialog, then runs the back handling of the in-app browser screen held
            // by the owner.
            case 1:
                ((NXPAlertDialog) alert).dismiss();
                ((NXPInAppBrowserActivity) ((w1$b) owner).a).handleBackPress();
                return;
            case 2:
                ((NXPAlertDialog) alert).dismiss();
                ((NXPInAppBrowserPopUpActivity$3) owner).activity.handleBackPress();
                return;
            // Logs the close click of the reshoot prompt before dismissing the dialog.
            case 3:
                new PlayLog((NXArMapActivity) owner).SendA2SClickLog("ARPlayMapReshoot", "ARPlayMapReshoot_Close", null);
                ((NXPAlreadyObjectDialog) alert).dismiss();
                return;
            // Opens the charge screen with the map screen's contract number, then closes the map
            // screen.
            case 4: {
                ((NXPAlertDialog) alert).dismiss();
                Intent intent = new Intent();
                NXArMapActivity$19 questCallback = (NXArMapActivity$19) owner;
                intent.setClass(questCallback.activity, NXPChargeCPQActivity.class);
                intent.putExtra("contractNo", questCallback.activity.mContractNo);
                // If the charge screen is already in the task, the screens above it are cleared instead
                // of stacking a copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                questCallback.activity.startActivity(intent);
                questCallback.activity.finish();
                return;
            }
            // Reloads quest info. A loading dialog is shown and the contract number is posted to
            // the quest info endpoint. The response goes to a new NXArMapActivity$19 bound to this
            // map screen, which is the same type that case 4 receives as its owner.
            case 5: {
                ((NXPArMapCautionDialog) alert).dismiss();
                NXArMapActivity arMapActivity = (NXArMapActivity) owner;
                int detectionDistance = NXArMapActivity.mDectectionDistance;
                arMapActivity.showLoadingDialog();
                HashMap hashMap = new HashMap();
                hashMap.put("contractNo", arMapActivity.mContractNo);
                new NXRetrofitAPI(arMapActivity, NXPArQuestInfoResult.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/playlock/arQuestInfo.nx", hashMap, new NXArMapActivity$19(arMapActivity));
                return;
            }
            // Finishes the activity held by the web view client.
            case 6:
                ((NXPAlertDialog) alert).dismiss();
                ((Activity) ((NXWebViewClient) owner).mActivity).finish();
                return;
            // Sends the user to the app's market page, using the adapter's context.
            case 7:
                ((NXPAlertDialog) alert).dismiss();
                NXPUtil.moveToMarket(((ChatAdapter) owner).mContext);
                return;
            // Opens the system app details page for this app; the data URI is "package:" followed
            // by the package name.
            case 8: {
                ((NXPAlertDialog) alert).dismiss();
                NXPImageViewerActivity imageViewerActivity = (NXPImageViewerActivity) owner;
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + imageViewerActivity.getPackageName()));
                imageViewerActivity.startActivity(intent);
                return;
            }
            // Deletes the note room row and then its note data, both matched by noteRoomID, before
            // the screen closes. Each delete gets its own one-element array as the selection
            // argument for the "?" placeholder.
            case 9: {
                String[] noteDataArgs = new String[1];
                String[] noteRoomArgs = new String[1];
                NXPNoteActivity noteActivity = (NXPNoteActivity) owner;
                ContentResolver contentResolver = noteActivity.getContentResolver();
                Uri uri = NXPSettings.NoteRoom.CONTENT_URI;
                noteRoomArgs[0] = noteActivity.noteRoomID;
                contentResolver.delete(uri, "noteRoomID = ?", noteRoomArgs);
                noteDataArgs[0] = noteActivity.noteRoomID;
                noteActivity.getContentResolver().delete(NXPSettings.NoteData.CONTENT_URI, "noteRoomID = ?", noteDataArgs);
                noteActivity.NXPFinish();
                ((NXPAlertDialog) alert).dismiss();
                return;
            }
            // Deletes a feed comment. The owner carries the detail screen and the comment entity;
            // the comment's object id is posted, and NXPFeedDetailActivity$9 receives the response
            // together with the comment.
            case 10: {
                VastParser vastParser = (VastParser) owner;
                NXPFeedDetailActivity feedDetailActivity = (NXPFeedDetailActivity) ((NXArMapActivity$16) vastParser.vastAd).this$0;
                NXPFeedCommentEntity commentEntity = (NXPFeedCommentEntity) vastParser.xmlText;
                int classInit = NXPFeedDetailActivity.$r8$clinit;
                HashMap hashMap = new HashMap();
                hashMap.put("commentObjectID", commentEntity.getObjectID());
                feedDetailActivity.showLoadingDialog();
                new NXRetrofitAPI(feedDetailActivity, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/svc/deleteFeedComment.nx", hashMap, new NXPFeedDetailActivity$9(feedDetailActivity, commentEntity));
                ((NXPAlertDialog) alert).dismiss();
                return;
            }
            // Opens the app details settings page, as in case 8, from the feed image viewer.
            case 11: {
                ((NXPAlertDialog) alert).dismiss();
                NXPFeedImageViewerActivity feedImageViewerActivity = (NXPFeedImageViewerActivity) owner;
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + feedImageViewerActivity.getPackageName()));
                feedImageViewerActivity.startActivity(intent);
                return;
            }
            // Removes a coupon from the inventory. A click log is sent and the inventory number is
            // posted. The view type, barcode and number are read before the request and handed to
            // NXPCouponInfoActivity$2, so the response handler works with the values from click
            // time.
            case 12: {
                NXPCouponInfoActivity couponInfoActivity = (NXPCouponInfoActivity) ((u1) owner).a;
                couponInfoActivity.sendClickLog("CouponInfo_Delete");
                long inventoryNo = couponInfoActivity.mInventoryNo;
                int productViewType = couponInfoActivity.mProductViewType;
                String productBarcodeNumber = couponInfoActivity.mProductBarcodeNumber;
                HashMap hashMap = new HashMap();
                hashMap.put("inventoryNo", Long.valueOf(inventoryNo));
                couponInfoActivity.showLoadingDialog();
                new NXRetrofitAPI(couponInfoActivity, NXPReturnValueResult.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/svc/removeInventoryItemShop.nx", hashMap, new NXPCouponInfoActivity$2(couponInfoActivity, productViewType, productBarcodeNumber, inventoryNo));
                ((NXPAlertDialog) alert).dismiss();
                return;
            }
            // Opens the app details settings page, as in case 8, from the product share screen.
            case 13: {
                ((NXPAlertDialog) alert).dismiss();
                NXPProductShareActivity productShareActivity = (NXPProductShareActivity) owner;
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + productShareActivity.getPackageName()));
                productShareActivity.startActivity(intent);
                return;
            }
            // Shows a loading dialog, then starts the account screen's log out.
            case 14: {
                ((NXPAlertDialog) alert).dismiss();
                NXAccountActivity accountActivity = ((NXAccountActivity$4) owner).activity;
                accountActivity.showLoadingDialog();
                int classInit = NXAccountActivity.$r8$clinit;
                accountActivity.NXPLogOut(0L, null, true, false);
                return;
            }
            // Removes one saved account: it is dropped from the account store by its guid, and its
            // row view is removed from the account layout.
            case 15: {
                ChatAdapter$1 accountItemListener = (ChatAdapter$1) owner;
                NXAccountActivity accountActivity = (NXAccountActivity) accountItemListener.this$0;
                new PlayLog(accountActivity).SendA2SClickLog("Switching", "Switching_Delete", null);
                ((NXPAlertDialog) alert).dismiss();
                accountActivity.mToyAccount.removeInAppAccountInfo(((NPInAppAccountInfo) accountItemListener.val$item).getGuid());
                accountActivity.mAccountLayout.removeView((View) accountItemListener.val$obj);
                // When the list becomes empty (for example, deleting the only saved account leaves
                // a size of 0), the back button is turned off and the login view is shown instead.
                if (accountActivity.mToyAccount.getInAppAccountInfoList().size() == 0) {
                    accountActivity.mHasBackButton = false;
                    accountActivity.viewNexonComLogin();
                    return;
                }
                return;
            }
            // Cases 16 and 17 do the same thing. The owner in 17 is nested one level deeper, so
            // the activity is reached through outer.activity.
            case 16: {
                ((NXPAlertDialog) alert).dismiss();
                // The terms screen is opened with clearPhoneNumber set to true, and the confirm
                // screen then finishes.
                Intent intent = new Intent();
                NXPAuthConfirmActivity$16 authCallback = (NXPAuthConfirmActivity$16) owner;
                intent.setClass(authCallback.activity, NXPTermsActivity.class);
                intent.putExtra("clearPhoneNumber", true);
                authCallback.activity.startActivity(intent);
                authCallback.activity.finish();
                return;
            }
            case 17: {
                ((NXPAlertDialog) alert).dismiss();
                NXPAuthConfirmActivity$16$2 authCallback = (NXPAuthConfirmActivity$16$2) owner;
                Intent intent = new Intent();
                intent.setClass(authCallback.outer.activity, NXPTermsActivity.class);
                intent.putExtra("clearPhoneNumber", true);
                authCallback.outer.activity.startActivity(intent);
                authCallback.outer.activity.finish();
                return;
            }
            // Opens this app's notification settings page, passing the package name in the
            // APP_PACKAGE extra that this settings action reads.
            case 18: {
                ((NXPPushSettingAlertDialog) alert).dismiss();
                NXPMainActivity mainActivity = (NXPMainActivity) owner;
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("android.provider.extra.APP_PACKAGE", mainActivity.getPackageName());
                mainActivity.startActivity(intent);
                return;
            }
            // Asks for the notification permission; the result comes back to the main screen's
            // permission callback with request code 2.
            case 19:
                ((NXPArMapCautionDialog) alert).dismiss();
                ActivityCompat.requestPermissions((NXPMainActivity) owner, new String[]{"android.permission.POST_NOTIFICATIONS"}, 2);
                return;
            // Here the alert field holds a URL string, not a dialog, so nothing is dismissed: the
            // URL is opened through the browser manager and the scanner screen finishes.
            case 20: {
                NXArMapActivity$16 scanCallback = (NXArMapActivity$16) owner;
                new NXBrowserManager().goURL((NXPQRCodeScannerActivity) scanCallback.this$0, (String) alert);
                ((NXPQRCodeScannerActivity) scanCallback.this$0).finish();
                return;
            }
            // Restarts scanning after the dialog closes. decodeSingle reads one more code and
            // delivers it to the screen's callback.
            case 21: {
                ((NXPScrollAlertDialog) alert).dismiss();
                NXPQRCodeScannerActivity scannerActivity = (NXPQRCodeScannerActivity) ((NXArMapActivity$16) owner).this$0;
                scannerActivity.barcodeView.decodeSingle(scannerActivity.callback);
                return;
            }
            // Restarts scanning in the same way as case 21, but for a plain alert dialog.
            case 22: {
                ((NXPAlertDialog) alert).dismiss();
                NXPQRCodeScannerActivity scannerActivity = (NXPQRCodeScannerActivity) ((NXArMapActivity$16) owner).this$0;
                scannerActivity.barcodeView.decodeSingle(scannerActivity.callback);
                return;
            }
            // Dismisses the dialog and closes the payment browser screen.
            case 23:
                ((NXPAlertDialog) alert).dismiss();
                ((NXPMPayBrowserActivity) owner).finish();
                return;
            case 24:
                ((NXPAlertDialog) alert).dismiss();
                ((NXPMPayBrowserActivity) ((w1$b) owner).a).getClass();
                return;
            // Dismisses the dialog and closes the payment bridge browser screen.
            case 25:
                ((NXPAlertDialog) alert).dismiss();
                ((NXPMpayBridgeBrowserActivity) owner).finish();
                return;
            case 26:
                ((NXPAlertDialog) alert).dismiss();
                ((NXPMpayBridgeBrowserActivity) ((w1$b) owner).a).getClass();
                return;
            // Dismisses the dialog and closes the pay browser screen.
            case 27:
                ((NXPAlertDialog) alert).dismiss();
                ((NXPNaverPayBrowserActivity) owner).finish();
                return;
            // Dismisses the dialog, then runs the back handling of the pay browser screen held by
            // the owner.
            case 28:
                ((NXPAlertDialog) alert).dismiss();
                ((NXPNaverPayBrowserActivity) ((w1$b) owner).a).handleBackPress();
                return;
            // Every id not listed above ends here, so the owner must then be the pay popup browser
            // screen named in the cast.
            default:
                ((NXPAlertDialog) alert).dismiss();
                ((NXPNaverPayPopupBrowserActivity) owner).finish();
                return;
        }
    }
}
