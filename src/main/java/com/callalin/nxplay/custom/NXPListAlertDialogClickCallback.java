package com.callalin.nxplay.custom;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.entity.NXPADInfo;
import com.callalin.nxplay.pointcharge.NXPChargeCPQActivity;
import com.callalin.nxplay.pointcharge.NXPChargeCPXDetailActivity;
import com.callalin.nxplay.pointzone.NXPPointChargeFragment;
import com.callalin.nxplay.reserveproduct.NXPReserveProductInfoActivity;
import com.callalin.nxplay.supersonic.NXPSupersonicActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Row clicks of lists that the list dialogs' owners show, picked by $r8$classId. 5: the point
 * zone's charge list (NXPPointChargeFragment), which opens a row the way the point charge screen
 * does: the bonus row opens the offer wall, a reservation its product, a chargeable CPQ row its
 * quiz and other chargeable rows their detail; each pick is logged first.
 */
public final class NXPListAlertDialogClickCallback implements AdapterView.OnItemClickListener {

    public final int $r8$classId;
    public final Object this$0;

    public NXPListAlertDialogClickCallback(Object owner, int classId) {
        this.$r8$classId = classId;
        this.this$0 = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (this.$r8$classId) {
            case 5:
            default:
                onChargeItemClick((NXPPointChargeFragment) this.this$0, parent, position);
                return;
        }
    }

    private static void onChargeItemClick(NXPPointChargeFragment fragment, AdapterView<?> parent, int position) {
        // List positions count the header rows; a tap on a header becomes negative.
        if (parent instanceof ListView && ((ListView) parent).getHeaderViewsCount() > 0) {
            position = position - ((ListView) parent).getHeaderViewsCount();
        }
        ArrayList list = fragment.arrChargeCPX;
        if (list == null || position < 0 || position >= list.size() || list.get(position) == null) {
            return;
        }
        NXPADInfo info = (NXPADInfo) list.get(position);
        fragment.curADInfo = info;
        Fragment host = fragment;
        if (!TextUtils.isEmpty(info.appID) && info.appID.equalsIgnoreCase("_bonus_supersonic_ad_")) {
            new PlayLog(fragment.mActivity).SendA2SClickLog("PointCharge", "PointCharge_Bonus", null);
            Intent intent = new Intent(fragment.mActivity, NXPSupersonicActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            host.startActivity(intent);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Only one key is logged: reservation, then CPQ, then point station, then in-house.
        if (info.reservationData != null) {
            params.put("CPAR_contract", info.reservationData.executionNo + "");
        } else if (info.cpqADInfo != null) {
            params.put("CPQ_contract", info.cpqADInfo.contractNo + "");
        } else if (info.pointStationADInfo != null) {
            params.put("CPX_offerwall_adkey", info.pointStationADInfo.adKey + "");
        } else {
            params.put("CPX_Inhouse_execution", info.execNo + "");
        }
        new PlayLog(fragment.mActivity).SendA2SClickLog("PointCharge", "PointCharge_Select", params);

        Intent intent = new Intent();
        if (info.reservationData != null) {
            intent.setClass(fragment.mActivity, NXPReserveProductInfoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("execNo", info.reservationData.executionNo);
            intent.putExtra("reserveTitle", info.reservationData.title);
        } else if (!info.isCharge) {
            return;
        } else if (info.cpqADInfo != null) {
            intent.setClass(fragment.mActivity, NXPChargeCPQActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("contractNo", info.cpqADInfo.contractNo);
            intent.putExtra("adCategory", info.cpqADInfo.adCategory);
            intent.putExtra("title", info.cpqADInfo.title);
        } else {
            intent.setClass(fragment.mActivity, NXPChargeCPXDetailActivity.class);
            // companyCode 2 marks a point station ad (its numeric adKey is the contract), 1 the others.
            if (info.pointStationADInfo != null) {
                intent.putExtra("companyCode", 2);
                intent.putExtra("contractNo", Long.parseLong(info.pointStationADInfo.adKey));
            } else {
                intent.putExtra("companyCode", 1);
                intent.putExtra("contractNo", info.contractNo);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        host.startActivity(intent);
    }
}
