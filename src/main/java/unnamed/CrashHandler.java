/*
 * Replaces the default uncaught-exception handling. It fills the static CrashInfo fields with
 * version, time, device and stack-trace text, writes them to a private .stacktrace file, and tries
 * to upload that file. It then passes the exception on to the handler that was active before.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 
 * 捕捉未处理的异常信息
 * 
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;

	public CrashHandler(Context context, Thread.UncaughtExceptionHandler parentHandler) {
		this.context = context;
		defaultHandler = parentHandler;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		CrashInfo.appVersion = new AccountInfo().getVersionName();
		Random random = new Random();
		int randomNum = random.nextInt(99999);
		// nextInt(99999) gives 0 to 99998, so version 1.0 and a draw of 42 name the file
		// 1.0-42.stacktrace, the suffix the pending-report listing looks for.
		String fileName = CrashInfo.appVersion + "-" + Integer.toString(randomNum) + ".stacktrace";
		Date date = new Date();
		CrashInfo.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
		CrashInfo.phoneModel = Build.MODEL;
		CrashInfo.androidVersion = Build.VERSION.RELEASE;
		DeviceInfoProvider infoHelper = new DeviceInfoProvider(context);
		CrashInfo.svnVersion = infoHelper.getSvnValue("svnver");
		try {
			StringWriter writer = new StringWriter();
			PrintWriter pw = new PrintWriter(writer);
			ex.printStackTrace(pw);
			StringBuffer erroBuffer = new StringBuffer(500);
			String errorInfo = writer.toString();
			erroBuffer.append(errorInfo);
			String exception_type = ex.getClass().getName();
			// java.lang.IllegalStateException becomes IllegalStateException; a name without a dot
			// leaves exceptionType unchanged.
			if (exception_type != null && exception_type.contains(".")) {
				CrashInfo.exceptionType = exception_type.substring(exception_type.lastIndexOf(".") + 1);
			}
			CrashInfo.exceptionInfo = erroBuffer.toString();
		} catch (Throwable t) {
			StringWriter w2 = new StringWriter();
			PrintWriter pw2 = new PrintWriter(w2);
			t.printStackTrace(pw2);
			CrashInfo.exceptionInfo = w2.toString();
		}
		try {
			CrashLogStore.writeLogXml(context, fileName);
			CrashReporter.uploadReport(context, fileName);
		} catch (Throwable t) {
			StringWriter w2 = new StringWriter();
			PrintWriter pw2 = new PrintWriter(w2);
			t.printStackTrace(pw2);
		}
		defaultHandler.uncaughtException(thread, ex);
	}
}
