/*
 * Button handler for a KFSJJkh dialog that writes nothing to the form data. It only sets the
 * superclass field mShowing to true by reflection and dismisses the dialog. Any reflection failure
 * is swallowed, which also skips the dismiss.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.KFSJJkh;

import java.lang.reflect.Field;

// Sets the dialog's mShowing flag via reflection, then dismisses it
public class FundAccountFormCancelListener implements DialogInterface.OnClickListener {
    final KFSJJkh owner;

    public FundAccountFormCancelListener(KFSJJkh owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            Field mShowingField = dialogInterface.getClass().getSuperclass().getDeclaredField("mShowing");
            mShowingField.setAccessible(true);
            mShowingField.set(dialogInterface, true);
            dialogInterface.dismiss();
        } catch (Exception e) {
        }
    }
}
