package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.KFSJJkh;

/**
 * Confirm button of the agent form (法人 / 经办人): stores the inputs, saves them for the account
 * and sends the selected companies. The holders take it, as null, only to pick their constructor.
 */
public class AccessMarker implements DialogInterface.OnClickListener {
    final KFSJJkh owner;

    public AccessMarker(KFSJJkh owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        KFSJJkh.runSaveAgentForm(this.owner);
    }
}
