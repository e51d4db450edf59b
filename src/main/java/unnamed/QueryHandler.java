/*
 * UI-thread handler for the fund query screen: message 1 refreshes the list adapter, message 6
 * writes the code in message.obj into the code input so the text watcher can act on it, and
 * message 8 searches directly for that code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.RzrqDbpQuery;

public class QueryHandler extends Handler {

    // fields
    final RzrqDbpQuery owner;

    // constructors
    private QueryHandler(RzrqDbpQuery owner) {
        super();
        this.owner = owner;
    }

    public QueryHandler(RzrqDbpQuery owner, QueryTextWatcher watcher) {
        this(owner);
    }

    // methods
    public void handleMessage(Message message) {
        switch(message.what) {
        case 1:
            RzrqDbpQuery.getAdapter(this.owner).notifyDataSetChanged();
            return;
        case 6:
            // Watching is set true before both setText calls so QueryTextWatcher reacts to them; a
            // six-character code then takes its search path.
            RzrqDbpQuery.setWatching(this.owner, true);
            RzrqDbpQuery.getCodeInput(this.owner).setText((CharSequence) null);
            RzrqDbpQuery.getCodeInput (this.owner).clearFocus();
            if(RzrqDbpQuery.getCodeInput(this.owner) != null) {
                RzrqDbpQuery.setNeedSearch(this.owner, true);
                RzrqDbpQuery.getCodeInput(this.owner).setText((String)message.obj);
            }
            return;
        case 8:
            RzrqDbpQuery.setWatching(this.owner, true);
            RzrqDbpQuery.searchByCode(this.owner, (String)message.obj);
            return;
        default:
        }
    }
}
