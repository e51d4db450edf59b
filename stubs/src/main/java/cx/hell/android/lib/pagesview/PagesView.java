/*
 * Stand-in for the page view of the open-source PDF viewer library, which no package registry
 * serves. It holds only the members the app's gesture listeners use: a viewport (left, top, size),
 * a zoom level with a one-step restore, a fling offset and the tap actions by key.
 */
package cx.hell.android.lib.pagesview;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;

public class PagesView extends View {

    public static final int ZOOM_SMALLER = 0;
    public static final int ZOOM_BIGGER = 1;

    /** Double-tap: 0 nothing, 1 zoom in on the tapped point, 2 toggle zoomed in / restored. */
    public int doubleTapAction;
    public int left;
    public int top;
    public int width;
    public int height;
    /** Zoom level to go back to after a toggled zoom-in; 0 when not zoomed in. */
    public float zoomToRestore;
    public float zoomLevel = 1.0f;
    public long mtDebounce;
    public boolean showZoomOnScroll;
    public boolean lockedVertically;
    public View zoomLayout;
    public final Actions actions = new Actions();
    /** The last action run by {@link #doAction(int)}, 0 for none. */
    public int lastAction;

    public PagesView(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    public void zoom(float factor) {
        zoomLevel *= factor;
        invalidate();
    }

    public void setZoomInOut(int direction) {
        if (direction == ZOOM_BIGGER) {
            zoomToRestore = zoomLevel;
            zoom(2.0f);
        } else {
            zoomLevel = zoomToRestore;
            zoomToRestore = 0;
            invalidate();
        }
    }

    /** Moves the viewport by a fling of the given velocity (pixels per second), over a second. */
    public void doFling(float velocityX, float velocityY) {
        left -= (int) velocityX;
        top -= (int) velocityY;
        invalidate();
    }

    /** Runs the action: true when there was one. */
    public boolean doAction(int action) {
        if (action == 0) return false;
        lastAction = action;
        return true;
    }

    /** The actions bound to input keys (e.g. 1000004 tap on the upper half, 1000005 the lower). */
    public static class Actions {
        private final SparseIntArray bound = new SparseIntArray();

        public void setAction(int key, int action) {
            bound.put(key, action);
        }

        public int getAction(int key) {
            return bound.get(key);
        }
    }
}
