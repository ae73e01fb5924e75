// Stand-in for the vendor permission SDK com.test.rommatch (not served by any registry): its permission entity,
// only the members the app calls. Id, type and b() all name the permission type (1 float window, 2 notification
// access, 3 auto start, 31 modify settings, 32 lock-screen show, 100 background pop-up).
package com.test.rommatch.entity;

public class AutoPermission {
    private final int permissionType;
    private final String title;
    private final String summary;

    public AutoPermission(int permissionType, String title, String summary) {
        this.permissionType = permissionType;
        this.title = title;
        this.summary = summary;
    }

    public int getPermissionId() {
        return permissionType;
    }

    public int getPermissionType() {
        return permissionType;
    }

    public int getType() {
        return permissionType;
    }

    public int b() {
        return permissionType;
    }

    public String getTitle() {
        return title;
    }

    public String c() {
        return summary;
    }
}
