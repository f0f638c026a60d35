/*
 * Handles clicks for several unrelated owners, with classId choosing how owner is cast and what
 * the click does. Ids 0 and 1 move a tab strip's pager to the clicked position, and id 0 also logs
 * the tab click. Id 2 reaches a notification center activity through an adapter's item click
 * listener, logs the click and opens NXPExternalLinkActivity for the clicked notification. Any
 * other id logs a PrimeShop click event chosen by position.
 */
package com.callalin.nxplay.custom;

import android.content.Intent;
import android.view.View;

import com.fsn.cauly.Y.n;
import com.callalin.nxplay.NXPExternalLinkActivity;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.allgame.NXPAllGameAdapter;
import com.callalin.nxplay.entity.NXPNotificationCenterInfo;
import com.callalin.nxplay.notificationcenter.NXPNotificationCenterActivity;
import com.callalin.nxplay.prime.NXPPrimeShopProductListActivity;

import org.chromium.net.UploadDataProviders$2;
import org.json.JSONObject;

public class TabClickListener implements View.OnClickListener {
    private final int position;
    private final Object owner;
    // Selects which owner type and click action this listener serves.
    private final int classId;
    public TabClickListener(Object owner, int position, int classId) {
        this.classId = classId;
        this.owner = owner;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        // A classId that does not match the owner's runtime type throws ClassCastException at the
        // cast, and nothing here catches it.
        switch(classId){
            case 0:
            {
                ((PagerSlidingTabStrip) owner).pager.setCurrentItem(position);
                ((PagerSlidingTabStrip) owner).logTabClick(position);
                break;
            }
            case 1:
            {
                ((PagerSlidingTabStripBadge)owner).pager.setCurrentItem(position);
                break;
            }
            case 2:
            {
                // The activity is not the owner itself but the val$fd field of the adapter's
                // mOnViewItemClickListener, which must be an UploadDataProviders$2.
                NXPNotificationCenterActivity activity = (NXPNotificationCenterActivity)((UploadDataProviders$2)((NXPAllGameAdapter)owner).mOnViewItemClickListener).val$fd;
                int position = this.position;
                // A negative position skips both logging and navigation; a position at or past the
                // size of mAllGameList throws from get.
                if(position >= 0){
                    PlayLog playLog = new PlayLog(activity);
                    playLog.SendA2SClickLog("NotiCenter", "NotiCenter_PushList", null);

                    NXPNotificationCenterInfo info = (NXPNotificationCenterInfo) activity.mNotificationCenterAdapter.mAllGameList.get(position);

                    // For push types 201, 202, 102 and 103 the intent carries only the landing URL
                    // taken from the JSON extras; every other type gets the raw extraDataJson
                    // string instead.
                    if (info.pushType == 201 || info.pushType == 202 || info.pushType == 102 || info.pushType == 103){
                        // Stays empty unless the extras parse and contain landingURL, so the
                        // intent always carries a non-null landingURLForPush.
                        String landingURLForPush = "";
                        if(n.isNotNull(info.extraDataJson)){
                            try {
                                JSONObject extra = new JSONObject(info.extraDataJson);
                                if ( extra.has("landingURL") )
                                    landingURLForPush = extra.getString("landingURL");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        Intent intent = new Intent();
                        intent.setClass(activity, NXPExternalLinkActivity.class);
                        intent.putExtra("appLandingType", 1);
                        // If NXPExternalLinkActivity is already in the task, CLEAR_TOP finishes
                        // the activities above it instead of stacking another copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("pushType", info.pushType);
                        intent.putExtra("landingURLForPush", landingURLForPush);

                        activity.startActivity(intent);
                    }else{
                        Intent intent = new Intent();
                        intent.setClass(activity, NXPExternalLinkActivity.class);
                        intent.putExtra("appLandingType", 1);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("pushType", info.pushType);
                        intent.putExtra("extraData", info.extraDataJson);

                        activity.startActivity(intent);
                    }
                }
                break;
            }
            default:
            {
                NXPPrimeShopProductListActivity activity = (NXPPrimeShopProductListActivity)owner;
                String a2sEvent = null;
                // Positions 0, 1 and 2 map to the All, PC and Mobile events. Position 3, for
                // example, leaves a2sEvent null, and the click is still logged with that null
                // event.
                switch(position){
                    case 0:
                        a2sEvent = "PrimeShop_All";
                        break;
                    case 1:
                        a2sEvent = "PrimeShop_PC";
                        break;
                    case 2:
                        a2sEvent = "PrimeShop_Mobile";
                        break;
                }
                PlayLog playLog = new PlayLog(activity);
                playLog.SendA2SClickLog("PrimeShop", a2sEvent, null);
                break;
            }
        }
    }
}
