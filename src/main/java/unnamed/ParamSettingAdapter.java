/*
 * Lists IndicatorInfo entries for a ParamSetting screen. Each row shows the indicator name, a
 * first marker that is visible when the indicator id equals the setting's selected id, and a
 * second marker driven by a parallel Boolean list. setData replaces both lists together, but a
 * null item list is ignored and the previous data stays.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.ParamSetting;

import java.util.List;

public class ParamSettingAdapter extends BaseAdapter
{

    private int selectedId;
    private List items;
    private List checks;
    final ParamSetting setting;

    public ParamSettingAdapter(ParamSetting paramSetting)
    {
        super();
        selectedId = -1;
        setting = paramSetting;
    }

    public void setData(List itemList, List checkList)
    {
        if(itemList != null)
        {
            items = itemList;
            // checks may be null, which hides every second marker; when it is set, it is indexed
            // by row position and so needs at least as many entries as items.
            checks = checkList;
        }
    }

    public int getCount()
    {
        return items == null ? 0 : items.size();
    }

    /**
     * Every row reports a null item and id 0, so rows can only be told apart by their position.
     */
    public Object getItem(int i)
    {
        return null;
    }

    public long getItemId(int i)
    {
        return 0L;
    }

    public View getView(int i, View view, ViewGroup parent)
    {
        IndicatorInfo indicator = (IndicatorInfo)items.get(i);
        View rowView = view;
        if(view == null)
            rowView = LayoutInflater.from(setting.getContext()).inflate(0x7f03028c, null);
        TextView nameView = (TextView)rowView.findViewById(0x7f06061e);
        TextView markerView = (TextView)rowView.findViewById(0x7f06061f);
        // INVISIBLE, unlike GONE, keeps the marker's space in the layout whether or not it shows.
        if(indicator.getId() == ParamSetting.getSelectedId(setting))
            markerView.setVisibility(View.VISIBLE);
        else
            markerView.setVisibility(View.INVISIBLE);
        // The same variable is reused for the second marker view.
        markerView = (TextView)rowView.findViewById(0x7f060620);
        if(checks != null && ((Boolean)checks.get(i)).booleanValue())
            markerView.setVisibility(View.VISIBLE);
        else
            markerView.setVisibility(View.INVISIBLE);

        nameView.setText(indicator.getName());
        return rowView;
    }
}
