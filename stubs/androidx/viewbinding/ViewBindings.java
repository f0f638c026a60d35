// Stand-in for androidx.viewbinding.ViewBindings (the view binding runtime of the Android Gradle
// plugin, androidx.databinding:viewbinding), which Maven Central does not serve.
// Only what the callers use: findChildViewById looks for the id among the root's children and
// their descendants (not the root itself), as the generated bindings expect.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

public final class ViewBindings {
    private ViewBindings() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }
}
