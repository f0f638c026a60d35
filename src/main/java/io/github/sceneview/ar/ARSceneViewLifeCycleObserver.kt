/*
 * Binds an ARSceneView's ARCore session to a LifecycleOwner. onCreate copies the session features
 * and, when the view has an activity, registers the permission and settings launchers, then
 * creates the session only if checkPermissionAndInstall passes. Without an activity, the session
 * is created directly. onResume creates the session if none exists and then resumes it, onPause
 * pauses it, and onDestroy hands the close to a background thread.
 */
package io.github.sceneview.ar

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import okhttp3.internal.`Util$$ExternalSyntheticLambda0`
import java.util.concurrent.Executors

class ARSceneViewLifeCycleObserver(private val view: ARSceneView) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        view.arCore.apply {
            val context = view.context
            val activity = view.activity

            // Features are assigned before any createSession call below.
            features = view.sessionFeatures

            if (activity != null) {
                // Registering during onCreate meets the Activity Result API rule that launchers
                // are registered before the owner is started.
                cameraPermissionLauncher = activity.activityResultRegistry
                    .register(
                        "sceneview_camera_permission",
                        ActivityResultContracts.RequestPermission(),
                        `ARCore$$ExternalSyntheticLambda0`(activity, this, 0)
                    )

                appSettingsLauncher = activity.activityResultRegistry
                    .register(
                        "sceneview_app_settings",
                        ActivityResultContracts.StartActivityForResult(),
                        `Util$$ExternalSyntheticLambda0`(this, 9)
                    )

                if (checkPermissionAndInstall(activity)) {
                    createSession(context)
                }
            } else {
                createSession(context)
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The session is closed on a separate thread
        Executors.newSingleThreadExecutor().execute(ARSceneViewRunnable(view, 0))
    }

    override fun onResume(owner: LifecycleOwner) {
        view.arCore.apply {
            val context = view.context
            val activity = view.activity

            // If the check in onCreate failed, the session is still null, so creation is retried
            // on every resume.
            if (session == null) {
                if (activity == null || checkPermissionAndInstall(activity)) {
                    createSession(context)
                }
            }
            session?.resume()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        view.arCore.apply {
            session?.pause()
        }
    }
}
