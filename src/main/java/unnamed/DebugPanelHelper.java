package unnamed;

import android.app.Activity;

import com.lorvaria.cleaner.debug.InformationDisplay;
import com.lorvaria.cleaner.debug.InformationEdit;

/** The whole debug panel: the app's information, and the settings that can be edited. */
public class DebugPanelHelper {

    public static void showPanel(Activity activity) {
        if (activity == null) {
            return;
        }
        DebugReporter reporter = DebugReporterFactory.create(activity);
        reporter.addModel(InformationDisplay.buildDebugModel(activity));
        reporter.addModel(InformationEdit.buildEditModel(activity));
        reporter.show();
    }
}
