/*
 * Builds an event filter from a JSON config and also writes the parsed lists into a private
 * SharedPreferences file. createFilter reads event_list: is_block chooses a block-list or
 * allow-list subclass, events lists event names, and params maps event names to parameter names.
 * Subclasses decide what is allowed through the two abstract checks.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class EventFilter {
    public HashSet<String> eventSet;
    public HashMap<String, HashSet<String>> paramFilters;

    public EventFilter(HashSet<String> eventSet, HashMap<String, HashSet<String>> paramFilters) {
        this.eventSet = eventSet;
        this.paramFilters = paramFilters;
    }

    /**
     * Clears the stored filter before inspecting the JSON, so even a null or incomplete config
     * wipes it. Returns null when event_list is missing or not an object, or when anything throws.
     * Example: event_list {is_block: 1, events: ["a", "", "b"]} gives eventSet {a, b}, no
     * parameter filters, and a BlockListFilter.
     */
    public final static EventFilter createFilter(Context context, JSONObject json) {
        try {
            final String SF_NAME = "sp_filter_name";

            SharedPreferences.Editor editor = context.getSharedPreferences(SF_NAME, Context.MODE_PRIVATE).edit();
            editor.clear().commit();
            //解析事件黑白名单
            if (json != null && json.has("event_list")) {
                JSONObject eventListObj = json.optJSONObject("event_list");
                if (eventListObj == null) {
                    return null;
                }
                // An absent or zero flag means allow-list; any positive value means block-list.
                int filterType = eventListObj.optInt("is_block", 0);
                editor.putInt("is_block", filterType);
                HashSet<String> eventSet = new HashSet<>();
                JSONArray events = eventListObj.optJSONArray("events");
                if (events != null && events.length() > 0) {
                    for (int i = 0; i < events.length(); i++) {
                        String event = events.optString(i);
                        if (!TextUtils.isEmpty(event)) {
                            eventSet.add(event);
                        }
                    }
                }
                // Empty sets are not written, so readers find no key rather than an empty set.
                if (eventSet.size() > 0) {
                    editor.putStringSet("events", eventSet);
                }

                // 解析参数黑白名单
                HashMap<String, HashSet<String>> filterMap = new HashMap<>();
                JSONObject paramsJson = eventListObj.optJSONObject("params");
                if (paramsJson != null) {
                    Iterator<String> paramsKeys = paramsJson.keys();
                    while (paramsKeys.hasNext()) {
                        String event = paramsKeys.next();
                        if (TextUtils.isEmpty(event)) {
                            continue;
                        }

                        // Empty names are skipped and repeated ones collapse; an event whose list
                        // ends up empty gets no entry.
                        HashSet<String> filterSet = new HashSet<>();
                        JSONArray params = paramsJson.optJSONArray(event);
                        if (params != null && params.length() > 0) {
                            for (int i = 0; i < params.length(); i++) {
                                String param = params.optString(i);
                                if (!TextUtils.isEmpty(param)) {
                                    filterSet.add(param);
                                }
                            }
                        }
                        if (filterSet.size() > 0) {
                            filterMap.put(event, filterSet);
                        }
                    }
                }
                if (filterMap.size() > 0) {
                    for (Map.Entry<String, HashSet<String>> entry : filterMap.entrySet()) {
                        // Each parameter set is stored under the event's own name, in the same
                        // file as is_block and events.
                        editor.putStringSet(entry.getKey(), entry.getValue());
                    }
                }

                editor.commit();
                if (filterType > 0) {
                    return new BlockListFilter(eventSet, filterMap);
                } else  {
                    return new AllowListFilter(eventSet, filterMap);
                }
            }
        } catch (Throwable ex) {
        }
        return null;
    }

    /**
     * @param eventName 事件名
     */
    public abstract boolean isEventAllowed(String eventName);

    /**
     * @param paramNames 参数名集合
     * @param eventName 事件名
     */
    public abstract boolean isParamAllowed(HashSet<String> paramNames, String eventName);
}
