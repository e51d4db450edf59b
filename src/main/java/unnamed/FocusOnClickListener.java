/*
 * Dialog button listener that clears the owner's focus, then gives focus to the price input for
 * index 1 or to the count input for index 2; any other index does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.XinguShengou;

public class FocusOnClickListener implements DialogInterface.OnClickListener {
	
	final XinguShengou owner;
	final int focusIndex;
	
	public FocusOnClickListener(XinguShengou o, int i) {
		owner = o;
		focusIndex = i;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(focusIndex){
		case 1 : {
			owner.clearFocus();
			XinguShengou.getPriceInput(owner).requestFocus();
		}
		break;
		case 2 : {
			owner.clearFocus();
			XinguShengou.getCountInput(owner).requestFocus();
		}
		break;
		}		
	}
}
