/*
 * Immutable entry for the result page: all five values are set once in the constructor and only
 * read afterwards, so changing an entry means building a new one.
 */
package unnamed;

/** A function the result page offers next: its icon, texts and the screen it opens. */
public class CleanResultItem {

    private final int icon;
    private final String title;
    private final String desc;
    private final String actionText;
    /**
     * Any class may be given; nothing here checks it or opens it.
     */
    private final Class<?> target;

    public CleanResultItem(int icon, String title, String desc, String actionText, Class<?> target) {
        this.icon = icon;
        this.title = title;
        this.desc = desc;
        this.actionText = actionText;
        this.target = target;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getActionText() {
        return actionText;
    }

    public Class<?> getTarget() {
        return target;
    }
}
