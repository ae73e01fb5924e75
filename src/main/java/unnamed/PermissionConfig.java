package unnamed;

import java.util.List;

/**
 * The permission SDK's configuration that PermissionManager holds: the rule of each permission type.
 */
public class PermissionConfig {

    private List<PermissionRule> rules;

    public List<PermissionRule> getRules() {
        return rules;
    }
}
