// Stand-in for the Mustang SDK (the maker's own ad server's client, not rebuildable): asks the server set in MustangSdk's
// host setting for a position's ad ("ad"), and reports its show and click ("show", "click"); answers on the main thread.
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MustangClient {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;

    MustangClient(Context context) {
        this.context = context;
    }

    public void loadAd(String appId, String positionId, MustangAdCallback<MustangAdData> callback) {
        EXECUTOR.execute(() -> {
            try {
                JSONObject ad = JSON.parseObject(get("ad", appId, positionId, null, null));
                MustangAdData data = ad.toJavaObject(MustangAdData.class);
                AdPlanDto plan = ad.getObject("plan", AdPlanDto.class);
                MAIN.post(() -> callback.onSuccess(data, plan));
            } catch (Exception e) {
                MAIN.post(() -> callback.onError(String.valueOf(e.getMessage())));
            }
        });
    }

    public void reportShow(String appId, String positionId, String creativeId, String materialId) {
        report("show", appId, positionId, creativeId, materialId);
    }

    public void reportClick(String appId, String positionId, String creativeId, String materialId) {
        report("click", appId, positionId, creativeId, materialId);
    }

    private void report(String path, String appId, String positionId, String creativeId, String materialId) {
        EXECUTOR.execute(() -> {
            try {
                get(path, appId, positionId, creativeId, materialId);
            } catch (IOException ignored) {
            }
        });
    }

    private String get(String path, String appId, String positionId, String creativeId, String materialId) throws IOException {
        String host = context.getSharedPreferences(MustangSdk.PREFS, Context.MODE_PRIVATE).getString(MustangSdk.KEY_HOST, null);
        if (TextUtils.isEmpty(host)) {
            throw new IOException("no Mustang server set");
        }
        Uri.Builder uri = Uri.parse(host).buildUpon().appendPath(path).appendQueryParameter("positionId", positionId);
        for (String[] p : new String[][]{{"appId", appId}, {"creativeId", creativeId}, {"materialId", materialId}}) {
            if (p[1] != null) {
                uri.appendQueryParameter(p[0], p[1]);
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
        connection.setConnectTimeout(10_000);
        connection.setReadTimeout(10_000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0 && out.size() < (1 << 20); ) {
                    out.write(buffer, 0, n);
                }
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
