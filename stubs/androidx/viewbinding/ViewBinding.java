// Stand-in for androidx.viewbinding.ViewBinding (the view binding runtime of the Android Gradle
// plugin, androidx.databinding:viewbinding), which Maven Central does not serve.
// Only what the callers use: the generated bindings implement it and expose their root view.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
