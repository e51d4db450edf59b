package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.CancelZijinClickListener;
import unnamed.ClearChartRunnable;
import unnamed.HideZijinViewsTask;
import unnamed.PieChartRefresher;
import unnamed.ShowPromptRunnable;
import unnamed.ZijinConfirmClickListener;
import unnamed.ZijinDismissOneListener;
import unnamed.ZijinDismissThreeListener;
import unnamed.ZijinNameUpdateTask;
import unnamed.ZijinTradeClickListener;

/**
 * Fund distribution ("资金分布") page of the capital view: a pie chart of the holdings and the
 * remaining cash, the time of the data, and a prompt that loads the positions when tapped.
 * TradeCaptialManager calls the notify methods from any thread; views change on the UI thread.
 */
public class MyTradeCaptialZijinFenBu extends LinearLayout {

    private LinearLayout zijinPanel;

    private TextView nameView;

    private LinearLayout container;

    private ImageView loadingView;

    private TextView promptText;

    private String name;

    private String promptMessage = "点击此处获取持仓数据";

    public MyTradeCaptialZijinFenBu(Context context) {
        super(context);
    }

    public MyTradeCaptialZijinFenBu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOrientation(VERTICAL);
        Context context = getContext();
        zijinPanel = new LinearLayout(context);
        zijinPanel.setOrientation(VERTICAL);
        zijinPanel.setGravity(Gravity.CENTER_HORIZONTAL);
        nameView = new TextView(context);
        zijinPanel.addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER);
        zijinPanel.addView(container, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        loadingView = new ImageView(context);
        loadingView.setImageResource(android.R.drawable.ic_menu_info_details);
        loadingView.setVisibility(View.GONE);
        zijinPanel.addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        promptText = new TextView(context);
        promptText.setVisibility(View.GONE);
        promptText.setOnClickListener(new ZijinTradeClickListener(this));
        zijinPanel.addView(promptText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(zijinPanel, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * data[0] holds the slice names and data[1] their angles in degrees, adding up to 360.
     */
    public void notifyDataChange(String[][] data) {
        post(new Runnable() {
            public void run() {
                loadingView.setVisibility(View.GONE);
                promptText.setVisibility(View.GONE);
            }
        });
        post(new PieChartRefresher(this, new PieView(getContext(), data)));
    }

    /**
     * Removes the chart and shows the prompt to load the positions.
     */
    public void clearPieView() {
        post(new ClearChartRunnable(this));
        post(new ShowPromptRunnable(this));
    }

    /**
     * A virtual fund account has no distribution to show, so the panel is hidden.
     */
    public void notifyHiddleByVIRTUALACCOUNT() {
        post(new HideZijinViewsTask(this));
    }

    /**
     * time is epoch milliseconds as text; null or empty input is ignored.
     */
    public void notifyUpdateTimeChange(String time) {
        if (time != null && !"".equals(time)) {
            Date date = new Date(Long.parseLong(time));
            name = new SimpleDateFormat("MM-dd HH:mm").format(date);
            post(new ZijinNameUpdateTask(this));
        }
    }

    public static LinearLayout getContainer(MyTradeCaptialZijinFenBu view) {
        return view.container;
    }

    public static View getZijinPanel(MyTradeCaptialZijinFenBu view) {
        return view.zijinPanel;
    }

    public static TextView getNameView(MyTradeCaptialZijinFenBu view) {
        return view.nameView;
    }

    public static String getName(MyTradeCaptialZijinFenBu view) {
        return view.name;
    }

    public static View getLoadingView(MyTradeCaptialZijinFenBu view) {
        return view.loadingView;
    }

    public static TextView getPromptText(MyTradeCaptialZijinFenBu view) {
        return view.promptText;
    }

    public static String getPromptMessage(MyTradeCaptialZijinFenBu view) {
        return view.promptMessage;
    }

    /**
     * The chart is a square of half the shorter screen side.
     */
    public static int getChartWidth(MyTradeCaptialZijinFenBu view) {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels) / 2;
    }

    public static int getChartHeight(MyTradeCaptialZijinFenBu view) {
        return getChartWidth(view);
    }

    /**
     * The stored account differs from the logged-in one: the message with one closing button.
     */
    public static void showErrorDialog(MyTradeCaptialZijinFenBu view, String buttonText, String message) {
        AlertDialog dialog = new AlertDialog.Builder(view.getContext()).setMessage(message)
                .setPositiveButton(buttonText, new CancelZijinClickListener(view)).create();
        dialog.setOnDismissListener(new ZijinDismissOneListener(view));
        dialog.show();
    }

    /**
     * No valid trade account: the button leads to the trade login (2602).
     */
    public static void showAlertDialog(MyTradeCaptialZijinFenBu view, String buttonText, String message) {
        AlertDialog dialog = new AlertDialog.Builder(view.getContext()).setMessage(message)
                .setPositiveButton(buttonText, new ZijinConfirmClickListener(view)).create();
        dialog.setOnDismissListener(new ZijinDismissThreeListener(view));
        dialog.show();
    }
}
