/*
 * Base for request services. It merges per-request headers and URLs with those of a registered
 * ResponseListener and builds reflective ResponseBean types for parsing responses. Without a
 * registered listener, mergeHeaders and buildUrl return their input unchanged. The two type
 * helpers read only the response object's class and never consult the listener.
 */
package unnamed;

import com.quavafen.page.utils.ParameterizedTypeImpl;
import com.obraren.tool.network.core.ResponseBean;
import com.obraren.tool.network.response.IResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseRequestHandler implements RequestService {

    public ResponseListener requestConfig;

    @Override
    public void registerListener(ResponseListener responseConfig) {
        this.requestConfig = responseConfig;
    }

    /**
     * Listener headers overwrite caller headers that share a key: caller {A=1} with listener {A=2,
     * B=3} yields {A=2, B=3}. A null map returns the listener's map instead.
     */
    public HashMap<String, String> mergeHeaders(HashMap<String, String> headers) {

        if (requestConfig != null && requestConfig.getHeaders() != null) {
            if (headers == null) {
                return requestConfig.getHeaders();
            } else {
                headers.putAll(requestConfig.getHeaders());
            }
        }

        return headers;
    }

    /**
     * A null url yields the base URL. A url that starts with neither of the two decoded prefixes
     * is appended to the base; any other url is returned unchanged.
     */
    public String buildUrl(String url) {
        if (requestConfig != null && requestConfig.getBaseUrl() != null) {
            if (url == null) {
                return requestConfig.getBaseUrl();
            } else if (!url.startsWith(StringDecoder.decode("")) && !url.startsWith(StringDecoder.decode(""))) {
                url = requestConfig.getBaseUrl() + url;
            }
        }
        return url;
    }

    /**
     * Reads only the first generic interface of the response's class; the element class comes from
     * TypeResolver using the index pairs (0,0) and (1,0).
     */
    public <T> ParameterizedType getListResponseType(IResponse<T> response) {
        // 返回 ResponseBean<List<T>> 类型，无法解析时为 ResponseBean<Object>
        Type[] types = response.getClass().getGenericInterfaces();
        if (types.length > 0 && types[0] instanceof ParameterizedType) {
            ParameterizedType type;
            List<TypeResolver.TypeIndex> paramsTypeIndex = new ArrayList<TypeResolver.TypeIndex>();
            paramsTypeIndex.add(new TypeResolver.TypeIndex(0, 0));
            paramsTypeIndex.add(new TypeResolver.TypeIndex(1, 0));
            type = new ParameterizedTypeImpl(
                    ResponseBean.class, new Type[]{new ParameterizedTypeImpl(List.class, new Class[]{TypeResolver.resolveClass(response, 0, paramsTypeIndex)})});
            return type;
        } else {
            ParameterizedTypeImpl type = new ParameterizedTypeImpl(ResponseBean.class, new Type[]{Object.class});
            return type;
        }
    }

    /**
     * The first type argument is cast to Class, so a parameterized argument such as List<String>
     * throws ClassCastException.
     */
    public <T> ParameterizedType getType(IResponse<T> response) {
        Type[] types = response.getClass().getGenericInterfaces();
        if (types.length > 0 && types[0] instanceof ParameterizedType) {
            ParameterizedType type = new ParameterizedTypeImpl(
                    ResponseBean.class, new Type[]{(Class<?>) ((ParameterizedType) types[0]).getActualTypeArguments()[0]});
            return type;
        } else {
            ParameterizedTypeImpl type = new ParameterizedTypeImpl(ResponseBean.class, new Type[]{Object.class});
            return type;
        }
    }
}
