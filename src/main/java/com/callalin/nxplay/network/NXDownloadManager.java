package com.callalin.nxplay.network;

import android.content.Context;

/**
 * Downloads one file (the in-app browser's shared GIF) into the app's cache directory, under its
 * NexonPlay folder, and hands the file to the delegate; stopDownload cancels a download still
 * running, which then reports nothing.
 */
public class NXDownloadManager {
	private NXHttpURLDownloaderTask mTask;

	public void downloadFile(Context context, String url, String fileName, NXHttpURLDownloaderTask.NXHttpURLDownloaderDelegate delegate) {
		mTask = new NXHttpURLDownloaderTask(context.getCacheDir().getAbsolutePath(), delegate, url, fileName, false);
		mTask.execute();
	}

	public void stopDownload() {
		if (mTask != null) {
			mTask.cancel(true);
			mTask = null;
		}
	}
}
