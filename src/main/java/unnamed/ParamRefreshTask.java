package unnamed;

import com.evtanix.android.component.IndexSetting;

/**
 * Posted by IndexSetting when another indicator is chosen: shows that indicator's parameters as
 * last entered on this page.
 */
public class ParamRefreshTask implements Runnable {

	final IndexSetting setting;

	public ParamRefreshTask(IndexSetting setting) {
		this.setting = setting;
	}

	@Override
	public void run() {
		String name = (String) IndexSetting.getIndexNames(setting).get(IndexSetting.getSelectedIndex(setting));
		IndexSetting.requestShowParams(setting, IndicatorParams.getIndexDetail(name, true));
	}
}
