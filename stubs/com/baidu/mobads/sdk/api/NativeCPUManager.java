// Stand-in for the Baidu union SDK's content feed (com.baidu.mobads.sdk.api.NativeCPUManager, an ad network's news
// feed), not served: only the members the content SDK calls. loadAd answers, on the main thread, a page of its own
// items numbered by channel and page (every fifth one an ad); an app id or channel it does not take is an error.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeCPUManager {

    private final String appSid;
    private final CPUAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CPUAdRequest request;
    private int pageSize = 10;

    public NativeCPUManager(Context context, String appSid, CPUAdListener listener) {
        this.appSid = appSid;
        this.listener = listener;
    }

    public void setRequestParameter(CPUAdRequest request) {
        this.request = request;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * The timeout is ignored in this stub; the Baidu SDK applies it to its content request.
     */
    public void setRequestTimeoutMillis(int timeout) {
    }

    public void loadAd(int pageIndex, int channelId, boolean isRefresh) {
        if (appSid == null || channelId <= 0 || pageIndex < 1) {
            handler.post(() -> listener.onAdError("invalid request", 1001));
            return;
        }
        List<IBasicCPUData> items = new ArrayList<>();
        String place = request == null || TextUtils.isEmpty(request.city) ? "" : request.city + " ";
        for (int i = 0; i < pageSize; i++) {
            int n = (pageIndex - 1) * pageSize + i + 1;
            items.add(new Item(n % 5 == 0 ? "ad" : "news", place + "Channel " + channelId + " news " + n));
        }
        handler.post(() -> listener.onAdLoaded(items));
    }

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String msg, int errorCode);
    }

    private static final class Item implements IBasicCPUData {
        private final String type;
        private final String title;
        private final String time = String.valueOf(System.currentTimeMillis());

        Item(String type, String title) {
            this.type = type;
            this.title = title;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getAuthor() {
            return "Baidu";
        }

        @Override
        public String getUpdateTime() {
            return time;
        }

        @Override
        public String getBrandName() {
            return "ad".equals(type) ? "Baidu" : null;
        }

        @Override
        public String getAppPackageName() {
            return null;
        }

        @Override
        public String getAppPermissionUrl() {
            return null;
        }

        @Override
        public String getAppPrivacyUrl() {
            return null;
        }

        @Override
        public String getAppPublisher() {
            return null;
        }

        @Override
        public String getAppVersion() {
            return null;
        }

        @Override
        public int getCommentCounts() {
            return 0;
        }

        @Override
        public double getScore() {
            return 0;
        }

        @Override
        public String getImage() {
            return null;
        }

        @Override
        public String getHotWord() {
            return null;
        }

        @Override
        public List<String> getImageUrls() {
            return new ArrayList<>();
        }

        @Override
        public String getLabel() {
            return null;
        }

        @Override
        public List<String> getSmallImageUrls() {
            return new ArrayList<>();
        }

        @Override
        public int getDuration() {
            return 0;
        }

        @Override
        public int getPlayCounts() {
            return 0;
        }

        @Override
        public String getThumbUrl() {
            return null;
        }

        @Override
        public boolean isNeedDownloadApp() {
            return false;
        }

        /** The network's landing page is not stood in for. */
        @Override
        public void handleClick(View view) {
        }

        @Override
        public void onImpression(View view) {
        }
    }
}
