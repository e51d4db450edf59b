/*
 * Spinner listener that stores the selected position as typeIndex in the form data returned by the
 * static KFSJJkh.getFormData, then logs it under the tag dev; clearing the selection leaves the
 * stored value unchanged.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.KFSJJkh;

public class CertIndexSelectListener implements AdapterView.OnItemSelectedListener {
	final KFSJJkh owner;
	public CertIndexSelectListener(KFSJJkh ov)
	{
		super();
		owner = ov;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int selIdx, long id) {
        KFSJJkh.getFormData().typeIndex = selIdx;
        Log.i("dev", "certIndex-->" + KFSJJkh.getFormData().typeIndex);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
