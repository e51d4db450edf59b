/*
 * Plain record that ties a row index to its view and its DataModel.
 */
package unnamed;

import android.view.View;

public class ItemHolder
{
	public int index;
	public View view;
	public DataModel model;
}
