/*
 * Shows one app's icon, name, version, install date and size in a dialog, with cancel, uninstall
 * and detail buttons whose listeners the caller supplies. The app data and the views can arrive in
 * either order: setAppInfo stores the AppInfo, onCreate sets ready and binds the views, and both
 * then call updateUi, which fills the views only once both steps have happened. The size is
 * computed on a new single-thread executor and then posted back to the UI thread for display.
 * Listeners set before onCreate are kept in fields and attached in bindViews, while those set
 * afterwards are attached at once.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.cleaner.R;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppInfoDialog2 extends BaseDialog {
    private ImageView iconView;

    private TextView nameView;

    private TextView versionView;

    private TextView installDateView;

    private TextView sizeView;

    private TextView cancelButton;

    private TextView uninstallButton;

    private TextView detailButton;

    private View.OnClickListener cancelListener;

    private View.OnClickListener uninstallListener;

    private View.OnClickListener detailListener;

    /**
     * Set in onCreate just before the views are bound; until then updateUi returns early, so it
     * never writes to views that are still null.
     */
    private boolean ready;

    private AppInfo appInfo;

    /**
     * 对话框构造函数
     * @param context 上下文
     */
    public AppInfoDialog2(Context context) {
        super(context);
    }

    /**
     * Looks up each view in the layout set in onCreate and attaches the listeners stored at this
     * moment, which are still null if no setter has run yet.
     */
    private void bindViews() {
        iconView = (ImageView) findViewById(R.id.app_icon);
        nameView = (TextView) findViewById(com.x.s.ig.R.id.app_name);
        versionView = (TextView) findViewById(R.id.app_version);
        installDateView = (TextView) findViewById(R.id.app_install_date);
        sizeView = (TextView) findViewById(com.lorvaria.base.R.id.app_size);
        detailButton = (TextView) findViewById(R.id.app_detail);
        detailButton.setOnClickListener(detailListener);
        cancelButton = (TextView) findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(cancelListener);
        uninstallButton = (TextView) findViewById(R.id.button_uninstall);
        uninstallButton.setOnClickListener(uninstallListener);
    }

    private void updateUi() {
        // Covers both call orders: when setAppInfo runs before onCreate this returns, and the call
        // at the end of onCreate fills the views later.
        if (appInfo == null || !ready)
            return;

        Context context = getContext();

        iconView.setImageDrawable(AppUtils3.getAppIcon(iconView.getContext(), appInfo.getPackageName()));
        nameView.setText(appInfo.getAppName());
        versionView.setText(String.format(context.getString(R.string.app_manage_uninstall_appinfo_dialog_version_format), appInfo.getVersionName()));
        // getInstallTime is read as milliseconds since the epoch, which is what the Date
        // constructor expects.
        Date installDate = new Date(appInfo.getInstallTime());
        installDateView.setText(String.format(context.getString(R.string.app_manage_uninstall_appinfo_dialog_date_format), installDate.toLocaleString()));

        // 加载应用大小是耗时操作
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(()-> {
            loadSizeInBackground(context);
        });
    }

    private void loadSizeInBackground(Context context) {
        // updateSizeText reads appInfo.getSize() only after this call returns, so the size shown
        // is whatever appInfo holds once it finishes.
        JunkScanner.getInstance(context).computeAppSize(context, appInfo);

        // Views may only be changed on the UI thread, so the text update is posted there instead
        // of being run on the worker thread.
        BackgroundExecutor.runOnUiThread(()-> {
            updateSizeText(context);
        });
    }

    private void updateSizeText(Context context) {
        sizeView.setText(String.format(context.getString(R.string.app_manage_uninstall_appinfo_dialog_size_format), appInfo.getSize()));
    }

    /**
     * If the dialog is already created, the button gets the new listener now; otherwise bindViews
     * attaches it during onCreate.
     */
    public void setCancelClickListener(View.OnClickListener listener) {
        cancelListener = listener;
        if (cancelButton != null) {
            cancelButton.setOnClickListener(cancelListener);
        }
    }

    /**
     * Can be called before or after onCreate; updateUi fills the views only when both the data and
     * the views are present.
     */
    public void setAppInfo(AppInfo info) {
        appInfo = info;

        updateUi();
    }

    public void setDetailClickListener(View.OnClickListener listener) {
        detailListener = listener;

        if (detailButton != null) {
            detailButton.setOnClickListener(detailListener);
        }
    }

    public void setUninstallClickListener(View.OnClickListener listener) {
        uninstallListener = listener;
        if (uninstallButton != null) {
            uninstallButton.setOnClickListener(uninstallListener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_manage_appinfo_dialog);

        ready = true;
        // Must run before updateUi so the views it writes to have been looked up.
        bindViews();
        top();
        updateUi();
    }
}
