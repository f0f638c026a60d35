/*
 * Detects at runtime whether the host app runs on Unity or Unreal by looking up known engine class
 * names through reflection without initialising them. The class lookups are lazy and cached.
 * isUnityActivity also accepts activities that only declare a field of the Unity player type,
 * found by walking up the class hierarchy, and it remembers that result for each class name.
 */
package com.callalin.core_ktx.core.android

import android.app.Activity
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.DefaultCategory

object NXPEngine {
    private const val UNITY_MAIN_ACTIVITY_CLASS_NAME = "com.unity3d.player.UnityPlayerActivity"
    private const val UNITY_PLAYER_CLASS_NAME = "com.unity3d.player.UnityPlayer"

    private const val UE4_GAME_ACTIVITY_CLASS_NAME = "com.epicgames.ue4.GameActivity"
    private const val UE_GAME_ACTIVITY_CLASS_NAME = "com.epicgames.unreal.GameActivity"

    /**
     * An insertion-ordered map from activity class name to the hasMember result. Entries are never
     * removed.
     */
    private val unityActivityCheckedMap = linkedMapOf<String, Boolean>()

    val unrealClass: Class<*>? by lazy {
        loadClassOrNull(UE_GAME_ACTIVITY_CLASS_NAME)
            ?: loadClassOrNull(UE4_GAME_ACTIVITY_CLASS_NAME)
    }
    val unityClass: Class<*>? by lazy {
        loadClassOrNull(UNITY_MAIN_ACTIVITY_CLASS_NAME)
    }

    val unityPlayerClass: Class<*>? by lazy {
        loadClassOrNull(UNITY_PLAYER_CLASS_NAME)
    }

    /**
     * Evaluated when the object is initialised, which forces the unrealClass and unityClass lazies
     * at once.
     */
    private val engineDetected: Boolean = (unrealClass != null) or (unityClass != null)

    val isEngine: Boolean
        get() = engineDetected

    /**
     * Recurses up the superclass chain and stops at android.app.Activity itself or at a superclass
     * that is not an Activity. The return inside the loop leaves hasMember directly with true, and
     * reflection errors are logged and treated as false.
     */
    private fun hasMember(cls: Class<out Activity?>?, memberTypeName: String): Boolean {
        if (cls == null || Activity::class.java.name == cls.name)
            return false

        return runCatching {
            for (field in cls.declaredFields) {
                if (memberTypeName == field.type.name)
                    return true
            }
            cls.superclass?.takeIf { Activity::class.java.isAssignableFrom(it) }?.let {
                return hasMember(it.asSubclass(Activity::class.java), memberTypeName)
            } ?: false
        }.onFailure {
            ToyLog.e(DefaultCategory.COMMON, "isUnityClass exception: $it")
        } .getOrElse { false }
    }

    private fun loadClassOrNull(className: String): Class<*>? {
        return runCatching {
            // Passing false for initialize loads the class without running its static
            // initialisers. Any failure, such as ClassNotFoundException, gives null.
            Class.forName(className, false, NXPEngine::class.java.classLoader)
        }.getOrNull()
    }

    fun isUnityActivity(activity: Activity): Boolean {
        unityClass?.let {
            // A subclass of UnityPlayerActivity matches at once and never touches the cache.
            if (it.isAssignableFrom(activity.javaClass))
                return true

            val c = activity.javaClass

            // Results are cached per activity class name.
            unityActivityCheckedMap[c.name]?.let { return it }

            val result = hasMember(c, UNITY_PLAYER_CLASS_NAME)
            unityActivityCheckedMap[c.name] = result
            return result
        }

        return false
    }

    fun isUnrealActivity(activity: Activity): Boolean {
        // Only assignability to the Unreal activity class is checked. The inner return exits the
        // function, and when no Unreal class was found the result is false.
        return unrealClass?.let {
            return it.isAssignableFrom(activity.javaClass)
        } ?: false
    }
}
