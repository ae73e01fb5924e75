/*
 * Collects debug models and shows them on the top Activity: a single model opens directly, and
 * several get a dialog with one button each.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试面板：若只有一组调试项直接显示，多组时每组一个按钮
 */
public class DebugReporter {

    private final Context context;
    private final List<DebugModel> models = new ArrayList<>();

    DebugReporter(Context context) {
        this.context = context;
    }

    public void addModel(DebugModel model) {
        models.add(model);
    }

    public void show() {
        // Shows on whatever Activity is on top. Nothing happens when there is no Activity or no
        // model.
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null || models.isEmpty()) {
            return;
        }
        if (models.size() == 1) {
            models.get(0).show(activity);
            return;
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (DebugModel model : models) {
            Button button = new Button(activity);
            button.setText(model.getTitle());
            // Each button opens its model on the same top Activity; clicking does not close the
            // dialog.
            button.setOnClickListener(v -> model.show(activity));
            layout.addView(button);
        }
        new android.app.AlertDialog.Builder(activity).setView(layout).show();
    }
}
