package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.KFSJJkh;

// 列表选中数据监听
public class SelectedNumberListener implements AdapterView.OnItemSelectedListener {
    final KFSJJkh owner;

    public SelectedNumberListener(KFSJJkh ov) {
        super();
        this.owner = ov;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int selIdx, long arg3) {
        // Stored in the static form data. The save listener later overwrites it from the gender
        // spinner.
        KFSJJkh.getFormData().genderIndex = selIdx;
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
        return;
    }

}
