/*
 * Keeps the stored department list up to date. startSync hands a SyncTask to a shared executor.
 * That task fetches the latest update time, converts it with parseTime, and calls syncDepartments.
 * syncDepartments downloads the department list and stores it only when the task passes override
 * as true. Network and resource failures are printed and otherwise ignored.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.client.ClientProtocolException;

public class DepartmentSyncManager {
	Context context = null;

	public DepartmentSyncManager(Context context) {
		this.context = context;
	}

	/**
	 * 
	 * 解析接口提供的最新的时间
	 * 
	 * @param time
	 * @return 最新的时间值
	 */
	long parseTime(String time) {
		// Returns -1 for null, empty or unparsable input. Otherwise it returns epoch milliseconds
		// for a "yyyy-MM-dd HH:mm:ss" string, read in the device's default time zone.
		long l = -1;
		if (time == null || "".equals(time)) {
			return l;
		}
		if (time == null || "".equals(time)) {
			return l;
		}
		SimpleDateFormat d_sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = d_sdf.parse(time);
			l = date.getTime();
		} catch (ParseException pe) {
			pe.printStackTrace();
		}
		return l;
	}

	/**
	 * 
	 * 同步数据
	 */
	void syncDepartments(boolean override) {
		if (!override) {
			return;
		}
		String department = null;
		try {
			department = HttpUtil.fetchString(context
					.getResources().getString(R.string.department_url), null,
					1);
			DebugLog.logDebug("GuoJinDepartmentSyncManager", "departments=" + department);
			// The raw response text is stored as bytes in the platform default charset.
			new DepartmentStore().save(context, department.getBytes());
		} catch (ClientProtocolException cpe) {
			cpe.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

	}

	/**
	 * 
	 * 同步数据的流程
	 * 
	 * 异步获取最新的更新时间，与记录的时间比较后保存该时间，若有更新则从网络上拿最新的部门数据
	 */
	public void startSync() {
		ExecutorHolder.getExecutor().execute(new SyncTask(this));
	}
}
