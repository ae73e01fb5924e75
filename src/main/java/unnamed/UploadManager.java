package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** Queues an event in the stat database and has the queue sent to the stats server. */
public class UploadManager {
    // the stats route is not in the program (the SDK's routes are hidden): events go to the request host as set
    private static final String STAT_PATH = "";
    private static volatile UploadManager instance;
    private StatWriter writer;

    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    private synchronized StatWriter writer(Context context) {
        if (writer == null) {
            writer = new StatWriter(new StatSource(context, STAT_PATH), null);
        }
        return writer;
    }

    public void execUpload(Context context, String event, JSONObject params) {
        StatWriter w = writer(context);
        w.addStat(event, params);
        w.triggerCheck();
    }
}
