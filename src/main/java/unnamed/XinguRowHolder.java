/*
 * Per-row record for the owner's list, linking a row's view, its data item and its position.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.XinguShengou;

public class XinguRowHolder {
	final XinguShengou owner;
	
	public XinguRowHolder(XinguShengou o){
		owner = o;
	}
	
	public DataModel item;
	public View view;
	public int position;
}
