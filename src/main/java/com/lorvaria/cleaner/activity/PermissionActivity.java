/*
 * Shows a result screen after cleaning, together with a list of device permissions and a count of
 * those still unfixed, and starts fixing them all at once or one at a time. onCreate reads the
 * launch extras, fills the cleaning summary from fileSize and lastCleanTime, builds one list item
 * per permission from PermissionRepository, and calls refreshTitleShow to choose between the safe
 * and unsafe header groups. The fix button starts a manual request on Vivo devices and an
 * automatic one elsewhere, and records the choice in permissionType. onResume reads that field to
 * offer a manual retry when the accessibility service is still off after an automatic attempt.
 * Status updates from the base class reset the adapter and recount.
 */
package com.lorvaria.cleaner.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvaria.base.view.CleanCompleteLogoView;
import com.lorvaria.base.view.DelayClickListener;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.adapter.PermissionAdapter;
import com.lorvaria.cleaner.base.CleanerApplication;
import com.lorvaria.cleaner.view.dialog.AgainCheckAutoPermissionDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.rommatch.activity.BasePermissionActivity;
import com.test.rommatch.entity.AutoPermission;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils3;
import unnamed.ARouterFacade;
import unnamed.BytesUtils;
import unnamed.PermissionChecker;
import unnamed.PermissionItem;
import unnamed.PermissionManager;
import unnamed.PermissionRepository;
import unnamed.PermissionRule;
import unnamed.PermissionUtils2;
import unnamed.PlayerControl;
import unnamed.SdkConfigManager;
import unnamed.StatusBarUtils;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.ToolLabels;
import unnamed.WindowStyler;

@Route(path = "/permission/PermissionActivity")
public class PermissionActivity extends BasePermissionActivity implements View.OnClickListener {
    /**
     * Intent extra key for startMode.
     */
    private static final String START_MODE = StringDecoder.decode("");
    public static final int PERMISSION_REQUEST_CODE = 1000;

    public static final String SOURCE_PHONE_TASK = StringDecoder.decode("");
    public static final String SOURCE_CLEAN_RESULT = StringDecoder.decode("");
    public static final String KEY_NEED_PERMISSION = StringDecoder.decode("");
    /**
     * -1 when the launching Intent has no START_MODE extra.
     */
    private int startMode;
    private static final int START_MODE_AUTO = 1;

    //默认没有
    private static final int PERMISSION_TYPE_NONE = 0;
    //自动精准授权
    private static final int PERMISSION_TYPE_AUTO = 1;
    //人工授权
    private static final int PERMISSION_TYPE_MANUAL = 2;
    //单项授权
    private static final int PERMISSION_TYPE_SINGLE = 3;
    /**
     * Records which fix flow ran last; onResume only acts when it is PERMISSION_TYPE_AUTO.
     */
    private int permissionType = 0;

    /**
     * Stays empty when the extra is absent; also serves as the page name fallback and picks the
     * header format.
     */
    @Autowired
    public String source = "";

    private PermissionAdapter permissionAdapter;
    private TextView tvTitleDesc;
    private Group groupUnSafe;
    private Group groupSafe;
    private RecyclerView rlPermission;
    /**
     * Set when the fix button is tapped and cleared once refreshTitleShow finds nothing left to
     * fix.
     */
    public boolean touchFixPermission;
    private TextView titleTx;
    private String mPageName;
    /**
     * A value of 0 or less shows no cleaned size.
     */
    @Autowired
    public long fileSize;

    /**
     * Milliseconds on the System.currentTimeMillis clock; 0 or less means no earlier clean.
     */
    @Autowired
    public long lastCleanTime;

    @Autowired
    public boolean isOnekeyClean;


    public void showGiveCashBean() {
    }

    /**
     * Starts the screen without extras, so source, fileSize, lastCleanTime and isOnekeyClean keep
     * their defaults.
     */
    public static void startAutoPermissionActivity(final Context context){
        Intent intent = new Intent(context,PermissionActivity.class);
        context.startActivity(intent);
    }

    private void initCleanData() {
        //垃圾
        TextView tvCleanTip = findViewById(R.id.tv_clean_tip);
        //数字
        TextView tvCleanNumber = findViewById(R.id.tv_clean_number);
        TextStyler.applyNumberStyle(tvCleanNumber);
        //单位
        TextView tvCleanUnit = findViewById(R.id.tv_clean_unit);

        TextView tvCleanRecentTip = findViewById(R.id.tv_clean_recent_tip);

        TextView tvCleanRecent = findViewById(R.id.tv_clean_recent);
        CleanCompleteLogoView completeLogoView = findViewById(R.id.view_complete_logo);
        completeLogoView.show();

        // A size with no earlier clean time shows the large number and unit; every other case
        // shows the recent-clean line instead.
        if(this.fileSize > 0 && this.lastCleanTime <= 0){
            tvCleanTip.setVisibility(View.VISIBLE);
            tvCleanNumber.setVisibility(View.VISIBLE);
            tvCleanUnit.setVisibility(View.VISIBLE);
            // formatSize yields a two-element array: index 0 is the number text and index 1 is the
            // unit text.
            String[] split = BytesUtils.formatSize(fileSize,1);
            tvCleanNumber.setText(split[0]);
            tvCleanUnit.setText(split[1]);

        }else {
            tvCleanRecentTip.setVisibility(View.VISIBLE);
            tvCleanRecent.setVisibility(View.VISIBLE);

            if(this.fileSize>0){
                String[] split = BytesUtils.formatSize(fileSize,1);;
                String time = "";
                if (lastCleanTime > 0){
                    // Elapsed whole seconds; 150 gives minutes 2 and seconds 30, 120 gives minutes
                    // only, and 45 or exactly 60 fall to the seconds-only branch, each count
                    // followed by its decoded suffix.
                    long temp = (System.currentTimeMillis() - lastCleanTime) / 1000;
                    if (temp > 60) {
                        time = temp / 60 + StringDecoder.decode("");
                        long second = temp % 60;
                        if (second != 0) {
                            time += second + StringDecoder.decode("");
                        }
                    } else {
                        time = temp + StringDecoder.decode("");
                    }
                }

                // time stays empty when there is no earlier clean time, so the line starts with
                // the decoded text and then the size.
                tvCleanRecent.setText(time + StringDecoder.decode("") + split[0] + split[1]);
            }else {
                tvCleanRecent.setText(StringDecoder.decode(""));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Opens the permission page under PERMISSION_REQUEST_CODE; the returned value is null.
     */
    public static Integer toOpenPermission(final Activity activity, final int appId) {
        PermissionManager.getInstance().openPermissionPageWithFlag(activity, PERMISSION_REQUEST_CODE, true);
        return null;
    }

    public static void handlePermissionResult(final FragmentActivity activity, final Integer appId) {
    }

    @Override
    public void updatePermissionEvent(int type, int status) {
        super.updatePermissionEvent(type, status);
        String value;
        if (type == 1) {
            value = StringDecoder.decode("");
        } else {
            value = (String) PermissionManager.permissionNames.get(type);
        }
        // The adapter is reset and the header recounted so that both show the new status after the
        // base class handles the event.
        permissionAdapter.reset();
        refreshTitleShow();
    }

    /**
     * Checks ids in the fixed order 3, 32, 100, 1, 2 and returns the first one whose status is not
     * 3 and that is also in the openable list; it returns 0 when none match.
     */
    private static int getNotOpenPermissionId() {
        ArrayList<AutoPermission> arrayList = PermissionRepository.getOpenablePermissions();
        if (PermissionChecker.checkStatus(CleanerApplication.get(), 3, 6) != 3) {

            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.get(i).getPermissionId() == 3) {
                    return 3;
                }
            }
        }
        if (PermissionChecker.checkStatus(CleanerApplication.get(), 32, 6) != 3) {

            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.get(i).getPermissionId() == 32) {
                    return 32;
                }
            }
        }

        if (PermissionChecker.checkStatus(CleanerApplication.get(), 100, 6) != 3) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.get(i).getPermissionId() == 100) {
                    return 100;
                }
            }
        }

        if (PermissionChecker.checkStatus(CleanerApplication.get(), 1, 6) != 3) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.get(i).getPermissionId() == 1) {
                    return 1;
                }
            }
        }

        if (PermissionChecker.checkStatus(CleanerApplication.get(), 2, 6) != 3) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.get(i).getPermissionId() == 2) {
                    return 2;
                }
            }
        }

        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page name extra is read before injection; the injected source is only its fallback.
        mPageName = getIntent().getStringExtra(StringDecoder.decode(""));
        // Must run before initCleanData and refreshTitleShow, which read the injected fields.
        ARouterFacade.getInstance().inject(this);
        // An empty page name falls back to source when that is non-empty; otherwise the given name
        // is mapped through ToolLabels.
        if (TextUtils.isEmpty(mPageName)){
            if (!TextUtils.isEmpty(source)){
                mPageName = source;
            }
        }else {
            mPageName = ToolLabels.getLabel(mPageName);
        }
        StatusBarUtils.setStatusBarColor2(this, false, AppUtils3.getColor(R.color.color_00000000),
                AppUtils3.getColor(R.color.color_00000000));
        // Content must be set before any findViewById call below.
        setContentView(R.layout.permission_layout_clean_result);

        // Taps anywhere on the title bar act as back, through the click delay wrapper.
        findViewById(R.id.base_title_bar).setOnClickListener(new DelayClickListener() {
            @Override
            public void onDelayClick(View v) {
                onBackPressed();
            }
        });

        //初始化清理数据
        initCleanData();
        TextView tvFirst = findViewById(R.id.tv_title_desc_first);
        TextStyler.applyBold(tvFirst);
        TextView tvDesc = findViewById(R.id.tv_title_desc);
        TextStyler.applyBold(tvDesc);
        TextView tvLast = findViewById(R.id.tv_title_desc_last);
        TextStyler.applyBold(tvLast);
        TextView tvSafe = findViewById(R.id.tv_title_desc_safe);
        TextStyler.applyBold(tvSafe);
        WindowStyler.setStatusBarMode(this, false);

        // This is the same view as tvDesc; refreshTitleShow writes the count into it.
        tvTitleDesc = findViewById(R.id.tv_title_desc);
        groupUnSafe = findViewById(R.id.group_un_safe);
        groupSafe = findViewById(R.id.group_safe);
        rlPermission = findViewById(R.id.rl_permission);
        findViewById(R.id.tv_fix).setOnClickListener(this);

        // Runs before the permission list is built from the repository.
        PermissionManager.getInstance().setup(getApplicationContext(), null);
        ArrayList<AutoPermission> allPermissions = PermissionRepository.getAllPermissions();
        List<PermissionItem> data = new ArrayList<>();
        // One list item per permission, in repository order.
        for (int i = 0; i < allPermissions.size(); i++) {
            data.add(new PermissionItem(allPermissions.get(i)));
        }
        permissionAdapter = new PermissionAdapter();
        rlPermission.setLayoutManager(new LinearLayoutManager(this));
        rlPermission.setAdapter(permissionAdapter);
        // The click position is looked up in this same data list.
        permissionAdapter.setOnItemChildClickListener((adapter, view1, position) -> onPermissionItemChildClick(data, adapter, view1, position));
        permissionAdapter.setNewData(data);
        // Only onBuffering does work: it closes the permission dialog, marks the manager
        // initialized and reloads the SDK configuration.
        onFixProcessListener = new PlayerControl.PlayerListener() {
            @Override
            public void onProgress(int percent) {

            }

            @Override
            public void onCompletion() {

            }

            @Override
            public void onBuffering(boolean show) {
                PermissionManager.getInstance().dismissDialog();
                PermissionManager.setInitialized(true);
                SdkConfigManager.getInstance().reload();
            }

            @Override
            public void onItemChanged(PermissionItem item, boolean indeterminate, int index) {

            }

            @Override
            public void onItemLoaded(PermissionItem rule) {

            }

            @Override
            public void onError(int error) {

            }
        };

        onAccessibilityClientCallback = status -> onAccessibilityCallback(status);

        // Sets the initial header before any fix has run.
        refreshTitleShow();
        startMode = getIntent().getIntExtra(START_MODE, -1);

    }

    /**
     * A child view tap fixes just that row's permission, passing isBack as true.
     */
    private void onPermissionItemChildClick(List<PermissionItem> data, BaseQuickAdapter adapter, View view, int position) {
        int id = data.get(position).permission.getPermissionId();
        startFixSinglePermission(id, true);
    }

    private void onAccessibilityCallback(int status) {
        StringDecoder.decode("");
        PermissionUtils2.isAccessibilityServiceEnabled(this);
    }

    /**
     * Records the manual type before the request starts, so onResume ignores this flow.
     */
    private void startManualRequest() {
        permissionType = PERMISSION_TYPE_MANUAL;
        startHandRequest();
    }

    /**
     * Counts permissions whose status isn't 3; for example 5 permissions with 2 at status 3 give
     * 3.
     */
    private int noFixPermissionNum() {
        ArrayList<AutoPermission> allPermissions = PermissionRepository.getAllPermissions();
        int num = 0;
        for (int i = 0; i < allPermissions.size(); i++) {
            if (PermissionChecker.checkStatus(this, allPermissions.get(i).getPermissionId(), 1) != 3) {
                num++;
            }
        }
        return num;
    }

    /**
     * 更新标题显示数量
     */
    private void refreshTitleShow() {
        // A count of 0 shows the safe group; any other count shows the unsafe group with that
        // number.
        int num = noFixPermissionNum();
        if (num == 0) {
            if (!SOURCE_CLEAN_RESULT.equals(source) && titleTx != null) {
                titleTx.setText(StringDecoder.decode(""));
            }
            groupSafe.setVisibility(View.VISIBLE);
            groupUnSafe.setVisibility(View.GONE);
            // Only after a fix-button tap does reaching zero trigger showGiveCashBean, and the
            // flag is cleared so it triggers once.
            if (touchFixPermission) {
                showGiveCashBean();
                touchFixPermission = false;
            }
        } else {
            // From the clean result page the count is plain text; elsewhere it is drawn at 56dp,
            // followed by the decoded suffix.
            if (SOURCE_CLEAN_RESULT.equals(source)) {
                tvTitleDesc.setText(num + "");
            } else {
                SpannableStringBuilder stringBuilder = SpanUtils.with(tvTitleDesc)
                        .append(String.valueOf(num))
                        .setFontSize(SizeUtils.dp2px(56))
                        .create();
                stringBuilder.append(StringDecoder.decode(""));
                tvTitleDesc.setText(stringBuilder);
                if (titleTx != null) {
                    titleTx.setText(StringDecoder.decode(""));
                }
            }
            groupUnSafe.setVisibility(View.VISIBLE);
            groupSafe.setVisibility(View.GONE);
        }
        //再次请求布局
        groupUnSafe.requestLayout();
        groupSafe.requestLayout();

    }

    private void showAgainCheckAutoPermissionDialog() {
        // The retry dialog appears only while something is still unfixed; confirming it starts the
        // manual flow.
        if (noFixPermissionNum() > 0) {
            AgainCheckAutoPermissionDialog.show(this, () -> startManualRequest());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // After an automatic attempt that left accessibility off, the type is reset first, so the
        // dialog appears once per attempt.
        if (!PermissionUtils2.isAccessibilityServiceEnabled(PermissionManager.getInstance().getContext())) {
            if (permissionType == PERMISSION_TYPE_AUTO) {
                permissionType = PERMISSION_TYPE_NONE;
                showAgainCheckAutoPermissionDialog();
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_fix) {
            touchFixPermission = true;
            // Vivo devices always get the manual flow; all others get the automatic one.
            if (RomUtils.isVivo()) {
                permissionType = PERMISSION_TYPE_MANUAL;
                startHandRequest();
            } else {
                permissionType = PERMISSION_TYPE_AUTO;
                startAutoRequest();
            }
        }
        // Click tracking runs for every click, whatever the view id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Marks the single type before starting, so onResume won't treat this as an automatic attempt.
     */
    private void startFixSinglePermission(int id, boolean isBack) {
        permissionType = PERMISSION_TYPE_SINGLE;
        String value;
        if (id == 1) {
            value = StringDecoder.decode("");
        } else {
            value = (String) PermissionManager.permissionNames.get(id);
        }
        startSinglePermission(id, isBack);
    }
}
