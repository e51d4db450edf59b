/*
 * Spinner listener that switches the owner's name input on or off. Position 0 makes the input
 * neither enabled nor focusable, and any other position turns both back on. The position is only
 * logged under the tag dev and is not written to the form data.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.KFSJJkh;

// Enables the linked input only when an open flag other than the first one is selected
public class OpenFlagSelectListener implements AdapterView.OnItemSelectedListener {
    final KFSJJkh owner;

    public OpenFlagSelectListener(KFSJJkh owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int selectedIndex, long id) {
        Log.i("dev", "strOpenFlag-->" + selectedIndex);
        // Enabled and focusable change together, so a disabled field cannot still take focus; for
        // example, index 2 restores both.
        if (selectedIndex == 0) {
            KFSJJkh.getNameInput(this.owner).setEnabled(false);
            KFSJJkh.getNameInput(this.owner).setFocusable(false);
        } else {
            KFSJJkh.getNameInput(this.owner).setEnabled(true);
            KFSJJkh.getNameInput(this.owner).setFocusable(true);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
