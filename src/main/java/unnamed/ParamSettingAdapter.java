package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.ParamSetting;

import java.util.List;

/**
 * Each row shows an IndicatorInfo name, a selection marker and a check marker.
 */
public class ParamSettingAdapter extends BaseAdapter
{

    private int selectedId;
    private List items;
    /**
     * Parallel to items: checks.get(i) must be a Boolean for every row index.
     */
    private List checks;
    final ParamSetting setting;

    public ParamSettingAdapter(ParamSetting paramsetting)
    {
        super();
        selectedId = -1;
        setting = paramsetting;
    }

    /**
     * A null item list keeps the previous data. Otherwise both lists are replaced together, even
     * when checklist is null.
     */
    public void setData(List itemlist, List checklist)
    {
        if(itemlist != null)
        {
            items = itemlist;
            checks = checklist;
        }
    }

    public int getCount()
    {
        return items == null ? 0 : items.size();
    }

    /**
     * Rows are not exposed through getItem.
     */
    public Object getItem(int i)
    {
        return null;
    }

    public long getItemId(int i)
    {
        return 0L;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        IndicatorInfo indicatorinfo = (IndicatorInfo)items.get(i);
        View view1 = view;
        if(view == null)
            view1 = LayoutInflater.from(setting.getContext()).inflate(0x7f03028c, null);
        TextView textview = (TextView)view1.findViewById(0x7f06061e);
        TextView textview1 = (TextView)view1.findViewById(0x7f06061f);
        // Only the row whose indicator id equals the page's selected id shows the marker. Other
        // rows keep its space (INVISIBLE).
        if(indicatorinfo.getId() == ParamSetting.getSelectedId(setting))
            textview1.setVisibility(0);
        else
            textview1.setVisibility(4);
        textview1 = (TextView)view1.findViewById(0x7f060620);
        if(checks != null && ((Boolean)checks.get(i)).booleanValue())
            textview1.setVisibility(0);
        else
            textview1.setVisibility(4);

        textview.setText(indicatorinfo.getName());
        return view1;
    }
}
