/*
 * Shows a logo screen and then runs a numbered startup sequence. onCreate sets the logo image,
 * using splash bytes from SplashLoader when present, and starts a thread that runs run(). run
 * binds a placeholder controller to the module frame, initialises the modules and then resets the
 * step counter. runNextStep increments startStep and dispatches: shortcut creation, then the
 * disclaimer check, then updater setup, then handler messages 24 and 21. The sequence moves on
 * only when something calls runNextStep again: step 1 does this itself, the disclaimer check does
 * when no dialog is needed, and otherwise it comes through the static bridge methods or through
 * onActivityResult for installer request 1000.
 */
package com.evtanix.plat.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import unnamed.AgreeClickListener;
import unnamed.DisclaimerCancelListener;
import unnamed.AgreementKeyListener;
import unnamed.AppFrame;
import unnamed.ConfigManager;
import unnamed.ConfigProperties;
import unnamed.CrashReporter;
import unnamed.DebugLog;
import unnamed.DeviceInfoProvider;
import unnamed.ExitCancelListener;
import unnamed.ExitClickListener;
import unnamed.ExitOkListener;
import unnamed.LogoHandler;
import unnamed.ModuleManager;
import unnamed.PlaceholderController;
import unnamed.RefuseClickListener;
import unnamed.ResourceVersionChecker;
import unnamed.ServiceCallback;
import unnamed.ServiceFacade;
import unnamed.ShowAgreementDialogTask;
import unnamed.ShowDisclaimerTask;
import unnamed.SplashLoader;
import unnamed.StringUtils;

public class AndroidLogoActivity extends Activity implements Runnable {
    /**
     * Receives messages 24 and 21 from steps 4 and 5 and runs the posted dialog tasks.
     */
    private Handler handler = new LogoHandler(this);
    private ImageView logoView = null;
    private ConfigProperties appConfig;
    /**
     * Counts completed dispatches; resetSteps sets it to 0, so the next runNextStep runs step 1.
     */
    private int startStep;
    /**
     * Created in step 3 and exposed to other classes through getUpdater.
     */
    private ConfigManager updater;

    /**
     *读取配置文件中指定的配置项
     */
    private String readConfig(String key) {
        // When the file cannot be opened, appConfig stays null, so the next call tries again and
        // this returns null.
        String result = null;

        if (appConfig == null) {
            try {
                appConfig = loadConfig("appconfig.properties");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return appConfig != null ? (String) appConfig.get(key) : result;
    }

    /**
     * When the activity named by the resources exists, the sequence continues. Otherwise the apk
     * asset is copied to the cache and the installer opens, and the sequence resumes in
     * onActivityResult. If the copy fails, the sequence continues at once.
     */
    private void ensureApkInstalled(Context context) {
        String fileName = "dlwt_temp.apk";
        String filePath = context.getCacheDir().getAbsolutePath() + "/" + fileName;

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(getResources().getString(R.string.weituo_package_name), getResources().getString(
            R.string.weituo_activity_name)));
        intent.putExtra("hexin1234", "hexin4321");
        if (StringUtils.isActivityInstalled(context, intent)) {
            runNextStep();
        }
        else {
            boolean isRet = StringUtils.copyAssetFile(context, fileName, filePath);

            if (isRet) {
                openApkInstaller(this, filePath);
            }
            else {
                runNextStep();
            }
        }
    }

    /**
     * These static bridges let other classes reach the private steps and preferences of this
     * activity.
     */
    public static void advanceStep(AndroidLogoActivity activity) {
        activity.runNextStep();
    }

    public static void downloadApk(AndroidLogoActivity activity, Context context) {
        activity.ensureApkInstalled(context);
    }

    public static void saveDisclaimerFlag(AndroidLogoActivity activity, String key, boolean value) {
        activity.putDisclaimerFlag(key, value);
    }

    public static ConfigManager getUpdater(AndroidLogoActivity activity) {
        return activity.updater;
    }

    public static void startCommunication(AndroidLogoActivity activity) {
        activity.startCommunicationService();
    }

    public static void showDisclaimerDialog(AndroidLogoActivity activity) {
        activity.postAgreementDialog();
    }

    private void notifyStepDone() {
        // Used as step 5 of runNextStep.
        handler.sendEmptyMessage(21);
    }

    private void putDisclaimerFlag(String key, boolean value) {
        SharedPreferences sp = getSharedPreferences("_sp_disclaimer", Context.MODE_PRIVATE);

        // commit writes synchronously, so the flag is stored before the caller goes on.
        sp.edit().putBoolean(key, value).commit();
    }

    /**
     * A new service is started only when none exists; otherwise the running one restarts its
     * sessions. Either way the sequence advances.
     */
    private void startCommunicationService() {
        Intent serviceIntent = new Intent(this, CommunicationService.class);

        serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (CommunicationService.getInstance() == null) {
            startService(serviceIntent);
        }
        else {
            CommunicationService.getInstance().restartSessions();
        }

        runNextStep();
    }

    private void postAgreementDialog() {
        // No dialog is posted once the activity is finishing, because its window would be going
        // away.
        if (!isFinishing()) {
            handler.post(new ShowAgreementDialogTask(this));
        }
    }

    private boolean isDisclaimerSet(String key) {
        SharedPreferences sp = getSharedPreferences("_sp_disclaimer", Context.MODE_PRIVATE);

        return sp.getBoolean(key, false);
    }

    private boolean needsDisclaimer() {
        boolean ret = true;

        // Once the user has agreed, the config is not read at all.
        boolean hadAgree = isDisclaimerSet("has_agree_disclaimer");
        String showDisclaimerValue = null;
        boolean isFlagOn = false;
        if (!hadAgree) {
            showDisclaimerValue = readConfig("show_disclaimer");
            isFlagOn = showDisclaimerValue != null && "1".equals(showDisclaimerValue);
        }

        // A dialog is needed only when there is no stored agreement and show_disclaimer is exactly
        // "1"; a null value or "0" gives false.
        ret = hadAgree ? false : (isFlagOn ? true : false);

        return ret;
    }

    private void checkDisclaimer() {
        // if a disclaimer is needed, post the disclaimer dialog,
        // else go to next step
        if (needsDisclaimer()) {
            if (!(isFinishing())) {
                handler.post(new ShowDisclaimerTask(this));
            }
        }
        else {
            runNextStep();
        }
    }

    /**
     * Sets the callback on the updater but does not call runNextStep itself.
     */
    private void initUpdater() {
        updater = new ConfigManager(this);

        ServiceCallback callback = new ServiceCallback(this);

        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            // The retry count is set only when the service already exists.
            service.setRetryCount(1);
        }
        updater.setCallback(callback);
    }

    // Opens the file from app storage, falling back to the assets.
    private InputStream openConfigStream(String path) {
        // openFileInput throws IllegalArgumentException for names that contain a path separator,
        // so a leading slash is stripped. A name such as "dir/file" still takes the
        // IllegalArgumentException branch and is looked for in the assets.
        if (path.startsWith("/")) {
            path = path.substring(1);
        }

        InputStream is = null;

        try {
            is = openFileInput(path);
        }
        catch (FileNotFoundException e1) {
            try {
                is = getAssets().open(path);
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        catch (IllegalArgumentException e) {
            try {
                is = getAssets().open(path);
            }
            catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Null when neither app storage nor the assets hold the file.
        return is;
    }

    private ConfigProperties loadConfig(String path) throws IOException {
        ConfigProperties cp = null;

        InputStream input = openConfigStream(path);
        if (input != null) {
            cp = new ConfigProperties();

            // Read as UTF-8; with no stream the method returns null and loads nothing.
            cp.load(new InputStreamReader(input, "UTF-8"));

            input.close();
        }

        return cp;
    }

    private void resetSteps() {
        startStep = 0;
        runNextStep();
    }

    // Runs the next step of the startup sequence.
    private void runNextStep() {
        startStep++;

        switch (startStep) {
            case 1:
                // A "short_cut" setting of 0 (also the default) triggers the shortcut attempt;
                // either way step 1 goes straight on to step 2.
                int isShowShortCut = ServiceFacade.getSettings().getInt("short_cut", 0);

                if (isShowShortCut == 0) {
                    createShortcut();
                }
                runNextStep();
                break;
            case 2:
                checkDisclaimer();
                break;
            case 3:
                initUpdater();
                break;
            case 4:
                handler.sendEmptyMessage(24);
                break;
            case 5:
                notifyStepDone();
                break;
        }
    }

    /**
     * Asks the launcher by broadcast to remove any shortcut with this app's name and launch
     * intent; all exceptions are caught and printed.
     */
    private void removeShortcut() {
        try {
            Intent shortCut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");

            shortCut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());

            shortCut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            sendBroadcast(shortCut);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries the favorites providers of two launcher packages for rows whose iconPackage is this
     * package, and any row counts as found. If an exception is thrown, for example because a
     * provider is missing, the result is false.
     */
    private boolean hasShortcut() {
        boolean found = false;
        try {
            ContentResolver cr = getContentResolver();
            Uri launcherFavorites = Uri.parse("content://com.android.launcher.settings/favorites?notify=true");
            DebugLog.logDebug("KOP", "packageName=" + getPackageName());
            Cursor cursor = cr.query(launcherFavorites, new String[] { "intent" }, "iconPackage = ?", new String[] { getPackageName() }, null);
            if (cursor != null && cursor.getCount() > 0) {
                found = true;
            }
            if (!found) {
                if (cursor != null) {
                    cursor.close();
                }
                Uri launcher2Favorites = Uri.parse("content://com.android.launcher2.settings/favorites?notify=true");
                cursor = cr.query(launcher2Favorites, new String[] { "intent" }, "iconPackage = ?", new String[] { getPackageName() }, null);
                if (cursor != null && cursor.getCount() > 0) {
                    found = true;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return found;
    }

    public void createShortcut() {
        try {
            SharedPreferences sp = getSharedPreferences("_sp_shortcut", MODE_PRIVATE);
            // The shortcut is created only if the preference flag is unset and no shortcut is
            // found. A stale one is removed first, and the flag set afterwards stops later
            // launches from repeating this.
            if (!sp.getBoolean("add_short_cut", false) && !hasShortcut()) {
                removeShortcut();
                // 创建快捷方式
                Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

                // 获取快捷键的图标
                Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.icon);
                shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
                shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name)); // 快捷方式的标题
                shortcutintent.putExtra("duplicate", false); // 不允许重复创建

                Intent intent = null;
                intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                // The launch intent is forced to MAIN with the LAUNCHER category, so the shortcut
                // opens the app like its launcher icon.
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
                // 发出广播
                sendBroadcast(shortcutintent);
                SharedPreferences.Editor editor = getSharedPreferences("_sp_shortcut", MODE_PRIVATE).edit();
                editor.putBoolean("add_short_cut", true);
                editor.commit();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 1000 is what onActivityResult checks before resuming the sequence.
     */
    public void openApkInstaller(Activity activity, String filePath) {
        StringUtils.printLog("777", filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
        activity.startActivityForResult(intent, 1000);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result code advances, so startup goes on whether the install finished or was
        // cancelled.
        if (requestCode == 1000) {
            runNextStep();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ResourceVersionChecker rvc = new ResourceVersionChecker(this);
        rvc.checkVersion();

        logoView = new ImageView(this);
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.future_mainpage_default);
        BitmapDrawable bd = new BitmapDrawable(getResources(), b);
        logoView.setBackgroundDrawable(bd);

        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
            RelativeLayout.LayoutParams.FILL_PARENT));
        relativeLayout.addView(logoView);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
            RelativeLayout.LayoutParams.FILL_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        logoView.setLayoutParams(params);
        logoView.setId(R.id.sub_module_logo);

        // Splash bytes, when present, replace the default logo background set above.
        byte[] data = SplashLoader.getInstance().loadSplashImage(this);
        if (data != null) {
            Bitmap ba = BitmapFactory.decodeByteArray(data, 0, data.length);
            BitmapDrawable bb = new BitmapDrawable(ba);
            logoView.setBackgroundDrawable(bb);
        }
        setContentView(relativeLayout);
        // run() executes on this new thread, so module setup and the first steps run off the UI
        // thread; dialogs are posted through the handler.
        new Thread(this).start();

        CrashReporter.sendPendingReports(getBaseContext());
    }

    /**
     * Id 2 builds the disclaimer dialog with agree, refuse, cancel and key listeners, and id 3
     * builds the leave or exit dialog; the listeners receive this activity.
     */
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        switch (id) {
            case 2:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(2131296702);
                builder.setMessage(R.string.msg_read_disclaimer);
                builder.setPositiveButton(R.string.btn_agree, new AgreeClickListener(this));
                builder.setNegativeButton(R.string.btn_disagree, new RefuseClickListener(this));
                builder.setOnCancelListener(new DisclaimerCancelListener(this));
                builder.setOnKeyListener(new AgreementKeyListener(this));
                dialog = builder.create();
                break;
            case 3:
                dialog = new AlertDialog.Builder(this).setTitle(R.string.title_leave_deci_dialog).setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(R.string.msg_leave_deci_dialog).setPositiveButton(R.string.btn_leave_deci, new ExitOkListener(this)).setNegativeButton(
                        R.string.btn_exit, new ExitClickListener(this)).create();
                dialog.setOnCancelListener(new ExitCancelListener(this));
                break;
        }

        return dialog;
    }

    //recycle the image resource
    protected void onDestroy() {
        // The background is cast to BitmapDrawable and its bitmap recycled. Any exception,
        // including a failed cast, is caught and printed.
        try {
            super.onDestroy();
            if (null != logoView) {
                BitmapDrawable bd = (BitmapDrawable) logoView.getBackground();
                logoView.setBackgroundResource(0);
                bd.setCallback(null);
                bd.getBitmap().recycle();
                logoView = null;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void run() {
        try {
            PlaceholderController controller = new PlaceholderController(this, null, 0, "");

            AppFrame frame = (AppFrame) ModuleManager.getFrame();
            frame.bindHost(controller);
            frame.initModules();

            "73".equals(new DeviceInfoProvider(ModuleManager.getFrame().getController().getActivity()).getConfigValue("qsid"));
        }
        catch (Exception e) {
            e.printStackTrace();
            // When module setup fails, the step sequence is never started.
            return;
        }
        resetSteps();
    }
}
