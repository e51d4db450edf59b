/*
 * After inflation, builds the capital page: it inflates the pie-chart view and the capital panel
 * and registers both, along with the stock list table, in fields of the TradeCaptialManager
 * singleton. When the scroller exists, it adds the two views to it and opens it on initialPage.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.evtanix.android.view.ViewScroller;
import com.evtanix.plat.android.R;

import unnamed.TradeCaptialManager;

public class MyTradeCaptialPage extends LinearLayout{
    private ViewScroller scroller;
    private MyTradeCaptialZijinFenBu zijinFenBuView;
    private CaptialStockListDragableTable stockListTable;
    private MyTradeCaptial tradeView;
    /**
     * Passed to scroller.initWorkspace. The pie view is added to the scroller first and tradeView
     * second.
     */
    private int initialPage = 1;
    public MyTradeCaptialPage(Context context) {
        super(context);
    }
    public MyTradeCaptialPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    private void initViews() {
        scroller = (ViewScroller) findViewById(R.id.login_slide_view);
        stockListTable = (CaptialStockListDragableTable)findViewById(R.id.captial_stock_listtable);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        //饼图
        zijinFenBuView = (MyTradeCaptialZijinFenBu) inflater.inflate(R.layout.mycapital_zijinfenbu, null);
        LayoutParams lParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
        zijinFenBuView.setLayoutParams(lParams);
        
        //小财神
        tradeView = (MyTradeCaptial) inflater.inflate(R.layout.mycapital_top, null);
        tradeView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
        // Registration happens even when the scroller is missing, and each new page replaces the
        // references left by an earlier one.
        TradeCaptialManager.getInstance().captialView = tradeView;
        TradeCaptialManager.getInstance().pieView = zijinFenBuView;
        TradeCaptialManager.getInstance().stockListView = stockListTable;
        if (scroller != null) {
            zijinFenBuView.setClickable(true);
            tradeView.setClickable(true);
            //添加饼图到横向滚动条控件
            scroller.addView(zijinFenBuView,new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            //添加功能页面到指定内容滚动控件
            scroller.addView(tradeView,new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            scroller.initWorkspace(initialPage);
        }
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }
}
