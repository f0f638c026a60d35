/*
 * Handles taps on the quest detail screen's buttons and picks the action from the classId given at
 * construction. With classId 0 it starts the quest. An AR quest must first pass a root check and
 * an OpenGL ES 3.0 check, then opens either the tutorial or the AR map. Other quests open an app,
 * an install page or a landing page. Any other classId closes the activity. All fields are read at
 * tap time, so NXPChargeCPQDetailActivity$4.onComplete must have filled mInfo, mAdCategory,
 * mLaunchURI, mAppID and mIsExistApp first.
 */
package com.callalin.nxplay.pointcharge;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.ar.NXARTutorialActivity;
import com.callalin.nxplay.ar.NXArMapActivity;
import com.callalin.nxplay.browser.NXBrowserManager;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.main.NXPMainActivity$23;

import java.util.ArrayList;
import java.util.HashMap;

public final class NXPChargeCPQDetailActivity$1 implements View.OnClickListener {
    public final NXPChargeCPQDetailActivity outerActivity;
    /**
     * Selects the action in onClick. NXPChargeCPQDetailActivity$4 passes 0 for the start button
     * and 1 or 2 for the two back buttons.
     */
    public final int classId;

    public NXPChargeCPQDetailActivity$1(NXPChargeCPQDetailActivity activity, int classId) {
        this.classId = classId;
        this.outerActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (classId) {
            case 0: {
                if (outerActivity.isArQuest) {
                    HashMap paramsMap = new HashMap<>();
                    paramsMap.put("Contract", "" + outerActivity.mContractNo);
                    PlayLog playLog = new PlayLog(outerActivity);
                    // The click log is sent before the checks below, so it is recorded even when
                    // the root or OpenGL check stops the flow.
                    playLog.SendA2SClickLog("ChargeCPQ", "ChargeCPQ_ARPlay", paramsMap);

                    // 69632 is the validation code reported for a rooted device
                    boolean rooted = false;
                    // Any failure while reading the stored codes is printed and treated as not
                    // rooted, so the flow continues.
                    try {
                        ArrayList<Integer> ngsxValidationCheckCodes = outerActivity.pref.getNGSXValidationCheckCodes();
                        if (ngsxValidationCheckCodes != null) {
                            for (int i = 0; i < ngsxValidationCheckCodes.size(); i++) {
                                Integer ValidationCode = ngsxValidationCheckCodes.get(i);
                                if (ValidationCode == 69632) {
                                    rooted = true;
                                    break;
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (rooted) {
                        Toast.makeText(outerActivity, outerActivity.getString(R.string.ar_event_rooting_msg), Toast.LENGTH_SHORT).show();
                        // Returning here skips the OpenGL check and all navigation.
                        return;
                    }

                    ActivityManager activityManager = (ActivityManager) outerActivity.getSystemService(Context.ACTIVITY_SERVICE);
                    ConfigurationInfo info = activityManager.getDeviceConfigurationInfo();
                    // getGlEsVersion gives a string such as "3.2", which parses to 3.2 and passes.
                    // "2.0" parses to 2.0, is below 3.0, and shows the dialog instead of
                    // navigating.
                    double glVersion = Double.parseDouble(info.getGlEsVersion());
                    if (glVersion < 3.0) {
                        try {
                            NXPAlertDialog alertDialog = new NXPAlertDialog(outerActivity);
                            alertDialog.setMessage(outerActivity.getString(R.string.ar_event_opengl_version_under_es3_message));
                            alertDialog.setPositiveButton(R.string.confirm_btn, new NXPMainActivity$23(alertDialog, 26));
                            alertDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }

                    // The key is per contract, so contract 1234 reads
                    // "isShowArEventTutorial_1234". With no stored value the default true sends
                    // the user to the tutorial, and only a stored false goes straight to the map.
                    if (outerActivity.pref.getPref().getBoolean("isShowArEventTutorial_" + outerActivity.mContractNo, true)) {
                        Intent intent = new Intent(outerActivity, NXARTutorialActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("contractNo", outerActivity.mContractNo);
                        outerActivity.startActivity(intent);
                    }
                    else {
                        Intent intent = new Intent();
                        intent.setClass(outerActivity, NXArMapActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("contractNo", outerActivity.mContractNo);
                        outerActivity.startActivity(intent);
                    }
                }
                else {
                    // Category 109 launches or installs an app, and any other category opens the
                    // landing page.
                    if (outerActivity.mAdCategory == 109) {
                        if (!outerActivity.mLaunchURI.toLowerCase().startsWith("http") && !outerActivity.mLaunchURI.toLowerCase().startsWith("nexonplay://"))
                        {
                            // From Android 11 the launch URI itself is started, and if no activity
                            // can handle it the install URI is opened instead. Older versions
                            // decide by mIsExistApp.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                                try {

                                    Intent intent = new Intent();
                                    intent.setData(Uri.parse(outerActivity.mInfo.launchURI));
                                    outerActivity.startActivity(intent);
                                } catch (ActivityNotFoundException anfe) {
                                    try {
                                        Uri uri = Uri.parse(outerActivity.mInfo.installURI);
                                        outerActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // With a null or empty app ID nothing is opened.
                                if (outerActivity.mAppID != null && !outerActivity.mAppID.equals("")) {
                                    // mIsExistApp is set in
                                    // NXPChargeCPQDetailActivity$4.onComplete when the details
                                    // load, not at tap time.
                                    if (outerActivity.mIsExistApp) {
                                        try {
                                            outerActivity.startActivity(outerActivity.getPackageManager().getLaunchIntentForPackage(outerActivity.mAppID));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        try {
                                            Uri uri = Uri.parse(outerActivity.mInfo.installURI);
                                            outerActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        } else {
                            try {

                                Uri uri = Uri.parse(outerActivity.mInfo.launchURI);
                                outerActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            // The landing URI "NEXONPLAY_AR_COUNTERSIDE" opens nothing here. A
                            // browser type of 0 hands the URI to the system viewer, and any other
                            // type opens it through NXBrowserManager. A null landing URI throws
                            // inside the try and is only printed.
                            if( !outerActivity.mInfo.landingURI.equals("NEXONPLAY_AR_COUNTERSIDE")) {
                                if (outerActivity.mInfo.getLandingBrowserType() == 0) {
                                    Uri uri = Uri.parse(outerActivity.mInfo.landingURI);
                                    outerActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                } else {
                                    new NXBrowserManager().goURL(outerActivity, outerActivity.mInfo.landingURI);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
            break;
            // Both back buttons, built with classId 1 and 2, just close the activity.
            case 1:
                outerActivity.finish();
                break;
            default:
                outerActivity.finish();
                break;
        }
    }
}
