/*
 * Shows a settings list whose rows come from a fixed table of SettingItem entries, and handles
 * each tap by the item's numeric code. Every constructor calls initMenu, which picks the rows once
 * from stored settings: either the whole table or a subset ordered by a resource string array.
 * onItemClick turns a code into a ShowFrameRequest, a login request, an update check, a system
 * setting write or one of three dialogs. Dialog listeners and helper tasks reach the private
 * fields through the static accessors at the end. The clean methods each empty one app directory.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

import unnamed.AccountInfo;
import unnamed.AppFrame;
import unnamed.AppHelper;
import unnamed.AppManager;
import unnamed.CleanCacheTask;
import unnamed.CleanDataClickListener;
import unnamed.FileListUpdater;
import unnamed.LoginRequest;
import unnamed.PageView;
import unnamed.QuitWeituoTimeoutListener;
import unnamed.ShowFrameRequest;
import unnamed.RequestParam;
import unnamed.RuntimeParam;
import unnamed.ScreenTimeoutDismissListener;
import unnamed.SettingItem;
import unnamed.SettingsListAdapter;
import unnamed.SettingsMessageHandler;
import unnamed.SystemConfigSelectListener;

public class SystemConfig extends ListView implements
		AdapterView.OnItemClickListener, PageView {
	/**
	 * The PageView callbacks are empty, so the rows chosen in initMenu stay the same for the life
	 * of the view.
	 */
	@Override
	public void onForeground() {

	}

	@Override
	public void onBackground() {

	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onRemove() {

	}

	@Override
	public void parseRuntimeParam(RuntimeParam data) {

	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	/**
	 * Each constructor stores the context and then builds the menu. Field initializers such as
	 * menuItems, customItems and choiceIndex have already run once super returns, so initMenu can
	 * use them.
	 */
	public SystemConfig(Context context) {
		super(context);
		mContext = context;
		initMenu();
	}

	public SystemConfig(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initMenu();
	}

	public SystemConfig(Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);
		mContext = context;
		initMenu();
	}

	/**
	 * Keys that match menuItems by index: entry j names menuItems[j], and both arrays have 17
	 * entries. Adding or reordering a row in one array must be mirrored in the other, or the
	 * custom menu picks the wrong items.
	 */
	public static final String[] system_config_flags = { "systemconfig",
			"kline", "loginshichang", "autoxuanzhuang", "daiji", "shengdian",
			"push", "changelogin", "changeserver", "resetdefault", "more",
			"bangzhu", "product", "statement", "about", "update", "share" };

	/**
	 * Row layouts passed to SettingItem. TITLELABEL rows carry code -1, which no case in
	 * onItemClick handles, so tapping a heading does nothing.
	 */
	public static final int ITEM_SHOW_TYPE_TITLELABEL = 0;
	public static final int ITEM_SHOW_TYPE_SINGLELINE = 1;
	public static final int ITEM_SHOW_TYPE_DOUBLELINE = 2;
	public static final int ITEM_SHOW_TYPE_TEXTCHECK = 3;
	public static final int ITEM_SHOW_TYPE_WEITUOTIMEOUT = 4;
	public static final int ITEM_SHOW_TYPE_SCREENTIMEOUT = 5;

	/**
	 * These must stay above menuItems. Instance initializers run in textual order, so moving them
	 * below would hand null subtitles to the two rows that use them.
	 */
	String aboutLabel = getResources().getString(R.string.system_config_4);
	String shareLabel = getResources().getString(R.string.system_config_8);

	private SettingsListAdapter adapter;
	/**
	 * The third SettingItem argument is the code that onItemClick switches on. Codes are unique
	 * except for -1 on the two headings.
	 */
	private final SettingItem menuItems[] = {
			new SettingItem(this, "系统设置", "", -1,
					ITEM_SHOW_TYPE_TITLELABEL),

			new SettingItem(this, "K线指标设置", "添加删除指标，修改指标参数", 8,
					ITEM_SHOW_TYPE_DOUBLELINE),
			new SettingItem(this, "交易帐号登录时长", "退出示例软件自动退出交易帐号", 9,
					ITEM_SHOW_TYPE_WEITUOTIMEOUT),
			new SettingItem(this, "自动旋转屏幕", "", 10, ITEM_SHOW_TYPE_TEXTCHECK),
			new SettingItem(this, "屏幕待机", "在屏幕自动关闭前调整延迟", 11,
					ITEM_SHOW_TYPE_SCREENTIMEOUT),
			new SettingItem(this, "省电设置", "节约电量让您手机更耐用", 0,
					ITEM_SHOW_TYPE_DOUBLELINE),
			new SettingItem(this, "PUSH设置", "设置管理推送信息", 4,
					ITEM_SHOW_TYPE_DOUBLELINE),
			new SettingItem(this, "切换帐号", "更换其他帐号登录", 6,
					ITEM_SHOW_TYPE_DOUBLELINE),
			new SettingItem(this, "选择服务器", "选择其他服务器", 12,
					ITEM_SHOW_TYPE_DOUBLELINE),
			new SettingItem(this, "恢复缺省", "清除缓存并退出", 15,
					ITEM_SHOW_TYPE_DOUBLELINE),
			new SettingItem(this, "更多", "更多内容", 14, ITEM_SHOW_TYPE_DOUBLELINE),

			new SettingItem(this, "帮助", "", -1, ITEM_SHOW_TYPE_TITLELABEL),
			new SettingItem(this, "产品介绍", "介绍如何更好地使用软件", 1,
					ITEM_SHOW_TYPE_DOUBLELINE),
			new SettingItem(this, "免责条款", "软件使用的前提条件", 2,
					ITEM_SHOW_TYPE_DOUBLELINE),
			new SettingItem(this, "关于", aboutLabel, 3,
					ITEM_SHOW_TYPE_DOUBLELINE),
			new SettingItem(this, "检查更新", "检查程序有无最新版本", 5,
					ITEM_SHOW_TYPE_DOUBLELINE),
			new SettingItem(this, "软件分享", shareLabel, 7,
					ITEM_SHOW_TYPE_DOUBLELINE) };

	/**
	 * Scratch buffer for the custom menu: at most 100 rows fit, and only the first len slots are
	 * copied out.
	 */
	private final SettingItem customItems[] = new SettingItem[100];

	private Context mContext;

	/**
	 * Read once from "is_zxjt" in initMenu. The value 10000 selects the alternate frame ids for
	 * codes 1, 2 and 3.
	 */
	private int customPageMode = 0;

	private void initMenu() {
		int len = 0;
		adapter = new SettingsListAdapter(this);
		customPageMode = AppHelper.getSettings().getInt("is_zxjt", 0);
		String[] systemConfigFlags = getContext().getResources()
				.getStringArray(R.array.system_config_flags);
		int is_custom_system_config = AppHelper.getSettings().getInt(
				"system_config_modify", 0);
		boolean isKfServic = false;
		// Only 0 and 10000 are acted on. For any other stored value setItems is never called, and
		// the adapter is attached with whatever it holds from construction.
		if (is_custom_system_config == 0) {
			adapter.setItems(menuItems);
		} else if (is_custom_system_config == 10000) {
			// 按资源中配置的顺序挑选菜单项
			for (int i = 0; i < systemConfigFlags.length; i++) {
				// Linear search of the key table: the first match is used and unknown keys are
				// skipped. For example, a resource array of "about" then "kline" yields
				// menuItems[14] then menuItems[1], and a repeated key repeats its row.
				for (int j = 0; j < system_config_flags.length; j++) {
					if (!systemConfigFlags[i]
							.equals(system_config_flags[j])) {
						continue;
					}
					customItems[len++] = menuItems[j];
					break;
				}
			}

			// The extra code-13 row is appended after all resource-chosen rows, only in custom
			// mode and only when "is_add_custom_service" is 10000.
			isKfServic = AppHelper.getSettings().getInt("is_add_custom_service", 0) == 10000;
			if (isKfServic) {
				customItems[len++] = new SettingItem(this, "客户服务", "包含营业部信息", 13,
						ITEM_SHOW_TYPE_DOUBLELINE);
			}
			// Trims the buffer so the adapter sees exactly len rows with no null tail.
			SettingItem[] items = new SettingItem[len];
			for (int i = 0; i < len; i++) {
				items[i] = customItems[i];
			}
			adapter.setItems(items);
		}
		this.setAdapter(adapter);
		this.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		SettingItem item = null;

		// Entries that are not a SettingItem, and codes with no case below, pass through without
		// any action.
		Object entry = adapter.getItem(position);
		if (entry instanceof SettingItem) {
			item = (SettingItem) entry;
		}

		if (item != null) {
			switch (item.code) {
			case 0:
				// 省电设置
				AppHelper.executeAction(new ShowFrameRequest(1, 2284, false));
				break;
			case 1:
				// 产品介绍
				ShowFrameRequest msg2011 = null;
				if (customPageMode == 10000) {
					msg2011 = new ShowFrameRequest(1, 2311, false);
				} else {
					msg2011 = new ShowFrameRequest(1, 2008, false);
				}
				AppHelper.executeAction(msg2011);
				break;
			case 2:
				// 免责条款

				int is_custom_system_config = AppHelper.getSettings().getInt(
						"system_config_modify", 0);
				// system_config_modify is read again at tap time, so a change since initMenu takes
				// effect here. Values other than 0 and 10000 open nothing.
				if (is_custom_system_config == 0) {
					AppHelper.executeAction(new ShowFrameRequest(1, 2011, false));
				} else if (is_custom_system_config == 10000) {
					ShowFrameRequest msg2012 = null;
					if (customPageMode == 10000) {
						msg2012 = new ShowFrameRequest(1, 2312, false);
					} else {
						msg2012 = new ShowFrameRequest(1, 2061, false);
					}
					AppHelper.executeAction(msg2012);
				}
				break;
			case 3:
				// 关于
				int system_config_modify = AppHelper.getSettings().getInt(
						"system_config_modify", 0);
				// Same choice as code 2, with its own frame ids.
				if (system_config_modify == 0) {
					AppHelper.executeAction(new ShowFrameRequest(1, 2010, false));
				} else if (system_config_modify == 10000) {
					ShowFrameRequest msg2010 = null;
					if (customPageMode == 10000) {
						msg2010 = new ShowFrameRequest(1, 2313, false);
					} else {
						msg2010 = new ShowFrameRequest(1, 2060, false);
					}
					AppHelper.executeAction(msg2010);
				}
				break;
			case 4:
				// PUSH设置
				AppHelper.executeAction(new ShowFrameRequest(1, 2900, false));
				break;
			case 5:
				// 检查更新
				FileListUpdater.getInstance().requestFileList(false);
				break;
			case 6:
				// 切换帐号：按配置选择单独的登录流程
				int switchAccountMode = AppHelper.getSettings().getInt("is_guojin", 0);
				// When "is_guojin" is 10000, a request is sent first and the frame is opened with
				// type 0. Otherwise a plain LoginRequest runs.
				if (switchAccountMode == 10000) {
					AppHelper.sendRequest(2602, 20307, 10000, 1310720, "");
					AppFrame frame = AppManager.getFrame();
					// A missing frame or page manager counts as logged out, so no RequestParam is
					// attached.
					AccountInfo accountInfo = frame != null ? frame.getPageManager() : null;
					boolean bLogin = accountInfo != null ? accountInfo.isLogin() : false;
					ShowFrameRequest requstInfo = new ShowFrameRequest(0, 2602);
					if (bLogin) {
						requstInfo.setParam(new RequestParam(0, new Integer(2021)));
					}
					AppHelper.executeAction(requstInfo);
				} else {
					LoginRequest loginRequest = new LoginRequest(1, 0, false);
					AppHelper.executeAction(loginRequest);
				}
				break;
			case 7:
				// 软件分享
				AppHelper.executeAction(new ShowFrameRequest(1, 2230, false));
				break;
			case 8:
				// K线指标设置
				AppHelper.executeAction(new ShowFrameRequest(1, 1724, false));
				break;
			case 9:
				// 交易帐号登录时长
				showChoiceDialog(v);
				break;
			case 10:
				// 屏幕旋转
				this.autoRotate = !this.autoRotate;

				// The flag flips before this check, so on a row view that is not a LinearLayout
				// the field changes while neither the check mark nor the system setting does.
				// autoRotate starts true and is not read from the system here, so the first tap on
				// a new view writes 0.
				if (v instanceof LinearLayout) {
					CheckedTextView t = (CheckedTextView) v
							.findViewById(R.id.text2);
					t.setChecked(autoRotate);

					// Writes the system-wide ACCELEROMETER_ROTATION value, 1 for on and 0 for off;
					// Settings.System writes need the WRITE_SETTINGS permission.
					android.provider.Settings.System.putInt(getContext()
							.getContentResolver(),
							android.provider.Settings.System.ACCELEROMETER_ROTATION,
							autoRotate == true ? 1 : 0);
				}

				break;
			case 11:
				// 屏幕待机
				this.showScreenTimeoutDialog();
				break;
			case 12:
				// 选择服务器
				AppHelper.executeAction(new ShowFrameRequest(1, 2965, false));
				break;
			case 13:
				// 客户服务
				AppHelper.executeAction(new ShowFrameRequest(1, 2310, false));
				break;
			case 14:// 更多
				AppHelper.executeAction(new ShowFrameRequest(1, 2066, false));
				break;
			case 15:
				// 恢复缺省
				showClearCacheDialog();

				break;
			}

		}
	}

	private void showChoiceDialog(final View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(R.string.weituo_timeout_select_title);
		String[] flags = getContext().getResources().getStringArray(
				R.array.weituo_timeout_flags);
		// choiceIndex starts at 2 and changes only through setChoiceIndex, so the preselected row
		// is the last value stored there, not one read from settings.
		int selectedFlagIndex = choiceIndex;

		builder.setSingleChoiceItems(flags, selectedFlagIndex,
				new QuitWeituoTimeoutListener(this, v));
		// With a null listener this button only dismisses the dialog; choices go to
		// QuitWeituoTimeoutListener.
		builder.setPositiveButton(
				getContext().getResources().getString(
						R.string.component_navicatGen_dialog_closeBtn), null);
		final AlertDialog dialog = builder.create();
		dialog.show();

	}

	/**
	 * 删除目录下的文件
	 * 
	 * @param dir
	 *            要清空的目录
	 */
	private void clearDirectory(File dir) {
		// Null, missing or non-directory paths are ignored. Only direct children are deleted:
		// File.delete removes a directory only when it is empty, so non-empty subdirectories and
		// their contents remain.
		if (dir != null && dir.exists() && dir.isDirectory()) {
			File[] bf = dir.listFiles();
			for (File f : bf) {
				f.delete();
			}
		}
	}

	private int choiceIndex = 2;

	private boolean autoRotate = true;

	private final String autoLogout15Label = "登录交易15分钟后自动退出交易帐号";
	private final String autoLogout30Label = "登录交易30分钟后自动退出交易帐号";
	private final String alwaysLoginLabel = "始终登录";

	/**
	 * timeoutIndex is the current screen-off timeout's position in timeoutList, or -1 when it is
	 * not one of the six listed values. screenTimeout holds the last value read, in milliseconds.
	 */
	private int timeoutIndex = -1;
	private int screenTimeout = 0;

	private void showScreenTimeoutDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getContext().getResources().getString(
				R.string.phone_hangup_setting));
		ContentResolver resolver = getContext().getContentResolver();
		String timeoutSettings = Settings.System.SCREEN_OFF_TIMEOUT;
		try {
			// If the setting does not exist, screenTimeout keeps its previous value, which is 0 on
			// first use.
			this.screenTimeout = android.provider.Settings.System.getInt(
					resolver, timeoutSettings);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		// Millisecond values in the same order as the phone_screen_timeout_flags labels; the list
		// position is the dialog row.
		ArrayList<Integer> timeoutList = new ArrayList<Integer>();
		timeoutList.add(Integer.valueOf(15000));
		timeoutList.add(Integer.valueOf(30000));
		timeoutList.add(Integer.valueOf(60000));
		timeoutList.add(Integer.valueOf(120000));
		timeoutList.add(Integer.valueOf(600000));
		timeoutList.add(Integer.valueOf(1800000));
		// For example, 60000 gives index 2. A value not in the list gives -1, and
		// setSingleChoiceItems then shows no row checked.
		timeoutIndex = timeoutList.indexOf(Integer.valueOf(screenTimeout));
		String[] flags = getContext().getResources().getStringArray(
				R.array.phone_screen_timeout_flags);
		builder.setSingleChoiceItems(flags, timeoutIndex,
				new SystemConfigSelectListener(this));
		builder.setPositiveButton(
				getContext().getResources().getString(
						R.string.component_navicatGen_dialog_closeBtn), null);
		AlertDialog dialog = builder.create();
		// The dismiss listener is handed timeoutList and the resolver, while the selection
		// listener gets only this view.
		dialog.setOnDismissListener(new ScreenTimeoutDismissListener(this,
				timeoutList, resolver));
		dialog.show();
	}

	private void showClearCacheDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder
				.setMessage(getResources().getString(
						R.string.component_navicatGen_dialog_resetSystem_info));
		builder.setTitle(getResources().getString(
				R.string.component_navicatGen_dialog_resetSystem_label));
		// The positive button, labelled with the close string, only dismisses; the negative button
		// is the one wired to CleanDataClickListener.
		builder.setPositiveButton(getResources().getString(
				R.string.component_navicatGen_dialog_closeBtn), null);
		builder.setNegativeButton(getResources().getString(
				R.string.component_push_switch_cancel),
				new CleanDataClickListener(this));
		builder.create().show();

	}

	/**
	 * Created during field initialization with this view, and exposed through getObserver.
	 */
	private SettingsMessageHandler observer = new SettingsMessageHandler(this);

	/**
	 * 清除应用所有的数据
	 * 
	 * @param context
	 */
	public void cleanApplicationData(Context context) {
		// Queues the task on this view's message queue, so it runs on the UI thread after the
		// current event, not inside the dialog callback.
		post(new CleanCacheTask(this, context));

	}

	/**
	 * 清除数据库
	 * 
	 * @param context
	 */
	public void cleanDatabases(Context context) {
		// The path is built from the package name rather than taken from a Context directory
		// getter, and only top-level files are removed.
		clearDirectory(new File("/data/data/" + context.getPackageName()
				+ "/databases"));
	}

	/**
	 * 清除外部cache下的内容(/mnt/sdcard/android/data/<package
	 * name>/cache)
	 * 
	 * @param context
	 */
	public void cleanExternalCache(Context context) {
		// Skipped unless external storage is mounted. getExternalCacheDir can still return null,
		// and clearDirectory ignores that.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			clearDirectory(context.getExternalCacheDir());
		}
	}

	/**
	 * 清除内部所有的内容(/data/data/<package name>/files)
	 * 
	 * @param context
	 */
	public void cleanFiles(Context context) {
		clearDirectory(context.getFilesDir());
	}

	/**
	 * 清除内部cache下的内容(/data/data/<package name>/cache)
	 * 
	 * @param context
	 */
	public void cleanInternalCache(Context context) {
		clearDirectory(context.getCacheDir());
	}

	/**
	 * 清除数据
	 * 
	 * @param context
	 */
	public void cleanSharedPreference(Context context) {
		// Deletes the preference files on disk; SharedPreferences already loaded in memory are not
		// changed by this.
		clearDirectory(new File("/data/data/" + context.getPackageName()
				+ "/shared_prefs"));
	}

	/**
	 * These static accessors give listener and task classes read and write access to private
	 * state; each setter returns the value it stored.
	 */
	public static boolean isAutoRotate(SystemConfig instance) {
		return instance.autoRotate;
	}

	public static boolean setAutoRotate(SystemConfig instance, boolean value) {
		instance.autoRotate = value;
		return value;
	}

	public static int getTimeoutIndex(SystemConfig instance) {
		return instance.timeoutIndex;
	}

	public static int setTimeoutIndex(SystemConfig instance, int value) {
		instance.timeoutIndex = value;
		return value;
	}

	public static int getScreenTimeout(SystemConfig instance) {
		return instance.screenTimeout;
	}

	public static int setScreenTimeout(SystemConfig instance, int value) {
		instance.screenTimeout = value;
		return value;
	}

	public static SettingsMessageHandler getObserver(SystemConfig instance) {
		return instance.observer;
	}

	public static Context getHostContext(SystemConfig instance) {
		return instance.mContext;
	}

	public static int setChoiceIndex(SystemConfig instance, int value) {
		instance.choiceIndex = value;
		return value;
	}

}
