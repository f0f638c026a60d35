package kr.co.callalin.mdev.android.web.jsinterface;

import androidx.annotation.NonNull;

/** An object a web dialog's page reaches by JavaScript as window.<name>. */
public interface NXPWebJavascriptInterface {
    @NonNull
    String getName();
}
