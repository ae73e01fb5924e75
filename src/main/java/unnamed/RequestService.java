/*
 * Declares a request call that pairs request parameters with a typed response callback, plus
 * registration of a response listener.
 */
package unnamed;

import com.obraren.tool.network.response.IResponse;
import unnamed.BaseRequest2.RequestParams;

public interface RequestService extends BaseRequestApi {

    <T> BaseRequestApi request(RequestParams requestParams, IResponse<T> iresponse);

    void registerListener(ResponseListener responseListener);
}
