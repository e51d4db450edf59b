/*
 * Shows and changes the sort of the sibling FundMarketTable, which the bar finds through its
 * parent view. The table's sortColumn and sortOrder hold the state; the bar only reads them to
 * build its text, and writes them through setSort. A click swaps to the other view, opens a
 * single-choice dialog of the sort names, and puts the main view back when the dialog closes. A
 * choice sets the new sort, refreshes the text and has the table ask again.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.FundMarketNaviShowAlt;
import unnamed.FundMarketNaviShowMain;
import unnamed.FundMarketNaviTextUpdater;
import unnamed.FundMarketNaviUpdater;

/**
 * Title bar of the fund quotes (2685): its main view shows the table's name and the column the
 * funds are sorted by with the direction; its other view a text, shown while the chooser is open.
 * A click opens the chooser of the sort column: choosing another column sorts by it from high to
 * low, choosing the current one turns the direction, and the fund table of the page asks again.
 */
public class FundMarketOrderNaviBar extends LinearLayout implements View.OnClickListener {

    /** The columns the funds can be sorted by, and their names. */
    static final int[] SORT_COLUMNS = { 34818, 10, 34387 };
    /**
     * Index-aligned with SORT_COLUMNS: the dialog's choice index picks both the name shown and the
     * column code sent.
     */
    static final String[] SORT_NAMES = { "涨幅", "现价", "涨跌" };
    /**
     * Indexed by the table's sort order, so that order must be 0 or 1: 0 (high to low) shows the
     * down arrow.
     */
    static final String[] ORDER_NAMES = { "↓", "↑" };

    private View mainView;
    private View altView;
    private TextView labelView;
    private TextView valueView;
    private View indicatorView;
    private String labelText = "";
    private String valueText = "";
    private boolean indicatorVisible = true;

    public FundMarketOrderNaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static View getMainView(FundMarketOrderNaviBar bar) {
        return bar.mainView;
    }

    public static View getAltView(FundMarketOrderNaviBar bar) {
        return bar.altView;
    }

    public static TextView getLabelView(FundMarketOrderNaviBar bar) {
        return bar.labelView;
    }

    public static TextView getValueView(FundMarketOrderNaviBar bar) {
        return bar.valueView;
    }

    public static View getIndicatorView(FundMarketOrderNaviBar bar) {
        return bar.indicatorView;
    }

    public static String getLabelText(FundMarketOrderNaviBar bar) {
        return bar.labelText;
    }

    public static String getValueText(FundMarketOrderNaviBar bar) {
        return bar.valueText;
    }

    public static boolean isIndicatorVisible(FundMarketOrderNaviBar bar) {
        return bar.indicatorVisible;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mainView = findViewById(R.id.fund_navi_main);
        altView = findViewById(R.id.fund_navi_alt);
        labelView = (TextView) findViewById(R.id.fund_navi_label);
        valueView = (TextView) findViewById(R.id.fund_navi_value);
        indicatorView = findViewById(R.id.fund_navi_indicator);
        labelText = getResources().getString(R.string.fund_navi_label);
        setOnClickListener(this);
        update();
    }

    private FundMarketTable table() {
        // The table is looked up as a sibling each time, so this returns null when the bar has no
        // View parent or the page has no fund_market_table.
        View page = getParent() instanceof View ? (View) getParent() : null;
        return page != null ? (FundMarketTable) page.findViewById(R.id.fund_market_table) : null;
    }

    private int selectedColumn() {
        FundMarketTable table = table();
        // Without a table the first column is assumed; a column code not in SORT_COLUMNS also
        // falls back to index 0 below.
        int column = table != null ? FundMarketTable.getSortColumn(table) : SORT_COLUMNS[0];
        for (int i = 0; i < SORT_COLUMNS.length; i++) {
            if (SORT_COLUMNS[i] == column) {
                return i;
            }
        }
        return 0;
    }

    /** Shows the table's sort column and direction. */
    public void update() {
        FundMarketTable table = table();
        // With no table found (for example before attachment), this gives "涨幅↓". With column 10
        // and order 1 it gives "现价↑".
        valueText = SORT_NAMES[selectedColumn()] + ORDER_NAMES[table != null ? FundMarketTable.getSortOrder(table) : 0];
        post(new FundMarketNaviUpdater(this));
    }

    @Override
    public void onClick(View v) {
        post(new FundMarketNaviShowAlt(this));
        post(new FundMarketNaviTextUpdater(this, valueText, false));
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(R.string.fund_navi_sort_title)
                .setSingleChoiceItems(SORT_NAMES, selectedColumn(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        // Dismissing here also fires the dismiss listener, so the main view comes
                        // back after a choice as well as after a cancel.
                        d.dismiss();
                        choose(which);
                    }
                }).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface d) {
                post(new FundMarketNaviShowMain(FundMarketOrderNaviBar.this));
            }
        });
        dialog.show();
    }

    private void choose(int which) {
        FundMarketTable table = table();
        if (table == null) {
            return;
        }
        // This compares against the column before setSort changes it. If the table shows 34818 at
        // order 0, choosing index 0 gives order 1, while choosing index 1 gives column 10 at order
        // 0.
        int order = which == selectedColumn() ? 1 - FundMarketTable.getSortOrder(table) : 0;
        FundMarketTable.setSort(table, SORT_COLUMNS[which], order);
        // The text is refreshed before the request, which reads sortColumn and sortOrder when it
        // builds its query.
        update();
        table.request();
    }
}
