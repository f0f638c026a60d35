/*
 * An activity that shows a non-cancelable alert holding the "errmsg" extra, over the progress
 * layout. Its single confirm button dismisses the dialog and finishes the activity.
 */
package com.callalin.nxplay.playrock.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;

public class NXPAlertDialogActivity extends Activity {

    public String strErrMsg = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_playlock_progress_layout);

        // Locks portrait on every API level except 26; a failure to set it is only printed.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Null when the extra is absent, and that null is passed straight to setMessage.
        strErrMsg = getIntent().getStringExtra("errmsg");
        try {
            final NXPAlertDialog nexonDlg = new NXPAlertDialog(this);

            nexonDlg.setMessage(strErrMsg);
            nexonDlg.setCancelable(false);
            nexonDlg.setConfirmButton(getResources().getString(R.string.confirm_btn), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nexonDlg.dismiss();
                    finish();
                }
            });
            nexonDlg.show();

        }catch(Exception e){
            e.printStackTrace();
        }
    }



}
