/*
 * Delivers handler messages to a DYHBuyCapitalCollection component. Only what 1 has an effect: it
 * passes the message's HeadlineData to the component's text-result display, and every other code
 * is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.DYHBuyCapitalCollection;

public class BuyCapitalCollectionHandler extends Handler {
    final DYHBuyCapitalCollection collection;

    private BuyCapitalCollectionHandler(DYHBuyCapitalCollection collection) {
        this.collection = collection;
    }

    public BuyCapitalCollectionHandler(DYHBuyCapitalCollection collection, BuyCapitalMarker arguments) {
        this(collection);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // obj is cast without a type check, so a sender of what 1 must attach HeadlineData
                // or null, or this throws ClassCastException.
                DYHBuyCapitalCollection.showTextResult(this.collection, (HeadlineData) message
                        .obj);
                break;
            default:
                break;
        }
    }
}
