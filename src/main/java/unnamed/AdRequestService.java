/*
 * Builds a bid request for one ad position from app, screen, device and network state, sends it as
 * a JSON POST to the ad host, and passes the parsed bid or the error message to a callback. A
 * single shared instance, held in a nested holder class, carries the SDK application context into
 * BaseRequest2. postAdRequest fills nested AdRequestInfo objects, serializes them with fastjson,
 * re-reads the result as an org.json JSONObject for ApiRequest, and then runs the callback from
 * the response.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.device.Machine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求广告
 */
public final class AdRequestService extends BaseRequest2 {

  /**
   * Private so that the holder's INSTANCE is the only instance; the context always comes from
   * SceneAdSdk.getApplication().
   */
  private AdRequestService() {
    super(SceneAdSdk.getApplication());
  }

  public static AdRequestService getInstance() {
    return InstanceHolder.get();
  }

  /**
   * The JVM creates INSTANCE only when this holder class is first loaded, which happens on the
   * first getInstance call, and class loading makes that creation thread-safe.
   */
  public static class InstanceHolder {

    private static final AdRequestService INSTANCE = new AdRequestService();

    private InstanceHolder() {

    }

    public static AdRequestService get() {
      return INSTANCE;
    }
  }

  @Override
  public String getFunName() {
    return null;
  }


  /**
   * 请求广告
   *
   * @param posId     广告位id
   * @param iResponse 回调接口
   */
  public final void postAdRequest(String slogan, String posId, String caid,
      ResultCallback4<BidResponse> iResponse) {
    AdRequestInfo adRequestInfo = new AdRequestInfo();
    AdRequestInfo.Source positionInfo = new AdRequestInfo.Source();
    positionInfo.platform = StringDecoder.a("");
    AdRequestInfo.Source.Size adSize = new AdRequestInfo.Source.Size();
    // The position size uses the app screen height and width, which can differ from the full
    // screen height used for the device below.
    adSize.height = ScreenUtils.getAppScreenHeight();
    adSize.width = ScreenUtils.getAppScreenWidth();
    positionInfo.size = adSize;
    positionInfo.posId = posId;
    // The request always carries a list with exactly one source, the position built above.
    List<AdRequestInfo.Source> sourceList = new ArrayList<>();
    sourceList.add(positionInfo);
    adRequestInfo.sourceList = sourceList;

    AdRequestInfo.App appInfo = new AdRequestInfo.App();
    appInfo.appKey = slogan;
    appInfo.packageName = AppUtils.getAppPackageName();
    appInfo.appName = AppUtils.getAppName();
    adRequestInfo.app = appInfo;

    AdRequestInfo.Device deviceInfo = new AdRequestInfo.Device();
    deviceInfo.ua = Machine.getUserAgentWeb();
    deviceInfo.height = ScreenUtils.getScreenHeight();
    deviceInfo.width = ScreenUtils.getAppScreenWidth();

    NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
    // Maps the network type to a request code: ethernet 1, wifi 2, 2G 4, 3G 5, 4G 6. Any other
    // type stays 0, and no type maps to 3.
    int network = 0;
    if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
      network = 1;
    } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
      network = 2;
    } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
      network = 4;
    } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
      network = 5;
    } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
      network = 6;
    }
    deviceInfo.network = network;

    deviceInfo.hd = Machine.getIMEI(SceneAdSdk.getApplication());

    AdRequestInfo.Device.QueryId queryId = new AdRequestInfo.Device.QueryId();
    queryId.appversion = StringDecoder.a("");
    deviceInfo.query_id = queryId;
    deviceInfo.brand = Build.MANUFACTURER;
    deviceInfo.models = Build.MODEL;
    deviceInfo.mnc = StringDecoder.a("");
    deviceInfo.osv = Build.VERSION.RELEASE;
    deviceInfo.mcc = StringDecoder.a("");
    deviceInfo.dua = StringDecoder.a("");

    // Groups the OAID from the SDK's MDID info with the device id from CommonParamsUtils under
    // device.device.
    AdRequestInfo.Device.DeviceIds device = new AdRequestInfo.Device.DeviceIds();
    device.oaid = SceneAdSdk.getMdidInfo().getOaid();
    device.androidId = CommonParamsUtils.getDeviceId(SceneAdSdk.getApplication());
    deviceInfo.device = device;
    adRequestInfo.device = deviceInfo;

    AdRequestInfo.ApiBuyoffer apiBuyoffer = new AdRequestInfo.ApiBuyoffer();
    apiBuyoffer.caid = caid;
    adRequestInfo.api_buyoffer = apiBuyoffer;

    // The URL is built and signed by CommonParamsUtils from the ad host plus two values from
    // StringDecoder.a.
    String requestUrl = CommonParamsUtils
        .buildSign(CommonParamsUtils.getAdHost(), StringDecoder.a(""), StringDecoder.a(""));
    try {
      // fastjson turns the bean into a JSON string, which is parsed again because jsonParams takes
      // an org.json JSONObject. If that parse throws, no request is sent and neither callback
      // runs.
      JSONObject jsonObject = new JSONObject(JSON.toJSONString(adRequestInfo));
      ApiRequest
          .builder(mContext)				// 创建请求
          .createRequest(requestUrl)        // 请求地址
          .jsonParams(jsonObject)        // 请求数据
          .method(Request.Method.POST)    // 请求类型
          .success(response -> {
            // The Volley JSON response is turned back into text so that fastjson can bind it to
            // BidResponse.
            BidResponse bidResponse = JSON
                .parseObject(response.toString(), BidResponse.class);
            iResponse.onSuccess(bidResponse);
          })    // 响应回调
          .fail(volleyError -> iResponse.onFail(volleyError.getMessage()))    // 失败回调
          .build()    // 构建请求
          .request();    // 执行请求
    } catch (JSONException e) {
    }

  }
}
