/*
 * Applies a new table model and header values to the query's header and reattaches that header to
 * the list. If an adapter exists, it also refreshes the adapter and restores a row selection saved
 * on the application object.
 */
package unnamed;

import com.evtanix.android.component.JhlcProductQuery;
import com.evtanix.plat.android.HexinApplication;

public class ProductQueryRefreshTask implements Runnable {
	final JhlcProductQuery query;
    final ProductQueryTableModel model;
    final String[] headerValues;

    public ProductQueryRefreshTask(JhlcProductQuery query,
                            ProductQueryTableModel model, String[] headerValues) {
        this.query = query;
        this.model = model;
        this.headerValues = headerValues;
    }

    @Override
    public void run() {
        query.header.setModel(model);
        query.header.setValues(headerValues,
                JhlcProductQuery.getHeaderIds(query));
        query.listview.setListHeader(query.header);
        if (query.simpleListAdapter != null) {
            query.simpleListAdapter.notifyDataSetChanged();
            ListSelectionState selectItemPosition = ((HexinApplication) query
                    .getContext().getApplicationContext()).getTertiaryConfig();
            // A saved row of -1 means there is nothing to restore. After selecting a real row, for
            // example row 7, the saved state is set to null, so the restore happens only once.
            if (selectItemPosition != null && selectItemPosition.row != -1) {
                query.listview.setSelection(selectItemPosition.row);
                ((HexinApplication) query.getContext().getApplicationContext())
                        .setTertiaryConfig(null);
            }
        }
    }
}
