/*
 * A lock-screen drop target that sends the user to the landing page of the ad that
 * NXPRockUtil.getCurADInfo returns when something is dropped on it, or to offlineLandingURL when
 * there is no ad. onFinishInflate and refreshView read that same ad and pick one of four rows
 * (link, point, playbox or coupon). The pick is recorded in _innerType, which setImageLevel later
 * uses to decide which row's background shows the drag state. onDrop logs the click, then gates
 * landing behind the limit-ad-tracking flag and a stored consent flag, and shows a confirmation
 * dialog when either one blocks it; the dialog listeners and requestJoin finish the flow through
 * realGotoLanding. A landing either starts the browser or, while the keyguard is locked, parks the
 * intent in the shared NXPRockUtil.goIntent, and then the hosting Activity finishes with a fade.
 */
package com.callalin.nxplay.playrock.screen;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.callalin.nxplay.NXPApplication;
import com.callalin.nxplay.NXPModel;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.entity.NXPADInfo;
import com.callalin.nxplay.entity.NXPActionCompletedListInfo;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.network.RetrofitAPICallBack;
import com.callalin.nxplay.playrock.ui.NXPAdIDConfirmPopupDialog;
import com.callalin.nxplay.playrock.ui.NXPCPXPopupDialog;
import com.callalin.nxplay.util.AdvertisingIDLoader;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.nxplay.util.NXPRockUtil;
import com.callalin.nxplay.util.NXPUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

public class NXPLeftImpressionZone extends RelativeLayout implements NXPDropTarget {
    /**
     * Opened whenever there is no current ad, both from onDrop and from realGotoLanding.
     */
    public String offlineLandingURL = "https://forum.example/main";

    /**
     * The inflating context, kept as given because it is cast to Activity for finish() and
     * transitions and is passed to the dialogs and the browser launch, so the view must be
     * inflated inside an Activity.
     */
    public final Context activityContext;
    /**
     * Application context, used for prefs, system services and the cast to NXPApplication that
     * fetches the lock screen model.
     */
    public Context mContext = null;
    public NXPPrefCtl pref = null;
    public NXPDragController mDragController;
    /**
     * Set to true on each accepted drop and never cleared in this class.
     */
    public boolean isLeftDrop = false;

    public LinearLayout ly_left_impression_point;
    public NXPTextView tv_left_impression_point;
    public NXPTextView tv_left_impression_point_text;

    public LinearLayout ly_left_impression_playbox;
    public NXPTextView tv_left_impression_playbox_text;

    public LinearLayout ly_left_impression_link;
    public NXPTextView tv_left_impression_link;

    public LinearLayout ly_left_impression_coupon;
    public NXPTextView tv_left_impression_coupon;

    /**
     * Snapshot of the current ad taken by onFinishInflate and refreshView; onDrop and
     * realGotoLanding re-read the ad instead of using this field.
     */
    public NXPADInfo curAdInfo = null;

    /**
     * Which row is shown: 0 link, 1 point, 2 playbox, 3 coupon; setImageLevel switches on it, and
     * any value other than 1 to 3 falls to the link row.
     */
    public int _innerType = 0;

    public NXPLeftImpressionZone(Context context, AttributeSet attrs) {
        super(context, attrs);
        activityContext = context;
        mContext = context.getApplicationContext();
        pref = NXPPrefCtl.getInstance(mContext);
    }


    /**
     * Binds the rows and shows the one that matches the current ad at inflation time; refreshView
     * repeats the same choice later.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        ly_left_impression_point = (LinearLayout) findViewById(R.id.ly_left_impression_point);
        tv_left_impression_point = (NXPTextView) findViewById(R.id.tv_left_impression_point);
        tv_left_impression_point_text = (NXPTextView) findViewById(R.id.tv_left_impression_point_text);

        ly_left_impression_playbox = (LinearLayout) findViewById(R.id.ly_left_impression_playbox);
        ImageView iv_left_impression_playbox = (ImageView) findViewById(R.id.iv_left_impression_playbox);
        tv_left_impression_playbox_text = (NXPTextView) findViewById(R.id.tv_left_impression_playbox_text);

        ly_left_impression_link = (LinearLayout) findViewById(R.id.ly_left_impression_link);
        ImageView iv_left_impression_link = (ImageView) findViewById(R.id.iv_left_impression_link);
        tv_left_impression_link = (NXPTextView) findViewById(R.id.tv_left_impression_link);

        ly_left_impression_coupon = (LinearLayout) findViewById(R.id.ly_left_impression_coupon);
        ImageView iv_left_impression_coupon = (ImageView) findViewById(R.id.iv_left_impression_coupon);
        tv_left_impression_coupon = (NXPTextView) findViewById(R.id.tv_left_impression_coupon);

        tv_left_impression_point.setIsLockScreen(true);
        tv_left_impression_point_text.setIsLockScreen(true);
        tv_left_impression_playbox_text.setIsLockScreen(true);
        tv_left_impression_link.setIsLockScreen(true);
        tv_left_impression_coupon.setIsLockScreen(true);

        // Unlike refreshView, this pass only makes the chosen row visible and hides nothing, so
        // the other rows keep whatever visibility the layout gave them.
        curAdInfo = NXPRockUtil.getCurADInfo(mContext);

        if (curAdInfo == null) {
            _innerType = 0;
            ly_left_impression_link.setVisibility(VISIBLE);
        } else {
            // When EADI is present, its reward fields alone decide the row, and the
            // PlayLockCPMIsLimitImpression preference is not consulted.
            if (curAdInfo.EADI != null) {
                // A reward value of zero or less shows the link row, whatever the reward type.
                if (curAdInfo.EADI.actionRewardValue > 0) {
                    // Type 2 shows the playbox row, type 3 the coupon row, and any other type the
                    // point row with the value prefixed by a plus, e.g. value 50 with type 1 shows
                    // "+50".
                    if (curAdInfo.EADI.actionRewardType == 2) {
                        _innerType = 2;
                        ly_left_impression_playbox.setVisibility(VISIBLE);
                    } else if (curAdInfo.EADI.actionRewardType == 3) {
                        _innerType = 3;
                        ly_left_impression_coupon.setVisibility(VISIBLE);
                    } else {
                        _innerType = 1;

                        ly_left_impression_point.setVisibility(VISIBLE);
                        tv_left_impression_point.setText("+" + curAdInfo.EADI.actionRewardValue);
                    }
                } else {
                    _innerType = 0;
                    ly_left_impression_link.setVisibility(VISIBLE);
                }
            } else {
                if (curAdInfo.actionRewardValue > 0) {
                    // Ads with adCategory below 100 fall back to the link row when the limit
                    // preference is true, even with a positive reward; e.g. category 50, value 30
                    // and the flag set give _innerType 0, while a category of 100 or more skips
                    // this check.
                    if (curAdInfo.adCategory < 100 && pref.getPref().getBoolean("PlayLockCPMIsLimitImpression", false)) {
                        _innerType = 0;
                        ly_left_impression_link.setVisibility(VISIBLE);
                    } else if (curAdInfo.actionRewardType == 2) {
                        _innerType = 2;
                        ly_left_impression_playbox.setVisibility(VISIBLE);
                    } else if (curAdInfo.actionRewardType == 3) {
                        _innerType = 3;
                        ly_left_impression_coupon.setVisibility(VISIBLE);
                    } else {
                        _innerType = 1;

                        ly_left_impression_point.setVisibility(VISIBLE);
                        tv_left_impression_point.setText("+" + curAdInfo.actionRewardValue);
                    }
                } else {
                    _innerType = 0;
                    ly_left_impression_link.setVisibility(VISIBLE);
                }
            }
        }
    }

    public final void refreshView() {
        // Re-reads the current ad so the zone follows ad changes after inflation; it uses the same
        // decision tree as onFinishInflate but hides every row first.
        curAdInfo = NXPRockUtil.getCurADInfo(mContext);

        if (curAdInfo == null) {
            _innerType = 0;
            ly_left_impression_link.setVisibility(VISIBLE);

            ly_left_impression_playbox.setVisibility(GONE);

            ly_left_impression_point.setVisibility(GONE);
            // The point value view is hidden separately from its row and is shown again only on
            // the point branch below.
            tv_left_impression_point.setVisibility(GONE);

            ly_left_impression_coupon.setVisibility(GONE);
            return;
        }


        // Every row is hidden before one is chosen, so exactly one row is visible when the method
        // returns.
        ly_left_impression_link.setVisibility(GONE);

        ly_left_impression_playbox.setVisibility(GONE);

        ly_left_impression_point.setVisibility(GONE);
        tv_left_impression_point.setVisibility(GONE);

        ly_left_impression_coupon.setVisibility(GONE);

        if(curAdInfo.EADI != null) {
            if (curAdInfo.EADI.actionRewardValue > 0) {
                if(curAdInfo.EADI.actionRewardType == 2) {
                    _innerType = 2;
                    ly_left_impression_playbox.setVisibility(VISIBLE);
                } else if(curAdInfo.EADI.actionRewardType == 3) {
                    _innerType = 3;
                    ly_left_impression_coupon.setVisibility(VISIBLE);
                } else {
                    _innerType = 1;

                    ly_left_impression_point.setVisibility(VISIBLE);
                    tv_left_impression_point.setVisibility(VISIBLE);
                    tv_left_impression_point.setText("+" + curAdInfo.EADI.actionRewardValue);
                }
            } else {
                _innerType = 0;
                ly_left_impression_link.setVisibility(VISIBLE);
            }
        } else {
            if (curAdInfo.actionRewardValue > 0) {
                if (curAdInfo.adCategory < 100 && pref.getPref().getBoolean("PlayLockCPMIsLimitImpression", false)) {
                    _innerType = 0;
                    ly_left_impression_link.setVisibility(VISIBLE);
                } else if (curAdInfo.actionRewardType == 2) {
                    _innerType = 2;
                    ly_left_impression_playbox.setVisibility(VISIBLE);
                } else if (curAdInfo.actionRewardType == 3) {
                    _innerType = 3;
                    ly_left_impression_coupon.setVisibility(VISIBLE);
                } else {
                    _innerType = 1;

                    ly_left_impression_point.setVisibility(VISIBLE);
                    tv_left_impression_point.setVisibility(VISIBLE);
                    tv_left_impression_point.setText("+" + curAdInfo.actionRewardValue);
                }
            } else {
                _innerType = 0;
                ly_left_impression_link.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Entering shows the highlighted background (level 2) and leaving restores the normal one
     * (level 1), and both happen only while the zone is visible.
     */
    @Override
    public final void onDragEnter() {
        if (isEnabled()) {
            setImageLevel(2);
        }
    }

    @Override
    public final void onDragExit() {
        if (isEnabled()) {
            setImageLevel(1);
        }
    }

    /**
     * Keeps the highlight on the active row, then takes one of three paths based on the current
     * ad: the offline landing when there is none, a CPX join dialog when adCategory is above 100,
     * and otherwise the ad's own link, so category exactly 100 takes the last path.
     */
    @Override
    public final void onDrop() {
        if (isEnabled()) {
            setImageLevel(2);
            isLeftDrop = true;

            Context context = mContext;

            // Fetched again rather than taken from curAdInfo, so the landing follows the ad
            // current at drop time even if the shown row was chosen for an earlier ad.
            NXPADInfo curADInfo = NXPRockUtil.getCurADInfo(context);


            //1.오프라인 랜딩
            if (curADInfo == null) {
                // The click is logged before any consent check, so it is recorded even when a
                // dialog then blocks the landing.
                new PlayLog(activityContext).SendA2SClickLog("LockScreen", "LockScreen_Landing", null);

                // With ad tracking limited, only the opt-out dialog is shown and nothing is
                // launched; otherwise landing needs the IsAgreeGoogleAdID flag, which
                // adIDConfirmClickListener sets, and the consent dialog is shown without it.
                if (pref.getIsLAT()) {
                    showADIDOptOutDialog();
                } else {
                    boolean isAgreeADID = pref.getPref().getBoolean("IsAgreeGoogleAdID", false);
                    if (isAgreeADID) {

                        NXPModel model = ((NXPApplication) context).getLockScreenModel();
                        if (model != null) {
                            // The offline path starts the impression loader with (2, 1, 3, true)
                            // before launching, while the ad path and adIDConfirmClickListener
                            // pass (1, 0, 1, true) after landing.
                            model.startPlayLockImpLoader(mContext, 2, 1, 3, true);
                        }
                        Activity activity = (Activity) activityContext;
                        Uri uri = Uri.parse(offlineLandingURL);
                        Intent offlineIntent = new Intent(Intent.ACTION_VIEW);
                        offlineIntent.setData(uri);

                        // While the keyguard is locked, the intent is only stored in the shared
                        // NXPRockUtil.goIntent for a later launch; otherwise the browser starts
                        // now, and the secure and non-secure branches take the same steps.
                        try {
                            KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                            if (km.isKeyguardSecure()) {
                                if (NXPRockUtil.isKeyguardLocked(context)) { // 단말기가 잠겨있음

                                    NXPRockUtil.goIntent = offlineIntent;
                                } else {
                                    NXPRockUtil.startBrowser(activityContext, offlineIntent);
                                }
                            } else {
                                if (NXPRockUtil.isKeyguardLocked(context)) { // 단말기가 잠겨있음
                                    NXPRockUtil.goIntent = offlineIntent;
                                } else {
                                    NXPRockUtil.startBrowser(activityContext, offlineIntent);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The lock Activity finishes whether the launch succeeded, was deferred or
                        // threw.
                        activity.finish();
                        activity.overridePendingTransition(R.anim.playlock_fade_in, R.anim.playlock_fade_out);
                    } else {
                        showADIDDialog();
                    }
                }

            } else {
                //CPX 캠페인
                if (curADInfo.adCategory > 100) {
                    // A CPX ad logs its execution number and then waits on a non-cancelable
                    // dialog, whose right button leads to requestJoin and whose left button only
                    // dismisses it.
                    HashMap cpxMap = new HashMap();

                    cpxMap.put("CPX_execution", "" + curADInfo.execNo);
                    new PlayLog(activityContext).SendA2SClickLog("LockScreen", "LockScreen_Landing", cpxMap);

                    NXPCPXPopupDialog cpxDialog = new NXPCPXPopupDialog(activityContext, 0);
                    cpxDialog.mContext = activityContext;
                    cpxDialog.mLeftClickListener = cancelClickListener;
                    cpxDialog.mRightClickListener = joinClickListener;
                    // Stored so that the two click listeners can dismiss this dialog.
                    mCpxPopupDlg = cpxDialog;
                    cpxDialog.setCancelable(false);
                    mCpxPopupDlg.show();
                } else {
                    //CPM 캠페인, 외부 캠페인, 광고 캠페인
                    HashMap cpmMap = new HashMap();

                    // The log key depends on the source: CPM_Token from EADI when it is present,
                    // otherwise CPM_execution from the ad's execNo.
                    if (curADInfo.EADI != null) {
                        cpmMap.put("CPM_Token", "" + curADInfo.EADI.token);
                    } else {
                        cpmMap.put("CPM_execution", "" + curADInfo.execNo);
                    }
                    new PlayLog(activityContext).SendA2SClickLog("LockScreen", "LockScreen_Landing", cpmMap);

                    if (pref.getIsLAT()) {

                        showADIDOptOutDialog();
                    } else {
                        boolean isAgreeADID = pref.getPref().getBoolean("IsAgreeGoogleAdID", false);
                        if (isAgreeADID) {
                            Activity activity = (Activity) activityContext;
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                Uri uri;
                                // EADI links are used as given; only the ad's own actionURI may be
                                // rewritten.
                                if (curADInfo.EADI != null) {
                                    uri = Uri.parse(curADInfo.EADI.actionURI);
                                } else {
                                    uri = Uri.parse(curADInfo.actionURI);

                                    String url = curADInfo.actionURI;

                                    String appflyerUrl = "https://app.appsflyer.com/com.tmon";

                                    // Links that start with the fixed tracking prefix get clickid
                                    // replaced by the local time in yyyy-MM-dd HH:mm:ss form,
                                    // which appendQueryParameter percent-encodes, and
                                    // advertising_id replaced by the stored ad ID; a link without
                                    // those keys gains neither.
                                    if (url.trim().startsWith(appflyerUrl)) {
                                        Date now = new Date(System.currentTimeMillis());
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        String strTime = sdf.format(now);

                                        uri = replaceUriParameter(uri, "clickid", strTime);
                                        uri = replaceUriParameter(uri, "advertising_id", pref.getAdID());
                                    }
                                }
                                intent.setData(uri);
                                KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                                if (km.isKeyguardSecure()) {
                                    if (NXPRockUtil.isKeyguardLocked(context)) { // 단말기가 잠겨있음

                                        NXPRockUtil.goIntent = intent;
                                    } else {

                                        NXPRockUtil.startBrowser(activityContext, intent);
                                    }
                                } else {

                                    if (NXPRockUtil.isKeyguardLocked(context)) { // 단말기가 잠겨있음
                                        NXPRockUtil.goIntent = intent;
                                    } else {
                                        NXPRockUtil.startBrowser(activityContext, intent);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            NXPModel model = ((NXPApplication) context).getLockScreenModel();
                            if (model != null) {
                                model.startPlayLockImpLoader(mContext, 1, 0, 1, true);
                            }
                            activity.finish();
                            activity.overridePendingTransition(R.anim.playlock_fade_in, R.anim.playlock_fade_out);
                        } else {
                            showADIDDialog();
                        }
                    }
                }
            }
        }
    }

    // Joining a CPX campaign needs a signed-in account; without one the play lock is turned off
    private void requestJoin(NXPADInfo info) {
        // When play lock is on but the stored serial is empty, the lock is switched off instead:
        // the service stops, the PLAYLOCK_OFF_COMPLETE broadcast goes out and the Activity
        // finishes without a landing.
        if (pref.getPlayLockOn() && pref.getNexonSN().equals("")) {
            NXPRockUtil.stopPlayLockService(mContext);
            NXPUtil.sendNXPBroadCast(mContext, "com.callalin.nxplay.playlock.action.PLAYLOCK_OFF_COMPLETE");
            Activity activity = (Activity) activityContext;
            activity.finish();
            activity.overridePendingTransition(R.anim.playlock_fade_in, R.anim.playlock_fade_out);
            return;
        }
        // realGotoLanding runs from the loader's callback, so the landing happens only after the
        // advertising ID lookup reports back, and it re-reads the current ad itself.
        new AdvertisingIDLoader().getAdvertisingID(mContext.getApplicationContext(), new AdvertisingIDLoader.OnAdvertisingIDListener() {
            @Override
            public void onAdvertisingID(String adId) {
                realGotoLanding(activityContext);
            }
        });
    }

    /**
     * Fetches the completed-action list with UDID encryption and passes it to the lock screen
     * model on success; on failure nothing happens, so the model keeps its previous list.
     */
    final void getActionCompletedList() {
        NXRetrofitAPI<NXPActionCompletedListInfo> api = new NXRetrofitAPI<NXPActionCompletedListInfo>(mContext, NXPActionCompletedListInfo.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        final String URI = "/svc/getActionCompletedListPlayLock.nx";
        api.request(URI, null, new RetrofitAPICallBack<NXPActionCompletedListInfo>() {

            @Override
            public void onNetworkSuccess() {
                NXPModel mModel = ((NXPApplication) mContext).getLockScreenModel();
                if (mModel != null) {
                    mModel.setActionCompletedList(((NXPActionCompletedListInfo) getInfo()).getActionList());
                }
            }

            @Override
            public void onNetworkFailure(Throwable t) {
            }
        });
    }


    /**
     * Rebuilds the query using the first value of each name and swaps in newValue where the name
     * equals key; a missing key is not added and repeated names collapse to one, e.g.
     * a=1&clickid=x&a=2 with key clickid and value y yields a=1 and clickid=y.
     */
    public static Uri replaceUriParameter(Uri uri, String key, String newValue) {
        final Set<String> params = uri.getQueryParameterNames();
        final Uri.Builder newUri = uri.buildUpon().clearQuery();
        for (String param : params) {
            newUri.appendQueryParameter(param, param.equals(key) ? newValue : uri.getQueryParameter(param));
        }
        return newUri.build();
    }

    @Override
    public final boolean acceptDrop() {
        return isEnabled();
    }


    public NXPDragController getDragController() {
        return mDragController;
    }

    public void setDragController(NXPDragController dragController) {
        this.mDragController = dragController;
    }

    /**
     * Unlike setDragController, this also registers the zone as a drop target with the controller;
     * a null controller is stored but not registered.
     */
    public void setup(NXPDragController dragController) {
        this.mDragController = dragController;

        if (dragController != null) {
            dragController.addDropTarget(this);
        }
    }

    @Override
    public void setImageLevel(int level) {
        if (level == 0) {
            switch (_innerType) {
                case 1:
                    ly_left_impression_point.setBackgroundResource(R.drawable.xnaud);
                    break;
                case 2:
                    ly_left_impression_playbox.setBackgroundResource(R.drawable.xnaud);
                    break;
                case 3:
                    ly_left_impression_coupon.setBackgroundResource(R.drawable.xnaud);
                    break;
                default:
                    ly_left_impression_link.setBackgroundResource(R.drawable.xnaud);
                    break;
            }
        } else if (level == 1) {
            // Only level 1 sets the zone's own background; levels 0 and 2 leave it as it was.
            setBackgroundResource(R.drawable.xnaud);

            switch (_innerType) {
                case 1:
                    ly_left_impression_point.setBackgroundResource(R.drawable.playlock_btn_bg_n);
                    break;
                case 2:
                    ly_left_impression_playbox.setBackgroundResource(R.drawable.playlock_btn_bg_n);
                    break;
                case 3:
                    ly_left_impression_coupon.setBackgroundResource(R.drawable.playlock_btn_bg_n);
                    break;
                default:
                    ly_left_impression_link.setBackgroundResource(R.drawable.playlock_btn_bg_n);
                    break;
            }


        } else if (level == 2) {
            switch (_innerType) {
                case 1:
                    ly_left_impression_point.setBackgroundResource(R.drawable.playlock_btn_bg_t);
                    break;
                case 2:
                    ly_left_impression_playbox.setBackgroundResource(R.drawable.playlock_btn_bg_t);
                    break;
                case 3:
                    ly_left_impression_coupon.setBackgroundResource(R.drawable.playlock_btn_bg_t);
                    break;
                default:
                    ly_left_impression_link.setBackgroundResource(R.drawable.playlock_btn_bg_t);
                    break;
            }


        }
    }

    /**
     * Enabled state is tied to visibility, so a hidden zone ignores drag enter, exit and drop and
     * also refuses drops through acceptDrop.
     */
    @Override
    public final boolean isEnabled() {
        return getVisibility() == View.VISIBLE;
    }


    /**
     * Hold the most recently shown dialog of each kind so that the listeners below can dismiss it.
     */
    public NXPCPXPopupDialog mCpxPopupDlg = null;
    public NXPAdIDConfirmPopupDialog mAdIDConfirmDlg = null;
    public NXPAdIDConfirmPopupDialog mAdIDOptOutConfirmDlg;
    public Dialog mGoogleErrorDlg = null;

    /**
     * Right button of the CPX dialog: dismisses it and starts requestJoin for the ad current at
     * click time.
     */
    public final View.OnClickListener joinClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCpxPopupDlg != null) {
                mCpxPopupDlg.dismiss();
            }
            requestJoin(NXPRockUtil.getCurADInfo(mContext));
        }
    };

    /**
     * Left button of the CPX dialog: dismisses it and applies the fade transition while leaving
     * the lock Activity open.
     */
    public final View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCpxPopupDlg != null) {
                mCpxPopupDlg.dismiss();
            }
            ((Activity) activityContext).overridePendingTransition(R.anim.playlock_fade_in, R.anim.playlock_fade_out);
        }
    };

    /**
     * Relies on showADIDDialog having stored the dialog in mAdIDConfirmDlg before the button can
     * be pressed.
     */
    public final View.OnClickListener adIDCancelClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mAdIDConfirmDlg.dismiss();
            ((Activity) activityContext).overridePendingTransition(R.anim.playlock_fade_in, R.anim.playlock_fade_out);
        }
    };

    public final View.OnClickListener adIDConfirmClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mAdIDConfirmDlg.dismiss();
            // commit writes the consent synchronously, so a later drop passes the
            // IsAgreeGoogleAdID check and skips this dialog.
            NXPPrefCtl.getInstance(activityContext).getPref().edit().putBoolean("IsAgreeGoogleAdID", true).commit();

            // Lands on the current ad or the offline page, after which the impression loader
            // starts with (1, 0, 1, true).
            realGotoLanding(activityContext);

            NXPModel model = ((NXPApplication) mContext).getLockScreenModel();
            if (model != null) {
                model.startPlayLockImpLoader(mContext, 1, 0, 1, true);
            }
            ((Activity) activityContext).finish();
            ((Activity) activityContext).overridePendingTransition(R.anim.playlock_fade_in, R.anim.playlock_fade_out);
        }
    };

    public final View.OnClickListener adIDOptOutCancelClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mAdIDOptOutConfirmDlg.dismiss();
            ((Activity) activityContext).overridePendingTransition(R.anim.playlock_fade_in, R.anim.playlock_fade_out);
        }
    };

    public final View.OnClickListener adIDOptOutConfirmClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mAdIDOptOutConfirmDlg.dismiss();

            // The close dialog is built on activityContext, so it is shown only while that
            // Activity is not already finishing.
            if (((Activity) activityContext).isFinishing() == false) {
                NXPUtil.showGoogleAdIDCloseDialog(activityContext);
            }
        }
    };

    /**
     * Shared landing step for the consent and join paths: it opens the offline page when there is
     * no current ad, otherwise the ad link with the same EADI preference and tracking-prefix
     * rewrite as onDrop, defers through NXPRockUtil.goIntent while the keyguard is locked, and
     * then finishes pContext. It logs nothing and checks no flags, so any logging or consent check
     * belongs to the caller.
     */
    private void realGotoLanding(Context pContext) {
        Context context = mContext;
        NXPADInfo adInfo = NXPRockUtil.getCurADInfo(context);

        // pContext is cast to Activity only to finish it, while launches still use
        // activityContext; both callers pass activityContext.
        Activity activity = (Activity) pContext;
        if (adInfo == null) {
            Uri uri = Uri.parse(offlineLandingURL);
            Intent landingIntent = new Intent(Intent.ACTION_VIEW);
            landingIntent.setData(uri);
            try {
                KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                if (km.isKeyguardSecure()) {
                    if (NXPRockUtil.isKeyguardLocked(context)) { // 단말기가 잠겨있음
                        NXPRockUtil.goIntent = landingIntent;
                    } else {
                        NXPRockUtil.startBrowser(activityContext, landingIntent);
                    }
                } else {

                    if (NXPRockUtil.isKeyguardLocked(context)) { // 단말기가 잠겨있음
                        NXPRockUtil.goIntent = landingIntent;
                    } else {
                        NXPRockUtil.startBrowser(activityContext, landingIntent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.finish();
            activity.overridePendingTransition(R.anim.playlock_fade_in, R.anim.playlock_fade_out);
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri;
                if (adInfo.EADI != null) {
                    uri = Uri.parse(adInfo.EADI.actionURI);
                } else {
                    uri = Uri.parse(adInfo.actionURI);

                    String url = adInfo.actionURI;

                    String appflyerUrl = "https://app.appsflyer.com/com.tmon";

                    if (url.trim().startsWith(appflyerUrl)) {
                        Date now = new Date(System.currentTimeMillis());
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String strTime = sdf.format(now);

                        uri = replaceUriParameter(uri, "clickid", strTime);
                        uri = replaceUriParameter(uri, "advertising_id", pref.getAdID());
                    }
                }
                intent.setData(uri);
                KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                if (km.isKeyguardSecure()) {
                    if (NXPRockUtil.isKeyguardLocked(context)) { // 단말기가 잠겨있음

                        NXPRockUtil.goIntent = intent;
                    } else {
                        NXPRockUtil.startBrowser(activityContext, intent);
                    }
                } else {

                    if (NXPRockUtil.isKeyguardLocked(context)) { // 단말기가 잠겨있음
                        NXPRockUtil.goIntent = intent;
                    } else {
                        NXPRockUtil.startBrowser(activityContext, intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            activity.finish();
            activity.overridePendingTransition(R.anim.playlock_fade_in, R.anim.playlock_fade_out);
        }
    }

    public final void showADIDDialog() {
        // The third constructor argument is 0 here and 1 in showADIDOptOutDialog; the dialog is
        // non-cancelable, so it closes only through its buttons.
        NXPAdIDConfirmPopupDialog dialog = new NXPAdIDConfirmPopupDialog(activityContext, 0, 0);
        dialog.cancelBtn = null;
        dialog.joinBtn = null;
        dialog.mContext = activityContext;
        dialog.mLeftClickListener = adIDCancelClickListener;
        dialog.mRightClickListener = adIDConfirmClickListener;
        mAdIDConfirmDlg = dialog;

        dialog.setCancelable(false);
        mAdIDConfirmDlg.show();
    }

    public final void showADIDOptOutDialog() {
        NXPAdIDConfirmPopupDialog dialog = new NXPAdIDConfirmPopupDialog(activityContext, 0, 1);
        dialog.cancelBtn = null;
        dialog.joinBtn = null;

        dialog.mContext = activityContext;
        dialog.mLeftClickListener = adIDOptOutCancelClickListener;
        dialog.mRightClickListener = adIDOptOutConfirmClickListener;

        // The opt-out dialog logs a view event each time it is shown, while the consent dialog
        // logs nothing.
        new PlayLog(activityContext).SendA2SViewLog("ADIDoptout", null, null);

        mAdIDOptOutConfirmDlg = dialog;
        dialog.setCancelable(false);
        mAdIDOptOutConfirmDlg.show();
    }
}
