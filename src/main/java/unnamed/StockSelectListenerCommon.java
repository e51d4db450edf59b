/*
 * Callback contract with the same shape as StockSelectListener, taking a selected Credentials
 * value.
 */
package unnamed;

public interface StockSelectListenerCommon {
	public void notifySelectStock(Credentials stock);
}
