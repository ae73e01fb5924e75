/*
 * Data object for one in-app guide entry, exposed through the InsideGuideDetail interface. Its
 * fields are public and also set through setters. The two status checks keep no state and delegate
 * to GuidePrefsUtils, InsideGuideManager and AppUtils2.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDetail;

public final class InsideGuideItem implements InsideGuideDetail {

    /**
     * （应用包名）
     */
    public String packageName;


    /**
     * （应用名称）
     */
    public String appName;

    public String bannerUrl;

    /**
     * 广告服务地址(点击跳转url地址)
     */
    public String url;
    /**
     * savePath and md5 are held here for callers, and nothing in this class reads them.
     */
    public String savePath;
    public String md5;

    /**
     * 版本信息
     */
    public String versionName;
    public String localPath;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getMd5() {
        return md5;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    @Override
    public String getAppName() {
        return this.appName;
    }

    @Override
    public String getBannerUrl() {
        return this.bannerUrl;
    }

    @Override
    public String getLocalPath() {
        return this.localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean isDownloadFinish() {
        // Answers from the stored localPath only; savePath plays no part.
        return GuidePrefsUtils.isFileDownloaded(localPath);
    }

    @Override
    public boolean isInstall() {
        // Reports not installed unless there is a context, a guide config and a non-empty subtitle
        // in that config. Only then is the package looked up, so a missing or blank config hides
        // an installed app.
        Context context = GuidePrefsUtils.getContext();
        if (context == null) {
            return false;
        }
        SectionConfig sectionConfig = InsideGuideManager.getInstance(context).getGuideConfig();
        if (sectionConfig == null || TextUtils.isEmpty(sectionConfig.getSubtitle())) {
            return false;
        }

        //判断应用是否安装过
        return AppUtils2.isPackageInstalled(context, packageName);
    }
}
