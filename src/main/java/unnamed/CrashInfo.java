package unnamed;

import com.evtanix.plat.android.HexinApplication;

/**
 * The fields of one crash report, shared by CrashHandler (fills them when a crash happens),
 * CrashLogStore (writes them to and reads them from the report file) and CrashReporter (posts them
 * to reportUrl). Every text starts empty, so an unset field is written as an empty tag.
 */
public class CrashInfo {

    /** Where reports are posted: the crash_report_url setting (res/values/landscape_update_strings.xml). */
    public static String reportUrl = reportUrlSetting();

    public static String filesPath = "";

    public static String userName = "";

    public static String appVersion = "";

    public static String svnVersion = "";

    public static String phoneModel = "";

    public static String androidVersion = "";

    public static String exceptionType = "";

    public static String exceptionInfo = "";

    public static String time = "";

    public static String extendedInfo = "";

    private static String reportUrlSetting() {
        HexinApplication app = HexinApplication.getInstance();
        return app != null ? app.getString(R.string.crash_report_url) : "";
    }
}
