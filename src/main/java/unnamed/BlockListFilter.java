package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

/** Holds back the listed events, and any event that carries one of its listed params. */
public class BlockListFilter extends EventFilter {

    public BlockListFilter(HashSet<String> eventSet, HashMap<String, HashSet<String>> paramFilters) {
        super(eventSet, paramFilters);
    }

    @Override
    public boolean isEventAllowed(String eventName) {
        return !eventSet.contains(eventName);
    }

    @Override
    public boolean isParamAllowed(HashSet<String> paramNames, String eventName) {
        HashSet<String> blocked = paramFilters.get(eventName);
        return blocked == null || Collections.disjoint(blocked, paramNames);
    }
}
