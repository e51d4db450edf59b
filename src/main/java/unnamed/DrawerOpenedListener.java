/*
 * Single-method callback interface whose onDrawerOpened takes no arguments and returns nothing.
 */
package unnamed;

public interface DrawerOpenedListener {
	void onDrawerOpened();
}
