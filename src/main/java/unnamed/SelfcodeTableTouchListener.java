/*
 * Dismisses the table's popup on any touch when one exists, and returns true so the event counts
 * as consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.component.SelfcodeTable;

public class SelfcodeTableTouchListener implements View.OnTouchListener {
	final SelfcodeTable table;
	public SelfcodeTableTouchListener(SelfcodeTable selfcodeTable){
		table = selfcodeTable;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(SelfcodeTable.getPopup(table)!=null)SelfcodeTable.getPopup(table).dismiss();
		return true;
	}

}
