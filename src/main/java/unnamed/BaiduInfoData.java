/*
 * Adapts one Baidu content-feed item (IBasicCPUData) to the app's InfoData interface, mostly by
 * forwarding each getter to the wrapped item. A few getters reshape the data. The type string is
 * mapped to InfoType, the score is scaled into a hot count, the hot image gets a scheme prefix,
 * and an ad with no brand gets a default name from resources. Clicks and impressions go to the
 * Baidu item first and are then reported through ContentStatistics with the ContentConfig given to
 * setConfig, so setConfig should be called before the item is shown or clicked.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.content.ContentType;
import com.obraren.content.baidu.R;
import com.obraren.content.info.InfoData;
import com.obraren.content.info.InfoType;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.module.IBaiduModule;
import com.obraren.content.module.Module;
import com.obraren.content.network.stat.ContentStatistics;

import java.util.List;

/**
 * 百度信息流
 *
 */
public final class BaiduInfoData implements InfoData {


	@NonNull
	private final IBasicCPUData basicData;

	/**
	 * Passed to every click and impression statistics request; it stays null until setConfig is
	 * called.
	 */
	private ContentConfig config;


	public BaiduInfoData(@NonNull IBasicCPUData data) {
		basicData = data;
	}

	public void setConfig(ContentConfig config) {
		this.config = config;
	}

	@Override
	public String getAppBrandName() {
		String brandName = basicData.getBrandName();
		// 竟然还有返回空的数据，当返回空的时候，显示默认内容
		if (TextUtils.isEmpty(brandName)) {
			// Only ads get the default brand; an empty name on a news, image, video or unknown
			// item is returned as it came.
			if (getInfoType() == InfoType.Ad) {
				brandName = Module.get(IBaiduModule.class).getApplicationContent().getString(R.string.content_sdk_baidu_default_brand_name);
			}
		}
		return brandName;
	}

	@Override
	public String getAppPackageName() {
		return basicData.getAppPackageName();
	}

	@Override
	public String getAppPermissionUrl() {
		return basicData.getAppPermissionUrl();
	}

	@Override
	public String getAppPrivacyUrl() {
		return basicData.getAppPrivacyUrl();
	}

	@Override
	public String getAppPublisher() {
		return basicData.getAppPublisher();
	}

	@Override
	public String getAppVersion() {
		return basicData.getAppVersion();
	}

	@Override
	public String getAuthor() {
		return basicData.getAuthor();
	}

	@Override
	public int getCommentCount() {
		return basicData.getCommentCounts();
	}

	@Override
	public long getHotCount() {
		double score = basicData.getScore();
		// Scales the score to an integer count. For example, a score of 0.0123456 gives 12345.6,
		// which rounds to 12346.
		return Math.round(score * 1000000);
	}

	@Override
	public String getHotImage() {
		return "https:" + basicData.getImage();
	}

	@Override
	public String getHotTitle() {
		return basicData.getHotWord();
	}

	@Override
	public List<String> getImages() {
		return basicData.getImageUrls();
	}

	@Override
	public InfoType getInfoType() {
		// Matching ignores case, so "AD" and "ad" both map to Ad. A null or unrecognized type
		// yields UNKNOWN because equalsIgnoreCase returns false for null.
		String type = basicData.getType();
		if ("ad".equalsIgnoreCase(type)) {
			return InfoType.Ad;
		}
		if ("news".equalsIgnoreCase(type)) {
			return InfoType.INFO;
		}
		if ("image".equalsIgnoreCase(type)) {
			return InfoType.IMAGE;
		}
		if ("video".equalsIgnoreCase(type)) {
			return InfoType.VIDEO;
		}
		return InfoType.UNKNOWN;
	}

	@Override
	public String getLabel() {
		return basicData.getLabel();
	}

	@Override
	public List<String> getSmallImages() {
		return basicData.getSmallImageUrls();
	}

	@Override
	public String getTitle() {
		return basicData.getTitle();
	}

	@Override
	public ContentType getType() {
		return ContentType.INFO_BAIDU;
	}

	@Override
	public String getUpdateTime() {
		return basicData.getUpdateTime();
	}

	@Override
	public int getVideoDuration() {
		return basicData.getDuration();
	}

	@Override
	public int getVideoPlayCount() {
		return basicData.getPlayCounts();
	}

	@Override
	public String getVideoThumbImage() {
		return basicData.getThumbUrl();
	}


	@Override
	public boolean isAppDownload() {
		return basicData.isNeedDownloadApp();
	}



	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		// The Baidu item handles the click before any reporting runs; the statistics event,
		// ClickTracker and the Sensors auto-track call then follow in that order.
		basicData.handleClick(view);

		ContentStatistics.newRequest("Hummer_info_click")
				.config(config)
				.request23();
		ClickTracker.track(config);
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@Override
	public void onImpression(View view) {
		// Forwards the impression to the Baidu item, then reports an impression event with the
		// same config that clicks use.
		basicData.onImpression(view);
		ContentStatistics.newRequest("Hummer_info_impression")
				.config(config)
				.request23();
	}
}
