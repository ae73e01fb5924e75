/*
 * Builds the shared request data for an SDK's network calls: server host strings picked by the ad
 * service's net mode, a JSON block of device, app and user fields, and a signature string.
 * Services are fetched through ServiceLocator on each call, so nothing is cached here and every
 * result reflects the service state at that moment. The host getters compare the net mode with 0,
 * 2 and 3 and fall back to a last branch for any other value. buildCommonParams gathers the
 * fields, putCommonParams nests them into a caller's object and then wraps that, and
 * getNestedObject reads one nested object back out.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.encode.AESUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonParamsUtils {

    /**
     * Net mode value for the first host branch of every host getter; getMainHost compares against
     * the literal 0, which is the same value.
     */
    public static final int DEFAULT_FLAG = 0;

    /**
     * Alias with the same value of 0, so callers still using it get the same branch as
     * DEFAULT_FLAG.
     */
    @Deprecated
    public static final int LEGACY_FLAG = DEFAULT_FLAG;

    /**
     * Uses the ad service's mid-info id when it is non-empty; a null or empty id falls back to the
     * Android id read from the context.
     */
    public static String getDeviceId(Context context) {
        IModuleSceneAdService adService = ServiceLocator.getService(IModuleSceneAdService.class);
        String midInfoDeviceId = adService.getMidInfoDeviceId();
        if (TextUtils.isEmpty(midInfoDeviceId)) {
            return Machine.getAndroidId(context);
        }
        return midInfoDeviceId;
    }

    /**
     * getNetMode is called again for each comparison, so a mode that changes between calls can
     * land in a later branch; modes other than 0, 2 and 3 (for example 1) take the final branch.
     */
    public static String getHttpHost() {
        IModuleSceneAdService service = getAdService();
        if (service.getNetMode() == DEFAULT_FLAG) {
            return StringDecryptor.decrypt("");
        } else if (service.getNetMode() == 2) {
            return StringDecryptor.decrypt("");
        } else if (service.getNetMode() == 3) {
            return StringDecryptor.decrypt("");
        } else {
            return StringDecryptor.decrypt("");
        }
    }

    public static String getStatHost() {
        IModuleSceneAdService service = getAdService();
        if (service.getNetMode() == DEFAULT_FLAG) {
            return StringDecryptor.decrypt("");
        } else if (service.getNetMode() == 2) {
            return StringDecryptor.decrypt("");
        } else if (service.getNetMode() == 3) {
            return StringDecryptor.decrypt("");
        } else {
            return StringDecryptor.decrypt("");
        }
    }

    public static String getAdHost() {
        IModuleSceneAdService service = getAdService();
        if (service.getNetMode() == DEFAULT_FLAG) {
            return StringDecryptor.decrypt("");
        } else if (service.getNetMode() == 2) {
            return StringDecryptor.decrypt("");
        } else if (service.getNetMode() == 3) {
            return StringDecryptor.decrypt("");
        } else {
            return StringDecryptor.decrypt("");
        }
    }

    public static String getLogHost() {
        IModuleSceneAdService service = getAdService();
        if (service.getNetMode() == DEFAULT_FLAG) {
            return StringDecryptor.decrypt("");
        } else if (service.getNetMode() == 2) {
            return StringDecryptor.decrypt("");
        } else if (service.getNetMode() == 3) {
            return StringDecryptor.decrypt("");
        } else {
            return StringDecryptor.decrypt("");
        }
    }

    public static String getConfigHost() {
        IModuleSceneAdService service = getAdService();
        if (service.getNetMode() == DEFAULT_FLAG) {
            return StringDecryptor.decrypt("");
        } else if (service.getNetMode() == 2) {
            return StringDecryptor.decrypt("");
        } else if (service.getNetMode() == 3) {
            return StringDecryptor.decrypt("");
        } else {
            return StringDecryptor.decrypt("");
        }
    }

    public static String getPayHost() {
        IModuleSceneAdService service = getAdService();
        if (service.getNetMode() == DEFAULT_FLAG) {
            return StringDecryptor.decrypt("");
        } else if (service.getNetMode() == 2) {
            return StringDecryptor.decrypt("");
        } else if (service.getNetMode() == 3) {
            return StringDecryptor.decrypt("");
        } else {
            return StringDecryptor.decrypt("");
        }
    }

    /**
     * Has only two cases: mode 0, and every other mode including 2 and 3.
     */
    public static String getSimpleHost() {
        IModuleSceneAdService service = getAdService();
        if (service.getNetMode() == DEFAULT_FLAG) {
            return StringDecryptor.decrypt("");
        } else {
            return StringDecryptor.decrypt("");
        }
    }

    public static String getUploadHost() {
        IModuleSceneAdService service = getAdService();
        if (service.getNetMode() == DEFAULT_FLAG) {
            return StringDecryptor.decrypt("");
        } else if (service.getNetMode() == 2) {
            return StringDecryptor.decrypt("");
        } else if (service.getNetMode() == 3) {
            return StringDecryptor.decrypt("");
        } else {
            return StringDecryptor.decrypt("");
        }
    }

    /**
     * If put throws, the exception is swallowed and an empty object comes back rather than the
     * array.
     */
    public static JSONObject wrapArrayInObject(JSONArray jsonArray) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecryptor.decrypt(""), jsonArray);
        } catch (Exception e) {
        }
        return params;
    }

    /**
     * Unlike wrapArrayInObject, a failed put returns the input object itself, unwrapped.
     */
    public static JSONObject wrapObjectInObject(JSONObject jsonObject) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecryptor.decrypt(""), jsonObject);
        } catch (Exception e) {
            return jsonObject;
        }
        return params;
    }

    /**
     * A null context returns an empty object, but only after both services are looked up. The
     * outer catch blocks stop at the first failing step and still return the partly filled object,
     * so later fields can be absent.
     */
    public static JSONObject buildCommonParams(Context context) {
        JSONObject jsonObject = new JSONObject();
        IModuleSceneAdService service = ServiceLocator.getService(IModuleSceneAdService.class);
        IUserService userService = ServiceLocator.getService(IUserService.class);
        if (context == null) {
            return jsonObject;
        }
        try {
            String deviceId;
            // When the service disables the Android id, a decrypted constant is sent in place of
            // any real id and neither the mid-info id nor the Android id is read.
            if (service.isDisableAndroidId()) {
                deviceId = StringDecryptor.decrypt("");
            } else {
                deviceId = service.getMidInfoDeviceId();
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = Machine.getAndroidId(context);
                }
            }

            // This inner try lets an encryption or hashing failure skip only the two id fields
            // while the remaining fields are still added.
            try {
                String encodedDeviceId = "";
                // The same id is sent twice, once AES-encrypted and once as an MD5 hex digest; an
                // empty id gives an empty string in both fields instead of encrypting nothing.
                if (!TextUtils.isEmpty(deviceId)) {
                    encodedDeviceId = AESUtils.encrypt(deviceId);
                }
                jsonObject.put(StringDecryptor.decrypt(""), encodedDeviceId);

                String encodeDeviceId = "";
                if (!TextUtils.isEmpty(deviceId)) {
                    encodeDeviceId = EncodeUtils.md5Hex(deviceId);
                }
                jsonObject.put(StringDecryptor.decrypt(""), encodeDeviceId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Separate try so a failure reading or encrypting the IMEI drops only that field; an
            // empty IMEI is sent as an empty string.
            try {
                String imei = Machine.getIMEI(context);
                String encodedImei = "";
                if (!TextUtils.isEmpty(imei)) {
                    encodedImei = AESUtils.encrypt(imei);
                }
                jsonObject.put(StringDecryptor.decrypt(""), encodedImei);
            } catch (Exception e) {
                e.printStackTrace();
            }
            jsonObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            jsonObject.put(StringDecryptor.decrypt(""), service.getPrdId());
            jsonObject.put(StringDecryptor.decrypt(""), service.getActivityChannel());
            jsonObject.put(StringDecryptor.decrypt(""), service.getCurChannel());
            jsonObject.put(StringDecryptor.decrypt(""), service.getSDKVersionName());
            jsonObject.put(StringDecryptor.decrypt(""), service.getSDKVersionCode());
            // App version name and code are read for this app's own package through AppUtils2.
            jsonObject.put(StringDecryptor.decrypt(""), AppUtils2.getAppVersionName(context, context.getPackageName()));
            jsonObject.put(StringDecryptor.decrypt(""), AppUtils2.getAppVersionCode(context, context.getPackageName()));
            jsonObject.put(StringDecryptor.decrypt(""), service.getAppPversionCode());
            jsonObject.put(StringDecryptor.decrypt(""), service.getOaId());

            String startFrom = service.getStartFrom();
            // The start source is URL-encoded using the decrypted charset name; an unknown charset
            // raises UnsupportedEncodingException, which the outer catch handles, so the fields
            // after it are not added.
            startFrom = TextUtils.isEmpty(startFrom) ? "" : URLEncoder.encode(startFrom, StringDecryptor.decrypt(""));
            jsonObject.put(StringDecryptor.decrypt(""), startFrom);

            jsonObject.put(StringDecryptor.decrypt(""), Build.BRAND);
            jsonObject.put(StringDecryptor.decrypt(""), Build.MANUFACTURER);
            jsonObject.put(StringDecryptor.decrypt(""), Build.MODEL);
            jsonObject.put(StringDecryptor.decrypt(""), Build.VERSION.RELEASE);
            jsonObject.put(StringDecryptor.decrypt(""), context.getPackageName());
            // This field is added only when the service returns a non-empty id; otherwise the key
            // is left out entirely rather than sent empty.
            if (!TextUtils.isEmpty(service.getCdId())) {
                jsonObject.put(StringDecryptor.decrypt(""), service.getCdId());
            }
            // The user id is included only when a user service is registered and it holds a login
            // result.
            if (userService != null) {
                WxUserLoginResult wxUserInfo = userService.getWxUserInfo();
                if (wxUserInfo != null) {
                    jsonObject.put(StringDecryptor.decrypt(""), wxUserInfo.getUserId());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Adds the common block directly to the caller's object, which is therefore modified in place,
     * then returns that object wrapped one level deeper by wrapObjectInObject. A failed put is
     * printed and the object is still wrapped without the block.
     */
    public static JSONObject putCommonParams(JSONObject jsonObject, Context context) {
        JSONObject params = jsonObject;
        try {
            params.put(StringDecryptor.decrypt(""), buildCommonParams(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapObjectInObject(params);
    }


    private static IModuleSceneAdService getAdService() {
        return ServiceLocator.getService(IModuleSceneAdService.class);
    }

    /**
     * Concatenates device id, diff and path in that order; a null argument appears as the text
     * "null" through StringBuilder.append.
     */
    public static String buildSign(String deviceId, String diff, String path) {
        StringBuilder sb = new StringBuilder();
        sb.append(deviceId)
                .append(diff)
                .append(path);
        // Picks one of two decrypted separators depending on whether a decrypted marker already
        // occurs anywhere in the text built so far.
        if (sb.indexOf(StringDecryptor.decrypt("")) == -1) {
            sb.append(StringDecryptor.decrypt(""));
        } else {
            sb.append(StringDecryptor.decrypt(""));
        }
        // Appends the current epoch milliseconds, so two calls made at different moments give
        // different strings.
        sb.append(StringDecryptor.decrypt(""))
                .append(System.currentTimeMillis());
        return sb.toString();
    }

    /**
     * Same branch shape as the other host getters, comparing the net mode with 0, 2 and 3.
     */
    public static String getMainHost() {
        IModuleSceneAdService service = getAdService();
        if (service.getNetMode() == 0) {
            return StringDecryptor.decrypt("");
        } else if (service.getNetMode() == 2) {
            return StringDecryptor.decrypt("");
        } else if (service.getNetMode() == 3) {
            return StringDecryptor.decrypt("");
        } else {
            return StringDecryptor.decrypt("");
        }
    }

    /**
     * The path is appended directly after the host with nothing inserted, so it needs its own
     * leading separator; for example, host "h" and path "/a" give "h/a".
     */
    public static String buildMainUrl(String path) {
        return getMainHost() + path;
    }

    /**
     * Returns null for a null input; optJSONObject also gives null when the key is missing or its
     * value is not a JSON object.
     */
    @Nullable
    public static JSONObject getNestedObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        return jsonObject.optJSONObject(StringDecryptor.decrypt(""));
    }

}
