package unnamed;

import android.widget.Button;

import com.evtanix.android.component.IndexSetting;
import com.evtanix.android.view.ParamSettingToolBar;

import java.util.ArrayList;

/**
 * Posted by IndexSetting once the indicator buttons are built: records each button's x, marks
 * the selected indicator's button and scrolls it into view.
 */
public class ParamLoadTask implements Runnable {

	final IndexSetting setting;

	public ParamLoadTask(IndexSetting setting) {
		this.setting = setting;
	}

	@Override
	public void run() {
		ParamSettingToolBar toolBar = IndexSetting.getToolBar(setting);
		ArrayList positions = new ArrayList();
		for (int i = 0; i < toolBar.itemList.size(); i++) {
			positions.add(Integer.valueOf(((Button) toolBar.itemList.get(i)).getLeft()));
		}
		setting.buttonPositionXIndex = positions;
		int index = IndexSetting.getSelectedIndex(setting);
		if (index >= 0 && index < toolBar.itemList.size()) {
			Button button = (Button) toolBar.itemList.get(index);
			toolBar.setShowClick(button);
			int scrollX = index > 0 ? ((Integer) positions.get(index - 1)).intValue() : 0;
			IndexSetting.getButtonScrollView(setting).scrollTo(scrollX, 0);
		}
	}
}
