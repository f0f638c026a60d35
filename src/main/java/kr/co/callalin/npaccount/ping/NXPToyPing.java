package kr.co.callalin.npaccount.ping;

import android.content.Context;

import com.callalin.core.android.NXPApplicationConfigInterface;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core_ktx.localization.NXPLocale;
import com.callalin.platform.stat.NXPNXLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

/**
 * Measures the network the game's users play on: a sample of the starts (samplingRate percent)
 * times one round trip to the Bolt server and sends it as an NX log of the session.
 */
public class NXPToyPing {
    public static final String LOG_TYPE = "toyNetworkCondition";
    private static final int TIMEOUT_MILLIS = 5000;
    private static final Random random = new Random();

    private NXPToyPing() {
    }

    /**
     * Reports the network condition for this start when the draw falls within the sampling rate
     * (0-100); the measure runs on its own thread.
     */
    public static void reportNetworkCondition(Context context, float samplingRate, NXPLocale.COUNTRY country, String sessionID) {
        if (random.nextFloat() * 100f >= samplingRate) {
            return;
        }
        String serverUrl = NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.Bolt);
        new Thread(() -> {
            long rtt = measureRoundTrip(serverUrl);
            try {
                JSONObject log = new JSONObject();
                log.put("sessionID", sessionID);
                log.put("country", country.getCountryCode());
                log.put("server", serverUrl);
                log.put("rttMillis", rtt);
                NXPNXLog.INSTANCE.sendNXLog(LOG_TYPE, log.toString());
            } catch (JSONException e) {
                ToyLog.d("reportNetworkCondition failed: " + e);
            }
        }, "NXPToyPing").start();
    }

    /** Milliseconds of one request to the server and its answer, -1 when it can't be reached. */
    static long measureRoundTrip(String serverUrl) {
        HttpURLConnection connection = null;
        long start = System.nanoTime();
        try {
            connection = (HttpURLConnection) new URL(serverUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("HEAD");
            connection.getResponseCode();
            return (System.nanoTime() - start) / 1_000_000L;
        } catch (Exception e) {
            ToyLog.d("ping " + serverUrl + " failed: " + e);
            return -1L;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
