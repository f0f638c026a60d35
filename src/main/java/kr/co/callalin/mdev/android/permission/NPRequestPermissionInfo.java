package kr.co.callalin.mdev.android.permission;

import com.callalin.platform.ui.policy.permission.NUIRequestPermissionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The permissions of one request as the game sends them (JSON in the engine's calls): each
 * permission with the description shown for it, in the order asked.
 */
public class NPRequestPermissionInfo {
    public List<NPPermission> permissions = new ArrayList<>();

    public static class NPPermission {
        public String permission;
        public String description;
    }

    /** The runtime permission flow's form of this request. */
    public NUIRequestPermissionInfo toPermissionInfo() {
        NUIRequestPermissionInfo info = new NUIRequestPermissionInfo();
        if (permissions != null) {
            for (NPPermission p : permissions) {
                if (p != null && p.permission != null) {
                    info.addPermission(p.permission, p.description);
                }
            }
        }
        return info;
    }
}
