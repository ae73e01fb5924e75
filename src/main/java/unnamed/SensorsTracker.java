/*
 * Sets up the Sensors Data analytics SDK and wraps its tracking calls. init must run first. It
 * starts the SDK with a server URL chosen by NetworkSwitch. It then optionally enables collection,
 * sets one-time profile properties and super properties, and installs an event callback and
 * listener that schedule flushes. Last, it turns on automatic start, end and screen events and
 * records installation. Remote properties from GMConfigManager go through sanitizeProperties,
 * which records rejections and truncations in the static errorList. A delayed task later sends
 * those records as events.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;
import com.obraren.tool.network.response.IResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SensorsTracker {

  /**
   * SharedPrefs flag key. While it reads true (the default), init still sends the one-time profile
   * properties.
   */
  private static final String FIRST_OPEN_KEY = StringDecoder.decode("");

  /**
   * Shared static list appended by isValidKey and sanitizeProperties and read by the delayed task
   * in fetchRemoteConfig. It grows across calls.
   */
  private static List<TrackRecord> errorList = new ArrayList<>();
  private static final String SOME_KEY = StringDecoder.decode("");
  /**
   * Keys must match the whole pattern, since matches() is used, and the match ignores case.
   */
  private static final Pattern VALID_KEY_PATTERN = Pattern.compile(StringDecoder.decode(""),
      Pattern.CASE_INSENSITIVE);

  /**
   * Pairs an offending key with a message describing why it was rejected or cut.
   */
  public static class TrackRecord {

    public TrackRecord(String key, String value) {
      this.key = key;
      this.value = value;
    }

    private String value;
    private String key;

    public String getValue() {
      return value;
    }

    public String getKey() {
      return key;
    }

    public void setValue(String value) {
      this.value = value;
    }

    public void setKey(String key) {
      this.key = key;
    }
  }

  private static final String TAG = SensorsTracker.class.getSimpleName();

  public static JSONObject toJsonObject(com.alibaba.fastjson.JSONObject jsonObject) {
    return sanitizeProperties(jsonObject);
  }

  public static List getErrorList() {
    return errorList;
  }

  /**
   * A null or empty key and a key that fails the pattern each add one record and return false, so
   * the caller drops that key.
   */
  private static boolean isValidKey(String key) {
    if (key == null || key.length() < 1) {
      errorList.add(new TrackRecord(StringDecoder.decode(""), StringDecoder.decode("")));
      return false;
    }
    if (!VALID_KEY_PATTERN.matcher(key).matches()) {
      errorList.add(new TrackRecord(key, StringDecoder.decode("") + key + StringDecoder.decode("")));
      return false;
    }
    return true;
  }

  /**
   * Called from init only after the SDK has started. It turns collection on, sets the distinct id
   * from DistinctIdProvider, and then fetches remote properties.
   */
  public static void enableTracking(final Context context) {
    SensorsDataAPI.sharedInstance().enableDataCollect();
    SensorsDataAPI.sharedInstance().identify(DistinctIdProvider.getDistinctId(context));
    fetchRemoteConfig(context);
  }

  /**
   * Builds a new org.json object from a fastjson one, keeping only valid keys with accepted value
   * types. Null input gives an empty object.
   */
  private static JSONObject sanitizeProperties(com.alibaba.fastjson.JSONObject properties) {
    JSONObject checkedProperties = new JSONObject();
    if (properties == null) {
      return checkedProperties;
    }
    for (String key : properties.keySet()) {
      if (!isValidKey(key)) {
        continue;
      }
      Object value = null;
      try {
        value = properties.get(key);
        // Accepted types are CharSequence, Number, org.json JSONArray, Boolean and Date. A nested
        // fastjson object or fastjson array matches none of these, so it is recorded and skipped.
        if (!(value instanceof CharSequence)
            && !(value instanceof Number)
            && !(value instanceof JSONArray)
            && !(value instanceof Boolean)
            && !(value instanceof Date)) {
          // A null value fails every instanceof test, so value.toString() throws here and the
          // catch below records the key instead.
          errorList.add(new TrackRecord(key, StringDecoder.decode("") + key
              + StringDecoder.decode("") + value.toString() + StringDecoder.decode("")));
          continue;
        }
        // One key has a limit of 16382 characters and all others 8191. A longer string is cut to
        // the limit, given a suffix, written back into properties, and recorded. For example, a
        // 10000-character value under an ordinary key becomes its first 8191 characters plus the
        // suffix.
        if (StringDecoder.decode("").equals(key)) {
          if (value instanceof String && ((String) value).length() > 16382) {
            properties.put(key, ((String) value).substring(0, 16382) + StringDecoder.decode(""));
            errorList.add(new TrackRecord(key, StringDecoder.decode("") + key
                + StringDecoder.decode("") + value.toString() + StringDecoder.decode("")));
          }
        } else {
          if (value instanceof String && ((String) value).length() > 8191) {
            properties.put(key, ((String) value).substring(0, 8191) + StringDecoder.decode(""));
            DebugLog.debug(StringDecoder.decode("") + key + StringDecoder.decode("") + value
                .toString() + StringDecoder.decode(""));
            errorList.add(new TrackRecord(key, StringDecoder.decode("") + key
                + StringDecoder.decode("") + value.toString()
                + StringDecoder.decode("")));
          }
        }
        checkedProperties.put(key, value);
      } catch (Exception e) {
        errorList.add(new TrackRecord(key, StringDecoder.decode("") + key + StringDecoder
            .decode("")));
      }
    }
    return checkedProperties;
  }

  /**
   * Turns on automatic app start, app end and screen view events, including fragment screens.
   * Exceptions are printed and ignored.
   */
  private static void enableAutoTrackEvents() {
    try {
      List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
      eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
      eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
      eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
      SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
      SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void init(final Application application, boolean enableTracking,
      boolean enableLog) {
    // The URL comes from the target config when NetworkSwitch reports the target network, and from
    // the regular one otherwise.
    String sensorsUrl = NetworkSwitch.isTargetNetwork() ? AppConfig.getInstance().getConfig().getTargetSensorsUrl() : AppConfig.getInstance().getConfig().getSensorsUrl();
    SAConfigOptions options = new SAConfigOptions(sensorsUrl);
    options.enableHeatMap(true);
    options.enableLog(enableLog);
    // Collection is disabled in the options before start, so nothing is gathered unless
    // enableTracking runs.
    if (!enableTracking) {
      options.disableDataCollect();
    }
    SensorsDataAPI.startWithConfigOptions(application, options);
    // enableTracking relies on sharedInstance, so it must follow startWithConfigOptions.
    if (enableTracking) {
      enableTracking(application);
    }
    String channel = ChannelReader.getChannel(application);

    // Any exception while building or registering these properties silently skips the rest of this
    // block.
    try {
      JSONObject properties = new JSONObject();
      properties.put(StringDecoder.decode(""), AppConfig.getInstance().getConfig().getAppId());
      properties.put(StringDecoder.decode(""), channel);
      properties.put(StringDecoder.decode(""), AppUtils.getAppName());
      // The flag defaults to true and is set false after the first successful profileSetOnce, so
      // later launches skip this block.
      if (SharedPrefs.getBoolean(FIRST_OPEN_KEY, true)) {
        SensorsDataAPI.sharedInstance().profileSetOnce(properties);
        SharedPrefs.putBoolean(FIRST_OPEN_KEY, false);
      }
      JSONObject superProperties = new JSONObject();
      superProperties.put(StringDecoder.decode(""), AppConfig.getInstance().getConfig().getAppId());
      superProperties.put(StringDecoder.decode(""), channel);

      // The value is true exactly when getOaid2 returns a non-empty string.
      boolean oaidReported = !TextUtils.isEmpty(DeviceInfoReporter.getOaid2());
      superProperties.put(StringDecoder.decode(""), oaidReported);

      superProperties.put(StringDecoder.decode(""), AppConfig.getInstance().getProductInfo().getPrdId());
      superProperties.put(StringDecoder.decode(""), PrefsConfig.getValue());
      superProperties.put(StringDecoder.decode(""), String.valueOf(AppUtils.getAppVersionCode()));
      superProperties.put(StringDecoder.decode(""), channel);
      superProperties.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
      superProperties.put(StringDecoder.decode(""), 303);
      // Registered super properties are attached by the SDK to every later event.
      SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
    } catch (Exception e) {
    }

    // For two event names, the stored day of year (default 0) is compared with today's. On the
    // first match of a day, requestDaily runs, a flush is scheduled 300 ms later, and today's day
    // is saved. Returning true keeps every event.
    SensorsDataAPI.sharedInstance().setTrackEventCallBack(new SensorsDataTrackEventCallBack() {
      @Override
      public boolean onTrackEvent(String s, JSONObject jsonObject) {

        if (s.equals(StringDecoder.decode("")) || s.equals(StringDecoder.decode(""))) {
          Calendar calendar = Calendar.getInstance();
          // runs at most once per day of year
          if (calendar.get(Calendar.DAY_OF_YEAR) != SharedPrefs.getInt(StringDecoder.decode(""), 0)) {
            GMConfigManager.getInstance(application).requestDaily();

            ThreadUtils.postBackgroundDelayed(new Runnable() {
              @Override
              public void run() {
                SensorsDataAPI.sharedInstance().flush();
              }
            }, 300);
            SharedPrefs.putInt(StringDecoder.decode(""),
                Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
          }
        }
        return true;
      }
    });
    // Only trackEvent acts. When one field of the event equals a given value, a flush is scheduled
    // after 1000 ms. If the field is missing, getString throws, and the exception is printed.
    SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
      @Override
      public void login() {

      }

      @Override
      public void logout() {

      }

      @Override
      public void trackEvent(JSONObject jsonObject) {
        try {
          boolean instantTrackEvent = jsonObject.getString(StringDecoder.decode("")).equals(StringDecoder.decode(""));
          if (instantTrackEvent) {
            ThreadUtils.postBackgroundDelayed(new Runnable() {
              @Override
              public void run() {
                SensorsDataAPI.sharedInstance().flush();
              }
            }, 1000);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }

      }

      @Override
      public void identify() {

      }

      @Override
      public void resetAnonymousId() {

      }
    });

    // Applies the logging setting to the running instance as well as to the start options.
    SensorsDataAPI.sharedInstance().enableLog(enableLog);
    enableAutoTrackEvents();
    trackInstall();
  }

  /**
   * On success, the fetched properties are sanitized and registered as super properties. Two
   * seconds later, one event is sent per errorList record. A failure only logs the error code and
   * message.
   */
  private static void fetchRemoteConfig(final Context context) {
    if (context == null) {
      return;
    }
    GMConfigManager.getInstance(context.getApplicationContext())
        .requestProperties(new IResponse<com.alibaba.fastjson.JSONObject>() {
             @Override
             public void onSuccess(com.alibaba.fastjson.JSONObject jsonObject) {
               SensorsDataAPI.sharedInstance()
                   .registerSuperProperties(toJsonObject(jsonObject));
               ThreadUtils.postBackgroundDelayed(new Runnable() {
                 @Override
                 public void run() {
                   try {
                     // One object is reused for all records, with its two keys overwritten on each
                     // pass before track2.
                     JSONObject jsonObject = new JSONObject();
                     Iterator<TrackRecord> iterator = getErrorList().iterator();
                     while (iterator.hasNext()) {
                       TrackRecord record = iterator.next();
                       jsonObject.put(StringDecoder.decode(""), record.getKey());
                       jsonObject.put(StringDecoder.decode(""), record.getValue());
                       track2(StringDecoder.decode(""), jsonObject);
                     }
                   } catch (JSONException e) {
                     e.printStackTrace();
                   }
                 }
               }, 2000);
             }

             @Override
             public void onFailure(String errorCode, String errorMessage) {
               DebugLog.debug(StringDecoder.decode("")
                   + errorCode + StringDecoder.decode("") + errorMessage);
             }
           }
        );
  }

  /**
   * Registers a single super property holding the given string.
   */
  public static void registerSuperProperty(String abTest) {
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put(StringDecoder.decode(""), abTest);
      SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Registers a single boolean super property. The parameter is the value, not a key.
   */
  public static void registerBooleanProperty(boolean key) {
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put(StringDecoder.decode(""), key);
      SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Passes the WebView to the SDK's showUpX5WebView with true. A null view is ignored.
   */
  public static void enableX5WebView(WebView webView) {
    if (webView != null) {
      SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
    }
  }

  /**
   * Sends three properties, the last an empty string. If a put fails, the exception is printed and
   * the event still goes out with whatever was added.
   */
  public static void trackSimpleEvent(String eventName, String extra) {
    JSONObject properties = new JSONObject();
    try {
      properties.put(StringDecoder.decode(""), eventName);
      properties.put(StringDecoder.decode(""), extra);
      properties.put(StringDecoder.decode(""), "");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    track2(StringDecoder.decode(""), properties);
  }

  /**
   * An empty or null event name sends nothing. Null properties are replaced by an empty object.
   */
  public static void track2(String eventName, JSONObject properties) {
    if (TextUtils.isEmpty(eventName)) {
      return;
    }
    if (properties == null) {
      properties = new JSONObject();
    }
    SensorsDataAPI.sharedInstance().track(eventName, properties);
  }

  /**
   * Detail is added only when non-empty. The SDK level is sent as a string, for example "30".
   */
  public static void trackError(String errorTitle, String detail) {
    JSONObject properties = new JSONObject();
    try {
      properties.put(StringDecoder.decode(""), errorTitle);
      if (!StringUtils.isEmpty(detail)) {
        properties.put(StringDecoder.decode(""), detail);
      }
      properties.put(StringDecoder.decode(""), Build.VERSION.SDK_INT + "");
      SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), properties);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Called last in init, after super properties and auto-tracking are set up.
   */
  private static void trackInstall() {
    SensorsDataAPI.sharedInstance().trackInstallation(StringDecoder.decode(""));
  }

  /**
   * Built the same way as trackError: detail only when non-empty, plus the SDK level as a string.
   */
  public static void trackDetail(String eventName, String detail) {
    JSONObject properties = new JSONObject();
    try {
      properties.put(StringDecoder.decode(""), eventName);
      if (!StringUtils.isEmpty(detail)) {
        properties.put(StringDecoder.decode(""), detail);
      }
      properties.put(StringDecoder.decode(""), Build.VERSION.SDK_INT + "");
      SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), properties);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

}
