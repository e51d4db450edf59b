/*
 * Holds one CachedItem and, when run, passes it with the owner to JhlcProductCheDan.handleData.
 * Nothing is handled when it is built.
 */
package unnamed;

import com.evtanix.android.component.JhlcProductCheDan;

public class CheDanDataRunnable implements Runnable {
	final JhlcProductCheDan owner;
	final CachedItem data;

	public CheDanDataRunnable(JhlcProductCheDan owner, CachedItem data) {
		this.owner = owner;
		this.data = data;
	}

	@Override
	public void run() {
		JhlcProductCheDan.handleData(owner, data);
	}
}
