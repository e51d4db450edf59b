/*
 * Dialog button handler whose click runs no code; it only keeps the page it was built for.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZZXXINAN;

public class JdzZxCancelListener implements DialogInterface.OnClickListener{
	final JDZZXXINAN page;

	public JdzZxCancelListener(JDZZXXINAN page){
		this.page = page;;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
