/*
 * Backs a settings list with SettingItem rows. setItems replaces the rows and notifies observers,
 * and getView inflates a new layout for each row according to its type. isEnabled makes type 0 and
 * unknown types unselectable. Rendering also writes config state: type 3 rows mirror the system
 * auto-rotate setting into the config, and type 4 rows record the choice index that matches the
 * stored timeout.
 */
package unnamed;

import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.SystemConfig;

import java.util.ArrayList;

public class SettingsListAdapter extends BaseAdapter {
    final SystemConfig config;
    /**
     * Starts empty, so getCount returns 0 until setItems is called.
     */
    private ArrayList<SettingItem> itemList = new ArrayList<>();

    public SettingsListAdapter(SystemConfig config) {
        this.config = config;
    }

    /**
     * A null array is ignored and the current rows stay. Otherwise the elements are copied into a
     * new list, so later changes to the array do not reach the adapter.
     */
    public void setItems(SettingItem[] items) {
        if (items != null) {
            ArrayList<SettingItem> new_items = new ArrayList<>();
            for (int i = 0; i < items.length; i++) {
                new_items.add(items[i]);
            }
            this.itemList = new_items;
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return this.itemList.size();
    }

    public Object getItem(int position) {
        return this.itemList.get(position);
    }

    public long getItemId(int position) {
        // The row id is simply its position.
        return (long) position;
    }

    /**
     * Each known type inflates a fresh view on every call. Only unrecognised types reuse
     * convertView.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingItem item = (SettingItem) getItem(position);
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(this.config.getContext());
        switch (item.type) {
            // Type 0 is a header row that shows only the title and is disabled, which matches
            // isEnabled returning false for it.
            case 0:
                view = (LinearLayout) inflater.inflate(2130903715, null);
                ((TextView) view.findViewById(2131101268)).setText(item.title);
                view.setEnabled(false);
                break;
            // Type 2 shows the title and summary, and skips any text view the layout lacks.
            case 2:
                view = (LinearLayout) inflater.inflate(2130903673, null);
                TextView title = (TextView) view.findViewById(2131101176);
                TextView summary = (TextView) view.findViewById(2131101177);
                if (title != null) {
                    title.setText(item.title);
                }
                if (summary != null) {
                    summary.setText(item.summary);
                    break;
                }
                break;
            // Type 3 shows title, summary and a check mark that reflects the system
            // accelerometer_rotation setting.
            case 3:
                view = (LinearLayout) inflater.inflate(2130903708, null);
                TextView rotationTitle = (TextView) view.findViewById(2131101176);
                TextView rotationSummary = (TextView) view.findViewById(2131101177);
                if (rotationTitle != null) {
                    rotationTitle.setText(item.title);
                }
                if (rotationSummary != null) {
                    rotationSummary.setText(item.summary);
                }
                CheckedTextView ctv = (CheckedTextView) view.findViewById(2131101240);
                if (ctv != null) {
                    // The default of 1 means a missing setting counts as auto-rotate on. The
                    // exception is only printed.
                    int state = 1;
                    try {
                        state = Settings.System.getInt(this.config.getContext().getContentResolver(), "accelerometer_rotation");
                    } catch (Settings.SettingNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (state == 1) {
                        SystemConfig.setAutoRotate(this.config, true);
                    } else {
                        SystemConfig.setAutoRotate(this.config, false);
                    }
                    // Writes the value back, so a missing setting is created as 1. The check mark
                    // then follows the config's flag.
                    Settings.System.putInt(this.config.getContext().getContentResolver(), "accelerometer_rotation", SystemConfig.isAutoRotate(this.config) ? 1 : 0);
                    ctv.setChecked(SystemConfig.isAutoRotate(this.config));
                    break;
                }
                break;
            // Type 4 shows the stored auto-logout timeout, using 30 as the default passed to
            // getInt.
            case 4:
                RelativeLayout timeoutLayout = (RelativeLayout) inflater.inflate(2130903714, null);
                view = timeoutLayout;
                TextView timeoutTitle = (TextView) timeoutLayout.findViewById(2131101176);
                TextView timeoutSummary = (TextView) view.findViewById(2131101177);
                // Stored auto-logout timeout in minutes, -1 meaning never
                int timeoutMinutes = SharedPrefs.getInt(this.config.getContext(), "_sp_quitweituo_timeout", "quitweituo_timeout", 30);
                if (timeoutTitle != null) {
                    timeoutTitle.setText(item.title);
                }
                if (timeoutSummary != null) {
                    // Only -1, 15 and 30 set a summary and a choice index (2, 0 and 1). Any other
                    // value leaves the layout's default text and the previous index.
                    switch (timeoutMinutes) {
                        case -1:
                            SystemConfig.setChoiceIndex(this.config, 2);
                            timeoutSummary.setText("始终登录");
                            break;
                        case 15:
                            SystemConfig.setChoiceIndex(this.config, 0);
                            timeoutSummary.setText("登录交易15分钟后自动退出交易帐号");
                            break;
                        case 30:
                            SystemConfig.setChoiceIndex(this.config, 1);
                            timeoutSummary.setText("登录交易30分钟后自动退出交易帐号");
                            break;
                    }
                }
                break;
            // Type 5 uses the same layout as type 4 but shows the item's own summary.
            case 5:
                RelativeLayout rowLayout = (RelativeLayout) inflater.inflate(2130903714, null);
                view = rowLayout;
                TextView rowTitle = (TextView) rowLayout.findViewById(2131101176);
                TextView rowSummary = (TextView) view.findViewById(2131101177);
                if (rowTitle != null) {
                    rowTitle.setText(item.title);
                }
                if (rowSummary != null) {
                    rowSummary.setText(item.summary);
                    break;
                }
                break;
            // Type 1 and unknown types return convertView, which must be non-null for the setTag
            // call below.
            default:
                view = convertView;
                break;
        }
        // The tag is the position as a string, e.g. "3" for the fourth row.
        view.setTag("" + position);
        return view;
    }

    /**
     * Types 1 to 5 are selectable; 0 and any other value are not.
     */
    public boolean isEnabled(int position) {
        switch (((SettingItem) getItem(position)).type) {
            case 0:
                return false;
            case 1:
            case 2:
            case 3:
            case 4:
                return true;
            case 5:
                return true;
            default:
                return false;
        }
    }
}
