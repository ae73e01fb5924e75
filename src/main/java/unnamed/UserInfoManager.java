/*
 * Holds the signed-in user's profile as a process-wide singleton, loaded from the user API and
 * cached both in memory and through AdTimeStore. A fetch that succeeds resets the retry count and
 * saves the result. A fetch that fails hops to the main-looper handler, which chooses between a
 * delayed retry and reporting the error. Saving a profile can start the avatar chain:
 * requestUploadToken, then handleUploadToken, uploadAvatarFile and a Glide download whose listener
 * uploads the file. Listener calls from saveUserInfo and notifyError run on BackgroundExecutor.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.lorvaria.base.bean.mine.account.UserInfoBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UserInfoManager {

    /**
     * Null until setUserInfo runs or getUserInfo reads the stored JSON back.
     */
    private UserInfoBean userInfo;

    private static volatile UserInfoManager instance;

    // 私有化构造方法
    private UserInfoManager() {

    }

    // 提供一个公有的方法来获取单例对象
    public static UserInfoManager getInstance() {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取用户信息
     */

    private void fetchUserInfo(final AccountListener listener) {
        // If the request cannot even be started, only a non-null listener hears of it, because
        // notifyError ignores null.
        try {
            UserApi.getInstance().fetchUserInfo(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    onFetchSucceeded(listener, response);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    onFetchError(listener, error);
                }
            });
        } catch (Exception e) {
            notifyError(listener, new VolleyError(StringDecoder.decode("")));
        }
    }


    /**
     * 数据网络请求回调函数，将数据存储到 userInfo 变量中
     */
    private void saveUserInfo(final AccountListener listener, JSONObject response) {
        // optString returns an empty string rather than null when the field is missing.
        String data = response.optString(StringDecoder.decode(""));
        if (DebugSwitch.isDebug()) {
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + data);
        }

        UserInfoBean bean = JSON.parseObject(data, UserInfoBean.class);
        // Going through setUserInfo both persists the profile and may start the avatar upload.
        getInstance().setUserInfo(bean);
        AdStateManager.getInstance().setLaunchFlag();
        if (listener != null) {
            // The listener runs on BackgroundExecutor, not on the thread that delivered the
            // response.
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onUserInfoLoaded(bean);
                }
            });

        }
    }

    /**
     * With retryCount, this allows three retries after a failed first fetch, but only for a fetch
     * started without a listener.
     */
    private static final int MAX_RETRY_COUNT = 3;
    // 重试次数
    private int retryCount = 0;

    /**
     * Main-looper handler; onFetchError posts here so every retry decision runs on one thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private void onFetchFailed(final AccountListener listener, VolleyError error) {
        // The delay is retryCount seconds, counted before retryFetch increments it. Retries
        // therefore start after 0, 1000 and 2000 ms. Once the third retry fails the count is 3,
        // and the error goes to notifyError.
        if (retryCount < MAX_RETRY_COUNT) {
            // 重试
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryFetch();
                }
            }, retryCount * 1000);
        } else {
            notifyError(listener, error);
        }
    }

    private void onFetchSucceeded(AccountListener listener, JSONObject data) {
        // Ends any retry run, so a later refreshUserInfo(null) is allowed to fetch again.
        retryCount = 0;
        saveUserInfo(listener, data);
    }

    private void onFetchError(final AccountListener listener, final VolleyError error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onFetchFailed(listener, error);
            }
        });
    }

    private void retryFetch() {
        retryCount++;
        // Retries always run without a listener, so any failure after them is reported to no one.
        fetchUserInfo(null);
    }

    public void refreshUserInfo(AccountListener listener) {
        if (listener == null) {
            // A null-listener refresh is ignored while a retry run is under way (count 1 or 2). At
            // 0, or at the used-up value 3, it starts a fresh run.
            if (retryCount == MAX_RETRY_COUNT || retryCount == 0) {
                retryCount = 0;
                fetchUserInfo(null);
            }
        } else {
            // Setting the count to the maximum turns retries off. The first failure goes straight
            // to notifyError, so the listener hears exactly once.
            retryCount = MAX_RETRY_COUNT;
            fetchUserInfo(listener);
        }
    }

    public void postRequest(final WeixinUserInfo weixinUserInfo, final AccountListener listener) {
        try {
            // A success is saved just like a fetched profile. An error goes to onTokenChanged
            // directly on the callback thread, not through notifyError.
            UserApi.getInstance().postUserInfo(weixinUserInfo, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(final JSONObject response) {
                    saveUserInfo(listener, response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onTokenChanged(error.toString());
                }
            });
        } catch (Exception e) {
            notifyError(listener, new VolleyError(StringDecoder.decode("")));
        }
    }

    private void handleUploadToken(WeixinUserInfo weixinUserInfo, JSONObject response) {
        // A missing nested object ends the avatar chain silently.
        JSONObject data = response.optJSONObject(StringDecoder.decode(""));
        if (data == null) {
            return;
        }
        String uploadToken = data.optString(StringDecoder.decode(""));
        uploadAvatarFile(uploadToken, weixinUserInfo);
    }


    private void requestUploadToken(final WeixinUserInfo weixinUserInfo) {
        try {
            // Errors are ignored, so a failed token request simply skips the avatar upload.
            NetworkManager2.getInstance().getAvatarApi().requestUploadToken(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    handleUploadToken(weixinUserInfo, response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载网络图片, 成功后上传
     */
    private void downloadAvatarFile(String remoteHeadImgUrl, final String userId, final String filePath, final WeixinUserInfo weixinUserInfo) {
        // submit() starts a download with no view target. AvatarRequestListener receives the file
        // and begins the upload.
        Glide.with(AppUtils3.getAppContext()).asFile().load(remoteHeadImgUrl).listener(new AvatarRequestListener(this, userId, filePath, weixinUserInfo)).submit();
    }


    private void uploadAvatarFile(final String uploadToken, final WeixinUserInfo weixinUserInfo) {
        final UserInfoBean userInfo = getUserInfo();
        // Needs both a token and a cached profile for the user id. Either missing stops the upload
        // here.
        if (uploadToken == null || userInfo == null) {
            return;
        }
        final String remoteHeadImgUrl = weixinUserInfo.headImgUrl;
        final String userId = userInfo.userId;
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The token goes into the filePath parameter, which later reaches the uploader as
                // its token argument.
                downloadAvatarFile(remoteHeadImgUrl, userId, uploadToken, weixinUserInfo);
            }
        });
    }


    private void notifyError(AccountListener listener, final VolleyError error) {
        // With no listener, error reporting does nothing; every retry path relies on this.
        if (listener == null) {
            return;
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String message = error.getMessage();
                listener.onTokenChanged(message);
            }
        });
    }

    public UserInfoBean getUserInfo() {
        // Reads the stored JSON lazily, once per null in-memory value. If nothing is stored, it
        // returns null.
        if (userInfo == null) {
            String userinfo = AdTimeStore.getUserInfoJson();

            if (userinfo != null) {
                userInfo = JSON.parseObject(userinfo, UserInfoBean.class);
            }
        }
        return userInfo;
    }

    public void onLoginChanged(String accessToken) {
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;

        //保存用户信息至本地
        String userinfo = String.valueOf(JSON.toJSON(userInfo));

        // The profile is written to storage before the avatar check, so it is persisted even when
        // no upload starts.
        AdTimeStore.putUserInfoJson(userinfo);
        // An avatar URL that does not start with the decoded prefix starts the token request.
        // AvatarUploadTask later writes the new URL into this fresh WeixinUserInfo, not into the
        // bean.
        if (this.userInfo != null && this.userInfo.headImgUrl != null
                && !this.userInfo.headImgUrl.startsWith(StringDecoder.decode(""))) {
            final WeixinUserInfo weixinUserInfo = new WeixinUserInfo();
            weixinUserInfo.headImgUrl = userInfo.headImgUrl;
            requestUploadToken(weixinUserInfo);
        }
    }

    /**
     * 解绑微信
     */

    public void unbindWeixin() {
        try {
            UserApi.getInstance().unbindWeixin(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    JSONObject data = response.optJSONObject(StringDecoder.decode(""));
                    // Only a true flag inside the nested data object counts as unbound. The flag
                    // is then cleared on the profile in NetworkManager2's user store, not on this
                    // manager's copy, and AccountEvent(1) is posted.
                    if (data != null && data.optBoolean(StringDecoder.decode(""))) {
                        ToastHelper.show(AppUtils3.getAppContext(), StringDecoder.decode(""));
                        UserInfoBean userInfoBean =  NetworkManager2.getInstance().getUserStore().getUserInfo();
                        userInfoBean.setBindWeixinFlag(false);
                        NetworkManager2.getInstance().getUserStore().setUserInfo(userInfoBean);
                        EventBus.getDefault().post(new AccountEvent(1));

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });


        }
            catch (Exception e){
                e.printStackTrace();
            }
    }
    /**
     * The next getInstance builds a fresh manager with no in-memory profile and a zero retry
     * count. Handler callbacks already posted still refer to the old one.
     */
    public static synchronized void clearInstance() {
        if (instance != null) {
            instance =  null;
        }

    }
}
