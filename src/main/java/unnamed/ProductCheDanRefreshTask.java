/*
 * Runnable that applies a new model and header values to the JhlcProductCheDan list header. When
 * an adapter exists, it also redraws the list and restores a row selection saved in the
 * application object.
 */
package unnamed;

import com.evtanix.android.component.JhlcProductCheDan;
import com.evtanix.plat.android.HexinApplication;

public class ProductCheDanRefreshTask implements Runnable {

    final JhlcProductCheDan dan;
    final CheDanTableModel model;
    final String[] values;

    public ProductCheDanRefreshTask(JhlcProductCheDan dan,
                                    CheDanTableModel model, String[] values) {
        this.dan = dan;
        this.model = model;
        this.values = values;
    }

    @Override
    public void run() {
        dan.header.setModel(model);
        dan.header.setValues(values, JhlcProductCheDan.getHeaderIds(dan));
        dan.listview.setListHeader(dan.header);
        if (dan.simpleListAdapter != null) {
            dan.simpleListAdapter.notifyDataSetChanged();
            ListSelectionState state = ((HexinApplication)dan.getContext()
                    .getApplicationContext()).getTertiaryConfig();
            // A row of -1 means no saved selection; once applied, the saved state is set to null
            // so it is restored only once.
            if (state != null && state.row != -1) {
                dan.listview.setSelection(state.row);
                ((HexinApplication)dan.getContext()
                        .getApplicationContext()).setTertiaryConfig(null);
            }
        }
    }

}
