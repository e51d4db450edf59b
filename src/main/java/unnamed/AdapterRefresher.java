/*
 * Runnable that tells the wrapped category adapter its data changed, run wherever it is posted.
 */
package unnamed;

class AdapterRefresher implements Runnable 
{
	final CategoryAdapter adapter;
	
	AdapterRefresher(CategoryAdapter categoryAdapter)
	{
		adapter = categoryAdapter;
	}
	
	@Override
	public void run()
	{
		adapter.notifyDataSetChanged();
	}
}
