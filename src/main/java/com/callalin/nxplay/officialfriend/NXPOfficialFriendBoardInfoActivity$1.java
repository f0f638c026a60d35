/*
 * Fills the board-info screen from an API result: the title, the creation date formatted as
 * year.month.day, and a list built from the description in which each embedded image URL and each
 * run of text between images becomes its own entry. That list goes to a new list adapter on the
 * activity's detail list view. A null result closes the activity. The success and error paths both
 * dismiss the activity's loading dialog, and the error path also shows an alert.
 */
package com.callalin.nxplay.officialfriend;

import android.text.TextUtils;
import android.view.LayoutInflater;

import com.callalin.nxplay.custom.NXPListAlertDialogAdapter;
import com.callalin.nxplay.entity.NXPOfficialFriendBoardInfo;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NXPOfficialFriendBoardInfoActivity$1 implements NXRetrofitAPI.NXAPIListener {
    public final NXPOfficialFriendBoardInfoActivity activity;

    public NXPOfficialFriendBoardInfoActivity$1(NXPOfficialFriendBoardInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * A null result means no board was returned, so the activity finishes rather than showing an
     * empty page; the loading dialog is still dismissed after either branch.
     */
    public final void onComplete(NXPAPIResult source) {
        NXPOfficialFriendBoardInfo mBoardInfo = (NXPOfficialFriendBoardInfo)source;
        final NXPOfficialFriendBoardInfoActivity activity = this.activity;
        ArrayList<String> image_list;
        if (mBoardInfo != null) {
            activity.mTitle.setText(mBoardInfo.getTitle());
            // Date takes milliseconds since the epoch, and SimpleDateFormat uses the device's
            // default time zone, so 0 prints 1970.01.01 only in zones at or east of UTC.
            long paramObject = mBoardInfo.getCreateDate();
            Date date = new Date(paramObject);

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");

            String str = formatter.format(date);
            activity.mDate.setText(str);
            String content = mBoardInfo.getDesc();
            image_list = new ArrayList();
            if (!TextUtils.isEmpty(content)) {
                // Each <img> tag is replaced by its src URL wrapped in ^X markers, so the
                // split below separates the URLs and the text between tags into separate list
                // entries, in document order. Empty pieces are skipped, and an empty
                // description leaves the list empty.
                Matcher m = Pattern.compile("<img[^>]*src=[\"']?([^>\"']+)[\"']?[^>]*>").matcher(content);
                StringBuffer sb = new StringBuffer();
                while (m.find()) {
                    // quoteReplacement keeps a $ or backslash in a URL from being read as a group
                    // reference. Example: "a<img src='x.png'>b" becomes "a^Xx.png^Xb", which
                    // splits into "a", "x.png" and "b".
                    m.appendReplacement(sb, Matcher.quoteReplacement("^X"+m.group(1)+"^X"));
                }
                m.appendTail(sb);
                content = sb.toString();

                // split takes a regex in which ^ is an anchor, so the marker is quoted to split on
                // its literal text.
                for (String piece : content.split(Pattern.quote("^X"))) {
                    if (!piece.isEmpty()) {
                        image_list.add(piece);
                    }
                }
            }

            NXPListAlertDialogAdapter adapter = new NXPListAlertDialogAdapter(1);
            adapter.mContext = activity;
            adapter.Inflater = LayoutInflater.from(activity);
            adapter.arrData = image_list;
            // An exception from setAdapter is only printed, so the loading dialog below is still
            // dismissed.
            try {
                activity.mDetailListView.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            activity.finish();
        }
        activity.mLoadingDialog.dismiss();
    }

    public final void onError(int errorCode, String errorMessage, NXPAPIResult source, Exception e) {
        NXPOfficialFriendBoardInfo mBoardInfo = (NXPOfficialFriendBoardInfo) source;
        NXPOfficialFriendBoardInfoActivity activity = this.activity;
        activity.mLoadingDialog.dismiss();
        activity.showErrorAlertMessage(errorCode, errorMessage, null, true);
    }
}
