/*
 * Runs the junk-clean screen. It builds one group per junk type, scans those types through
 * JunkCleanManager and shows the results in an expandable list inside JunkCleanScanView, then
 * hands off to JunkCleaningView to clean. Scan results arrive as messages on mUIHandler, which
 * fills mItemList (group to items) and mSecondItemList (item to sub-items) and refreshes the
 * adapter. onCreate must create the views before the data, the data before the handler, and the
 * handler before the scan starts. When a stored last-scan result exists, no scan runs and the
 * cleaning view starts from the stored numbers, while releaseRes tears the screen down once
 * however it exits.
 */
package com.lorvaria.cleaner.module.home.junkclean;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.blankj.utilcode.util.CollectionUtils;
import com.lorvaria.base.base.activity.BaseActivity;
import com.lorvaria.base.view.CommonActionBar;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.activity.PermissionActivity;
import com.lorvaria.cleaner.module.home.junkclean.bean.JunkCleanInfo;
import com.lorvaria.cleaner.module.home.junkclean.view.JunkCleanScanView;
import com.lorvaria.cleaner.module.home.junkclean.view.junkCleaningView.JunkCleaningView;
import com.lorvaria.cleaner.view.CircleTransform;
import com.lorvaria.cleaner.view.HeaderExpandableListView;
import com.lorvaria.cleaner.view.StickyLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdTimeStore;
import unnamed.ARouterFacade;
import unnamed.AppUtils3;
import unnamed.BoostAdRenderer;
import unnamed.BytesUtils;
import unnamed.CacheCleaner;
import unnamed.CacheCleanResult;
import unnamed.CleaningListener;
import unnamed.EventTracker;
import unnamed.JunkCleanManager;
import unnamed.JunkGroupProvider;
import unnamed.PermissionManager;
import unnamed.ProcessManager;
import unnamed.RateUpdater;
import unnamed.ReportHelper;
import unnamed.StringDecoder;
import unnamed.TransitionUtils;

public class JunkCleanActivity extends BaseActivity implements StickyLayout.GiveUpListener
{
	/*操作完成后动作：返回应用*/
	public static final int OPERATION_AFTER_COMPLETION_ON_BACK_APP = 1;
	
	private static final int REQUEST_USAGE_PERMISIION_CODE = 100;
	
	// 清理项目List，包括一级项目和二级项目
	private HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> mItemList;
	// 清理列表
	private HeaderExpandableListView mCleanFolderListView;
	// 清理listView适配器
	private JunkCleanTypeListAdapter mAdapter;
	// 清理项目list
	private List<JunkCleanInfo> mGroupList;
	// 自定义标题栏
	private CommonActionBar mActionBar;
	// 上次清理结果
	private Map<String, Long> mRecentCleanResult;
	// 是否第一次清理
	private boolean mIsFirstClean;
	// 是否一键清理
	private boolean mIsOnekeyClean;
	private ViewGroup mCleanGroup;
	// 二级项目list
	private HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> mSecondItemList;
	// 扫描路径主线程回调的msgWhat
	private final int SCAN_FILE_PATH_TYPE = 100086;
	private String mFrom;
	// 需要重新拉取系统缓存的包名
	private static List<String> mReloadSystemCacheList = new ArrayList<>();
	// 底部广告容器
	private FrameLayout mFlAdBottom;
	//头部视图
	private View mListHeaderView;
	//头部视图高度
	private int mListViewHeaderHeight;
	//主线程消息处理
	private Handler mUIHandler;
	
	/** 单次授权*/
	private Integer mSinglePermissionId;
	private AdWorker mAdWorker;
	/**
	 * volatile because the handleScanFilePath worker thread reads it to decide when to stop
	 * looping.
	 */
	private volatile boolean mIsScanFinish;
	private boolean isCleanResultLockList;
	/**
	 * Set in onResume, so it is still zero during onCreate, and the report sent there records a
	 * duration of 0.
	 */
	private long mTime;
	private int mSizeInfoHeight;
	/**
	 * Starts true and is changed only by the JunkCleaningView listener; onBackPressed passes it to
	 * shieldAdBack.
	 */
	private boolean junkCleanIng = true;
	@Autowired(name = "operationAfterCompletion")
	public int operationAfterCompletion = 0;
	@Autowired(name = "autoHandle")
	public boolean autoHandle = false;
	/**
	 * These defaults are kept when the Intent lacks the extra; with an empty source, the reports
	 * use ReportHelper.getDefaultSource() instead.
	 */
	@Autowired
	public String source= "";
	private JunkCleanScanView mJunkCleanScanView;
	/**
	 * volatile for the same reason as mIsScanFinish; it also makes most of releaseRes run once.
	 */
	private volatile boolean mIsReleaseRes = false;
	private JunkCleaningView mJunkCleaningView;

	public static void start(Context context, int operationAfterCompletion)
	{
		// Navigates through the router with operationAfterCompletion as an int extra, so the
		// injector can read it back into the field.
		ARouterFacade.getInstance().build(StringDecoder.decode("")).withInt(StringDecoder.decode(""), operationAfterCompletion).navigation(context);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Runs before the extras are read just below, so any flag it overwrites is the value those
		// reads see.
		if (autoHandle&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getIntent().putExtra(StringDecoder.decode(""), false);
			getIntent().putExtra(StringDecoder.decode(""), true);
		}
		mIsOnekeyClean = getIntent().getBooleanExtra(StringDecoder.decode(""), false);
		mIsFirstClean = getIntent().getBooleanExtra(StringDecoder.decode(""), false);
		
		mIsReleaseRes = false;
		
		/*从之前留下来的数据中获取上次的清理结果*/
		Map<String, Long> lastScan = JunkCleanManager.getInstance(getApplicationContext()).getLastScanInfo();
		if (!lastScan.isEmpty()) {
			mRecentCleanResult = lastScan;
			try {
				JSONObject json = new JSONObject();
				json.put(StringDecoder.decode(""), 0);
				json.put(StringDecoder.decode(""), StringDecoder.decode(""));
				json.put(StringDecoder.decode(""), mTime > 0 ? System.currentTimeMillis() - mTime : 0);
				json.put(StringDecoder.decode(""), StringDecoder.decode(mIsOnekeyClean ? "" : ""));
				json.put(StringDecoder.decode(""), StringDecoder.decode(""));
				if (TextUtils.isEmpty(source)) {
					json.put(StringDecoder.decode(""), ReportHelper.getDefaultSource());
				} else {
					json.put(StringDecoder.decode(""), source);
				}
				ReportHelper.reportResult(StringDecoder.decode(""), json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		setTranslate();
		setContentView(R.layout.junk_clean_content);

		toggleNavigationKey(true);
		junkCleanIng = true;
		
		// Order matters. initView finds the views that initData (list), loadAd (banner container)
		// and the last line of onCreate use. initHandler must come before
		// startEnterTransitionAnimation, which may call startScanTask with mUIHandler immediately.
		initView();
		initData();
		loadAd();
		initHandler();

		startEnterTransitionAnimation();

		//标志广告迭加出现
		AdTimeStore.setAdEnabled(getApplicationContext(), false);
		// Started after initHandler so the thread finds mUIHandler set; it runs until the scan
		// finishes or resources are released.
		handleScanFilePath();

		updateBottomBtnStatus(false);
		ReportHelper.reportOpen(StringDecoder.decode(""));

		
		mJunkCleaningView.setOperationAfterCompletion(operationAfterCompletion);
	}
	
	/**
	 * With the animation extra on Lollipop or later, the scan waits until the shared-element enter
	 * transition ends; otherwise it starts at once. The listener removes itself, so a later run of
	 * the same transition cannot start a second scan.
	 */
	private void startEnterTransitionAnimation() {
		
		boolean isAnim = getIntent().getBooleanExtra(StringDecoder.decode(""), false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isAnim) {
			CircleTransform.setupEnterTransition(this, mCleanGroup);
			if (getWindow().getSharedElementEnterTransition() != null) {
				getWindow().getSharedElementEnterTransition().addListener(new TransitionUtils.EmptyTransitionListener() {
					@Override
					public void onTransitionEnd(Transition transition) {
						getWindow().getSharedElementEnterTransition().removeListener(this);
						startScanTask();
					}
				});
			}
		} else {
			startScanTask();
		}
	}

	/**
	 * Passes every group's type, in mGroupList order, to one scan that reports to mUIHandler.
	 * mIsScanFinish is reset so that the path thread and the click handler treat the scan as
	 * running.
	 */
	private void startScanTask()
	{
		// 已有上次清理结果时不再扫描
		if (mRecentCleanResult != null)
		{
			return;
		}
		List<IJunkType> types = new ArrayList<>();
		for (JunkCleanInfo info : mGroupList)
		{
			types.add(info.getType());
		}
		mJunkCleanScanView.startAnim(0.0F);
		JunkCleanManager.getInstance(getApplicationContext()).startScan(mUIHandler, types);
		mUIHandler.postDelayed(() -> onScanDelayed(), 1000L);
		updateBottomBtnStatus(false);
		mIsScanFinish = false;
	}
	
	private void initData()
	{
		mGroupList = new ArrayList<>();
		mItemList = new HashMap<>();

		List<JunkCleanInfo> groups = JunkGroupProvider.createGroups(getApplicationContext());
		final Iterator<JunkCleanInfo> iterator = groups.iterator();
		while (iterator.hasNext()) {
			JunkCleanInfo next = iterator.next();
			mGroupList.add(next);
			// A null list marks a group as not yet scanned; the handler later creates or replaces
			// the list.
			mItemList.put(next, null);
		}
		mSecondItemList = new HashMap<>();

		
		mAdapter = new JunkCleanTypeListAdapter(this, mGroupList, mItemList, mSecondItemList);
		mAdapter.setColor(getResources().getColor(R.color.common_level_one_color));
		mAdapter.setListener(new JunkCleanTypeListAdapter.AdapterListener() {
			@Override
			public void onFileAdded(String packageName) {
				// Packages queued here are rechecked through CacheCleaner on the next onResume.
				mReloadSystemCacheList.add(packageName);
			}
			
			@Override
			public void onSizeChanged(long totalSize) {
				// Size changes that arrive before the whole scan has finished are ignored.
				if (mIsScanFinish) {
					if (mAdapter != null) {
						mAdapter.getTotalSize();
					}
					updateBottomBtnStatus(true);
				}
			}

			@Override
			public void onRefresh() {
				mCleanFolderListView.refreshHeader();
			}
		});
		mCleanFolderListView.getExpandableListView().setAdapter(mAdapter);
	}
	
	private void initHandler()
	{
		// Bound to the main looper, so every change to the maps and the adapter happens on the
		// main thread.
		mUIHandler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				// After releaseRes nulls the maps or the adapter, any message that arrives late is
				// dropped here.
				if (mItemList == null || mSecondItemList == null || mIsDestroy || mAdapter == null)
				{
					return;
				}
				final int what = msg.what;
				//保持单线程处理数据，每次扫瞄完一个类别刷新一次
				if (what == 10001)
				{
					IJunkType type;
					Bundle bundle = msg.getData();
					type = (IJunkType) bundle.getSerializable(StringDecoder.decode(""));
					ArrayList<JunkCleanInfo> items = (ArrayList<JunkCleanInfo>) bundle.getSerializable(StringDecoder.decode(""));
					HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> subItems = (HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>>) bundle.getSerializable(StringDecoder.decode(""));
					final JunkCleanInfo groupInfo = getGroupInfoByType(type);
					cleanItemsInfoByType(type);
					mItemList.put(groupInfo, items);
					boolean isAllChoosed = true;
					if (items != null)
					{
						// Memory items are split so that non-system items come first and system
						// items last, each sorted by size descending. For example, non-system [5,
						// 20] and system [50] end up as [20, 5, 50].
						if (type == IJunkType.MEMORY)
						{
							final ArrayList<JunkCleanInfo> systemItems = new ArrayList<>();
							final ArrayList<JunkCleanInfo> nonSystemItems = new ArrayList<>();
							for (JunkCleanInfo item : items)
							{
								if (item.isSystem())
								{
									systemItems.add(item);
								}
								else
								{
									nonSystemItems.add(item);
								}
							}
							sortItemList(systemItems);
							sortItemList(nonSystemItems);
							items.clear();
							items.addAll(nonSystemItems);
							items.addAll(systemItems);
						}
						else
						{
							sortItemList(items);
						}
						for (JunkCleanInfo item : items)
						{
							if (!item.isChoosed())
							{
								isAllChoosed = false;
								break;
							}
						}
					}
					if (subItems != null)
					{
						for (ArrayList<JunkCleanInfo> value : subItems.values())
						{
							// A list with one entry needs no sort.
							if (value != null && value.size() > 1)
							{
								sortItemList(value);
							}
						}
						// putAll replaces any earlier sub-list stored for the same item.
						mSecondItemList.putAll(subItems);
					}
					groupInfo.setIsScanFinish(true);
					groupInfo.setIsChoosed(isAllChoosed);
					mAdapter.refreshGroup(type);
					mAdapter.notifyDataSetChanged();
					mJunkCleanScanView.updateJunkFileSize(calAllFilesSize());
				}
				//每次有新的垃圾类型被扫描到刷新一次
				else if (what == 10004)
				{
					IJunkType type;
					Bundle bundle = msg.getData();
					type = (IJunkType) bundle.getSerializable(StringDecoder.decode(""));
					JunkCleanInfo item = (JunkCleanInfo) bundle.getSerializable(StringDecoder.decode(""));
					JunkCleanInfo groupInfo = getGroupInfoByType(type);
					ArrayList<JunkCleanInfo> jcInfos = mItemList.get(groupInfo);
					if (jcInfos == null)
					{
						jcInfos = new ArrayList<>();
						mItemList.put(groupInfo, jcInfos);
					}
					if (!jcInfos.contains(item))
					{
						jcInfos.add(item);
					}
					//二级列表物品
					if (type == IJunkType.CACHE && item.isSystem())
					{
						JunkCleanInfo secondInfo = (JunkCleanInfo) bundle.getSerializable(StringDecoder.decode(""));
						if (secondInfo != null)
						{
							ArrayList<JunkCleanInfo> secondItems = mSecondItemList.get(item);
							if (secondItems == null)
							{
								secondItems = new ArrayList<>();
								mSecondItemList.put(item, secondItems);
							}
							secondItems.add(secondInfo);
						}
					}
					else
					{
						ArrayList<JunkCleanInfo> secondItems = (ArrayList<JunkCleanInfo>) bundle.getSerializable(StringDecoder.decode(""));
						if (secondItems != null && secondItems.size() > 0)
						{
							ArrayList<JunkCleanInfo> subItems = new ArrayList<>(secondItems);
							mSecondItemList.put(item, subItems);
						}

					}

					mAdapter.refreshGroup(type);
					mAdapter.notifyDataSetChanged();
					mJunkCleanScanView.updateJunkFileSize(calAllFilesSize());
				}
				//都扫描完了
				else if (what == 10002)
				{
					mJunkCleanScanView.showScanResultView();
					long totalSize = mAdapter.getTotalSize();
					updateBottomBtnStatus(true);
					mAdapter.setShowAll(true);

					{
						//缓存
						final int cacheGroupIndex = getGroupIndexByType(IJunkType.CACHE);
						if (cacheGroupIndex >= 0)
						{
							mCleanFolderListView.getExpandableListView().expandGroup(cacheGroupIndex);
						}
						//大文件
						final int bigFileGroupIndex = getGroupIndexByType(IJunkType.BIG_FILE);
						if (bigFileGroupIndex >= 0)
						{
							mCleanFolderListView.getExpandableListView().expandGroup(bigFileGroupIndex);
						}
					}

					mAdapter.notifyDataSetChanged();
					mCleanFolderListView.getHeaderView().setVisibility(View.VISIBLE);
					initHeaderExpandableListViewListener();
					// Set after the list setup. It also ends the handleScanFilePath loop and
					// switches onCleanButtonClick into cleaning mode.
					mIsScanFinish = true;

					try
					{
						JSONObject json = new JSONObject();
						json.put(StringDecoder.decode(""), BytesUtils.formatSize(totalSize));
						json.put(StringDecoder.decode(""), StringDecoder.decode(""));
						json.put(StringDecoder.decode(""), mTime > 0 ? System.currentTimeMillis() - mTime : 0);
						json.put(StringDecoder.decode(""), StringDecoder.decode(mIsOnekeyClean ? "" : ""));
						json.put(StringDecoder.decode(""), StringDecoder.decode(""));
						if (TextUtils.isEmpty(source)) {
							json.put(StringDecoder.decode(""), ReportHelper.getDefaultSource());
						} else {
							json.put(StringDecoder.decode(""), source);
						}

						ReportHelper.reportResult(StringDecoder.decode(""), json);
					} catch (JSONException e)
					{
						e.printStackTrace();
					}

					// In one-key mode the cleaning view, already started in initView, receives the
					// selected packages and the total size without another tap.
					if (mIsOnekeyClean)
					{
						final ArrayList<String> selectedPackageNames = JunkCleanManager.getInstance(getApplicationContext()).getSelectedPackageNames();
						mJunkCleaningView.showCleanResult(selectedPackageNames, mAdapter.getTotalSize());

					}


				}
				//清理完成
				else if (what == 10003)
				{

					mJunkCleaningView.onCleanFinished();

					RateUpdater.startRateTask(getApplicationContext(), 4);
				}
				//完成后关闭页面
				else if (what == 30506){
					finish();
				}
			}
		};
	}

	private void onScanDelayed()
	{
	}

	private void updateViewColor(int alpha, int color)
	{
		if (mAdapter == null)
		{
			return;
		}
		mAdapter.setColor(color);
		mAdapter.notifyDataSetChanged();

	}

	private void handleScanFilePath()
	{
		// A new single-thread executor runs a loop that posts a random string to mUIHandler every
		// 100 ms. Both stop flags are volatile, so the loop sees changes made on the main thread.
		Executors.newSingleThreadExecutor().execute(new Runnable()
		{
			@Override
			public void run()
			{
				while (!mIsScanFinish && !mIsReleaseRes)
				{
					// prefixLength is 2, 3 or 4, keeping (prefixLength-1)/prefixLength of the
					// string. For a 32-character content, prefixLength 4 keeps 32/4*3 = 24
					// characters and prefixLength 2 keeps 16.
					int prefixLength = (int) (Math.random() * 3 + 2);//截取前一半到四分之三的字符串
					final String content = UUID.randomUUID().toString().replaceAll(StringDecoder.decode(""), "");
					String cache = content.substring(0, content.length() / prefixLength * (prefixLength - 1));
					if (mUIHandler != null)
					{
						Message msg = mUIHandler.obtainMessage();
						msg.what = SCAN_FILE_PATH_TYPE;
						msg.obj = cache;
						mUIHandler.sendMessage(msg);
					}
					try
					{
						Thread.sleep(100);
					} catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				} //end while
			} //end run()
		}); //end execute
	}

	private void initHeaderExpandableListViewListener()
	{
		// Binds the pinned header to the group at groupPosition the same way the adapter binds a
		// group row: name, check state, size, load view and expand arrow.
		mCleanFolderListView.setHeaderUpdateListener(new HeaderExpandableListView.HeaderUpdateListener()
		{
			
			@Override
			public void onHeaderUpdate(View header, int groupPosition)
			{

				if (mAdapter == null || header.getVisibility() != View.VISIBLE)
				{
					return;
				}
				if (groupPosition >= 0)
				{
					try
					{
						final JunkCleanInfo group = (JunkCleanInfo) mAdapter.getGroup(groupPosition);
						JunkCleanTypeListAdapter.ViewHolder holder = (JunkCleanTypeListAdapter.ViewHolder) header.getTag();
						// The holder is built once per header view and cached in the view's tag.
						// The click listener is attached only then, and on each click it reads the
						// current group from the finishIcon tag that every update sets.
						if (holder == null)
						{
							holder = mAdapter.obtainViewHolder();
							holder.groupName = (TextView) header.findViewById(R.id.junk_clean_group_name);
							holder.expandIcon = (ImageView) header.findViewById(R.id.junk_clean_group_expand);
							holder.sizeView = (TextView) header.findViewById(R.id.junk_clean_group_size);
							holder.loadView = header.findViewById(R.id.junk_clean_group_load);
							holder.finishIcon = (ImageView) header.findViewById(R.id.junk_clean_group_finish);
							holder.contentView = header.findViewById(R.id.junk_clean_group_content);
							View v = header.findViewById(R.id.junk_clean_group_loading);
							v.setVisibility(View.GONE);
							header.setTag(holder);
							
							
							final TextView sizeView = holder.sizeView;
							holder.finishIcon.setOnClickListener(v1 -> {
								onHeaderClick(sizeView, v1);
							});
						}
						holder.finishIcon.setTag(group);
						holder.groupName.setText(group.getName());
						int groupFlag = mAdapter.getGroupFlag(groupPosition);
						holder.finishIcon.setTag(group);
						mAdapter.bindGroupState(holder.finishIcon, groupFlag);
						mAdapter.updateCheckState(group, holder.sizeView);
						int countChild = mAdapter.getChildrenCount(groupPosition);

						// Big-file groups never show the load view.
						if (group.getType() == IJunkType.BIG_FILE)
						{
							holder.loadView.setVisibility(View.GONE);
						}
						else
						{
							holder.loadView.setVisibility(View.VISIBLE);
						}

						// With no children, the header hides the arrow and the load view and shows
						// the cleaned text instead of a size.
						if (countChild > 0)
						{
							holder.expandIcon.setVisibility(View.VISIBLE);

							if (mCleanFolderListView.getExpandableListView().isGroupExpanded(groupPosition))
							{
								holder.expandIcon.setBackgroundResource(R.mipmap.common_group_up);
							}
							else
							{
								holder.expandIcon.setBackgroundResource(R.mipmap.common_group_down);
							}
						}
						else
						{
							holder.expandIcon.setVisibility(View.INVISIBLE);
							String text = getResources().getString(R.string.junk_clean_file_cleaned);
							holder.sizeView.setText(text);
							
							holder.loadView.setVisibility(View.GONE);
						}
					} catch (Exception ignore)
					{
					}
				}
			}
			
			@Override
			public void onHeaderChanged(View view, int groupPosition, boolean isExpanded)
			{

			}
			
			// Acts only on a group whose scan has finished. Every item with a size above zero is
			// set to the opposite of the group's current chosen state, and zero-size items keep
			// theirs. The group flag is flipped only when the group has items, and the size text
			// is refreshed in either case.
			@SensorsDataInstrumented
			private void onHeaderClick(final TextView sizeView, View v)
			{
					JunkCleanInfo group = (JunkCleanInfo) v.getTag();
					if (group != null && group.isScanFinish())
					{
						boolean isChecked = group.isChoosed();
						List<JunkCleanInfo> items = mItemList.get(group);
						if (items != null && items.size() > 0)
						{
							for (JunkCleanInfo item : items)
							{
								if (item.getFileSize() > 0)
								{
									item.setIsChoosed(!isChecked);
								}
							}
							mAdapter.refreshGroup(group.getType());
							group.setIsChoosed(!isChecked);
							
							mAdapter.notifyDataSetChanged();
						}
							mAdapter.updateCheckState(group, sizeView);
					}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
			
		});
	}
	
	/**
	 * Returns -1 for a type that has no group, and callers check for that before expanding.
	 */
	private int getGroupIndexByType(IJunkType type)
	{
		for (int i = 0; i < mGroupList.size(); i++)
		{
			if (mGroupList.get(i).getType() == type)
			{
				return i;
			}
		}
		return -1;
	}
	
	private void initView()
	{
		
		// Records in AdTimeStore whether this visit is a one-key clean or a normal one.
		if (mIsOnekeyClean)
		{
			AdTimeStore.markOnekeyClean();
		}
		else
		{
			AdTimeStore.markNormalClean();
		}
		
		mCleanGroup = (ViewGroup) findViewById(R.id.junk_clean_content_view);
		
		mJunkCleanScanView = findViewById(R.id.jcs_view);
		mCleanFolderListView = mJunkCleanScanView.getCleanFolderListView();

		View footerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.junk_clean_footer_view, null);
		// The footer's height comes from a dimension resource, and the footer is added to the list
		// further down.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getApplicationContext().getResources().getDimensionPixelSize(R.dimen.junk_clean_list_footer_height));
		footerView.setLayoutParams(lp);
		
		mJunkCleaningView = (JunkCleaningView) findViewById(R.id.view_junk_cleaning);
		//广告坑位区域
		mFlAdBottom = (FrameLayout) findViewById(com.flying.fish.clean.R.id.fl_ad_bottom);
		mJunkCleaningView.setIsFirstClean(mIsFirstClean);

		setJunkCleanScanViewListener();

		mCleanFolderListView.getExpandableListView().addFooterView(footerView);
		mJunkCleanScanView.setListener((v)->{
			onCleanButtonClick(v);
		});

		ReportHelper.reportEntry(StringDecoder.decode(mIsOnekeyClean ? "" : ""));

		// With a stored result, the cleaning view starts at once from the stored values and an
		// empty package list. A one-key launch without one starts it with null and zeros, and
		// showCleanResult fills it in when the scan ends.
		if (mRecentCleanResult != null) {
			mJunkCleaningView.startCleaning(mIsOnekeyClean, true, new ArrayList<String>(), mRecentCleanResult.get(StringDecoder.decode("")), mRecentCleanResult.get(StringDecoder.decode("")));
		}else if (mIsOnekeyClean) {
			mJunkCleaningView.startCleaning(mIsOnekeyClean, false, null, 0, 0);
		}


	}

	/**
	 * Before the scan ends, the button stops the scan and shows the current results. After it
	 * ends, cleaning starts only when at least one group is chosen; otherwise a toast appears and
	 * the click is tracked before returning.
	 */
	@SensorsDataInstrumented
	private void onCleanButtonClick(View view) {

		//扫描完成点击按钮进行清理
		if (mIsScanFinish) {

			boolean hasChoosedItem = false;

			for (JunkCleanInfo next : mGroupList) {
				if (next.isChoosed()) {
					hasChoosedItem = true;
					break;
				}
			}

			if (!hasChoosedItem) {
				Toast.makeText(getApplicationContext(), R.string.junk_clean_file_no_select_item_tips, Toast.LENGTH_SHORT).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}


			mJunkCleanScanView.setVisibility(View.GONE);
			final ArrayList<String> selectedPackageNames = JunkCleanManager.getInstance(getApplicationContext()).getSelectedPackageNames();
			long totalSize = mAdapter.getTotalSize();
			mJunkCleaningView.startCleaning(mIsOnekeyClean, true, selectedPackageNames, totalSize, 0);

			ReportHelper.reportClick(StringDecoder.decode(mIsOnekeyClean ? "" : ""));
			ReportHelper.reportShow(StringDecoder.decode(mIsOnekeyClean ? "" : ""));

		} else {
			// Setting the flag first ends the path thread and makes the next click start cleaning.
			mIsScanFinish = true;
			stopScanFileByClick();
			mJunkCleanScanView.showScanResultView();
			ReportHelper.reportScanStart(StringDecoder.decode(""), StringDecoder.decode(""));
		}
		EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
	
	private void setJunkCleanScanViewListener()
	{
		// Only this listener changes junkCleanIng after onCreate: start sets it, while cancel and
		// completion clear it.
		mJunkCleaningView.setCleaningListener(new CleaningListener()
		{
			@Override
			public void onStart()
			{
				junkCleanIng = true;
			}
			
			@Override
			public void onCancel()
			{
				junkCleanIng = false;
			}
			
			@Override
			public void onComplete()
			{
				junkCleanIng = false;
			}
		});
	}
	
	/**
	 * Pending handler messages are removed on every call, but the rest runs only once, guarded by
	 * mIsReleaseRes, because both onBackPressed and finish call this. Nulling mAdapter and the
	 * maps makes any message that still arrives return early. A result report is sent only if the
	 * scan never finished.
	 */
	private void releaseRes()
	{
		if (mUIHandler != null)
		{
			mUIHandler.removeCallbacksAndMessages(null);
		}
		if (mIsReleaseRes) {
			return;
		}
		mIsReleaseRes = true;
		if (mJunkCleaningView != null) {
			mJunkCleaningView.release();
		}
		// Unlike stopScanFileByClick, this call both unregisters the handler and stops the scan.
		JunkCleanManager.getInstance(getApplicationContext()).unregisterHandlerAndStopScan(mUIHandler);
		if (mJunkCleanScanView != null) {
			mJunkCleanScanView.stopAnim();
		}
		if (mAdapter != null) {
			mAdapter.release();
			mAdapter = null;
		}
		
		if (mItemList != null && mSecondItemList != null)
		{
			cleanAllItemsInfo();
		}
		
		JunkCleanManager.getInstance(getApplicationContext()).setMemoryCleanAllowed(true);

		if (!mIsScanFinish) {
			try {
				JSONObject json = new JSONObject();
				json.put(StringDecoder.decode(""), 0);
				json.put(StringDecoder.decode(""), "");
				json.put(StringDecoder.decode(""), mTime > 0 ? System.currentTimeMillis() - mTime : 0);
				json.put(StringDecoder.decode(""), StringDecoder.decode(mIsOnekeyClean ? "" : ""));
				json.put(StringDecoder.decode(""), StringDecoder.decode(""));
				if (TextUtils.isEmpty(source)) {
					json.put(StringDecoder.decode(""), ReportHelper.getDefaultSource());
				} else {
					json.put(StringDecoder.decode(""), source);
				}

				ReportHelper.reportResult(StringDecoder.decode(""), json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Detaches mUIHandler from the manager, marks every group's scan finished and redraws the
	 * list.
	 */
	private void stopScanFileByClick()
	{
		/*所有物品停止扫描*/
		JunkCleanManager.getInstance(JunkCleanActivity.this).unregisterHandler(mUIHandler);

		if (mGroupList != null) {
			for (JunkCleanInfo item : mGroupList) {
				item.setIsScanFinish(true);
			}
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
		}
	}
	
	
	/**
	 * Sorts in place, largest file size first. Comparing explicitly instead of subtracting avoids
	 * the overflow that would come from narrowing a long difference to an int.
	 */
	private void sortItemList(List<JunkCleanInfo> list)
	{
		Collections.sort(list, new Comparator<JunkCleanInfo>()
		{
			@Override
			public int compare(JunkCleanInfo o1, JunkCleanInfo o2)
			{
				long s1 = o1.getFileSize();
				long s2 = o2.getFileSize();
				
				if (s1 > s2)
				{
					return -1;
				}
				else if (s1 < s2)
				{
					return 1;
				}
				else
				{
					return 0;
				}
			}
		});
	}
	
	/**
	 * Empties the item list of the type's group and each item's sub-list; the list objects
	 * themselves stay in the maps.
	 */
	private void cleanItemsInfoByType(IJunkType type)
	{
		JunkCleanInfo info = getGroupInfoByType(type);
		ArrayList<JunkCleanInfo> items = mItemList.get(info);

		if (items != null)
		{
			for (JunkCleanInfo item : items)
			{
				ArrayList<JunkCleanInfo> list = mSecondItemList.get(item);
				if (list != null && list.size() > 0)
				{
					list.clear();
				}
			}
			items.clear();
		}
	}
	
	/**
	 * Afterwards both maps are null, so calAllFilesSize returns 0 and the handler drops any
	 * message.
	 */
	private void cleanAllItemsInfo()
	{
		for (JunkCleanInfo info : mGroupList)
		{
			cleanItemsInfoByType(info.getType());
		}
		mItemList = null;
		mSecondItemList.clear();
		mSecondItemList = null;
	}
	
	/**
	 * Sums only first-level item sizes: groups holding [10, 20] and [5] give 35, and sub-items are
	 * not added.
	 */
	private long calAllFilesSize()
	{
		long sum = 0;
		if (mItemList == null)
		{
			return 0;
		}
		for (ArrayList<JunkCleanInfo> infos : mItemList.values())
		{
			if (infos != null && infos.size() > 0)
			{
				for (JunkCleanInfo info : infos)
				{
					sum += info.getFileSize();
				}
			}
		}
		return sum;
	}
	
	/**
	 * Returns null when no group has the given type.
	 */
	private JunkCleanInfo getGroupInfoByType(IJunkType type)
	{
		for (JunkCleanInfo info : mGroupList)
		{
			if (info.getType() == type)
			{
				return info;
			}
		}
		return null;
	}
	
	/**
	 * Skipped when AdTimeStore blocks ads. The AdWorker is created once with mFlAdBottom as its
	 * banner container and reused, so each call only loads again. When an ad loads, the container
	 * is emptied before the ad is shown.
	 */
	private void loadAd() {


		if(AdTimeStore.isAdBlocked(this)){
			return;
		}
		if (mAdWorker == null) {

			SceneAdRequest adRequest = new SceneAdRequest(StringDecoder.decode(""));
			AdWorkerParams adWorkerParams = new AdWorkerParams();
			adWorkerParams.setCusStyleRenderFactory((adProvider, context, adWorkerParams1, adResponse) -> new BoostAdRenderer(context, adWorkerParams1));
			adWorkerParams.setBannerContainer(mFlAdBottom);
			//创建AdWorker对象，并传入广告加载参数和回调监听
			mAdWorker = new AdWorker(this, adRequest, adWorkerParams, new SimpleAdListener() {

				@Override
				public void onAdClicked() {

				}

				@Override
				public void onAdClosed() {
					super.onAdClosed();
				}

				@Override
				public void onAdFailed(String s) {

				}

				@Override
				public void onAdLoaded() {
					if(mFlAdBottom != null){
						mFlAdBottom.removeAllViews();
					}
					mAdWorker.show(JunkCleanActivity.this);
				}

				@Override
				public void onAdShowFailed() {

				}

				@Override
				public void onAdShowed() {
					super.onAdShowed();
				}

				@Override
				public void onRewardFinish() {
					super.onRewardFinish();
				}

				@Override
				public void onSkippedVideo() {
					super.onSkippedVideo();
				}

				@Override
				public void onStimulateSuccess() {
					super.onStimulateSuccess();
				}

				@Override
				public void onVideoFinish() {
					super.onVideoFinish();
				}
			});
		}
		mAdWorker.load();
	}

	
	private void updateBottomBtnStatus(boolean isCanClean) {

	}

	@Override
	public void onBackPressed() {
		//完成状态， 清缓存界面，正在清理 不允许按返回键退出
		if (!isCleanResultLockList && shieldAdBack(junkCleanIng)) {
			super.onBackPressed();
			releaseRes();
		}

	}
	
	private boolean inRangeOfView(View view, MotionEvent ev)
	{
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		if (ev.getX() < x || ev.getX() > (x + view.getWidth()) || ev.getY() < y || ev.getY() > (y + view.getHeight()))
			return false;
		return true;
	}
	
	@Override
	public void onActivityResult(final int requestCode, int resultCode, @Nullable Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		PermissionManager.setInitialized(true);
		// The initialized flag is set for any result, but the permission is handled only when
		// request 1000 returns OK with data.
		if (resultCode == RESULT_OK && requestCode == 1000 && data != null)
		{
			PermissionActivity.handlePermissionResult(this, mSinglePermissionId);
		}

	}

	@Override
	public boolean dispatchTouchEvent(final MotionEvent ev)
	{

		if (mJunkCleaningView.getVisibility() == View.VISIBLE){
			return super.dispatchTouchEvent(ev);
		}


		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Tells StickyLayout to take the gesture only when the list is at its very top, meaning
	 * position 0 is first visible and the top child is not above the list. It never does so while
	 * the cleaning view is visible.
	 */
	@Override
	public boolean giveUpTouchEvent(MotionEvent event)
	{
		if (mJunkCleaningView.getVisibility() == View.VISIBLE)
		{
			return false;
		}
		
		if (mCleanFolderListView.getExpandableListView().getFirstVisiblePosition() == 0)
		{
			View view = mCleanFolderListView.getChildAt(0);
			if (view != null)
			{
				if (view.getTop() >= 0)
				{
					return true;
				}
			}
		}
		return false;
	}


	@Override
	public void onResume()
	{
		// Set before super so that report durations are measured from this resume.
		mTime = System.currentTimeMillis();
		super.onResume();

		mCleanFolderListView.requestLayout();
		mJunkCleanScanView.updateJunkFileSize(calAllFilesSize());

			ProcessManager.getInstance(getApplicationContext()).trimMemory(0);

			// Each queued package is rechecked, and its callback updates that package's entry
			// under the first system cache item. A size of zero or less removes the entry;
			// otherwise the new size is stored and the list is resorted. The callback returns
			// early if the maps or the adapter have been released.
			if (mReloadSystemCacheList != null && mReloadSystemCacheList.size() > 0) {
				for (String packageName : mReloadSystemCacheList) {
					CacheCleaner.cleanPackageCache(getApplicationContext(), packageName, new CacheCleaner.Callback() {
						@Override
						public void onCleaned(CacheCleanResult result, boolean isOkay) {
							final JunkCleanInfo groupInfo = getGroupInfoByType(IJunkType.CACHE);
							final ArrayList<JunkCleanInfo> groupItems = mItemList == null ? null : mItemList.get(groupInfo);
							if (groupItems == null || mAdapter == null) {
								return;
							}
							JunkCleanInfo finded = null;
							for (JunkCleanInfo item : groupItems) {
								if (item.isSystem()) {
									finded = item;
									break;
								}
							}
							if (finded != null) {
								if (mSecondItemList != null && mSecondItemList.size() > 0) {
									List<JunkCleanInfo> secondItems = mSecondItemList.get(finded);
									if (CollectionUtils.isNotEmpty(secondItems)) {
										final Iterator<JunkCleanInfo> iterator = secondItems.iterator();
										while (iterator.hasNext()) {
											JunkCleanInfo next = iterator.next();
											if (next.getPackageName().equals(packageName)) {
												if (result.cacheSize <= 0) {
													iterator.remove();
													break;
												} else {
													next.setFileSize(result.cacheSize);
												}
											}
										}
										sortItemList(secondItems);
									}
								}
							}
							mAdapter.notifyDataSetChanged();
						}

						@Override
						public void onFailed() {
						}
					});
				}
				// Cleared once all requests are issued, so each queued package is rechecked once;
				// each callback keeps its own packageName.
				mReloadSystemCacheList.clear();
			}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// A repeat count of 0 limits tracking to the first press of a held back key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Releases resources after super.finish and, when the screen was launched with
	 * OPERATION_AFTER_COMPLETION_ON_BACK_APP, exits the whole app.
	 */
	@Override
	public void finish() {
		super.finish();
		releaseRes();
		if (operationAfterCompletion == OPERATION_AFTER_COMPLETION_ON_BACK_APP) {
			AppUtils3.exitApp();
		}
	}
}
