/*
 * Handles two kinds of clicks, chosen by $r8$classId. With 0 it runs the direct-link button of an
 * official chat message; with any other value it asks for confirmation before deleting an account
 * in NXAccountActivity. For the chat link, this$0 is the ChatAdapter, val$item is the clicked
 * ChatInfo and val$obj is the message's parsed extraData JSON. The handler first sends a click
 * log, then reads landingType, fills a default intent from landingInfo, and maps the type either
 * to a pushType extra or to an action of its own. At the end the intent is started only when no
 * branch opted out and the device can resolve it.
 */
package com.callalin.nxplay.chat;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.callalin.nxplay.NXPActivity$2;
import com.callalin.nxplay.NXPActivity$4;
import com.callalin.nxplay.NXPExternalLinkActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.browser.NXBrowserManager;
import com.callalin.nxplay.chat.event.NXPKeywordEventChatActivity;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.join.NXAccountActivity;
import com.callalin.nxplay.main.NXPMainActivity$23;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.nxplay.util.NXPRockUtil;
import com.callalin.nxplay.util.NXPUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChatAdapter$1 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; ChatAdapter.getView passes 0, and any other value runs the
     * account-deletion dialog.
     */
    public final int $r8$classId;
    /**
     * Owner object, cast differently per branch: a ChatAdapter for 0, an NXAccountActivity
     * otherwise.
     */
    public final Object this$0;
    /**
     * For branch 0, the ChatInfo whose button was tapped; its messageGroupId goes into the click
     * log.
     */
    public final Object val$item;
    /**
     * For branch 0, the JSONObject parsed from the message's extraData, holding landingType and an
     * optional landingInfo object.
     */
    public final Object val$obj;

    public ChatAdapter$1(Object outer, int classId, Object item, Object obj) {
        this.$r8$classId = classId;
        this.this$0 = outer;
        this.val$item = item;
        this.val$obj = obj;
    }

    @Override
    public final void onClick(View paramView) {
        switch (this.$r8$classId) {
            case 0: {
                ChatAdapter adapter = (ChatAdapter) this.this$0;
                NXPChatActivity chatActivity = adapter.mContext;
                NXPPrefCtl pref = NXPPrefCtl.getInstance(chatActivity);
                HashMap hashMap = new HashMap();
                // The click log goes out before any JSON is read, so it is sent even when
                // landingType is missing and the handler stops at the JSONException.
                hashMap.put("MessageGroupID", ((ChatInfo) this.val$item).messageGroupId);
                hashMap.put("NXSN", pref.getNexonSN());
                new PlayLog(chatActivity).SendA2SClickLog("SocialOfficialCRoom", "SocialOfficialCRoom_MsgBtn", hashMap);
                JSONObject landingObj = (JSONObject) this.val$obj;
                try {
                    // getInt throws JSONException when landingType is absent or not numeric, and
                    // the catch at the end then skips every navigation step.
                    int landingType = landingObj.getInt("landingType");
                    // NXPExternalLinkActivity is the default target, and most landing types only
                    // add pushType extras to this intent.
                    Intent intent = new Intent(chatActivity, NXPExternalLinkActivity.class);
                    // CLEAR_TOP reuses an existing NXPExternalLinkActivity in the task instead of
                    // stacking another copy; appLandingType 1 is sent with every launch of this
                    // default intent.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("appLandingType", 1);
                    // eventCode stays empty unless landingInfo carries one, and only the
                    // keyword-event branch (landingType 20) reads it.
                    String eventCode = "";
                    String landingUrl;
                    String packageName;
                    String installUrl;
                    // Each landingInfo key is optional and copied only when present; missing URL
                    // fields become empty strings, which cases 18 and 39 then decode and use as
                    // they are.
                    if (landingObj.has("landingInfo")) {
                        JSONObject landingInfo = landingObj.getJSONObject("landingInfo");
                        if (landingInfo.has("playid"))
                            intent.putExtra("playID", landingInfo.getString("playid"));
                        // The URL and package values stay in locals instead of extras because only
                        // the type 18 and type 39 branches consume them.
                        landingUrl = (landingInfo.has("landingurl")) ? landingInfo.getString("landingurl") : "";
                        packageName = (landingInfo.has("packagename")) ? landingInfo.getString("packagename") : "";
                        installUrl = (landingInfo.has("installurl")) ? landingInfo.getString("installurl") : "";
                        if (landingInfo.has("feedObjectID"))
                            intent.putExtra("objectid", landingInfo.getString("feedObjectID"));
                        if (landingInfo.has("eventCode"))
                            eventCode = landingInfo.getString("eventCode");
                        if (landingInfo.has("extserviceid"))
                            intent.putExtra("extserviceid", landingInfo.getString("extserviceid"));
                        if (landingInfo.has("postSN"))
                            intent.putExtra("postSN", landingInfo.getString("postSN"));
                        if (landingInfo.has("productno"))
                            intent.putExtra("productno", landingInfo.getString("productno"));
                        if (landingInfo.has("contractNo"))
                            intent.putExtra("contractNo", landingInfo.getString("contractNo"));
                        if (landingInfo.has("execNo"))
                            intent.putExtra("execNo", landingInfo.getString("execNo"));
                        if (landingInfo.has("researchNo"))
                            intent.putExtra("researchNo", landingInfo.getString("researchNo"));
                    } else {
                        landingUrl = "";
                        packageName = "";
                        installUrl = "";
                    }
                    // Cleared by branches that act on their own (browser, dialogs) so that the
                    // final launch step does nothing.
                    boolean startIntent = true;
                    // Most types only add a pushType extra to the default intent; for example,
                    // landingType 7 becomes pushType 16 plus pageSlideTabIndex 1. Types not listed
                    // here fall to the not-found dialog.
                    switch (landingType) {
                        case 2:
                            intent.putExtra("pushType", 11);
                            break;
                        case 3:
                            intent.putExtra("pushType", 12);
                            break;
                        case 4:
                            intent.putExtra("pushType", 15);
                            break;
                        case 5:
                            intent.putExtra("pushType", 1005);
                            break;
                        case 6:
                            intent.putExtra("pushType", 83);
                            break;
                        case 7:
                            intent.putExtra("pushType", 16);
                            intent.putExtra("pageSlideTabIndex", 1);
                            break;
                        case 11:
                            intent.putExtra("pushType", 1003);
                            break;
                        case 14:
                            intent.putExtra("pushType", 1011);
                            break;
                        case 15:
                            intent.putExtra("pushType", 1012);
                            break;
                        case 16:
                            intent.putExtra("pushType", 63);
                            break;
                        case 17:
                            intent.putExtra("pushType", 64);
                            break;
                        case 18:
                            // On API 30 and later the URL is started directly and the branch
                            // breaks here, leaving intent as the default external-link intent,
                            // which the final check refuses to start for type 18.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                // open the landing url directly, falling back to the install url
                                try {
                                    // Decoding turns percent escapes back into characters, e.g.
                                    // a%3Fb becomes a?b, before the string is parsed into a Uri.
                                    String decodedUrl = URLDecoder.decode(landingUrl, "UTF-8");
                                    Intent viewIntent = new Intent();
                                    viewIntent.setData(Uri.parse(decodedUrl));
                                    chatActivity.startActivity(viewIntent);
                                } catch (UnsupportedEncodingException unsupportedEncodingException) {
                                    unsupportedEncodingException.printStackTrace();
                                } catch (ActivityNotFoundException activityNotFoundException) {
                                    // Reached when no activity handles the landing URL; the
                                    // install URL is tried the same way, and a second failure is
                                    // only logged.
                                    try {
                                        String decodedUrl = URLDecoder.decode(installUrl, Charset.defaultCharset().name());
                                        Intent viewIntent = new Intent();
                                        viewIntent.setData(Uri.parse(decodedUrl));
                                        chatActivity.startActivity(viewIntent);
                                    } catch (UnsupportedEncodingException unsupportedEncodingException) {
                                        unsupportedEncodingException.printStackTrace();
                                    } catch (ActivityNotFoundException installNotFoundException) {
                                        installNotFoundException.printStackTrace();
                                    }
                                } catch (Exception exception) {
                                    // Any other exception is logged and the tap ends without
                                    // navigation.
                                    exception.printStackTrace();
                                }
                                break;
                            }
                            Uri uri;
                            // Below API 30 the choice is made up front: the landing URL when the
                            // package named in landingInfo is installed, otherwise the install
                            // URL.
                            if (NXPRockUtil.isExistApp(chatActivity.getApplicationContext(), packageName)) {
                                try {
                                    // If decoding fails, the raw string is kept and still parsed.
                                    landingUrl = URLDecoder.decode(landingUrl, "UTF-8");
                                } catch (UnsupportedEncodingException unsupportedEncodingException) {
                                    unsupportedEncodingException.printStackTrace();
                                }
                                uri = Uri.parse(landingUrl);
                            } else {
                                try {
                                    installUrl = URLDecoder.decode(installUrl, Charset.defaultCharset().name());
                                } catch (UnsupportedEncodingException unsupportedEncodingException) {
                                    unsupportedEncodingException.printStackTrace();
                                }
                                uri = Uri.parse(installUrl);
                            }
                            // The default intent is replaced by a VIEW intent for the chosen Uri,
                            // so the landingInfo extras are dropped; the final check below
                            // launches it.
                            intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setData(uri);
                            break;
                        case 19:
                            intent.putExtra("pushType", 301);
                            break;
                        case 20:
                            // A new intent replaces the default one, so landingInfo extras are
                            // dropped. chatRoomID is the adapter's target play ID.
                            intent = new Intent(chatActivity, NXPKeywordEventChatActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("chatRoomID", adapter.mTargetPlayID);
                            intent.putExtra("thumbnailUrl", chatActivity.thumbnailUrl);
                            intent.putExtra("targetName", chatActivity.targetName);
                            intent.putExtra("isWithdrawal", chatActivity.isWithdrawal);
                            intent.putExtra("blockType", chatActivity.blockType);
                            intent.putExtra("eventCode", eventCode);
                            break;
                        case 26:
                            intent.putExtra("pushType", 2005);
                            break;
                        case 27:
                            intent.putExtra("pushType", 1019);
                            break;
                        case 28:
                            intent.putExtra("pushType", 1020);
                            break;
                        case 29:
                            intent.putExtra("pushType", 2006);
                            break;
                        case 30:
                            intent.putExtra("pushType", 2008);
                            break;
                        case 32:
                            intent.putExtra("pushType", 1021);
                            // Types 32 and 33 share pushType 1021 and differ only in companyCode,
                            // "1" or "2".
                            intent.putExtra("companyCode", "1");
                            break;
                        case 33:
                            intent.putExtra("pushType", 1021);
                            intent.putExtra("companyCode", "2");
                            break;
                        case 34:
                            intent.putExtra("pushType", 1022);
                            break;
                        case 37:
                            intent.putExtra("pushType", 1025);
                            break;
                        case 38:
                            intent.putExtra("pushType", 1026);
                            break;
                        case 39:
                            // The landing URL goes to NXBrowserManager instead of through an
                            // intent; startIntent is cleared so the default intent is not launched
                            // as well.
                            startIntent = false;
                            try {
                                String decodedUrl = URLDecoder.decode(landingUrl, "UTF-8");
                                NXBrowserManager browserManager = new NXBrowserManager();
                                if (chatActivity != null)
                                    browserManager.goURL(chatActivity, decodedUrl, -1, false, false, false);
                            } catch (UnsupportedEncodingException unsupportedEncodingException) {
                                unsupportedEncodingException.printStackTrace();
                            }
                            break;
                        case 40:
                            // Only a notice dialog is shown for this type, and nothing is
                            // launched.
                            startIntent = false;
                            try {
                                NXPAlertDialog dialog = new NXPAlertDialog(chatActivity);
                                dialog.setMessage(chatActivity.getResources().getString(R.string.playtalk_end_msg));
                                dialog.setPositiveButton(chatActivity.getResources().getString(R.string.confirm_btn), new NXPActivity$2(dialog, 7));
                                dialog.show();
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                            break;
                        default:
                            // Types without a case show a not-found dialog with two buttons; the
                            // positive-button listener is handed the adapter and the dialog.
                            startIntent = false;
                            try {
                                NXPAlertDialog dialog = new NXPAlertDialog(chatActivity);
                                dialog.setTitle(R.string.landing_page_not_found_title);
                                dialog.setMessage(chatActivity.getResources().getString(R.string.landing_page_not_found));
                                dialog.setNegativeButton(chatActivity.getResources().getString(R.string.msg_no), new NXPActivity$2(dialog, 8));
                                dialog.setPositiveButton(chatActivity.getResources().getString(R.string.msg_ok), new NXPActivity$4(adapter, dialog, 7));
                                dialog.show();
                            } catch (Exception exception) {
                                // a dialog that cannot be shown is ignored
                            }
                            break;
                    }
                    // Three gates must all pass: the intent resolves to an activity, no branch
                    // cleared startIntent, and type 18 did not already launch on API 30 or later.
                    if (NXPUtil.isIntentAvailable(chatActivity, intent) && startIntent && (landingType != 18 || Build.VERSION.SDK_INT < Build.VERSION_CODES.R))
                        chatActivity.NXPStartActivity(intent, true);
                } catch (JSONException jsonException) {
                    // Malformed landing JSON is only logged, and the user gets no feedback beyond
                    // the click log already sent.
                    jsonException.printStackTrace();
                }
                return;
            }
            default: {
                // Branch for every non-zero classId: this$0 is the account screen, and a
                // cancelable delete-account confirmation is built from its resources.
                NXAccountActivity activity = (NXAccountActivity) this.this$0;
                NXPAlertDialog dialog = new NXPAlertDialog(activity);
                dialog.setCancelable(true);
                dialog.setTitle(activity.getResources().getString(R.string.delete_account_title));
                dialog.setMessage(activity.getResources().getString(R.string.delete_account_desc));
                // The delete button's listener receives this object and the dialog; the cancel
                // button's listener receives only the dialog.
                dialog.setPositiveButton(activity.getResources().getString(R.string.delete_btn), new NXPActivity$4(this, dialog, 15));
                dialog.setNegativeButton(activity.getResources().getString(R.string.cancel_btn), new NXPMainActivity$23(dialog, 1));
                dialog.show();
                return;
            }
        }
    }
}
