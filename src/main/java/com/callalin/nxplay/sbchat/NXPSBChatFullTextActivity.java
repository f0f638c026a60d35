/*
 * Shows one chat message's full text on its own screen and lets the user copy it. onCreate
 * inflates the layout, looks up the views, attaches the back and long-press handlers, and then
 * reads the "text" intent extra into fullText, which the copy dialog reads later. Pressing back
 * finishes the activity. A long press on the text opens a one-entry list dialog whose only row
 * copies fullText to the clipboard.
 */
package com.callalin.nxplay.sbchat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPListAlertDialog;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.util.NXPCommonUtil;

import java.util.ArrayList;

public class NXPSBChatFullTextActivity extends NXPActivity {

    NXPTextView txtFullText;
    String fullText;
    ConstraintLayout btnBackChatFullText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sbfriend_chat_full_text);

        initViews();

        setListener();

        // Runs after setListener, but the long-press handler reads fullText only when pressed, so
        // it sees the value set here.
        setText();
    }

    private void initViews() {
        txtFullText = findViewById(R.id.txtFullText);
        btnBackChatFullText = findViewById(R.id.btnBackChatFullText);
    }

    private void setListener() {
        btnBackChatFullText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        txtFullText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showCopyPopup();
                // Returning false leaves the long press unconsumed, so the view's own long-press
                // handling can still run after the dialog opens.
                return false;
            }
        });
    }

    private void setText(){
        fullText = getIntent().getStringExtra("text");
        txtFullText.setTextWithInAppLinkForTerms(fullText);
    }

    private void showCopyPopup(){
        // A missing or empty extra opens no dialog, since there is nothing to copy.
        if(TextUtils.isEmpty(fullText)){
            return;
        }
        try {
            ArrayList<String> bottomSelectinoManagemenFriendsMore = new ArrayList<>();
            bottomSelectinoManagemenFriendsMore.add(getString(R.string.sbfriend_chat_user_message_copy));

            NXPListAlertDialog nxpListAlertDialogCopy = new NXPListAlertDialog(NXPSBChatFullTextActivity.this, bottomSelectinoManagemenFriendsMore);
            nxpListAlertDialogCopy.setListener(new NXPListAlertDialog.NXPOnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The list holds a single entry, so position 0 is the copy action.
                    if ( position == 0 ) {
                        NXPCommonUtil.clipboardManagerSetText(NXPSBChatFullTextActivity.this, fullText);
                    }
                }
            });
            nxpListAlertDialogCopy.show();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }
}
