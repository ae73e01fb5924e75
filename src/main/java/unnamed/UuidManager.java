/*
 * Initializes the risk-control engine with device identifiers, requests an AID from it, and, when
 * a WeChat user is logged in, binds a changed AID to that user through IUserService. initAidRisk
 * runs first: it initializes the engine and, on success, calls requestAid. The asynchronous
 * callback of requestAid stores the AID, notifies the caller's AID listener when the result
 * changes, and triggers bindUuid. The uuid and resultCode fields remember what the listener was
 * last told, so identical repeated results are not sent again, while aid holds the newest value
 * used for binding.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sdk.engine.AIDCallBack;
import com.sdk.engine.AIDParams;
import com.sdk.engine.IDParams;
import com.sdk.engine.RiskControlEngine;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 风控引擎管理
 *
 */

public final class UuidManager {

	/**
	 * 最后保存到MMKV的key
	 */
	private static final String prefKey = StringDecoder.decode("");

	/**
	 * 上次保存的Aid
	 */
	private String uuid;

	/**
	 * Error code last delivered to the AID listener; it starts at 0 and is updated together with
	 * uuid.
	 */
	private int resultCode;

	/**
	 * 当前Aid
	 */
	private String aid;


	/**
	 * 初始化IMEI/OAID等，用于请求Aid
	 */
	private int initRiskEngine(Context context) {
		IDParams idParams = new IDParams() {

			/**
			 * 缓存保存一下IMEI
			 */
			private List<String> ids;

			@Override
			public List<String> getIDList() {
				// The IMEI list is cached only once a non-empty IMEI is found. A missing
				// Application or an empty IMEI returns an uncached empty list, so later calls look
				// again.
				if (ids != null) {
					return ids;
				}

				Application application = SceneAdSdk.getApplication();
				final String imei = application == null ? null : Machine.getIMEI(application);
				if (TextUtils.isEmpty(imei)) {
					// 如果IMEI是空串, 返回空集合
					return Collections.emptyList();
				}

				ids = new ArrayList<>(1);
				ids.add(imei);
				return ids;
			}

			@Override
			public String getOaid() {
				// The OAID is read fresh on every call, with no caching.
				return SceneAdSdk.getMdidInfo().getOaid();
			}
		};

		AIDParams aidParams = new AIDParams();
		aidParams.setIDParams(idParams);
		// Returns the engine's init code; initAidRisk treats 0 as success.
		return RiskControlEngine.init(context, aidParams);
	}

	/**
	 * 请求AID
	 *
	 */
	private int fetchUuid(final SceneAdParams adParams) {
		// Returns the engine's immediate code; the AID itself arrives later in onFinish.
		return RiskControlEngine.getUUID(new AIDCallBack() {
			@Override
			public void onFinish(String aid, int errorCode) {

				ResultCallback2 aidListener = adParams == null ? null : adParams.getAidListener();

				if (null != aidListener) {
					// Notifies only when nothing has been delivered yet, or when the AID or the
					// error code changed. For example, a first result ("A", 0) is sent because
					// uuid starts null, a repeat ("A", 0) is skipped, and ("A", 1) is sent again.
					if (TextUtils.isEmpty(getUuid(UuidManager.this)) || !TextUtils.equals(getUuid(UuidManager.this), aid) || getResultCode(UuidManager.this) != errorCode) {
						setResultCode(UuidManager.this, errorCode);
						setUuid(UuidManager.this, aid);
						aidListener.onResult(errorCode, aid);
					}
				}

				// The aid field is updated even when there is no listener, and binding is
				// attempted on every result; shouldBindUuid filters out empty or already-stored
				// values.
				setAid(UuidManager.this, aid);
				bindUuid();
				if (LogUtils.isLogEnable()) {

					String errorMsg = StringDecoder.decode(errorCode == 2 ? "" : errorCode == 1 ? "" : "");
					LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + aid + StringDecoder.decode("") + errorMsg);
				}

			}
		});
	}

	/**
	 * 判断Aid和上次有没有不同，Aid请求有结果，自动进行微信绑定
	 */
	private boolean shouldBindUuid(String aid) {
		// id为空，不处理
		if (TextUtils.isEmpty(aid)) {
			LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
			return false;
		}

		// 如果没有userService，或者WX登录信息为空，不处理
		IUserService userService = ServiceLocator.get(IUserService.class);
		if (userService == null || userService.getWxUserInfo() == null) {
			LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
			return false;
		}

		// 新旧Aid相同，不处理
		String oldId = MmkvHelper.openMmkv(StringDecoder.decode("")).getString(prefKey, null);
		if (TextUtils.equals(oldId, aid)) {
			LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
			return false;
		}
		return true;
	}

	/**
	 * 更新上次保存的WX Aid
	 */
	public void bindUuid() {
		if (!shouldBindUuid(aid)) {
			return;
		}

		LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));

		// Captures the AID at call time, so the success handler stores the value that was actually
		// sent even if aid changes before the response.
		final String currentAid = aid;
		IUserService userService = ServiceLocator.get(IUserService.class);
		// The service is looked up again here, and the method stops if it is now absent.
		if (userService == null) {
			return;
		}

		userService.bindUuidFormAid(currentAid, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {

				// The AID is saved only after the server accepts the binding; on error nothing is
				// stored.
				MmkvHelper.openMmkv(StringDecoder.decode("")).putString(StringDecoder.decode(""), currentAid);
				LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + currentAid);

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {

				LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") + (volleyError == null ? StringDecoder.decode("") : volleyError.getMessage()));

			}
		});
	}

	/**
	 * 获取Aid
	 */
	public String getAid() {
		return aid;
	}



	/**
	 * 初始化Aid，管理器将自己请求一次AID，供使用者初始化时使用
	 */
	public void initAidRisk(Context context, SceneAdParams callBack) {
		if (context == null) {
			return;
		}

		// AID handling is skipped entirely unless the params enable AID risk management.
		if (callBack == null || !callBack.isEnableAidRiskManagement()) {
			LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode(""));
			return;
		}

		int resultCode = initRiskEngine(context);
		// The AID is requested only when engine init returns 0; other codes are only logged.
		if (resultCode == 0) {
			LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
			requestAid(callBack);
		} else {
			LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode(""));
		}
	}

	/**
	 * 请求Aid
	 */
	public void requestAid(SceneAdParams callBack) {
		if (callBack == null || !callBack.isEnableAidRiskManagement()) {
			LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode(""));
			return;
		}

		// Only codes 0, 1, -1 and -2 get their own log message; any other code keeps the default
		// one.
		int errorCode = fetchUuid(callBack);
		if (LogUtils.isLogEnable()) {
			String errorMsg = StringDecoder.decode("");
			if (errorCode == 0) {
				errorMsg = StringDecoder.decode("");
			} else if (errorCode == 1) {
				errorMsg = StringDecoder.decode("");
			} else if (errorCode == -1) {
				errorMsg = StringDecoder.decode("");
			} else if (errorCode == -2) {
				errorMsg = StringDecoder.decode("");
			}
			LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + errorMsg);
		}


	}

	/**
	 * Static accessors that take the manager as an argument; the inner callback uses them to read
	 * and write its fields.
	 */
	public static String getUuid(UuidManager uuidManager) {
		return uuidManager.uuid;
	}

	/**
	 * Each setter returns the value it assigned.
	 */
	public static String setUuid(UuidManager uuidManager, String uuid) {
		uuidManager.uuid = uuid;
		return uuid;
	}

	public static int getResultCode(UuidManager uuidManager) {
		return uuidManager.resultCode;
	}

	public static int setResultCode(UuidManager uuidManager, int resultCode) {
		uuidManager.resultCode = resultCode;
		return resultCode;
	}

	public static String setAid(UuidManager uuidManager, String aid) {
		uuidManager.aid = aid;
		return aid;
	}
}
