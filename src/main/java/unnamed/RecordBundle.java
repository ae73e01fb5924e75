/*
 * Holds a list of names and a list of key-value records, both public and mutable and empty at
 * first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class RecordBundle {
    public ArrayList<String> names = new ArrayList<>();
    public ArrayList<HashMap<String, Object>> records = new ArrayList<>();
}
