/*
 * Container for a StockIndexNavigationBar and a StockIndexTable that builds a popup of title
 * choices once it is inflated. The popup's TitleByOnClickList sends title clicks to the navigation
 * bar and holds this container, and a TableContainerDismissListener handles dismissal.
 * showPopupView reloads the menu titles from resources on each call and opens the popup at the
 * container's top edge, then calls setImageUp on the bar.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.evtanix.android.view.PopupView;
import com.evtanix.android.view.TitleByOnClickList;

import unnamed.StringFormatter;
import unnamed.TableContainerDismissListener;
import unnamed.TitleItemAdapter;
import unnamed.WidgetTables;

public class StockTableContainer extends LinearLayout {
    private StockIndexNavigationBar navigationBar;
    private PopupView popupView;
    private StockIndexTable indexTable;
    private TitleByOnClickList titleList;

    public StockTableContainer(Context context) {
        super(context);
    }

    public StockTableContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static accessor that exposes the navigation bar to code outside the instance.
     */
    public static StockIndexNavigationBar getNavigationBar(StockTableContainer container) {
        return container.navigationBar;
    }

    private void initPopup() {
       // Requests focus and enables focus in touch mode before wiring the children.
       requestFocus();
       setFocusableInTouchMode(true);

        // The layout must contain indexHead, because the bar is used straight after the lookup.
        navigationBar = (StockIndexNavigationBar) findViewById(R.id.indexHead);
        navigationBar.setmContainer(this);
        indexTable = (StockIndexTable) findViewById(R.id.stockindex_table);
        int tvw=(StringFormatter.getScreenWidth()-152)/2;

        LinearLayout.LayoutParams indexTableParam =
                new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                        LayoutParams.FILL_PARENT);
        indexTableParam.setMargins(tvw, 45, tvw, 180);
        indexTableParam.leftMargin = StringFormatter.getScreenWidth()/4;
        indexTableParam.rightMargin = indexTableParam.leftMargin;
        indexTableParam.topMargin = 60;
        indexTableParam.bottomMargin = StringFormatter.getScreenHeight()/3;

        LayoutInflater inflater =
                LayoutInflater.from(this.getContext());
        LinearLayout popView =
                (LinearLayout) inflater.inflate(R.layout.page_choose_title, null);

        // The size arguments are scaled by WidgetTables.scaleFactor and truncated, so at a factor
        // of 1.5 the values 70 and 150 become 105 and 225.
        popupView =
                new PopupView(getContext(), (int) (70 * WidgetTables.scaleFactor),
                        (int) (150 * WidgetTables.scaleFactor),
                        1, 0.5, true,
                        popView);
        popupView.setPrimaryColor(getContext().getResources()
                .getColor(R.color.stock_table_head));
        popupView.setSecondaryColor(getContext().getResources()
                .getColor(R.color.stock_table_cell));
        titleList = (TitleByOnClickList) popView.findViewById(R.id.tb_table_title);
        titleList.setlViewGroup(StockTableContainer.this);
        // Title clicks are reported to the navigation bar.
        titleList.setTcListeners(navigationBar);
        popupView.setContentView(popView);
        popupView.setOutsideTouchable(true);
        StockTableContainer.this.setPersistentDrawingCache(PERSISTENT_ALL_CACHES);
        popupView.setOnDismissListener(new TableContainerDismissListener(StockTableContainer.this));
    }

    public PopupView getPopupView() {
        return popupView;
    }

    public void hidePopupView() {
        // Does nothing when no popup exists.
        if (popupView != null) {
            popupView.dismiss();
        }
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        initPopup();
    }

    /**
     * Replaces the popup built in initPopup; hidePopupView and showPopupView then act on the new
     * one.
     */
    public void setPopupView(PopupView mPopupView) {
        this.popupView = mPopupView;
    }

    public void showPopupView() {
        // The menu titles are reloaded into the title adapter on every call, even when the popup
        // is already showing.
        String[] titleMenu=getContext().getResources().getStringArray(R.array.menu_array);
        TitleItemAdapter ptia = titleList.getAdapter();
        ptia.setItems(titleMenu);
        ptia.notifyDataSetChanged();
        if (popupView != null) {
            // Only a hidden popup is shown, at the container's window y position with Gravity.TOP,
            // after which the bar switches to its up image.
            if (!popupView.isShowing()) {
                int pos[] = new int[2];
                // getLocationInWindow fills pos with x and then y; only y is used.
                StockTableContainer.this.getLocationInWindow(pos);
                popupView.showPopup(0, pos[1], Gravity.TOP);
                navigationBar.setImageUp();
            }
        }
    }
}
