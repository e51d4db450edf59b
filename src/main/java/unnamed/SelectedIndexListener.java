package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.KFSJJkh;

// 选中状态监听
public class SelectedIndexListener implements AdapterView.OnItemSelectedListener {
    final KFSJJkh owner;

    public SelectedIndexListener(KFSJJkh ov) {
        this.owner = ov;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int selIdx, long arg3) {
        // Stored in the static form data. The save listener later overwrites it from the area
        // spinner.
        KFSJJkh.getFormData().cityIndex = selIdx;
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
        return;
    }
}
