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
    public void onItemSelected(AdapterView<?> parent, View view, int selIdx, long id) {
        // Stored in the static form data. The save listener later overwrites it from the area
        // spinner.
        KFSJJkh.getFormData().cityIndex = selIdx;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        return;
    }
}
