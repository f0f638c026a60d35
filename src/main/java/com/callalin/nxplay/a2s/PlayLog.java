package com.callalin.nxplay.a2s;

import android.content.Context;
import android.util.Log;

import com.fsn.cauly.Y.a0;
import com.callalin.nxplay.BuildConfig;
import com.callalin.nxplay.util.NXPNativeUtil;
import com.callalin.nxplay.util.NXPPrefCtl;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("WeakerAccess")
public final class PlayLog {

    public NXA2SRetrofit sender = null;                                                             /* A2s 경량화 lib를 기동 시킨다 */
    public final String a2skey;                                                                     /* A2s를 항목에 단일 인자 */
    public final Context context;
    public static String deviceID = null;                                                           /* 디바이스 키 */
    public final NXPPrefCtl pref;                                                                   /* 설정 저장소 */

    /**
     * 생성자
     * @param context Activity context
     */
    public PlayLog(Context context) {
        this.context = context;
        /* final 필드는 예외가 나도 대입 되도록 try 밖에서 대입 */
        NXPPrefCtl prefCtl = null;
        String key = null;
        // If anything below throws, pref and key stay null; sendNewA2S then fails on pref and its
        // catch drops the log. The key is "act:" plus the millisecond time plus a random number
        // from 0 to 8999998, with no separator, so the random part can be 1 to 7 digits long.
        try {
            prefCtl = NXPPrefCtl.getInstance(context);

            /**
             * NOTE:
             * A2S의 경우 다수의 화면에서 로그를 남기는데..
             * 경우에 따라 구분하면 A2s 란[로그별 세션]을 구분 할 수 있는 수단 즉, 화면간 이동을 할 때나..
             * API request, make transaction 등 동일한 결과가 보장 되어야 할 그룹에 대해 구분 할 수 있는 타입을 보냄
             * 여기서는 activity가 초기화 될 때 임의의 값을 제작하여 이를 근거로 A2s 요청에대해 구분 되게함
             *           (unixtime)    : timestamp
             *           (Random)      : randomvalue
             */
            key = "act:" + new Date().getTime() + (int) Math.floor((Math.random() * 8999999));

            /**
             * 사용자에 의해 일정한 기간 동안 재설치 하지 않는 이상 Singleton 타입의 형태로 관리를 하려고 요렇게 놓음
             */
            if (PlayLog.deviceID == null) {
                // deviceID is static, so it is fetched once per process and shared by every
                // PlayLog; a null result is tried again by the next constructor.
                PlayLog.deviceID = NXPNativeUtil.getCacheUDID(context);
            }

            // Always true in a new object; the Retrofit client itself is shared across all PlayLog
            // instances.
            if (sender == null) {
                /* 경량화 된 데이터 Sender lib 를 생성 */
                sender = NXA2SRetrofit.shared();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.pref = prefCtl;
        this.a2skey = key;
    }

    public final void SendA2SClickLog(String strURL, String mTag, Map<String, ?> opeObject) {
        try {
            sendNewA2S("Web_Click", strURL, mTag, opeObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any failure is printed and never reaches the caller.
     */
    public final void SendA2SViewLog(String strURL, String mTag, Map<String, ?> opeObject) {
        try {
            sendNewA2S("Web_View", strURL, mTag, opeObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A view log with no tag.
     */
    public final void SendA2SViewLog(String strURL, Map<String, ?> opeObject) {
        SendA2SViewLog(strURL, null, opeObject);
    }

    /**
     * @param logType     (Web_View | Web_CLick)
     * @param strURL     web_url param value
     */
    public final void sendNewA2S(String logType, String strURL, String mTag, Map<String, ?> opeObject) {
        final Context cxt = this.context;
        final NXPPrefCtl pref = this.pref;

        try {
            /**
             * 양식 정의
             * NexonSN: Play계정-Key
             * NXPSN: PlayID-Key
             * 그 뒤로 opeObject 의 key=value 를 공백으로 이어 붙임
             */
            StringBuilder builder = new StringBuilder();

            /* Client - Play code */
            builder.append("NexonSN").append("=").append(pref.getNexonSN()).append(" ");
            // With opeObject set, web_opt looks like "NexonSN=a NXPSN=b k=v " and always ends in a
            // space. Extra pairs follow the map's iteration order, which for a HashMap is not
            // insertion order.
            builder.append("NXPSN").append("=").append(pref.getPlayID()).append(" ");

            /* 추가 옵션 key=value */
            if (opeObject != null) {
                for (String key : opeObject.keySet()) {
                    builder.append(key).append("=").append(opeObject.get(key)).append(" ");
                }
            }

            /* A2s 식별 및 Analysis Data */
            JSONObject jsonObject = new JSONObject();
            /* A2s Level param - 현재 정해진 타입은 Web_View, Web_Click */
            jsonObject.put("type", logType);

            /* A2s Service code */
            jsonObject.put("serviceid", "A2S_SERVICE_ID");

            /* A2s 상단에서 정한 key */
            jsonObject.put("sessionid", this.a2skey);

            /* play 계정-Key */
            jsonObject.put("nexonsn", pref.getNexonSN());

            /* client IP 주소 */
            jsonObject.put("ipaddress",  a0.getIPAddress());

            /*
             * UTC 표준시 형식
             * 예제: yyyy-MM-ddTHH:mm:ss.SSSZ
             * (날자 데이터) +  (시간) + (z - 표준시) syntax 가 요렇게 생겼다고 보면 됨
             */
            String strCreateDate = "";
            try {
                // The pattern has no zone field, so the "Z" added below is what marks the time as
                // UTC, giving yyyy-MM-ddTHH:mm:ss.SSSZ.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                strCreateDate = sdf.format(Calendar.getInstance().getTime());
            } catch (Exception ce) {
                ce.printStackTrace();
            }

            // If formatting failed, createdate is just "Z".
            jsonObject.put("createdate", strCreateDate + "Z");

            /* A2s에서 Sub 항목으로 들어가는 녀석들 */
            JSONObject webView = new JSONObject();
            webView.put("web_targetserviceid", "A2S_TARGET_SERVICE_ID");
            // JSONObject.NULL keeps the key in the JSON with a null value; putting a plain null
            // would remove the key instead.
            webView.put("web_clientid", JSONObject.NULL);
            webView.put("web_trackingid", JSONObject.NULL);
            webView.put("web_platformtype", "AOS");
            webView.put("web_pcid", PlayLog.deviceID);

            /**
             * 패키지명_a_버전 형식의 서비스 명
             */
            String postFix = "_a";
            // getPackageInfo can throw NameNotFoundException; the outer catch then skips sending.
            String version = cxt.getPackageManager().getPackageInfo(cxt.getPackageName(), 0).versionName;
            // Gives "<packageName>_a_<versionName>".
            String packageName = String.format("%s%s_%s", cxt.getPackageName(), postFix,  version);
            webView.put("web_domain", packageName);

            /* 로그 대상 url */
            webView.put("web_url", strURL);
            webView.put("web_referer", JSONObject.NULL);
            if (mTag != null) {
                webView.put("web_obj", mTag);
            } else {
                webView.put("web_obj", JSONObject.NULL);
            }
            webView.put("web_opt", builder.toString());
            // The sub-object's key is the log type itself, such as "Web_View".
            jsonObject.put(logType, webView);

            /*
             * NOTE: 그 후 전송
             */
            if (this.sender == null) {
                // Only reached when the constructor threw before assigning sender.
                this.sender = NXA2SRetrofit.shared();
            }
            if (this.sender != null) {
                try {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                    // enqueue sends asynchronously. onResponse runs for any HTTP status, including
                    // errors, and both callbacks only log in debug builds.
                    this.sender.client.create(NXA2SService.class).sendLog(requestBody).enqueue(new Callback<Object>() {
                        @Override
                        public void onResponse(Call<Object> call, Response<Object> response) {
                            if (BuildConfig.DEBUG) {
                                Log.d("A2S", "log sended");
                            }
                        }

                        @Override
                        public void onFailure(Call<Object> call, Throwable t) {
                            // NullPointerException failures are dropped without logging.
                            if (t instanceof NullPointerException) {
                                return;
                            }
                            if (BuildConfig.DEBUG) {
                                Log.e("A2S", "log send failed");
                            }
                        }
                    });
                } catch (Exception ace) {
                    ace.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
