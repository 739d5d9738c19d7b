// Stand-in for SoulPermission (not served): the outcome of checking and requesting permissions.
package com.qw.soul.permission.callbackcheck;

import com.qw.soul.permission.bean.Permission;

public interface CheckRequestPermissionsListener {
    void onAllPermissionOk(Permission[] allPermissions);

    void onPermissionDenied(Permission[] refusedPermissions);
}
