/*
 * Mutable holder of an int status value and its text, passed in what 4 messages to
 * XinguMessageHandler; each static setter returns the value it stored.
 */
package unnamed;

import com.evtanix.android.component.XinguShengou;

public class StatusHolder {
	
	final XinguShengou owner;
	public StatusHolder(XinguShengou o){
		owner = o;
	}
	
	private int value;
	private String text;
	
	public static int getValue(StatusHolder sh){
		return sh.value;
	}
	
	public static int setValue(StatusHolder sh, int i) {
		sh.value = i;
		return i;
	}
	
	public static String setText(StatusHolder sh, String s) {
		sh.text = s;
		return s;
	}
	public static String getText(StatusHolder sh) {
		return sh.text;
	}
}
