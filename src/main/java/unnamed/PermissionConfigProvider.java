/*
 * Settings the host supplies to the permission SDK: app version and description, a
 * type-to-AutoPermission map, config text, a status code and two flags.
 */
package unnamed;

import com.test.rommatch.entity.AutoPermission;

import java.util.Map;

/**
 * 权限 SDK 的接入配置 (由宿主提供)
 */
public interface PermissionConfigProvider {
    String getAppVersion();

    String getAppDescription();

    Map<Integer, AutoPermission> getPermissionMap();

    String getConfigText();

    int getStatusCode();

    boolean isEnabledFlag();

    boolean isSupportedFlag();
}
