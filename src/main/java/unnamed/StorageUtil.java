package unnamed;

import android.os.Environment;

import java.io.File;

public class StorageUtil {

	public static boolean isExternalStorageAvailable() {
		boolean flag = false;
		boolean flag1 = false;
		try
		{
			flag = Environment.getExternalStorageState().equals("mounted");
			flag1 = flag;
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		flag = flag1;
		return flag;
	}

	public static File getExternalStorageDir()
	{
		if("mounted".equals(Environment.getExternalStorageState()))
			return Environment.getExternalStorageDirectory();
		else
			return null;
	}

}
