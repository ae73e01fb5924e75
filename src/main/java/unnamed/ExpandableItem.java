package unnamed;

import java.util.List;

public interface ExpandableItem<T> {

    // Return whether this group is expanded or not
    boolean isExpanded();

    // Set whether this group has been expanded
    void setExpanded(boolean expanded);

    List<T> getSubItems();

    // Return the level of this group
    int getLevel();

}
