/*
 * Downloads a URL as raw bytes through Volley and writes them to a file, reporting progress and
 * failures to a ResultCallback on the main thread. parseNetworkResponse passes the body through
 * unchanged, and deliverResponse then copies it to filePath in 10 KB chunks. The constructor
 * disables caching and allows a single 60-second attempt.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownloadRequest extends Request<byte[]> {

    private ResultCallback callback;
    private String filePath;


    @Override
    public void deliverResponse(byte[] response) {
        // Progress and error callbacks are posted to the main looper, whatever thread this runs
        // on.
        Handler mainThread = new Handler(Looper.getMainLooper());
        try {
            long total = response.length;
            InputStream inputStream = new ByteArrayInputStream(response);
            File file = new File(filePath);
            //如果文件已存在 则删除重新写入
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            long loadedSize = 0;
            long lastUpdateTime = 0;
            byte[] buffer = new byte[1024 * 10];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                loadedSize += len;
                bos.write(buffer, 0, len);
                //每0.2秒更新一次进度
                long currentTime = System.currentTimeMillis();
                // Percent of bytes written. Example: 51200 of 102400 bytes gives 50.
                int progress = (int) (1.0f * loadedSize / total * 100);
                // Posts at most about every 200 ms, and the first chunk always posts because
                // lastUpdateTime starts at 0. Reaching 100 always posts, so the final progress is
                // reported.
                if (currentTime > 200 + lastUpdateTime || progress == 100) {
                    lastUpdateTime = currentTime;
                    mainThread.post(() -> notifyProgress(progress));
                }
            }
            bos.flush();
            bos.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A write failure reaches the callback as onFail with the exception message.
            mainThread.post(() -> notifyError(e));

        }
    }

    @Override
    public Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        byte[] binaryData = response.data;
        return Response.success(binaryData, HttpHeaderParser.parseCacheHeaders(response));
    }

    public DownloadRequest(String url, final String path, final ResultCallback callback) {
        // Volley network errors also reach onFail, posted to the main thread.
        super(Method.GET, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onFail(error.getMessage()));
            }
        });
        LogHelper.logDefault(StringDecoder.decode("") + url);
        filePath = path;
        this.callback = callback;
        //设置下载不走缓存
        setShouldCache(false);
        //重试时间及重试次数
        applyRetryPolicy();
    }

    /**
     * The 60000 ms timeout, 0 retries and 0 backoff multiplier give exactly one attempt.
     */
    private void applyRetryPolicy() {
        //设置下载超时时间
        DefaultRetryPolicy policy = new DefaultRetryPolicy(
                60000,
                0,
                0.0F);
        this.setRetryPolicy(policy);
    }

    private void notifyProgress(int progress) {
        callback.onResult(progress, filePath);
    }

    private void notifyError(IOException e) {
        callback.onFail(e.getMessage());
    }

}
