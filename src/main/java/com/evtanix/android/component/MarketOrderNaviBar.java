/*
 * update builds a new MarketNavigationData and copies the market name, the column-plus-direction
 * text and the indicator flag from its groups into fields. It then posts UpdateNaviBarTask with
 * this bar, and the static getters return the views and those fields. A click builds the column
 * chooser from group 2. choose turns the pick into a column id and a direction id, saves both
 * through SettingsReader, calls update again and asks the market_table view under the same parent
 * to request. HideFirstNaviTask and SetNaviTextTask are posted when the chooser opens, and
 * ShowFirstNaviTask when it closes.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.HideFirstNaviTask;
import unnamed.MarketGroup;
import unnamed.MarketNavigationData;
import unnamed.RequestChannel;
import unnamed.SetNaviTextTask;
import unnamed.SettingsReader;
import unnamed.ShowFirstNaviTask;
import unnamed.UpdateNaviBarTask;

/**
 * Title bar of the ranking table (2203). Its first view shows the chosen market and sort column
 * (groups 1 and 2 of {@link MarketNavigationData}); its second view a text, shown while the
 * chooser is open. A click opens the chooser of the sort column: choosing another column sorts
 * by it from high to low, choosing the current one turns the direction; the choice is saved in
 * the table settings and the ranking table of the same page asks again.
 */
public class MarketOrderNaviBar extends LinearLayout implements View.OnClickListener {

    private View firstNaviView;
    private View secondNaviView;
    private TextView firstLabelView;
    private TextView secondLabelView;
    private TextView naviTextView;
    /** The arrow beside the labels: shown when there are sort columns to choose from. */
    private View indicator;
    /** The arrow beside the text. */
    private View indicatorView;
    /**
     * Filled by update before it posts UpdateNaviBarTask; the labels are "" and the flag false
     * until then.
     */
    private String firstLabel = "";
    private String secondLabel = "";
    private boolean indicatorShown = false;

    /**
     * onFinishInflate runs only when the bar is inflated from a layout, so with this constructor
     * alone the views stay null and update is never called.
     */
    public MarketOrderNaviBar(Context context) {
        super(context);
    }

    public MarketOrderNaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The static getters take the bar as argument and return its private views and fields
     * unchanged.
     */
    public static View getFirstNaviView(MarketOrderNaviBar bar) {
        return bar.firstNaviView;
    }

    public static View getSecondNaviView(MarketOrderNaviBar bar) {
        return bar.secondNaviView;
    }

    public static TextView getNaviTextView(MarketOrderNaviBar bar) {
        return bar.naviTextView;
    }

    public static View getIndicatorView(MarketOrderNaviBar bar) {
        return bar.indicatorView;
    }

    public static View getIndicator(MarketOrderNaviBar bar) {
        return bar.indicator;
    }

    public static boolean isIndicatorShown(MarketOrderNaviBar bar) {
        return bar.indicatorShown;
    }

    public static TextView getFirstLabelView(MarketOrderNaviBar bar) {
        return bar.firstLabelView;
    }

    public static TextView getSecondLabelView(MarketOrderNaviBar bar) {
        return bar.secondLabelView;
    }

    public static String getFirstLabel(MarketOrderNaviBar bar) {
        return bar.firstLabel;
    }

    public static String getSecondLabel(MarketOrderNaviBar bar) {
        return bar.secondLabel;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        firstNaviView = findViewById(R.id.navi_first);
        secondNaviView = findViewById(R.id.navi_second);
        firstLabelView = (TextView) findViewById(R.id.navi_first_label);
        secondLabelView = (TextView) findViewById(R.id.navi_second_label);
        naviTextView = (TextView) findViewById(R.id.navi_text);
        indicator = findViewById(R.id.navi_indicator);
        indicatorView = findViewById(R.id.navi_text_indicator);
        setOnClickListener(this);
        update();
    }

    /** Reads the chosen market, column and direction and shows them. */
    public void update() {
        // Group 0 is read as the sort direction and group 1 as the market, so at least two groups
        // are needed; a list of one throws IndexOutOfBoundsException.
        ArrayList groups = new MarketNavigationData(getContext()).getGroups();
        MarketGroup order = (MarketGroup) groups.get(0);
        MarketGroup market = (MarketGroup) groups.get(1);
        firstLabel = market.getSelectedName();
        // With a third group, the chosen column's name and the direction's name are joined with no
        // space, so column "A" and direction "B" give "AB". With two groups the second label is
        // empty and the indicator hidden.
        secondLabel = groups.size() > 2 ? ((MarketGroup) groups.get(2)).getSelectedName()
                + order.getSelectedName() : "";
        indicatorShown = groups.size() > 2 && ((MarketGroup) groups.get(2)).getChildCount() > 0;
        // The fields are set first, and the views are changed later by the posted task on the
        // view's thread.
        post(new UpdateNaviBarTask(this));
    }

    @Override
    public void onClick(View v) {
        // With fewer than three groups there is no column list, so a click does nothing.
        ArrayList groups = new MarketNavigationData(getContext()).getGroups();
        if (groups.size() < 3) {
            return;
        }
        final MarketGroup columns = (MarketGroup) groups.get(2);
        final MarketGroup order = (MarketGroup) groups.get(0);
        String[] names = new String[columns.getChildCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = columns.getChild(i).getName();
        }
        // Both tasks are posted before the dialog shows; the dismiss listener below posts the
        // reverse.
        post(new HideFirstNaviTask(this));
        post(new SetNaviTextTask(this, ((MarketGroup) groups.get(2)).getTitle(), true));
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(columns.getTitle())
                .setSingleChoiceItems(names, columns.getSelectedIndex(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        // Dismissing first fires the dismiss listener, so the first view comes
                        // back whether a column is picked or the dialog is cancelled.
                        d.dismiss();
                        choose(columns, order, which);
                    }
                }).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface d) {
                post(new ShowFirstNaviTask(MarketOrderNaviBar.this));
            }
        });
        dialog.show();
    }

    private void choose(MarketGroup columns, MarketGroup order, int which) {
        Context c = getContext();
        int direction = 0;
        // Picking the selected column again steps to the next direction and wraps: with two
        // directions and index 1 selected, (1 + 1) % 2 = 0 picks child 0. Any other pick, or a
        // direction group with one child, takes child 0's id; with no direction children the id
        // stays 0.
        if (which == columns.getSelectedIndex() && order.getChildCount() > 1) {
            direction = order.getChild((order.getSelectedIndex() + 1) % order.getChildCount()).getId();
        } else if (order.getChildCount() > 0) {
            direction = order.getChild(0).getId();
        }
        // Both ids are saved before update runs, and update builds its navigation data anew after
        // the save.
        SettingsReader.saveInt(c, "_sp_hexin_table", "market_order_by_id", columns.getChild(which).getId());
        SettingsReader.saveInt(c, "_sp_hexin_table", "market_sort_order_id", direction);
        update();
        // findViewById on the parent searches the parent's whole subtree for market_table; with no
        // parent View, or no such view, nothing is asked to reload.
        View table = getParent() instanceof View ? ((View) getParent()).findViewById(R.id.market_table) : null;
        if (table instanceof RequestChannel) {
            ((RequestChannel) table).request();
        }
    }
}
