/*
 * Saves the enabled state through SwitchPreferences, then reports the change tagged with this
 * item's type.
 */
package unnamed;

public class ToggleSwitchItem extends BaseSwitchItem {
    @Override
    public String getType() {
        return StringDecoder.decode("");
    }

    @Override
    public void setEnable(final boolean enable) {
        SwitchPreferences.setEnabled(enable, null);
        report(StringDecoder.decode(""), getType());
    }
}
