/*
 * Shows a dialog with one APK's icon, name, file path and modified date, plus install, cancel and
 * uninstall buttons. The caller may hand over the listeners and the ApkFileInfo before or after
 * the dialog is created. Each setter stores its value and applies it only once the views exist.
 * onCreate binds the views, attaches the stored listeners and then fills in the content, so values
 * given earlier are not lost.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.cleaner.R;

import java.util.Date;

public class AppInfoDialog extends BaseDialog {

    private ImageView iconView;
    private TextView nameView;
    private TextView pathView;
    private TextView dateView;

    private TextView installButton;
    private TextView cancelButton;
    private TextView uninstallButton;

    private View.OnClickListener installListener;
    private View.OnClickListener cancelListener;
    private View.OnClickListener uninstallListener;


    /**
     * Each listener setter keeps the listener in a field so that bindViews can attach it later. If
     * the button is already bound, it attaches the listener at once, so calling before or after
     * onCreate gives the same result.
     */
    public void setUninstallListener(View.OnClickListener uninstallListener) {
        this.uninstallListener = uninstallListener;
        if (uninstallButton != null) {
            uninstallButton.setOnClickListener(uninstallListener);
        }
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        if (cancelButton != null) {
            cancelButton.setOnClickListener(cancelListener);
        }
    }

    public void setInstallListener(View.OnClickListener installListener) {
        this.installListener = installListener;
        if (installButton != null) {
            installButton.setOnClickListener(installListener);
        }
    }

    private ApkFileInfo appInfo;


    /**
     * Becomes true in onCreate. Until then, refreshContent skips all work, because the view fields
     * are still null.
     */
    private boolean ready;

    public AppInfoDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews calls findViewById. refreshContent runs last so
        // that it finds bound views and shows any appInfo set before the dialog was created.
        setContentView(R.layout.app_manage_apkinfo_dialog);
        ready = true;
        bindViews();
        initWindow();
        refreshContent();
    }

    private void bindViews() {
        iconView = (ImageView) findViewById(R.id.app_icon);
        nameView = (TextView) findViewById(com.x.s.ig.R.id.app_name);
        pathView = (TextView) findViewById(R.id.apk_path);
        dateView = (TextView) findViewById(R.id.apk_date);


        installButton = (TextView) findViewById(R.id.apk_install);
        installButton.setOnClickListener(installListener);
        cancelButton = (TextView) findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(cancelListener);
        uninstallButton = (TextView) findViewById(R.id.button_uninstall);
        uninstallButton.setOnClickListener(uninstallListener);


    }

    /**
     * Does nothing until both an appInfo is present and onCreate has run, so it is safe to call
     * from either side.
     */
    private void refreshContent() {
        if (appInfo != null && ready) {
            Context context = getContext();
            iconView.setImageDrawable(AppUtils3.getApkIcon(iconView.getContext(), appInfo.getFilePath()));
            nameView.setText(appInfo.getAppName());
            pathView.setText(String.format(context.getString(R.string.app_manage_apkfile_apkinfo_dialog_version_format), appInfo.getFilePath()));
            // The modified time is passed to Date as milliseconds since the epoch. toLocaleString
            // renders it in the device's default locale and time zone.
            Date installDate = new Date(appInfo.getModifiedTime());
            dateView.setText(String.format(context.getString(R.string.app_manage_apkfile_apkinfo_dialog_date_format), installDate.toLocaleString()));
        }
    }

    /**
     * Before onCreate this only stores the value; afterwards it redraws the views at once.
     */
    public void setAppInfo(ApkFileInfo appInfo) {
        this.appInfo = appInfo;
        refreshContent();
    }
}
