/*
 * Serves as the popup's root container and gives it its shape: onDraw rebuilds the owning
 * PopupView's arrowPath from the state passed to setDrawData, and dispatchDraw clips every child
 * to that path. View.draw calls onDraw before dispatchDraw, so the clip uses the path built in the
 * same pass.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

import unnamed.PopupLayoutState;

public class PopupView$mIRootLayout extends FrameLayout {
    /**
     * Supplies arrowHalfWidth, arrowHeight and topPadding, and holds the arrowPath this view
     * rebuilds and clips to.
     */
    final PopupView owner;
    private int arrowLeft = 0;
    private int arrowTop = 0;
    private int arrowDirection = 1;
    private int arrowCenterX = 0;    // 箭头水平中心坐标
    private int arrowSize = 0;
    private boolean hasNoArrow = true;

    public PopupView$mIRootLayout(PopupView popupView, Context context) {
        super(context);
        this.owner = popupView;
        setBackgroundColor(0);
    }

    private void drawEmpty(Canvas canvas) {
    }

    private void drawShadow(Canvas canvas, int left, int top, int right, int bottom) {
        Paint paint = new Paint();
        paint.setAlpha(0x1E);
    }

    private void drawArrowPath(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAlpha(0x4e);
        paint.setAntiAlias(true);
        paint.setShader(null);  // 取消梯度

        // 箭头区域矩形
        paint.setAlpha(0x20);
        // The later alpha 0x20 replaces 0x4e; with arrowCenterX 75 and arrowHalfWidth 10 this box
        // spans x 63 to 87 and y 0 to arrowHeight.
        canvas.drawRect(arrowCenterX - owner.arrowHalfWidth - 2, 0, arrowCenterX + owner.arrowHalfWidth + 2, owner.arrowHeight, paint);

        // Each zero-size oval collapses to a point, so these arcTo calls only add straight
        // segments: (0, arrowHeight), the arrow base, the tip at y 2, (arrowLeft, arrowHeight),
        // (arrowLeft, arrowTop), (0, arrowTop), then close.
        owner.arrowPath.arcTo(new RectF(0, owner.arrowHeight, 0, owner.arrowHeight), 180, 90);
        owner.arrowPath.lineTo(arrowCenterX - owner.arrowHalfWidth, owner.arrowHeight);  // 左下角
        owner.arrowPath.lineTo(arrowCenterX, 2);  // 顶点 (尖端位置)
        owner.arrowPath.lineTo(arrowCenterX + owner.arrowHalfWidth, owner.arrowHeight);  // 右下角
        owner.arrowPath.arcTo(new RectF(arrowLeft, owner.arrowHeight, arrowLeft, owner.arrowHeight), 270, 90);
        owner.arrowPath.arcTo(new RectF(arrowLeft, arrowTop, arrowLeft, arrowTop), 0, 90);
        owner.arrowPath.arcTo(new RectF(0, arrowTop, 0, arrowTop), 90, 90);
        owner.arrowPath.close();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.clipPath(owner.arrowPath);
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A fresh path on each draw keeps segments from earlier frames out of the clip.
        owner.arrowPath = new Path();
        canvas.save();

        if (!hasNoArrow) {
            // 未选中状态
            drawShadow(canvas, 0, 0, arrowLeft, arrowTop);
            drawEmpty(canvas);
            owner.arrowPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        } else {
            // 选中状态
            switch (arrowDirection) {
                // Directions 1 to 4 share one branch, so each gets the same top-edge arrow.
                case 1:
                case 2:
                case 3:
                case 4:
                    drawShadow(canvas, 0, owner.arrowHeight - owner.topPadding,
                            arrowLeft, arrowTop - owner.arrowHeight + owner.topPadding);
                    drawArrowPath(canvas);
                    break;
            }
        }
        canvas.restore();
    }

    public void setDrawData(PopupLayoutState params) {
        this.arrowLeft = params.paddingLeft;
        this.arrowTop = params.paddingTop;
        this.arrowDirection = params.columns;
        // The tip's x position is fixed at 75 px whatever the state holds.
        this.arrowCenterX = 75;
        this.arrowSize = params.spacing;
        this.hasNoArrow = params.selected;
    }
}
