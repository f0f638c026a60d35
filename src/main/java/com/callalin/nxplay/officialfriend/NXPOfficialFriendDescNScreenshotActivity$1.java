package com.callalin.nxplay.officialfriend;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.callalin.nxplay.feed.NXPFeedImageViewerActivity;

import java.util.ArrayList;

/**
 * The screenshot click of an official friend's description page: the tapped image's tag is its
 * index in the screenshot list, and the image viewer opens on that screenshot with the whole list
 * to page through (as ClickDispatcher case 23 does). A bad tag or index is only logged.
 */
public class NXPOfficialFriendDescNScreenshotActivity$1 implements View.OnClickListener {
    public final Activity activity;
    public final ArrayList<String> screenshotURLList;

    public NXPOfficialFriendDescNScreenshotActivity$1(Activity activity, ArrayList<String> screenshotURLList) {
        this.activity = activity;
        this.screenshotURLList = screenshotURLList;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent(activity, NXPFeedImageViewerActivity.class);
            intent.putExtra("imageURL", screenshotURLList.get(((Integer) view.getTag()).intValue()));
            intent.putExtra("arrImageUrl", screenshotURLList);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
