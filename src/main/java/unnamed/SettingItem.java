/*
 * Plain holder for one settings row: title, summary, code and type. SettingsListAdapter reads the
 * type to pick the row layout and to decide whether the row can be selected.
 */
package unnamed;

import com.evtanix.android.component.SystemConfig;

public class SettingItem {
    final SystemConfig config;
    public int code;
    public String summary;
    public String title;
    public int type;

    public SettingItem(SystemConfig config, String title, String summary, int code, int type) {
        this.config = config;
        this.title = title;
        this.summary = summary;
        this.code = code;
        this.type = type;
    }
}
