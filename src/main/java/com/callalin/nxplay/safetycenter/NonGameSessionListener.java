package com.callalin.nxplay.safetycenter;

import android.text.TextUtils;
import android.view.View;

import com.callalin.nxplay.entity.NXPKeyValueEntity;
import com.callalin.nxplay.network.NXRetrofitAPI;

/**
 * The description of the games whose sessions the logout screen cannot end ("nonsessiongametext"
 * of "/svc/keyvalue.nx"): shown under the session list when the server has one, hidden otherwise.
 */
public final class NonGameSessionListener implements NXRetrofitAPI.NXAPIListener<NXPKeyValueEntity> {
    public final NXPLogoutActivity activity;

    public NonGameSessionListener(NXPLogoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(NXPKeyValueEntity result) {
        if (activity.mTextNonSessionGameDesc == null) {
            return;
        }
        boolean has = result != null && !TextUtils.isEmpty(result.value);
        activity.mTextNonSessionGameDesc.setVisibility(has ? View.VISIBLE : View.GONE);
        if (has) {
            activity.mTextNonSessionGameDesc.setText(result.value.replaceAll("\\\\n", "\n"));
        }
    }

    @Override
    public void onError(int errorCode, String errorText, NXPKeyValueEntity resultInstance, Exception exception) {
        if (activity.mTextNonSessionGameDesc != null) {
            activity.mTextNonSessionGameDesc.setVisibility(View.GONE);
        }
    }
}
