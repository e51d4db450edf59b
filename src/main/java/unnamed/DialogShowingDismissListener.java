/*
 * Dialog button handler that uses reflection to set the field mShowing, declared on the dialog's
 * superclass, to true, then dismisses the dialog. If the field lookup or the write throws, the
 * exception is swallowed and dismiss is never called.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.KFSJJkh;

import java.lang.reflect.Field;

// Sets the dialog's mShowing flag via reflection, then dismisses it
public class DialogShowingDismissListener implements DialogInterface.OnClickListener {
    final KFSJJkh owner;

    public DialogShowingDismissListener(KFSJJkh owner) {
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
