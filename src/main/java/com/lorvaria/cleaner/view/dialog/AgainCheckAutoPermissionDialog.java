/*
 * Shows a non-cancelable dialog that lists auto-start permission items from PermissionRepository
 * in a RecyclerView. Its title includes how many items the adapter counts as unfixed. The fix
 * button closes the dialog without its exit animation and then runs the caller's Runnable. The
 * close icon dismisses it normally. The title is built in a task posted to the list, so it runs
 * after init has returned.
 */
package com.lorvaria.cleaner.view.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.adapter.AgainCheckAutoPermissionAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.PermissionRepository;
import unnamed.StringDecoder;

public class AgainCheckAutoPermissionDialog extends AnimationDialog {

    /**
     * Run by the fix button without a null check, so callers must pass a non-null Runnable.
     */
    private Runnable runnable;

    public AgainCheckAutoPermissionDialog(@NonNull Context context, Runnable runnable) {
        super(context);
        this.runnable = runnable;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_again_check_auto_permission;
    }

    @Override
    public void init() {
        // Back key and outside taps cannot close it; only the two buttons can.
        setCancelable(false);

        findViewById(R.id.tv_to_fix).setOnClickListener(v -> {
            // The dialog is closed before the callback runs, so any screen the callback opens does
            // not appear under a still-showing dialog.
            dismissNoAnimation();
            runnable.run();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        TextView tvTitle = findViewById(R.id.tv_title);
        RecyclerView rlContent = findViewById(R.id.rl_content);

        AgainCheckAutoPermissionAdapter adapter = new AgainCheckAutoPermissionAdapter();
        rlContent.setLayoutManager(new LinearLayoutManager(getContext()));
        rlContent.setAdapter(adapter);
        adapter.setNewData(PermissionRepository.getAutoPermissionList());

        // Deferred to the list's message queue, so the adapter's unfixed count is read after the
        // data set above is in place.
        rlContent.post(() -> {
            SpannableStringBuilder stringBuilder = SpanUtils.with(null)
                    .append(StringDecoder.decode(""))
                    .create();

            // The count is enlarged to 32 dp and drawn opaque yellow between two decoded text
            // pieces.
            SpannableStringBuilder fixedCountStringBuilder = SpanUtils.with(null)
                    .append(adapter.getNoFixNum() + "")
                    .setFontSize(SizeUtils.dp2px(32))
                    .setForegroundColor(0xFFFFFF00)
                    .create();

            stringBuilder.append(fixedCountStringBuilder).append(StringDecoder.decode(""));
            tvTitle.setText(stringBuilder);
        });

    }

    public static void show(Context context, Runnable runnable) {
        new AgainCheckAutoPermissionDialog(context, runnable).show();
    }

}
