package unnamed;

import android.content.DialogInterface;

// Dialog button listener that does nothing
public class NoOpClickListener implements DialogInterface.OnClickListener {
    /**
     * On an AlertDialog button, the dialog still closes after this returns.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
