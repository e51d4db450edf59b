/*
 * Watches the query screen's code input: fewer than six characters re-arms need-search, emptying a
 * filtered list resets it and requests the full list again, and exactly six characters stores the
 * code and sends a search message, both only while watching is on.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.RzrqDbpQuery;

public class QueryTextWatcher implements TextWatcher {

    // fields
    final RzrqDbpQuery owner;

    // constructors
    public QueryTextWatcher(RzrqDbpQuery owner) {
        super();
        this.owner = owner;
    }

    // methods
    public void afterTextChanged(Editable editable) {
        String code;
        if(RzrqDbpQuery.getCodeInput (this.owner).getText() != null) {
            code = RzrqDbpQuery.getCodeInput (this.owner).getText().toString();
            if(code.length() < 6) {
                RzrqDbpQuery.setNeedSearch(this.owner, true);
            }
            // Only a filtered list emptied while watching is reset and re-requested; an empty
            // input on an unfiltered list does nothing.
            if(RzrqDbpQuery.isFiltered(this.owner) && code.length() == 0 && RzrqDbpQuery.isWatching(this.owner)) {
                RzrqDbpQuery.setFiltered(this.owner, false);
                RzrqDbpQuery.resetQuery(this.owner);
                RzrqDbpQuery.setWatching(this.owner, true);
                ServiceFacade.sendPlainRequest(2604, 1991, RzrqDbpQuery.getInstanceId(this.owner), "");
            } else if(code.length() == 6 && RzrqDbpQuery.isWatching(this.owner)) {
                // Need-search goes false and the code is stored before the message with code 8 is
                // sent.
                RzrqDbpQuery.setNeedSearch(this.owner, false);
                RzrqDbpQuery.setSearchCode(this.owner, code);
                RzrqDbpQuery.sendSearchMessage(this.owner, code, 8);
            }
        }
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        // Stores the text as it was before each edit as the screen's last input.
        RzrqDbpQuery.setLastInput(this.owner, text.toString());
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {

    }
}
