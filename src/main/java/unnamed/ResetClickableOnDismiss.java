/*
 * Dismiss listener that makes the owner's confirm button clickable again whenever the dialog
 * closes, if that button exists.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.XinguShengou;

public class ResetClickableOnDismiss implements DialogInterface.OnDismissListener {
	
	final XinguShengou owner;
	public ResetClickableOnDismiss(XinguShengou o) {
		owner = o;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		if(XinguShengou.getConfirmButton(owner) != null){
			XinguShengou.getConfirmButton(owner).setClickable(true);
		}		
	}

}
