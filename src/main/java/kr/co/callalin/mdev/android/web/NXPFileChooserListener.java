package kr.co.callalin.mdev.android.web;

/** The file chooser's answer: the picked or captured content's URI string, or null. */
public interface NXPFileChooserListener {
    void onReceiveResult(String result);
}
