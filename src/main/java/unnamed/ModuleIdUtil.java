/*
 * Keeps a fixed set of ten module ids and checks whether the string stored under a key is one of
 * them. It also fills a text template.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class ModuleIdUtil {

	private static final Set MODULE_IDS = new HashSet(10);
	
	static {
		if(!MODULE_IDS.isEmpty()){
			MODULE_IDS.clear();
		}
		MODULE_IDS.add("17");
		MODULE_IDS.add("18");
		MODULE_IDS.add("19");
		MODULE_IDS.add("20");
		MODULE_IDS.add("33");
		MODULE_IDS.add("34");
		MODULE_IDS.add("35");
		MODULE_IDS.add("36");
		MODULE_IDS.add("145");
		MODULE_IDS.add("146");		
	}

	public static String replaceTemplate(String content, String value) {
		// Every '^' becomes '&', then every "%s" becomes value. For example, "a=1^b=%s" with "7"
		// gives "a=1&b=7"; a null value leaves "%s" in place.
		content = content.replace('^', '&');
		if (null != value) {
			content = content.replace("%s", value);
		}
		return content;
	}

	public static boolean containsModuleId(String key) {
		String moduleId = ServiceFacade.getStoredString(key);
		return MODULE_IDS.contains(moduleId);
	}

}
