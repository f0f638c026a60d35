/*
 * Presents the terms-agreement screen. On creation it wipes the locally cached friend, contact,
 * chat, note, SB and session-log tables and the stored account info, then fetches a common key
 * from the server and saves it in preferences. Taps on checkboxes and rows go to
 * NXPTermsClickListener instances, each given its own integer code, while setConfirmState enables
 * the confirm button only while the two required boxes are checked. On confirm the agreement flags
 * are saved and control passes to NXPAuthConfirmActivity, carrying the landing bundle from the
 * most recently delivered intent.
 */
package com.callalin.nxplay.join;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.NXPSettings.AccountList;
import com.callalin.nxplay.NXPSettings.ChatData;
import com.callalin.nxplay.NXPSettings.ChatRoom;
import com.callalin.nxplay.NXPSettings.ContactList;
import com.callalin.nxplay.NXPSettings.DFSessionLogData;
import com.callalin.nxplay.NXPSettings.FriendList;
import com.callalin.nxplay.NXPSettings.NoteData;
import com.callalin.nxplay.NXPSettings.NoteRoom;
import com.callalin.nxplay.NXPSettings.ReceiveConfirmChatData;
import com.callalin.nxplay.NXPSettings.SBChannelList;
import com.callalin.nxplay.NXPSettings.SBChat;
import com.callalin.nxplay.NXPSettings.SBFriendList;
import com.callalin.nxplay.NXPSettings.SBGameTags;
import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPCommonKeyEntity;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;

import kr.co.callalin.npaccount.NPAccount;

public class NXPTermsActivity extends NXPActivity {
    public CheckBox mCheckAllAgree;
    public CheckBox mCheckPersonalAgree;
    public CheckBox mCheckNexonPlayAgree;
    public CheckBox mCheckNexonPlayTeamAgree;
    public CheckBox mCheckReceiveADAgree;

    public Button mButtonConfirm;
    /**
     * Set only by onNewIntent and reset to null in onCreate and onDestroy; when non-null,
     * onConfirmBtnClick takes the landing bundle from it instead of from getIntent().
     */
    public Intent mOnNewIntent = null;

    /**
     * This single instance, with code 2, is shared by both term-detail buttons; every other
     * control gets its own instance.
     */
    public final NXPTermsClickListener mTermDetailClickListener = new NXPTermsClickListener(this, 2);

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Activity.onNewIntent does not replace getIntent(), so the newer intent is kept here for
        // onConfirmBtnClick.
        mOnNewIntent = intent;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_auth_terms_layout);

        mOnNewIntent = null;

        // Clear locally cached data before the terms are agreed to again
        try {
            // All deletes share one try block, so an exception on any table skips the remaining
            // deletes in the block, but onCreate still carries on.
            getContentResolver().delete(FriendList.CONTENT_URI, null, null);
            getContentResolver().delete(ContactList.CONTENT_URI, null, null);

            getContentResolver().delete(ChatRoom.CONTENT_URI, null, null);
            getContentResolver().delete(ChatData.CONTENT_URI, null, null);
            getContentResolver().delete(ReceiveConfirmChatData.CONTENT_URI, null, null);

            getContentResolver().delete(NoteRoom.CONTENT_URI, null, null);
            getContentResolver().delete(NoteData.CONTENT_URI, null, null);

            getContentResolver().delete(SBChannelList.CONTENT_URI, null, null);
            getContentResolver().delete(SBChat.CONTENT_URI, null, null);
            getContentResolver().delete(SBFriendList.CONTENT_URI, null, null);
            getContentResolver().delete(SBGameTags.CONTENT_URI, null, null);

            getContentResolver().delete(DFSessionLogData.CONTENT_URI, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mCheckAllAgree = (CheckBox) findViewById(R.id.cbAllAgree);
        mCheckPersonalAgree = (CheckBox) findViewById(R.id.cbPersonalAgree);
        mCheckNexonPlayAgree = (CheckBox) findViewById(R.id.cbNexonPlayAgree);
        mCheckReceiveADAgree = (CheckBox) findViewById(R.id.cbReceiveADAgree);
        mCheckNexonPlayTeamAgree = (CheckBox) findViewById(R.id.cbNexonPlayTeamAgree);

        mButtonConfirm = (Button) findViewById(R.id.confirm);
        // The button starts disabled; setConfirmState below decides its real state from the
        // checkboxes.
        mButtonConfirm.setBackgroundResource(R.color.btn_disabled);
        mButtonConfirm.setEnabled(false);

        View view = findViewById(R.id.nexonPlayTermDetailBtn);
        view.setOnClickListener(mTermDetailClickListener);

        view = findViewById(R.id.personalDetailBtn);
        view.setOnClickListener(mTermDetailClickListener);

        // Each checkbox and each tappable row area gets its own listener, told apart by the
        // integer passed alongside the activity.
        mCheckAllAgree.setOnClickListener(new NXPTermsClickListener(this, 0));
        mCheckPersonalAgree.setOnClickListener(new NXPTermsClickListener(this, 3));
        mCheckNexonPlayAgree.setOnClickListener(new NXPTermsClickListener(this, 4));
        mCheckNexonPlayTeamAgree.setOnClickListener(new NXPTermsClickListener(this, 5));
        mCheckReceiveADAgree.setOnClickListener(new NXPTermsClickListener(this, 6));

        findViewById(R.id.allAgreeLayout).setOnClickListener(new NXPTermsClickListener(this, 7));
        findViewById(R.id.areaAgreePlay).setOnClickListener(new NXPTermsClickListener(this, 8));
        findViewById(R.id.areaAgreePersonal).setOnClickListener(new NXPTermsClickListener(this, 9));
        findViewById(R.id.areaReceiveAD).setOnClickListener(new NXPTermsClickListener(this, 10));
        findViewById(R.id.areaAgreeNexonPlayTeam).setOnClickListener(new NXPTermsClickListener(this, 1));

        // getBooleanExtra already defaults to false, so the all-agree box is unchecked only when
        // clearPhoneNumber is present and true.
        if(getIntent().hasExtra("clearPhoneNumber") && getIntent().getBooleanExtra("clearPhoneNumber", false))
            mCheckAllAgree.setChecked(false);

        // Brings the button into line with whatever checked state the boxes hold at this point.
        setConfirmState();

        // commit() writes synchronously, so the flag is stored before the rest of setup runs.
        pref.getEditor().putBoolean("agreeeRequestUserLocation", false).commit();

        // Account data is cleared twice: through NPAccount and through the AccountList content
        // provider, the latter guarded separately so a failure there is only logged.
        NPAccount.getInstance(this).removeAllInAppAccountInfo();
        try { getContentResolver().delete(AccountList.CONTENT_URI, null, null); }
        catch (Exception e) { e.printStackTrace(); }

        // The dialog is dismissed in both the success and the error callback.
        showLoadingDialog();

        // The request sends no parameters and uses CRYPTTYPE.NONE; on success the result is cast
        // to NXPCommonKeyEntity and its commonKey stored under "CommonKey".
        new NXRetrofitAPI<NXPCommonKeyEntity>(this, NXPCommonKeyEntity.class, NXRetrofitAPI.CRYPTTYPE.NONE).request("/commonkey.nx", null, new NXRetrofitAPI.NXAPIListener() {
            @Override
            public void onComplete(NXPAPIResult result) {
                NXPCommonKeyEntity commonKeyEntity = (NXPCommonKeyEntity)result;
                dismissLoadingDialog();
                pref.getEditor().putString("CommonKey", commonKeyEntity.commonKey).commit();
            }

            @Override
            public void onError(int errorCode, String errorMessage, NXPAPIResult result, Exception e) {
                dismissLoadingDialog();
                showErrorAlertMessage(errorCode, errorMessage, null, true);
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        mOnNewIntent = null;
    }

    /**
     * Only the personal and the NexonPlay boxes count: with personal checked and NexonPlay
     * unchecked the button stays disabled whatever the ad and team boxes hold.
     */
    public final void setConfirmState(){
        if(mCheckPersonalAgree.isChecked() && mCheckNexonPlayAgree.isChecked() ) {
            mButtonConfirm.setBackgroundResource(R.drawable.btn_black_selector);
            mButtonConfirm.setEnabled(true);
            return;
        }

        mButtonConfirm.setBackgroundResource(R.color.btn_disabled);
        mButtonConfirm.setEnabled(false);
    }

    /**
     * True only when all four individual boxes are checked; mCheckAllAgree itself is not
     * consulted.
     */
    public final boolean getAllCheckEnable() {
        return mCheckPersonalAgree.isChecked() && mCheckNexonPlayAgree.isChecked() && mCheckReceiveADAgree.isChecked() && mCheckNexonPlayTeamAgree.isChecked();
    }

    public void onConfirmBtnClick(View view) {
        // Repeats the two-box test from setConfirmState, so a click while either required box is
        // unchecked does nothing.
        if( mCheckPersonalAgree.isChecked() && mCheckNexonPlayAgree.isChecked() ) {
            // The ad and team choices are stored as given, while the two required agreements are
            // always stored as true.
            pref.getEditor().putBoolean("agreeTerms", true).commit();

            pref.getEditor().putBoolean("nexonPlayServiceTermAgree", true).commit();
            pref.getEditor().putBoolean("receiveAdMessage", mCheckReceiveADAgree.isChecked()).commit();
            pref.getEditor().putBoolean("needToAddNexonPlayTeam", mCheckNexonPlayTeamAgree.isChecked()).commit();

            Intent intent = new Intent();
            intent.setClass(this, NXPAuthConfirmActivity.class);

            // The landing bundle comes from the intent delivered through onNewIntent when there is
            // one, otherwise from the launch intent.
            if ( mOnNewIntent == null ) {
                if ( getIntent().hasExtra("com.callalin.nxplay.app_landing_bundle_key") ) {
                    Bundle bundle = getIntent().getBundleExtra("com.callalin.nxplay.app_landing_bundle_key");
                    if ( bundle != null ) {
                        // Adds showsimpleauth=false only when the key is absent, keeping any
                        // existing value; a null bundle is still forwarded as the extra.
                        if ( !bundle.containsKey("showsimpleauth") ) {
                            bundle.putBoolean("showsimpleauth", false);
                        }
                    }
                    intent.putExtra("com.callalin.nxplay.app_landing_bundle_key", bundle);
                }
            } else {
                if ( mOnNewIntent.hasExtra("com.callalin.nxplay.app_landing_bundle_key") ) {
                    Bundle bundle = mOnNewIntent.getBundleExtra("com.callalin.nxplay.app_landing_bundle_key");
                    if ( bundle != null ) {
                        if ( !bundle.containsKey("showsimpleauth") ) {
                            bundle.putBoolean("showsimpleauth", false);
                        }
                    }
                    intent.putExtra("com.callalin.nxplay.app_landing_bundle_key", bundle);
                }
            }

            // finish() removes this screen, so going back from NXPAuthConfirmActivity does not
            // return to it.
            startActivity(intent);
            finish();
        }
    }
}
