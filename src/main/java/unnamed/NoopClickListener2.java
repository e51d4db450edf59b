package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZZXXINAN;

/**
 * Dialog button whose click does nothing of its own.
 */
public class NoopClickListener2 implements DialogInterface.OnClickListener{
	final JDZZXXINAN page;

	public NoopClickListener2(JDZZXXINAN page){
		this.page = page;;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
