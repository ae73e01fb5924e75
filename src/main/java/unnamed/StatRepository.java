/*
 * Uploads a batch of Stat rows as one JSON body {"events": [...]} to source.path through
 * SceneNetRequest. On the error callback, the same rows are written back into the stat table on
 * the single DISK thread. This keeps the database write off the callback's thread and runs such
 * writes one at a time.
 */
package unnamed;

import com.obraren.sceneadsdk.base.net.SceneNetRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.cache.repository.Stat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Sends a batch of queued events to the stats server; a batch that fails goes back into the queue. */
public class StatRepository {
    private static final String TAG = "StatRepository";
    /**
     * Shared by all instances, so re-inserts after failures run one after another in order.
     */
    private static final ExecutorService DISK = Executors.newSingleThreadExecutor();
    private final StatSource source;

    public StatRepository(StatSource source) {
        this.source = source;
    }

    public void submit(List<Stat> stats) {
        // A null or empty batch sends nothing.
        if (stats == null || stats.isEmpty()) {
            return;
        }
        JSONArray events = new JSONArray();
        try {
            for (Stat stat : stats) {
                JSONObject event = new JSONObject();
                event.put("sessionId", stat.sessionId);
                event.put("event", stat.type);
                event.put("time", stat.time);
                // Stored content is parsed back into an object, and null content is sent as an
                // empty object.
                event.put("properties", stat.content != null ? new JSONObject(stat.content) : new JSONObject());
                events.put(event);
            }
        } catch (JSONException e) {
            // Content that is not valid JSON stops the loop here, so the body holds only the
            // events built before it; the whole list is still re-queued if the send fails.
            LogUtils.loge(TAG, e);
        }
        JSONObject data = new JSONObject();
        try {
            data.put("events", events);
        } catch (JSONException ignored) {
        }
        SceneNetRequest.post(source.context, source.path, data,
                response -> LogUtils.logd(TAG, "sent " + stats.size()),
                error -> {
                    LogUtils.loge(TAG, "send failed, " + stats.size() + " kept: " + error);
                    // Rows go back with their original session ids and times; INSERT OR REPLACE
                    // overwrites any row still present instead of duplicating it.
                    DISK.execute(() -> StatDatabase.getDao().insertAll(stats));
                });
    }
}
