package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.view.TitleByOnClickList;

import unnamed.NavigationBarHideTask;
import unnamed.NavigationBarShowTask;
import unnamed.NavigationBarTitleTask;
import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;
import unnamed.TitleItem;

/**
 * Title bar of the market pages (大盘指数 2202): the page's title with an arrow. A click opens the
 * container's popup of the market pages (its arrow turns up while it shows); a title chosen
 * there becomes the bar's title and its page (the title's index, a frame id) opens. While the
 * popup shows, the bar shows its alternate layout.
 */
public class StockIndexNavigationBar extends LinearLayout implements View.OnClickListener,
        TitleByOnClickList.TcListener {

    private View navigationLayout;
    private View alternateLayout;
    private TextView titleView;
    private ImageView arrowView;
    private StockTableContainer mContainer;

    public StockIndexNavigationBar(Context context) {
        super(context);
    }

    public StockIndexNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static View getNavigationLayout(StockIndexNavigationBar bar) {
        return bar.navigationLayout;
    }

    public static View getAlternateLayout(StockIndexNavigationBar bar) {
        return bar.alternateLayout;
    }

    public static TextView getTitleView(StockIndexNavigationBar bar) {
        return bar.titleView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        navigationLayout = findViewById(R.id.index_navi);
        alternateLayout = findViewById(R.id.index_alt);
        titleView = (TextView) findViewById(R.id.index_title);
        arrowView = (ImageView) findViewById(R.id.index_arrow);
        navigationLayout.setOnClickListener(this);
    }

    public void setmContainer(StockTableContainer container) {
        mContainer = container;
    }

    public void setImageUp() {
        arrowView.setImageResource(R.drawable.arrow_up);
        post(new NavigationBarHideTask(this));
    }

    public void setImageDown() {
        arrowView.setImageResource(R.drawable.arrow_down);
        post(new NavigationBarShowTask(this));
    }

    @Override
    public void onClick(View v) {
        if (mContainer != null) {
            mContainer.showPopupView();
        }
    }

    @Override
    public void onTitleClick(TitleItem item) {
        post(new NavigationBarTitleTask(this, item.label));
        ServiceFacade.sendMessage(new ShowFrameRequest(1, item.index));
    }
}
