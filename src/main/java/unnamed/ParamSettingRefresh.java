/*
 * Runnable that redraws the ParamSetting list from its adapter's current data and then, when the
 * selected index is not -1, scrolls the list view to that position.
 */
package unnamed;

import com.evtanix.android.component.ParamSetting;

public class ParamSettingRefresh
    implements Runnable
{

    public void run()
    {
        ParamSetting.getAdapter(setting).notifyDataSetChanged();
        if(ParamSetting.getSelectedIndex(setting)!= -1)
        {
            ParamSetting.getListView(setting).setSelection(ParamSetting.getSelectedIndex(setting));
        }
    }

    final ParamSetting setting;

    public ParamSettingRefresh(ParamSetting paramsetting)
    {
        super();
        setting = paramsetting;
    }
}
