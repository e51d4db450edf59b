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
        // Every input is copied into the static form data first, so the values are stored even
        // when the dialog is null.
        KFSJJkh.getFormData().checkedFlags = KFSJJkh.getNameInput2(this.owner).getText().toString();
        KFSJJkh.getFormData().listView = KFSJJkh.getPhoneEdit(this.owner).getText().toString();
        KFSJJkh.getFormData().requested = KFSJJkh.getTypeSpinner(this.owner).getSelectedItemPosition();
        // Each spinner position is stored twice: once in the form data and once on the owner
        // through its setter.
        KFSJJkh.setSelectedIndexU(this.owner,
                KFSJJkh.getTypeSpinner(this.owner).getSelectedItemPosition());
        KFSJJkh.getFormData().requestQuery = KFSJJkh.getAreaSpinner(this.owner).getText().toString();
        KFSJJkh.getFormData().requestCheck = KFSJJkh.getCitySpinner(this.owner).getSelectedItemPosition();
        KFSJJkh.setSelectedIndexV(this.owner,
                KFSJJkh.getCitySpinner(this.owner).getSelectedItemPosition());
        KFSJJkh.getFormData().dialogBuilder = KFSJJkh.getDistrictSpinner(this.owner).getSelectedItemPosition();
        KFSJJkh.setSelectedIndexW(this.owner,
                KFSJJkh.getDistrictSpinner(this.owner).getSelectedItemPosition());
        KFSJJkh.getFormData().jbrNameInput = KFSJJkh.getZSpinner(this.owner).getSelectedItemPosition();
        KFSJJkh.setSelectedIndexZ(this.owner,
                KFSJJkh.getZSpinner(this.owner).getSelectedItemPosition());
        KFSJJkh.getFormData().jbrPhoneInput = KFSJJkh.getNameInput(this.owner).getText().toString();
        KFSJJkh.getFormData().idTypeSpinner = KFSJJkh.getCEdit(this.owner).getText().toString();
        KFSJJkh.getFormData().jbrIdInput = KFSJJkh.getBEdit(this.owner).getText().toString();
        KFSJJkh.getFormData().nameInput = KFSJJkh.getDEdit(this.owner).getText().toString();
        KFSJJkh.getFormData().nameInput2 = KFSJJkh.getEEdit(this.owner).getText().toString();
        KFSJJkh.getFormData().typeSpinner = KFSJJkh.getFEdit(this.owner).getText().toString();
        KFSJJkh.getFormData().phoneEdit = KFSJJkh.getGEdit(this.owner).getText().toString();
        KFSJJkh.getFormData().areaSpinner = KFSJJkh.getHEdit(this.owner).getText().toString();
        if (dialogInterface != null) {
            try {
                // Runs before the reflective dismiss. If it throws, the exception is swallowed and
                // the dialog stays open.
                KFSJJkh.runLoadSavedForm(this.owner);
                // Looked up on the direct superclass. Forcing mShowing true lets the dismiss()
                // below take effect.
                Field mShowingField = dialogInterface.getClass().getSuperclass().getDeclaredField("mShowing");
                mShowingField.setAccessible(true);
                mShowingField.set(dialogInterface, true);
                dialogInterface.dismiss();
            } catch (Exception e) {
            }
        }
    }
}
