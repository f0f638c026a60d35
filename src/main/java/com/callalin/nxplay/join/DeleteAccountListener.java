package com.callalin.nxplay.join;

import android.view.View;

import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.entity.NXPNexonComSecureStatusEntity;
import com.callalin.nxplay.network.NXPath;
import com.callalin.nxplay.network.NXRetrofitAPI;

/**
 * The account screen's "remove membership" button: logs the click and asks the server for the
 * account's security state; DeleteAccountCallback then refuses or runs the removal.
 */
public final class DeleteAccountListener implements View.OnClickListener {
    public final NXAccountActivity activity;

    public DeleteAccountListener(NXAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new PlayLog(activity).SendA2SClickLog("SettingLogin", "Setting_DeleteAccount", activity.getA2SNameValues());
        activity.showLoadingDialog();
        new NXRetrofitAPI<>(activity, NXPNexonComSecureStatusEntity.class, NXRetrofitAPI.CRYPTTYPE.UDID)
                .request(NXPath.MSERVER_GET_NEXON_COM_SECURE_STATUS_PATH, null, new DeleteAccountCallback(this));
    }
}
