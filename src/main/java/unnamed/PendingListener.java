/*
 * Callback giving a listener the pending packet id and the pending count.
 */
package unnamed;

public interface PendingListener {

	public void onPendingChange(int packetId, int stackSize);

}
