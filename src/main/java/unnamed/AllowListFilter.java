package unnamed;

import java.util.HashMap;
import java.util.HashSet;

/** Lets through only the listed events, and of a listed event only its listed params (all when none are listed). */
public class AllowListFilter extends EventFilter {

    public AllowListFilter(HashSet<String> eventSet, HashMap<String, HashSet<String>> paramFilters) {
        super(eventSet, paramFilters);
    }

    @Override
    public boolean isEventAllowed(String eventName) {
        return eventSet.contains(eventName);
    }

    @Override
    public boolean isParamAllowed(HashSet<String> paramNames, String eventName) {
        HashSet<String> allowed = paramFilters.get(eventName);
        return allowed == null || allowed.containsAll(paramNames);
    }
}
