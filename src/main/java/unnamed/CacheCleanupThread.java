/*
 * Background thread that deletes the pictures folder once the current day is two or more days past
 * the date stored in savedate.txt inside that folder. It formats today and reads the stored text
 * as yyyyMMdd strings. It then parses both back into calendar days to compare them.
 */
package unnamed;

import android.os.Environment;

import com.evtanix.android.component.LianXunFirstPage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CacheCleanupThread extends Thread {
	final LianXunFirstPage page;
	/**
	 * Both fields stay null unless external storage is mounted and the file is read, and any null
	 * skips the comparison below.
	 */
	String dateStored = null;
	String today = null;

	public CacheCleanupThread(LianXunFirstPage w) {
		super();
		this.page = w;
	}

	@Override
	public void run() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(new Date().getTime());
			SimpleDateFormat simpledateformat = new SimpleDateFormat(
					"yyyyMMdd");
			today = simpledateformat.format(calendar.getTime());
			try {
				File saveFile = new File(LianXunFirstPage
						.getPicturesDir(page).getAbsolutePath(),
						"savedate.txt");
				FileInputStream fis = new FileInputStream(saveFile);
				BufferedReader br = new BufferedReader(
						new InputStreamReader(fis));
				// Lines are joined with no separator, so a one-line file yields its date string
				// unchanged.
				StringBuilder sb = new StringBuilder("");
				String line = null;
				try {
					while ((line = br.readLine()) != null) {
						sb.append(line);
					}
				} finally {
					br.close();
				}
				dateStored = sb.toString();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Worked case: a stored day D gives a limit of D+2. Today D+1 is before the limit, so the
		// folder is kept. Today D+2 or later is not before it, so the folder is deleted.
		if (dateStored != null && today != null) {
			try {
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
				Calendar limit = Calendar.getInstance();
				limit.setTime(format.parse(dateStored));
				limit.add(Calendar.DAY_OF_MONTH, 2);
				if (!format.parse(today).before(limit.getTime())) {
					page.delFolder(LianXunFirstPage
							.getPicturesDir(page).getAbsolutePath());
				}
			} catch (ParseException e) {
				// Stored text that cannot be parsed as a date ends here, and nothing is deleted.
				e.printStackTrace();
			}
		}

	}

}
