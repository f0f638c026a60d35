/*
 * Tracks whether the app is in the foreground from activity start and stop callbacks. While a is
 * set, it reports each change first to b(boolean) and then to the listener. onActivityStarted
 * marks the app foreground on its first start after being in the background. onActivityStopped
 * asks the platform for the process importance and, through d(), whether something else keeps the
 * app foreground, and reports background only when both say no. In this class b does nothing and d
 * returns false. A subclass such as b overrides both, and because they are called virtually, the
 * overrides take effect in the start and stop paths. The remaining lifecycle callbacks route by
 * classId to empty methods.
 */
package com.iab.omid.library.covi.internal;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

public class d implements Application.ActivityLifecycleCallbacks {

    // whether changes are passed on
    public boolean a;
    // listener told about foreground changes
    public Object listener;
    // whether the app is currently in the foreground
    public boolean b;

    /**
     * Set once by the constructor. Values 0 and 1 pick named branches, and any other value falls
     * to the default branch. It decides which d$a interface the listener field is cast to, so a
     * stored listener of another type makes that cast throw ClassCastException.
     */
    public final int $r8$classId;

    /**
     * Both a and b start false, so nothing is reported until a caller sets a, while b still
     * follows starts and stops.
     */
    public d(int classId) {
        this.$r8$classId = classId;
    }

    /**
     * Empty handlers: created, paused, resumed, save-state and destroyed callbacks have no effect
     * for any classId.
     */
    private void onActivityCreated$com$iab$omid$library$covi$internal$d(Activity activity, Bundle bundle) {
    }

    private void onActivityPaused$com$iab$omid$library$covi$internal$d(Activity activity) {
    }

    private void onActivityResumed$com$iab$omid$library$covi$internal$d(Activity activity) {
    }

    private void onActivitySaveInstanceState$com$iab$omid$library$covi$internal$d(Activity activity, Bundle bundle) {
    }

    private void onActivityDestroyed$com$iab$omid$library$covi$internal$d(Activity activity) {
    }

    private void onActivityCreated$com$iab$omid$library$unity3d$internal$d(Activity activity, Bundle bundle) {
    }

    private void onActivityPaused$com$iab$omid$library$unity3d$internal$d(Activity activity) {
    }

    private void onActivityResumed$com$iab$omid$library$unity3d$internal$d(Activity activity) {
    }

    private void onActivitySaveInstanceState$com$iab$omid$library$unity3d$internal$d(Activity activity, Bundle bundle) {
    }

    private void onActivityDestroyed$com$iab$omid$library$unity3d$internal$d(Activity activity) {
    }

    private void onActivityCreated$com$iab$omid$library$vungle$internal$d(Activity activity, Bundle bundle) {
    }

    private void onActivityPaused$com$iab$omid$library$vungle$internal$d(Activity activity) {
    }

    private void onActivityResumed$com$iab$omid$library$vungle$internal$d(Activity activity) {
    }

    private void onActivitySaveInstanceState$com$iab$omid$library$vungle$internal$d(Activity activity, Bundle bundle) {
    }

    private void onActivityDestroyed$com$iab$omid$library$vungle$internal$d(Activity activity) {
    }

    /**
     * Empty here, so b(boolean) does nothing unless a subclass overrides it.
     */
    private void b$com$iab$omid$library$covi$internal$d(boolean foreground) {
    }

    private void b$com$iab$omid$library$unity3d$internal$d(boolean foreground) {
    }

    private void b$com$iab$omid$library$vungle$internal$d(boolean foreground) {
    }

    /**
     * Invoked only when the foreground state changed and a is true, always before the listener is
     * told.
     */
    public void b(boolean foreground) {
        switch ($r8$classId) {
            case 0 /*COVI*/:
                b$com$iab$omid$library$covi$internal$d(foreground);
                break;
            case 1 /*UNITY*/:
                b$com$iab$omid$library$unity3d$internal$d(foreground);
                break;
            default:
                b$com$iab$omid$library$vungle$internal$d(foreground);
                break;
        }
    }

    /**
     * Every branch returns false, so onActivityStopped depends only on process importance unless a
     * subclass overrides this method.
     */
    public boolean d() {
        switch ($r8$classId) {
            case 0 /*COVI*/:
                return false;
            case 1 /*UNITY*/:
                return false;
            default:
                return false;
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        switch ($r8$classId) {
            case 0 /*COVI*/:
                onActivityCreated$com$iab$omid$library$covi$internal$d(activity, bundle);
                break;
            case 1 /*UNITY*/:
                onActivityCreated$com$iab$omid$library$unity3d$internal$d(activity, bundle);
                break;
            default:
                onActivityCreated$com$iab$omid$library$vungle$internal$d(activity, bundle);
                break;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        switch ($r8$classId) {
            case 0 /*COVI*/:
                onActivityPaused$com$iab$omid$library$covi$internal$d(activity);
                break;
            case 1 /*UNITY*/:
                onActivityPaused$com$iab$omid$library$unity3d$internal$d(activity);
                break;
            default:
                onActivityPaused$com$iab$omid$library$vungle$internal$d(activity);
                break;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        switch ($r8$classId) {
            case 0 /*COVI*/:
                onActivityResumed$com$iab$omid$library$covi$internal$d(activity);
                break;
            case 1 /*UNITY*/:
                onActivityResumed$com$iab$omid$library$unity3d$internal$d(activity);
                break;
            default:
                onActivityResumed$com$iab$omid$library$vungle$internal$d(activity);
                break;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        switch ($r8$classId) {
            case 0 /*COVI*/:
                onActivitySaveInstanceState$com$iab$omid$library$covi$internal$d(activity, bundle);
                break;
            case 1 /*UNITY*/:
                onActivitySaveInstanceState$com$iab$omid$library$unity3d$internal$d(activity, bundle);
                break;
            default:
                onActivitySaveInstanceState$com$iab$omid$library$vungle$internal$d(activity, bundle);
                break;
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        switch ($r8$classId) {
            case 0 /*COVI*/:
                onActivityDestroyed$com$iab$omid$library$covi$internal$d(activity);
                break;
            case 1 /*UNITY*/:
                onActivityDestroyed$com$iab$omid$library$unity3d$internal$d(activity);
                break;
            default:
                onActivityDestroyed$com$iab$omid$library$vungle$internal$d(activity);
                break;
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        switch ($r8$classId) {
            case 0 /*COVI*/:
                // Because b starts false, the first started activity switches the app to
                // foreground. Starts while already foreground are ignored, so several activities
                // starting in turn give a single report.
                if (!this.b) {
                    // The state is stored even when a is false, so turning a on later does not
                    // replay a change that already happened.
                    this.b = true;
                    if (this.a) {
                        // b(true) runs before the listener, so a subclass's push to sessions
                        // precedes the listener's handling.
                        b(true);
                        d$a listener = (d$a) this.listener;
                        // A null listener is allowed; in that case only b(true) runs.
                        if (listener != null) {
                            listener.a(true);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Same steps as classId 0; only the listener cast differs.
            case 1 /*UNITY*/:
                if (!this.b) {
                    this.b = true;
                    if (this.a) {
                        b(true);
                        com.iab.omid.library.unity3d.internal.d$a listener = (com.iab.omid.library.unity3d.internal.d$a) this.listener;
                        if (listener != null) {
                            listener.a(true);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Any classId other than 0 or 1 lands here and casts to the vungle listener type.
            default:
                if (!this.b) {
                    this.b = true;
                    if (this.a) {
                        b(true);
                        com.iab.omid.library.vungle.internal.d$a listener = (com.iab.omid.library.vungle.internal.d$a) this.listener;
                        if (listener != null) {
                            listener.a(true);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * A stopped activity does not by itself mean background. The app stays foreground while the
     * process importance is IMPORTANCE_FOREGROUND or d() reports a focused ad view. Only an
     * actual change is stored and reported, and only reported while a is true.
     */
    @Override
    public final void onActivityStopped(Activity activity) {
        switch ($r8$classId) {
            case 0 /*COVI*/:
                // getMyMemoryState fills this object with the state of the current process,
                // including its importance.
                ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
                ActivityManager.getMyMemoryState(runningAppProcessInfo);
                // Either test alone keeps the app foreground. With the base d() returning false,
                // only an importance of IMPORTANCE_FOREGROUND does.
                boolean foreground = runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || d();
                // The state is compared, not assumed to be background, so a stop can also flip it
                // back to foreground if b was false.
                if (this.b != foreground) {
                    this.b = foreground;
                    if (this.a) {
                        b(foreground);
                        d$a listener = (d$a) this.listener;
                        if (listener != null) {
                            listener.a(foreground);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Same steps as classId 0, with the unity3d listener cast.
            case 1 /*UNITY*/:
                ActivityManager.RunningAppProcessInfo runningAppProcessInfo2 = new ActivityManager.RunningAppProcessInfo();
                ActivityManager.getMyMemoryState(runningAppProcessInfo2);
                boolean foreground2 = runningAppProcessInfo2.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || d();
                if (this.b != foreground2) {
                    this.b = foreground2;
                    if (this.a) {
                        b(foreground2);
                        com.iab.omid.library.unity3d.internal.d$a listener = (com.iab.omid.library.unity3d.internal.d$a) this.listener;
                        if (listener != null) {
                            listener.a(foreground2);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Default branch for any other classId, with the vungle listener cast.
            default:
                ActivityManager.RunningAppProcessInfo runningAppProcessInfo3 = new ActivityManager.RunningAppProcessInfo();
                ActivityManager.getMyMemoryState(runningAppProcessInfo3);
                boolean foreground3 = runningAppProcessInfo3.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || d();
                if (this.b != foreground3) {
                    this.b = foreground3;
                    if (this.a) {
                        b(foreground3);
                        com.iab.omid.library.vungle.internal.d$a listener = (com.iab.omid.library.vungle.internal.d$a) this.listener;
                        if (listener != null) {
                            listener.a(foreground3);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

}
