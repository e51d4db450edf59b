/*
 * Copies each new selection position from an AdapterView into the OpenEndedFundFenHong screen, so
 * FenHongDialogClickListener later reads the latest index.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.OpenEndedFundFenHong;

public class FenHongItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final OpenEndedFundFenHong fenHong;

    public FenHongItemSelectedListener(OpenEndedFundFenHong openEndedFundFenHong) {
        this.fenHong = openEndedFundFenHong;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        OpenEndedFundFenHong.setSelectedIndex(this.fenHong, position);
    }

    /**
     * Clearing the selection leaves the stored index unchanged.
     */
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
