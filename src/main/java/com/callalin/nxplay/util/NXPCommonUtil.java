/*
 * Collects unrelated static helpers: a reused toast, date strings in the default time zone, an
 * image download, a search for the top foreground process, phone-number cleanup, numeric version
 * comparison, video ID parsing and a clipboard write. Only the toast keeps state between calls.
 * Most helpers catch their own exceptions and return "", null or 0 instead.
 */
package com.callalin.nxplay.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.PowerManager;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.callalin.nxplay.NXPApplication;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public abstract class NXPCommonUtil
{
	/**
	 * One Toast shared by every caller, so rapid calls replace its text instead of queuing more
	 * toasts.
	 */
	private static Toast mToast;
	/**
	 * The context and duration only take effect on the first call, which creates the toast. Later
	 * calls change only the text and show it again.
	 */
	public static void showToast(final Context context, final int message, final int duration) {
		if(mToast == null) {
			mToast = Toast.makeText(context, message, duration);
		} else {
			mToast.setText(message);
		}
		mToast.show();
	}


    /**
     * Date와 SimpleDateFormat 형식을 주면 알맞은 String을 반환하는 메소드
     *
     * @param Date          date
     * @param SimpleDateFormat yyyyMMdd
     * @return String
     */
    public static String formattedDate(Date date, String yyyyMMdd) {

        // Returns "" when there is no date or when NXPStringUtil.isNull accepts the pattern.
        if (date == null || NXPStringUtil.isNull(yyyyMMdd)) {
            return "";
        } else {
            SimpleDateFormat dateFmt;
            dateFmt = new SimpleDateFormat(yyyyMMdd);
            return dateFmt.format(date);
        }
    }

    /**
     * 오늘 날짜를 주어진 포멧으로 구하기
     *
     * @return 오늘 날짜
     */
    public static String getTodayDateString(String yyyyMMdd) {
        Calendar c = Calendar.getInstance();
        Date GMTDate = c.getTime();
        SimpleDateFormat sdfmt2 = new SimpleDateFormat(yyyyMMdd);
        // Formatted in the device's default time zone.
        return sdfmt2.format(GMTDate);
    }

    /**
     * 한달 전 날짜를 주어진 포멧으로 구하기
     *
     * @return 한달 전 날짜 ( - 29 )
     */
    public static String getAMonthAgoDateString(String yyyyMMdd) {

        Calendar c = Calendar.getInstance();

        // Going back 29 days makes today the thirtieth day of the range; March 31 gives March 2.
        c.add(Calendar.DAY_OF_MONTH, -29);
        Date Date = c.getTime();
        SimpleDateFormat sdfmt2 = new SimpleDateFormat(yyyyMMdd);
        return sdfmt2.format(Date);
    }

    /**
     * 현재 시간  "yyyyMMddHHmmssSSS" 포멧로 가져오는 메소드
     */
    public static String getNowRegisterDayString() {
        Calendar c = Calendar.getInstance(); // calendar 객체에 할당
        Date d = c.getTime(); // 오늘 날짜로 Date 가져옴
        // Uses the same 17-digit pattern that NXPLoginAlarmHelper parses.
        String regTime = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(d);

        return regTime;
    }

    public static byte[] getLogoImage(String imagePath) {
        URL aURL;
        try {
            // The listed characters are left as they are, so existing percent escapes and URL
            // delimiters survive while spaces and other characters get encoded.
            String encodedUrl = Uri.encode(imagePath, "@#&=*+-_.,:!?()/~'%");


            aURL = new URL(encodedUrl);
            URLConnection conn = aURL.openConnection();
            InputStream is = conn.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);

            ByteArrayOutputStream out = new ByteArrayOutputStream();

            int read = 0;
            byte[] e = new byte[1024];

            // Copies 1024 bytes at a time until read returns -1 at end of stream. Any failure,
            // from building the URL to reading, returns null.
            while ((read = bis.read(e)) != -1) {
                out.write(e, 0, read);
            }

            return out.toByteArray();

        } catch (Exception e) {

            Log.d("ImageManager", "Error: " + e.toString());
            return null;
        }
    }


	public static String getTopProcess(Context context) {
		RunningAppProcessInfo topProcessInfo = null;

		Field mProcessState = null;
		try {
			// processState is looked up by reflection. If that fails, mProcessState stays null,
			// getInt then throws below, processState stays null, and no process is chosen.
			mProcessState = RunningAppProcessInfo.class.getDeclaredField("processState");
		} catch (Exception e) {
			e.printStackTrace();
		}

		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();

		if (appProcesses != null && appProcesses.size() > 0) {
			for (RunningAppProcessInfo appProcess : appProcesses) {
				// Only foreground processes whose importance reason is REASON_UNKNOWN are
				// considered, and the first one in state 2 wins.
				if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND          &&
						appProcess.importanceReasonCode == RunningAppProcessInfo.REASON_UNKNOWN) {

					Integer processState = null;
					try {
						processState = mProcessState.getInt(appProcess);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// 2: 최상위(top) 프로세스 상태
					if (processState != null          &&
							processState == 2) {
						topProcessInfo = appProcess;
						break;
					}


				}
			}
		}

		if (topProcessInfo != null) {
		    return topProcessInfo.processName;
        } else {
            // Returns "" when no process qualifies or the process list is empty.
            return "";
        }
	}

    public static boolean isRunningMainActivity(Context context)
    {
	    // The context passed in must be the NXPApplication instance itself; any other Context
	    // fails this cast with ClassCastException.
	    return ((NXPApplication) context).getIsRunning();
    }

    /*
    * 사용자 폰 번호 반환 +82 + 국가코드 제거
    * */
	public static String getLine2NumberLocaleRemove(Context context) {
		String startText =getPhoneNumber(context);
		// A device that does not know its own number gives null or "".
		if (TextUtils.isEmpty(startText)) return "";
		// Formatted using the country of the default locale.
		String line2PhoneNumber =	PhoneNumberUtils.formatNumber(startText,Locale.getDefault().getCountry());
		if (line2PhoneNumber.startsWith("+82")) {
			// "+82 10-1234-5678" becomes "0" + "10-1234-5678" = "010-1234-5678". Numbers of other
			// countries are returned as formatted.
			line2PhoneNumber = "0"+line2PhoneNumber.substring(3).trim();
		}else {
			// A national number without the leading 0 gets it added, so "10-1234-5678" becomes
			// "010-1234-5678".
			if (line2PhoneNumber.startsWith("10")) {
				line2PhoneNumber ="0"+line2PhoneNumber;
			}
		}
		return line2PhoneNumber;
	}

    public static String getPhoneNumber(Context context) {
        TelephonyManager telManager;
        telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telManager.getLine1Number();
    }

	public static String getPhoneNumberWithHyphen(Context context, String number) {
		StringBuilder StringBuilder = new StringBuilder();
		// Eleven digits split 3-4-4, so "01012345678" gives "010-1234-5678". Ten digits split
		// 3-3-4, so "0212345678" gives "021-234-5678". Any other length is returned unchanged.
		if (number.length() == 11) {
			StringBuilder.append(number.substring(0, 3));
			StringBuilder.append(("-"));
			StringBuilder.append(number.substring(3, 7));
			StringBuilder.append(("-"));
			StringBuilder.append(number.substring(7, 11));
		} else if (number.length() == 10) {
			StringBuilder.append(number.substring(0, 3));
			StringBuilder.append(("-"));
			StringBuilder.append(number.substring(3, 6));
			StringBuilder.append(("-"));
			StringBuilder.append(number.substring(6, 10));
		} else {
			StringBuilder.append(number);
		}

		return StringBuilder.toString();
	}

    /**
     * 비트맵을 byte[]로 변환
     *
     * @param bitmap
     * @return byte[]
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

    /**
     * @param datetime 과 현재 날짜와 비교
     * @return 1: 오늘 /  2: 어제 / 3. 이틀 전 이상
     */
    public static int diffOfDate(Date datetime) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        // yyyyMMdd strings have a fixed width, so comparing them as integers orders them like
        // dates.
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

        String sYesterday = dateFormat.format(cal.getTime());
        String sDateTime = dateFormat.format(datetime);

        if (sYesterday.equals(sDateTime)) {
            return 2;

        } else {
            // This value holds yesterday's date. If yesterday is 20170110, then 20170109 gives 3
            // and 20170111 or later gives 1.
            int nToday = Integer.parseInt(sYesterday);
            int nDateTime = Integer.parseInt(sDateTime);
            if (nToday > nDateTime) {
                return 3;
            } else {
                return 1;
            }
        }
    }

	public static boolean isScreenOn(Context context) {
        PowerManager pw = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // True while the device is interactive.
        return pw.isInteractive();
	}

    /**
     * compareToVerison
     */
    public static int compareToVerison(String version1, String version2, String regStr) {
        // Compares each field numerically, so "1.10" against "1.9" gives 1. The loop runs over
        // the fields both versions have; when those are equal, the version with more fields is
        // the greater. When a field is not numeric (as an empty version2), the exception is
        // swallowed and 0 is returned.
        int compareToVerison = 0;
        try {

            String[] vals1 = normalisedVersion(version1, regStr);
            String[] vals2 = normalisedVersion(version2, regStr);
            int i = 0;
            while (i < vals1.length && i < vals2.length) {
                if (Integer.valueOf(vals1[i]).equals(Integer.valueOf(vals2[i]))) {
                    i++;
                } else {
                    if (Integer.valueOf(vals1[i]) > Integer.valueOf(vals2[i])) {
                        compareToVerison = 1;

                    } else {
                        compareToVerison = -1;
                    }
                    break;
                }
            }
            // the strings are equal or one string is a substring of the other
            // e.g. "1.2.3" = "1.2.3" or "1.2.3" < "1.2.3.4"
            if (compareToVerison == 0) {
                compareToVerison = Integer.signum(vals1.length - vals2.length);
            }

        } catch (Exception e) {

        }
        return compareToVerison;
    }

    /**
     * normalisedVersion
     */
    private static String[] normalisedVersion(String version, String regStr) {
        // Pattern.LITERAL treats regStr as a plain separator, so "." splits only on dots and not
        // on every character. Trailing empty fields are dropped by split.
        return Pattern.compile(regStr, Pattern.LITERAL)
                .split(version);
    }

    /**
     * 유튜브 ID 가져오기
     * @Method public String getYoutubeId(String url)
     */
    public static String getYoutubeId(String url) {

        String data = "";
        try{
            // A null or blank URL returns "".
            String url_trim = (url != null) ? url.trim() : null;
            if(!TextUtils.isEmpty(url_trim)) {

                Uri uri = Uri.parse(url_trim);

                // Reads the "v" query parameter first. When it is absent, the path without its
                // leading slash is used, so a path of "/abc" gives "abc". Exceptions are printed
                // and leave data as it was.
                data = uri.getQueryParameter("v");
                if (TextUtils.isEmpty(data)) {
                    data = uri.getPath().substring(1);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return data;
    }

    /**
     * 유튜브 썸네일 URL 가져오기
     * @Method public String getYoutubeThumbnailURL(String youtubeID)
     */
    public static String getYoutubeThumbnailURL(String youtubeID) {
        // Builds the video service's thumbnail address from the ID, or returns "" when the ID is
        // empty.
        if(!TextUtils.isEmpty(youtubeID))
            return "http://img.youtube.com/vi/"+ youtubeID +"/0.jpg";
        else
            return "";
    }

    /**
     * 클립보드에 text를 복사 붙혀넣기 링크 or 다이얼로그 링크에도 사용
     */
    public static void clipboardManagerSetText(Context context, String text){
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is stored as plain text with an empty label.
        android.content.ClipData clip = android.content.ClipData.newPlainText("", text);
        clipboard.setPrimaryClip(clip);
    }
}
