/*
 * Routes an incoming launch that is either a push landing or a URI link. onCreate broadcasts an
 * auth-finish action first. For appLandingType 1 it hands the intent to goPush, which logs the
 * click, optionally reports stats, and either broadcasts the extras or starts NXPIntroActivity
 * with them; onCreate then sends a push-click event log. Any other intent that carries a data URI
 * goes to NXPExternalLinkManager.linkParse, and one without a URI finishes at once.
 */
package com.callalin.nxplay;

import android.content.Intent;
import android.os.Bundle;

import com.fsn.cauly.Y.a2;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPUtil;

import java.util.HashMap;

import kr.co.callalin.npaccount.NPAccount;

import org.json.JSONObject;

public class NXPExternalLinkActivity extends NXPActivity {

    /**
     * Posts the push request key to /svc/stats.nx without encryption; both callbacks are empty, so
     * the outcome is ignored and nothing waits on it.
     */
    private void sendStats(String pushRequestKey) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pushRequestKey", pushRequestKey);
        new NXRetrofitAPI<NXPAPIVoid>(this, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.NONE).request("/svc/stats.nx", params, new RetrofitInterface<NXPAPIVoid>() {
            @Override
            public void success(RESULTCODE resultCode, NXHeader header, NXPAPIVoid result) {

            }

            @Override
            public void fail(RESULTCODE resultCode, NXHeader header, int errorCode, String exceptionMsg) {

            }
        });
    }

    /**
     * Only pushType 201 or 202 gets the click log and stats, but every push landing is then
     * forwarded. If NXPApplication.isRunning is set, the extras go out as a broadcast; otherwise
     * they ride into NXPIntroActivity under the landing bundle key, as a new task with cleared
     * top. The activity finishes either way.
     */
    public void goPush(Intent intent) {

        if(intent != null && (intent.getIntExtra("pushType",0) == 201 || intent.getIntExtra("pushType",0) == 202)) {
            HashMap<String, String> pushdata = new HashMap<>();
            // A missing request key still logs the click, with an empty PushID.
            if(intent.hasExtra("enhancementNotificationPushRequestKey")) pushdata.put("PushID", intent.getStringExtra("enhancementNotificationPushRequestKey"));
            else  pushdata.put("PushID", "");
            new PlayLog(this).SendA2SClickLog("","AppPush",pushdata);

            // hasExtra is checked before getStringExtra so equals is never called on a null
            // string; stats go out only when the flag is exactly "true" and a key exists.
            if( intent.hasExtra("enhancementNotificationIsCallback") && intent.getStringExtra("enhancementNotificationIsCallback").equals("true") && intent.hasExtra("enhancementNotificationPushRequestKey") ) {
                sendStats(intent.getStringExtra("enhancementNotificationPushRequestKey"));
            }
        }


        if ( ((NXPApplication)getApplicationContext()).isRunning ) {
            NXPUtil.sendNXPBroadCastWithData(this, intent.getExtras());
        } else {
            Intent mapper_Intent = new Intent();
            mapper_Intent.putExtra("com.callalin.nxplay.app_landing_bundle_key", intent.getExtras());
            mapper_Intent.setClass(this, NXPIntroActivity.class);
            mapper_Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            NXPStartActivity(mapper_Intent, true);
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Passes the returned data straight through as RESULT_OK, whatever requestCode and
        // resultCode were, then closes.
        setResult(RESULT_OK, data);
        NXPFinish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        if ( intent == null ) {
            finish();
            return;
        }

        // Sent before the branching, so it goes out for every non-null launch intent, including
        // ones that finish without a URI.
        NXPUtil.sendNXPBroadCast(this, "com.callalin.nxplay.ACTION_APP_AUTH_FINISH");

        if ( intent.getIntExtra("appLandingType", 0) == 1 ) {
            goPush(intent);

            // Send the push click event log
            if ( intent.hasExtra( "nxlog_play_player_event_data_push_message" ) ) {
                String nxlog_play_player_event_data_push_message = intent.getStringExtra( "nxlog_play_player_event_data_push_message" );
                int pushType = intent.getIntExtra("pushType", 0);
                try {
                    // A null payload skips the log, and any exception from building or sending is
                    // caught here so the landing already done by goPush is unaffected.
                    JSONObject json = a2.makePushJSONObject( pushType, nxlog_play_player_event_data_push_message );
                    if ( json != null ) {
                        json.put( "playplayereventid", "push_click" );
                        NPAccount.getInstance( this ).sendNXLog( "Play_PlayerEvent", json.toString() );
                    }
                } catch ( Exception e ) {}
            }
            // No finish call here because goPush has already finished the activity.
            return;
        } else if ( intent.getData() == null ) {
            finish();
            return;
        }

        NXPExternalLinkManager manager = new NXPExternalLinkManager(this, intent);
        manager.linkParse(intent.getDataString());
    }
}
