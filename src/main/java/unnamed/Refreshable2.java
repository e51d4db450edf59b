package unnamed;

/**
 * Single callback that takes no arguments and returns nothing.
 */
public interface Refreshable2
{
	public void refresh();

}
