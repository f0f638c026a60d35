/*
 * Static helpers that gather device and user values as strings for analytics: IP address, locale,
 * Android ID, and stored preferences read through NXPPrefCtl. Most of them catch every exception
 * and return an empty string or null, so callers get a missing value instead of a failure.
 * getIPAddress prefers the connected Wi-Fi IPv4 address and otherwise falls back to getCellularIP,
 * which scans network interfaces.
 */
package com.callalin.nxplay.analytics;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.callalin.nxplay.NXPApplication;
import com.callalin.nxplay.util.NXPPrefCtl;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public abstract class NXAnalyticsUtils {
  public static String getIPAddress(boolean useIPv4) {
    try {
      WifiManager wifiManager = (WifiManager) NXPApplication.mInstance.getSystemService(Context.WIFI_SERVICE);

      if (wifiManager != null) {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // The Wi-Fi address is used for IPv4 only once association has completed; otherwise interfaces
        // are scanned.
        if (useIPv4 && wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
          return String.format(
                  "%d.%d.%d.%d",
                  (wifiInfo.getIpAddress() & 0xff),
                  (wifiInfo.getIpAddress() >> 8 & 0xff),
                  (wifiInfo.getIpAddress() >> 16 & 0xff),
                  (wifiInfo.getIpAddress() >> 24 & 0xff));
        } else {
          return getCellularIP(useIPv4);
        }
      } else {
        return getCellularIP(useIPv4);
      }
    } catch (Exception ex) {
    }
    // Any exception, such as a failed service lookup, ends here with an empty string.
    return "";
  }

  /**
   * Scans every interface in enumeration order and returns the first non-loopback address of the
   * requested family, whatever kind of interface it belongs to; an empty string means none was
   * found.
   */
  public static String getCellularIP(boolean useIPv4) {
    try {
      List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
      for (NetworkInterface intf : interfaces) {
        List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
        for (InetAddress addr : addrs) {
          if (!addr.isLoopbackAddress()) {
            String sAddr = addr.getHostAddress();
            // Textual IPv6 addresses always contain a colon and IPv4 ones never do.
            boolean isIPv4 = sAddr.indexOf(':') < 0;

            if (useIPv4) {
              if (isIPv4) {
                return sAddr;
              }
            } else {
              if (!isIPv4) {
                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                // For example, "fe80::1%wlan0" becomes "FE80::1".
                return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
              }
            }
          }
        }
      }
    } catch (Exception ex) {
    }
    return "";
  }

  public static String getLocaleInfo() {
    try {
      // Gives text such as "en_US", or null if the application instance or its resources are
      // unavailable.
      return NXPApplication.mInstance.getResources().getConfiguration().locale.toString();
    } catch (Exception ex) {
      return null;
    }

  }

  public static String getPlayCode(NXPPrefCtl nxpPrefCtl) {
    String playCode = nxpPrefCtl.getPlayCode();
    // An empty stored value is turned into null, so callers need to test only for null.
    return TextUtils.isEmpty(playCode) ? null : playCode;
  }

  public static String getNexonSN(NXPPrefCtl nxpPrefCtl) {
    String nexonSN = nxpPrefCtl.getNexonSN();
    return TextUtils.isEmpty(nexonSN) ? null : nexonSN;
  }

  public static String getAlarmStatus(NXPPrefCtl nxpPrefCtl) {
    String alarmStastus = null;
    try{
      // A failing read leaves the result null; otherwise the stored value is returned as its
      // string form.
      alarmStastus = String.valueOf(nxpPrefCtl.getAlramStatus());
    } catch (Exception ex) {
    }

    return alarmStastus;
  }

  public static String getPlayLockStatus(NXPPrefCtl nxpPrefCtl) {
    String playLockStatus = null;
    try{
      // Same pattern as getAlarmStatus: null on any exception, otherwise the value as a string.
      playLockStatus = String.valueOf(nxpPrefCtl.getPlayLockOn());
    } catch (Exception ex) {
    }

    return playLockStatus;
  }

  public static String getAndroidId() {
    try {
      return Settings.Secure.getString(NXPApplication.mInstance.getContentResolver(), Settings.Secure.ANDROID_ID);
    } catch (Exception ex) {
      return null;
    }
  }

  public static String getLastActiveTime(NXPPrefCtl nxpPrefCtl) {
    String lastActiveTime = null;

    // Zero is treated as never recorded and yields null.
    long lastActiveTimeInMs = nxpPrefCtl.getLastApplicationActiveTime();
    if (lastActiveTimeInMs != 0) {
      // Formats in UTC with milliseconds, so 1000 becomes "1970-01-01T00:00:01.000Z"; the Calendar
      // only converts the milliseconds into a Date.
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
      dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(lastActiveTimeInMs);
      lastActiveTime = dateFormat.format(calendar.getTime());
    }

    return lastActiveTime;
  }
}
