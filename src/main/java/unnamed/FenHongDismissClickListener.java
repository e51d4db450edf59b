/*
 * Dialog click listener for the JhlcFenHong component that closes the dialog on any button,
 * ignoring which one was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcFenHong;

public class FenHongDismissClickListener implements DialogInterface.OnClickListener {

    final JhlcFenHong fenHong;

    public FenHongDismissClickListener(JhlcFenHong fenHong) {
        this.fenHong = fenHong;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
