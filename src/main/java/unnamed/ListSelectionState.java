/*
 * Selected cell position and text, starting at -1, -1 and empty.
 */
package unnamed;

public class ListSelectionState
{
	public int row = -1;
	public int column = -1;
	public String text = "";
}
