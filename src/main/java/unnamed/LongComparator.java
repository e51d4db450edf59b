/*
 * Orders Long values ascending, e.g. 5 before 7; if either value is null the pair counts as equal.
 */
package unnamed;

import com.evtanix.android.component.xinan.JDZMessageContent;

import java.util.Comparator;

public class LongComparator implements Comparator {
	
	final JDZMessageContent owner;
	
	public LongComparator(JDZMessageContent messageContent) {
		owner = messageContent;
	}

	public int compare(Object val1, Object val2) {
		return val1 == null || val2 == null ? 0 : ((Long) val1)
				.compareTo((Long) val2);
	}
}
