/*
 * TextWatcher that copies the search input's full text into the StockSearch keyword after each
 * edit. The other two callbacks do nothing, so only the text after each change is used.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.StockSearch;

public class StockSearchTextWatcher implements TextWatcher {
    
    final StockSearch search;
    
    public StockSearchTextWatcher(StockSearch search) {
        this.search = search;
    }

    @Override
    public void afterTextChanged(Editable e) {
        StockSearch.setSearchKeyword(search, e.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
