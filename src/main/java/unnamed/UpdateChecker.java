/*
 * Checks a locally saved filelist.xml and decides how the app should be told about an update.
 * checkUpdate parses only the first file element into fileList. It compares that element's
 * version, purpose and file name with localVersion and the DownloadFileStore config. It then sends
 * a frame request through AppHelper: dispatchNotice if a matching download already finished,
 * dispatchUpgrade otherwise. applyUpdate stops running workers, rewrites config's file list and
 * submits the downloads with this object as listener. The FileDownloadListener callbacks keep the
 * downloading flag and forward progress to an optional DownloadListener. init, called by the
 * constructor, sets the context, paths and config that every other method relies on.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 检测并更新文件 UpdateChecker.java
 */
public class UpdateChecker implements FileDownloadListener {
    /**
     * Optional; when null, progress is not forwarded and config.finishDownload receives null.
     */
    protected DownloadListener downloadListener;
    /**
     * Nothing in this class changes it, so every lookup reads the first parsed entry.
     */
    private int index = 0; // 文件列表索引
    private BaseManager appManager;
    private Context context;
    private String filesPath;
    private String cachePath;
    /**
     * Set by dispatchUpgrade to the entry being dispatched.
     */
    private DeviceInfo currentFile;
    private DownloadFileStore config; // 配置文件处理类
    private TaskManager updateManager = TaskManager.getInstance(); // 线程管理类
    /**
     * Set true at the start of checkUpdate; cleared when a msg element is shown, which makes
     * checkUpdate stop before dispatching.
     */
    private boolean checking;
    /**
     * True from the first progress callback until onNotifyStoped; while true, checkUpdate
     * dispatches nothing.
     */
    private boolean downloading;
    private String updateId = "";
    private String extraInfo = "";
    /**
     * When false, a msg element in the file list is shown to the user, and missing external
     * storage shows an error dialog.
     */
    private boolean enabled = true;
    /**
     * Together with endHour and endMinute this gives a weekday window from 9:00 through 15:29;
     * 15:30 itself is outside it.
     */
    private int startHour = 9;
    private int endHour = 15;
    private int endMinute = 30;
    // 文件列表
    protected Vector fileList = new Vector();

    // 协议版本
    protected String protocol = "1";
    /**
     * Loaded from config in init, or "0" when config has none; applyUpdate sets it to
     * remoteVersion.
     */
    protected String localVersion = "0";
    /**
     * Version of the first parsed entry, read in checkUpdate.
     */
    protected String remoteVersion = "0";
    protected String currentVersion = "0";

    /**
     * Needs ModuleManager's frame and its activity to exist already, since init reads both.
     */
    public UpdateChecker() {
        init();
    }

    public static String defaultProtocol() {
        return "1";
    }

    /**
     * 获取配置文件状态
     *
     * @return boolean
     */
    private boolean isConfigReady() {
        return config.hasPendingDownload();
    }

    /**
     * 界面文件是否下载成功
     *
     * @return boolean
     */
    private boolean isFileDownloaded() {
        // Looks for the config's current file under the "10jqka" folder of external storage. With
        // no external storage it returns false, showing the error dialog only when enabled is
        // false.
        boolean result = false;
        String currentFileName = config.getCurrentFile();
        File fileDir = StorageUtil.getExternalStorageDir();
        if (fileDir == null) {
            if (!enabled) {
                showErrorDialog();
            }
        } else {
            File file = new File(fileDir.getPath() + File.separator + "10jqka" + File.separator + currentFileName);
            if (file.exists()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 弹出未找到SD卡错误信息
     */
    private void showErrorDialog() {
        // The dialog is attached to the frame's current activity and has only a dismissing OK
        // button.
        final Activity activity = ModuleManager.getFrame().getMessageSender().getActivity();
        new AlertDialog.Builder(activity).setMessage(
                activity.getResources().getString(R.string.msg_sdcard_not_found))
                .setTitle(
                        activity.getResources().getString(R.string.app_name))
                .setNeutralButton(R.string.btn_ok, null).create().show();
    }

    /**
     * 当前文件名是否与配置中记录的文件名一致
     *
     * @return boolean
     */
    private boolean isCurrentFile() {
        // The entry's file name is kept in its app-version field, so this compares file names, not
        // versions.
        return ((DeviceInfo) fileList.get(index)).getAppVersion().equals(config.getFirstFileName());
    }

    /**
     * 当前目的(purpose)是否与配置中记录的目的一致
     *
     * @return boolean
     */
    private boolean isUpgradePurpose() {
        // The entry's purpose is kept in its OS-version field.
        return ((DeviceInfo) fileList.get(index)).getOsVersion().equals(
                config.getFirstPurpose());
    }

    /**
     * 分发下载请求
     */
    private void dispatchUpgrade() {
        // An empty list means nothing was parsed, so no request is sent.
        if ((fileList == null) || (fileList.isEmpty()))
            return;
        // 获取下载文件信息
        currentFile = (DeviceInfo) fileList.get(index);
        // "upgrade" sends frame 2052 and "upgrade_f" sends 2050, each with the entry's tip as
        // parameter 26. "upgrade_untra" picks 2052 inside the weekday window and 2050 outside it.
        // Any other purpose sends nothing.
        String currFileOsVer = currentFile.getOsVersion();
        // 根据升级策略(upgrade，upgrade_f，upgrade_untra)分发
        if (currFileOsVer.equals("upgrade")) {
            if (currentFile != null) {
                ShowFrameRequest pauseChouma = new ShowFrameRequest(0,
                        2052);
                RuntimeParam p = new RuntimeParam(
                        26,
                        currentFile.getNetworkType());
                // Sent without blocking, so checkUpdate returns without waiting for the frame.
                pauseChouma.setBlocking(false);
                pauseChouma.setParam(p);
                AppHelper.sendMessage(pauseChouma);
            }
        } else if (currFileOsVer.equals("upgrade_f")) {
            if (currentFile != null) {
                ShowFrameRequest notPauseChouma = new ShowFrameRequest(0,
                        2050);
                RuntimeParam p = new RuntimeParam(
                        26,
                        currentFile.getNetworkType());
                notPauseChouma.setBlocking(false);
                notPauseChouma.setParam(p);
                AppHelper.sendMessage(notPauseChouma);
            }
        } else if (currFileOsVer.equals("upgrade_untra")){
            // 根据当前是否处于工作日9:00-15:30之间选择策略
            if (isUpdateTime()) {
                // Example: on a Tuesday at 10:00 this branch sends 2052, while on a Saturday the
                // else branch sends 2050.
                if (currentFile != null) {
                    ShowFrameRequest pauseChouma = new ShowFrameRequest(0,
                            2052);
                    RuntimeParam p = new RuntimeParam(
                            26,
                            currentFile.getNetworkType());
                    pauseChouma.setBlocking(false);
                    pauseChouma.setParam(p);
                    AppHelper.sendMessage(pauseChouma);
                }
            } else {
                if (currentFile != null) {
                    ShowFrameRequest notPauseChouma = new ShowFrameRequest(0,
                            2050);
                    RuntimeParam p = new RuntimeParam(
                            26,
                            currentFile.getNetworkType());
                    notPauseChouma.setBlocking(false);
                    notPauseChouma.setParam(p);
                    AppHelper.sendMessage(notPauseChouma);
                }
            }
        }
    }

    /**
     * 分发注册回调提示框
     */
    private void dispatchNotice() {
        //根据当前的purpose的类型进行对应的操作
        String currPurpose = config.getFirstPurpose();
        // Reads the purpose from config rather than from fileList. "upgrade" sends 2057 and
        // "upgrade_f" sends 2814. "upgrade_untra" sends 2057 inside the update window and 2814
        // outside it.
        if (currPurpose.equals("upgrade")) {
            ShowFrameRequest notice = new ShowFrameRequest(0,
                    2057);
            notice.setBlocking(false);
            AppHelper.sendMessage(notice);
        } else if (currPurpose.equals("upgrade_f")) {
            ShowFrameRequest notice = new ShowFrameRequest(0, 2814);
            notice.setBlocking(false);
            AppHelper.sendMessage(notice);
        } else if (currPurpose.equals("upgrade_untra")) {
            // 根据当前是否处于工作日9:00-15:30之间选择提示
            if (isUpdateTime()) {
                ShowFrameRequest notice = new ShowFrameRequest(0,
                        2057);
                notice.setBlocking(false);
                AppHelper.sendMessage(notice);
            } else {
                ShowFrameRequest notice = new ShowFrameRequest(0, 2814);
                notice.setBlocking(false);
                AppHelper.sendMessage(notice);
            }
        }
    }

    /**
     * 是否有文件列表
     *
     * @return boolean
     */
    private boolean hasFileListXml() {
        // The list is looked for in the app's internal files directory, not on external storage.
        return new File(filesPath + File.separator + "filelist.xml").exists();
    }

    /**
     * 设置下载监听
     */
    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * 解析文件列表
     *
     * @param in 已打开的文件输入流
     */
    protected void parseFileList(InputStream in) {
        // A null stream leaves fileList as it was.
        if (in == null) {
            return;
        }
        try {
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(in, "UTF-8");
            DeviceInfo file = null;
            for (int state = pullParser.getEventType(); state != XmlPullParser.END_DOCUMENT; state = pullParser
                    .next()) {
                String name = pullParser.getName();
                switch (state) {
                    case XmlPullParser.START_DOCUMENT:
                        // Any entries from an earlier parse are dropped before reading.
                        fileList.removeAllElements();
                        break;
                    case XmlPullParser.START_TAG:
                        if ("filelist".equals(name)) {
                            protocol = pullParser.getAttributeValue(null, "protocol");
                        } else if ("msg".equals(name)) {
                            // A msg element ends parsing with fileList empty, so checkUpdate
                            // dispatches nothing. Its text is shown only when disabled, which also
                            // clears checking.
                            if (!isEnabled()) {
                                String ss = pullParser.nextText();
                                checking = false;
                                showMessage(ss);
                            }
                            return;
                        } else if ("file".equals(name)) {
                            // Child tags are stored on the entry as follows: type to account id,
                            // appletversion to brand, option to device id, purpose to OS version,
                            // filename to app version, url to user name, tip to network type. Tags
                            // that appear before the first file element are ignored because file
                            // is still null.
                            file = new DeviceInfo();
                        } else if ("type".equals(name)) {
                            String type = pullParser.nextText();
                            if (file != null) {
                                file.setAccountId(type);
                            }
                        } else if ("updateid".equals(name)) {
                            String updateId = pullParser.nextText();
                            if (file != null) {
                                // Kept on this object, not on the entry, and only once a file
                                // element has opened.
                                this.updateId = updateId;
                            }
                        } else if ("appletversion".equals(name)) {
                            String version = pullParser.nextText();
                            if (file != null) {
                                file.setBrand(version);
                            }
                        } else if ("option".equals(name)) {
                            String option = pullParser.nextText();
                            if (file != null) {
                                file.setDeviceId(option);
                            }
                        } else if ("purpose".equals(name)) {
                            String purpose = pullParser.nextText();
                            if (file != null) {
                                file.setOsVersion(purpose);
                            }
                        } else if ("filename".equals(name)) {
                            String filename = pullParser.nextText();
                            if (file != null) {
                                file.setAppVersion(filename);
                            }
                        } else if ("url".equals(name)) {
                            String url = pullParser.nextText();
                            if (file != null) {
                                file.setUserName(url);
                            }
                        } else if ("tip".equals(name)) {
                            String tip = pullParser.nextText();
                            if (file != null) {
                                file.setNetworkType(tip);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("file".equals(name)) {
                            // Returning here skips any further file elements; the finally block
                            // still closes the stream.
                            fileList.add(file);
                            // 只解析第一个文件节点
                            return;
                        }
                        break;
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            // A malformed document leaves no partial entry behind, so checkUpdate sees an empty
            // list.
            fileList.removeAllElements();
        } catch (IOException e) {
            e.printStackTrace();
            fileList.removeAllElements();
        } catch (Exception e) {
            e.printStackTrace();
            fileList.removeAllElements();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示提示信息
     *
     * @param msg 信息
     */
    public void showMessage(String msg) {
        String title = "提示";
        PageHost host = appManager.getMessageSender();
        host.showTipDialog(title, msg);
        // After the dialog is shown, the frame's page is asked to reload.
        ModuleManager.getFrame().getMessageSender().postReload();
    }

    /**
     * 提交下载任务
     *
     * @param aFiles   下载文件列表
     * @param listener 下载进度反馈监听器
     */
    public void submitFiles(Vector aFiles, FileDownloadListener listener) {
        for (int i = 0; i < aFiles.size(); i++) {
            DeviceInfo file = (DeviceInfo) aFiles.elementAt(i);
            // 下载任务
            DownloadTask download = new DownloadTask();
            // 设置下载相关信息
            download.setDirectory(file.getCarrier());
            // The entry's user name holds the URL and its app version holds the file name, as
            // parseFileList stored them; the directory comes from the entry's carrier.
            download.setUrl(file.getUserName());
            download.setFileName(file.getAppVersion());
            // Only an "add" or "modify" option, compared ignoring case, starts a worker; other
            // options submit nothing.
            if ("add".equalsIgnoreCase(file.getDeviceId())
                    || "modify".equalsIgnoreCase(file.getDeviceId())) {
                // 提交一个下载任务
                TaskManager.getInstance().startWorker(download, listener);
            } else if ("del".equalsIgnoreCase(file.getDeviceId())) {

            }
        }
    }

    public void setEnabled(boolean b) {
        enabled = b;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 初始化
     */
    protected void init() {
        // The frame and its activity must exist here. The files and cache paths come from that
        // activity, and localVersion falls back to "0" when config has no version.
        PageHost host = ModuleManager.getFrame()
                .getMessageSender();
        appManager = ModuleManager.getFrame();
        context = host.getActivity();
        filesPath = context.getFilesDir().getPath();
        cachePath = context.getCacheDir().getPath();
        config = new DownloadFileStore();
        String ver = config.getAppVersion();
        if (ver != null) {
            localVersion = ver;
        }
        currentVersion = "G037.08.47";
    }

    /**
     * 载入文件列表
     */
    protected void loadFileList(String name) {
        // If ServiceFacade returns null, parseFileList leaves the current list untouched.
        InputStream in = ServiceFacade.openInputStream(name);
        parseFileList(in);
    }

    public String getUpdateId() {
        return this.updateId;
    }

    /**
     * 返回版本号
     */
    public String getVersion() {
        return currentVersion;
    }

    /**
     * 检测并反馈更新
     */
    public void checkUpdate() {
        checking = true;
        // 判断是否有本地的下载列表
        if (hasFileListXml()) {
            // 解析下载列表
            loadFileList("filelist.xml");
            // The list is empty when no file element was found, when a msg element came first, or
            // when parsing failed.
            if ((fileList != null) && (fileList.size() > 0)) {
                // 如果没有准备好更新或者正在下载，则退出
                if (!checking || downloading) {
                    // checking is false here only if a msg element was just handled while parsing.
                    return;
                }
                remoteVersion = ((DeviceInfo) fileList.get(index)).getBrand();
                // Resumes only if the version, purpose and file name all match what was recorded.
                // Otherwise a fresh upgrade request is dispatched.
                if (localVersion.equals(remoteVersion) && isUpgradePurpose()
                        && isCurrentFile()) {
                    // 断点续传
                    if (isConfigReady() && isFileDownloaded()) {
                        // The earlier download is reported as ready only when config has a pending
                        // download and its file exists on external storage.
                        dispatchNotice();
                    } else {
                        dispatchUpgrade();
                    }
                } else {
                    dispatchUpgrade();
                }
            }
        }
    }

    /**
     * 是否在允许更新的时间
     */
    public boolean isUpdateTime() {
        //是否在工作日9:00-15:30之间
        Calendar calendar = Calendar.getInstance();
        // Uses the device's default time zone. Examples: 9:00 and 15:29 on a weekday return true,
        // while 8:59 and 15:30 return false.
        int minute = calendar.get(Calendar.MINUTE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        if (day != Calendar.SATURDAY && day != Calendar.SUNDAY && hour >= startHour && hour <= endHour) {
            if (hour == endHour && minute > endMinute - 1) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 正式的应用更新
     */
    public void applyUpdate() {
        // The order matters: workers are stopped before config's file list is cleared and
        // rewritten, so the old downloads stop before their records are replaced. The list
        // submitted is the one insertFileInfo returns, not the parsed one.
        if ((fileList != null) && (fileList.size() > 0)) {
            // 停止下载线程
            TaskManager.getInstance().stopWorkers();
            // 1、修改本地版本号
            localVersion = remoteVersion;
            // 2、将远程版本号插入数据表中
            config.clearFileList();
            fileList = config.insertFileInfo(fileList, cachePath);
            // 3、提交文件下载
            submitFiles(fileList, this);
        }
    }

    /**
     * 重置本地版本号
     */
    public void resetLocalVersion() {
        // A later checkUpdate then finds the versions different and dispatches an upgrade.
        config.clearFileList();
        localVersion = "0";
    }

    /**
     * 停止应用的更新
     */
    public void stopUpdate() {
        // Delegates entirely to config.
        config.openFirstExe();
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        // Releases the shared TaskManager and closes config, so this checker should not be used
        // afterwards.
        TaskManager.release();
        config.close();
    }

    /**
     * 返回是否正在下载
     */
    public boolean isDownloading() {
        return downloading;
    }

    // =================实现FileDownloadListener接口=================
    @Override
    public void onNotifyStoped() {
        // Lets a later checkUpdate dispatch again.
        downloading = false;
    }

    @Override
    public void onNotifyfinish(String carrier, String fileName) {
        // Completion handling is left to config, which receives the outer listener and the current
        // file list.
        config.finishDownload(carrier, fileName, downloadListener, fileList);
    }

    /**
     * Any progress marks a download as running. A report with isIgnore set and a positive size
     * sends frame 2053 instead of forwarding. Otherwise progress goes to the outer listener when
     * one is set.
     */
    @Override
    public void onNotifyProgress(String ver, boolean isIgnore,
                                 long completeSize, long fileSize) {
        downloading = true;
        if (isIgnore && completeSize > 0) {
            ShowFrameRequest loadFinished = new ShowFrameRequest(0,
                    2053);
            loadFinished.setBlocking(false);
            AppHelper.sendMessage(loadFinished);
        } else {
            if (downloadListener != null) {
                downloadListener.onDownloadProgress(ver, completeSize, fileSize);
            }
        }
    }
}
