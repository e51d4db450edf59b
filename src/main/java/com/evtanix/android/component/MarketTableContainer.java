package com.evtanix.android.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import unnamed.MarketTableContainerDismissListener;
import unnamed.RequestChannel;

/**
 * The ranking page (2203): its title bar ({@link MarketOrderNaviBar}), the market setting strip
 * with its arrow and the ranking table. A tap on the strip drops down the market setting dialog
 * ({@link AssociatedExpandableList}, 2280: direction, market, sort column) and turns the arrow up;
 * its OK saves the choices, the bar shows them and the table asks again.
 */
public class MarketTableContainer extends LinearLayout implements View.OnClickListener {

    private FundMarketTableContainer.DropdownIndicator arrowView;
    private MarketOrderNaviBar naviBar;
    private AssociatedExpandableList settingList;
    private PopupWindow popup;

    public MarketTableContainer(Context context) {
        super(context);
    }

    public MarketTableContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FundMarketTableContainer.DropdownIndicator getArrowView(MarketTableContainer container) {
        return container.arrowView;
    }

    public PopupWindow getPopup() {
        return popup;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        arrowView = (FundMarketTableContainer.DropdownIndicator) findViewById(R.id.market_arrow);
        naviBar = (MarketOrderNaviBar) findViewById(R.id.market_navi);
        findViewById(R.id.market_setting).setOnClickListener(this);
        View content = LayoutInflater.from(getContext()).inflate(R.layout.market_setting_popup, null);
        settingList = (AssociatedExpandableList) content.findViewById(R.id.market_setting_list);
        content.findViewById(R.id.market_setting_ok).setOnClickListener(this);
        popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.fund_type_popup_bg)));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new MarketTableContainerDismissListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.market_setting_ok) {
            settingList.saveSelect();
            popup.dismiss();
            naviBar.update();
            View table = findViewById(R.id.market_table);
            if (table instanceof RequestChannel) {
                ((RequestChannel) table).request();
            }
        } else if (!popup.isShowing()) {
            popup.showAsDropDown(v);
            arrowView.setImageUp();
        }
    }
}
