/*
 * Button listener that does nothing; an AlertDialog button still closes its dialog after the
 * listener returns.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.XinguShengou;

public class XinguShengouCancelListener implements DialogInterface.OnClickListener {

	final XinguShengou owner;
	public XinguShengouCancelListener(XinguShengou o) {
		owner = o;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
