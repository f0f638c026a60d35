package kr.co.callalin.npaccount.listener;

import kr.co.callalin.npaccount.auth.result.NXToyCreateMGTokenResult;

/** Hears the guest's backup code (NPAccount.getGuestBackupCode). */
public interface NXPToyCreateMGTokenListener {
    void onResult(NXToyCreateMGTokenResult result);
}
