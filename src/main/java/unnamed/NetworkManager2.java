/*
 * A lazily created singleton that sends every request through post. post reads the server host
 * from the settings on each call and queues a Volley JSON POST on a queue created on first use.
 * The inner request groups are built with the instance and call post. Some getters are aliases
 * that return the same object.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import com.lorvaria.base.bean.mine.account.UserInfoBean;

import org.json.JSONObject;

/**
 * Volley access to the app's server. The server's host is the app's setting ({@link SettingManager#getSetting()});
 * the request paths stay hidden. With no host set a request fails and its error listener runs.
 */
public class NetworkManager2 {

    private static volatile NetworkManager2 instance;

    private final Context context;
    /**
     * Not created in the constructor; the first post with a host creates it.
     */
    private RequestQueue queue;
    private final HomeRequest homeRequest = new HomeRequest();
    private final AvatarApi avatarApi = new AvatarApi();
    private final UserApi userApi = new UserApi();
    private final AccountService accountService = new AccountService();
    private final AccountNetController netController = new AccountNetController();

    private NetworkManager2(Context context) {
        // The application context is kept, since the instance lives as long as the process.
        this.context = context.getApplicationContext();
    }

    public static NetworkManager2 getInstance() {
        if (instance == null) {
            synchronized (NetworkManager2.class) {
                if (instance == null) {
                    instance = new NetworkManager2(AppUtils3.getAppContext());
                }
            }
        }
        return instance;
    }

    public HomeRequest getHomeRequest() {
        return homeRequest;
    }

    /**
     * An alias that returns the same object as getHomeRequest.
     */
    public HomeRequest getHomeController() {
        return homeRequest;
    }

    public AvatarApi getAvatarApi() {
        return avatarApi;
    }

    public UserApi getUserApi() {
        return userApi;
    }

    public AccountService getAccountService() {
        return accountService;
    }

    /**
     * An alias that returns the same object as getAccountService.
     */
    public AccountService getAccount() {
        return accountService;
    }

    public AccountNetController getNetController() {
        return netController;
    }

    public UserInfoManager getUserStore() {
        return UserInfoManager.getInstance();
    }

    /** POSTs body to the server's path; the answer goes to listener, a failure (or no host) to errorListener. */
    void post(String path, JSONObject body, Response.Listener<JSONObject> listener, final Response.ErrorListener errorListener) {
        // The host is read on every call, so a changed setting applies to the next request.
        String host = SettingManager.getSetting().getServerHost();
        if (TextUtils.isEmpty(host)) {
            if (errorListener != null) {
                // Posted to the main looper, so the error arrives later on the main thread, as
                // Volley's own errors do, after post has returned.
                new Handler(Looper.getMainLooper()).post(() -> errorListener.onErrorResponse(new VolleyError("no server host set")));
            }
            return;
        }
        // The lock makes concurrent first posts create only one queue.
        synchronized (this) {
            if (queue == null) {
                queue = Volley.newRequestQueue(context);
            }
        }
        // The URL is the host and path joined as they are; no separator is added.
        queue.add(new JsonObjectRequest(Request.Method.POST, host + path, body, listener, errorListener));
    }

    /** the home page's data (cards, lists, tasks) */
    public class HomeRequest {

        public void requestJson(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            post(StringDecoder.decode(""), new JSONObject(), listener, errorListener);
        }

        public void requestHomeData(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            requestJson(listener, errorListener);
        }
    }

    /** the user's avatar on the server */
    public class AvatarApi {

        public void requestUploadToken(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            post(StringDecoder.decode(""), new JSONObject(), listener, errorListener);
        }

        /**
         * Sends the new avatar url under a decoded key.
         */
        public void updateAvatar(String url) {
            JSONObject body = new JSONObject();
            try {
                body.put(StringDecoder.decode(""), url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // There are no listeners, so both the result and any failure go unheard.
            post(StringDecoder.decode(""), body, null, null);
        }
    }

    /** the logged-in user's info on the server */
    public class UserApi {

        /** On an answer the user info is stored, and the listener hears of a new token and of the info. */
        public void requestUserInfo(AccountListener listener) {
            // The error listener is null, so a failed request reaches neither listener callback.
            post(StringDecoder.decode(""), new JSONObject(), response -> {
                JSONObject data = response.optJSONObject(StringDecoder.decode(""));
                // If the data object is missing, nothing is stored and neither callback runs.
                if (data == null) {
                    return;
                }
                UserInfoBean userInfo = JsonUtils.parseObject(data.toString(), UserInfoBean.class);
                String oldToken = null;
                if (!TextUtils.isEmpty(AdTimeStore.getUserInfoJson())) {
                    oldToken = JsonUtils.parseObject(AdTimeStore.getUserInfoJson(), UserInfoBean.class).accessToken;
                }
                AdTimeStore.putUserInfoJson(data.toString());
                if (listener != null) {
                    // TextUtils.equals handles nulls. If no info was stored, the old token is
                    // null, so a first answer carrying a token fires onTokenChanged.
                    if (!TextUtils.equals(oldToken, userInfo.accessToken)) {
                        listener.onTokenChanged(userInfo.accessToken);
                    }
                    listener.onUserInfoLoaded(userInfo);
                }
            }, null);
        }
    }
}
