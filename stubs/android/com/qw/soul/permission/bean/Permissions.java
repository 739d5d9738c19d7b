// Stand-in for SoulPermission (not served): the permission names of one request.
package com.qw.soul.permission.bean;

public class Permissions {
    private final String[] names;

    private Permissions(String[] names) {
        this.names = names;
    }

    public static Permissions build(String... permissions) {
        return new Permissions(permissions);
    }

    public String[] getNames() {
        return names.clone();
    }
}
