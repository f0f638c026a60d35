/*
 * Finds a browser that can open a URL in a Custom Tab and launches it. showCustomTab adds a scheme
 * to the URL if needed and asks getCustomTabBrowserPackage for a package. That method resolves the
 * default handler, then scans all handlers and keeps those that pass both isFullBrowser and
 * isSupportCustomTab. If no package is found, the user sees a localized alert and the listener
 * gets an error result. Otherwise a result callback is registered under a fixed request code and
 * the tab is started for a result.
 */
package kr.co.callalin.toy.android.ui.board;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import androidx.browser.customtabs.CustomTabsIntent;

import com.zenvitec.p06;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.util.NXStringUtil;

import java.util.Iterator;
import java.util.List;

import kr.co.callalin.mdev.android.activity.NPActivityResultManager;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.toy.android.ui.common.NXPAlertDialog;
import kr.co.callalin.toy.listener.NPListener;

public class NXPCustomTabs {
    private static final String SCHEME_HTTP = "http";
    private static final String SCHEME_HTTPS = "https";

    private static final int REQUEST_CODE_PLCC_BROWSER = 50425;

    private NXPCustomTabs() {
    }

    /**
     * The holder class is initialized on the first getInstance call, so the single instance is
     * created lazily, and the JVM's class initialization makes that creation thread-safe.
     */
    public static class LazyHolder {
        private static final NXPCustomTabs instance = new NXPCustomTabs();

        private LazyHolder() {
        }
    }

    public static NXPCustomTabs getInstance() {
        return LazyHolder.instance;
    }

    /**
     * Returns true if a given browser package supports a full browser.
     * <p>
     * 전체 브라우저를 지원하는지 아닌지 판단한다.
     */
    private boolean isFullBrowser(final ResolveInfo resolveInfo) {

        // ACTION_VIEW 의 action 이 없거나
        if (!resolveInfo.filter.hasAction(Intent.ACTION_VIEW) || // 카테고리가 BROWSABLE 이 없거나 데이터 Scheme 이 없어도
                !resolveInfo.filter.hasCategory(Intent.CATEGORY_BROWSABLE) ||
                resolveInfo.filter.schemesIterator() == null) {
            return false;
        }

        // authority가 등록된 필터는 전체 브라우저로 보지 않는다.
        if (resolveInfo.filter.authoritiesIterator() != null) {
            return false;
        }

        // The filter must support both the http and https schemes, otherwise it's not a full browser.
        boolean supportsHttp = false;
        boolean supportsHttps = false;

        Iterator<String> schemesIterator = resolveInfo.filter.schemesIterator();
        while (schemesIterator.hasNext()) {
            String scheme = schemesIterator.next();
            supportsHttp |= SCHEME_HTTP.equals(scheme);
            supportsHttps |= SCHEME_HTTPS.equals(scheme);
            // Checking supportHttp is to break early
            if (supportsHttp && supportsHttps) {
                // Returns as soon as both schemes have been seen. For example, schemes [http,
                // https] return true at the second entry, while [http] alone reaches the final
                // false.
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true if a given browser package contains a Custom Tabs provider.
     */
    private boolean isSupportCustomTab(PackageManager pm, String packageName){
        // Custom tab Service가 있는지 여부 판단 한다.
        Intent serviceIntent = new Intent();
        serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
        serviceIntent.setPackage(packageName);
        // resolveService returns null when no service in the package handles the Custom Tabs
        // action, so a non-null result means support.
        boolean isSupport = pm.resolveService(serviceIntent, 0) != null;

        return isSupport;
    }

    /**
     * 커스텀 탭을 지원하는 브라우저 패키지명을 가지고 온다.
     */
    public String getCustomTabBrowserPackage(Context context, String url) {

        PackageManager pm = context.getPackageManager();
        ResolveInfo activityInfo;
        // GET_RESOLVED_FILTER makes each ResolveInfo carry its intent filter, which isFullBrowser
        // reads.
        int flag = PackageManager.GET_RESOLVED_FILTER;
        String defaultPackage = null;
        Uri uri = Uri.parse(url);
        Intent targetIntent  = new Intent(Intent.ACTION_VIEW, uri);
        // Resolved with no flags, this is the one activity the system would pick for the URL. Its
        // package is used only to prefer that browser in the loop below.
        activityInfo = pm.resolveActivity(targetIntent , 0);
        if ( activityInfo != null)
        {
            defaultPackage = activityInfo.activityInfo.packageName;
        }

        // Android 6.0 이상에서는 기본 앱이 아닌 앱까지 모두 조회한다.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag |= android.content.pm.PackageManager.MATCH_ALL;
        }

        Intent activityIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        List<ResolveInfo> installedBrowsers = pm.queryIntentActivities(activityIntent, flag);
        String packageNameWithTab = null;

        // Example: if qualifying packages B and then A are listed and A is the default, B is
        // stored and A is returned when reached. If the default does not qualify, the last
        // qualifying package in list order wins. If none qualifies, the result is null.
        for (ResolveInfo browser : installedBrowsers) {
            // Full browser만 Custom tab을 사용 하게 한다.
            if(!isFullBrowser(browser))
                continue;

            String packageName = browser.activityInfo.packageName;
            // 커스텀탭을 지원 하는지 등록 패키지 명의 패키지를 가지고 온다.
            // 동일한 브라우저가 있는 경우 기본 브라우저 사용하도록 설정 한다.
            if (isSupportCustomTab(pm, packageName)) {
                if (packageName.equals(defaultPackage)) {
                    return defaultPackage;
                } else {
                    packageNameWithTab = packageName;
                }
            }
        }
        return packageNameWithTab;
    }

    public void showCustomTab(final Activity activity, String url, final NPListener listener) {
        NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(activity.getApplicationContext());

        if (!(url.startsWith(SCHEME_HTTP + "://") || url.startsWith(SCHEME_HTTPS + "://"))) {
            url = SCHEME_HTTPS + "://" + url;
        }

        String packageName = getCustomTabBrowserPackage(activity, url);
        // A null or empty package means no installed full browser offers Custom Tabs.
        if (NXStringUtil.isNullOrEmpty(packageName)) {

            String errorMessage = localeManager.getString(p06.npres_url_call_settings_browser_not_found);

            new NXPAlertDialog.Builder(activity)
                    .setMessage(errorMessage)
                    .setPositiveButton(localeManager.getString(p06.confirm), null)
                    .create()
                    .show();

            if (listener != null) {
                // The error result carries the same localized message that the alert shows.
                listener.onResult(new NXToyResult(NXToyErrorCode.URL_CALL_SETTINGS_CUSTOM_TAB_NOT_SUPPORTED.getCode(), errorMessage));
            }

            return;
        }

        CustomTabsIntent.Builder customTabsIntentBuilder = new CustomTabsIntent.Builder();

        CustomTabsIntent customTabsIntent = customTabsIntentBuilder.build();
        // Setting the package sends the intent straight to the chosen browser instead of offering
        // a chooser.
        customTabsIntent.intent.setPackage(packageName);
        customTabsIntent.intent.setData(Uri.parse(url));

        // The callback is registered before the activity starts, so the result for this request
        // code reaches it. It reports a default NXToyResult whatever the resultCode or data, so
        // the listener learns only that the tab has returned.
        NPActivityResultManager.getInstance().registerActivityResultCallback(REQUEST_CODE_PLCC_BROWSER, new NPActivityResultManager.OnNPActivityResultListener() {
            @Override
            public void onNPActivityResult(int requestCode, int resultCode, Intent data) {
                if (listener != null) {
                    listener.onResult(new NXToyResult());
                }
            }
        });
        activity.startActivityForResult(customTabsIntent.intent, REQUEST_CODE_PLCC_BROWSER);
    }
}
