/*
 * Builds a drop-down of DDE columns from the ggdde_columns array and shows the saved column in the
 * navigation bar. When a column is picked, it saves the column id, relabels the bar, closes the
 * popup and asks the jishi_dde_table view again. The bar reaches showPopup through the container
 * set on it in onFinishInflate. The popup and the entries array are shared between building and
 * picking. A picked position indexes entries directly because the list's labels are built in the
 * same order.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import unnamed.GGDdeContainerDismissListener;
import unnamed.RequestChannel;
import unnamed.SettingsReader;

/**
 * The stocks' money-flow page (即时DDE 2246): the title bar ({@link GGDdeNavigationBar}) over the
 * table. The bar drops down the DDE columns ("label:id" entries of ggdde_columns); the column
 * chosen is saved as "zjlx_liquidity_order_by_id", shown in the bar, and the table asks again.
 */
public class GGDdeContainer extends LinearLayout implements AdapterView.OnItemClickListener {

    private GGDdeNavigationBar navigationBar;
    private PopupWindow popup;
    private String[] entries;

    public GGDdeContainer(Context context) {
        super(context);
    }

    public GGDdeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static GGDdeNavigationBar getDropdownIndicator(GGDdeContainer container) {
        return container.navigationBar;
    }

    public PopupWindow getPopup() {
        return popup;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        navigationBar = (GGDdeNavigationBar) findViewById(R.id.ggdde_navi);
        navigationBar.setContainer(this);
        entries = getResources().getStringArray(R.array.ggdde_columns);
        String[] labels = new String[entries.length];
        // 34313 is used when nothing is saved yet. An entry matches when it ends with ':' plus the
        // id, so for id 34313 the entry "X:34313" sets the bar to "X" but "X:134313" does not. If
        // no entry matches, the bar keeps its layout text. Every entry needs a ':' or substring
        // throws.
        int column = SettingsReader.readInt(getContext(), "_sp_hexin_table", "zjlx_liquidity_order_by_id", 34313);
        for (int i = 0; i < entries.length; i++) {
            labels[i] = entries[i].substring(0, entries[i].indexOf(':'));
            if (entries[i].endsWith(":" + column)) {
                navigationBar.setText(labels[i]);
            }
        }
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(this);
        // The fourth argument makes the popup focusable; with a background set and outside touches
        // on, a tap outside it closes it.
        popup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.fund_type_popup_bg)));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new GGDdeContainerDismissListener(this));
    }

    /** Drops the DDE columns down under the bar. */
    public void showPopup() {
        // Guards against showing the popup a second time while it is open.
        if (!popup.isShowing()) {
            popup.showAsDropDown(navigationBar);
            navigationBar.setImageUp();
        }
    }

    /** A column was tapped: it is kept, the list closes and the table asks again. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String entry = entries[position];
        // The text after ':' must parse as an int or NumberFormatException is thrown; for example
        // "X:5" saves 5.
        SettingsReader.saveInt(getContext(), "_sp_hexin_table", "zjlx_liquidity_order_by_id",
                Integer.parseInt(entry.substring(entry.indexOf(':') + 1)));
        navigationBar.setText(entry.substring(0, entry.indexOf(':')));
        popup.dismiss();
        View table = findViewById(R.id.jishi_dde_table);
        // The view under jishi_dde_table is asked again only if it implements RequestChannel.
        if (table instanceof RequestChannel) {
            ((RequestChannel) table).request();
        }
    }
}
