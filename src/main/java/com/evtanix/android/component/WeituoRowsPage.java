package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.DataMessage;

/**
 * Base of the trading query pages that show a reply table as lines of text: a header line of
 * the titles, one line a row, and an empty hint when there are none. The page's handler takes a
 * table as message 1 and an alert of the server as message 2; the alert is shown as a dialog.
 */
public abstract class WeituoRowsPage extends WeituoPage {

    private Handler handler;
    private TextView headerView;
    private TextView emptyView;
    private ArrayAdapter<String> rows;

    public WeituoRowsPage(Context context) {
        super(context);
    }

    public WeituoRowsPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The page's handler of messages 1 (a table) and 2 (an alert). */
    protected abstract Handler createHandler();

    /** Sets up the handler, the header line, the empty hint and the list of rows. */
    protected void initRows(int headerId, int emptyId, int listId) {
        this.handler = createHandler();
        this.headerView = (TextView) findViewById(headerId);
        this.emptyView = (TextView) findViewById(emptyId);
        this.rows = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1);
        ((ListView) findViewById(listId)).setAdapter(this.rows);
    }

    /** Shows the titles and the rows; the empty hint shows only when there are none. */
    protected void showRows(String[] titles, String[][] values) {
        this.headerView.setText(join(titles));
        this.rows.clear();
        for (String[] row : values) {
            this.rows.add(join(row));
        }
        this.emptyView.setVisibility(values.length > 0 ? View.GONE : View.VISIBLE);
    }

    private static String join(String[] cells) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; cells != null && i < cells.length; i++) {
            s.append(i == 0 ? "" : "  ").append(cells[i]);
        }
        return s.toString();
    }

    /** An alert of the server. */
    public void handleTextDataReply(AlertResponse response) {
        new AlertDialog.Builder(getContext()).setTitle(response.getTitle()).setMessage(response.getMessage())
                .setPositiveButton(R.string.button_confirm, null).show();
    }

    @Override
    public void receive(CachedItem item) {
        if (item instanceof DataMessage) {
            this.handler.obtainMessage(1, item).sendToTarget();
        } else if (item instanceof AlertResponse) {
            this.handler.obtainMessage(2, item).sendToTarget();
        }
    }
}
