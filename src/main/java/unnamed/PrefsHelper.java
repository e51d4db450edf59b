package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
	/**
	 * 读取配置
	 *
	 * @param context  上下文
	 * @param fileName 文件名
	 * @param key      主键
	 * @param def      默认值
	 * @return 返回布尔值
	 */
	public static boolean getBooleanPref(Context context, String fileName, String key, boolean def) {
		boolean result = def;
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
			if (sp != null) {
				result = sp.getBoolean(key, def);
			}
		}
		return result;
	}

	/**
	 * 保存配置
	 *
	 * @param context  上下文
	 * @param fileName 文件名
	 * @param key      主键
	 * @param value    值
	 */
	public static void putBooleanPref(Context context, String fileName, String key, boolean value) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean(key, value);
			editor.commit();
		}
	}
}
