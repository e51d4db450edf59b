/*
 * A custom view that draws a bitmap inside a rectangle and wraps a string around it.
 * setImageBitmap and setText only store their input and request layout. onMeasure clears the line
 * list and calls layoutText, which splits the text into positioned TextLine objects for the width
 * the parent allows and records the text's extent. onDraw then paints the bitmap followed by each
 * stored line, so what is drawn reflects the text laid out by the latest measure pass.
 */
package com.evtanix.android.component.xinan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.ArrayList;

import unnamed.TextLine;

public class FloatImageText extends View {
    
    private Bitmap image;
    
    /**
     * Where the bitmap is drawn, and the region layoutText keeps the text out of.
     */
    private final Rect imageBounds = new Rect();
    
    private final Rect textBounds = new Rect();
    
    private String text;
    
    /**
     * Target density used to scale the bitmap's size when its rectangle is sized automatically.
     */
    private int densityDpi = DisplayMetrics.DENSITY_DEFAULT;
    
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    
    /**
     * Index 1 holds the text height set by layoutText. Index 0 holds the right edge of the widest
     * line, also set by layoutText.
     */
    private final int[] textExtent = new int[2];
    
    /**
     * Filled by layoutText, emptied at the start of each onMeasure pass, and read by onDraw.
     */
    private ArrayList lines;
    
    public FloatImageText(Context context) {
        super(context);
        init();
    }
    
    public FloatImageText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public FloatImageText(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        init();
    }
    
    private void init() {
        this.densityDpi = getResources().getDisplayMetrics().densityDpi;
        lines = new ArrayList();
        textPaint.setTextSize(20);
        textPaint.setColor(Color.BLACK);
    }
    
    /**
     * Greedy wrapping: the candidate line text[i, j) grows one character at a time and is
     * measured. At the first measurement of each line the code chooses where the line goes
     * relative to the image. When the candidate gets wider than the chosen space, text[i, j-1) is
     * emitted and the next line starts at the character that did not fit.
     */
    private void layoutText(Paint paint, String text, int width) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Line height spans the font's top to bottom, and each line advances startY by that
        // amount.
        int textHeight = (int) (metrics.bottom - metrics.top);
        
        final int maxWidth = width;
        Rect imageBounds = new Rect(this.imageBounds);
        
        int mWidth = width;
        int startX = 0;
        int startY = 0;
        // text cut off
        boolean cutline = true;
        // line breaker
        boolean newline = true;
        for (int i = 0, j = 0, length = text.length(); i < length; ) {
            j++;
            // Once j reaches the end, the rest of the text becomes the last line.
            if (j != length) {
                paint.getTextBounds(text, i, j, textBounds);
                if (newline) {
                    int baseline = startY + textHeight;
                    // The whole line ends at or above the image's top, so it gets the full width.
                    if (imageBounds.top >= baseline) {
                        startX = 0;
                        cutline = true;
                        newline = false;
                        mWidth = maxWidth;
                    } else {
                        // cutline false means the previous line was placed left of the image
                        // without advancing startY, so this line tries the space right of the
                        // image in the same row.
                        if (!cutline) {
                            if (imageBounds.bottom >= baseline) {
                                if (maxWidth - imageBounds.right >= textBounds.width()) {
                                    startX = imageBounds.right;
                                    mWidth = maxWidth - imageBounds.right;
                                    newline = false;
                                    cutline = true;
                                } else {
                                    if (startY < imageBounds.bottom) {
                                        startY = imageBounds.bottom;
                                    }
                                    startX = 0;
                                    cutline = true;
                                    newline = false;
                                    mWidth = maxWidth;
                                }
                            } else {
                                if (startY < imageBounds.bottom) {
                                    startY = imageBounds.bottom;
                                }
                                startX = 0;
                                cutline = true;
                                newline = false;
                                mWidth = maxWidth;
                            }
                        } else if (imageBounds.bottom >= baseline) {
                            // The image overlaps this row: prefer the gap on its left if the first
                            // measured piece fits there, then the gap on its right, and otherwise
                            // drop below the image.
                            if (imageBounds.left >= textBounds.width()) {
                                startX = 0;
                                mWidth = imageBounds.left;
                                newline = false;
                                cutline = false;
                            } else if (maxWidth - imageBounds.right >= textBounds.width()) {
                                startX = imageBounds.right;
                                mWidth = maxWidth - imageBounds.right;
                                newline = false;
                                cutline = true;
                            } else {
                                if (startY < imageBounds.bottom) {
                                    startY = imageBounds.bottom;
                                }
                                startX = 0;
                                cutline = true;
                                newline = false;
                                mWidth = maxWidth;
                            }
                        } else {
                            // The image ends inside this row, so the line is moved down to the
                            // image's bottom with full width.
                            if (startY < imageBounds.bottom) {
                                startY = imageBounds.bottom;
                            }
                            startX = 0;
                            cutline = true;
                            newline = false;
                            mWidth = maxWidth;
                        }
                    }
                }
                // Example: with 100 px available and about 30 px per character, "abcd" of "abcdef"
                // measures about 120, so "abc" becomes a line and the next line starts at "d".
                if (textBounds.width() > mWidth) {
                    TextLine line = new TextLine(this);
                    line.text = text.substring(i, j - 1);
                    line.x = startX;
                    lines.add(line);
                    
                    // A cut line advances startY and uses it as the line's y; a left-of-image
                    // piece is drawn one line lower but leaves startY alone, so the right-hand
                    // piece shares its row.
                    if (cutline) {
                        startY += textHeight;
                        line.y = startY;
                    } else {
                        line.y = startY + textHeight;
                    }
                    i = j - 1;
                    newline = true;
                }
            } else {
                // 最后一段文字
                if (i <= length - 1) {
                    startY += textHeight;
                    TextLine line = new TextLine(this);
                    line.text = text.substring(i, j);
                    line.x = startX;
                    line.y = startY;
                    lines.add(line);
                }
                break;
            }
        }
        textExtent[1] = startY;
        textExtent[0] = 0;
        for (int k = 0, size = lines.size(); k < size; k++) {
            TextLine line = (TextLine) lines.get(k);
            // The right edge is rounded up: x = 120 with a measured width of 57.3 gives 178.
            int right = (int) Math.ceil(line.x + paint.measureText(line.text));
            textExtent[0] = Math.max(textExtent[0], right);
        }
    }
    
    /**
     * A null rectangle keeps the current one. A rectangle with right and bottom both 0 is treated
     * as a top-left corner and grown to the bitmap's size scaled to densityDpi, so (10, 20, 0, 0)
     * with a 200×100 bitmap at the same density becomes (10, 20, 210, 120). With no bitmap the
     * rectangle is emptied.
     */
    private void updateImageBounds(Rect imageBounds) {
        if (imageBounds != null) {
            this.imageBounds.set(imageBounds);
        }
        if (image != null) {
            if (imageBounds != null && imageBounds.right == 0 && imageBounds.bottom == 0) {
                Rect rect = this.imageBounds;
                rect.set(rect.left, rect.top,
                        rect.left + image.getScaledWidth(densityDpi),
                        rect.top + image.getScaledHeight(densityDpi));
            }
        } else {
            this.imageBounds.setEmpty();
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        if (image != null) {
            // A null source rectangle draws the whole bitmap, stretched into imageBounds.
            canvas.drawBitmap(image, null, imageBounds, null);
        }
        for (int i = 0, size = lines.size(); i < size; i++) {
            TextLine line = (TextLine) lines.get(i);
            canvas.drawText(line.text, line.x, line.y, textPaint);
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        width += imageBounds.width();
        height += imageBounds.height();
        if (text != null && text.length() > 0) {
            // layoutText appends to lines, so the old lines are cleared first.
            lines.clear();
            // With an EXACTLY or AT_MOST spec this is the spec's size; with UNSPECIFIED it stays
            // Integer.MAX_VALUE, so no wrapping happens.
            int maxWidth = resolveSize(Integer.MAX_VALUE, widthMeasureSpec);
            layoutText(textPaint, text, maxWidth);
            width = Math.max(width, textExtent[0]);
            height = height < textExtent[1] ? textExtent[1] : height;
        }
        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());
        width = resolveSize(width, widthMeasureSpec);
        height = resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
    
    public void setImageBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap, null);
    }
    
    public void setImageBitmap(Bitmap bitmap, int left, int top) {
        // Right and bottom 0 tell updateImageBounds to size the rectangle from the bitmap.
        setImageBitmap(bitmap, new Rect(left, top, 0, 0));
    }
    
    public void setImageBitmap(Bitmap bitmap, Rect imageBounds) {
        this.image = bitmap;
        updateImageBounds(imageBounds);
        // requestLayout makes onMeasure redo the wrapping around the new image, and invalidate
        // redraws.
        requestLayout();
        invalidate();
    }
    
    public void setText(String text) {
        this.text = text;
        requestLayout();
        invalidate();
    }
}
