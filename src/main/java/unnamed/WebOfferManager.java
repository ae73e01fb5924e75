/*
 * Keeps the page's offers by id and the DownloadManager ids of started downloads by key, using the
 * application context. showOffer opens an offer's URL in CommonWebViewActivity, openOffer and
 * openLinkOffer enqueue its download, and refreshOffer queries the stored download and calls the
 * page back. destroy clears both maps and drops the context and callback; after that, show,
 * download and refresh calls do nothing.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.lorvaria.cleaner.module.web.CommonWebViewActivity;
import com.lorvaria.cleaner.module.web.CommonWebViewFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The offer wall's app offers: the page lists them, shows one in the app's web screen, downloads one with the
 * system DownloadManager (keyed by its offer id, or by the task's extid for a linked offer) and asks for a
 * download's state, answered to the page as (key, DownloadManager status; 0 when nothing was downloaded).
 */
public class WebOfferManager {

    private Context context;
    private VarargsCallback callback;
    /**
     * Maps offer id to item; setOfferItems replaces it as a whole.
     */
    private final Map<String, OfferItem> items = new HashMap<>();
    /**
     * Maps download key to DownloadManager id; onInit and setOfferItems leave it alone, so a
     * reloaded page can still ask about earlier downloads.
     */
    private final Map<String, Long> downloads = new HashMap<>();

    public WebOfferManager(Context context, VarargsCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    /** The page (re)started: its list follows. */
    public void onInit() {
        items.clear();
    }

    public void setOfferItems(List<OfferItem> list) {
        items.clear();
        for (OfferItem item : list) {
            // A duplicate id keeps the last item with that id.
            items.put(item.getId(), item);
        }
    }

    public void showOffer(String offerId) {
        OfferItem item = items.get(offerId);
        if (context == null || item == null || TextUtils.isEmpty(item.getUrl())) {
            return;
        }
        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(new Intent(context, CommonWebViewActivity.class)
                .putExtra(CommonWebViewFragment.KEY_URL, item.getUrl())
                .putExtra(CommonWebViewFragment.KEY_TITLE, item.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void openOffer(String offerId) {
        // A plain offer is stored under its own id, so refreshOffer must be asked with that id.
        download(offerId, offerId);
    }

    public void openLinkOffer(String linkOfferId, String extid) {
        // The item is looked up by linkOfferId, but the download is stored under extid.
        download(linkOfferId, extid);
    }

    private void download(String offerId, String key) {
        OfferItem item = items.get(offerId);
        if (context == null || item == null || TextUtils.isEmpty(item.getUrl())) {
            return;
        }
        Uri uri = Uri.parse(item.getUrl());
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setTitle(item.getName())
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                        URLUtil.guessFileName(item.getUrl(), null, null));
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // A second download for the same key replaces the stored id, so the earlier download is no
        // longer queried.
        downloads.put(key, manager.enqueue(request));
    }

    public void refreshOffer(String extid) {
        Long id = downloads.get(extid);
        // 0 is not a DownloadManager status, so it tells the page no download is known; a finished
        // download answers (extid, 8), which is STATUS_SUCCESSFUL.
        int status = 0;
        if (context != null && id != null) {
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // The cursor closes through try-with-resources; a download the system no longer has
            // gives no row, so the status stays 0.
            try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id))) {
                if (cursor != null && cursor.moveToFirst()) {
                    status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                }
            }
        }
        if (callback != null) {
            callback.call(extid, status);
        }
    }

    public void destroy() {
        items.clear();
        downloads.clear();
        context = null;
        callback = null;
    }
}
