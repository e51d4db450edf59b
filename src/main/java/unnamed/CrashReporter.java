/*
 * Handles crash reports at both ends of a run. At startup, sendPendingReports records the files
 * directory and the session user name in CrashInfo, checks for leftover .stacktrace files and
 * starts CrashHandlerInstaller, which deletes them and installs the crash handler. When a crash
 * occurs, uploadReport reloads a written report into CrashInfo and posts its fields as a UTF-8
 * form to CrashInfo.reportUrl.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 
 * 向服务器端发送错误报告。
 * 
 */
public class CrashReporter {

	public static String logTag = "ExceptionsHandler";
	/**
	 * Filled by the first listing and never cleared, so later calls, including the deletion, reuse
	 * that snapshot and miss files written since.
	 */
	private static String[] stackTraceFiles = null;

	public static void uploadReport(Context context, String fileName) throws IOException, XmlPullParserException {
		// 读取文件
		CrashLogStore.readLogXml(context, fileName);
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(CrashInfo.reportUrl);
		List<NameValuePair> materials = new ArrayList<NameValuePair>();
		materials.add(new BasicNameValuePair("USERNAME", CrashInfo.userName));
		materials.add(new BasicNameValuePair("APP_VERSION", CrashInfo.appVersion));
		materials.add(new BasicNameValuePair("SVN_VERSION", CrashInfo.svnVersion));
		materials.add(new BasicNameValuePair("PHONE", CrashInfo.phoneModel));
		materials.add(new BasicNameValuePair("ANDROID_VERSION", CrashInfo.androidVersion));
		materials.add(new BasicNameValuePair("EXCEPTION_TYPE", CrashInfo.exceptionType));
		materials.add(new BasicNameValuePair("EXCEPTION_INFO", CrashInfo.exceptionInfo));
		materials.add(new BasicNameValuePair("TIME", CrashInfo.time));
		materials.add(new BasicNameValuePair("EXTENDED_INFO", CrashInfo.extendedInfo));
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(materials, "UTF-8");
		httpPost.setEntity(entity);
		try {
			// The response is not inspected; the finally releases the client's connections even
			// when execute throws.
			httpClient.execute(httpPost);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * 记录报告目录和用户名，安装异常处理器，返回是否存在未处理的报告
	 * 
	 * @param context
	 *            invoking context
	 */
	public static boolean sendPendingReports(Context context) {
		// Must be set before the listing below, which builds the report directory from it.
		CrashInfo.filesPath = context.getFilesDir().getAbsolutePath();
		IUserInfo sessionInfo = ServiceFacade.getSessionInfo();
		if (sessionInfo != null) {
			String userName = sessionInfo.getUserName();
			if (userName != null) {
				CrashInfo.userName = userName;
			}
		}
		// The listing finishes before the installer thread starts deleting, so the result counts
		// the reports left from the previous run.
		boolean hasPendingReports = listStackTraceFiles().length > 0;
		new CrashHandlerInstaller(context).start();
		return hasPendingReports;
	}

	/**
	 * 返回错误报告列表，后缀名stacktrace
	 * 
	 * @return the list of files, cached after the first call
	 */
	private static String[] listStackTraceFiles() {
		String[] result;
		if (stackTraceFiles != null) {
			result = stackTraceFiles;
		} else {
			File dir = new File(CrashInfo.filesPath + "/");
			dir.mkdir();
			result = dir.list(new StackTraceFilter());
			stackTraceFiles = result;
		}
		return result;
	}

	/**
	 * 删除报告
	 * 
	 * @param context
	 * */
	public static void deletePendingReports(Context context) {
		// Any exception, such as a null listing, is printed and swallowed so the installer thread
		// still goes on to set the handler.
		try {
			String[] files = listStackTraceFiles();
			for (int i = 0; i < files.length; i++) {
				String fileName = CrashInfo.filesPath + "/" + files[i];
				new File(fileName).delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
