/*
 * Accepts only file names ending in .stacktrace, the crash report suffix.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class StackTraceFilter implements FilenameFilter {
	public boolean accept(File dir, String name) {
		return name.endsWith(".stacktrace");
	}
}
