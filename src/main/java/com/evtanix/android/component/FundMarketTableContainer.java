package com.evtanix.android.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import unnamed.FundMarketContainerDismissListener;
import unnamed.FundSuperMarketItem;
import unnamed.RequestChannel;
import unnamed.SettingsReader;

/**
 * The fund supermarket page (2686): a title with the chosen fund type over the table (id
 * fund_supermarket_table). A tap on the title drops down the fund types of fund_type_entries
 * ({@link FundSuperMarketList}) and turns its arrow up; the type chosen is saved as "fund_type_id"
 * (0 all) and the table asks again.
 */
public class FundMarketTableContainer extends LinearLayout implements View.OnClickListener {

    /** The arrow of the title: up while the fund types are dropped down. */
    public static class DropdownIndicator extends ImageView {
        public DropdownIndicator(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setImageUp() {
            setImageResource(R.drawable.arrow_up);
        }

        public void setImageDown() {
            setImageResource(R.drawable.arrow_down);
        }
    }

    private DropdownIndicator indicator;
    private TextView typeLabel;
    private PopupWindow popup;

    public FundMarketTableContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DropdownIndicator getDropdownIndicator(FundMarketTableContainer container) {
        return container.indicator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        indicator = (DropdownIndicator) findViewById(R.id.fund_type_indicator);
        typeLabel = (TextView) findViewById(R.id.fund_type_label);
        findViewById(R.id.fund_type_title).setOnClickListener(this);
        FundSuperMarketList typeList = new FundSuperMarketList(getContext());
        typeList.setContainer(this);
        String[] entries = getResources().getStringArray(R.array.fund_type_entries);
        typeList.setEntries(entries);
        popup = new PopupWindow(typeList, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.fund_type_popup_bg)));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new FundMarketContainerDismissListener(this));
        int type = SettingsReader.readInt(getContext(), "_sp_hexin_table", "fund_type_id", 0);
        for (int i = 0; i < entries.length; i++) {
            if (entries[i].endsWith(":" + type)) {
                typeLabel.setText(entries[i].substring(0, entries[i].indexOf(':')));
            }
        }
    }

    /** A tap on the title drops the fund types down under it. */
    @Override
    public void onClick(View v) {
        if (!popup.isShowing()) {
            popup.showAsDropDown(v);
            indicator.setImageUp();
        }
    }

    /** A fund type was tapped: it is kept, the list closes and the table asks again. */
    public void onTypeChosen(FundSuperMarketItem item) {
        SettingsReader.saveInt(getContext(), "_sp_hexin_table", "fund_type_id", item.value);
        typeLabel.setText(item.label);
        popup.dismiss();
        View table = findViewById(R.id.fund_supermarket_table);
        if (table instanceof RequestChannel) {
            ((RequestChannel) table).request();
        }
    }
}
