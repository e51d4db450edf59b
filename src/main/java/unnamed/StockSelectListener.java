/*
 * Callback contract for receiving a selected stock, passed as a Credentials value.
 */
package unnamed;

public interface StockSelectListener {
	public void notifySelectStock(Credentials stock);
}
