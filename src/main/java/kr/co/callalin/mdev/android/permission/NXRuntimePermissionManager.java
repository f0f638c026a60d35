package kr.co.callalin.mdev.android.permission;

import android.app.Activity;
import android.content.Context;

import com.callalin.platform.ui.policy.permission.NUIRuntimePermission;

/**
 * The older Java entry of the runtime permission flow (kr.co.callalin.mdev); the flow itself,
 * its stored request codes and result handling, is NUIRuntimePermission's.
 */
public class NXRuntimePermissionManager {
    public interface OnRequestPermissionsResultListener {
        void onResult(int requestCode, String[] permissions, int[] grantResults);
    }

    private static final NXRuntimePermissionManager instance = new NXRuntimePermissionManager();

    public static NXRuntimePermissionManager getInstance() {
        return instance;
    }

    public static boolean isGrantsAllPermission(int[] grantResults) {
        return NUIRuntimePermission.INSTANCE.isGrantsAllPermission(grantResults);
    }

    public boolean checkGrantedPermission(Context context, String permission) {
        return NUIRuntimePermission.INSTANCE.checkGrantedPermission(context, permission);
    }

    public void requestPermissionsInternal(Activity activity, NXPRequestPermissionInfo requestPermissionInfo, int requestCode,
                                           final OnRequestPermissionsResultListener listener) {
        NUIRuntimePermission.INSTANCE.requestPermissionsInternal(activity, requestPermissionInfo.toPermissionInfo(), requestCode,
                listener == null ? null : (code, permissions, grantResults) -> {
                    listener.onResult(code, permissions, grantResults);
                    return kotlin.Unit.INSTANCE;
                });
    }
}
