package unnamed;

import android.content.Context;

/** The device's memory for a crash report: "available/total" bytes. */
public class MemoryInfoReporter {
    private final Context context;

    public MemoryInfoReporter(Context context) {
        this.context = context;
    }

    public String describeMemory() {
        return DeviceStorageInfo.getAvailableMemory(context) + "/" + DeviceStorageInfo.getTotalMemory(context);
    }
}
