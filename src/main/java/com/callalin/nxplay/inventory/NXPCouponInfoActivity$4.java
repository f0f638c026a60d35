/*
 * Handles button presses on the dialogs built by NXPCouponInfoActivity.showAlertDialog. One
 * listener class serves every dialog button, and each instance is created with the code for its
 * button in classId. Each branch works on the activity's current mAlertDlg and mResult, so it
 * expects a loaded result, and each branch ends by dismissing that dialog. The actions are copying
 * the pin, opening the account screen, launching or installing a linked app, and sending the use
 * request.
 */
package com.callalin.nxplay.inventory;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.fsn.cauly.Y.a0;
import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPReturnValueResult;
import com.callalin.nxplay.join.NXAccountActivity;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPRockUtil;

import java.util.HashMap;

public final class NXPCouponInfoActivity$4 implements DialogInterface.OnClickListener {
    // selects which dialog button this listener handles
    public final int classId;
    public final NXPCouponInfoActivity mActivity;

    /**
     * Codes set in showAlertDialog: 0 copy pin, 4 cancel copy, 5 and 6 receive OK and No, 7 and 8
     * use OK and No, 1 and 2 use-failed OK and No, 3 plain-message OK.
     */
    public NXPCouponInfoActivity$4(NXPCouponInfoActivity activity, int i) {
        this.classId = i;
        this.mActivity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.classId) {
            case 0: {
                NXPCouponInfoActivity activity = this.mActivity;
                try {
                    // A failure while copying is only logged, and the dialog is still dismissed
                    // below.
                    a0.clipboardManagerSetText(activity, activity.mResult.getPin());
                    Toast.makeText(activity, activity.getString(R.string.playlock_inven_copy_pin_succ), Toast.LENGTH_LONG).show();
                } catch ( Exception e ) {
                    e.printStackTrace();
                }
                activity.mAlertDlg.dismiss();
                break;
            }

            case 1: {
                NXPCouponInfoActivity activity = this.mActivity;
                // OK on the use-failed dialog opens the account screen.
                activity.startActivity(new Intent(activity, NXAccountActivity.class));
                activity.mAlertDlg.dismiss();
                break;
            }

            case 5:
                // On API 30 and above the app is opened through the launch URI alone. An
                // ActivityNotFoundException from that start falls back to viewing the install URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Intent intent = new Intent();
                    try {
                        intent.setData(Uri.parse(this.mActivity.mResult.getLaunchURI()));
                        this.mActivity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        try {
                            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(this.mActivity.mResult.getInstallURI()));
                            this.mActivity.startActivity(intent2);
                        } catch ( Exception e2 ) {
                            e2.printStackTrace();
                        }

                    } catch ( Exception e ) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Below API 30 the package named by getAppID is checked first: an
                        // installed app starts from its launch intent, otherwise the install URI
                        // is opened.
                        if (NXPRockUtil.isExistApp(this.mActivity.getApplicationContext(), this.mActivity.mResult.getAppID())) {
                            // getLaunchIntentForPackage() Package 편히 실행하기 위해 사용하는 메서드
                            this.mActivity.startActivity(this.mActivity.getPackageManager().getLaunchIntentForPackage(this.mActivity.mResult.getAppID()));
                        } else {
                            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(this.mActivity.mResult.getInstallURI()));
                            this.mActivity.startActivity(intent2);
                        }
                    } catch ( Exception e ) {
                        e.printStackTrace();
                    }

                }

                // The dialog is dismissed whatever the launch outcome, since every exception above
                // is caught.
                this.mActivity.mAlertDlg.dismiss();
                break;

            // Cancel on the copy dialog, No on the use-failed dialog and OK on the plain message
            // only close the dialog.
            case 2:
            case 3:
            case 4:
                this.mActivity.mAlertDlg.dismiss();
                break;

            case 6: {
                NXPCouponInfoActivity activity = this.mActivity;
                // 취소 처리
                activity.mAlertDlg.dismiss();
                break;
            }

            case 7: {
                NXPCouponInfoActivity activity = this.mActivity;
                // 지금 사용하기 처리
                long inventoryNo = activity.mResult.getInventoryNo(); // 인벤토리 번호

                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("inventoryNo", inventoryNo); // 인벤토리 번호
                params.put("nexonAccount", activity.mNexonComID);
                activity.showLoadingDialog();
                new NXRetrofitAPI<>(mActivity, NXPReturnValueResult.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/svc/useInventoryItemShop.nx", params, new NXPCouponInfoActivity$3(mActivity, inventoryNo));

                activity.mAlertDlg.dismiss();
                break;
            }

            // Code 8, the No button of the use dialog, lands here and re-enables the use button,
            // which showAlertDialog does not do for that dialog.
            default: {
                NXPCouponInfoActivity activity = this.mActivity;
                activity.mBtnProductUse.setEnabled(true);
                activity.mAlertDlg.dismiss();
                break;
            }
        }
    }

}
