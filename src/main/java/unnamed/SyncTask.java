/*
 * Runs on the executor that DepartmentSyncManager.startSync uses. It fetches the remote update
 * time and compares it with the time saved in shared preferences. It saves the new time, then
 * tells the manager whether to download the department list.
 */
package unnamed;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

class SyncTask implements Runnable {
	final DepartmentSyncManager manager;

	SyncTask(DepartmentSyncManager departmentSyncManager) {
		manager = departmentSyncManager;
	}

	@Override
	public void run() {
		try {
			String updatetime = HttpUtil.fetchString(manager.context.getResources()
					.getString(R.string.update_time_url), null,
					1);
			DebugLog.logDebug("GuoJinDepartmentSyncManager", "updatetime=" + updatetime);
			long d = manager.parseTime(updatetime);
			long t = SharedPrefs.getLong(manager.context,
					"_sp_syn_time_after_auth_success", "syn_guojin_departments");
			// A stored value of 0 counts as never synced, so the download is forced. Example:
			// stored 1000 and fetched 2000 gives override true, while fetched 1000 gives false.
			boolean override = (t == 0 || (d - t > 0));
			// The fetched time is saved before the download runs and whatever its value. A parse
			// failure therefore stores -1, and the next valid time then compares as newer.
			SharedPrefs.putLong(manager.context, "_sp_syn_time_after_auth_success",
					"syn_guojin_departments", d);
			manager.syncDepartments(override);
		} catch (ClientProtocolException cpe) {
			cpe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}
}
