/*
 * A single refresh call that takes no arguments and returns nothing.
 */
package unnamed;

public interface Refreshable
{
    public void refresh();
}
