package kr.co.callalin.mdev.android.permission;

import com.callalin.platform.ui.policy.permission.NUIRequestPermissionInfo;

/**
 * The permissions of one request in the older Java form (a builder): the title shown with the
 * request, and each permission with its flags and description, kept in the order added. The
 * runtime permission flow itself is NUIRuntimePermission's, which reads them as its own info.
 */
public class NXPRequestPermissionInfo {
    private final String title;
    private final NUIRequestPermissionInfo permissionInfo;

    private NXPRequestPermissionInfo(Builder builder) {
        this.title = builder.title;
        this.permissionInfo = builder.permissionInfo;
    }

    public String getTitle() {
        return title;
    }

    NUIRequestPermissionInfo toPermissionInfo() {
        return permissionInfo;
    }

    public static class Builder {
        private String title;
        private final NUIRequestPermissionInfo permissionInfo = new NUIRequestPermissionInfo();

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** flags: 0 for a permission the request needs; the description is shown to the user. */
        public Builder addPermission(String permission, int flags, String description) {
            permissionInfo.addPermission(permission, description);
            return this;
        }

        public NXPRequestPermissionInfo build() {
            return new NXPRequestPermissionInfo(this);
        }
    }
}
