/*
 * Reads a JSON object of string pairs from a file through FileContentReader and separates out its
 * "channel" entry. loadChannelConfig calls readConfigMap, which calls readConfigText. A null
 * result, from missing text or invalid JSON, is passed back up unchanged.
 */
package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelConfigLoader {

    public static final String CHANNEL_KEY = "channel";

    private ChannelConfigLoader() {
    }

    /**
     * Example: {"channel":"a","k":"v"} gives TaggedParams("a", {k=v}). If there is no channel key,
     * the name is null and the map is returned whole.
     */
    public static TaggedParams loadChannelConfig(File apkFile) {
        Map<String, String> responseParams = readConfigMap(apkFile);
        if (responseParams == null) {
            return null;
        }
        String channelName = responseParams.get(CHANNEL_KEY);
        responseParams.remove(CHANNEL_KEY);
        return new TaggedParams(channelName, responseParams);
    }

    public static Map<String, String> readConfigMap(File apkFile) {
        try {
            String kvData = readConfigText(apkFile);
            if (kvData == null) {
                return null;
            }
            JSONObject jsonNode = new JSONObject(kvData);
            Iterator<?> iterator = jsonNode.keys();
            Map<String, String> resultMap = new HashMap<>();
            while (iterator.hasNext()){
                String key = iterator.next().toString();
                // getString turns non-string values into text, so 5 is stored as "5" and true as
                // "true".
                String value = jsonNode.getString(key);
                resultMap.put(key, value);
            }
            return resultMap;
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        return null;
    }

    public static String readConfigText(File inputFile) {
        return FileContentReader.readString(inputFile, 1903654775);
    }

}
