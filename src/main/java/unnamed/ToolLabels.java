package unnamed;

/**
 * Source keys for the places a tool screen is opened from; statistics record where the user came from.
 */
public class ToolLabels {

    public static final String HOME_TITLE_BAR = "home_title_bar";

    /** the page label of a source key (the key itself) */
    public static String getLabel(String key) {
        return key == null ? "" : key;
    }
}
