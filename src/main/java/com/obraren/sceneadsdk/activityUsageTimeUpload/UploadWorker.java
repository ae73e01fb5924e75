/*
 * A WorkManager job that reads a duration and a count from its input data, packs them into a JSON
 * object and hands it to UploadManager. Any exception turns into a failed result.
 */
package com.obraren.sceneadsdk.activityUsageTimeUpload;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.json.JSONObject;

import unnamed.ActivityUsageTracker;
import unnamed.StringDecoder;
import unnamed.UploadManager;

/** Sends the app's usage time (ms) and today's visit count to the stats server, through the SDK's stat queue. */
public class UploadWorker extends Worker {

    public UploadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            // A key missing from the input data reads as 0, so the upload still goes out, with
            // zeros.
            JSONObject usage = new JSONObject()
                    .put(ActivityUsageTracker.KEY_DURATION, getInputData().getInt(ActivityUsageTracker.KEY_DURATION, 0))
                    .put(ActivityUsageTracker.KEY_COUNT, getInputData().getInt(ActivityUsageTracker.KEY_COUNT, 0));
            UploadManager.getInstance().execUpload(getApplicationContext(), StringDecoder.decode(""), usage);
            // Success only means execUpload returned without throwing.
            return Result.success();
        } catch (Exception e) {
            // Failure, not retry, is returned, so WorkManager does not rerun this work after the
            // exception.
            return Result.failure();
        }
    }
}
