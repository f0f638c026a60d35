/*
 * Click handler shared by many screens: the int given to the constructor picks a branch, and that
 * branch casts the owner to the type it expects, so a wrong pairing fails with ClassCastException.
 * Branch 0 serves the logout screen, opening the tutorial or building the logout confirm dialog
 * with a protect-ID checkbox. Other branches open a category picker, product details or an image
 * viewer, close tutorial screens or a fingerprint dialog, or settle the fingerprint result by
 * cancelling the scan and dismissing the dialog.
 */
package com.callalin.nxplay.safetycenter;

import android.content.Intent;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fsn.cauly.Y.m;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.chat.ChatAdapter$3;
import com.callalin.nxplay.custom.CheckAlertDialog;
import com.callalin.nxplay.custom.NXPListAlertDialog;
import com.callalin.nxplay.feed.NXPFeedImageViewerActivity;
import com.callalin.nxplay.pointshop.NXPPointShopCategoryInfo;
import com.callalin.nxplay.prime.NXPPrimeShopProductInfoActivity;
import com.callalin.nxplay.prime.NXPPrimeShopProductListFragment;
import com.callalin.nxplay.prime.NXPPrimeShopProductListHolder;
import com.callalin.nxplay.reserveproduct.NXPReserveProductInfoActivity;

import java.util.ArrayList;
import java.util.List;

import kr.co.dorlaro.coviad.VastParser;

public final class NXPLogoutActivity$4 implements View.OnClickListener {
    /**
     * Branch selector; 0 to 9 have their own cases, and every other value, negative ones included,
     * falls to the default branch.
     */
    public final int classId;
    /**
     * The screen or helper that receives the click; every branch casts it before use.
     */
    public final Object owner;
    /**
     * Holds the same object as owner.
     */
    public final Object this$0;
    public NXPLogoutActivity$4(Object owner, int classId){
        this.classId = classId;
        this.owner = owner;
        this.this$0 = owner;
    }
    // one listener class serves several screens; classId selects the owner's behaviour
    @Override
    public void onClick ( View v ) {
        switch (classId) {
            case 0: {
                final NXPActivity activity = (NXPLogoutActivity) this.owner;
                // Help and logout share this listener, so the view id decides which action runs.
                if (v.getId() == R.id.buttonHelp) {
                    activity.NXPStartActivity(new Intent(activity, NXPLogoutTutorialActivity.class), true);
                } else if (v.getId() == R.id.buttonLogout) {
                    // The confirm dialog is assembled by hand: each view is looked up from the
                    // layout and stored in the dialog's own fields before the texts are set.
                    CheckAlertDialog alertDialog = new CheckAlertDialog(activity);
                    alertDialog.mContext = activity;
                    alertDialog.setContentView(R.layout.common_check_alert_dialog_layout);
                    alertDialog.mAlertTitle = (TextView) alertDialog.findViewById(R.id.alertTitle);
                    TextView textMessage = (TextView) alertDialog.findViewById(R.id.alertMessage);
                    View checkBoxLayout = alertDialog.mAlertCheckBoxLayout = alertDialog.findViewById(R.id.alertCheckBoxLayout);
                    alertDialog.mAlertCheckBox = (CheckBox) alertDialog.findViewById(R.id.alertCheckBox);
                    TextView checkBoxText = (TextView) alertDialog.findViewById(R.id.alertCheckBoxText);
                    TextView checkSubText = (TextView) alertDialog.findViewById(R.id.alertCheckBoxTextSub);
                    TextView buttonNegative = (TextView) alertDialog.findViewById(R.id.buttonNegative);
                    TextView buttonPositive = (TextView) alertDialog.findViewById(R.id.buttonPositive);
                    View lineVertical = alertDialog.mLineVertical = alertDialog.findViewById(R.id.lineVertical);
                    // The dialog itself handles taps on both buttons and on the checkbox label.
                    buttonPositive.setOnClickListener(alertDialog);
                    buttonNegative.setOnClickListener(alertDialog);
                    checkBoxText.setOnClickListener(alertDialog);

                    alertDialog.setTitle(R.string.safetycenter_login_alarm_nexon_logout_confirm_title);

                    textMessage.setVisibility(View.VISIBLE);
                    textMessage.setText(R.string.safetycenter_login_alarm_nexon_logout_confirm_msg);

                    checkBoxLayout.setVisibility(View.VISIBLE);
                    checkBoxText.setText(R.string.safetycenter_login_alarm_nexon_logout_protectid_check);
                    checkSubText.setVisibility(View.VISIBLE);
                    checkSubText.setText(R.string.safetycenter_login_alarm_nexon_logout_protectid_check_sub);

                    // The positive handler is built from the activity and the dialog and kept in
                    // mPositiveListener for the dialog to call.
                    m positiveListener = new m(activity, alertDialog, 17);
                    alertDialog.mHasPositiveButton = true;
                    buttonPositive.setVisibility(View.VISIBLE);
                    buttonPositive.setText(R.string.remote_nexon_logout_btn);
                    alertDialog.mPositiveListener = positiveListener;
                    // mHasPositiveButton was set true just above, so the vertical line between the
                    // buttons is always shown.
                    if (alertDialog.mHasPositiveButton) {
                        lineVertical.setVisibility(View.VISIBLE);
                    }
                    buttonNegative.setVisibility(View.VISIBLE);
                    buttonNegative.setText(R.string.cancel_btn);
                    alertDialog.show();
                }
                return;
            }
            case 1: {
                NXPPrimeShopProductListFragment fragment = (NXPPrimeShopProductListFragment) this.owner;
                List categoryList = fragment.mCategoryList;
                // A null or empty category list makes the click do nothing, not even send the log.
                if (categoryList != null && !categoryList.isEmpty()) {
                    ArrayList categoryNames = new ArrayList<>();
                    // Names are gathered in mCategoryList order, so position i in the picker
                    // matches category i.
                    for (int i = 0; i < fragment.mCategoryList.size(); i++) {
                        categoryNames.add(((NXPPointShopCategoryInfo) fragment.mCategoryList.get(i)).categoryName);
                    }
                    // A failure while building or showing the picker is printed and the click log
                    // below is still sent.
                    try {
                        NXPListAlertDialog listDialog = new NXPListAlertDialog(fragment.requireActivity(), categoryNames);
                        listDialog.setTitle(fragment.getResources().getString(R.string.primeshop_category_title));
                        listDialog.mOnItemClickListener = new VastParser(this, categoryNames, 17);
                        listDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    new PlayLog(fragment.requireActivity()).SendA2SClickLog("PrimeShop", "PrimeShop_Sort", null);
                }
                return;
            }
            case 2: {
                NXPPrimeShopProductListHolder holder = (NXPPrimeShopProductListHolder) this.owner;
                // Only views tagged with a product number open details; an untagged view ignores
                // the click.
                if (v.getTag(R.string.shoplist_setTag2) != null) {
                    Intent intent = new Intent(holder.mContext, NXPPrimeShopProductInfoActivity.class);
                    // The tag must be integer text, otherwise parseInt throws, and the tag3 name
                    // must also be present or toString() fails.
                    intent.putExtra("productno", Integer.parseInt(v.getTag(R.string.shoplist_setTag2).toString()));
                    // CLEAR_TOP reuses an existing details screen in the task instead of stacking
                    // a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("productName", v.getTag(R.string.shoplist_setTag3).toString());
                    holder.mContext.startActivity(intent);
                }
                return;
            }
            case 3: {
                ChatAdapter$3 imageListener = (ChatAdapter$3) this.owner;
                // Every failure here, such as a bad cast or an image index outside imglist, is
                // caught and printed, so the click simply does nothing.
                try {
                    NXPReserveProductInfoActivity productActivity = (NXPReserveProductInfoActivity) imageListener.this$0;
                    Intent intent = new Intent(productActivity, NXPFeedImageViewerActivity.class);
                    intent.putExtra("imageURL",
                            (String) productActivity.imglist.get(((Integer) ((ImageView) imageListener.val$ivChatImage).getTag()).intValue()));
                    intent.putExtra("arrImageUrl", productActivity.imglist);
                    productActivity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            // Cases 4, 5, 6, 8, 9 and the default only close the owner screen or dialog.
            case 4:
                ((NXPBioAuthTutorialActivity) this.owner).finish();
                return;
            case 5:
                ((NXPDisposableLoginTutorialActivity) this.owner).NXPFinish();
                return;
            case 6:
                ((NXPFingerprintAuthenticationDialogFragment) this.owner).dismiss();
                return;
            case 7: {
                NXPFingerprintUiHelper helper = (NXPFingerprintUiHelper) this.owner;
                NXPFingerprintAuthenticationDialogFragment callback = helper.mCallback;
                // An error status reports failure to the activity; any other status approves,
                // through the QR-code path when the screen was opened from a QR code.
                if (helper.mStatus == NXPFingerprintUiHelper$Status.FINGERPRINT_ERROR) {
                    callback.mActivity.onBioAuthFail();
                    NXPFingerprintUiHelper fingerprintUiHelper = callback.mFingerprintUiHelper;
                    CancellationSignal cancellationSignal = fingerprintUiHelper.mCancellationSignal;
                    // mSelfCancelled is set, the signal cancelled and then nulled, so a later
                    // click finds null and skips the cancel.
                    if (cancellationSignal != null) {
                        fingerprintUiHelper.mSelfCancelled = true;
                        cancellationSignal.cancel();
                        fingerprintUiHelper.mCancellationSignal = null;
                    }
                    try {
                        // A failed dismiss is printed rather than thrown out of the click.
                        callback.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    NXPBioAuthMainActivity bioAuthActivity = callback.mActivity;
                    // Both approve calls get the same fixed arguments; only the method chosen
                    // differs.
                    if (bioAuthActivity.isAccessFromQRCode) {
                        bioAuthActivity.qrcodeApprove(0L, "", "", 0L, 100);
                    } else {
                        bioAuthActivity.easyAuthApprove(0L, "", "", 0L, 100);
                    }
                    NXPFingerprintUiHelper fingerprintUiHelper = callback.mFingerprintUiHelper;
                    CancellationSignal cancellationSignal = fingerprintUiHelper.mCancellationSignal;
                    if (cancellationSignal != null) {
                        fingerprintUiHelper.mSelfCancelled = true;
                        cancellationSignal.cancel();
                        fingerprintUiHelper.mCancellationSignal = null;
                    }
                    try {
                        callback.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 8:
                ((NXPLoginAlarmTutorialActivity) this.owner).NXPFinish();
                return;
            case 9:
                ((NXPLogoutTutorialActivity) this.owner).NXPFinish();
                return;
            default:
                ((NXPNexonOTPTutorialActivity) this.owner).NXPFinish();
                return;
        }
    }

}
