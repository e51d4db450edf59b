package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.KFSJJkh;

// 列表选中数据监听
public class SelectedNumberListener implements AdapterView.OnItemSelectedListener {
    final KFSJJkh owner;

    public SelectedNumberListener(KFSJJkh page) {
        super();
        this.owner = page;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int selIdx, long id) {
        // Stored in the static form data. The save listener later overwrites it from the gender
        // spinner.
        KFSJJkh.getFormData().genderIndex = selIdx;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        return;
    }

}
