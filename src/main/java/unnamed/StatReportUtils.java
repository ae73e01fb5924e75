/*
 * Static helpers that assemble reporting payloads. Identity comes from the account service found
 * through ARouterFacade, and the token comes from ChannelSelector. The release flag chooses
 * between token defaults and codes. Signature and session strings end in the current time in
 * milliseconds, so each call gives a new value. buildDeviceInfo collects app, device and account
 * fields into one JSON header, which the envelope and request methods nest under one key.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.lorvaria.base.router.account.IAccountService;
import com.lorvaria.base.utils.LogUtils;
import com.lorvaria.cleaner.utils.CommonSettingConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能说明：
 * 公用基本信息
 *
 */
public class StatReportUtils {

    @Deprecated
    public static final int ZERO_CODE = 0;
    /**
     * This is evaluated once, when the class initializes: 0 in a debug build, otherwise 1.
     */
    public static final int ENV_CODE = DebugUtils.isDebug() ? 0 : 1;

    /**
     * Returns null when the router finds no account service.
     */
    public static String getUserId() {
        IAccountService iAccountService = (IAccountService) ARouterFacade.getInstance().build(ww.a("")).navigation();
        if (iAccountService != null) {
            return iAccountService.getUserId();
        }
        return null;
    }

    /** The token picked in the debug panel; "" when none is picked. */
    public static String getToken() {
        return ChannelSelector.getInstance().getSelectedChannel();
    }

    /**
     * A session tag is only derived from the token in release, and only when getTokenOrDefault
     * gives a non-empty value. That value then chooses between two tags by a substring check.
     * Every other case returns the fallback.
     */
    public static String getSessionTag(boolean isRelease) {
        if (isRelease) {
            String sessionTag = getTokenOrDefault(isRelease);
            if (!sessionTag.isEmpty()) {
                return sessionTag.contains(ww.a("")) ? ww.a("") : ww.a("");
            }
        }
        return ww.a("");
    }

    /**
     * In release, this returns the selected channel, or a release default when the channel is
     * empty. Outside release, it always returns a separate constant and ignores the selection. The
     * selected channel must not be null, because isEmpty is called on it.
     */
    public static String getTokenOrDefault(boolean isRelease) {

        if (isRelease) {
            String token = ChannelSelector.getInstance().getSelectedChannel();
            if (!token.isEmpty()) {
                return token;
            }
            return ww.a("");
        }

        return ww.a("");
    }

    public static String buildTag(int type, String token, boolean isRelease) {
        String tag = getSessionTag(isRelease);
        return buildSignatureString(type, token, tag);
    }

    /**
     * The pieces go in this order: the token-or-default, the given token, the sessionTag, then a
     * flag that is 0 for release and 1 otherwise, a literal "0", and the current time. Separators
     * sit between the last four pieces.
     */
    public static String buildSession(String sessionTag, String token, boolean isRelease) {
        return getTokenOrDefault(isRelease) + token + sessionTag + ww.a("") + (isRelease ? 0 : 1) + ww.a("") + "0" + ww.a("") + System.currentTimeMillis();
    }

    public static String getEnvTag() {
        if (DebugUtils.isDebug()) {
            return ww.a("");
        } else {
            return ww.a("");
        }
    }

    /**
     * The argument order differs from the output order. The result is token, then tag, then a
     * separator, then sign_version.
     */
    public static String concatParams(String sign_version, String tag, String token) {
        return token + tag + ww.a("") + sign_version;
    }

    public static String buildSign(String time, String tag) {
        // Because time is passed as sign_version and the env tag as token, the result reads envTag
        // + tag + separator + time.
        return concatParams(time, tag, getEnvTag());
    }

    /**
     * The four values are joined with separators, URL-encoded with the charset named by ww.a, and
     * then passed through ContentEncoder. The method returns null only if that charset is
     * unsupported.
     */
    public static String encode(String addUrl, String functionTag, long time, String token) {
        String params;
        String urlEncodeAddUrl = "";

        try {
            params = ww.a("") +
                    addUrl +
                    ww.a("") +
                    functionTag +
                    ww.a("") +
                    time +
                    ww.a("") +
                    token;
            urlEncodeAddUrl = URLEncoder.encode(params, ww.a(""));

        } catch (UnsupportedEncodingException e) {
            LogUtils.logError(ww.a(""), ww.a(""), e);
            return null;
        }

        String encode = ContentEncoder.encode(urlEncodeAddUrl);

        return encode;
    }

    /**
     * On any exception, the method returns the caller's object unwrapped. Callers can therefore
     * get either shape.
     */
    public static JSONObject wrapJsonObject(JSONObject jsonObject, boolean isRelease) {
        JSONObject returnObject = new JSONObject();
        try {
            returnObject.put(ww.a(""), ZERO_CODE);
            returnObject.put(ww.a(""), isRelease ? 0 : 1);
            returnObject.put(ww.a(""), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            returnObject = jsonObject;
        }
        return returnObject;
    }

    public static JSONObject buildDeviceInfo(Context context) {

        JSONObject head = new JSONObject();
        // A null context gives an empty header rather than an exception.
        if (null == context) {
            return head;
        }

        try {

            // The time is captured once, so the timestamp field, the encode signature and
            // staticSign all use the same value.
            long time = System.currentTimeMillis();

            head.put(ww.a(""), getVersionCode());
            head.put(ww.a(""), ww.a(""));
            head.put(ww.a(""), ww.a(""));
            // The channel code and the app meta are each encrypted with EncryptHelper before they
            // are stored.
            head.put(ww.a(""), EncryptHelper.getInstance().encrypt(ChannelCodeReader.getChannelCode(context), ww.a("")));
            head.put(ww.a(""), EncryptHelper.getInstance().encrypt(AppMetaProvider.getAppMeta(context), ww.a("")));
            head.put(ww.a(""), time);
            head.put(ww.a(""), encode(ww.a(""), AppMetaProvider.getAppMeta(context), time, ww.a("")));
            head.put(ww.a(""), ww.a(""));
            head.put(ww.a(""), ww.a(""));
            head.put(ww.a(""), AppUtils3.getVersionName(context, context.getPackageName()));
            head.put(ww.a(""), AppUtils3.getVersionCode(context, context.getPackageName()));
            head.put(ww.a(""), String.valueOf(AppUtils3.getVersionCode(context, context.getPackageName())));
            head.put(ww.a(""), AppUtils3.getVersionName(context, context.getPackageName()));
            head.put(ww.a(""), ChannelCodeReader.getDeviceModel());
            head.put(ww.a(""), ChannelCodeReader.getDeviceModel());
            head.put(ww.a(""), ChannelCodeReader.getOsName());
            head.put(ww.a(""), ChannelCodeReader.getNetworkType());
            head.put(ww.a(""), PrefsConfig.getValue());
            head.put(ww.a(""), PrefsConfig.getValue());
            head.put(ww.a(""), ChannelReader.getChannel(context));
            head.put(ww.a(""), ChannelReader.getChannel(context));
            head.put(ww.a(""), ChannelCodeReader.getOsName());
            head.put(ww.a(""), ChannelCodeReader.getScreenSize(context));
            head.put(ww.a(""), Build.MODEL);
            head.put(ww.a(""), ChannelCodeReader.getDeviceDensity(context));
            head.put(ww.a(""), Build.VERSION.SDK_INT);
            // These four fields are always sent as -1.
            head.put(ww.a(""), -1);
            head.put(ww.a(""), -1);
            head.put(ww.a(""), -1);
            head.put(ww.a(""), -1);
            head.put(ww.a(""), ww.a(""));
            head.put(ww.a(""), ChannelCodeReader.getCpuAbi());
            head.put(ww.a(""), ChannelCodeReader.getDeviceOs());
            head.put(ww.a(""), SelfPackageInfo.getPackageLabel(context));
            // Either account lookup can return null. In org.json, put with a null value removes
            // the key, so no entry is left.
            head.put(ww.a(""), getUserId());
            head.put(ww.a(""), getAccountInfo());
            head.put(ww.a(""), SelfPackageInfo.getSignature(context));
            head.put(ww.a(""), Build.MANUFACTURER);

            head.put(ww.a(""), CommonSettingConfig.getInstance().getSettingValue());

            ScreenInfoHelper infoHelper = ScreenInfoHelper.getInstance();
            // Screen info is read from the application context's resources, not from the context
            // that was passed in.
            JSONObject screenInfo = infoHelper.getScreenInfo(AppUtils3.getAppContext().getResources());
            head.put(ww.a(""), screenInfo);

            String staticSign = HashUtils.hash(ww.a("") + ww.a("") + ww.a("") + AppMetaProvider.getAppMeta(context) + ww.a("") + time + ww.a("") + ww.a("")).toLowerCase();
            head.put(ww.a(""), staticSign);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return head;
    }

    /**
     * The full header from buildDeviceInfo is nested under one key. A null context yields an empty
     * nested object.
     */
    public static JSONObject buildDeviceInfoEnvelope(Context context) {

        JSONObject head = new JSONObject();

        try {
            head.put(ww.a(""), buildDeviceInfo(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return head;
    }

    public static JSONObject buildDeviceInfoRequest(Context context) {

        JSONObject request = new JSONObject();

        try {
            request.put(ww.a(""), buildDeviceInfo(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return request;
    }

    public static int getVersionCode() {
        // This is a build-time constant, whereas the header's other version code fields are looked
        // up through AppUtils3 by package name.
        return AppConfig.VERSION_CODE;
    }

    /**
     * Example: in a non-debug build with functionTag 3, the result is sessionValue + kValue, then
     * separators with 3, ENV_CODE 1, ZERO_CODE 0 and the current millis.
     */
    public static String buildSignatureString(int functionTag, String kValue, String sessionValue) {
        String signStr = sessionValue + kValue;
        signStr = signStr
                + ww.a("") + ww.a("") + functionTag
                + ww.a("") + ENV_CODE
                + ww.a("") + ZERO_CODE
                + ww.a("") + System.currentTimeMillis();
        return signStr;
    }

    /**
     * Returns null when the router finds no account service.
     */
    public static String getAccountInfo() {
        IAccountService iAccountService = (IAccountService) ARouterFacade.getInstance().build(ww.a("")).navigation();
        if (iAccountService != null) {
            return iAccountService.getAccountInfo();
        }
        return null;
    }

    public static boolean isTestEnvironment() {
        // isDebug() is passed as the isRelease flag. A debug build therefore compares the selected
        // channel or its release default, and any other build compares the non-release constant.
        return getTokenOrDefault(DebugUtils.isDebug()).equals(ww.a(""));
    }

    public static boolean isSandbox() {
        return getTokenOrDefault(DebugUtils.isDebug()).equals(ww.a(""));
    }

}
