/*
 * Single-method callback interface whose onDrawerClosed takes no arguments and returns nothing.
 */
package unnamed;

public interface DrawerClosedListener {
	void onDrawerClosed();
}
