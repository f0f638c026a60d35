/*
 * Renames a group chat. The screen takes a channel URL from the "EXTRA_CHANNEL_URL" extra, fetches
 * that channel and fills the edit box with its name. The text watcher removes leading spaces,
 * shows or hides the clear button and updates an "n/50" counter. Apply with an empty box shows an
 * alert instead of saving. A successful update returns RESULT_OK and closes the screen, and a
 * failed fetch or update shows an error through NXPSBErrorUtils. Apply saves nothing until the
 * fetch finishes, because mChannel is set only in the fetch callback.
 */
package com.callalin.nxplay.sbchat;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.sbutil.NXPSBErrorUtils;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.GroupChannelParams;
import com.sendbird.android.SendBirdException;

public class NXPSBChatChangeChatNameActivity extends NXPActivity {

    private View btnApplyChangeChatname, btnCancelChangeChatName, btnClearChatname,chatnameAlertLayout;
    private EditText chatnameEditText;
    private TextView txtNameCount;
    private String channelUrl;
    private GroupChannel mChannel;
    /**
     * Kept so the anonymous callbacks can reach the activity, since "this" inside them is the
     * callback.
     */
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_sbfriend_chat_change_chatname);
        channelUrl = getIntent().getStringExtra("EXTRA_CHANNEL_URL");
        mActivity = this;
        initViews();
        setListener();

        getCurrentChannel();

        // Focus comes first so the keyboard request, posted 200 ms later, has a focused target.
        chatnameEditText.requestFocus();
        chatnameEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(chatnameEditText, 0);
            }
        }, 200);

        PlayLog a2sBasePlayLog = new PlayLog(this);
        // Sends a click log with the screen and event names given.
        a2sBasePlayLog.SendA2SClickLog("SocialCRoom", "SocialCRoom_EditName",null);
    }

    private void initViews() {
        btnApplyChangeChatname = findViewById(R.id.btnApplyChangeChatname);
        btnCancelChangeChatName = findViewById(R.id.btnCancelChangeChatName);
        chatnameEditText = findViewById(R.id.chatnameEditText);
        chatnameAlertLayout = findViewById(R.id.chatnameAlertLayout);
        btnClearChatname = findViewById(R.id.btnClearChatname);
        txtNameCount = findViewById(R.id.txtNameCount);
    }

    private void setListener() {
        btnCancelChangeChatName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnApplyChangeChatname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the raw text. The watcher has already removed any leading spaces,
                // so only trailing spaces can remain, and trim removes those when saving.
                if (chatnameEditText.getText().toString().equals("")) {
                    chatnameAlertLayout.setVisibility(View.VISIBLE);
                } else if (mChannel != null) {
                    GroupChannelParams params = new GroupChannelParams()
                            .setName(chatnameEditText.getText().toString().trim());
                    mChannel.updateChannel(params, new GroupChannel.GroupChannelUpdateHandler() {
                        @Override
                        public void onResult(GroupChannel groupChannel, SendBirdException e) {
                            // On failure the screen stays open with its text, so the user can try
                            // again.
                            if (e != null) {
                                e.printStackTrace();
                                NXPSBErrorUtils.showSBErrorMessage(mActivity,e.getCode());
                                return;
                            }

                            // The caller gets RESULT_OK only after the server has confirmed the
                            // new name.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    });
                }
            }
        });

        chatnameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String preStr = chatnameEditText.getText().toString();
                if (preStr.equals("")) {
                    btnClearChatname.setVisibility(View.INVISIBLE);
                } else {
                    btnClearChatname.setVisibility(View.VISIBLE);
                    chatnameAlertLayout.setVisibility(View.INVISIBLE);
                }
                // Leading spaces are not allowed
                if (preStr.equals(" ")) {
                    chatnameEditText.setText("");
                } else if (preStr.startsWith(" ")) {
                    // setText inside the watcher runs the watcher again, and each pass removes one
                    // leading space: "  ab" becomes " ab", then "ab". A box of only spaces ends up
                    // empty.
                    chatnameEditText.setText(preStr.substring(1));
                }
                // Read again because the text may have just changed. The counter counts what is
                // left, so "ab" shows "2/50".
                String afterStr = chatnameEditText.getText().toString();

                txtNameCount.setText(afterStr.length() + "/50");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btnClearChatname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing runs the watcher, which hides this button and sets the counter to
                // "0/50".
                chatnameEditText.setText("");
            }
        });
    }

    private void getCurrentChannel() {
        GroupChannel.getChannel(channelUrl, new GroupChannel.GroupChannelGetHandler() {
            @Override
            public void onResult(GroupChannel groupChannel, SendBirdException e) {
                if (e != null) {
                    NXPSBErrorUtils.showSBErrorMessage(mActivity, e.getCode(), true);
                    return;
                }

                // Apply can save only from here on. The default name "Group Channel" shows an
                // empty box, and either setText runs the watcher, which sets the counter and clear
                // button.
                mChannel = groupChannel;

                // The default channel name is shown as empty
                if (mChannel.getName().equals("Group Channel"))
                    chatnameEditText.setText("");
                else chatnameEditText.setText(mChannel.getName());
            }
        });
    }
}
