/*
 * Thin wrappers that create a new Gson instance on each call to convert between JSON text and
 * objects. fromJsonList builds a parameterized type from the element class so that Gson can
 * produce a typed list despite erasure.
 */
package unnamed;

import com.google.gson.Gson;
import com.quavafen.page.utils.ParameterizedTypeImpl;

import java.util.List;

public class GsonUtils {

    /**
     * 转成bean
     *
     */
    public static <T> T fromJson(String gsonString, Class<T> cls) {
        T t = new Gson().fromJson(gsonString, cls);
        return t;
    }

    /**
     * 转成list
     * 解决泛型问题
     */
    public static <T> List<T> fromJsonList(String json, Class cls) {
        ParameterizedTypeImpl mType = new ParameterizedTypeImpl(cls);
        List<T> list = new Gson().fromJson(json, mType);
        return list;
    }

    /**
     * 转成json
     *
     */
    public static String toJson(Object object) {
        String gsonString = null;
        gsonString = new Gson().toJson(object);
        return gsonString;
    }
}
