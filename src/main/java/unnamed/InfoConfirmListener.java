package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JHLCkh;

/**
 * OK of JHLCkh's organisation info dialog: the fields go into the shared OrgUserInfo (the spinner
 * position picks the certificate type code), are saved for the account, and the checked rows are
 * submitted with them.
 */
public class InfoConfirmListener implements DialogInterface.OnClickListener {
    final JHLCkh owner;

    public InfoConfirmListener(JHLCkh owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        OrgUserInfo info = JHLCkh.getUserInfo();
        info.legalPersonName = JHLCkh.getLegalNameEdit(this.owner).getText().toString();
        info.agentName = JHLCkh.getAgentNameEdit(this.owner).getText().toString();
        info.agentPhone = JHLCkh.getAgentPhoneEdit(this.owner).getText().toString();
        info.agentIdNumber = JHLCkh.getAgentIdNumberEdit(this.owner).getText().toString();
        info.agentIdType = JHLCkh.getTypeInfo().typeCodes[JHLCkh.getIdTypeSpinner(this.owner).getSelectedItemPosition()];
        JHLCkh.callSaveUserInfo(this.owner);
        JHLCkh.callSubmitCheckedItems(this.owner);
        dialog.dismiss();
    }
}
