package com.fsn.cauly.Y;

import android.content.DialogInterface;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.callalin.nxplay.browser.InsignTokenListener;
import com.callalin.nxplay.browser.NXBrowserManager;
import com.callalin.nxplay.custom.CheckAlertDialog;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.entity.NXPNXLoginSessionEntity;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.safetycenter.LoginSessionListener;
import com.callalin.nxplay.safetycenter.NXPLogoutActivity;
import com.callalin.nxplay.util.NXPUrlResolver;

import java.util.HashMap;

/**
 * Merged short-name class (release build) that holds up to three values (a, b, c) and a case in
 * $r8$classId. As a view binding (a the root view, b and c its children): the bottom sheet
 * dialog's (root, button bar binding, content frame) and, case 15, the official friend group
 * title row's (root, false, title view). Case 17: the PC bang logout's confirm button, which ends
 * the other sessions (protecting the ID when the box is checked) and checks the sessions again.
 * Case 13: a short link of the browser's token flow (a the token listener, b its token answer)
 * opens where it leads, unchanged (only non-short links get the token). Other cases only carry
 * their values for their readers.
 */
public final class m implements ViewBinding, CheckAlertDialog.OnCheckedClickListener, NXPUrlResolver.OnUrlResolvedListener {

    public final int $r8$classId;
    public final Object a;
    public final Object b;
    public final Object c;
    public final boolean d;

    /** A view binding: root view, then its two bound children. */
    public m(Object root, Object first, Object second) {
        this.$r8$classId = 0;
        this.a = root;
        this.b = first;
        this.c = second;
        this.d = false;
    }

    public m(Object owner, Object value, int classId) {
        this.$r8$classId = classId;
        this.a = owner;
        this.b = value;
        this.c = null;
        this.d = false;
    }

    public m(int classId, Object owner, boolean flag, Object value) {
        this.$r8$classId = classId;
        this.a = owner;
        this.b = value;
        this.c = null;
        this.d = flag;
    }

    @Override
    public View getRoot() {
        return (View) this.a;
    }

    @Override // case 17
    public void onClick(DialogInterface dialog, boolean isChecked, int which) {
        final NXPLogoutActivity activity = (NXPLogoutActivity) this.a;
        dialog.dismiss();
        activity.showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("protect", isChecked);
        new NXRetrofitAPI<>(activity, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID).request(
                "/svc/terminateLoginSessionForPCbang.nx", params, new NXRetrofitAPI.NXAPIListener<NXPAPIVoid>() {
                    @Override
                    public void onComplete(NXPAPIVoid result) {
                        new NXRetrofitAPI<>(activity, NXPNXLoginSessionEntity.class, NXRetrofitAPI.CRYPTTYPE.UDID)
                                .request("/svc/checkLoginSessionForPCbang.nx", null, new LoginSessionListener(activity));
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage, NXPAPIVoid result, Exception exception) {
                        activity.dismissLoadingDialog();
                        activity.showErrorAlertMessage(errorCode, errorMessage, null, false);
                    }
                });
    }

    @Override // case 13
    public void onUrlResolved(String resolvedUrl) {
        InsignTokenListener listener = (InsignTokenListener) this.a;
        NXBrowserManager.moveToBrowser(listener.getActivity(), listener.getRequestCode(), listener.isMustInAppBrowser(), resolvedUrl);
    }
}
