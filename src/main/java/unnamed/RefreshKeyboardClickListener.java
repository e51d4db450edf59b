/*
 * Click listener that refreshes the query when its input is valid and then hides the soft
 * keyboard.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.evtanix.android.component.ZijinDetailQuery;

public class RefreshKeyboardClickListener implements View.OnClickListener {

	final ZijinDetailQuery query;
	
	public RefreshKeyboardClickListener(ZijinDetailQuery o) {
		query = o;
	}
	
	@Override
	public void onClick(View v) {
		if (ZijinDetailQuery.isInputValid(query))
		{
			query.requestRefresh();
			// The cast requires the clicked view to be a Button; its window token tells the input
			// manager which window's keyboard to hide.
			Button b = (Button) v;
			InputMethodManager imm = (InputMethodManager) query.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(b.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}	
}
