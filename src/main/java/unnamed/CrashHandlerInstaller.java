/*
 * Background thread that first deletes old stack-trace reports, then installs a CrashHandler
 * wrapping the current default handler.
 */
package unnamed;

import android.content.Context;

final class CrashHandlerInstaller extends Thread {
	private final Context context;

	CrashHandlerInstaller(Context context) {
		this.context = context;
	}

	public void run() {
		// 删除现有报告
		CrashReporter.deletePendingReports(context);
		// 尚未安装时设置默认异常处理器
		Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
		// Skips installation when a CrashHandler is already the default, so handlers are not
		// chained twice.
		if (!(currentHandler instanceof CrashHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context, currentHandler));
		}
	}
}
