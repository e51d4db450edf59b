/*
 * Runs one timer tick. It requests the next market not yet marked as fully synced. Once the index
 * has passed the list, it sets stopped, unregisters the owner and cancels its own timer.
 */
package unnamed;

import com.evtanix.plat.android.HexinApplication;

import java.util.Timer;
import java.util.TimerTask;

class SyncTimerTask extends TimerTask{
	final MarketSyncer owner;
	final Timer timer;
	SyncTimerTask(MarketSyncer syncer, Timer timer){
		super();
		owner = syncer;
		this.timer = timer;
	}
	@Override
	public void run() {
		if (!owner.stopped)
			if (owner.index < owner.markets.length) {
				// skip markets that are already fully synced
				if (!owner.allUpdate)
					for (boolean isAllSyncSTOck = SharedPrefs.getBoolean(
							HexinApplication.getInstance(), "is_all_sync_stocklist",
							"_key_all_sync_stocklist_" + owner.markets[owner.index],
							false); isAllSyncSTOck; isAllSyncSTOck = owner.index < owner.markets.length && SharedPrefs
							.getBoolean(
									HexinApplication.getInstance(),
									"is_all_sync_stocklist",
									"_key_all_sync_stocklist_"
											+ owner.markets[owner.index], false))
						owner.index++;

				// The skip loop can move the index past the end, so the bound is checked again
				// before requesting.
				if (owner.index < owner.markets.length)
					owner.requestMarket(owner.index);
			} else {
				owner.stopped = true;
				InstanceIdPool.unregister(owner.self);
				timer.cancel();
			}
	}
}
