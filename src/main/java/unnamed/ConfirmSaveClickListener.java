/*
 * Dialog confirm handler that copies each text input and spinner of the KFSJJkh owner into the
 * shared form data from the static getFormData. It also passes the four spinner positions back to
 * the owner through its setSelectedIndex setters, then reloads the saved form and closes the
 * dialog. Inputs are converted with toString, so an empty field is stored as an empty string
 * rather than null.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.KFSJJkh;

import java.lang.reflect.Field;

// Copies the form inputs into the form data, then dismisses the dialog
public class ConfirmSaveClickListener implements DialogInterface.OnClickListener {
    final KFSJJkh owner;

    public ConfirmSaveClickListener(KFSJJkh owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Values are read at click time, so text entered after this handler runs is only captured
        // on the next confirm.
        KFSJJkh.getFormData().clientAddress = KFSJJkh.getNameInput2(this.owner).getText().toString();
        KFSJJkh.getFormData().phone = KFSJJkh.getPhoneEdit(this.owner).getText().toString();
        KFSJJkh.getFormData().typeIndex = KFSJJkh.getTypeSpinner(this.owner).getSelectedItemPosition();
        // The position is read twice on the same click, once for the form data and once for the
        // owner, so both receive the same value.
        KFSJJkh.setSelectedIndexU(this.owner,
                KFSJJkh.getTypeSpinner(this.owner).getSelectedItemPosition());
        KFSJJkh.getFormData().idNumber = KFSJJkh.getIdNumberEdit(this.owner).getText().toString();
        KFSJJkh.getFormData().cityIndex = KFSJJkh.getAreaSpinner(this.owner).getSelectedItemPosition();
        KFSJJkh.setSelectedIndexV(this.owner,
                KFSJJkh.getAreaSpinner(this.owner).getSelectedItemPosition());
        KFSJJkh.getFormData().genderIndex = KFSJJkh.getCitySpinner(this.owner).getSelectedItemPosition();
        KFSJJkh.setSelectedIndexW(this.owner,
                KFSJJkh.getCitySpinner(this.owner).getSelectedItemPosition());
        KFSJJkh.getFormData().openFlagIndex = KFSJJkh.getDistrictSpinner(this.owner).getSelectedItemPosition();
        KFSJJkh.setSelectedIndexZ(this.owner,
                KFSJJkh.getDistrictSpinner(this.owner).getSelectedItemPosition());
        KFSJJkh.getFormData().clientName = KFSJJkh.getNameInput(this.owner).getText().toString();
        KFSJJkh.getFormData().email = KFSJJkh.getEmailAddressEdit(this.owner).getText().toString();
        KFSJJkh.getFormData().certNumber = KFSJJkh.getCertNumberEdit(this.owner).getText().toString();
        KFSJJkh.getFormData().fax = KFSJJkh.getFaxNumberEdit(this.owner).getText().toString();
        KFSJJkh.getFormData().postCode = KFSJJkh.getAddressEdit(this.owner).getText().toString();
        KFSJJkh.getFormData().contactAddress = KFSJJkh.getZipEdit(this.owner).getText().toString();
        KFSJJkh.getFormData().remark = KFSJJkh.getEmailEdit(this.owner).getText().toString();
        KFSJJkh.getFormData().extra = KFSJJkh.getFaxEdit(this.owner).getText().toString();
        // With a null dialog the form data above is still written, but the reload and the dismiss
        // are both skipped.
        if (dialogInterface != null) {
            try {
                // The reload runs before the reflective close. If either step throws, the
                // exception is swallowed and dismiss is never reached, so the dialog stays open.
                KFSJJkh.runLoadSavedForm(this.owner);
                Field mShowingField = dialogInterface.getClass().getSuperclass().getDeclaredField("mShowing");
                mShowingField.setAccessible(true);
                mShowingField.set(dialogInterface, true);
                dialogInterface.dismiss();
            } catch (Exception e) {
            }
        }
    }
}
