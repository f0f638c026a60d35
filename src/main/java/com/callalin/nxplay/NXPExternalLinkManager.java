/*
 * Turns a custom-scheme URI into an in-app navigation. linkParse parses the URI, finishes the
 * hosting activity, then picks a public do_<host> method by reflection and passes it the query
 * arguments, which the handlers read under lowercase keys. Most hosts delegate to goExternal,
 * which maps landingurl to an integer landing type, copies the arguments into intent extras with
 * getIntentFromArgs, and either broadcasts them or starts the main, intro or app-auth screen. The
 * choice depends on whether the app is running and whether an access token is stored. The activity
 * is held weakly, and each public handler returns early once it has been collected.
 */
package com.callalin.nxplay;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.fsn.cauly.Y.a2;
import com.fsn.cauly.Y.n;
import com.callalin.nxplay.join.NXAccountActivity;
import com.callalin.nxplay.join.NXAppAuthActivity;
import com.callalin.nxplay.main.NXPMainActivity;
import com.callalin.nxplay.util.NXPRockUtil;
import com.callalin.nxplay.util.NXPUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.HashMap;

import javax.crypto.Cipher;

import kr.co.callalin.npaccount.NPAccount;

public class NXPExternalLinkManager {

    /**
     * Weak so the manager does not keep a destroyed activity alive; get() must be re-checked for
     * null before each use, as every handler does.
     */
    private final WeakReference<NXPActivity> mActivityReference;
    /**
     * Read only by isLaunchedFromRecents; it stays null with the one-argument constructor, which
     * makes that check always false.
     */
    private Intent mRecvIntent = null;

    public NXPExternalLinkManager(NXPActivity context) { this.mActivityReference = new WeakReference<NXPActivity>(context);}

    public NXPExternalLinkManager(NXPActivity context, Intent recvIntent) {
        this.mActivityReference = new WeakReference<NXPActivity>(context);
        mRecvIntent = recvIntent;
    }

    /**
     * Reads lowercase keys but writes the extras under their camel-case names, so the map key
     * "playid" becomes the extra "playID". The pushType extra is added only for a positive type;
     * getLandingType never returns zero or less, so goExternal always sets it.
     */
    private Intent getIntentFromArgs(int type,HashMap<String,String> data) {
        Intent data_intent = new Intent();

        if ( type > 0 ) data_intent.putExtra("pushType", type);

        if (data.containsKey("objectid".toLowerCase()))
            data_intent.putExtra("objectid", data.get("objectid".toLowerCase()).toString());

        if (data.containsKey("playID".toLowerCase()))
            data_intent.putExtra("playID", data.get("playID".toLowerCase()).toString());

        if (data.containsKey("pcServiceID".toLowerCase()))
            data_intent.putExtra("pcServiceID", data.get("pcServiceID".toLowerCase()).toString());

        if (data.containsKey("serviceID".toLowerCase()))
            data_intent.putExtra("serviceID", data.get("serviceID".toLowerCase()).toString());

        if (data.containsKey("extserviceid".toLowerCase()))
            data_intent.putExtra("extserviceid", data.get("extserviceid".toLowerCase()).toString());


        if (data.containsKey("postSN".toLowerCase()))
            data_intent.putExtra("postSN", data.get("postSN".toLowerCase()).toString());

        if (data.containsKey("postSN".toLowerCase()))
            data_intent.putExtra("postSN", data.get("postSN".toLowerCase()).toString());

        if (data.containsKey("nxsn".toLowerCase()))
            data_intent.putExtra("nxsn", data.get("nxsn".toLowerCase()).toString());

        if (data.containsKey("execNo".toLowerCase()))
            data_intent.putExtra("execNo", data.get("execNo".toLowerCase()).toString());

        if (data.containsKey("productno".toLowerCase()))
            data_intent.putExtra("productno", data.get("productno".toLowerCase()).toString());
        if (data.containsKey("contractNo".toLowerCase()))
            data_intent.putExtra("contractNo", data.get("contractNo".toLowerCase()).toString());

        if (data.containsKey("execNo".toLowerCase()))
            data_intent.putExtra("execNo", data.get("execNo".toLowerCase()).toString());

        if (data.containsKey("companyCode".toLowerCase()))
            data_intent.putExtra("companyCode", data.get("companyCode".toLowerCase()).toString());


        if (data.containsKey("researchNo".toLowerCase()))
            data_intent.putExtra("researchNo", data.get("researchNo".toLowerCase()).toString());

        if (data.containsKey("token"))
            data_intent.putExtra("token", data.get("token").toString());

        if ( data.containsKey("clientidentifier") )
            data_intent.putExtra("clientidentifier", data.get("clientidentifier").toString());

        // Integer.valueOf throws NumberFormatException for a non-numeric gamecode; in goExternal
        // that lands in the catch, and the activity closes without navigating.
        if ( data.containsKey("gamecode") )
            data_intent.putExtra("gamecode", Integer.valueOf(data.get("gamecode").toString()));

        if ( data.containsKey( "simpleauthcallback" ) )
            data_intent.putExtra( "simpleauthcallback", data.get( "simpleauthcallback" ).toString() );

        if ( data.containsKey( "platformuserid" ) )
            data_intent.putExtra( "platformuserid", data.get( "platformuserid" ).toString() );

        if ( data.containsKey( "callbackscheme" ) )
            data_intent.putExtra( "callbackscheme", data.get( "callbackscheme" ).toString() );

        if ( data.containsKey( "appname" ) )
            data_intent.putExtra( "appname", data.get( "appname" ).toString() );

        if ( data.containsKey( "appiconurl" ) )
            data_intent.putExtra( "appiconurl", data.get( "appiconurl" ).toString() );

        if ( data.containsKey( "gid" ) )
            data_intent.putExtra( "gid", data.get( "gid" ).toString() );


        if (data.containsKey("eventCode".toLowerCase()))
            data_intent.putExtra("eventCode", data.get("eventCode".toLowerCase()).toString());


        // Pass through any remaining arguments as they are
        for (String key: data.keySet()) {
            if ( ! data_intent.hasExtra(key) )
                data_intent.putExtra(key,data.get(key));
        }

        return data_intent;
    }

    /**
     * do_home, do_game, do_friend and do_playrock behave identically. They must stay public with a
     * single HashMap parameter, because linkParse finds them with getMethod by name.
     */
    public void do_home(HashMap<String,String> args) {
        goExternal(args);
    }

    public void do_game(HashMap<String,String> args) {
        goExternal(args);
    }

    public void do_friend(HashMap<String,String> args) {
        goExternal(args);
    }

    public void do_playrock(HashMap<String,String> args) {
        goExternal(args);
    }

    /**
     * Without a stored token it sends the user to NXPMainActivity instead, and without landingurl
     * it just closes. Something is launched only when both packagename and installurl are also
     * present. The finally block closes the activity on every path past the token check, including
     * when nothing was launched.
     */
    public void do_externalapp(HashMap<String,String> args) {

        if (mActivityReference.get() == null) return;

        NXPActivity activity = mActivityReference.get();

        if (n.isNull(activity.pref.getAccessToken()) ) {

            Intent newIntent = new Intent(activity, NXPMainActivity.class );
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.NXPStartActivity(newIntent ,true);
            activity.NXPFinish();
            return;
        }

        if ( ! args.containsKey("landingUrl".toLowerCase())) {
            activity.NXPFinish();
            return;
        }

        try {
            String landingUrl = args.get("landingUrl".toLowerCase()).toString();

            if ( args.containsKey("packageName".toLowerCase()) && args.containsKey("installUrl".toLowerCase()) ) {
                String packageName = args.get("packageName".toLowerCase()).toString();
                String installUrl = args.get("installUrl".toLowerCase()).toString();

                // On API 30 and above, the launch is tried directly and a missing handler is
                // detected through ActivityNotFoundException, which switches to the install URI;
                // other exceptions are only printed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    try {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(landingUrl));
                        activity.NXPStartActivity(intent, true);
                    } catch (ActivityNotFoundException ignore) {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(installUrl));
                        activity.NXPStartActivity(intent, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Uri dst = null;
                    // Below API 30, installation is checked first, so exactly one of the two URIs
                    // is opened with ACTION_VIEW.
                    if (NXPRockUtil.isExistApp(activity.getApplicationContext(), packageName))
                        dst = Uri.parse(landingUrl);
                    else
                        dst = Uri.parse(installUrl);

                    Intent intent = new Intent(Intent.ACTION_VIEW, dst);
                    intent.setData(dst);
                    activity.NXPStartActivity(intent, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            activity.NXPFinish();
        }

    }

    /**
     * Starts NXAccountActivity as a new task with cleared top, then closes this activity. An email
     * argument is read as a hex string, converted to bytes and passed with the fixed key bytes and
     * Cipher.DECRYPT_MODE to a2.AES128. If any of these steps throws, endata stays null and an
     * empty email extra is sent. Without an email argument, no extra is set at all.
     */
    public void do_NexonComJoinSuccess(HashMap<String,String> args) {
        if ( mActivityReference.get() == null ) return;
        NXPActivity activity = mActivityReference.get();

        Intent join_Intent = new Intent(activity, NXAccountActivity.class );

        if ( args.containsKey("email")) {
            String strEmail = args.get("email");
            byte[] endata = null;
            byte[] data = null;
            try {
                data = a2.HexStringToBytes(strEmail);

                byte[] keydata = "AES_KEY_PLACEHOLDER".getBytes("UTF-8");
                endata = a2.AES128( keydata, data, Cipher.DECRYPT_MODE );
            } catch (Exception e) {
                e.printStackTrace();
            }

            // new String(endata) uses the platform default charset, which on Android is UTF-8.
            if ( endata != null )
                join_Intent.putExtra("email", new String(endata));
            else
                join_Intent.putExtra("email", "");
        }

        join_Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.NXPStartActivity(join_Intent,true);
        activity.NXPFinish();
        return;
    }

    private boolean isLaunchedFromRecents() {
        // The system sets FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY when a task is reopened from
        // recents; such an intent still carries the original link data.
        return mRecvIntent != null && (mRecvIntent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;
    }

    /**
     * Chooses a destination from three inputs: a recents relaunch, NXPApplication.isRunning, and
     * whether n.isNull is true for the stored access token. After the reference check, every path
     * ends the hosting activity, either with finish() right after startActivity or through
     * NXPFinish in a finally block.
     */
    public void goExternal(HashMap<String,String> args) {

        if (mActivityReference.get() == null) return;

        NXPActivity activity = mActivityReference.get();

        // When reopened from the recents list, ignore the old link arguments
        boolean launched_history = isLaunchedFromRecents();
        if (launched_history) {
            // Clears the caller's own map, since it is the same object. The new screen receives
            // only isLaunchedFromRecents set to true, with no link arguments.
            args.clear();

            Intent newIntent = new Intent();
            // This reads isRunning through NXPApplication.mInstance, while the branches below read
            // it through the activity's application context.
            if (((NXPApplication) NXPApplication.mInstance.getApplicationContext()).isRunning)
                newIntent.setClass(activity, NXPMainActivity.class);
            else
                newIntent.setClass(activity, NXPIntroActivity.class);
            newIntent.putExtra("isLaunchedFromRecents", launched_history);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(newIntent);
            activity.finish();
            return;
        }

        if (args.containsKey("landingUrl".toLowerCase())) {

            try {

                String strUrl = args.get("landingUrl".toLowerCase()).toString();
                // Example: landingurl "Notice" matches case-insensitively and yields 11, which
                // becomes the pushType extra; an unrecognised value yields 4004.
                int landingType = getLandingType(strUrl);
                Intent data_intent = null;

                if (((NXPApplication) activity.getApplicationContext()).isRunning) {

                    data_intent = getIntentFromArgs(landingType,args);
                    Bundle data_bundle = data_intent.getExtras();

                    // A running app with no token opens NXPMainActivity with the bundle under the
                    // landing bundle key. The return still runs the finally block, so NXPFinish
                    // follows finish().
                    if ( n.isNull(activity.pref.getAccessToken()) )
                    {
                        Intent newIntent = new Intent(activity,NXPMainActivity.class);
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        if ( data_bundle != null )
                            newIntent.putExtra("com.callalin.nxplay.app_landing_bundle_key", data_bundle );
                        activity.startActivity(newIntent);
                        activity.finish();
                        return;
                    } else {
                        if ( mActivityReference.get() != null ) {
                            // With a token, the running app receives the extras only as a
                            // broadcast and no activity is started here; the finally block then
                            // closes this one.
                            NXPUtil.sendNXPBroadCastWithData(mActivityReference.get(), data_bundle);
                        }
                    }
                } else {
                    data_intent = getIntentFromArgs(landingType,args);
                    Bundle data_bundle = data_intent.getExtras();

                    if ( n.isNull(activity.pref.getAccessToken()) ) {

                        // The app is not running and there is no token: the intro screen starts
                        // with the bundle and the recents flag, which is always false at this
                        // point.
                        Intent newIntent = new Intent(activity,NXPIntroActivity.class);
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        if ( data_bundle != null )
                            newIntent.putExtra("com.callalin.nxplay.app_landing_bundle_key", data_bundle);
                        newIntent.putExtra("isLaunchedFromRecents", launched_history);
                        activity.startActivity(newIntent);
                        activity.finish();
                        return;
                    } else {
                        // Only the appauth landing, type 1100, can open NXAppAuthActivity, and
                        // only when the stored ID is non-empty or NPAccount lists at least one
                        // in-app account. Otherwise it falls back to NXPIntroActivity; both
                        // receive the bundle.
                        if ( landingType == 1100 ) {
                            Intent newIntent = null;
                            if (!TextUtils.isEmpty(activity.pref.getNexonComID())) {
                                newIntent = NXAppAuthActivity.createIntent(activity, args);
                            } else {
                                if (!NPAccount.getInstance(activity).getInAppAccountInfoList().isEmpty()) {
                                    newIntent = NXAppAuthActivity.createIntent(activity, args);
                                }else {
                                    newIntent = new Intent(activity, NXPIntroActivity.class);
                                }
                            }
                            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            if ( data_bundle != null )
                                newIntent.putExtra("com.callalin.nxplay.app_landing_bundle_key", data_bundle );
                            activity.startActivity(newIntent);
                            activity.finish();
                        } else {
                            // Every other landing type with a token goes through NXPIntroActivity.
                            // The bundle is put here without the null check that the other
                            // branches apply.
                            Intent newIntent = new Intent();
                            newIntent.putExtra("com.callalin.nxplay.app_landing_bundle_key", data_bundle);
                            newIntent.setClass(activity, NXPIntroActivity.class);
                            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            newIntent.putExtra("isLaunchedFromRecents", launched_history);
                            activity.NXPStartActivity(newIntent, true);
                        }
                    }
                }

            } catch (Exception e) {
                // getIntentFromArgs runs before any activity is started, so an exception there,
                // such as a bad gamecode, leaves the user without navigation; the finally block
                // still closes the activity.
                e.printStackTrace();
            } finally {
                activity.NXPFinish();
            }
        } else {

            // With no landingurl, a missing token starts the intro screen with no extras; with a
            // token, this activity simply closes.
            if ( n.isNull(activity.pref.getAccessToken()) ) {

                Intent newIntent = new Intent(activity, NXPIntroActivity.class);
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(newIntent);
                activity.finish();
            } else {
                activity.NXPFinish();
            }
        }

    }

    /**
     * Compares landingurl case-insensitively against a fixed list and returns the first match. Any
     * other value, including an empty string, returns 4004; a null url throws, which goExternal's
     * catch absorbs.
     */
    private int getLandingType(String url) {

        if (url.equalsIgnoreCase("notice"))
            return 11;
        else if (url.equalsIgnoreCase("noticeinfo"))
            return 22;
        else if (url.equalsIgnoreCase("event"))
            return 12;
        else if (url.equalsIgnoreCase("securityCenter"))
            return 1005;
        else if( url.equalsIgnoreCase("customerCenter"))
            return 83;
        else if (url.equalsIgnoreCase("officialHome"))
            return 16;
        else if (url.equalsIgnoreCase("feedDetailView"))
            return 301;
        else if (url.equalsIgnoreCase("chatRoom"))
            return 3;
        else if (url.equalsIgnoreCase("keywordEvent"))
            return 17;
        else if (url.equalsIgnoreCase("charge"))
            return 1003;
        else if (url.equalsIgnoreCase("cpxinfo"))
            return 1021;
        else if (url.equalsIgnoreCase("cpqlist"))
            return 1022;
        else if (url.equalsIgnoreCase("pointshoplist"))
            return 1019;
        else if (url.equalsIgnoreCase("pointshopinfo"))
            return 1020;
        else if (url.equalsIgnoreCase("pointHistory"))
            return 64;
        else if (url.equalsIgnoreCase("inventoryPlayBox"))
            return 1011;
        else if (url.equalsIgnoreCase("inventoryCoupon"))
            return 1012;
        else if (url.equalsIgnoreCase("invite"))
            return 63;
        else if (url.equalsIgnoreCase("recommendFriend"))
            return 1018;
        else if (url.equalsIgnoreCase("barcodeMain"))
            return 15;
        else if (url.equalsIgnoreCase("mynexoncash"))
            return 2005;

        else if (url.equalsIgnoreCase("prereserveinfo"))
            return 2004;

        else if (url.equalsIgnoreCase("regcoupon"))
            return 2006;

        else if (url.equalsIgnoreCase("researchevent")) {
            return 1025;
        } else if (url.equalsIgnoreCase("supersonic")) {
            return 1026;
        } else if (url.equalsIgnoreCase( "playtalk" ) ) {
            return 1027;
        } else if (url.equalsIgnoreCase("bioAuth")) {
            return 303;
        } else if ( url.equalsIgnoreCase( "singleUseLogin" ) ) {
            return 1029;
        } else if( url.equalsIgnoreCase( "nexonOTP" ) || url.equalsIgnoreCase( "nexonOTPSimpleAuth" ) ) {
            // Either of the two names tested just above maps to 81; no other code in this list is
            // reached by more than one name.
            return 81;
        } else if( url.equalsIgnoreCase( "loginAlarm" )) {
            return 1030;
        } else if( url.equalsIgnoreCase( "primeshoplist" )) {
            return 1031;
        } else if( url.equalsIgnoreCase( "primeshopinfo" )) {
            return 1032;
        } else if( url.equalsIgnoreCase( "prime" )) {
            return 1033;
        } else if( url.equalsIgnoreCase( "primecard" )) {
            return 1034;
        } else if( url.equalsIgnoreCase( "bioauthqrcode" )) {
            return 1028;
        } else if( url.equalsIgnoreCase( "inappbrowser" )) {
            return 202;
        } else if( url.equalsIgnoreCase( "qrscanner" )) {
            return 500;
        }
        else if( url.equalsIgnoreCase( "socialadd" )) {
            return 1036;
        }
        else if( url.equalsIgnoreCase( "setting" )) {
            return 1038;
        }
        else if( url.equalsIgnoreCase( "appauth" )) {
            // 1100 is the value goExternal tests when choosing NXAppAuthActivity.
            return 1100;
        }
        else if( url.equalsIgnoreCase( "main" )) {
            return 1039;
        }
        else
            return 4004;
    }

    /**
     * A URI syntax error finishes the activity and returns. Only the two schemes tested below are
     * dispatched, and any other scheme just ends the activity. An empty or null argument map, a
     * host with no matching do_ method (NoSuchMethodException) and failures thrown by a handler
     * all end in finish().
     */
    public void linkParse(String strUri) {
        URI uri = null;

        try {
            uri = new URI(strUri);
        } catch ( Exception e) {
            if( mActivityReference.get() != null )
                mActivityReference.get().finish();
            return;
        }

        // finish() is requested before any handler runs, so every parsed URI ends this activity.
        // The handlers still start their target screens from it and call finish or NXPFinish
        // again.
        if( mActivityReference.get() != null )
            mActivityReference.get().finish();

        if ( uri.getScheme().equals("nexonplay") || uri.getScheme().equals("nxappauth") ) {

            try {
                String strHost = uri.getHost().toLowerCase();

                // The host selects the do_<host> handler, called by reflection
                if( strHost.equals("home") || strHost.equals("game") || strHost.equals("friend") || strHost.equals("playrock") ||strHost.equals("externalapp") )
                {
                    HashMap<String, String> args = NXPUtil.parseLandingQueryString(uri.getRawQuery());
                    if ( args != null && args.size() > 0 ) {
                        Method method = getClass().getMethod("do_".concat(strHost), HashMap.class);
                        // Exceptions thrown inside the handler arrive wrapped in
                        // InvocationTargetException and reach the catch below.
                        method.invoke(this, args);
                        return;
                    } else {
                        if (mActivityReference.get() != null)
                            mActivityReference.get().finish();
                    }
                }
                else
                {
                    HashMap<String, String> args = NXPUtil.parseQueryString(uri.getRawQuery());
                    if ( args != null && args.size() > 0 ) {
                        // The host keeps its original case here, so "do_" + host must match the
                        // method name exactly. Mixed-case handler names are reachable only on this
                        // path.
                        Method method = this.getClass().getMethod("do_" + uri.getHost(), HashMap.class);
                        method.invoke(this, args);
                        return;
                    } else {
                        if (mActivityReference.get() != null)
                            mActivityReference.get().finish();
                    }
                }
            } catch ( Exception e ) {
                e.printStackTrace();
                if( mActivityReference.get() != null )
                    mActivityReference.get().finish();
            }
        }
    }
}
