/*
 * Keeps device-side copies of lock-screen ad data (ad lists, set tables, completed apps, refresh
 * times, notify records, external and impression-error ads) in content provider tables, picks
 * which ad to show, and starts or stops the lock service. Server calls made through NXRetrofitAPI
 * run asynchronously and write their results into NXPPrefCtl preferences, and progress dialogs are
 * closed with a broadcast. Static fields hold shared state: the cached current ad, the recommended
 * charge-list item, the display metrics and one countdown timer for expiring external ads.
 * Selection reads the completed-app and refresh-time tables, so those must be written before
 * getCPXAD or the charge-list builder runs.
 */
package com.callalin.nxplay.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.app.PendingIntentCompat;

import com.callalin.nxplay.NXPFragmentActivity;
import com.callalin.nxplay.NXPModel;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPADInfo;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.entity.NXPCPMRewardInfo;
import com.callalin.nxplay.entity.NXPCPXRefreshTimeInfo;
import com.callalin.nxplay.entity.NXPExternalADInfo;
import com.callalin.nxplay.entity.NXPImpressionErrorADInfo;
import com.callalin.nxplay.entity.NXPNotifyCompleteInfo;
import com.callalin.nxplay.entity.NXPOfflineADInfo;
import com.callalin.nxplay.entity.NXPPlayLockInstallPackageInfo;
import com.callalin.nxplay.entity.NXPPlayLockMetaInfo;
import com.callalin.nxplay.entity.NXPPlayLockSetTableInfo;
import com.callalin.nxplay.entity.NXPPointChargeListResult;
import com.callalin.nxplay.entity.NXPAPIAdvanceReservationListEntity;
import com.callalin.nxplay.entity.NXPGroupInfo;
import com.callalin.nxplay.entity.NXPPointBalanceResult;
import com.callalin.nxplay.entity.NXPRewardPerHourADInfo;
import com.callalin.nxplay.entity.NXPSetMetaADListActionCompleteResult;
import com.callalin.nxplay.entity.NXPUserInfoPlayLockEntity;
import com.callalin.nxplay.entity.NXPWrapInventoryQuantityResult;
import com.callalin.nxplay.join.NXAccountActivity;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.playrock.screen.NXPLockScreenActivity;
import com.callalin.nxplay.receiver.NXPRestartReceiver;
import com.callalin.nxplay.service.NXPRockService;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Declared abstract and holds only static members, so it works as a namespace that is never
 * instantiated.
 */
public abstract class NXPRockUtil
{
    /**
     * Filled by setLockScreenSize and read through getLockScreenSize, which fills it on first use.
     * Once it is set, later display changes show up only after setLockScreenSize runs again.
     */
    public static DisplayMetrics mDisplayMetrics;
    public static Intent goIntent;
    /**
     * Current lock-screen ad, shared by setCurADInfo, getCurADInfo, getNButtonInfo and
     * deleteExternalADList. When it is null, getCurADInfo tries to rebuild it from the execNo
     * saved in preferences.
     */
    public static NXPADInfo curADInfo;
    /**
     * Set by getADListForChargeCPXGroup. It is reset to null at the start of each build, and ends
     * on the last today-recommended item found among the ads, CPQ and point station lists, in that
     * order.
     */
    public static NXPADInfo recommendADInfo;
    static Pattern pattern_email = Pattern.compile("^([A-Za-z0-9_]+(?:\\.[A-Za-z0-9_]+)?)@((?:[A-Za-z0-9-]+\\.)+[A-Za-z]{2,6})$"); // 이메일 형식 매칭 패턴
    static Pattern pattern_number = Pattern.compile("[0-9]"); // 숫자 형식 매칭 패턴
    static Pattern pattern_char = Pattern.compile("[\\p{Alpha}]"); // 영문자 형식 매칭 패턴
    static Pattern pattern_special = Pattern.compile("[\\p{Punct}]"); // 특수문자 형식 매칭 패턴
    /**
     * \p{Alnum} and \p{Punct} are ASCII-only classes in Java. With matches(), "ab1!" passes, while
     * a string with a space or any non-ASCII letter fails. The trailing * also lets an empty
     * string match.
     */
    static Pattern pattern_korean = Pattern.compile("([\\p{Alnum}\\p{Punct}])*"); // 영문자, 숫자, 특수문자로만 이루어진 형식 매칭 패턴
    /**
     * Matches when any single character repeats three or more times in a row. For example "aa1bbb"
     * matches because of "bbb", while "aab1" does not.
     */
    static Pattern pattern_special1 = Pattern.compile(".*(?:(.)\\1{2,})+.*"); //반복되는 문자

    /**
     * The single timer for expiring an external ad. startExternalADTimer replaces it, and
     * setCurADInfo(null) and stopPlayLockService cancel it and set it back to null.
     */
    public static CountDownTimer mCountDownTimer = null;

    /**
     * <pre>
     * 추천 가능 상태이면 서버에서 잠금 화면 유저 정보를 가져온다.
     * </pre>
     *
     * @param mContext
     */
    public static void checkAfterNexonComLogin2(final Context mContext)
    {
        final NXPPrefCtl pref = NXPPrefCtl.getInstance(mContext);
        // Defaults to true, so a device that has never stored the flag still goes on to request
        // the user info.
        boolean canRecommend = pref.getPref().getBoolean("PlayLockIsCanRecommend", true);   //추천 가능 상태
        if(canRecommend)
        {
            // The dialog is dismissed before the request is sent, not after, so the screen is
            // released while the server call is pending. The listener sends the same broadcast
            // again when the call ends.
            hideProgresssBroadcast(mContext); // 프로그레스 창을 닫아준다.
            NXRetrofitAPI<NXPUserInfoPlayLockEntity> playlock = new NXRetrofitAPI<NXPUserInfoPlayLockEntity>(mContext, NXPUserInfoPlayLockEntity.class, NXRetrofitAPI.CRYPTTYPE.UDID);
            // No parameters are sent. The result is decoded as NXPUserInfoPlayLockEntity and
            // passed to the listener together with this context and preferences object.
            playlock.request("/svc/getUserInfoPlayLock.nx", null, new NXPRockUtil.UserInfoPlayLockListener(mContext, pref));
        }
        else
        {
            hideProgresssBroadcast(mContext); // 프로그레스 창을 닫아준다.
        }
    }

    /**
     * Handles the user-info response for the recommend flow: it stores the server flags and, on
     * first run only, the notice and guide texts, and closes the progress dialog on both success
     * and error.
     */
    private static class UserInfoPlayLockListener implements NXRetrofitAPI.NXAPIListener
    {
        NXPPrefCtl pref;    //설정값 저장위해
        Context mContext;

        public UserInfoPlayLockListener(Context context, NXPPrefCtl preferences)
        {
            this.mContext = context;
            this.pref = preferences;
        }

        @Override
        public void onComplete(NXPAPIResult result) {
            // The cast holds because the request was built with NXPUserInfoPlayLockEntity.class as
            // its result type.
            NXPUserInfoPlayLockEntity entity = (NXPUserInfoPlayLockEntity) result;

            // 여기서 잠금화면 안내 정보를 저장한다.
            pref.setPlayLockIsCanRecommend(entity.adRecommend);
            // The recommend and alert flags are overwritten on every successful response, unlike
            // the texts below, which are written only once.
            pref.setPlayLockAlertLockCond(entity.lockCondAlert);
            // PlayLockDefaultData acts as the first-run marker. After a non-empty default text is
            // saved, later responses no longer touch the notice, guide and default texts. If the
            // server sends an empty defaultData, this block runs again next time.
            String defaultData = pref.getPref().getString("PlayLockDefaultData", "");
            if (defaultData.equals("")) //이게 처음 시작이면..
            {
                pref.setLockNotifyData(entity.lockNotifyData);
                pref.setADNotifyData(entity.adNotifyData);
                pref.setNotifyData(entity.notifyData);
                pref.setDefaultData(entity.defaultData);
                pref.setGuide1(entity.guide1);
                pref.setGuide2(entity.guide2);
                pref.setGuide3(entity.guide3);
                pref.setGuide4(entity.guide4);
                // checkUserInfo reads this flag and skips its own request once it is true.
                // commit() writes synchronously, so the flag is in place before this callback
                // returns.
                pref.getEditor().putBoolean("PlayLockIsRegisteredNexonSN", true).commit(); //PlayLockIsRegisteredNexonSN를 여기서 설정
            }
            hideProgresssBroadcast(mContext);
        }

        @Override
        public void onError(final int errRst, final String errMsg, final NXPAPIResult failResults, final Exception e)
        {
            // On failure, no preference is changed; the only effect is that the dialog closes.
            hideProgresssBroadcast(mContext);
        }
    }

    /**
     * <pre>
     * 넥슨 계정이 있으면 PlayLockInitLoader 를 시작하고,
     * 없으면 계정 화면을 연다.
     * </pre>
     *
     * @param mContext
     */
    public static void checkBeforeStartPlayLock2(final Context mContext)
    {
        NXPPrefCtl pref = NXPPrefCtl.getInstance(mContext);
        final NXPPrefCtl prefs = NXPPrefCtl.getInstance(mContext);
        // An absent or empty serial leaves 0, which sends control to the account screen below. A
        // non-numeric value makes parseLong throw NumberFormatException out of this method.
        long nexonSN = 0;
        if (prefs.getNexonSN() != null && !prefs.getNexonSN().equals("")) {
            nexonSN = Long.parseLong(prefs.getNexonSN());
        }

        if(nexonSN>0)
        {
            // The loader starts with request key and versions at 0 and an empty ad version. It
            // runs on its own thread named "PlayLockLoader", so this method returns immediately.
            NXPModel.PlayLockInitLoader initLoader = new NXPModel.PlayLockInitLoader();
            initLoader.requestKey = 0;
            initLoader.setVersion = 0;
            initLoader.metaVersion = 0;
            initLoader.adVersion = "";
            initLoader.pref = null;
            initLoader.mContext = mContext;
            initLoader.pref = NXPPrefCtl.getInstance(mContext);
            // Metrics are cached here on the calling thread, before the loader thread starts, so
            // they are ready for lock-screen code that reads getLockScreenSize.
            setLockScreenSize(mContext);
            (new Thread(initLoader, "PlayLockLoader")).start();
        }
        else // 아직 등록되지 않았어도 그냥 프로그레스 창을 닫아준다.
        {
            // This path closes the dialog right away because no loader will run to close it later.
            hideProgresssBroadcast(mContext);
            Intent intent = new Intent();
            intent.setClass(mContext, NXAccountActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed when mContext is not an Activity. CLEAR_TOP brings
            // back an existing account screen instead of stacking a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
        }
    }

    /**
     * <pre>
     * 넥슨 계정이 있고 아직 등록되지 않았으면 서버에서 유저 정보(PlayLock)를 가져온다.
     * </pre>
     *
     * @param mContext
     */
    public static void checkUserInfo(final Context mContext)
    {
        final NXPPrefCtl prefs = NXPPrefCtl.getInstance(mContext);
        boolean isBindAccount = false;
        long nexonSN = 0;
        // Same serial parsing as checkBeforeStartPlayLock2: empty means 0, and a non-numeric value
        // throws.
        if (prefs.getNexonSN() != null && !prefs.getNexonSN().equals("")) {
            nexonSN = Long.parseLong(prefs.getNexonSN());
        }
        if (nexonSN > 0) {
            isBindAccount = true;
        }

        if (isBindAccount)
        {
            // The variable is reused for the registration flag, which defaults to false. The
            // server request below runs only for a bound account that is not yet registered.
            isBindAccount = prefs.getPref().getBoolean("PlayLockIsRegisteredNexonSN", false); //PlayLock가 등록되어 있는가...
            if (!isBindAccount)
            {
                NXRetrofitAPI<NXPUserInfoPlayLockEntity> playlock = new NXRetrofitAPI<NXPUserInfoPlayLockEntity>(mContext, NXPUserInfoPlayLockEntity.class, NXRetrofitAPI.CRYPTTYPE.UDID);
                // UserInfoPlayLockListener2 never sets PlayLockIsRegisteredNexonSN, so this
                // request is sent again on every call until UserInfoPlayLockListener marks the
                // registration.
                playlock.request("/svc/getUserInfoPlayLock.nx", null, new NXPRockUtil.UserInfoPlayLockListener2(prefs));
            }
        }
    }

    /**
     * Lighter response handler. It stores only the default text, and only when none has been saved
     * yet; it leaves flags, other texts and the progress dialog alone.
     */
    private static class UserInfoPlayLockListener2 implements NXRetrofitAPI.NXAPIListener
    {
        NXPPrefCtl pref;    //설정값 저장용으로

        public UserInfoPlayLockListener2(NXPPrefCtl preference)
        {
            this.pref = preference;
        }

        @Override
        public void onComplete(NXPAPIResult result)
        {
            NXPUserInfoPlayLockEntity entity = (NXPUserInfoPlayLockEntity) result;

            // Same first-run guard as in UserInfoPlayLockListener: an already saved non-empty
            // default text is kept.
            String defaultData = pref.getPref().getString("PlayLockDefaultData", "");
            if (defaultData.equals("")) //이게 처음 시작이면
            {
                pref.setDefaultData(entity.defaultData);
            }
        }

        /**
         * Errors are ignored on purpose in this flow; nothing is stored and nothing is shown.
         */
        @Override
        public void onError(final int errRst, final String errMsg, final NXPAPIResult failResults, final Exception e)
        {
        }
    }

    public static String getNowTime(String dateForm)
    {
        try {
            // Formats the current time in the device's default locale and time zone. An invalid
            // pattern throws IllegalArgumentException, which is caught below, and the method then
            // returns an empty string.
            SimpleDateFormat sdf = new SimpleDateFormat(dateForm);
            // With "yyyyMMddHHmmss", the result is a 14-digit string. getCPXAD and the time-window
            // checks compare these strings as longs, which works because fixed-width digit strings
            // sort in time order.
            String nowTime = sdf.format(Calendar.getInstance().getTime());

            return nowTime;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The same for a time string in fromForm (the my-info point history names the source form). */
    public static String printDateString(String fromTime, String fromForm, String toForm)
    {
        try {
            // NXPUtil.DateStringToDateFormat parses fromTime with fromForm. Any parse or format
            // failure is caught, and the method returns "" instead of throwing.
            return new SimpleDateFormat(toForm).format(NXPUtil.DateStringToDateFormat(fromTime, fromForm));
        }catch (Exception e){
            e.printStackTrace();
            return  "";
        }
    }

    //yyyyMMddHHmmss 형식의 시간 문자열을 toForm 형식으로 바꿔준다.
    public static String printDateString(String fromTime, String toForm)
    {
        String toTime;
        try {
            String fromForm = "yyyyMMddHHmmss";
            // The input must be a 14-digit yyyyMMddHHmmss string. Any parse failure inside NXPUtil
            // ends in the catch and returns "".
            Date thatDate = NXPUtil.DateStringToDateFormat(fromTime, fromForm);
            SimpleDateFormat sdf = new SimpleDateFormat(toForm);
            toTime = sdf.format(thatDate);

            return toTime;
        }catch (Exception e){
            e.printStackTrace();
            return  "";
        }
    }

    /**
     * <pre>
     * 패키지가 있으면 있다고 알려준다.
     * </pre>
     *
     * @param mContext
     * @param pkgName
     */
    public static boolean isExistApp(Context mContext, String pkgName)
    {
        PackageManager pkgMgr = mContext.getPackageManager();
        // Lists every installed package and scans them linearly, so each call costs a full
        // package-list query.
        List<PackageInfo> pkgList = pkgMgr
                .getInstalledPackages(PackageManager.PERMISSION_GRANTED);

        for (PackageInfo info : pkgList)
        {
            if (info.packageName.equals(pkgName))
            {
                return true;
            }
        }
        return false;
    }

    // 저장된 포인트 잔액을 표시용 문자열로 돌려준다.
    public static String getPointBalance(final Context activity)
    {
        NXPPrefCtl prefCtl = NXPPrefCtl.getInstance(activity);
        // The balance is shown only when an account serial is stored and the cached balance is
        // zero or more; otherwise "-" is returned.
        if (prefCtl.getNexonSN() != null && !prefCtl.getNexonSN().equals("")
                && prefCtl.getPlayLockPointBalance() >= 0)
        {
            // Uses the default locale's grouping, so 12345 becomes "12,345" in an English locale.
            return NumberFormat.getNumberInstance().format(prefCtl.getPlayLockPointBalance());
        }
        return "-";
    }

    // CPX 광고의 갱신 시간을 저장하고 삭제한다.
    public static void insertCPXRefreshTime(Context mContext, NXPCPXRefreshTimeInfo refreshTime)
    {
        // Records without a refresh time are not stored at all, since getCPXAD would have nothing
        // to compare.
        if(refreshTime.refreshTime != null && !refreshTime.refreshTime.equals(""))
        {
            ContentValues cv = new ContentValues();
            // agencyCode is put only when it is non-empty; otherwise the column is left out of the
            // insert.
            if(refreshTime.agencyCode != null && !refreshTime.agencyCode.equals(""))
                cv.put("agencyCode", refreshTime.agencyCode);
            cv.put("appID", refreshTime.appID);
            cv.put("execNo", refreshTime.execNo);
            cv.put("contractNo", refreshTime.contractNo);
            cv.put("refreshTime", refreshTime.refreshTime);
            mContext.getContentResolver().insert(NXPSettings.CPXRefreshTime.CONTENT_URI, cv);

        }
    }

    public static void deleteCPXRefreshTime(Context mContext, NXPCPXRefreshTimeInfo refreshTime)
    {
        // contractNo and execNo are numbers placed directly into the clause. agencyCode and appID
        // are bound through the selection arguments, in that order.
        String where = "agencyCode=?"+" AND appID=? AND contractNo="
                +refreshTime.contractNo+" AND execNo="
                +refreshTime.execNo;
        mContext.getContentResolver().delete(NXPSettings.CPXRefreshTime.CONTENT_URI, where, new String[]{refreshTime.agencyCode, refreshTime.appID});
    }

    public static ArrayList<NXPCPXRefreshTimeInfo> getCPXRefreshTimeList(Context mContext)
    {
        // Starts as an empty list rather than null, so getCPXAD and the charge-list builder can
        // loop over it without a null check.
        ArrayList<NXPCPXRefreshTimeInfo> refreshTimeList = new ArrayList<NXPCPXRefreshTimeInfo>();
        Cursor cursor = null;

        try
        {
            cursor = mContext.getContentResolver().query(NXPSettings.CPXRefreshTime.CONTENT_URI, null, null, null, null);
            if(cursor != null && cursor.moveToFirst())
            {
                do
                {
                    NXPCPXRefreshTimeInfo refreshTimeInfo = new NXPCPXRefreshTimeInfo();
                    // getColumnIndexOrThrow throws on a missing column. The catch below then keeps
                    // the rows already added.
                    refreshTimeInfo.agencyCode = cursor.getString(cursor.getColumnIndexOrThrow("agencyCode"));
                    refreshTimeInfo.appID = cursor.getString(cursor.getColumnIndexOrThrow("appID"));
                    refreshTimeInfo.contractNo = cursor.getInt(cursor.getColumnIndexOrThrow("contractNo"));
                    refreshTimeInfo.execNo = cursor.getInt(cursor.getColumnIndexOrThrow("execNo"));
                    refreshTimeInfo.refreshTime = cursor.getString(cursor.getColumnIndexOrThrow("refreshTime"));

                    refreshTimeList.add(refreshTimeInfo);
                }
                while(cursor.moveToNext());
            }
        }
        catch(Exception e)
        {
            // 읽은 만큼만 돌려준다.
        }
        finally
        {
            if(cursor != null)
                cursor.close();
        }
        return refreshTimeList;
    }

    /**
     * <pre>
     * 잠금 화면 사이즈를 설정한다.
     * </pre>
     *
     * @param mContext
     */
    public static void setLockScreenSize(Context mContext)
    {
        //잠금화면 사이즈 설정
        mDisplayMetrics = new DisplayMetrics();
        // getDefaultDisplay().getMetrics reports the size of the default display, which is written
        // into the freshly allocated metrics object.
        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(mDisplayMetrics);
    }

    /**
     * <pre>
     * 현재 잠금 화면 사이즈를 얻는다.
     * </pre>
     *
     * @param mContext
     * @return
     */
    public static DisplayMetrics getLockScreenSize(Context mContext)
    {
        // Lazy fill: the first caller with a context measures the screen, and later callers get
        // the same cached object.
        if(mDisplayMetrics == null)
        {
            setLockScreenSize(mContext);
        }

        return mDisplayMetrics;
    }

    /**
     * <pre>
     * CPH 광고의 노출 횟수를 얻어온다.
     * </pre>
     *
     * @param context
     * @param execNo
     * @return
     */
    public static int getCPHPVCount(Context context, int execNo)
    {
        int cphPVCount = 0;

        // execNo is placed directly into the selection. When no row exists, the count stays 0.
        Cursor cursor = context.getContentResolver().query(NXPSettings.CPHList.CONTENT_URI, null, "execNo="+execNo, null, null);
        if(cursor != null && cursor.moveToFirst())
        {
            // Each row overwrites the value, so if several rows share the execNo, the last row's
            // count is returned.
            do {
                cphPVCount = cursor.getInt(cursor.getColumnIndexOrThrow("cphPVCount"));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return cphPVCount;
    }

    /**
     * <pre>
     * CPH 광고의 노출 횟수를 저장한다.
     * </pre>
     */
    public static void setCPHPVCount(Context context, NXPADInfo info)
    {
        ContentValues cv = new ContentValues();
        cv.put("cphPVCount", info.cphPVCount);
        // This is an update only: when no CPH row exists for info.execNo, nothing is stored.
        // setADList creates these rows.
        context.getContentResolver().update(NXPSettings.CPHList.CONTENT_URI, cv, "execNo="+info.execNo, null);
    }

    /**
     * <pre>
     * 저장소에서 CPM 관련 정보를 받아오는 쿼리
     * </pre>
     */
    public static NXPCPMRewardInfo getCPMRewardInfo(Context context)
    {
        NXPCPMRewardInfo cpmInfo = null;

        Cursor cursor = context.getContentResolver().query(NXPSettings.CPMRewardInfo.CONTENT_URI, null, null, null, null);
        // Only the first row is read. The result is null when the table is empty, and
        // setNextCPMADLimit treats that as "no rewards this hour".
        if (cursor != null && cursor.moveToFirst() )
        {
            cpmInfo = new NXPCPMRewardInfo();
            cpmInfo.rewardTime = cursor.getString(cursor.getColumnIndexOrThrow("rewardTime"));
            cpmInfo.rewardCount = cursor.getInt(cursor.getColumnIndexOrThrow("rewardCount"));
        }
        if(cursor != null)
            cursor.close();

        return cpmInfo;
    }

    /**
     * <pre>
     * 저장소에서 CPX 관련 정보를 받아오는 쿼리
     *
     * 낙찰된 NXPADInfo 정보만 반환한다.
     * </pre>
     * @param reset_setNo : 들어온 값이 1이면 광고 선정이 끝난 뒤 프로그레스 창을 닫는다.
     * @param setNo : 들어온 값이 -1이면 isOffer 광고들 중에서 랜덤으로 선정한다.
     */
    public static NXPADInfo getCPXAD(final Context context, final int reset_setNo, int setNo)
    {
        // infoList stays null when the query yields no rows. That sends control to the final else,
        // which returns null.
        ArrayList<NXPADInfo> infoList = null;
        NXPADInfo info = null;
        NXPADInfo lastInfo = null;
        Cursor cursor = null;

        // CPX 광고 score
        int totalCPXRate = 0;
        int randomScore;

        // CPX 광고 정보 가져오기
        if(setNo == -1)
        {
            // With setNo -1, every offer row is a candidate, whatever set it belongs to.
            cursor = context.getContentResolver().query(NXPSettings.ADList.CONTENT_URI, null, "isOffer=1", null, null);
        }
        else
        {
            // Otherwise only rows of the given set whose adCategory is above 100 are read.
            cursor = context.getContentResolver().query(NXPSettings.ADList.CONTENT_URI, null, "setNo="+setNo+" AND adCategory > 100",  null, null); //cpi, cpe 바로 가져오기
        }

        // appID 체크와 설치 체크
        ArrayList completeADList = getCompleteADList(context);
        HashMap completeADAppIDList = new HashMap();
        HashMap completeADidAsstrNKey = new HashMap();
        if(completeADList != null)
        {
            for(int i = 0; i < completeADList.size(); i++)
            {
                // One map is keyed by appID alone; the other by appID joined with contractNo, so
                // appID "x" with contractNo 7 gives the key "x7".
                completeADAppIDList.put(((NXPPlayLockInstallPackageInfo)completeADList.get(i)).appID, ((NXPPlayLockInstallPackageInfo)completeADList.get(i)).contractNo);
                completeADidAsstrNKey.put(((NXPPlayLockInstallPackageInfo)completeADList.get(i)).appID + ((NXPPlayLockInstallPackageInfo)completeADList.get(i)).contractNo, ((NXPPlayLockInstallPackageInfo)completeADList.get(i)).contractNo);
            }
        }

        ArrayList<NXPCPXRefreshTimeInfo> cpxRefreshTimeList = getCPXRefreshTimeList(context);

        if(cursor != null && cursor.moveToFirst())
        {
            infoList = new ArrayList<NXPADInfo>();
            do
            {
                int tmp_cat = cursor.getInt(cursor.getColumnIndexOrThrow("adCategory"));
                String appID = cursor.getString(cursor.getColumnIndexOrThrow("appID"));
                int contractNo = cursor.getInt(cursor.getColumnIndexOrThrow("contractNo"));
                int execNo = cursor.getInt(cursor.getColumnIndexOrThrow("execNo"));

                // CPX 광고는 adCategory 100 이상
                if(tmp_cat >= 100)
                {
                    // completedLimit 1 marks an ad that can be completed only once per app.
                    boolean isOne 				= 	(cursor.getInt(cursor.getColumnIndexOrThrow("completedLimit")) == 1) ? true : false ;
                    if(isOne)
                    {//한 번만 완료 가능한 광고는 appID 가 완료 목록에 있으면 제외
                        // For a once-only ad, any completed record for the same appID excludes it,
                        // whatever its contract number.
                        if(completeADAppIDList.containsKey(appID))
                            continue;
                    }
                    else
                    {//contractNo 같거나 계약번호가 -2 인 것 까지 다 제외하자
                        // Otherwise the ad is excluded when this exact contract was completed, or
                        // when the app has a completed record with contractNo -2, which blocks
                        // every contract of that app.
                        if(completeADidAsstrNKey.containsKey(appID+contractNo) || completeADidAsstrNKey.containsKey(appID+"-2"))
                        {
                            continue;
                        }
                    }

                    // cpx refresh time 체크
                    boolean isRefresh = true;
                    // Looks for a refresh record with the same appID, contractNo and execNo.
                    for(int i = 0; i < cpxRefreshTimeList.size(); i ++)
                    {
                        NXPCPXRefreshTimeInfo times = cpxRefreshTimeList.get(i);
                        if(times.appID.equals(appID) && times.contractNo == contractNo && times.execNo == execNo)
                        {
                            if(times.refreshTime != null && times.refreshTime != "")
                            {
                                // Both values are 14-digit yyyyMMddHHmmss numbers. A difference of
                                // zero or less means the refresh moment has not yet passed, so the
                                // ad is held back until then. A malformed stored time makes
                                // parseLong throw out of this method.
                                long refreshTime = Long.parseLong(times.refreshTime);
                                long nowTime = Long.parseLong(getNowTime("yyyyMMddHHmmss"));
                                if(nowTime - refreshTime <= 0)
                                {
                                    isRefresh = false;
                                    break;
                                }
                            }
                        }
                    }

                    if(isRefresh == false)
                    {
                        continue;
                    }

                    // Candidates are copied into fresh objects, so the cursor can be closed below
                    // while the list is still used.
                    NXPADInfo addInfo = new NXPADInfo();
                    addInfo.adVersion = cursor.getString(cursor.getColumnIndexOrThrow("adVersion"));
                    addInfo.setNo = cursor.getInt(cursor.getColumnIndexOrThrow("setNo"));
                    addInfo.execNo = execNo;
                    addInfo.contractNo	= contractNo;

                    addInfo.adCategory = tmp_cat;

                    addInfo.title 			= 	cursor.getString(cursor.getColumnIndexOrThrow("title"));
                    addInfo.resourceID 		= 	cursor.getString(cursor.getColumnIndexOrThrow("resourceID"));
                    addInfo.commonFlag 		= 	cursor.getInt(cursor.getColumnIndexOrThrow("commonFlag"));
                    addInfo.actionURI 		= 	cursor.getString(cursor.getColumnIndexOrThrow("actionURI"));
                    addInfo.appID			=	appID;

                    addInfo.completedLimit	= 	isOne;
                    addInfo.message 		= 	cursor.getString(cursor.getColumnIndexOrThrow("message"));
                    addInfo.actionRewardType= 	cursor.getInt(cursor.getColumnIndexOrThrow("actionRewardType"));
                    addInfo.actionRewardValue = cursor.getInt(cursor.getColumnIndexOrThrow("actionRewardValue"));
                    addInfo.unlockRewardType = 	cursor.getInt(cursor.getColumnIndexOrThrow("unlockRewardType"));
                    addInfo.unlockRewardValue  = cursor.getInt(cursor.getColumnIndexOrThrow("unlockRewardValue"));
                    addInfo.startTime = 		cursor.getString(cursor.getColumnIndexOrThrow("startTime"));
                    addInfo.endTime = 			cursor.getString(cursor.getColumnIndexOrThrow("endTime"));
                    addInfo.cpxRate		= 	cursor.getInt(cursor.getColumnIndexOrThrow("cpxRate"));
                    // isOffer and completedLimit are stored as 0/1 integers and turned back into
                    // booleans here.
                    addInfo.offer 		= 	(cursor.getInt(cursor.getColumnIndexOrThrow("isOffer")) == 1) ? true : false ;

                    addInfo.viewPerHour = 	cursor.getInt(cursor.getColumnIndexOrThrow("viewPerHour"));

                    addInfo.bonusType = 	cursor.getInt(cursor.getColumnIndexOrThrow("bonusType"));
                    addInfo.bonusValue = 	cursor.getInt(cursor.getColumnIndexOrThrow("bonusValue"));
                    addInfo.bonusKey = 	    cursor.getInt(cursor.getColumnIndexOrThrow("bonusKey"));

                    infoList.add(addInfo);
                }
            }
            while(cursor.moveToNext());
        }
        if(cursor != null)
            cursor.close();

        //후보 타겟들 중에 점수를 따서 Hit 되는 타겟을 찾는다.
        if (infoList != null && infoList.size() >= 1)
        {
            // The sum of all candidate weights, used as the range for the weighted draw below.
            for(int i = 0; i < infoList.size(); i++)
            {
                info = infoList.get(i);
                totalCPXRate = totalCPXRate+info.cpxRate;
            }

            int hit_secNo = -1;
            // A single candidate is taken directly, with no random draw.
            if(infoList.size() == 1)
            {
                info = infoList.get(0);
                hit_secNo = info.execNo;
            }
            else
            {
                // Math.random()*total lies in [0, total), so after the cast and +1 the score is
                // 1..total. For weights 3, 5 and 2 (total 10), a score of 6 misses 1..3, falls in
                // 4..8 and picks the second ad. Each ad is picked with probability weight/total.
                randomScore = (int)(Math.random()*totalCPXRate)+1;

                int startRate = 1;
                int endRate = 0;
                int idx= 0;
                for (; idx < infoList.size(); idx++)
                {
                    info = infoList.get(idx);
                    endRate = endRate + info.cpxRate;
                    // Each ad owns the range startRate..endRate. A weight of 0 gives an empty
                    // range, so that ad is never hit.
                    if (startRate <= randomScore && randomScore <= endRate)
                    {
                        hit_secNo = info.execNo;
                        break;
                    }
                    startRate = endRate + 1;
                }
            }

            // Finds the picked ad by execNo. If no range was hit, hit_secNo stays -1, no break
            // occurs, and info is left on the last candidate.
            for(int i = 0; i < infoList.size(); i++)
            {
                info = infoList.get(i);
                if(info.execNo == hit_secNo)
                {//execNo에 의해 결정된 실행 번호의 광고 선정
                    break;
                }
            }

            NXPPlayLockSetTableInfo setTableInfo = null;
            ArrayList setList = getSetTableList(context);
            int curCursor = getCurCursor(context);
            // The saved cursor (getCurCursor) indexes the set table. A missing table or
            // out-of-range cursor leaves setTableInfo null, and no set row is updated.
            if (setList != null && curCursor >= 0 && curCursor < setList.size())
                setTableInfo = (NXPPlayLockSetTableInfo) setList.get(curCursor);
            lastInfo = info;

            final NXPPrefCtl pref = NXPPrefCtl.getInstance(context);
            if(info != null)
            {
                if (setTableInfo != null)
                {
                    // The chosen execNo is written back into the current set row, so later
                    // set-table reads see which ad this set showed.
                    setTableInfo.execNo = info.execNo;
                    setSetTableList(context, setTableInfo);
                }

                // 선정된 광고 이미지 Preload
                String resourceID = pref.getMetaInfoResourceUrl() + info.resourceID + "_610X855.jpg";
                // The preload is asynchronous, so the ad is returned before the image arrives.
                // When reset_setNo is 1, the progress dialog closes only in these callbacks, after
                // the load succeeds or fails.
                NXPImageUtils.preloadImageFromUrl(context, resourceID, new NXPImageUtils.ImageLoadListenerEx() {
                    @Override
                    public void onFinish(Bitmap var) {
                        if (reset_setNo == 1) {
                            hideProgresssBroadcast(context);
                        }
                    }

                    @Override
                    public void onError() {
                        if (reset_setNo == 1) {
                            hideProgresssBroadcast(context);
                        }
                    }
                });
            }
            else
            {
                if (reset_setNo == 1)
                {
                    hideProgresssBroadcast(context);
                }
            }
            return lastInfo;
        }
        else
        {
            // No candidate survived the filters, so the dialog is closed here (when requested),
            // since no preload callback will do it.
            if (reset_setNo == 1)
            {
                hideProgresssBroadcast(context);
            }
            return null;
        }
    }

    /**
     * <pre>
     * 저장소에서 AD 셋테이블 정보를 가져오는 쿼리(기본 셋테이블 정보)
     * </pre>
     */
    public static synchronized ArrayList getSetTableList(Context context)
    {
        // Synchronized on the class together with the other set-table methods, so a read does not
        // interleave with deleteSetTableList rebuilding the table.
        ArrayList<NXPPlayLockSetTableInfo> infoList = null;
        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(NXPSettings.SetTableList.CONTENT_URI, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The list is created only when a row exists, so an empty table returns null.
                // Callers such as getCPXAD check for null.
                infoList = new ArrayList<NXPPlayLockSetTableInfo>();
                do {
                    NXPPlayLockSetTableInfo info = new NXPPlayLockSetTableInfo();
                    info.setNo = cursor.getInt(cursor.getColumnIndexOrThrow("setNo"));
                    info.execNo = cursor.getInt(cursor.getColumnIndexOrThrow("execNo"));
                    info.setCategory = cursor.getInt(cursor.getColumnIndexOrThrow("setCategory"));
                    info.impressionCount = cursor.getInt(cursor.getColumnIndexOrThrow("impressionCount"));
                    info.viewTime = cursor.getString(cursor.getColumnIndexOrThrow("viewTime"));
                    info.pvCount = cursor.getInt(cursor.getColumnIndexOrThrow("pvCount"));
                    info.epvCount = cursor.getInt(cursor.getColumnIndexOrThrow("epvCount"));

                    infoList.add(info);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // 읽은 만큼만 돌려준다.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return infoList;
    }


    /**
     * <pre>
     * 저장소에서 AD 셋테이블 정보를 가져오는 쿼리(기본 셋테이블 정보)
     * </pre>
     */
    public static synchronized NXPPlayLockSetTableInfo getSetTableInfo(Context context, int setNo)
    {
        NXPPlayLockSetTableInfo info = null;

        // Only the first row for setNo is read. The result is null when the set does not exist.
        Cursor cursor = context.getContentResolver().query(NXPSettings.SetTableList.CONTENT_URI, null, "setNo="+setNo, null, null);
        if (cursor != null && cursor.moveToFirst() )
        {
            info = new NXPPlayLockSetTableInfo();
            info.setNo = cursor.getInt(cursor.getColumnIndexOrThrow("setNo"));
            info.execNo = cursor.getInt(cursor.getColumnIndexOrThrow("execNo"));
            info.setCategory = cursor.getInt(cursor.getColumnIndexOrThrow("setCategory"));
            info.impressionCount = cursor.getInt(cursor.getColumnIndexOrThrow("impressionCount"));
            info.viewTime = cursor.getString(cursor.getColumnIndexOrThrow("viewTime"));
            info.pvCount = cursor.getInt(cursor.getColumnIndexOrThrow("pvCount"));
            info.epvCount = cursor.getInt(cursor.getColumnIndexOrThrow("epvCount"));
        }
        if(cursor != null)
            cursor.close();

        return info;
    }

    /**
     * <pre>
     * 셋테이블 정보를 업데이트 한다.
     * </pre>
     *
     * @param context
     * @param info
     */
    public static synchronized void setSetTableList(Context context, NXPPlayLockSetTableInfo info) {
        // A null row is silently ignored.
        if (info == null) {
            return;
        }

        ContentValues cv = new ContentValues();
        cv.put("setNo", info.setNo);
        cv.put("execNo", info.execNo);
        cv.put("impressionCount", info.impressionCount);
        cv.put("setCategory", info.setCategory);
        cv.put("viewTime", info.viewTime);
        cv.put("pvCount", info.pvCount);
        cv.put("epvCount", info.epvCount);

        // Matches the row by setNo and overwrites every stored column, including setCategory and
        // viewTime, with the values in info.
        context.getContentResolver().update(NXPSettings.SetTableList.CONTENT_URI, cv, "setNo="+info.setNo, null);
    }

    /**
     * <pre>
     * 셋테이블 정보를 지우고 셋 정보(setNo, setCategory)로 다시 채운다.
     * </pre>
     *
     * @param context
     */
    public static synchronized void deleteSetTableList(Context context)
    {
        Cursor cursor = context.getContentResolver().query(NXPSettings.SetInfo.CONTENT_URI, null, null, null, null);
        if(cursor != null && cursor.moveToFirst())
        {
            // Sized from the SetInfo row count, so each set gets exactly one fresh set-table row.
            ContentValues values[] = new ContentValues[cursor.getCount()];
            int idx = 0;
            do
            {
                int setNo = cursor.getInt(cursor.getColumnIndexOrThrow("setNo"));
                int setCategory = cursor.getInt(cursor.getColumnIndexOrThrow("setCategory"));

                // Only setNo and setCategory are filled. The execNo, counts and viewTime of the
                // old rows are dropped, so new rows take the table's defaults.
                ContentValues value = new ContentValues(2);
                value.put("setNo", setNo);
                value.put("setCategory", setCategory);

                values[idx++] = value;
            } while (cursor.moveToNext());

            // The delete and bulk insert run only when SetInfo has rows. If SetInfo is empty, the
            // current set table is left as it is.
            context.getContentResolver().delete(NXPSettings.SetTableList.CONTENT_URI, null, null);
            context.getContentResolver().bulkInsert(NXPSettings.SetTableList.CONTENT_URI, values);
        }
        if(cursor != null)
            cursor.close();
    }

    /**
     * <pre>
     * PlayLock 현재 커서를 저장한다.
     * </pre>
     */
    public static void setCurCursor(Context context, int value)
    {
        NXPPrefCtl pref = NXPPrefCtl.getInstance(context);
        // Saves the index into the getSetTableList result that getCPXAD uses to find the current
        // set row.
        pref.getEditor().putInt("PlayLockcurCursor", value).commit();
    }

    /**
     * <pre>
     * PlayLock 현재 커서를 얻는다.
     * </pre>
     */
    public static int getCurCursor(Context context)
    {
        NXPPrefCtl pref = NXPPrefCtl.getInstance(context);
        // Defaults to 0, the first set row, when nothing has been saved.
        int cur = pref.getPref().getInt("PlayLockcurCursor", 0);
        return cur;
    }

    /**
     * <pre>
     * 서버에서 받은 광고 목록을 저장소에 저장한다.
     * CPH 광고는 CPH 목록에도 저장하고 이미지를 미리 받아둔다.
     * </pre>
     */
    public static void  setADList(Context context, NXPSetMetaADListActionCompleteResult results)
    {
        // A null result or null ad list returns before anything is deleted, so the stored lists
        // survive a failed response.
        if (results == null || results.getAdList() == null)
            return;

        final NXPPrefCtl pref = NXPPrefCtl.getInstance(context);

        // 저장소에 저장된 광고 정보들, completeADList는 따로 지우면 안된다.
        context.getContentResolver().delete(NXPSettings.ADList.CONTENT_URI, null, null);
        context.getContentResolver().delete(NXPSettings.CPHList.CONTENT_URI, null, null);

        String adVersion = results.getAdVersion();
        // The ad version is kept in preferences as well as on every row.
        pref.getEditor().putString("adVersion",adVersion).commit();

        // 광고정보를 광고 목록 테이블에 저장한다.
        int listSize = results.getAdList() != null ? results.getAdList().size() : 0;
        for (int j = 0; j < listSize; j++) {
            NXPADInfo info = results.getAdList().get(j);
            ContentValues cv = new ContentValues();
            cv.put("adVersion", results.getAdVersion());
            cv.put("setNo", info.setNo);
            cv.put("execNo", info.execNo);
            cv.put("contractNo", info.contractNo);
            cv.put("adCategory", info.adCategory);

            cv.put("title", info.title);
            cv.put("resourceID", info.resourceID);
            cv.put("commonFlag", info.commonFlag);
            cv.put("actionURI", info.actionURI);
            cv.put("appID", info.appID);
            cv.put("completedLimit", info.completedLimit);
            cv.put("message", info.message);
            cv.put("actionRewardType", info.actionRewardType);
            cv.put("actionRewardValue", info.actionRewardValue);
            cv.put("unlockRewardType", info.unlockRewardType);
            cv.put("unlockRewardValue", info.unlockRewardValue);
            cv.put("startTime", info.startTime);
            cv.put("endTime", info.endTime);
            cv.put("cpxRate", info.cpxRate);
            cv.put("isOffer", info.offer);
            cv.put("viewPerHour", info.viewPerHour);

            cv.put("bonusType", info.bonusType);
            cv.put("bonusValue", info.bonusValue);
            cv.put("bonusKey", info.bonusKey);

            context.getContentResolver().insert(NXPSettings.ADList.CONTENT_URI, cv);

            //CPH 의 경우
            if (info.adCategory == 2)
            {
                cv = new ContentValues();

                cv.put("adVersion", results.getAdVersion());
                cv.put("setNo", info.setNo);
                cv.put("execNo", info.execNo);
                cv.put("contractNo", info.contractNo);
                cv.put("adCategory", info.adCategory);

                cv.put("title", info.title);
                cv.put("resourceID", info.resourceID);
                cv.put("commonFlag", info.commonFlag);
                cv.put("actionURI", info.actionURI);
                cv.put("appID", info.appID);
                cv.put("completedLimit", info.completedLimit);
                cv.put("message", info.message);
                cv.put("actionRewardType", info.actionRewardType);
                cv.put("actionRewardValue", info.actionRewardValue);
                cv.put("unlockRewardType", info.unlockRewardType);
                cv.put("unlockRewardValue", info.unlockRewardValue);
                cv.put("startTime", info.startTime);
                cv.put("endTime", info.endTime);
                cv.put("cpxRate", info.cpxRate);
                cv.put("isOffer", info.offer);
                cv.put("viewPerHour", info.viewPerHour);

                context.getContentResolver().insert(NXPSettings.CPHList.CONTENT_URI, cv);

                // 여기서 이미지를 Preload 한다.
                String cphImageUrl = pref.getMetaInfoResourceUrl() + results.getAdList().get(j).resourceID + "_610X855.jpg";
                // Starts fetching the CPH image early so it is likely ready when the ad is shown.
                // No callback is passed, so a failed fetch goes unnoticed here.
                NXPImageUtils.preloadImageFromUrl(context, cphImageUrl);
            }
        }
    }

    /**
     * <pre>
     * 광고 카테고리 이름을 얻는다.
     * </pre>
     */
    public static String getADCategoryName(Context context, int adCategory)
    {
        // Categories 1 to 3 are non-CPX types, and 101 and above are CPX types. 109 and 110 share
        // one label, and any other value gives an empty string.
        switch (adCategory)
        {
            case 1:
                return context.getString(R.string.playlock_adcategory_cpm);
            case 2:
                return context.getString(R.string.playlock_adcategory_cph);
            case 3:
                return context.getString(R.string.playlock_adcategory_cpv);
            case 101:
                return context.getString(R.string.playlock_adcategory_cpi);
            case 102:
                return context.getString(R.string.playlock_adcategory_cpe);
            case 103:
                return context.getString(R.string.playlock_adcategory_cpie);
            case 104:
                return context.getString(R.string.playlock_adcategory_cpa);
            case 105:
                return context.getString(R.string.playlock_adcategory_cpk);
            case 106:
                return context.getString(R.string.playlock_adcategory_cpl);
            case 107:
                return context.getString(R.string.playlock_adcategory_cpf);
            case 108:
                return context.getString(R.string.playlock_adcategory_cpu);
            case 109:
            case 110:
                return context.getString(R.string.playlock_adcategory_cpq);
            case 111:
                return context.getString(R.string.playlock_adcategory_cps);
            default:
                return "";
        }
    }

    /**
     * <pre>
     * execNo 에 해당하는 광고 정보를 가져온다.
     * </pre>
     */
    public static NXPADInfo getADInfo(Context context, int execNo)
    {
        NXPADInfo info = null;

        // Only the first row with this execNo is read. The result is null when the ad is not
        // stored.
        Cursor cursor = context.getContentResolver().query(NXPSettings.ADList.CONTENT_URI, null, "execNo="+execNo, null, null);
        if(cursor != null && cursor.moveToFirst())
        {
            info = new NXPADInfo();
            info.adVersion =  cursor.getString(cursor.getColumnIndexOrThrow("adVersion"));
            info.setNo = cursor.getInt(cursor.getColumnIndexOrThrow("setNo"));
            info.execNo = cursor.getInt(cursor.getColumnIndexOrThrow("execNo"));
            info.contractNo	= 	cursor.getInt(cursor.getColumnIndexOrThrow("contractNo"));

            info.adCategory = cursor.getInt(cursor.getColumnIndexOrThrow("adCategory"));

            info.title 			= 	cursor.getString(cursor.getColumnIndexOrThrow("title"));
            info.resourceID 		= 	cursor.getString(cursor.getColumnIndexOrThrow("resourceID"));
            info.commonFlag 		= 	cursor.getInt(cursor.getColumnIndexOrThrow("commonFlag"));
            info.actionURI 		= 	cursor.getString(cursor.getColumnIndexOrThrow("actionURI"));
            info.appID			=	cursor.getString(cursor.getColumnIndexOrThrow("appID"));

            // completedLimit is a 0/1 integer column. Any value other than 1 reads as false.
            int isOne 					= 	cursor.getInt(cursor.getColumnIndexOrThrow("completedLimit"));
            if(isOne == 1)
                info.completedLimit	= true;
            else
                info.completedLimit	= false;

            info.message 		= 	cursor.getString(cursor.getColumnIndexOrThrow("message"));
            info.actionRewardType= 	cursor.getInt(cursor.getColumnIndexOrThrow("actionRewardType"));
            info.actionRewardValue = cursor.getInt(cursor.getColumnIndexOrThrow("actionRewardValue"));
            info.unlockRewardType = 	cursor.getInt(cursor.getColumnIndexOrThrow("unlockRewardType"));
            info.unlockRewardValue  = cursor.getInt(cursor.getColumnIndexOrThrow("unlockRewardValue"));
            info.startTime = 		cursor.getString(cursor.getColumnIndexOrThrow("startTime"));
            info.endTime = 			cursor.getString(cursor.getColumnIndexOrThrow("endTime"));
            info.cpxRate		= 	cursor.getInt(cursor.getColumnIndexOrThrow("cpxRate"));
            info.offer 		= 	(cursor.getInt(cursor.getColumnIndexOrThrow("isOffer")) == 1) ? true : false ;
            info.viewPerHour = 	cursor.getInt(cursor.getColumnIndexOrThrow("viewPerHour"));

            info.bonusType = 	cursor.getInt(cursor.getColumnIndexOrThrow("bonusType"));
            info.bonusValue = 	cursor.getInt(cursor.getColumnIndexOrThrow("bonusValue"));
            info.bonusKey = 	cursor.getInt(cursor.getColumnIndexOrThrow("bonusKey"));
        }

        if(cursor != null)
        {
            cursor.close();
        }

        return info;
    }

    /**
     * <pre>
     * 저장소에서 현재 기간에 해당하는 offline 서비스 광고 목록을 가져와
     * 하나를 무작위로 선택한다.
     * </pre>
     */
    public static NXPOfflineADInfo getOfflineADInfo(Context context)
    {
        ArrayList<NXPOfflineADInfo> offlineADList = new ArrayList<NXPOfflineADInfo>();
        Random random = new Random();
        Cursor cursor = null;

        try {
            // Any exception inside the try, including a malformed start or end time, closes the
            // cursor in the catch and makes the method return null.
            cursor = context.getContentResolver().query(NXPSettings.OfflineADList.CONTENT_URI, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String tmp_startTime = cursor.getString(cursor.getColumnIndexOrThrow("startTime"));
                    String tmp_endTime = cursor.getString(cursor.getColumnIndexOrThrow("endTime"));
                    String strNow = getNowTime("yyyyMMddHHmmss");

                    long nowTime = Long.parseLong(strNow);
                    // NXPUtil.DateStringToDateFormat2 turns the stored time into a digit string
                    // that compares against the 14-digit now value. Both window ends are
                    // inclusive.
                    long startTime = Long.parseLong(NXPUtil.DateStringToDateFormat2(tmp_startTime));
                    long endTime = Long.parseLong(NXPUtil.DateStringToDateFormat2(tmp_endTime));

                    if (nowTime >= startTime && nowTime <= endTime) {
                        NXPOfflineADInfo offlineADInfo = new NXPOfflineADInfo();
                        offlineADInfo.resourceID = cursor.getString(cursor.getColumnIndexOrThrow("resourceID"));
                        offlineADInfo.startTime = tmp_startTime;
                        offlineADInfo.endTime = tmp_endTime;
                        offlineADInfo.actionURI = cursor.getString(cursor.getColumnIndexOrThrow("actionURI"));

                        offlineADList.add(offlineADInfo);
                    }
                } while (cursor.moveToNext());
            }

            if (cursor != null)
                cursor.close();

            if (offlineADList.size() > 0) {
                // nextInt(size) returns 0..size-1, so each ad in the current window has an equal
                // chance.
                int rand = random.nextInt(offlineADList.size());

                if (rand < offlineADList.size()) {
                    return offlineADList.get(rand);
                }
            }
        } catch (Exception e) {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }

        return null;
    }

    /**
     * <pre>
     * 저장소에서 n_button 관련 정보를 가져온다.
     * </pre>
     */
    public static String getNButtonInfo(Context context)
    {
        String nButtonResourceID = null;
        Cursor cursor = null;

        try
        {
            // When the current ad has commonFlag above 0, its own resource is used and the table
            // is never read. A current ad that carries an external ad (EADI) gets no button at
            // all.
            if (curADInfo != null && curADInfo.commonFlag > 0)
            {
                if(curADInfo.EADI != null)
                {
                    //외부 광고가 있으면 n 버튼을 표시하지 않는다.
                    return null;
                }

                // Example: resourceID "r1" gives "r1_nb".
                return curADInfo.resourceID + "_nb";
            }
            else
            {
                // Otherwise the first NButtonList row whose inclusive time window contains the
                // current time wins. The result is null when none does, or when an exception
                // occurs.
                cursor = context.getContentResolver().query(NXPSettings.NButtonList.CONTENT_URI, null, null, null, null);
                if(cursor != null && cursor.moveToFirst())
                {
                    do
                    {
                        String tmp_startTime = cursor.getString(cursor.getColumnIndexOrThrow("startTime"));
                        String tmp_endTime = cursor.getString(cursor.getColumnIndexOrThrow("endTime"));
                        String strNow = getNowTime("yyyyMMddHHmmss");

                        long nowTime = Long.parseLong(strNow);
                        long startTime = Long.parseLong(NXPUtil.DateStringToDateFormat2(tmp_startTime));
                        long endTime = Long.parseLong(NXPUtil.DateStringToDateFormat2(tmp_endTime));

                        if (nowTime >= startTime && nowTime <= endTime)
                        {
                            nButtonResourceID = cursor.getString(cursor.getColumnIndexOrThrow("resourceID"));
                            break;
                        }
                    } while (cursor.moveToNext());
                }

                if(cursor != null)
                    cursor.close();
            }
        }
        catch (Exception e)
        {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }

        return nButtonResourceID;
    }

    /**
     * <pre>
     * 같은 시간대의 CPM 보상 횟수나 전체 보상 횟수가 제한에 닿았으면
     * 다음 CPM 광고 노출을 제한한다.
     * </pre>
     */
    public static void setNextCPMADLimit(Context context)
    {
        NXPPrefCtl pref = NXPPrefCtl.getInstance(context);
        // The 10-digit yyyyMMddHH value is an hour key, so counts match only within the same clock
        // hour.
        String strNow = getNowTime("yyyyMMddHH");
        NXPPlayLockMetaInfo metaInfo = getMetaInfoPlayLock(context);
        NXPCPMRewardInfo cpmRewardInfo = getCPMRewardInfo(context);

        // A stored rewardTime from an earlier hour fails this check, so the earlier hour's count
        // does not limit the current one.
        if (cpmRewardInfo != null && cpmRewardInfo.rewardTime != null && strNow.equals(cpmRewardInfo.rewardTime))	// 같은 시간대의 카운트 비교
        {
            // With the default limit of 3 from getMetaInfoPlayLock, a third reward in the same
            // hour sets the limit time and flag. The early return skips the total check below.
            if (metaInfo.maxCPMRewardPerHour > 0 && cpmRewardInfo.rewardCount >= metaInfo.maxCPMRewardPerHour)
            {
                pref.getEditor().putString("PlayLockCPMImpressionLimitTime", strNow).commit();
                pref.getEditor().putBoolean("PlayLockCPMIsLimitImpression",true).commit();
                return;
            }
        }
        // A cycle limit of 0 (the default) turns the total-count check off.
        if(metaInfo.rewardLimitCyclePerClient > 0)
        {
            int curTotalCnt = pref.getPref().getInt("PlayLockCpmRewardTotalCnt",0);
            // The limit applies only when the stored total exactly equals the cycle limit.
            if(curTotalCnt == metaInfo.rewardLimitCyclePerClient)
            {
                // 전체 보상 횟수 제한
                pref.getEditor().putString("PlayLockCPMImpressionLimitTime", strNow).commit();
                pref.getEditor().putBoolean("PlayLockCPMIsLimitImpression",true).commit();
            }
        }
    }

    /**
     * <pre>
     * 같은 시간대에 해당 광고의 보상 횟수가 제한에 닿았으면
     * 다음 CPM 광고 노출을 제한한다.
     * </pre>
     */
    public static void setNextCPMADLimit2(Context context, int execNo)
    {
        NXPPrefCtl pref = NXPPrefCtl.getInstance(context);
        String strNow = getNowTime("yyyyMMddHH");
        NXPPlayLockMetaInfo metaInfo = getMetaInfoPlayLock(context);
        // Per-ad counterpart of setNextCPMADLimit: it reads this ad's reward row instead of the
        // shared CPM reward row.
        NXPRewardPerHourADInfo cpmRewardInfo = getRewardPerHourADInfo(context, execNo);

        if (cpmRewardInfo != null && cpmRewardInfo.rewardTime != null && strNow.equals(cpmRewardInfo.rewardTime))	// 같은 시간대의 카운트 비교
        {
            // With the default per-ad limit of 1, a single reward in the current hour limits the
            // next CPM impression. This method has no total-count check.
            if (metaInfo.maxRewardPerHourPerAD > 0 && cpmRewardInfo.rewardCount >= metaInfo.maxRewardPerHourPerAD)
            {
                pref.getEditor().putString("PlayLockCPMImpressionLimitTime", strNow).commit();
                pref.getEditor().putBoolean("PlayLockCPMIsLimitImpression",true).commit();
            }
        }
    }

    // 설치 완료된 완료 통지 목록을 가져온다.
    public static ArrayList queryNotifyCompleteList(Context mContext)
    {
        // Returns null, not an empty list, when no row has isInstall = 1.
        ArrayList<NXPNotifyCompleteInfo> notifyCompleteInfos = null;
        String where = "isInstall = 1";
        Cursor cursor = mContext.getContentResolver().query(NXPSettings.NotifyComplete.CONTENT_URI, null, where, null, null);
        if (cursor != null && cursor.moveToFirst() )
        {
            notifyCompleteInfos = new ArrayList<NXPNotifyCompleteInfo>();
            do {
                NXPNotifyCompleteInfo info = new NXPNotifyCompleteInfo();
                info.appID = cursor.getString(cursor.getColumnIndexOrThrow("appID"));
                info.execNo = cursor.getInt(cursor.getColumnIndexOrThrow("execNo"));
                info.contractNo = cursor.getInt(cursor.getColumnIndexOrThrow("contractNo"));
                info.startTime = cursor.getString(cursor.getColumnIndexOrThrow("startTime"));
                info.endTime = cursor.getString(cursor.getColumnIndexOrThrow("endTime"));
                info.isInstall = cursor.getInt(cursor.getColumnIndexOrThrow("isInstall"));
                info.agencyCode = cursor.getString(cursor.getColumnIndexOrThrow("agencyCode"));
                info.adKey = cursor.getString(cursor.getColumnIndexOrThrow("adKey"));
                info.adCategory = cursor.getInt(cursor.getColumnIndexOrThrow("adCategory"));

                notifyCompleteInfos.add(info);
            } while (cursor.moveToNext());
        }
        if(cursor != null)
            cursor.close();

        return notifyCompleteInfos;
    }

    /**
     * <pre>
     * 액션 완료 통지 정보를 저장한다. 같은 appID 의 기존 정보는 지운다.
     * </pre>
     */
    public static void insertNotifyComplete(Context mContext, NXPNotifyCompleteInfo notifyCompleteInfo)
    {
        // Deleting by appID first keeps at most one notify row per app, so the newest record
        // replaces any older one.
        mContext.getContentResolver().delete(NXPSettings.NotifyComplete.CONTENT_URI, "appID=?", new String[]{notifyCompleteInfo.appID});

        ContentValues cv = new ContentValues();
        cv.put("appID", notifyCompleteInfo.appID);
        cv.put("execNo", notifyCompleteInfo.execNo);
        cv.put("contractNo", notifyCompleteInfo.contractNo);
        cv.put("startTime", notifyCompleteInfo.startTime);
        cv.put("endTime", notifyCompleteInfo.endTime);
        cv.put("isInstall", notifyCompleteInfo.isInstall);
        cv.put("agencyCode", notifyCompleteInfo.agencyCode);
        cv.put("adKey", notifyCompleteInfo.adKey);
        cv.put("adCategory", notifyCompleteInfo.adCategory);

        mContext.getContentResolver().insert(NXPSettings.NotifyComplete.CONTENT_URI, cv);
    }

    /**
     * <pre>
     * 설치 완료된 해당 완료 통지 정보를 저장소에서 제거한다.
     * </pre>
     */
    public static void deleteNotifyComplete(Context mContext, String appID, int execNo,
                                            long contractNo, String agency, String adkey)
    {
        // contractNo and execNo are numbers placed directly into the clause. appID, agencyCode and
        // adKey are bound in that order. Only rows with isInstall=1 are removed.
        String where = "appID=? AND "
                +"contractNo="+contractNo+" AND "
                +"execNo="+execNo+" AND "
                +"isInstall=1 AND "
                +"agencyCode=? AND "
                +"adKey=?";
        mContext.getContentResolver().delete(NXPSettings.NotifyComplete.CONTENT_URI, where, new String[]{appID, agency, adkey});
    }

    // 완료 광고 리스트를 디바이스에 저장한다.
    public static void setCompleteADList(Context context, List completeADList) {
        // Rows are appended without clearing the table first. A null list writes nothing.
        if (completeADList != null) {
            int listSize = completeADList.size();
            for (int i = 0; i < listSize; i++) {
                NXPPlayLockInstallPackageInfo info = (NXPPlayLockInstallPackageInfo) completeADList.get(i);

                ContentValues cv = new ContentValues();
                cv.put("appID", info.appID);
                cv.put("contractNo", info.contractNo);
                context.getContentResolver().insert(NXPSettings.IPKList.CONTENT_URI, cv);
            }
        }
    }

    /**
     * Returns null when the table is empty. getCPXAD and getADListForChargeCPXGroup check for null
     * before building their lookup maps.
     */
    public static ArrayList getCompleteADList(Context context)
    {
        ArrayList completeADList = null;

        Cursor cursor = context.getContentResolver().query(NXPSettings.IPKList.CONTENT_URI, null, null, null, null);
        if (cursor != null && cursor.moveToFirst())
        {
            completeADList = new ArrayList();
            do {

                NXPPlayLockInstallPackageInfo info = new NXPPlayLockInstallPackageInfo();
                info.appID = cursor.getString(cursor.getColumnIndexOrThrow("appID"));
                info.contractNo = cursor.getInt(cursor.getColumnIndexOrThrow("contractNo"));

                completeADList.add(info);
            } while (cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();

        return completeADList;
    }

    public static void setAddPackageCompleteADList(long contractNo, String appID, Context mContext)
    {
        // -1 is inserted as a new row with no lookup, so it does not replace an existing negative
        // placeholder.
        if(contractNo == -1)
        {//contractNo 가 -1 이면 그냥 추가한다.
            ContentValues cv = new ContentValues();
            cv.put("appID", appID);
            cv.put("contractNo", contractNo);
            mContext.getContentResolver().insert(NXPSettings.IPKList.CONTENT_URI, cv);
            return;
        }
        // Other contract numbers first look for rows of this app whose contractNo is negative
        // (placeholders such as -1 or -2).
        String where = "appID=?"+" AND contractNo<0";
        Cursor cursor = mContext.getContentResolver().query(NXPSettings.IPKList.CONTENT_URI, null, where, new String[]{appID}, null);
        if (cursor != null && cursor.moveToFirst()) //contractNo 가 음수인 항목이 있다면
        {
            do
            {
                String tmp_appID = cursor.getString(cursor.getColumnIndexOrThrow("appID"));
                if(tmp_appID.equals(appID)) //해당 애플리케이션아이디가 있다면 contractNo 를 갱신
                {
                    ContentValues cv = new ContentValues();
                    cv.put("contractNo", contractNo);
                    // The update reuses the same clause, so every negative row of this app gets
                    // the new contractNo, not just the row found. break stops after one update.
                    mContext.getContentResolver().update(NXPSettings.IPKList.CONTENT_URI, cv, where, new String[]{appID});
                    break;
                }
            } while (cursor.moveToNext());
        }
        else {//없다면 만들자
            // No placeholder exists, so a new row is created with the given contractNo.
            ContentValues cv = new ContentValues();
            cv.put("appID", appID);
            cv.put("contractNo", contractNo);
            mContext.getContentResolver().insert(NXPSettings.IPKList.CONTENT_URI, cv);
        }

        if(cursor != null)
            cursor.close();
    }

    public static void setCurADInfo(Context mContext, NXPADInfo info)
    {
        // Shared static cache. The execNo saved below lets getCurADInfo rebuild the ad when this
        // field is null.
        curADInfo = info;
        // 현재 광고의 execNo 를 저장해 두고, 광고가 없으면 타이머와 외부 광고 정보를 정리한다.
        final NXPPrefCtl pref = NXPPrefCtl.getInstance(mContext);
        if(info != null)
        {
            pref.getEditor().putInt("PlayLockCurADExecNo", info.execNo).commit();
        }
        else
        {
            // Saves -1, so getCurADInfo then treats the current ad as absent. deleteExternalADList
            // below calls getCurADInfo, which now returns null, so it does not call back into this
            // method.
            pref.getEditor().putInt("PlayLockCurADExecNo", -1).commit();

            if(mCountDownTimer != null)
            {
                mCountDownTimer.cancel();
                mCountDownTimer = null;
            }

            deleteExternalADList(mContext);
        }
    }

    public static NXPADInfo getCurADInfo(Context mContext)
    {
        // The cached object is returned as is. A stored impression error or a changed ADList does
        // not affect it until setCurADInfo(null) clears it.
        if(curADInfo != null)
            return curADInfo;

        NXPADInfo info = null;

        final NXPPrefCtl pref = NXPPrefCtl.getInstance(mContext);
        int execNo = pref.getPref().getInt("PlayLockCurADExecNo", 0);
        // The default 0 and the -1 saved by setCurADInfo(null) both mean there is no current ad.
        if(execNo <= 0)
        {//execNo가 0이하이면 현재 광고가 없는 것
            return null;
        }

        Cursor impErrorCursor = mContext.getContentResolver().query(NXPSettings.IMPErrADInfo.CONTENT_URI, null, null, null, null);
        // A stored impression-error record blocks the restore, so the ad is not rebuilt while such
        // a record is present.
        if(impErrorCursor != null && impErrorCursor.getCount() > 0)
        {//노출 오류 정보가 있으면 광고를 복원하지 않는다.
            impErrorCursor.close();
            return null;
        }

        Cursor cursor = mContext.getContentResolver().query(NXPSettings.ADList.CONTENT_URI, null, "execNo="+execNo, null, null);
        if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
        {
            info = new NXPADInfo();
            info.adVersion =  cursor.getString(cursor.getColumnIndexOrThrow("adVersion"));
            info.setNo = cursor.getInt(cursor.getColumnIndexOrThrow("setNo"));
            info.execNo = cursor.getInt(cursor.getColumnIndexOrThrow("execNo"));
            info.contractNo	= 	cursor.getInt(cursor.getColumnIndexOrThrow("contractNo"));

            info.adCategory = cursor.getInt(cursor.getColumnIndexOrThrow("adCategory"));

            info.title 			= 	cursor.getString(cursor.getColumnIndexOrThrow("title"));
            info.resourceID 		= 	cursor.getString(cursor.getColumnIndexOrThrow("resourceID"));
            info.commonFlag 		= 	cursor.getInt(cursor.getColumnIndexOrThrow("commonFlag"));
            info.actionURI 		= 	cursor.getString(cursor.getColumnIndexOrThrow("actionURI"));
            info.appID			=	cursor.getString(cursor.getColumnIndexOrThrow("appID"));

            int isOne 					= 	cursor.getInt(cursor.getColumnIndexOrThrow("completedLimit"));
            if(isOne == 1)
                info.completedLimit	= true;
            else
                info.completedLimit	= false;

            info.message 		= 	cursor.getString(cursor.getColumnIndexOrThrow("message"));
            info.actionRewardType= 	cursor.getInt(cursor.getColumnIndexOrThrow("actionRewardType"));
            info.actionRewardValue = cursor.getInt(cursor.getColumnIndexOrThrow("actionRewardValue"));
            info.unlockRewardType = 	cursor.getInt(cursor.getColumnIndexOrThrow("unlockRewardType"));
            info.unlockRewardValue  = cursor.getInt(cursor.getColumnIndexOrThrow("unlockRewardValue"));
            info.startTime = 		cursor.getString(cursor.getColumnIndexOrThrow("startTime"));
            info.endTime = 			cursor.getString(cursor.getColumnIndexOrThrow("endTime"));
            info.cpxRate		= 	cursor.getInt(cursor.getColumnIndexOrThrow("cpxRate"));
            info.offer 		= 	(cursor.getInt(cursor.getColumnIndexOrThrow("isOffer")) == 1) ? true : false ;
            info.viewPerHour = 	cursor.getInt(cursor.getColumnIndexOrThrow("viewPerHour"));

            info.bonusType = 	cursor.getInt(cursor.getColumnIndexOrThrow("bonusType"));
            info.bonusValue = 	cursor.getInt(cursor.getColumnIndexOrThrow("bonusValue"));
            info.bonusKey = 	cursor.getInt(cursor.getColumnIndexOrThrow("bonusKey"));
            // The external ad stored in its own table is attached to the rebuilt ad. It is null
            // when that table is empty.
            info.EADI = getExternalADInfo(mContext);

            curADInfo = info;
        }

        if(cursor != null)
        {
            cursor.close();
        }
        if(impErrorCursor != null)
        {
            impErrorCursor.close();
        }

        // Returns the static field, which is still null if no ADList row matched the saved execNo.
        return curADInfo;
    }

    /**
     * 외부 광고 정보를 저장한다. 기존 정보는 지운다.
     * @param info
     */
    public static void insertExternalADList(Context mContext, NXPExternalADInfo info)
    {
        try {
            // The table is cleared first, so it holds at most one external ad. Passing null just
            // empties it.
            mContext.getContentResolver().delete(NXPSettings.ExternalADList.CONTENT_URI, null, null);

            if(info == null)
                return;

            ContentValues cv = new ContentValues();
            cv.put("token", info.token);
            cv.put("actionURI", info.actionURI);
            cv.put("imageURL", info.imageURL);
            cv.put("actionRewardType", info.actionRewardType);
            cv.put("actionRewardValue", info.actionRewardValue);
            cv.put("unlockRewardType", info.unlockRewardType);
            cv.put("unlockRewardValue", info.unlockRewardValue);
            // expireMinute is stored under the column name "expireTime", and getExternalADInfo
            // reads it back from that column.
            cv.put("expireTime", info.expireMinute);

            mContext.getContentResolver().insert(NXPSettings.ExternalADList.CONTENT_URI, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static NXPExternalADInfo getExternalADInfo(Context mContext)
    {
        NXPExternalADInfo info = null;
        Cursor cursor = null;
        try
        {
            // Only the first row is read. Any failure is swallowed, and the method returns null or
            // a partly filled object.
            cursor = mContext.getContentResolver().query(NXPSettings.ExternalADList.CONTENT_URI, null, null, null, null);
            if (cursor != null && cursor.moveToFirst() )
            {
                info = new NXPExternalADInfo();
                info.token = cursor.getString(cursor.getColumnIndexOrThrow("token"));
                info.actionURI = cursor.getString(cursor.getColumnIndexOrThrow("actionURI"));
                info.imageURL = cursor.getString(cursor.getColumnIndexOrThrow("imageURL"));
                info.actionRewardType = cursor.getInt(cursor.getColumnIndexOrThrow("actionRewardType"));
                info.actionRewardValue = cursor.getInt(cursor.getColumnIndexOrThrow("actionRewardValue"));
                info.unlockRewardType = cursor.getInt(cursor.getColumnIndexOrThrow("unlockRewardType"));
                info.unlockRewardValue = cursor.getInt(cursor.getColumnIndexOrThrow("unlockRewardValue"));
                info.expireMinute = cursor.getInt(cursor.getColumnIndexOrThrow("expireTime"));
            }
        }
        catch (Exception e)
        {

        }
        finally
        {
            if(cursor != null)
                cursor.close();
        }

        return info;
    }

    public static String getExternalADToken(Context mContext)
    {
        String token = "";
        Cursor cursor = null;
        try
        {
            cursor = mContext.getContentResolver().query(NXPSettings.ExternalADList.CONTENT_URI, null, null, null, null);
            if (cursor != null && cursor.moveToFirst() )
            {
                // Returns "" when the table is empty or the read fails.
                token = cursor.getString(cursor.getColumnIndexOrThrow("token"));
            }
        }
        catch (Exception e)
        {
            return "";
        }
        finally
        {
            if(cursor != null)
                cursor.close();
        }

        return token;
    }

    // 만료된 external ad를 만료시키기 위한 타이머
    public static void startExternalADTimer(final Context context, int minute)
    {
        // Any running timer is cancelled first, so only one expiry countdown exists at a time.
        if(mCountDownTimer != null)
        {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        // The total is minute times 60000 ms with one tick per minute. onTick does nothing, so
        // only onFinish matters; for 5 minutes it fires after 300000 ms.
        mCountDownTimer = new CountDownTimer(minute * 60000, 60000) {

            @Override
            public void onTick(long millisUntilFinished)
            {

            }

            @Override
            public void onFinish()
            {
                // external ad 지워주고
                deleteExternalADList(context);
                // 레이어 내려주고
                if(context instanceof NXPLockScreenActivity == true)
                {
                    ((NXPLockScreenActivity)context).startExnternalADTimer();
                }
            }
        };
        mCountDownTimer.start();
    }

    public static void deleteExternalADList(Context mContext)
    {
        // getCurADInfo may rebuild the ad from the tables. Clearing EADI and passing the ad back
        // through setCurADInfo keeps the cache and the saved execNo in step.
        NXPADInfo info = getCurADInfo(mContext);

        if(info != null)
        {
            info.EADI = null;
            setCurADInfo(mContext, info);
        }

        try {
            // The table delete is in its own try, so a provider failure is logged and does not
            // reach the caller.
            mContext.getContentResolver().delete(NXPSettings.ExternalADList.CONTENT_URI, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setImpressionErrorADInfo(Context mContext, NXPImpressionErrorADInfo adInfo)
    {
        // Single-row table: the old record is removed first, and passing null just clears it.
        // While a record exists, getCurADInfo will not restore the current ad.
        mContext.getContentResolver().delete(NXPSettings.IMPErrADInfo.CONTENT_URI, null, null);

        if(adInfo != null)
        {
            ContentValues cv = new ContentValues();
            cv.put("setCategory", adInfo.setCategory);
            cv.put("requestKey", adInfo.requestKey);
            cv.put("setVersion", adInfo.setVersion);
            cv.put("metaVersion", adInfo.metaVersion);
            cv.put("adVersion", adInfo.adVersion);
            cv.put("execNo", adInfo.execNo);
            cv.put("pvcount", adInfo.pvcount);
            cv.put("apvcount", adInfo.apvcount);
            cv.put("rewardType", adInfo.rewardType);
            cv.put("unlockAction", adInfo.unlockAction);
            cv.put("impressionAction", adInfo.impressionAction);
            cv.put("nextADSetNo", adInfo.nextADSetNo);
            cv.put("nextADExecNo", adInfo.nextADExecNo);
            cv.put("requestTime", adInfo.requestTime);
            cv.put("token", adInfo.token);
            cv.put("adID", adInfo.adID);

            mContext.getContentResolver().insert(NXPSettings.IMPErrADInfo.CONTENT_URI, cv);
        }
    }

    public static NXPImpressionErrorADInfo getImpressionErrorADInfo(Context mContext)
    {
        NXPImpressionErrorADInfo info = null;

        Cursor cursor = mContext.getContentResolver().query(NXPSettings.IMPErrADInfo.CONTENT_URI, null, null, null, null);
        // Only the first row is read. The result is null when no error record is stored.
        if(cursor != null && cursor.moveToFirst())
        {
            info = new NXPImpressionErrorADInfo();

            info.setCategory = cursor.getInt(cursor.getColumnIndexOrThrow("setCategory"));
            info.requestKey = cursor.getInt(cursor.getColumnIndexOrThrow("requestKey"));
            info.setVersion = cursor.getInt(cursor.getColumnIndexOrThrow("setVersion"));
            info.metaVersion = cursor.getInt(cursor.getColumnIndexOrThrow("metaVersion"));
            info.adVersion = cursor.getString(cursor.getColumnIndexOrThrow("adVersion"));
            info.execNo = cursor.getInt(cursor.getColumnIndexOrThrow("execNo"));
            info.pvcount = cursor.getInt(cursor.getColumnIndexOrThrow("pvcount"));
            info.apvcount = cursor.getInt(cursor.getColumnIndexOrThrow("apvcount"));
            info.rewardType = cursor.getInt(cursor.getColumnIndexOrThrow("rewardType"));
            info.unlockAction = cursor.getInt(cursor.getColumnIndexOrThrow("unlockAction"));
            info.impressionAction = cursor.getInt(cursor.getColumnIndexOrThrow("impressionAction"));
            info.nextADSetNo = cursor.getInt(cursor.getColumnIndexOrThrow("nextADSetNo"));
            info.nextADExecNo = cursor.getInt(cursor.getColumnIndexOrThrow("nextADExecNo"));
            info.requestTime = cursor.getString(cursor.getColumnIndexOrThrow("requestTime"));
            info.token = cursor.getString(cursor.getColumnIndexOrThrow("token"));
            info.adID = cursor.getString(cursor.getColumnIndexOrThrow("adID"));
        }

        if(cursor != null)
        {
            cursor.close();
        }

        return info;
    }

    public static void setPrefPointBalance(final Context mContext)
    {
        final NXPPrefCtl prefs = NXPPrefCtl.getInstance(mContext);
        NXRetrofitAPI<NXPPointBalanceResult> playlock = new NXRetrofitAPI<NXPPointBalanceResult>(mContext, NXPPointBalanceResult.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        // Asynchronous. The cached balance read by getPointBalance changes only when the call
        // succeeds, and a failure leaves the old value.
        playlock.request("/svc/getPointBalancePlayLock.nx", null, new NXRetrofitAPI.NXAPIListener() {
            @Override
            public void onComplete(NXPAPIResult result)
            {
                NXPPointBalanceResult pntResult = (NXPPointBalanceResult) result;
                prefs.setPlayLockPointBalance(pntResult.pointBalance);
            }

            @Override
            public void onError(int errRst, String errMsg, NXPAPIResult failResults, Exception e)
            {
            }
        });
    }

    public static void setPrefInventoryCount(final Context mContext)
    {
        final NXPPrefCtl prefs = NXPPrefCtl.getInstance(mContext);
        NXRetrofitAPI<NXPWrapInventoryQuantityResult> playlock = new NXRetrofitAPI<NXPWrapInventoryQuantityResult>(mContext, NXPWrapInventoryQuantityResult.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        // Same pattern for the wrap inventory quantity: success overwrites the preference, and
        // errors are ignored.
        playlock.request("/svc/getWrapInventoryQuantityShop.nx", null, new NXRetrofitAPI.NXAPIListener() {
            @Override
            public void onComplete(NXPAPIResult result)
            {
                NXPWrapInventoryQuantityResult entity = (NXPWrapInventoryQuantityResult) result;
                prefs.setWrapInventoryQuantity(entity.wrapInventoryQuantity);
            }

            @Override
            public void onError(int errRst, String errMsg, NXPAPIResult failResults, Exception e)
            {
            }
        });
    }

    public static NXPPlayLockMetaInfo getMetaInfoPlayLock(Context context) {
        NXPPrefCtl pref = NXPPrefCtl.getInstance(context);

        NXPPlayLockMetaInfo info = new NXPPlayLockMetaInfo();
        // The defaults apply until the server meta values are saved: 3 CPM rewards per hour, 1
        // reward per hour per ad, and 0, which disables the per-client cycle limit in
        // setNextCPMADLimit.
        info.metaVersion = pref.getPref().getInt("metaVersion", 0);
        info.maxCPMRewardPerHour = pref.getPref().getInt("PlayLockMAX_CPM_REWARD_PER_HOUR", 3);
        info.maxRewardPerHourPerAD = pref.getPref().getInt("PlayLockMAX_REWARD_PER_HOUR_PER_AD", 1);
        info.rewardLimitCyclePerClient = pref.getPref().getInt("PlayLockREWARD_LIMIT_CYCLE_PER_CLIENT", 0);
        info.resourceURL = pref.getMetaInfoResourceUrl();

        return info;
    }

    public static NXPRewardPerHourADInfo getRewardPerHourADInfo(Context context, int execNo) {
        NXPRewardPerHourADInfo info = null;
        // execNo is placed directly into the selection. The result is null when this ad has no
        // reward row.
        Cursor cursor = context.getContentResolver().query(NXPSettings.RewardPerHourAD.CONTENT_URI, null, "execNo="+execNo, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            info = new NXPRewardPerHourADInfo();
            info.execNo = cursor.getInt(cursor.getColumnIndexOrThrow("execNo"));
            info.rewardTime = cursor.getString(cursor.getColumnIndexOrThrow("rewardTime"));
            info.rewardCount = cursor.getInt(cursor.getColumnIndexOrThrow("rewardCount"));
        }

        if (cursor != null) {
            cursor.close();
        }

        return info;
    }

    /**
     * <pre>
     * Barcode String 으로 Barcode Bitmap 생성한다.
     * </pre>
     *
     * @param barcodeData
     */
    public static Bitmap getBarcodeBitmap(String barcodeData)
    {
        Bitmap barcodeBitmap = null;
        // The input is Base64 image data (NO_WRAP, so no line breaks are expected). An empty
        // string, bad Base64 or bytes that BitmapFactory cannot decode all give null.
        if (!TextUtils.isEmpty(barcodeData))
        {
            try
            {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inScaled = true;
                byte[] image = Base64.decode(barcodeData, Base64.NO_WRAP);
                barcodeBitmap = BitmapFactory.decodeByteArray(image, 0, image.length, opts);
            }
            catch (Exception e)
            {
            }
        }

        return barcodeBitmap;
    }

    public static boolean isKeyguardLocked(Context context)
    {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // Reports whether the keyguard is currently showing, which can include a lock screen
        // without a secure credential.
        return keyguardManager.isKeyguardLocked();
    }

    // http 주소는 기본 브라우저(없으면 시스템 브라우저)로 열고, 그 외에는 그대로 실행한다.
    public static void startBrowser(Context context, Intent intent)
    {
        // A null intent or an intent without data is ignored without error.
        if (intent == null || intent.getDataString() == null)
            return;

        // A plain substring test, so https addresses and any data string containing "http" take
        // the browser path.
        if (intent.getDataString().contains("http"))
        {
            PackageManager packageManager = context.getPackageManager();
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
            // Resolves which activity handles a bare http URL by default. When no default is set,
            // the resolved package is "android" (the system chooser), and the code falls through
            // to the system-app search.
            ResolveInfo defaultInfo = context.getPackageManager().resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);
            if (!defaultInfo.activityInfo.applicationInfo.packageName.equalsIgnoreCase("android"))
            {
                ActivityInfo activityInfo = defaultInfo.activityInfo;
                // The caller's own intent is pinned to the default browser's activity, so its data
                // and extras are kept.
                intent.setClassName(activityInfo.applicationInfo.packageName, activityInfo.name);
                if (context instanceof NXPLockScreenActivity)
                {
                    ((Activity) context).startActivity(intent);
                    return;
                }
                context.startActivity(intent);
                return;
            }

            Intent queryIntent = new Intent();
            queryIntent.setAction(Intent.ACTION_VIEW);
            queryIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            queryIntent.setData(Uri.parse("http://"));
            // Lists every activity that can browse http. The first one whose application has
            // FLAG_SYSTEM set receives the intent.
            List<ResolveInfo> list = packageManager.queryIntentActivities(queryIntent, 0);
            if (list != null && list.size() > 0)
            {
                for (ResolveInfo resolveInfo : list)
                {
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    ApplicationInfo applicationInfo = activityInfo.applicationInfo;
                    String packageName = applicationInfo.packageName;
                    // 시스템 앱 브라우저
                    if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM)
                    {
                        intent.setClassName(packageName, activityInfo.name);
                        if (context instanceof NXPLockScreenActivity)
                        {
                            ((Activity) context).startActivity(intent);
                        }
                        else
                        {
                            context.startActivity(intent);
                        }
                        return;
                    }
                }
                // No system browser was found, so the intent is started without a fixed target and
                // the platform resolves it.
                if (context instanceof NXPLockScreenActivity)
                {
                    ((Activity) context).startActivity(intent);
                    return;
                }
                context.startActivity(intent);
            }
        }
        else
        {
            // Non-http data such as market or app schemes is started as given.
            if (context instanceof NXPLockScreenActivity)
            {
                ((Activity) context).startActivity(intent);
                return;
            }
            context.startActivity(intent);
        }
    }

    // 서비스 시작
    public static void startPlayLockService(Context mContext, boolean stats)
    {
        try
        {
            Intent intent = new Intent(mContext, NXPRockService.class);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                // On Android O and later, a service bound through NXPRockService is asked to start
                // the lock screen directly instead of being started again as a foreground service.
                if(NXPRockService.isBinding == true)
                {
                    try
                    {
                        if(NXPRockService.fs != null)
                            NXPRockService.fs.startLockScreen(intent);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    // startForegroundService requires the service to call startForeground soon
                    // after it starts; otherwise the system stops it with an error.
                    mContext.startForegroundService(intent);
                }
            }
            else
            {
                mContext.startService(intent);
            }

            // Only callers passing true report "on" to the server, so restarts can skip the stats
            // call.
            if(stats == true)
            {// 서비스 시작 상태를 서버에 알린다.
                setStatsPlayLock(mContext, "on");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the play lock off from a settings switch: its service stops and the screens that wait
     * for the change (settings, point charge) hear PLAYLOCK_OFF_COMPLETE.
     */
    public static void stopPlayLock2(final Context mContext)
    {
        // The service is stopped before the broadcast goes out, so listeners already see the
        // service off when they react.
        stopPlayLockService(mContext);
        NXPUtil.sendNXPBroadCast(mContext, "com.callalin.nxplay.playlock.action.PLAYLOCK_OFF_COMPLETE");
    }

    // 서비스 중단
    public static void stopPlayLockService(Context mContext)
    {
        try
        {
            // 재시작 알람 취소
            Intent intent = new Intent(mContext, NXPRestartReceiver.class);
            intent.setAction("action.restart.persistentservice");
            // The PendingIntent matches the restart alarm only if its action, receiver class and
            // request code 0 are the same as the ones used when the alarm was set. Otherwise
            // cancel finds nothing and the service may be restarted.
            PendingIntent sender = PendingIntentCompat.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT, false);

            AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            if (am != null) {
                am.cancel(sender);
            }

            // The service is unbound before stopService, because a bound service keeps running
            // even after a stop request.
            if((Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) && NXPRockService.isBinding == true)
            {//바인딩되어 있으면 먼저 unbind 한다.
                try
                {
                    NXPRockService.fs.unbindService(NXPRockService.conn);
                    NXPRockService.isBinding = false;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            // Lock Service 중단
            Intent serviceIntent = new Intent();
            serviceIntent.setClass(mContext, NXPRockService.class);
            mContext.stopService(serviceIntent);

            // The "off" report is asynchronous; PlayLockStatsListener records success in
            // preferences.
            setStatsPlayLock(mContext, "off");

            //타이머
            if(mCountDownTimer != null)
            {
                mCountDownTimer.cancel();
                mCountDownTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // playlock stats 전송
    public static void setStatsPlayLock(Context context, String stats)
    {
        final NXPPrefCtl prefs = NXPPrefCtl.getInstance(context);
        // Server parameters: statType is always "LOCKSCREEN", and value is the "on" or "off" text
        // passed in.
        HashMap<String, String> params = new HashMap<>();
        params.put("statType", "LOCKSCREEN");
        params.put("value", stats);

        NXRetrofitAPI<NXPAPIVoid> playlock = new NXRetrofitAPI<NXPAPIVoid>(context, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        playlock.request("/svc/setStatsPlayLock.nx", params, new PlayLockStatsListener(prefs));
    }

    public static void hideProgresssBroadcast(Context context)
    {
        // Screens showing the init progress dialog listen for this action to dismiss it. Sending
        // it when no dialog is open has no effect here.
        com.callalin.nxplay.util.NXPUtil.sendNXPBroadCast(context, "com.callalin.nxplay.playlock.action.PLAYLOCK_INIT_DLG_DISMISS");
    }

    // 포인트충전 광고 리스트를 디바이스 DB에 저장한다 (offer ads, adCategory 100 and above).
    public static void setADListForChargeCPX(Context context, NXPPointChargeListResult _data) {
        // 광고상품 DB 저장
        if (_data != null && _data.getAdList() != null) {
            // Only offer rows of category 100 and above are replaced. Set-based ads written by
            // setADList stay in the table.
            context.getContentResolver().delete(NXPSettings.ADList.CONTENT_URI, "adCategory>=100 AND isOffer=1", null);
            int nSizeAD = _data.getAdList() != null ? _data.getAdList().size() : 0;
            for (int i = 0; i < nSizeAD; i++) {
                NXPADInfo adInfo = _data.getAdList().get(i);
                ContentValues values = new ContentValues();
                values.put("adVersion", _data.getAdVersion());
                values.put("setNo", adInfo.setNo);
                values.put("execNo", adInfo.execNo);
                values.put("contractNo", adInfo.contractNo);
                values.put("adCategory", adInfo.adCategory);
                values.put("title", adInfo.title);
                values.put("resourceID", adInfo.resourceID);
                values.put("commonFlag", adInfo.commonFlag);
                values.put("actionURI", adInfo.actionURI);
                values.put("appID", adInfo.appID);
                values.put("completedLimit", adInfo.completedLimit);
                values.put("message", adInfo.message);
                values.put("actionRewardType", adInfo.actionRewardType);
                values.put("actionRewardValue", adInfo.actionRewardValue);
                values.put("unlockRewardType", adInfo.unlockRewardType);
                values.put("unlockRewardValue", adInfo.unlockRewardValue);
                values.put("startTime", adInfo.startTime);
                values.put("endTime", adInfo.endTime);
                values.put("cpxRate", adInfo.cpxRate);
                values.put("isOffer", adInfo.offer);
                values.put("viewPerHour", adInfo.viewPerHour);
                values.put("bonusType", adInfo.bonusType);
                values.put("bonusValue", adInfo.bonusValue);
                values.put("bonusKey", adInfo.bonusKey);
                context.getContentResolver().insert(NXPSettings.ADList.CONTENT_URI, values);
            }
        }
    }

    /**
     * The point charge list rows: chargeable ads, CPQ and point station ads sorted, with group
     * header/last-row marks, the reservations and the bonus row before the first groupNo 1 row,
     * then the non-chargeable ads (group -4). Today's recommended item is kept in recommendADInfo.
     */
    public static ArrayList<NXPADInfo> getADListForChargeCPXGroup(Context appContext, NXPPointChargeListResult _data) {
        //완료한 앱들 가져오기
        ArrayList arrCompleteADPackages = NXPRockUtil.getCompleteADList(appContext);
        // Charge rows and non-chargeable rows are collected separately. The non-chargeable rows
        // are appended at the end under group -4.
        ArrayList<NXPADInfo> arrData = new ArrayList<>();
        ArrayList<NXPADInfo> arrDataNoCharge = new ArrayList<>();
        new ArrayList();
        NXPRockUtil.recommendADInfo = null;
        HashMap mapCompleteAD = new HashMap();
        HashMap mapCompleteADWithCN = new HashMap();
        if (arrCompleteADPackages != null) {
            int nSize = arrCompleteADPackages.size();
            for (int i = 0; i < nSize; i++) {
                // Same two lookup maps as in getCPXAD: appID alone for once-only ads, and appID
                // joined with contractNo (plus the "-2" block-all key) for the others.
                mapCompleteAD.put(((NXPPlayLockInstallPackageInfo) arrCompleteADPackages.get(i)).appID, ((NXPPlayLockInstallPackageInfo) arrCompleteADPackages.get(i)).contractNo);
                mapCompleteADWithCN.put(((NXPPlayLockInstallPackageInfo) arrCompleteADPackages.get(i)).appID + ((NXPPlayLockInstallPackageInfo) arrCompleteADPackages.get(i)).contractNo, ((NXPPlayLockInstallPackageInfo) arrCompleteADPackages.get(i)).contractNo);
            }
        }
        //리스트에 포인트충전가능 시간을 보여주기 위해
        ArrayList<NXPCPXRefreshTimeInfo> arrSavedCPXRefreshTime = NXPRockUtil.getCPXRefreshTimeList(appContext);
        if (_data.getAdList() != null) {
            int nSize = _data.getAdList().size();
            for (int i = 0; i < nSize; i++) {
                NXPADInfo info = _data.getAdList().get(i);
                // 이미 완료한 광고는 적립불가목록으로
                if (info == null || !info.completedLimit) {
                    // Repeatable ads are non-chargeable when this contract, or every contract of
                    // the app (-2), is already completed.
                    if (mapCompleteADWithCN.containsKey(info.appID + info.contractNo) || mapCompleteADWithCN.containsKey(info.appID + "-2")) {
                        arrDataNoCharge.add(info);
                        continue;
                    }
                } else if (mapCompleteAD.containsKey(info.appID)) {
                    arrDataNoCharge.add(info);
                    continue;
                }
                // 충전 대기 시간이 남아 있는 광고도 적립불가목록으로
                boolean bIsExcludeCompleteAD = false;
                int j = 0;
                int cpxRefreshTimeSize = arrSavedCPXRefreshTime.size();
                while (true) {
                    if (j < cpxRefreshTimeSize) {
                        NXPCPXRefreshTimeInfo sessionRefreshTimeInfo = arrSavedCPXRefreshTime.get(j);
                        if (sessionRefreshTimeInfo.appID.equals(info.appID) && sessionRefreshTimeInfo.contractNo == info.contractNo && sessionRefreshTimeInfo.execNo == info.execNo) {
                            String strRefreshTime = sessionRefreshTimeInfo.refreshTime;
                            // Same refresh test as getCPXAD: a refresh moment that has not yet
                            // passed (now minus refresh at most 0) moves the ad to the
                            // non-chargeable rows.
                            if (strRefreshTime != null && !strRefreshTime.equals("") && Long.parseLong(NXPRockUtil.getNowTime("yyyyMMddHHmmss")) - Long.parseLong(strRefreshTime) <= 0) {
                                bIsExcludeCompleteAD = true;
                                break;
                            }
                        }
                        j++;
                    } else {
                        break;
                    }
                }
                if (bIsExcludeCompleteAD) {
                    arrDataNoCharge.add(info);
                } else {
                    info.isCharge = true;
                    // The recommended ad is kept apart with groupNo -1 and is not added to
                    // arrData. A later recommended item replaces it.
                    if (info.isTodayRecommend) {
                        info.groupNo = -1;
                        NXPRockUtil.recommendADInfo = info;
                    } else {
                        arrData.add(info);
                    }
                }
            }
        }
        //CPQ광고를 평범한 광고와 같다고 가정하고...
        if (_data.getCpqList() != null) {
            int nSize = _data.getCpqList().size();
            for (int i = 0; i < nSize; i++) {
                // CPQ entries are wrapped in NXPADInfo with their display order and group copied
                // over, so they sort and group like ordinary ads.
                NXPADInfo item = new NXPADInfo();
                item.cpqADInfo = _data.getCpqList().get(i);
                item.isCharge = true;
                item.displayOrder = _data.getCpqList().get(i).displayOrder;
                item.groupDisplayOrder = _data.getCpqList().get(i).groupDisplayOrder;
                item.groupNo = _data.getCpqList().get(i).groupNo;
                if (!_data.getCpqList().get(i).isTodayRecommend) {
                    arrData.add(item);
                } else {
                    item.groupNo = -1;
                    NXPRockUtil.recommendADInfo = item;
                }
            }
        }
        //포인트스테이션 광고를 평범한 광고와 같다고 가정하고...
        if (_data.getPointStationADList() != null) {
            int nSize = _data.getPointStationADList().size();
            for (int i = 0; i < nSize; i++) {
                NXPADInfo item = new NXPADInfo();
                item.pointStationADInfo = _data.getPointStationADList().get(i);
                item.isCharge = true;
                item.displayOrder = _data.getPointStationADList().get(i).displayOrder;
                item.groupDisplayOrder = _data.getPointStationADList().get(i).groupDisplayOrder;
                item.groupNo = _data.getPointStationADList().get(i).groupNo;
                if (!_data.getPointStationADList().get(i).isTodayRecommend) {
                    arrData.add(item);
                } else {
                    item.groupNo = -1;
                    NXPRockUtil.recommendADInfo = item;
                }
            }
        }
        // 정렬함
        Collections.sort(arrData);
        // 비밀 CPQ 광고는 첫 번째 것만 남긴다
        boolean firstSecret = false;
        for (int i = 0; i < arrData.size(); i++) {
            NXPADInfo adInfo = arrData.get(i);
            if (!(adInfo == null || adInfo.cpqADInfo == null)) {
                // Only the first secret CPQ item in sorted order keeps isSecret. Every later one
                // has it cleared, so at most one secret item remains.
                if (!adInfo.cpqADInfo.isSecret) {
                    continue;
                } else if (firstSecret) {
                    adInfo.cpqADInfo.isSecret = false;
                } else {
                    firstSecret = true;
                }
            }
        }
        // 그룹별 첫 항목은 헤더, 마지막 항목은 배경 상태 지정
        List<NXPGroupInfo> listGroups = _data.getGroupList();
        int nCountCPX = arrData.size();
        // For each server group, the first matching row becomes the header and the last gets
        // bgStatus 1. Example: group rows at indices 3 and 4 give start 3 and count 2, so index 4
        // is marked. A group with no rows gives 0 and is skipped.
        for (int i = 0; i < listGroups.size(); i++) {
            int nCount = 0;
            boolean bFind = false;
            int nStartIndex = 0;
            for (int j = 0; j < nCountCPX; j++) {
                if (listGroups.get(i).groupNo == arrData.get(j).groupNo) {
                    nCount++;
                    if (!bFind) {
                        arrData.get(j).isGroupHeader = true;
                        nStartIndex = j;
                        bFind = true;
                    }
                }
            }
            int nLastIndex = nStartIndex + nCount;
            if (nLastIndex > 0 && nLastIndex <= nCountCPX) {
                arrData.get(nLastIndex - 1).bgStatus = 1;
            }
        }
        //예약에 대해 리스트 값 만들어서 추가
        int reserveDefaultIndex = -1;
        int index = 0;
        // Finds the first row with groupNo 1. It stays -1 when there is none, and the rows below
        // are then appended at the end.
        while (true) {
            if (index >= arrData.size()) {
                break;
            } else if (arrData.get(index).groupNo == 1) {
                reserveDefaultIndex = index;
                break;
            } else {
                index++;
            }
        }
        if (_data.getAdvanceReservationList() != null && _data.getAdvanceReservationList().size() > 0) {
            int reservationCount = _data.getAdvanceReservationList().size();
            if (reservationCount > 0) {
                for (int i = 0; i < reservationCount; i++) {
                    NXPAPIAdvanceReservationListEntity entity = _data.getAdvanceReservationList().get(i);
                    NXPADInfo advanceReservationItem = new NXPADInfo();
                    advanceReservationItem.reservationData = entity;
                    // Reservations form group -2. The first is the header and the last gets
                    // bgStatus 1.
                    advanceReservationItem.groupNo = -2;
                    if (i == 0) {
                        advanceReservationItem.isGroupHeader = true;
                    }
                    if (i == reservationCount - 1) {
                        advanceReservationItem.bgStatus = 1;
                    }
                    if (reserveDefaultIndex > -1) {
                        // The index advances after each insert, so reservations keep their order.
                        // Example: a groupNo 1 row at 4 with two reservations puts them at 4 and
                        // 5, and the index becomes 6.
                        arrData.add(reserveDefaultIndex, advanceReservationItem);
                        reserveDefaultIndex++;
                    } else {
                        arrData.add(advanceReservationItem);
                    }
                }
            }
        }
        // The bonus row is added unless attendance is switched off. It goes in at the advanced
        // index, after the reservations and just before the first groupNo 1 row (7 in the example
        // above).
        if (!NXPPrefCtl.getInstance(appContext).getPref().getBoolean("isAttendanceServiceOff", false)) {
            NXPADInfo bonusItem = new NXPADInfo();
            bonusItem.appID = "_bonus_supersonic_ad_";
            bonusItem.isGroupHeader = true;
            bonusItem.groupNo = -3;
            if (reserveDefaultIndex > -1) {
                arrData.add(reserveDefaultIndex, bonusItem);
            } else {
                arrData.add(bonusItem);
            }
        }
        //적립불가 광고는 목록 아래에 추가
        if (arrDataNoCharge.size() > 0) {
            int nSizeDataNoCharge = arrDataNoCharge.size();
            for (int i = 0; i < nSizeDataNoCharge; i++) {
                NXPADInfo noChargeItem = arrDataNoCharge.get(i);
                // The first non-chargeable row is flagged and the last gets bgStatus 1. Each one
                // gets groupNo -4 and is appended after all chargeable rows.
                if (i == 0) {
                    noChargeItem.isFirstNoCharge = true;
                }
                if (i == nSizeDataNoCharge - 1) {
                    noChargeItem.bgStatus = 1;
                }
                noChargeItem.groupNo = -4;
                arrData.add(noChargeItem);
            }
        }
        return arrData;
    }
}
