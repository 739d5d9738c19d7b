package com.misator.magnolia.permission;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbackcheck.CheckRequestPermissionsListener;

/**
 * Permission request listener that does nothing by default: override what is needed.
 */
public class CheckPermissionsAdapter implements CheckRequestPermissionsListener {

    @Override
    public void onAllPermissionOk(Permission[] allPermissions) {
    }

    @Override
    public void onPermissionDenied(Permission[] refusedPermissions) {
    }
}
