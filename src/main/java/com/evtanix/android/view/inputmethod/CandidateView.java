/*
 * Shows a horizontal strip of text suggestions side by side, each item as wide as its text plus 20
 * pixels, with a vertical line after each one. onDraw both paints and measures: setSuggestions and
 * takeSuggestionAt call it with a null canvas to refresh item offsets, contentWidth and
 * selectedIndex without drawing. A touch stores touchX, the next pass hit-tests it against the
 * item bounds to set selectedIndex, and a lift or a drag above the top edge passes that index to
 * the ItemData's pickSuggestion. The static setters let outside code set targetScrollX and the
 * scrolled flag, and each draw steps the scroll toward that target.
 */
package com.evtanix.android.view.inputmethod;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CandidateScrollListener;
import unnamed.ItemData;

public class CandidateView extends View {

    /**
     * Shared empty list that clear() installs, so a later pass measures zero items and sets
     * contentWidth to 0.
     */
    private static final List EMPTY_LIST = new ArrayList();
    private ItemData suggestionService;
    private List suggestions;
    /**
     * Index of the item under touchX as found by the last onDraw pass, or -1; the touch handlers
     * and takeSuggestionAt read it.
     */
    private int selectedIndex;
    private int touchX;
    private Drawable selectorDrawable;
    private int textColor;
    private int highlightColor;
    private int dimColor;
    private int verticalPadding;
    private Rect padding;
    /**
     * Both arrays start with 32 slots and are replaced in onDraw when more suggestions arrive than
     * they can hold.
     */
    private int[] itemWidths;
    private int[] itemOffsets;
    private Paint paint;
    /**
     * While true, onDraw selects and highlights no item, and ACTION_UP picks nothing.
     */
    private boolean scrolled;
    private int targetScrollX;
    /**
     * Sum of all item widths from the last pass; it also serves as the horizontal scroll range.
     */
    private int contentWidth;
    private GestureDetector gestureDetector;
    private boolean firstIsHighlighted;

    public CandidateView(Context context) {
        super(context);
        touchX = -1;
        itemWidths = new int[32];
        itemOffsets = new int[32];
        // Drawn behind the touched item; it is forced into the pressed state so that it always
        // shows as pressed.
        selectorDrawable = context.getResources()
                .getDrawable(android.R.drawable.list_selector_background);
        selectorDrawable
                .setState((new int[] {
                        android.R.attr.state_enabled,
                        android.R.attr.state_focused,
                        android.R.attr.state_window_focused,
                        android.R.attr.state_pressed
                }));
        Resources r = context.getResources();
        setBackgroundColor(r.getColor(R.color.candidate_background));
        textColor = r.getColor(R.color.candidate_normal);
        highlightColor = r.getColor(R.color.candidate_recommended);
        dimColor = r.getColor(R.color.candidate_other);
        verticalPadding = r
                .getDimensionPixelSize(R.dimen.candidate_vertical_padding);
        paint = new Paint();
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        paint.setTextSize(r.getDimensionPixelSize(R.dimen.candidate_font_height));
        paint.setStrokeWidth(0);
        // The detector sees every touch first, and onTouchEvent only handles an event itself when
        // the detector does not consume it.
        gestureDetector = new GestureDetector(new CandidateScrollListener(this));
        setHorizontalFadingEdgeEnabled(true);
        // Without this a View with only a background colour could skip onDraw, and hit-testing
        // happens there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }

    public static int getContentWidth(CandidateView candidateView) {
        return candidateView.contentWidth;
    }

    /**
     * Returns the value it stores.
     */
    public static int setTargetScrollX(CandidateView candidateView, int scrollX) {
        candidateView.targetScrollX = scrollX;
        return scrollX;
    }

    // Moves the scroll position 20 pixels toward targetScrollX.
    private void animateScroll() {
        // Example: scrollX 0 and target 50 step to 20, then 40, then 60, which is clamped to 50
        // before layout is requested; each step invalidates, so the next onDraw runs the next
        // step.
        int scrollX = getScrollX();
        if (targetScrollX > scrollX) {
            scrollX += 20;
            if (scrollX >= targetScrollX) {
                scrollX = targetScrollX;
                requestLayout();
            }
        } else {
            scrollX -= 20;
            if (scrollX <= targetScrollX) {
                scrollX = targetScrollX;
                requestLayout();
            }
        }
        scrollTo(scrollX, getScrollY());
        invalidate();
    }

    public static boolean setScrolled(CandidateView candidateView, boolean isScrolled) {
        candidateView.scrolled = isScrolled;
        return isScrolled;
    }

    private void resetTouchX() {
        touchX = -1;
        invalidate();
    }

    public void clear() {
        suggestions = EMPTY_LIST;
        touchX = -1;
        selectedIndex = -1;
        invalidate();
    }

    public int computeHorizontalScrollRange() {
        return contentWidth;
    }

    // Lays out the suggestions; with a null canvas it only measures them and updates selectedIndex.
    protected void onDraw(Canvas canvas) {
        if (canvas != null) {
            super.onDraw(canvas);
        }
        contentWidth = 0;
        if (suggestions == null) {
            return;
        }
        // The background's padding is read once and cached; only its top is used, as the top of
        // the selector and separator lines.
        if (padding == null) {
            padding = new Rect(0, 0, 0, 0);
            if (getBackground() != null) {
                getBackground().getPadding(padding);
            }
        }
        int count = suggestions.size();
        if (count > itemWidths.length) {
            itemWidths = new int[count];
            itemOffsets = new int[count];
        }
        int height = getHeight();
        Rect rect = padding;
        Paint textPaint = paint;
        int touchedX = touchX;
        int scrollX = getScrollX();
        boolean wasScrolled = scrolled;
        boolean highlightFirst = firstIsHighlighted;
        // Centres the text vertically: with height 40, text size 20 and ascent -18 the baseline is
        // (40-20)/2+18 = 28.
        int textY = (int) ((height - paint.getTextSize())
                / 2.0F
                - paint.ascent());
        int x = 0;
        for (int index = 0; index < count; index++) {
            String suggestion = (String) suggestions.get(index);
            int textWidth = (int) textPaint.measureText(suggestion);
            int itemWidth = textWidth + 20;
            itemOffsets[index] = x;
            itemWidths[index] = itemWidth;
            int textX;
            textPaint.setColor(textColor);
            // Adding scrollX converts the view-space touch into content space: a touch at 30 with
            // scrollX 100 tests 130, which falls in an item spanning 120 to 180.
            if ((touchedX + scrollX >= x) && (touchedX + scrollX < x + itemWidth)
                    && !wasScrolled) {
                if (canvas != null) {
                    canvas.translate(x, 0);
                    selectorDrawable.setBounds(0, rect.top, itemWidth, height);
                    selectorDrawable.draw(canvas);
                    canvas.translate(-x, 0);
                }
                selectedIndex = index;
            }
            if (canvas != null) {
                textX = x;
                // Without highlightFirst, item 1 is bold in highlightColor, item 0 stays textColor
                // and the rest are dim; with it, item 0 is highlighted and every other item is
                // dim.
                if ((index == 1 && !highlightFirst) ||
                    (index == 0 && highlightFirst)) {
                    textPaint.setFakeBoldText(true);
                    textPaint.setColor(highlightColor);
                } else if (index != 0) {
                    textPaint.setColor(dimColor);
                }
                canvas.drawText(suggestion, textX + 10, textY, textPaint);
                // The separator sits just past the item's right edge, drawn in dimColor.
                textPaint.setColor(dimColor);
                canvas.drawLine(x + itemWidth + 0.5f, rect.top, x + itemWidth + 0.5f, height + 1, textPaint);
                textPaint.setFakeBoldText(false);
            }
            x += itemWidth;
        }
        contentWidth = x;
        // Each pass keeps stepping the scroll until it reaches targetScrollX.
        if (targetScrollX != getScrollX()) {
            animateScroll();
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width falls back to 50 only when the spec lets the view choose; the height is the
        // text size plus verticalPadding plus the selector's top and bottom padding.
        int width = resolveSize(50, widthMeasureSpec);
        Rect rect = new Rect();
        selectorDrawable.getPadding(rect);
        int height = (int) paint.getTextSize()
                + verticalPadding + rect.top;
        setMeasuredDimension(width, resolveSize(height + rect.bottom, heightMeasureSpec));
    }

    public boolean onTouchEvent(MotionEvent me) {
        if (!gestureDetector.onTouchEvent(me)) {
            int action = me.getAction();
            int x = (int) me.getX();
            int y = (int) me.getY();
            // touchX is updated for every action that reaches here, so the next draw hit-tests the
            // latest position.
            touchX = x;
            switch (action) {
            case MotionEvent.ACTION_DOWN:
                scrolled = false;
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                // The pick happens only if no scroll occurred since ACTION_DOWN and the last pass
                // found an item under the finger.
                if (!scrolled && selectedIndex >= 0) {
                    suggestionService.pickSuggestion(selectedIndex);
                }
                selectedIndex = -1;
                resetTouchX();
                requestLayout();
                break;

            case MotionEvent.ACTION_MOVE:
                // A drag to or above the top edge picks at once and clears the selection, so the
                // following ACTION_UP does not pick again.
                if (y <= 0 && selectedIndex >= 0) {
                    suggestionService.pickSuggestion(selectedIndex);
                    selectedIndex = -1;
                }
                invalidate();
                break;
            }
        }
        return true;
    }

    public void setService(ItemData service) {
        suggestionService = service;
    }

    /**
     * The list is copied and the scroll reset to 0, so later changes to the caller's list do not
     * affect this view.
     */
    public void setSuggestions(List in, boolean flag, boolean firstIsHighlighted) {
        clear();
        if (in != null) {
            suggestions = new ArrayList(in);
        }
        this.firstIsHighlighted = firstIsHighlighted;
        scrollTo(0, 0);
        targetScrollX = 0;
        // The measuring pass sets contentWidth right away, so the scroll range is valid before the
        // next frame.
        onDraw(null);
        invalidate();
        requestLayout();
    }

    public void takeSuggestionAt(float x) {
        // x is in view coordinates. The measuring pass hit-tests it against the current scroll
        // position.
        touchX = (int) x;
        onDraw(null);
        if (selectedIndex >= 0) {
            suggestionService.pickSuggestion(selectedIndex);
        }
        invalidate();
    }
}
