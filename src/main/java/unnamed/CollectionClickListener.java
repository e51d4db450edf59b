/*
 * Sends one empty plain request carrying the DYHBuyCapitalCollection instance id when the dialog
 * is clicked, then dismisses the dialog; the pressed button makes no difference.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.DYHBuyCapitalCollection;

public class CollectionClickListener implements DialogInterface.OnClickListener {

    final DYHBuyCapitalCollection collection;

    public CollectionClickListener(DYHBuyCapitalCollection collection) {
        this.collection = collection;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppHelper.sendPlainRequest(2905, 20012,
                DYHBuyCapitalCollection.getInstanceIdOf(this.collection), "");
        dialog.dismiss();
    }
}
