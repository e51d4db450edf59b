/*
 * Declares one callback, refresh, which takes no arguments and returns nothing.
 */
package unnamed;

public interface AuthPasswordListener
{
	public void refresh();

}
