package unnamed;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the latest department list, as fetched from R.string.department_url, in the app's file
 * "department.dat" (replaced on each save).
 */
public class DepartmentStore {

	public void save(Context context, byte[] data) throws IOException {
		FileOutputStream output = context.openFileOutput("department.dat", Context.MODE_PRIVATE);
		try {
			output.write(data);
		} finally {
			output.close();
		}
	}
}
