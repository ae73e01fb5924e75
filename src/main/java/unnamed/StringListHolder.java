/*
 * Exposes a list of strings in a public field, keeping the passed list itself rather than a copy.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class StringListHolder {
    public List<String> items;
    public StringListHolder(ArrayList<String> strings) {
        items = strings;
    }
}
