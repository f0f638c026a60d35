/*
 * Lets the user edit their nickname and submit it to the server. The current nickname arrives as
 * the "nickname" intent extra and is shown in an edit field limited by a byte-length filter. On a
 * successful update it is saved to preferences, a refresh broadcast is sent, and it is returned to
 * the caller as the "nickname" result extra with RESULT_OK. Generic API errors go to an alert
 * dialog, while other errors appear as an inline message under the field, which hides again once
 * the field is emptied.
 */
package com.callalin.nxplay.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPEditText;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class NXPMyProfileChangeNicknameActivity extends NXPActivity {
    private ConstraintLayout btnBackChangeNickname;
    private ConstraintLayout btnApplyChangeNickname;
    private NXPEditText nicknameEditText;
    private ImageView btnClearNickname;
    private LinearLayout nicknameAlertLayout;
    private NXPTextView txtNicknameAlert;

    private String nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myprofile_change_nickname);

        Intent intent = getIntent();
        nickname = intent.getStringExtra("nickname");

        initViews();
        setListener();

        // The filter is installed only afterwards, so this initial value is not trimmed to the
        // byte limit; only later edits are.
        nicknameEditText.setText(nickname);
        InputMethodManager imm= (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(nicknameEditText,0);

        InputFilter[] portraitInputFilterArray = new InputFilter[1];
        // Limits the nickname to 16 bytes as measured in the KSC5601 encoding, not to 16
        // characters.
        portraitInputFilterArray[0] = new ByteLengthFilter(16,"KSC5601");
        nicknameEditText.setFilters(portraitInputFilterArray);
        nicknameEditText.requestFocus();

        new PlayLog(this).SendA2SViewLog("SocialPSetName", null);


    }

    private void initViews() {
        btnBackChangeNickname = (ConstraintLayout) findViewById(R.id.btnBackChangeNickname);
        btnApplyChangeNickname = (ConstraintLayout) findViewById(R.id.btnApplyChangeNickname);
        nicknameEditText = (NXPEditText) findViewById(R.id.nicknameEditText);
        btnClearNickname = (ImageView) findViewById(R.id.btnClearNickname);
        nicknameAlertLayout = (LinearLayout) findViewById(R.id.nicknameAlertLayout);
        txtNicknameAlert = (NXPTextView) findViewById(R.id.txtNicknameAlert);
    }

    private void setListener() {

        btnBackChangeNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnApplyChangeNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submitted text is captured in the field before the request, so onComplete
                // stores and returns that value even if the edit text changes while the request
                // runs.
                nickname = nicknameEditText.getText().toString();
                showLoadingDialog();

                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("nickname", nickname);

                NXRetrofitAPI<NXPAPIVoid> api = new NXRetrofitAPI<NXPAPIVoid>(NXPMyProfileChangeNicknameActivity.this, NXPAPIVoid.class,NXRetrofitAPI.CRYPTTYPE.UDID);
                api.request("/nickname/update.nx", params, new NXRetrofitAPI.NXAPIListener<NXPAPIVoid>() {

                    @Override
                    public void onComplete(NXPAPIVoid result) {

                        dismissLoadingDialog();

                        //나의 게임프로필 변경 내역 갱신
                        NXPUtil.sendNXPBroadCast(NXPMyProfileChangeNicknameActivity.this,"com.callalin.nxplay.profile.action.REFRESH_GAME_TAB");
                        pref.setNexonComNickName(nickname);

                        //닉네임변경 완료 토스트메세지
                        Toast.makeText(NXPMyProfileChangeNicknameActivity.this,R.string.sbfriend_myprofile_change_nickname_finish_toast,Toast.LENGTH_SHORT).show();

                        //닉네임변경 완료시 변경된 닉네임을 결과로 전달
                        Intent data = new Intent();
                        data.putExtra("nickname",nickname);
                        setResult(Activity.RESULT_OK, data);

                        finish();
                    }

                    @Override
                    public void onError(int code, String msg, NXPAPIVoid result, Exception e) {

                        dismissLoadingDialog();

                        // NXPAPI_ERROR is shown as a dialog; any other code is treated as a
                        // message about the nickname itself and placed under the field.
                        if(code == NXRetrofitAPI.NXPAPI_ERROR){
                            showErrorAlertMessage(code, msg, null, false);
                        }else {
                            nicknameAlertLayout.setVisibility(View.VISIBLE);
                            txtNicknameAlert.setText(msg);
                        }
                    }
                });
            }
        });
        btnClearNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nicknameEditText.setText("");
            }
        });
        nicknameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String nicknameEditString = nicknameEditText.getText().toString();
                // Emptying the field hides both the clear button and any error left by a failed
                // submit; non-empty text only shows the clear button, leaving an error visible as
                // it was.
                if(nicknameEditString.equals("")) {
                    btnClearNickname.setVisibility(View.INVISIBLE);
                    nicknameAlertLayout.setVisibility(View.INVISIBLE);
                }
                else
                    btnClearNickname.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * Caps the encoded byte length of the field's content by accepting, trimming or rejecting each
     * insertion.
     */
    public class ByteLengthFilter implements InputFilter {
        protected int mMaxByte;
        private String mCharset;

        public ByteLengthFilter(int maxByte, String charset) {
            mMaxByte = maxByte;
            mCharset = charset;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Builds the text as it would read after the edit: the untouched prefix, the inserted
            // source range, then the untouched suffix.
            String newStr = new String() + dest.subSequence(0, dstart) + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            // keep is how many inserted characters fit: the allowed character count for the new
            // text minus the characters of dest that survive the edit. Example with limit 16: dest
            // holds 12 one-byte characters and three two-byte characters are inserted at the end.
            // The new text has 15 characters and 18 bytes, so the allowed count is 16 - 3 = 13 and
            // keep is 13 - 12 = 1. One inserted character is kept, for 14 bytes.
            int keep = calculateMaxLength(newStr) - (dest.length() - (dend - dstart));
            //주의 메소드.. keep이 end-start 이상이면 return null, keep이 0이하면 return "";

            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                return null;
            }
            else
                return source.subSequence(start, start + keep);
        }

        protected int calculateMaxLength(String s) {
            // Each byte beyond one per character lowers the allowed character count by one, so a
            // string of only one-byte characters may hold mMaxByte characters.
            return mMaxByte - (getByteLength(s) - s.length());
        }

        private int getByteLength(String s) {
            try {
                return s.getBytes(mCharset).length;
            } catch (UnsupportedEncodingException e) {
                // With an unsupported charset the byte length reads as 0, which makes keep at
                // least the inserted length, so no input is trimmed.
                return 0;
            }
        }
    }
}
