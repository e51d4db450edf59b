/*
 * Keeps SelfStockListener objects in insertion order and calls selfStockChange on each of them
 * when notifySelfStockChanged runs. The same listener can be added twice and is then notified
 * twice. Removing it drops only its first entry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 *  维护自选股变化监听器列表，并可随时通知列表中的所有监听器刷新用户界面
 */
public class SelfStockObservable {
	private ArrayList listeners = new ArrayList();
    
    public void notifySelfStockChanged() {
        if (this.listeners.size() > 0) {
            for (Iterator i = this.listeners.iterator(); i.hasNext();) {
                (( SelfStockListener ) i.next()).selfStockChange();
            }
        }
    }
    
    public void addListener( SelfStockListener listener ) {
    	listeners.add( listener );
    }
    
    public void removeListener( SelfStockListener listener ) {
    	listeners.remove( listener );
    }
    
}
