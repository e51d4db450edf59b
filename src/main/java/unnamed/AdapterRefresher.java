package unnamed;

/**
 * Posted by CategoryAdapter.refresh so the notify runs on the view's thread.
 */
class AdapterRefresher implements Runnable 
{
	final CategoryAdapter adapter;
	
	AdapterRefresher(CategoryAdapter paramCategoryAdapter)
	{
		adapter = paramCategoryAdapter;
	}
	
	@Override
	public void run()
	{
		adapter.notifyDataSetChanged();
	}
}
