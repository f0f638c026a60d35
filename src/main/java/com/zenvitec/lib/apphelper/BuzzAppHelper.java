/*
 * Forwards activity lifecycle events to a LifecycleListner, filtered by activity type.
 * setLifecycleCallbackListener registers one callbacks object with the application. On each event,
 * the activity's runtime class and the registered class go through isInherited, and the matching
 * listener method runs only on a true result. Each call adds a separate registration, so
 * registering twice delivers every event twice.
 */
package com.zenvitec.lib.apphelper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

public class BuzzAppHelper {

    /**
     * Returns true when childClass is parentClass or extends or implements it, as isAssignableFrom
     * reports on the first loop pass; for example (Activity.class, a subclass of Activity) gives
     * true. Otherwise clazz walks up the superclass chain until it is null, and the method returns
     * false. Any Throwable is printed and reported as false.
     */
    @VisibleForTesting
    static boolean isInherited(Class<?> parentClass, Class<?> childClass) {
        Class<?> clazz = childClass;
        try {
            while (clazz != null) {
                if (parentClass.isAssignableFrom(childClass)) {
                    return true;
                }
                clazz = clazz.getSuperclass();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    /**
     * One method per forwarded event, each given the activity that raised it.
     */
    public interface LifecycleListner {
        void onCreated(@NonNull Activity activity);
        void onStarted(@NonNull Activity activity);
        void onResumed(@NonNull Activity activity);
        void onPaused(@NonNull Activity activity);
        void onStopped(@NonNull Activity activity);
        void onDestroyed(@NonNull Activity activity);
    }

    /**
     * Any activity whose class is activityClass or a subclass of it reaches the listener. Nothing
     * here unregisters the callbacks, so the listener stays attached to the application from then
     * on.
     */
    public static void setLifecycleCallbackListener(@NonNull Application application, @NonNull final Class<? extends Activity> activityClass, @NonNull final LifecycleListner listener) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (isInherited(activityClass, activity.getClass())) {
                    listener.onCreated(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (isInherited(activityClass, activity.getClass())) {
                    listener.onStarted(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (isInherited(activityClass, activity.getClass())) {
                    listener.onResumed(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (isInherited(activityClass, activity.getClass())) {
                    listener.onPaused(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (isInherited(activityClass, activity.getClass())) {
                    listener.onStopped(activity);
                }
            }

            // Save-state events are dropped because LifecycleListner has no matching method.
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (isInherited(activityClass, activity.getClass())) {
                    listener.onDestroyed(activity);
                }
            }
        });
    }
}
