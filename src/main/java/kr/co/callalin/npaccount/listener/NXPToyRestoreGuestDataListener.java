package kr.co.callalin.npaccount.listener;

import kr.co.callalin.npaccount.auth.result.NXToyMigrationResult;

/** Hears the restore of a guest's data by backup code (NPAccount.restoreGuestData). */
public interface NXPToyRestoreGuestDataListener {
    void onResult(NXToyMigrationResult result);
}
