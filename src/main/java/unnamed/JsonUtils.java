/*
 * Static fastjson wrappers that turn empty input into an empty list or null instead of parsing it.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON helpers over fastjson.
 */
public class JsonUtils {

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        List<T> list = JSON.parseArray(json, clazz);
        // A null from parseArray becomes a new empty list, so parseList never returns null.
        return list == null ? new ArrayList<>() : list;
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JSON.parseObject(json, clazz);
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static String formatJson(String json) {
        try {
            // On any parse or format failure the input text is returned unchanged.
            return JSON.toJSONString(JSON.parse(json), SerializerFeature.PrettyFormat);
        } catch (Exception e) {
            return json;
        }
    }
}
