package com.callalin.nxplay;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.widget.Toast;

import com.callalin.nxplay.network.NXHttpURLDownloaderTask;

import java.io.File;

/**
 * The end of the in-app browser's GIF download (saveGIF / shareGIF from the page): the file is
 * added to the device's media, then shared with the page's subject and description when the page
 * asked to share it. A failed download closes the loading dialog and says so.
 */
public final class NXPInAppBrowserActivity$GifDownloadListener implements NXHttpURLDownloaderTask.NXHttpURLDownloaderDelegate {

    public final NXPInAppBrowserActivity activity;

    public NXPInAppBrowserActivity$GifDownloadListener(NXPInAppBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void downloadComepete(File f) {
        activity.dismissLoadingDialog();
        if (f == null) {
            return;
        }
        MediaScannerConnection.scanFile(activity, new String[]{f.getAbsolutePath()}, new String[]{"image/gif"},
                (path, uri) -> activity.runOnUiThread(() -> {
                    if (TextUtils.isEmpty(activity.mShareSubject) || uri == null) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/gif");
                    intent.putExtra(Intent.EXTRA_SUBJECT, activity.mShareSubject);
                    intent.putExtra(Intent.EXTRA_TEXT, activity.mShareDescription);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    activity.startActivity(Intent.createChooser(intent, activity.mShareSubject));
                }));
    }

    @Override
    public void downloadError(Exception error) {
        activity.dismissLoadingDialog();
        Toast.makeText(activity, R.string.toastmsg_fail, Toast.LENGTH_SHORT).show();
    }
}
