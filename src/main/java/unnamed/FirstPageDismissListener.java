/*
 * Dialog click listener for the first page that only closes the dialog, whatever button was
 * pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcFirstPage;

public class FirstPageDismissListener implements DialogInterface.OnClickListener {

    final JhlcFirstPage page;

    public FirstPageDismissListener(JhlcFirstPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
