/*
 * Runnable that pushes the JhlcContractSign model and header values into the list header, then
 * fills the list with the row data. When there are no rows it shows a no-valid-data toast and the
 * empty row data instead. It finally asks the adapter, if one exists, to redraw.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.JhlcContractSign;

public class ContractSignRefreshTask implements Runnable {

    final JhlcContractSign sign;

    public ContractSignRefreshTask(JhlcContractSign sign) {
        this.sign = sign;
    }

    @Override
    public void run() {
        sign.header.setModel(sign.model);
        sign.header.setValues(JhlcContractSign.getHeaderValues(sign), JhlcContractSign.getHeaderIds(sign));
        sign.listview.setListHeader(sign.header);
        // A null array and a zero-length array both count as no data and take the toast path.
        if (JhlcContractSign.getRowData(sign) != null
                && JhlcContractSign.getRowData(sign).length > 0) {
            JhlcContractSign.showRows(sign, JhlcContractSign.getRowData(sign));
        } else {
            Toast.makeText(sign.getContext(),
                    sign.getResources().getString(R.string.str_novaliddata),
                    Toast.LENGTH_LONG).show();
            JhlcContractSign.showRows(sign, JhlcContractSign.getEmptyRowData(sign));
        }
        if (JhlcContractSign.getListAdapter(sign) != null) {
            JhlcContractSign.getListAdapter(sign).notifyDataSetChanged();
        }
    }

}
