/*
 * Chooses a label for the current build environment, and opens a debug panel once a runtime
 * permission is granted. Permission handling goes through PermissionUtils. The rationale step
 * always asks again, the request screen is made full screen, and the grant or denial callbacks
 * decide what follows.
 */
package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.lorvaria.cleaner.base.CleanerApplication;
import com.lorvaria.cleaner.debug.InformationEdit;
import com.obraren.debugtools.model.DebugModel;

import java.util.List;

public class DebugPermissionRequester {

    private Activity activity;

    public DebugPermissionRequester(Activity activity) {
        this.activity = activity;
    }

    /**
     * Compares the environment string in turn against four constants and returns the label paired
     * with the first match. If none matches, it returns an empty string.
     */
    public static String getEnvironmentLabel() {
        String environment = EnvConfig.getEnvironment(true);
        return ww.a("").equals(environment) ? ww.a("")
                : ww.a("").equals(environment) ? ww.a("")
                : ww.a("").equals(environment) ? ww.a("")
                : ww.a("").equals(environment) ? ww.a("") : "";
    }

    public void requestPermissions() {
        PermissionUtils.permission(
                        ww.a(""))

                .rationale((activity1, shouldRequest) -> {
                    // Always asks to request again after a rationale, without showing any extra
                    // explanation.
                    shouldRequest.again(true);
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // On grant, it builds a reporter and one model holding two items from
                        // InformationEdit bound to this activity, then shows it.
                        DebugReporter debugReporter = DebugReporterFactory.create(
                                AppUtils3.getAppContext());

                        DebugModel debugModel = DebugModel.newDebugModel(CleanerApplication.get(),

                                ww.a(""));

                        debugModel.appendItem(InformationEdit.createChangeItem(
                                activity));
                        debugModel.appendItem(InformationEdit.createEditItem(
                                activity));

                        debugReporter.addModel(debugModel);
                        debugReporter.show();


                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // Only permanently denied permissions trigger handlePermissionDenied. A
                        // toast is shown on every denial.
                        if (!permissionsDeniedForever.isEmpty()) {
                            AppUtils3.handlePermissionDenied(activity, ww.a(""), false);
                        }
                        ToastHelper.show(activity, ww.a(""));
                    }
                })
                .theme(transActivity -> {
                    ScreenUtils.setFullScreen(transActivity);
                })
                .request();
    }
}
