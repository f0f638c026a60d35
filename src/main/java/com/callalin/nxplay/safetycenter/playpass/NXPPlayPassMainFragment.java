/*
 * Shows the device's serial code and collects a four-digit authentication code, which it sends to
 * the server together with that serial. onCreate captures the activity, the keyboard service and a
 * shared loading dialog, so it must run before onCreateView, which reads them. onCreateView wires
 * the buttons and a hidden EditText whose watcher mirrors the typed text into four display boxes
 * and enables Confirm only at exactly four characters. The serial code is loaded only through
 * refresh(), from the cached preference or from the network. Confirm posts both codes and shows a
 * five-second blocking dialog that then clears the input. A separate button adds a home-screen
 * shortcut, using the API that fits the platform version.
 */
package com.callalin.nxplay.safetycenter.playpass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.callalin.nxplay.NXPFragment;
import com.callalin.nxplay.R;
import com.callalin.nxplay.actionlog.ActionLogger;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.entity.NXPPlayPassEntity;
import com.callalin.nxplay.network.NXPAPI;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.util.DisplayUtil;
import com.callalin.nxplay.util.StringUtil;

import java.util.HashMap;

public class NXPPlayPassMainFragment extends NXPFragment {
    private View rootView;
    /**
     * Captured in onCreate and used by every view, listener and API call below, so it must be set
     * before onCreateView runs.
     */
    private Activity activity;
    /**
     * Created once and passed to both NXPAPI requests, so the serial fetch and the auth submit
     * share one loading dialog.
     */
    private LoadingDialog dialogHelper;

    /**
     * The four boxes only display characters; the real input lives in inputEditText and is copied
     * here by inputWatcher.
     */
    private TextView passwordDigit1;
    private TextView passwordDigit2;
    private TextView passwordDigit3;
    private TextView passwordDigit4;

    private Button helpButton;
    private Button confirmButton;
    private Button createShortcutButton;

    private EditText inputEditText;
    /**
     * True only while inputEditText holds exactly four characters; it gates both the Confirm click
     * and the button's enabled state.
     */
    private boolean inputComplete = false;
    private TextView serialCodeView;
    private InputMethodManager inputMethodManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this.getActivity();
        // Kept so the digit boxes, requestSerialCode and submitAuthCode can show, toggle or hide
        // the keyboard.
        inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        dialogHelper = LoadingDialog.create(activity, false, 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Picks the alternate layout only when the density is exactly 320 and the screen height is
        // at most 1024, for example 320 with 1024 gets the _1024 layout, while 320 with 1280 or
        // 480 with 1024 gets the default.
        if(DisplayUtil.getDensityDpi(activity) == 320 && DisplayUtil.getScreenHeight(activity.getWindowManager()) <= 1024) {
            rootView = inflater.inflate(R.layout.fragment_playpass_layout_1024, null);
        } else {
            rootView = inflater.inflate(R.layout.fragment_playpass_layout, null);
        }
        serialCodeView = (TextView) rootView.findViewById(R.id.textSerialCode);

        helpButton = (Button) rootView.findViewById(R.id.buttonHelp);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openHelp();
            }
        });

        confirmButton = (Button) rootView.findViewById(R.id.buttonConfirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged on every tap, even when the input is incomplete and nothing
                // is submitted.
                new ActionLogger(activity).sendEvent("PlayPass", "PlayPass_Confirm", null);

                // A second guard besides setEnabled, so the request goes out only with four
                // characters.
                if( inputComplete ) {
                    submitAuthCode();
                }
            }
        });

        createShortcutButton = (Button) rootView.findViewById(R.id.buttonCreateShortCut);
        createShortcutButton.setOnClickListener(shortcutClickListener);

        passwordDigit1 = (TextView) rootView.findViewById(R.id.txtInputPassword1);
        // Tapping any of the four boxes redirects focus to the hidden EditText, which is the only
        // view that actually receives keystrokes.
        passwordDigit1.setOnClickListener(focusClickListener);

        passwordDigit2 = (TextView) rootView.findViewById(R.id.txtInputPassword2);
        passwordDigit2.setOnClickListener(focusClickListener);

        passwordDigit3 = (TextView) rootView.findViewById(R.id.txtInputPassword3);
        passwordDigit3.setOnClickListener(focusClickListener);

        passwordDigit4 = (TextView) rootView.findViewById(R.id.txtInputPassword4);
        passwordDigit4.setOnClickListener(focusClickListener);

        inputEditText = (EditText) rootView.findViewById(R.id.inputContainer);
        // Attached after the four boxes are looked up, because the watcher writes into them on its
        // first change.
        inputEditText.addTextChangedListener(inputWatcher);

        return rootView;
    }

    /**
     * toggleSoftInput flips the keyboard's visibility, so tapping a box while the keyboard is
     * already up hides it again.
     */
    View.OnClickListener focusClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            inputEditText.requestFocus();
            inputMethodManager.toggleSoftInput(0, 0);
        }
    };

    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // The branches key on the total length of s, not on the edited range, so typing, deleting
        // and pasting all re-render the four boxes from scratch; for example "123" fills boxes one
        // to three, dims box four and leaves inputComplete false.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // mirror each entered digit into its own box
            if( s != null && s.length() == 1 ) {
                inputComplete = false;
                passwordDigit1.setText(s.subSequence(0, 1));
                passwordDigit1.setBackgroundResource(R.drawable.playpass_form_on);
                passwordDigit2.setText("");
                passwordDigit2.setBackgroundResource(R.drawable.playpass_form_nor);
                passwordDigit3.setText("");
                passwordDigit3.setBackgroundResource(R.drawable.playpass_form_nor);
                passwordDigit4.setText("");
                passwordDigit4.setBackgroundResource(R.drawable.playpass_form_nor);
            } else if( s != null && s.length() == 2 ) {
                inputComplete = false;
                passwordDigit1.setText(s.subSequence(0, 1));
                passwordDigit1.setBackgroundResource(R.drawable.playpass_form_on);
                passwordDigit2.setText(s.subSequence(1, 2));
                passwordDigit2.setBackgroundResource(R.drawable.playpass_form_on);
                passwordDigit3.setText("");
                passwordDigit3.setBackgroundResource(R.drawable.playpass_form_nor);
                passwordDigit4.setText("");
                passwordDigit4.setBackgroundResource(R.drawable.playpass_form_nor);
            } else if( s != null && s.length() == 3 ) {
                inputComplete = false;
                passwordDigit1.setText(s.subSequence(0, 1));
                passwordDigit1.setBackgroundResource(R.drawable.playpass_form_on);
                passwordDigit2.setText(s.subSequence(1, 2));
                passwordDigit2.setBackgroundResource(R.drawable.playpass_form_on);
                passwordDigit3.setText(s.subSequence(2, 3));
                passwordDigit3.setBackgroundResource(R.drawable.playpass_form_on);
                passwordDigit4.setText("");
                passwordDigit4.setBackgroundResource(R.drawable.playpass_form_nor);
            } else if( s != null && s.length() == 4 ) {
                // Length four is the only case that sets inputComplete to true.
                inputComplete = true;
                passwordDigit1.setText(s.subSequence(0, 1));
                passwordDigit1.setBackgroundResource(R.drawable.playpass_form_on);
                passwordDigit2.setText(s.subSequence(1, 2));
                passwordDigit2.setBackgroundResource(R.drawable.playpass_form_on);
                passwordDigit3.setText(s.subSequence(2, 3));
                passwordDigit3.setBackgroundResource(R.drawable.playpass_form_on);
                passwordDigit4.setText(s.subSequence(3, 4));
                passwordDigit4.setBackgroundResource(R.drawable.playpass_form_on);
            } else {
                inputComplete = false;
                passwordDigit1.setText("");
                passwordDigit1.setBackgroundResource(R.drawable.playpass_form_nor);
                passwordDigit2.setText("");
                passwordDigit2.setBackgroundResource(R.drawable.playpass_form_nor);
                passwordDigit3.setText("");
                passwordDigit3.setBackgroundResource(R.drawable.playpass_form_nor);
                passwordDigit4.setText("");
                passwordDigit4.setBackgroundResource(R.drawable.playpass_form_nor);
            }

            // The button's look and enabled state are recomputed after every change, so clearing
            // the text also re-dims it.
            if( inputComplete ) {
                confirmButton.setBackgroundResource(R.drawable.btn_84_black_selector);
                confirmButton.setEnabled(inputComplete);
            } else {
                confirmButton.setBackgroundResource(R.drawable.btn84_dim);
                confirmButton.setEnabled(inputComplete);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Builds the same launch intent on three paths: the legacy install broadcast below API 26, a
     * pinned shortcut on API 26 and up when the launcher supports it, and the legacy broadcast
     * again when it does not.
     */
    private View.OnClickListener shortcutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Logged before any path is chosen, so the event is sent even if creating the
                // shortcut then fails.
                new ActionLogger(activity).sendEvent("PlayPass", "PlayPass_ShortCut", null);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                /*
                 * 하단 Intent.FLAG_ACTIVITY_CLEAR_TOP
                 * 기존 Task가 있을 경우 그 Task 위의 Activity를 제거하고 해당 Activity를 최상위로 올려줌
                 * activity의 launchMode가 "singleTop","singleInstance" 일 경우 해당 activity를 새로 만들지 않음
                 * */
                    Intent shortcutIntent = new Intent("com.callalin.nxplay.intent.action.ENTER_PLAY_PASS");
                    shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    shortcutIntent.putExtra("playPass", true);

                    // The legacy broadcast carries the icon as a resource reference, while the
                    // pinned path below wraps the same drawable in an Icon.
                    Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(activity, R.drawable.launcher_secu_pass);

                    Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                    intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                    intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.shortcut_title_nexon_playpass));
                    intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
                    intent.putExtra("duplicate", false);  //해당 바로가기 중복 생성 여부(중복 생성을 막고 싶으면 false)

                    activity.sendBroadcast(intent);
                }else{   /* 안드로이드 8.0 바로가기 추가 */
                    // getSystemService(Class) is available only from API 23, which this branch
                    // satisfies since it runs only at API 26 or above.
                    ShortcutManager shortcutManager = activity.getSystemService(ShortcutManager.class);
                    if (shortcutManager.isRequestPinShortcutSupported()) {
                        Intent shortcutIntent = new Intent("com.callalin.nxplay.intent.action.ENTER_PLAY_PASS");
                        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        shortcutIntent.putExtra("playPass", true);
                        // The shortcut ID is the same localized title string used as its label, so
                        // the ID follows the device language.
                        ShortcutInfo pinShortcutInfo =
                                new ShortcutInfo.Builder(activity, getString(R.string.shortcut_title_nexon_playpass)).setIcon(Icon.createWithResource(activity, R.drawable.launcher_secu_pass))
                                        .setShortLabel(getString(R.string.shortcut_title_nexon_playpass))
                                        .setIntent(shortcutIntent).build();

                        // With a null callback the fragment gets no notice of whether the user
                        // accepted the pin.
                        shortcutManager.requestPinShortcut(pinShortcutInfo, null);
                    }else{
                        Intent shortcutIntent = new Intent("com.callalin.nxplay.intent.action.ENTER_PLAY_PASS");
                        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        shortcutIntent.putExtra("playPass", true);

                        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(activity, R.drawable.launcher_secu_pass);

                        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.shortcut_title_nexon_playpass));
                        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
                        intent.putExtra("duplicate", false);  //해당 바로가기 중복 생성 여부(중복 생성을 막고 싶으면 false)
                        activity.sendBroadcast(intent);
                    }
                }
            }catch ( Exception ex ){
                ex.printStackTrace();
            }
        }
    };


    /**
     * Public entry point; the serial code is loaded and the keyboard raised only through this
     * method.
     */
    public void refresh() {
        requestSerialCode();
    }

    private void requestSerialCode() {
        // The focus and keyboard toggle run 200 ms after the call, on the looper of the calling
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                inputEditText.requestFocus();
                inputMethodManager.toggleSoftInput(0, 0);
            }
        }, 200);


        // The cached serial code wins; the network is asked only when the preference is null or
        // empty.
        String serialCode = pref.getSerialCode();

        if ( !TextUtils.isEmpty( serialCode )) {
            serialCodeView.setText(formatSerialCode(serialCode));
        } else {
            NXPAPI<NXPPlayPassEntity> api = new NXPAPI<>(activity, dialogHelper, NXPPlayPassEntity.class, NXPAPI.CRYPTTYPE.UDID);
            api.request("/svc/getSerialCode.nx", null, new NXPAPI.NXPAPIListener<NXPPlayPassEntity>() {
                @Override
                public void onComplete(NXPPlayPassEntity entity) {
                    // An empty serial in the response leaves the view unchanged and stores
                    // nothing, so the next refresh asks the server again.
                    if( !TextUtils.isEmpty( entity.serialCode ) ) {
                        serialCodeView.setText(formatSerialCode(entity.serialCode));
                        // Caching it here is what lets later refreshes skip the request and lets
                        // submitAuthCode send it.
                        pref.setSerialCode(entity.serialCode);
                    }
                }

                @Override
                public void onError(int error, String message, NXPPlayPassEntity entity, Exception e) {
                    // The error is shown and the serial view stays as it was.
                    showApiError( error, message, null, false);
                }
            });
        }
    }

    public void submitAuthCode() {
        // Read from the preference rather than from the view; if refresh never stored one, that
        // empty or missing value is sent as is.
        String serialCode = pref.getSerialCode();
        String authCode = inputEditText.getText().toString();

        // The keyboard is hidden before the request so the loading and confirmation dialogs are
        // not covered.
        inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);

        HashMap<String, Object> param = new HashMap<>();
        param.put("serialCode", serialCode);
        param.put("authCode", authCode);

        NXPAPI<NXPAPIVoid> api = new NXPAPI<>(this.activity, this.dialogHelper, NXPAPIVoid.class, NXPAPI.CRYPTTYPE.UDID);
        api.request("/svc/sendAuthCode.nx", param, new NXPAPI.NXPAPIListener<NXPAPIVoid>() {
            @Override
            public void onComplete(NXPAPIVoid entity) {
                onAuthCodeSent(entity);
            }

            @Override
            public void onError(int error, String message, NXPAPIVoid entity, Exception e) {
                handleAuthError(error, message, entity, e);
            }

            // Codes 8001 and 8002 are handled like success and show the confirmation; every other
            // code, including -26 and -9, shows the API error and leaves the typed code in place.
            public void handleAuthError(int error, String message, NXPAPIVoid entity, Exception e) {
                switch (error) {
                    case -26:
                    case -9:
                        showApiError(error, message, null, false);
                        break;
                    case 8001:
                    case 8002:
                        // these codes still show the confirmation
                        showConfirmDialog();
                        break;
                    default:
                        showApiError(error, message, null, false);
                        break;
                }
            }

            public void onAuthCodeSent(NXPAPIVoid entity) {
                showConfirmDialog();
            }
        });
    }


    /**
     * Shows a non-cancelable progress dialog for 5000 ms, then clears the input and dismisses the
     * dialog, so the user cannot act during that time.
     */
    private void showConfirmDialog() {
        final ProgressDialog dialog = new ProgressDialog(activity);
        try {
            dialog.setOwnerActivity(activity);
            dialog.setCancelable(false);
            dialog.setTitle(this.activity.getResources().getString(R.string.play_pass_confirm_title));
            dialog.setMessage(this.activity.getResources().getString(R.string.play_pass_confirm_desc));
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Emptying the text triggers inputWatcher's catch-all branch, which blanks all
                // four boxes and disables Confirm again.
                inputEditText.setText("");

                try {
                    // The check skips dismiss when the dialog never showed or was already closed.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 5000);
    }

    private void openHelp() {
        // Starts the help screen as a separate activity on top of the current one.
        Intent intent = new Intent(this.activity, NXPPlayPassHelpActivity.class);
        this.activity.startActivity(intent);
    }

    /**
     * Splits a validated serial into three groups of four, for example "ABCD1234EFGH" becomes
     * "ABCD-1234-EFGH"; a value that fails StringUtil.isValidSerialCode yields an empty string,
     * which leaves the serial view blank.
     */
    private String formatSerialCode(String serialCode) {
        StringBuilder formattedCode = new StringBuilder();

        if( StringUtil.isValidSerialCode(serialCode) ) {
            // The fixed substring bounds up to index 12 rely on the validator having accepted the
            // value; a string shorter than twelve characters reaching this line would throw.
            formattedCode.append(serialCode.substring(0, 4));
            formattedCode.append("-");
            formattedCode.append(serialCode.substring(4, 8));
            formattedCode.append("-");
            formattedCode.append(serialCode.substring(8, 12));
        }
        return formattedCode.toString();
    }
}
