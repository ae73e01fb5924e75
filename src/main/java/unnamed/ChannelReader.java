/*
 * Resolves channel strings. getChannel prefers a value from ExternalValueStore when NetworkSwitch
 * is enabled. Otherwise it scans the installed package's zip entries for a name starting with a
 * prefix and returns the part after the first separator, falling back to the configured default.
 * getSecondaryChannel follows the same path with a second prefix and cache but has no configured
 * fallback. Both caches are static and last for the process.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelReader {
    /**
     * Null means not scanned yet, and an empty string means a scan found nothing, so later calls
     * skip the zip scan.
     */
    private static String channelEntry = null;
    private static String channelEntryAlt = null;

    private static final String entryPrefix = StringDecoder.decode("");

    private static final String entrySeparator = StringDecoder.decode("");

    /**
     * 默认渠道
     */
    private static String defaultChannel;

    static {
        // Read once, when the class is initialized.
        defaultChannel = AppConfig.getInstance().getSettings().getDefaultChannel();
    }


    /**
     * 获取渠道
     */
    public static String getChannel(Context context) {
        if (NetworkSwitch.isEnabled()) {
            String channel = ExternalValueStore.getPrimaryValue();
            if (!TextUtils.isEmpty(channel)) {
                return channel;
            }
        }

        if (channelEntry == null) {
            loadPrimaryEntry(context);
        }

        String channel = "";
        // Limit 2 splits only at the first separator, so later separators stay inside the channel.
        // An empty cached entry yields one element, which leads to the default.
        String[] infoArray = channelEntry.split(StringDecoder.decode(""), 2);
        if (infoArray != null && infoArray.length >= 2) {
            channel = infoArray[1];
        }

        if (TextUtils.isEmpty(channel)) {
            channel = defaultChannel;
        }

        return channel;
    }

    /**
     * 获取渠道号
     */
    public static String getSecondaryChannel(Context context) {
        if (channelEntryAlt == null) {
            loadSecondaryEntry(context);
        }

        String channel = StringDecoder.decode("");
        try {
            String[] infoArray = channelEntryAlt.split(StringDecoder.decode(""), 2);
            if (infoArray != null && infoArray.length >= 2) {
                channel = infoArray[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return channel;
    }

    /**
     * 从安装包条目中载入主渠道数据
     */
    private synchronized static void loadPrimaryEntry(Context context) {
        // sourceDir is the path of the installed package file, which is read as a zip archive.
        String sourceDir = context.getApplicationInfo().sourceDir;
        String channelPrifix = StringDecoder.decode("");
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // Each match overwrites the last, so the final matching entry in zip order wins.
                if (entryName.startsWith(channelPrifix)) {
                    channelEntry = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // This runs in finally, so even after an IOException the cache becomes empty and the
            // scan is not repeated.
            if (channelEntry == null) {
                channelEntry = "";
            }
        }
    }

    /**
     * 从安装包条目中载入次渠道数据
     */
    public static String loadSecondaryEntry(Context context) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        String channelPrifixAlt = StringDecoder.decode("");
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();

                if (entryName.startsWith(channelPrifixAlt)) {
                    channelEntryAlt = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The empty value marks a finished scan even when no entry matched or the zip failed
            // to open.
            if (channelEntryAlt == null) {
                channelEntryAlt = "";
            }
        }

        return channelEntryAlt;
    }
}
