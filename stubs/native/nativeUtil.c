/*
 * Stand-in for the app's native library libnativeUtil.so (System.loadLibrary("nativeUtil") in
 * NXPApplication), which no registry serves. Holds the native methods that
 * com.callalin.nxplay.util.NXPNativeUtil declares. Built by the pom (its antrun block)
 * with the machine's gcc into target/native/libnativeUtil.so.
 */
#include <jni.h>

/* NXPNativeUtil.getDeviceId(Context): the device's ANDROID_ID, read through
 * Settings.Secure.getString(context.getContentResolver(), "android_id"); null on any failure. */
JNIEXPORT jstring JNICALL
Java_com_callalin_nxplay_util_NXPNativeUtil_getDeviceId(JNIEnv *env, jclass clazz, jobject context)
{
    (void) clazz;
    if (context == NULL) {
        return NULL;
    }
    jclass contextClass = (*env)->GetObjectClass(env, context);
    jmethodID getResolver = (*env)->GetMethodID(env, contextClass, "getContentResolver",
                                                "()Landroid/content/ContentResolver;");
    if (getResolver == NULL) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    jobject resolver = (*env)->CallObjectMethod(env, context, getResolver);
    if ((*env)->ExceptionCheck(env) || resolver == NULL) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    jclass secure = (*env)->FindClass(env, "android/provider/Settings$Secure");
    if (secure == NULL) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    jmethodID getString = (*env)->GetStaticMethodID(env, secure, "getString",
            "(Landroid/content/ContentResolver;Ljava/lang/String;)Ljava/lang/String;");
    if (getString == NULL) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    jstring name = (*env)->NewStringUTF(env, "android_id");
    jobject id = (*env)->CallStaticObjectMethod(env, secure, getString, resolver, name);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    return (jstring) id;
}
