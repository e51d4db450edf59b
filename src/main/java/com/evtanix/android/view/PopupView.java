/*
 * Shows a PopupWindow whose content sits inside a root layout that draws an optional arrow and
 * clips to it. The constructor reads screen metrics first, because normalizeOptions clamps the
 * requested size to the screen, then builds the view tree and window settings. On showPopup, a
 * PopupLayoutState is built from the options, applyDrawData turns its arrow direction into padding
 * and a content height and hands the state to the root layout, layoutContent sizes the middle
 * container, and the window is resized and shown.
 */
package com.evtanix.android.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import unnamed.PopupContract;
import unnamed.PopupLayoutState;
import unnamed.PopupOptions;

public class PopupView extends PopupWindow implements PopupContract {
    private Context context;
    private boolean preventDismiss = false;
    private int anchorGravity = -1;

    int topPadding = 0;
    private int rightPadding = 0;
    private int leftPadding = 0;
    private int borderWidth = 0;
    private int arrowOffsetX = 0;
    private int popupWidthPx = 0;
    private int popupHeightPx = 0;
    /**
     * Package-private, like topPadding and arrowPath, so the root layout can size and trace the
     * arrow while drawing.
     */
    int arrowHalfWidth = 0;
    int arrowHeight = 0;

    private float screenDensity = 1.0F;
    private PopupView$mIRootLayout rootLayout = null;

    private int contentHeight = 0;
    private int tipHeight = 0;
    private LinearLayout contentLinearLayout = null;
    private FrameLayout topContainer = null;
    private FrameLayout bottomContainer = null;
    private FrameLayout contentContainer = null;
    private PopupOptions options = null;
    private PopupLayoutState layoutParamsHolder = null;

    private int screenWidth = 0;
    private int screenHeight = 0;

    private int defaultBackgroundColor = -16777216;
    private int borderColor            = -12960961;
    private int textColor              = -6184282;
    private int shadowColor            = -9079175;
    private int leftInset   = 0;
    private int middleInset = 0;
    private int rightInset  = 0;
    private int bottomInset = 0;

    Path arrowPath = null;

    public PopupView(Context context, int width, int height, int arrowLocation, double arrowRatio, boolean isTransparent,
                     View contentWidget) {
        // Keeps the shadow and arrow-padding flags off and passes isTransparent as the last flag.
        this(context, width, height, arrowLocation, arrowRatio, false, false, isTransparent, contentWidget);
    }

    public PopupView(Context context, int width, int height, int arrowLocation,
                     double arrowRatio, boolean shouldDrawShadow, boolean isPaddingSpaceArrow,
                     boolean shouldDrawShadow_Inner, View contentWidget) {
        super(context);
        this.context = context;
        initScreenMetrics();
        // Must follow initScreenMetrics, since the clamping compares against screenWidth and
        // screenHeight, which are 0 until then.
        normalizeOptions(new PopupOptions(width, height, arrowLocation, arrowRatio, shouldDrawShadow, isPaddingSpaceArrow, shouldDrawShadow_Inner));
        setupPopup(contentWidget);
    }

    private void initScreenMetrics() {
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenDensity = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        popupWidthPx = (int) (this.popupWidthPx * screenDensity);
        popupHeightPx = (int) (this.popupHeightPx * screenDensity);
    }

    private void applyDrawData(PopupLayoutState params) {
        // Without the selected flag no side gets arrow space; the four sides take leftPadding,
        // topPadding, leftPadding and rightPadding plus borderWidth and that side's inset, and the
        // content height subtracts both borders and the top and bottom edge paddings from the
        // state's paddingTop.
        if (!params.selected) {
            rootLayout.setPadding(
                leftPadding + borderWidth + leftInset,
                topPadding + borderWidth + middleInset,
                leftPadding + borderWidth + rightInset,
                rightPadding + borderWidth + bottomInset
            );
            contentHeight = params.paddingTop - borderWidth * 2 - topPadding - rightPadding;
        } else {
            // The direction picks the side that takes arrowHeight: 1 top, 2 bottom, 3 left, 4
            // right; any other value leaves padding and contentHeight unchanged. For example,
            // paddingTop 300, borderWidth 2, arrowHeight 20 and rightPadding 0 give direction 1 a
            // content height of 300 - 4 - 20 - 0 = 276.
            switch (params.columns) {
                case 1:
                    rootLayout.setPadding(
                        leftPadding + borderWidth + leftInset,
                        arrowHeight + borderWidth + middleInset,
                        leftPadding + borderWidth + rightInset,
                        rightPadding + borderWidth + bottomInset
                    );
                    contentHeight = params.paddingTop - borderWidth * 2 - arrowHeight - rightPadding;
                    break;
                case 2:
                    rootLayout.setPadding(
                        leftPadding + borderWidth + leftInset,
                        topPadding + borderWidth + middleInset,
                        leftPadding + borderWidth + rightInset,
                        arrowHeight + borderWidth + bottomInset
                    );
                    contentHeight = params.paddingTop - borderWidth * 2 - arrowHeight - topPadding;
                    break;
                case 3:
                    rootLayout.setPadding(
                        arrowHeight + borderWidth + leftInset,
                        topPadding + borderWidth + middleInset,
                        leftPadding + borderWidth + rightInset,
                        rightPadding + borderWidth + bottomInset
                    );
                    contentHeight = params.paddingTop - borderWidth * 2 - topPadding - rightPadding;
                    break;
                case 4:
                    rootLayout.setPadding(
                        leftPadding + borderWidth + leftInset,
                        topPadding + borderWidth + middleInset,
                        arrowHeight + borderWidth + rightInset,
                        rightPadding + borderWidth + bottomInset
                    );
                    contentHeight = params.paddingTop - borderWidth * 2 - topPadding - rightPadding;
                    break;
            }
        }
        // Passes the same state so the root layout's outline matches the padding just set.
        rootLayout.setDrawData(params);
    }

    private void initViews() {
        // Created with this popup as owner so it can read the arrow sizes and share arrowPath.
        this.rootLayout = new PopupView$mIRootLayout(this, context);
        this.contentLinearLayout = new LinearLayout(context);
        this.contentLinearLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(contentLinearLayout);

        this.topContainer = new FrameLayout(context);
        this.contentContainer = new FrameLayout(context);
        this.bottomContainer = new FrameLayout(context);

        contentLinearLayout.addView(topContainer);
        contentLinearLayout.addView(contentContainer);
        contentLinearLayout.addView(bottomContainer);
    }

    private void setupPopup(View contentWidget) {
        initViews();
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
        shapeDrawable.setAlpha(0x7d);
        setBackgroundDrawable(shapeDrawable);
        super.setWidth(options.width);
        super.setHeight(options.height);
        setFocusable(true);
        // With a background drawable set, a touch outside the window dismisses it, which goes
        // through the overridden dismiss.
        setOutsideTouchable(true);
        // Calls super directly because this class's setContentView routes views into the content
        // container instead of replacing the root.
        super.setContentView(rootLayout);
    }

    private void layoutContent(PopupLayoutState params) {
        // 8 is View.GONE, so the top and bottom containers take no space and the content container
        // gets the whole column.
        topContainer.setVisibility(8);
        params.thirdParams.width = -1;
        params.thirdParams.height =
            this.tipHeight = contentHeight - middleInset - bottomInset;
        contentContainer.setLayoutParams(params.thirdParams);

        bottomContainer.setVisibility(8);
    }

    public void setTextColor(int val) {
        this.textColor = val;
    }

    public void showPopup(int width, int height, int gravity) {
        layoutParamsHolder = new PopupLayoutState(this, options);
        applyDrawData(layoutParamsHolder);
        layoutContent(layoutParamsHolder);

        // The state's paddingLeft and paddingTop serve as the window's width and height, replacing
        // the size set in setupPopup.
        super.setWidth(layoutParamsHolder.paddingLeft);
        super.setHeight(layoutParamsHolder.paddingTop);

        // getDimension returns pixels; scaling by 1.6 and casting truncates, so 50.0 px becomes
        // 80.
        int res = (int) (this.context.getResources().getDimension(2131230725) * 1.6);
        // Requires the context to be an Activity; the popup is anchored to its decor view with the
        // caller's gravity and no x offset.
        super.showAtLocation(((Activity) this.context).getWindow().getDecorView(), gravity, 0, res);
    }

    public void setContent(View content) {
        // Clearing first leaves the container with only the new child after each call.
        contentContainer.removeAllViews();
        contentContainer.addView(content);
    }

    public void normalizeOptions(PopupOptions options) {
        if (options == null) {
            // A null argument falls back to these defaults before the same clamping.
            options = new PopupOptions(361, 300, 1, -1.0, false, false, true);
        }

        // Gravity outside 1 to 4 becomes 1, a ratio not strictly between 0 and 1 becomes -1.0, and
        // each size is bounded by 0 and the screen size; width 2000 on a 1080 px wide screen
        // becomes 1080.
        options.gravity = (options.gravity < 1 || options.gravity > 4) ? 1 : options.gravity;
        options.ratio = (options.ratio > 0.0 && options.ratio < 1.0) ? options.ratio : -1.0;
        options.width = (options.width < 0) ? 0 : options.width;
        options.height = (options.height < 0) ? 0 : options.height;
        options.width = (options.width > screenWidth) ? screenWidth : options.width;
        options.height = (options.height > screenHeight) ? screenHeight : options.height;
        options.update();
        this.options = options;
    }

    public void setBorderColor(int val) {
        this.borderColor = val;
    }

    /** The frame colour, under the name the table containers use. */
    public void setPrimaryColor(int val) {
        setBorderColor(val);
    }

    /** The background colour, under the name the table containers use. */
    public void setSecondaryColor(int val) {
        this.defaultBackgroundColor = val;
    }

    @Override
    public void dismiss() {
        if (!preventDismiss) {
            super.dismiss();
        }
    }

    @Override
    public void setContentView(View view) {
        // Routes the view into the content container so the arrow root and its padding stay in
        // place.
        setContent(view);
    }
}
