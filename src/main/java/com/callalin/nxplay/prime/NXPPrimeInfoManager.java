package com.callalin.nxplay.prime;

import android.app.Dialog;
import android.content.Context;

import com.callalin.nxplay.entity.NXPNXAccountEntity;
import com.callalin.nxplay.entity.NXPPrimeInitResult;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXPCommonResultHandler;
import com.callalin.nxplay.network.NXPath;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.network.XPError;

/**
 * Fetches the play members (prime) state of the user ("/prime/initdata.nx") and the nexon.com
 * account link state (ATL version, "/svc/checkNexonComAccount.nx") for the prime screens.
 * The last prime state received is kept; a caller that accepts it (useCache) gets it without a
 * new request.
 */
public class NXPPrimeInfoManager {

    private static NXPPrimeInfoManager sInstance;

    public NXPPrimeInitResult mPrimeInitResult;

    public static synchronized NXPPrimeInfoManager getInstance() {
        if (sInstance == null) {
            sInstance = new NXPPrimeInfoManager();
        }
        return sInstance;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void getPrimeInfo(Context context, final Dialog loadingDialog, boolean useCache, final NXRetrofitAPI.NXAPIListener listener) {
        NXPPrimeInitResult cached = mPrimeInitResult;
        if (useCache && cached != null) {
            if (listener != null) {
                listener.onComplete(cached);
            }
            return;
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            try {
                loadingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        new NXRetrofitAPI<>(context, NXPPrimeInitResult.class, NXRetrofitAPI.CRYPTTYPE.UDID).request(NXPath.MSERVER_PRIME_INIT_DATA_PATH, null, new NXRetrofitAPI.NXAPIListener<NXPPrimeInitResult>() {
            @Override
            public void onComplete(NXPPrimeInitResult result) {
                dismiss(loadingDialog);
                mPrimeInitResult = result;
                if (listener != null) {
                    listener.onComplete(result);
                }
            }

            @Override
            public void onError(int errorCode, String errorText, NXPPrimeInitResult resultInstance, Exception exception) {
                dismiss(loadingDialog);
                if (listener != null) {
                    listener.onError(errorCode, errorText, resultInstance, exception);
                }
            }
        });
    }

    /**
     * The same request for screens that take a manager's result handler: the parsed
     * NXPPrimeInitResult goes to onResult (with no message), a failure to onResultXPError with
     * the server's code and message.
     */
    public void getPrimeInfo(Context context, Dialog loadingDialog, boolean useCache, final NXPCommonResultHandler handler) {
        getPrimeInfo(context, loadingDialog, useCache, new NXRetrofitAPI.NXAPIListener() {
            @Override
            public void onComplete(NXPAPIResult result) {
                if (handler != null) {
                    handler.onResult(result, null);
                }
            }

            @Override
            public void onError(int errorCode, String errorText, NXPAPIResult resultInstance, Exception exception) {
                if (handler != null) {
                    handler.onResultXPError(new XPError(errorCode, errorText), errorText);
                }
            }
        });
    }

    public static void getATLInfo(Context context, NXRetrofitAPI.NXAPIListener listener) {
        getATLInfo(context, null, listener);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void getATLInfo(Context context, final Dialog loadingDialog, final NXRetrofitAPI.NXAPIListener listener) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            try {
                loadingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        new NXRetrofitAPI<>(context, NXPNXAccountEntity.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/svc/checkNexonComAccount.nx", null, new NXRetrofitAPI.NXAPIListener<NXPNXAccountEntity>() {
            @Override
            public void onComplete(NXPNXAccountEntity result) {
                dismiss(loadingDialog);
                if (listener != null) {
                    listener.onComplete(result);
                }
            }

            @Override
            public void onError(int errorCode, String errorText, NXPNXAccountEntity resultInstance, Exception exception) {
                dismiss(loadingDialog);
                if (listener != null) {
                    listener.onError(errorCode, errorText, resultInstance, exception);
                }
            }
        });
    }

    private static void dismiss(Dialog loadingDialog) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
