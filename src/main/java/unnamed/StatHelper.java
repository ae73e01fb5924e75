/*
 * Static helpers for the stat queue: a Handler on its own started HandlerThread, logging under one
 * tag, and building Stat rows. createStat gives each row a new random UUID as session_id and the
 * current time. parseStats turns a batch JSON of type/content items back into such rows.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.cache.repository.Stat;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Helpers of the stat queue: its worker thread, its rows, its log. */
public final class StatHelper {
    private static final String TAG = "StatWriter";

    private StatHelper() {
    }

    /**
     * The thread is started before getLooper so its looper exists; nothing here quits it, so it
     * runs until the process ends.
     */
    public static Handler createHandler(String name, Handler.Callback callback) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new Handler(thread.getLooper(), callback);
    }

    public static void log(String msg) {
        LogUtils.logd(TAG, msg);
    }

    public static Stat createStat(String type, JSONObject args) {
        Stat stat = new Stat();
        // A random id per row keeps identical events from replacing each other under the DAO's
        // INSERT OR REPLACE.
        stat.sessionId = UUID.randomUUID().toString();
        stat.type = type;
        // A null args object is stored as null content.
        stat.content = args != null ? args.toString() : null;
        stat.time = System.currentTimeMillis();
        return stat;
    }

    /** The rows of a batch made by {@link JsonHelper#transform}. */
    public static List<Stat> parseStats(JSONObject payload) {
        List<Stat> stats = new ArrayList<>();
        // A null payload or a missing list gives an empty result.
        JSONArray list = payload != null ? payload.optJSONArray(JsonHelper.KEY_LIST) : null;
        if (list == null) {
            return stats;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            // Non-object items are skipped. A missing type becomes "" through optString. Each
            // rebuilt row gets a new id and the current time rather than its earlier ones.
            if (item != null) {
                stats.add(createStat(item.optString(JsonHelper.KEY_TYPE), item.optJSONObject(JsonHelper.KEY_CONTENT)));
            }
        }
        return stats;
    }
}
