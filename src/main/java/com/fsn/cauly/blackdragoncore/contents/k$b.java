package com.fsn.cauly.blackdragoncore.contents;

import com.callalin.nxplay.entity.NXPCashChargeMethodImageEntity;
import com.callalin.nxplay.nexoncash.NXPNexonCashPostHelpActivity;
import com.callalin.nxplay.nexoncash.NXPNexonCashPostHelpActivity$3;
import com.callalin.nxplay.network.NXPath;
import com.callalin.nxplay.network.NXRetrofitAPI;

import java.util.HashMap;

/**
 * Merged short-name runnable (release build): the owner in a, one int value in b and the case in
 * $r8$classId. Case 3: the cash shop help screen asks for the help image of the shop code in b;
 * its answer (NXPNexonCashPostHelpActivity$3) shows it, keyed by the shop code.
 */
public final class k$b implements Runnable {

    public final int $r8$classId;
    public final Object a;
    public final int b;

    public k$b(Object owner, int value, int classId) {
        this.$r8$classId = classId;
        this.a = owner;
        this.b = value;
    }

    @Override
    public final void run() {
        switch (this.$r8$classId) {
            case 3: {
                NXPNexonCashPostHelpActivity activity = (NXPNexonCashPostHelpActivity) this.a;
                String shopCode = String.valueOf(this.b);
                activity.showLoadingDialog();
                HashMap<String, Object> params = new HashMap<>();
                params.put("shopCode", this.b);
                new NXRetrofitAPI<>(activity, NXPCashChargeMethodImageEntity.class, NXRetrofitAPI.CRYPTTYPE.UDID)
                        .request(NXPath.MSERVER_GET_CASHCHARGE_METHOD_IMAGE_PATH, params, new NXPNexonCashPostHelpActivity$3(activity, shopCode));
                return;
            }
            default:
                return;
        }
    }
}
