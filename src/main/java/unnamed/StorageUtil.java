/*
 * Helpers that report whether the external storage state is "mounted" and return the storage
 * directory only in that case.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

public class StorageUtil {

	public static boolean isExternalStorageAvailable() {
		boolean available = false;
		boolean mounted = false;
		try
		{
			// An exception from the state query leaves mounted false, so the method returns false
			// instead of throwing.
			available = Environment.getExternalStorageState().equals("mounted");
			mounted = available;
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		available = mounted;
		return available;
	}

	public static File getExternalStorageDir()
	{
		// Putting the literal first means a null state returns null instead of throwing, and
		// callers must check for null.
		if("mounted".equals(Environment.getExternalStorageState()))
			return Environment.getExternalStorageDirectory();
		else
			return null;
	}

}
