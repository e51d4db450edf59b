package unnamed;

class AdapterRefreshTask implements Runnable {
	final ProductListAdapter adapter;

	AdapterRefreshTask(ProductListAdapter adapter1) {
		super();
		this.adapter = adapter1;
	}

	@Override
	public void run() {
		adapter.notifyDataSetChanged();
	}

}
