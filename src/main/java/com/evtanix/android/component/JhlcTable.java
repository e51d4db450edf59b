package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

import unnamed.DataMessage;
import unnamed.InstanceIdPool;
import unnamed.ProductAdapter;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.RuntimeParam;

/**
 * The collective-wealth (集合理财) table pages: their rows under a header (jhlc_list_header,
 * jhlc_list), the field ids and names of the columns, the frame the page sends under (runtime param
 * 5, as the wealth menu opens it) and the instance id of its requests.
 */
public abstract class JhlcTable extends ColumnDragableTable implements PlainPageLifecycle, RequestChannel {

    protected final int[] fieldIds;
    protected final String[] fieldNames;
    protected int frameId;
    protected int instanceId = -1;

    protected JhlcTable(Context context, AttributeSet attrs, int frameId, int[] fieldIds, String[] fieldNames) {
        super(context, attrs);
        this.frameId = frameId;
        this.fieldIds = fieldIds;
        this.fieldNames = fieldNames;
    }

    /** Sets up the header and the list, rows tapped coming to this page, and takes an instance id. */
    protected void initList() {
        header = (DragableListViewItemExt) findViewById(R.id.jhlc_list_header);
        header.setSortable(false);
        header.setMhandler(handler);
        listview = (ColumnDragableListView) findViewById(R.id.jhlc_list);
        simpleListAdapter = new ProductAdapter(this);
        listview.setAdapter(simpleListAdapter);
        listview.setOnItemClickListener(this);
        try {
            instanceId = InstanceIdPool.allocateId(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }

    /** The table's rows, each with the cells of the page's fields in their order. */
    protected String[][] rows(DataMessage data) {
        int rows = data.getRowCount();
        String[][] values = new String[rows][fieldIds.length];
        for (int column = 0; column < fieldIds.length; column++) {
            String[] cells = data.getData(fieldIds[column]);
            for (int row = 0; cells != null && row < rows; row++) {
                values[row][column] = cells[row];
            }
        }
        return values;
    }

    /** The colours of those cells, 0 where the reply gives none. */
    protected int[][] colors(DataMessage data) {
        int rows = data.getRowCount();
        int[][] colors = new int[rows][fieldIds.length];
        for (int column = 0; column < fieldIds.length; column++) {
            String[] cells = data.getData(fieldIds[column]);
            int[] cellColors = data.getDataColors(fieldIds[column]);
            for (int row = 0; cells != null && row < rows; row++) {
                colors[row][column] = cellColors != null ? cellColors[row] : 0;
            }
        }
        return colors;
    }

    /** A hint with an OK button; the page's listeners take the OK and the closing. */
    protected void showAlert(String title, String message, DialogInterface.OnClickListener ok,
            DialogInterface.OnDismissListener dismissed) {
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(title).setMessage(message)
                .setPositiveButton("确定", ok).create();
        dialog.setOnDismissListener(dismissed);
        dialog.show();
    }

    public static int getFrameId(JhlcTable page) {
        return page.frameId;
    }

    public static int getInstanceId(JhlcTable page) {
        return page.instanceId;
    }

    public static int[] getHeaderIds(JhlcTable page) {
        return page.fieldIds;
    }

    public static int[] getFieldIds(JhlcTable page) {
        return page.fieldIds;
    }

    public static String[] getFieldNames(JhlcTable page) {
        return page.fieldNames;
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        if (param != null && param.getValueType() == 5 && param.getValue() instanceof Integer) {
            frameId = ((Integer) param.getValue()).intValue();
        }
    }

    @Override
    public void onRemove() {
        InstanceIdPool.unregister(this);
    }
}
