/*
 * Keeps the user's login result from the server in memory and merges concurrent first-time
 * fetches, so that one request is sent and every waiting caller is answered. fetchUserLogin queues
 * listener pairs, and handleLoginSuccess or handleLoginError answer them all and clear the queues.
 * The login and bind calls, which go through postFourFields, replace the stored result and can set
 * weixinBound. ctime is loaded from the key-value store at construction, and each non-zero ctime
 * from the server is saved back. requestWithValue and requestWithKey post only when a result is
 * already stored.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.beans.wx.WxLoginResult;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/** 微信登录管理 */
public class WxLoginManager {

  private static final String PREF_FILE = StringDecoder.a("");
  private static final String KEY_CTIME = StringDecoder.a("");

  private final SceneUrlClient api;
  /**
   * Null until a login fetch, bind or login response has been parsed. fetchUserLogin and the
   * request methods test it to decide what to do.
   */
  private WxUserLoginResult userLoginResult;

  private boolean weixinBound;
  private boolean aliBound;
  /**
   * Starts as the persisted value, and saveCtime replaces it only with non-zero server values.
   */
  private long ctime;

  /**
   * Success and error listeners are added in pairs, so the two lists stay the same length. Null
   * entries are kept and skipped when callers are notified. Copy-on-write lists let callers be
   * added while a notify loop is iterating.
   */
  private final List<Response.Listener<WxUserLoginResult>> successListeners;
  private final List<Response.ErrorListener> errorListeners;

  public WxLoginManager(Context context) {
    api = new SceneUrlClient(context);
    successListeners = new CopyOnWriteArrayList<>();
    errorListeners = new CopyOnWriteArrayList<>();
    // Loads the last saved ctime, which saveCtime writes through PREF_FILE and KEY_CTIME.
    ctime = KvStoreUtils.getStore(StringDecoder.a("")).decodeLong(StringDecoder.a(""));
  }

  public WxUserLoginResult getUserLoginResult() {
    return userLoginResult;
  }


  /**
   * 刷新用户登录数据
   *
   * @param successListener 请求成功回调
   * @param errorListener   请求失败回调
   */
  public void refreshUserLogin(Response.Listener<WxUserLoginResult> successListener,
      Response.ErrorListener errorListener) {
      // Leaves the stored result, the bound flags and ctime unchanged. The response is parsed only
      // when a success listener is given, and errors are logged only when an error listener is
      // given.
      api.fetchDetail(response -> {
        if (successListener != null) {
          WxUserLoginResult userLoginResult = JSON
              .parseObject(response.toString(), WxUserLoginResult.class);
          successListener.onResponse(userLoginResult);
        }
      }, error -> {
        if (errorListener != null) {
          LogUtils.logw(null, StringDecoder.a("") + error.getMessage());
          errorListener.onErrorResponse(error);
        }
      });
    }

  // 成功回调监听，失败回调监听
  public void fetchUserLogin(Response.Listener<WxUserLoginResult> successListener,
      Response.ErrorListener errorListener) {
    // A stored result answers at once without a request. A null listener is simply not called.
    if (userLoginResult != null) {
      if (successListener != null) {
        successListener.onResponse(userLoginResult);
      }
      return;
    }

    // A request is already in flight whenever either queue is non-empty, so this caller waits for
    // it. For example, three calls made before the response lead to one fetchList, and all three
    // callers are notified.
    if (!successListeners.isEmpty() || !errorListeners.isEmpty()) {
      successListeners.add(successListener);
      errorListeners.add(errorListener);
      LogUtils.logi(null, StringDecoder.a(""));
      return;
    }

    // First caller while nothing is stored and nothing is pending: queue it, then start the single
    // fetch.
    successListeners.add(successListener);
    errorListeners.add(errorListener);
    //进入这里表示是第一次请求登录，添加请求成功、请求失败回调监听
    api.fetchList(
        this::handleLoginSuccess,
        this::handleLoginError);
  }

  /**
   * Reports the failure to the attribution manager, notifies every queued error listener, then
   * clears both queues so the next fetchUserLogin starts a new request.
   */
  private void handleLoginError(VolleyError error) {
    AttributionManager.getInstance().onAgreement(false);
    for (Response.ErrorListener listener : errorListeners) {
      if (listener != null) {
        listener.onErrorResponse(error);
      }
    }
    successListeners.clear();
    errorListeners.clear();
  }

  private void handleLoginSuccess(JSONObject response) {
    userLoginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
    // If parsing gives null, the flags, the server clock and ctime are left unchanged, and the
    // queued success listeners still receive null.
    if (userLoginResult != null) {
      AttributionManager.getInstance().onAgreement(true);
      weixinBound = userLoginResult.isBindWeixinFlag();
      aliBound = userLoginResult.isBindAliFlag();
      // Sets ServerClock to the server's current timestamp.
      ServerClock.setServerTime(userLoginResult.getCurrentTimeStamp());
      saveCtime(userLoginResult.getCtime());
    }
    for (Response.Listener<WxUserLoginResult> listener : successListeners) {
      if (listener != null) {
        listener.onResponse(userLoginResult);
      }
    }
    // Clearing both queues after notifying means a later fetchUserLogin is either answered from
    // the stored result or starts a new request.
    successListeners.clear();
    errorListeners.clear();
  }

  public boolean isWeixinBound() {
    return weixinBound;
  }

  public boolean isAliBound() {
    return aliBound;
  }

  public long getCtime2() {
    return ctime;
  }

  private void saveCtime(long ctime) {
    // Zero counts as no value, so the last known ctime stays in memory and in the store.
    if (ctime == 0) {
      return;
    }
    this.ctime = ctime;
    KvStoreUtils.getStore(PREF_FILE).encode(KEY_CTIME, ctime);
  }

  public void bindWeixin(String avatarUrl, String nickName, String openId, String unionId) {
    // No request is made once weixinBound is true. A failed bind is only logged.
    if (weixinBound) {
      LogUtils.logi(null, StringDecoder.a(""));
      return;
    }
    api.postFourFields(avatarUrl, nickName, openId, unionId,
        this::handleLoginResponse, (volleyError) -> LogUtils
            .loge(null, StringDecoder.a("") + volleyError.getMessage()));
  }

  /**
   * Replaces the stored result, but touches only ctime and weixinBound. Other login state, such as
   * aliBound and the server clock, is left as it was.
   */
  private void handleLoginResponse(JSONObject response) {
    LogUtils.logi(null, StringDecoder.a("") + response);
    userLoginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
    saveCtime(userLoginResult.getCtime());
    if (userLoginResult != null && userLoginResult.isBindWeixinFlag()) {
      weixinBound = true;
    }
  }

  /**
   * A null login result fails at once through the error listener, without a request.
   */
  public void loginWithWx(WxLoginResult loginResult, Response.Listener<WxUserLoginResult> successListener, final Response.ErrorListener errorListener) {
    if (loginResult == null) {
      if (errorListener != null) {
        errorListener.onErrorResponse(new VolleyError(StringDecoder.a("")));
      }
      return;
    }
    WxLoginResult.UserInfo userInfo = loginResult.getUserInfo();
    // Missing user info sends empty strings for the nickname and icon URL.
    String nickname = userInfo != null ? userInfo.getNickName() : "";
    String iconUrl = userInfo != null ? userInfo.getIconUrl() : "";
    api.postFourFields(iconUrl, nickname, loginResult.getOpenId(), loginResult.getUnionId(),
        response -> handleLoginResponseWithListener(successListener, response),
        error -> {
          LogUtils.loge(null, StringDecoder.a("") + error.getMessage());
          if (errorListener != null) {
            errorListener.onErrorResponse(error);
          }
        });
  }

  /**
   * Same handling as handleLoginResponse, then passes the parsed result to the caller's success
   * listener if there is one. Queued fetchUserLogin listeners are not notified.
   */
  private void handleLoginResponseWithListener(Response.Listener<WxUserLoginResult> successListener, JSONObject response) {
    LogUtils.logi(null, StringDecoder.a("") + response);
    userLoginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
    saveCtime(userLoginResult.getCtime());
    if (userLoginResult != null && userLoginResult.isBindWeixinFlag()) {
      weixinBound = true;
    }
    if (successListener != null) {
      successListener.onResponse(userLoginResult);
    }
  }

    /**
     * Needs a stored login result. Without one, it fails at once through errorListener without a
     * network call, so errorListener must be non-null in that case. Otherwise it posts a one-entry
     * map holding value.
     */
    public void requestWithValue(String value,
        final Response.Listener<JSONObject> successListener,
        final Response.ErrorListener errorListener) {
      if (userLoginResult == null) {
        errorListener.onErrorResponse(new VolleyError(StringDecoder.a("")));
        return;
      }
      Map<String, String> data = new HashMap<>();
      data.put(StringDecoder.a(""), value);
      api.postMap(data, successListener, errorListener);
    }

  /**
   * Same flow as requestWithValue: it needs a stored result, then posts value as the only entry of
   * the map.
   */
  public void requestWithKey(String value, final Response.Listener<JSONObject> successListener,
      final Response.ErrorListener errorListener) {
    if (userLoginResult == null) {
      errorListener.onErrorResponse(new VolleyError(StringDecoder.a("")));
      return;
    }
    Map<String, String> data = new HashMap<>();
    data.put(StringDecoder.a(""), value);
    api.postMap(data, successListener, errorListener);
  }
}
