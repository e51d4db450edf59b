/*
 * Hosts one chart panel: a RelativeLayout that picks out its graph, scales, grid, cursor, floaters
 * and indicator texts as they are added, binds them to a CurveUnitModel through setEqModel, and
 * redraws them through updateModel, which runs updateGraphModel and then refreshCursorAndScales.
 * Touches and key steps go through moveCursor and scrollCursor. These move a cursor whose position
 * lives in cursorIndex, cursorShowing, cursorY and scrollCursorX. Window changes from
 * scrollDataWindow, changePeriod and applyZoomLevel write new lastX/lastY values into the graph
 * state and the session ranges, then call updateModel. An optional queue of models, minus a filter
 * set of codes, drives tech switching and the context menu. setEqModel must run before any update,
 * and setTechFilterSet must run before any filtering call.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.view.CurveColorText;
import com.evtanix.android.view.CurveCursorCtrl;
import com.evtanix.android.view.CurveFloater;
import com.evtanix.android.view.CurveGrid;
import com.evtanix.android.view.CurveScale;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.CurveColorSeries;
import unnamed.CurveItem;
import unnamed.ScaleLabels;
import unnamed.Category;
import unnamed.CurveData;
import unnamed.CurveItemDescriptor;
import unnamed.ComponentResponse;
import unnamed.ComponentResponseDetail;
import unnamed.ServerRoute;
import unnamed.ObjectList;
import unnamed.AppHelper;
import unnamed.DecimalFormatter;
import unnamed.CurveGraphState;
import unnamed.RecalAxisPosListener;
import unnamed.WidthChangeListener;
import unnamed.CurveListener;
import unnamed.CurveSeriesData;
import unnamed.CurvePriceRange;
import unnamed.ClearScaleRunnable;
import unnamed.ShowScaleRunnable;
import unnamed.RefreshRunnable;
import unnamed.RefreshSecondaryRunnable;
import unnamed.CurveUnitModel;
import unnamed.UnitActionListener;

/**
 * Acts as its own listener for context-menu picks, clicks on the title texts, premium view or
 * graph, the graph's axis-recalculation callback and the graph's width-change callback.
 */
public class CurveUnit extends RelativeLayout implements MenuItem.OnMenuItemClickListener, View.OnClickListener, RecalAxisPosListener, WidthChangeListener {
    public TextView rightTextView;
    TextView leftTextView;
    /**
     * Set by onClick just before showContextMenu and cleared by onCreateContextMenu, so the menu
     * is only filled for a tap on one of the two title texts.
     */
    private boolean contextMenuRequested = false;
    private boolean cursorShowing; //显示跟踪信息
    /**
     * Cursor slot inside the visible window; in klineMode refreshCursorAndScales and moveCursor
     * add graph lastX to it to get the data index. -1 means no cursor, or in klineMode a cursor on
     * the last item.
     */
    private int cursorIndex;
    private CurveFloater leftFloater;
    private CurveFloater rightFloater;
    private CurveGraph graph;
    private TextView timeText;
    /**
     * Pixel x of the cursor when the graph is scrollable; scrollCursor only uses it while it is
     * above 0, otherwise it falls back to indexToX.
     */
    private int scrollCursorX;
    private CurveHorizontalScrollView scrollView;
    private CurveGrid grid;
    private CurveColorText targetColorText;
    private CurveColorText secondaryColorText;
    private CurveScale timeScale;
    private CurveScale mainScale;
    private CurveScale percentScale;
    private boolean scrollable;
    private View premiumView;
    private CurveCursorCtrl cursorCtrl;
    private CurveUnitModel unitModel;
    /**
     * Last touch y, reused when the cursor is redrawn after a refresh or a key step.
     */
    private int cursorY;
    private String lastKey;//上次数据的关键字
    /**
     * Raw list holding CurveUnitModel entries; the casts in this class rely on every element being
     * of that type.
     */
    private List queueUnitModels;
    private String description;
    /**
     * True when a non-empty model queue is set; tech switching, tech selection and zoom changes
     * across models all require it.
     */
    private boolean queueMode;
    private UnitActionListener unitActionListener;
    private int currentTechType;
    /**
     * Codes whose data is hidden; updateFilterState and switchToNextTech call contains on it
     * without a null check, so it must be set first.
     */
    private Set techFilterSet;
    private boolean filtering;
    /**
     * Data taken off the model while its code is filtered, given back by updateFilterState once
     * the code leaves the filter set.
     */
    private CurveData savedSource;
    /**
     * Integer codes of the queued models in queue order, minus filtered codes; nextTechInQueue
     * cycles through it and filterMenuItems prunes the menu against it.
     */
    private List techList;
    /**
     * Position in menuItems of the category's default entry, or -1 when no ComponentResponse
     * category was found.
     */
    private int defaultPeriodIndex;
    /**
     * ServerRoute entries for the context menu; their TCP port field is used as an entry kind, 4
     * for tech entries and 11 for entries forwarded as action 1.
     */
    private List menuItems;
    private String menuTitle;
    /**
     * Turns true on the first real width change with a scroll view; from then on changePeriod and
     * scrollForUpdateTimeScale map scroll pixels to data items.
     */
    private boolean scrollSynced;
    /**
     * Mode flags set from outside; they pick the time-scale layout, floater colours, cursor index
     * base and tech code ranges.
     */
    private boolean fenshiMode;
    private boolean klineMode;
    private boolean dapanMode;

    /**
     * All three constructors end in initView; the child views are captured later in addView.
     */
    public CurveUnit(Context context) {
        super(context);
        initView(context, null);
    }

    public CurveUnit(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CurveUnit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * Static accessors hand private children of a given unit to code outside the class, taking the
     * unit as the argument.
     */
    public static CurveScale getMainScale(CurveUnit curveUnit) {
        return curveUnit.mainScale;
    }

    public static CurveCursorCtrl getCursorCtrl(CurveUnit curveUnit) {
        return curveUnit.cursorCtrl;
    }

    public static CurveFloater getRightFloater(CurveUnit curveUnit) {
        return curveUnit.rightFloater;
    }

    public static CurveFloater getLeftFloater(CurveUnit curveUnit) {
        return curveUnit.leftFloater;
    }

    public static UnitActionListener getUnitActionListener(CurveUnit curveUnit) {
        return curveUnit.unitActionListener;
    }

    public static CurveGraph getGraph(CurveUnit curveUnit) {
        return curveUnit.graph;
    }

    public static int getTechType(CurveUnit curveUnit) {
        return curveUnit.currentTechType;
    }

    public static CurveColorText getTargetColorText(CurveUnit curveUnit) {
        return curveUnit.targetColorText;
    }

    public static CurveColorText getSecondaryColorText(CurveUnit curveUnit) {
        return curveUnit.secondaryColorText;
    }

    /**
     * The -1 cursor index marks "no cursor" until moveCursor sets one.
     */
    private final void initView(Context context, AttributeSet attrs) {
        description = "AndroidCurveUnit";
        cursorIndex = -1;
    }

    /**
     * Turns a minute count into HH:mm, zero-padding both parts: 570 gives hour 9 and minute 30, so
     * "09:30". The passed buffer is cleared first so one buffer can serve several labels.
     */
    private String formatTime(int value, StringBuffer buffer) {
        buffer.setLength(0);
        int hour = value / 60;
        if (hour < 10) {
            buffer.append('0');
        }
        buffer.append(hour);
        buffer.append(':');
        int min = value % 60;
        if (min < 10) {
            buffer.append('0');
        }
        buffer.append(min);
        return buffer.toString();
    }

    /**
     * A negative x (indexToX returns -1 for an unknown slot) leaves the cursor untouched.
     * Otherwise x is moved by half the zoom width of the current offset to centre the line on the
     * bar: with a width of 8, x 100 becomes 104.
     */
    private void showCursorAt(int x, int y) {
        if (cursorCtrl != null) {
            if (x < 0) {
                return;
            }
            int offset = unitModel.getOffset();
            float centerX = CurveListener.ZOOM_WIDTHS[offset] / 2f;
            centerX += x;
            if (cursorCtrl.getVisibility() != View.VISIBLE) {
                cursorCtrl.setVisibility(View.VISIBLE);
            }
            cursorCtrl.setPoint(centerX, y);
        }
    }

    /**
     * In fenshiMode the labels come from an int[] of boundary minutes held as session extra value
     * 32770, added from the last boundary back to the first. In klineMode they come from series 1
     * at the visible window's ends.
     */
    private void setupTimeScaleLabels(ScaleLabels labels) {
        if (labels == null) {
            return;
        }
        labels.clearLabels();
        labels.setGridCount(timeScale.getShowSacleCount());
        // One colour resource is passed for all three label states, so time labels never change
        // colour with direction.
        final int color = getResources().getColor(2131165219);
        labels.setColors(color, color, color);
        CurveListener listener = unitModel.getSession();
        if (fenshiMode) {
            Object extraValue = listener.getExtraValue(32770);
            if (extraValue instanceof int[]) {
                int[] indexes = (int[]) extraValue;
                StringBuffer smallBuffer = new StringBuffer(5);
                switch (indexes.length) {
                    // With four boundaries and more than three visible labels, count = (shown - 3)
                    // / 2 + 1 and each half gets count - 1 extra labels, spread back from its end.
                    // For boundaries {570,690,780,900} and 5 labels, count is 2, giving 15:00,
                    // 14:00, 11:30, 10:30 and 09:30.
                    case 4:
                        labels.addLabel(formatTime(indexes[3], smallBuffer), color);
                        if (timeScale.getShowSacleCount() > 3) {
                            int count = (timeScale.getShowSacleCount() - 3) / 2 + 1;
                            int step = indexes[3] - indexes[2];
                            for (int n = 1; n < count; n++) {
                                labels.addLabel(formatTime(indexes[3] - (step * n) / count, smallBuffer), color);
                            }
                            labels.addLabel(formatTime(indexes[1], smallBuffer), color);
                            step = indexes[1] - indexes[0];
                            for (int n = 1; n < count; n++) {
                                labels.addLabel(formatTime(indexes[1] - (step * n) / count, smallBuffer), color);
                            }

                        } else {
                            labels.addLabel(formatTime(indexes[1], smallBuffer), color);
                        }
                        labels.addLabel(formatTime(indexes[0], smallBuffer), color);
                        break;
                    // Six boundaries use entries 5, 4, 3, 2 and 0 in the same way; entry 1 is not
                    // read. Any length other than 2, 4 or 6 adds no labels.
                    case 6:
                        labels.addLabel(formatTime(indexes[5], smallBuffer), color);
                        if (timeScale.getShowSacleCount() > 3) {
                            int count = (timeScale.getShowSacleCount() - 3) / 2 + 1;
                            int step = indexes[5] - indexes[4];
                            for (int n = 1; n < count; n++) {
                                labels.addLabel(formatTime(indexes[5] - (step * n) / count, smallBuffer), color);
                            }
                            labels.addLabel(formatTime(indexes[3], smallBuffer), color);
                            step = indexes[3] - indexes[2];
                            for (int n = 1; n < count; n++) {
                                labels.addLabel(formatTime(indexes[3] - (step * n) / count, smallBuffer), color);
                            }
                        } else {
                            labels.addLabel(formatTime(indexes[3], smallBuffer), color);
                        }
                        labels.addLabel(formatTime(indexes[0], smallBuffer), color);
                        break;
                    // Two boundaries force the scale and grid down to two labels, the end time and
                    // the start time.
                    case 2:
                        timeScale.setShowSacleCount(2);
                        timeScale.setTotalSacleCount(2);
                        labels.setGridCount(2);
                        labels.addLabel(formatTime(indexes[1], smallBuffer), color);
                        labels.addLabel(formatTime(indexes[0], smallBuffer), color);
                        break;
                }
            }
        } else if (klineMode) {
            labels.setDecimalDigits(0);
            CurveSeriesData timeItem = listener.getSeriesAt(1);
            double[] values = null;
            if (timeItem != null) {
                values = timeItem.getValues();
            }
            if (values == null) {
                return;
            }
            // lastY is an exclusive end, so it is checked against the array length and then
            // decremented to index the last visible value; lastX indexes the first.
            int lastX = graph.getEqModel().getLastX();
            int lastY = graph.getEqModel().getLastY();
            if (lastY > values.length) {
                return;
            }
            lastY--;
            labels.setValues(values[lastY], values[lastX], values[lastX]);
        }
    }

    /**
     * For the price floater (isPrice true), each item is filled from series values at index and
     * the floater slides to x. Otherwise the x argument carries a y coordinate: fillFloaterValue
     * converts it to a value and startScrollY gets it with maxY. Items missing a marker or data
     * are skipped.
     */
    private void updateFloater(CurveFloater floater, int x, int index, boolean isPrice, int maxY) {

        if (floater == null) {
            return;
        }
        CurveColorSeries model = floater.getEqModel();
        if (model == null) {
            return;
        }
        int itemCount = model.getItemCount();
        if (itemCount <= 0) {
            return;
        }
        StringBuffer buffer = new StringBuffer();
        boolean hasUpdate = false;
        for (int n = 0; n < itemCount; n++) {
            CurveItemDescriptor meta = model.getMarker(n);
            CurveItem data = model.getItem(n);
            if (meta == null) {
                continue;
            }
            if (data == null) {
                continue;
            }
            boolean changed;
            if (!isPrice) {
                changed = fillFloaterValue(data, floater, x, meta);
            } else {
                changed = fillItemValue(data, model, meta, index, buffer);
            }

            hasUpdate = hasUpdate || changed;
        }
        // The busy flag records whether any item's text or position changed on this pass.
        model.setBusy(hasUpdate);
        if (floater.getVisibility() != View.VISIBLE) {
            floater.setVisibility(View.VISIBLE);
        }
        floater.updateModel(model);
        if (isPrice) {
            floater.startScroll(x, cursorY);
        } else {
            floater.startScrollY(cursorY, x, maxY);
        }
    }

    /**
     * Puts the unit back to an empty state: model values cleared, graph cleared and redrawn,
     * series reattached to the texts and floaters, percent labels blanked, and the cursor parked
     * at (-1,-1) and hidden.
     */
    protected void resetModels() {
        if (unitModel == null) {
            return;
        }
        unitModel.clearValues();
        cursorShowing = false;
        if (graph != null) {
            graph.clear();
            graph.invalidate();
        }
        if (targetColorText != null) {
            // The texts are told the cursor is at the last item, so they show latest values until
            // a touch moves it.
            targetColorText.setEqModel(CurveUnitModel.getPrimarySeries(unitModel));
            targetColorText.setCurCursorAtLast(true);
        }
        if (secondaryColorText != null) {
            secondaryColorText.setEqModel(CurveUnitModel.getSecondarySeries(unitModel));
            secondaryColorText.setCurCursorAtLast(true);
        }
        if (mainScale != null) {
            mainScale.invalidate();
            if (percentScale != null) {
                ScaleLabels labels = percentScale.getEqModel();
                if (labels != null) {
                    final int count = labels.getLabelCount();
                    for (int n = 0; n < count; n++) {
                        labels.getLabel(n).setText("");
                    }
                }
                percentScale.invalidate();
            }
        }
        cursorShowing = false;
        if (leftFloater != null) {
            leftFloater.setVisibility(View.INVISIBLE);
            leftFloater.setEqModel(CurveUnitModel.getTertiarySeries(unitModel));
        }
        if (rightFloater != null) {
            rightFloater.setVisibility(View.INVISIBLE);
            rightFloater.setEqModel(CurveUnitModel.getQuaternarySeries(unitModel));
        }
        if (cursorCtrl != null) {
            cursorCtrl.setPoint(-1, -1);
            cursorCtrl.setVisibility(View.INVISIBLE);
            cursorCtrl.invalidate();
        }
    }

    /**
     * Sets up labels for a value scale. Models with code 7135 get a three-line graphic scale. Its
     * three cursor drawables are added only while the labels are not yet enabled, so repeated
     * calls do not stack duplicates. Other codes follow the scale's shown count.
     */
    private void setupScaleModel(CurveScale scale, ScaleLabels labels) {
        if (labels == null) {
            return;
        }
        if (unitModel.getCode() == 7135) {
            labels.setGridCount(3);
            scale.setTotalSacleCount(3);
            scale.setScaleGraph(true);

            if (!labels.getEnabled()) {
                Drawable indexCursor = getResources().getDrawable(2130837622);
                labels.addDrawable(indexCursor);
                Drawable greenCusor = getResources().getDrawable(2130837624);
                labels.addDrawable(greenCusor);
                Drawable redCursor = getResources().getDrawable(2130837623);
                labels.addDrawable(redCursor);
            }
            labels.setEnabled(true);
        } else {
            labels.setGridCount(scale.getShowSacleCount());
            scale.setScaleGraph(false);
        }
        // Percent text is shown only on scales flagged as duplicate scales, with two decimals.
        labels.setShowPercent(scale.isDupScale());
        labels.setPercentDigits(2);
        Resources res = getResources();
        int riseColor, flatColor, fallColor;
        // A single-colour scale uses its own text colour for rise, fall and flat; other scales use
        // the three colour resources.
        if (scale.isSingleColor()) {
            fallColor = flatColor = riseColor = scale.getSingleTextColor();
        } else {
            riseColor = res.getColor(2131165212);
            fallColor = res.getColor(2131165214);
            flatColor = res.getColor(2131165213);
        }
        // These are the same three resources fillFloaterValue names red, green and white.
        labels.setColors(riseColor, fallColor, flatColor);
        scale.setEqModel(labels);
    }

    /**
     * Writes one indicator item's name and text for data position index and returns whether either
     * text or end index changed. The series is the one named by the marker's last source index. A
     * missing series blanks the item and counts as changed. An index past the value array returns
     * false and leaves the old text.
     */
    private boolean fillItemValue(CurveItem data, CurveColorSeries model, CurveItemDescriptor meta, int index, StringBuffer buffer) {
        buffer.setLength(0);
        final CurveListener listener = unitModel.getSession();
        // Session-based markers follow the session precision so all price-like values share
        // digits; others use their own precision.
        final int precision = meta.isSessionBased() ? listener.getPrecision() : meta
                .getPrecision();
        final int[] indexes = meta.getSourceIndexes();

        final int sourceIndex = indexes[indexes.length - 1];
        CurveSeriesData series = listener.getSeriesAt(sourceIndex);
        if (series == null) {
            data.setNameAndValue(null, null);
            return true;
        }
        double val;
        // Object-valued markers read one raw value; anything other than a Double becomes 0.
        if (meta.isObjectValue()) {
            Object rawValue = series.getRawValue();
            val = (rawValue instanceof Double) ? ((Double) rawValue).doubleValue() : 0;
        } else {
            final double[] values = series.getValues();

            if (index >= values.length) {
                return false;
            }
            val = values[index];
        }
        boolean changed = false;
        if (!CurveListener.isNaNValue(val)) {
            if (!meta.isNameOnly()) {
                String dataName = meta.getItemName();
                if (dataName != null) {
                    // Only for the text view with id 2131099906, names starting with KDJ, RSI, WR
                    // or VR lose their first three characters ("KDJK" becomes "K"). Names starting
                    // with MACD are left as they were, since no name is set for them.
                    if (2131099906 == targetColorText.getId()) {
                        if (!dataName.startsWith("MACD")) {
                            if (dataName.startsWith("KDJ")) {
                                dataName = dataName.substring(3);
                                data.setName(dataName);
                            } else if (dataName.startsWith("RSI")) {
                                dataName = dataName.substring(3);
                                data.setName(dataName);
                            } else if (dataName.startsWith("WR")) {
                                dataName = dataName.substring(3);
                                data.setName(dataName);
                            } else if (dataName.startsWith("VR")) {
                                dataName = dataName.substring(3);
                                data.setName(dataName);
                            } else {
                                data.setName(dataName);
                            }
                        }

                    } else {
                        data.setName(dataName);
                    }

                }
            } else {
                data.setName(null);
            }
            CharSequence formatted = null;
            // A series with its own formatter uses percent formatting unless it is marked raw,
            // which uses price formatting; only when that yields nothing does the divisor and
            // marker-driven path below run.
            if (series.hasFormatter()) {
                if (!series.isRawFormat()) {
                    formatted = CurveListener.formatPercent(val, buffer);
                } else {
                    formatted = CurveListener.formatPrice(val, buffer);
                }
            }
            if (formatted != null) {
                buffer.append(formatted);
            } else {
                final int divisor = meta.getDivisor();
                // A divisor above 1 scales the value first: 25000 with divisor 10000 becomes 2.5
                // before precision formatting.
                if (divisor > 1) {
                    val /= divisor;
                }
                DecimalFormatter.formatNumber(val, precision, true, buffer);
                if (meta.isPercent()) {
                    if (val >= 0 && meta.isSigned()) {
                        buffer.insert(0, '+');
                    }
                    buffer.append('%');

                } else if (meta.isPositiveSign() && val >= 0) {
                    buffer.insert(0, '+');

                } else if (meta.isTimeFormat()) {
                    if (buffer.length() < 4) {
                        buffer.insert(0, '0');
                    }
                    if (buffer.length() == 4) {
                        buffer.insert(2, ':');
                    }
                }
            }
            final String oldValue = data.getValue();
            final String valText = buffer.toString();
            data.setValue(valText);
            changed = !valText.equals(oldValue);

            // Signed markers, and markers with more than one value index, also move the item's end
            // index to the series index for this position. A series without such an index makes
            // the method return false.
            if (meta.isSigned()) {
                int oldStartIndex = data.getEndIndex();
                int[] indexArray = series.getIndexes();
                if (indexArray == null || index >= indexArray.length) {
                    return false;
                }
                int newStartIndex = indexArray[index];
                data.setEndIndex(newStartIndex);
                changed |= oldStartIndex != newStartIndex;
            } else {
                final int[] vindexes = meta.getValueIndexes();
                if (vindexes.length > 1) {
                    final int oldStartIndex = data.getEndIndex();
                    final int[] indexArray = series.getIndexes();
                    if (indexArray == null || index >= indexArray.length) {
                        return false;
                    }
                    final int newStartIndex = indexArray[index];
                    data.setEndIndex(newStartIndex);
                    // Single-value markers keep their start index; others move start and end
                    // together.
                    if (!meta.isSingleValue()) {
                        data.setStartIndex(newStartIndex);
                    }
                    changed |= oldStartIndex != newStartIndex;
                }
            }

        } else {
            // NaN values show the marker name with "--" and always count as a change.
            data.setNameAndValue(meta.getItemName(), "--");
            changed = true;
        }
        // an item counts as updated only when its text or position changed
        return changed;
    }

    /**
     * Converts a touch y on the main scale into a price label for the right floater. The y is
     * measured from the scale's midline, which takes the flat colour and empty text. Returns false
     * only when there is no model or no price range, and true otherwise.
     */
    private boolean fillFloaterValue(CurveItem data, CurveFloater floater, int y, CurveItemDescriptor meta) {
        CurvePriceRange range;
        if (unitModel == null) {
            return false;
        } else {
            CurveListener session = unitModel.getSession();
            range = session.getPriceRange();
            if (range == null) {
                return false;
            }
        }
        double max, min;
        double maxPercent, minPercent;
        max = range.getHigh();
        min = range.getLow();

        // Percent range only exists on a duplicate scale: high 12 and low 10 give maxPercent
        // 100*2/10 = 20 and minPercent -20.
        if (mainScale.isDupScale()) {
            maxPercent = (100 * Math.abs(max - min)) / min;
            minPercent = -maxPercent;
        } else {
            maxPercent = 0;
            minPercent = 0;
        }
        final int precision;
        if (meta.isSessionBased()) {
            precision = unitModel.getSession().getPrecision();
        } else {
            precision = meta.getPrecision();
        }
        // Usable height excludes bottom padding; with height 200 and no padding the midline zeroY
        // is 100.
        final int totalHeight = mainScale.getHeight() - mainScale.getPaddingBottom();
        final int zeroY = totalHeight / 2;
        StringBuffer sb = new StringBuffer();
        Resources res = getResources();
        int red = res.getColor(2131165212);
        int green = res.getColor(2131165214);
        int white = res.getColor(2131165213);
        StringBuffer numberBuffer = new StringBuffer();
        // Above the midline, percent = y / (totalHeight - zeroY): y 50 gives 0.5, so with high 12
        // and low 10 the value is 12 - 2*0.5 = 11 and upPercent is 20 - 0.5*20 = 10.
        if (y < zeroY) {
            float percent = (float) y / (float) (totalHeight - zeroY);
            double up = max - (max - min) * percent;
            double upPercent = maxPercent - percent * maxPercent;
            if (klineMode) {
                data.setRange(-1, mainScale.getSingleTextColor());
            } else {
                data.setRange(-1, red);
            }

            // In dapanMode the value is truncated to a whole number instead of formatted with
            // precision.
            if (!dapanMode) {
                DecimalFormatter.formatNumber(up, precision, true, numberBuffer);
                sb.append(numberBuffer);
            } else {
                sb.append((int) up);
            }

            // A duplicate scale gives two lines, value then "+percent%", and the floater is set to
            // two lines; location 1 marks the upper half.
            if (mainScale.isDupScale()) {
                sb.append("<br>");
                sb.append('+');
                DecimalFormatter.formatNumber(upPercent, precision, true, numberBuffer);
                sb.append(numberBuffer);
                sb.append('%');
                floater.setTextLineNum(2);
            }
            floater.setfloaterLocation(1);
        } else if (y == zeroY) {
            data.setRange(-1, white);
        } else {
            // Below the midline the same ratio runs downward from the low: y 150 gives 0.5, so the
            // value is 10 - 2*0.5 = 9 and the percent is |0.5 * -20| = 10.
            float percent = (float) (y - zeroY) / (float) (totalHeight - zeroY);
            double down = min - (max - min) * percent;
            double downPercent = Math.abs(percent * minPercent);
            if (klineMode) {
                data.setRange(-1, mainScale.getSingleTextColor());
            } else {
                data.setRange(-1, green);
            }
            // Below the midline the order is reversed, "-percent%" first and the value second;
            // location 2 marks the lower half.
            if (mainScale.isDupScale()) {
                sb.append("-");
                DecimalFormatter.formatNumber(downPercent, precision, true, numberBuffer);
                sb.append(numberBuffer);
                sb.append('%');
                floater.setTextLineNum(2);
                if (!dapanMode) {
                    sb.append("<br>");
                    DecimalFormatter.formatNumber(down, precision, true, numberBuffer);
                    sb.append(numberBuffer);
                } else {
                    sb.append("<br>").append((int) down);
                }

            } else if (!dapanMode) {
                DecimalFormatter.formatNumber(down, precision, true, numberBuffer);
                sb.append(numberBuffer);
            } else {
                sb.append((int) down);
            }
            floater.setfloaterLocation(2);
        }
        data.setValue(sb.toString());
        return true;
    }

    /**
     * Maps a tech code to its title string resource, falling back to the default for 7102 and
     * unknown codes. It also resizes the title text: 14 for 7103 and 7114–7116, and 16 for every
     * other code.
     */
    private int getTitleResId(int techType) {
        int resId = 2131296962;
        switch (techType) {
            case 7102:
                setTitleTextSize(16);
                break;
            case 7103:
                setTitleTextSize(14);
                resId = 2131296963;
                break;
            case 7104:
                setTitleTextSize(16);
                resId = 2131296964;
                break;
            case 7105:
                setTitleTextSize(16);
                resId = 2131296965;
                break;
            case 7106:
                setTitleTextSize(16);
                resId = 2131296966;
                break;
            case 7107:
                setTitleTextSize(16);
                resId = 2131296967;
                break;
            case 7112:
                setTitleTextSize(16);
                resId = 2131296974;
                break;
            case 7113:
                setTitleTextSize(16);
                resId = 2131296975;
                break;
            case 7114:
                setTitleTextSize(14);
                resId = 2131296976;
                break;
            case 7115:
                setTitleTextSize(14);
                resId = 2131296977;
                break;
            case 7116:
                setTitleTextSize(14);
                resId = 2131296978;
                break;
            case 7130:
                setTitleTextSize(16);
                resId = 2131296968;
                break;
            case 7131:
                setTitleTextSize(16);
                resId = 2131296969;
                break;
            case 7132:
                setTitleTextSize(16);
                resId = 2131296970;
                break;
            case 7133:
                setTitleTextSize(16);
                resId = 2131296971;
                break;
            case 7134:
                setTitleTextSize(16);
                resId = 2131296972;
                break;
            case 7135:
                setTitleTextSize(16);
                resId = 2131296973;
                break;
            default:
                setTitleTextSize(16);
                break;
        }
        return resId;

    }

    /**
     * TextView.setTextSize with one argument takes scaled pixels.
     */
    private void setTitleTextSize(int textSize) {
        if (rightTextView != null) {
            rightTextView.setTextSize(textSize);
        }
    }

    /**
     * Writes the time at dataIndex into timeText, e.g. 930 becomes "09:30". It also records the
     * session key in lastKey even when the text is hidden, which is what updateTimeScale compares
     * against on the next refresh.
     */
    private void updateTimeText(int dataIndex) {
        CurveListener listener = unitModel.getSession();
        lastKey = listener.getKey();
        if (timeText != null && timeText.getVisibility() == View.VISIBLE) {
            CurveSeriesData timeItem = listener.getSeriesAt(1);
            if (timeItem == null) {
                return;
            }
            double[] values = timeItem.getValues();
            if (values == null) {
                return;
            }
            StringBuffer buffer = new StringBuffer();
            if (dataIndex < values.length) {
                buffer.append((long) values[dataIndex]);
                if (buffer.length() < 4) {
                    buffer.insert(0, '0');
                }
                if (buffer.length() == 4) {
                    buffer.insert(2, ':');
                }
                String timeStr = buffer.toString();
                timeText.setText(timeStr);
            }
        }
        if (premiumView != null) {
            premiumView.invalidate();
        }
    }

    /**
     * Refreshes the main indicator text for dataIndex. Markers of kind 8224 or 8225 are skipped,
     * and last-index-only markers always read the session's final item. An empty session ends the
     * whole pass before the text view is updated.
     */
    private void updateMainIndicator(final int dataIndex) {
        if (targetColorText == null) {
            return;
        }
        if (dataIndex < 0) {
            return;
        }
        if (targetColorText.getVisibility() != View.VISIBLE) {
            return;
        }
        CurveColorSeries model = targetColorText.getEqModel();
        if (model == null) {
            return;
        }
        int itemCount = model.getItemCount();
        if (itemCount <= 0) {
            return;
        }
        StringBuffer buffer = new StringBuffer();
        boolean hasUpdate = false;
        for (int n = 0; n < itemCount; n++) {
            CurveItemDescriptor meta = model.getMarker(n);
            int kind = meta.getKind();
            if (kind == 8224 || kind == 8225) {
                continue;
            }
            CurveItem data = model.getItem(n);
            if (meta == null) {
                continue;
            }
            if (data == null) {
                continue;
            }
            int prevIndex;
            if (meta.isLastIndexOnly()) {
                CurveListener listener = unitModel.getSession();
                prevIndex = listener.getLength() - 1;
                if (prevIndex < 0) {
                    return;
                }
            } else {
                prevIndex = dataIndex;
            }
            hasUpdate |=
                    fillItemValue(data, model, meta, prevIndex, buffer);
        }
        // In fenshiMode, every target text except id 2131099801 is left-padded by the main scale
        // width so its values start past the scale.
        if (fenshiMode && 2131099801 != targetColorText.getId()) {
            targetColorText.setPadding(mainScale.getWidth(),
                    targetColorText.getPaddingTop(), targetColorText.getPaddingRight(),
                    targetColorText.getPaddingBottom());
        }
        model.setBusy(hasUpdate);
        targetColorText.updateModel(model);

    }

    /**
     * Same pass as updateMainIndicator for the secondary text, without the fenshiMode padding.
     */
    private void updateSecondaryIndicator(final int dataIndex) {
        if (secondaryColorText == null) {
            return;
        }
        if (dataIndex < 0) {
            return;
        }
        if (secondaryColorText.getVisibility() != View.VISIBLE) {
            return;
        }
        CurveColorSeries model = secondaryColorText.getEqModel();
        if (model == null) {
            return;
        }
        int itemCount = model.getItemCount();
        if (itemCount <= 0) {
            return;
        }
        StringBuffer buffer = new StringBuffer();
        boolean hasUpdate = false;
        for (int n = 0; n < itemCount; n++) {
            CurveItemDescriptor meta = model.getMarker(n);
            int kind = meta.getKind();
            if (kind == 8224 || kind == 8225) {
                continue;
            }
            CurveItem data = model.getItem(n);
            if (meta == null) {
                continue;
            }
            if (data == null) {
                continue;
            }
            int prevIndex;
            if (meta.isLastIndexOnly()) {
                CurveListener listener = unitModel.getSession();
                prevIndex = listener.getLength() - 1;
                if (prevIndex < 0) {
                    return;
                }
            } else {
                prevIndex = dataIndex;
            }
            hasUpdate |=
                    fillItemValue(data, model, meta, prevIndex, buffer);
        }
        model.setBusy(hasUpdate);
        secondaryColorText.updateModel(model);
    }

    /**
     * Only a scroll view already scrolled right of 0 can scroll further left.
     */
    private boolean canScrollLeft() {
        return scrollView != null && scrollView.getScrollX() > 0;
    }

    /**
     * receiveScroll is given an absolute x, so the delta is added to the current scroll position
     * first.
     */
    private void scrollBy(int delat) {
        if (scrollView != null) {
            int newX = scrollView.getScrollX() + delat;
            scrollView.receiveScroll(newX, 0);
        }
    }

    /**
     * Central redraw after data or window changes, run in this order: scales, grid rows, indicator
     * texts, cursor and floaters, time text, then the graph cache. Without a visible cursor it
     * targets the last visible item: lastX 40 and lastY 100 give lastIndex 99 and window slot 59.
     */
    private void refreshCursorAndScales() {
        if (unitModel == null) {
            return;
        }
        CurveListener session = unitModel.getSession();
        if (session == null) {
            return;
        }
        updateTimeScale();
        updateMainScale();
        updateRowCount();
        int index = cursorIndex;
        int lastIndex;
        // In klineMode cursorIndex is relative to the window, so lastX is added to read the data
        // arrays.
        if (cursorShowing && index >= 0) {
            lastIndex = index;
            if (klineMode) {
                final int dataStart = graph.getEqModel().getLastX();
                lastIndex += dataStart;
            }
        } else {
            lastIndex = graph.getEqModel().getLastY() - 1;
            index = lastIndex - graph.getEqModel().getLastX();
        }
        updateMainIndicator(lastIndex);
        updateSecondaryIndicator(lastIndex);
        int cursorX = indexToX(index);
        // Once scroll is synced, slot pixels are in content coordinates and the scroll offset is
        // taken off to get view x.
        if (scrollSynced && scrollView != null) {
            cursorX -= scrollView.getScrollX();
        }
        if (cursorShowing) {
            int offset = unitModel.getOffset();
            int[] indexes = session.getIndexes(offset);
            if (indexes != null) {
                // The cursor is redrawn only while its slot is still inside the pixel table; a
                // slot pushed out by a data change hides it.
                if (cursorIndex >= 0 && cursorIndex < indexes.length) {
                    int lastY = cursorY;
                    showCursorAt(cursorX, lastY);
                    updateFloater(leftFloater, cursorX, lastIndex, true, 0);
                    updateFloater(rightFloater, lastY, lastIndex, false, mainScale.getHeight());
                } else {
                    hiddenCursor();
                }
            }
        }
        updateTimeText(lastIndex);
        redrawGraph();
    }

    /**
     * Moves a visible cursor one item left or right, shifting the data window when it reaches an
     * edge. Without a cursor, klineMode scrolls the window by a third instead. Window shifts go
     * through updateModel and return early.
     */
    protected void scrollCursor(boolean isScrollLeft) {
        if (unitModel == null) {
            return;
        }

        if (unitModel.getSession() == null) {
            return;
        }
        if (cursorShowing) {
            CurveListener session = unitModel.getSession();
            CurveGraphState dataSource = graph.getEqModel();
            int lastX = dataSource.getLastX();
            int lastY = dataSource.getLastY();
            int count = lastY - lastX;
            if (count <= 1) {
                return;
            }
            int dataIndex;
            int dir = isScrollLeft ? -1 : 1;
            // A cursor at the last item (-1) can only move left, to the second-to-last visible
            // slot: lastX 40 and lastY 100 give slot 58 and data index 98.
            if (cursorIndex < 0) {
                if (!isScrollLeft) {
                    return;
                }
                cursorIndex = lastY - 2 - lastX;
                dataIndex = cursorIndex + lastX;
                if (scrollable && scrollCursorX > 0) {
                    int scrollOffset = CurveListener.STEP_SIZES[unitModel.getOffset()];
                    scrollCursorX -= scrollOffset;
                }

            } else if (cursorIndex <= 0) {
                if (lastX <= 0) {
                    if (isScrollLeft) {
                        return;
                    }
                    dataIndex = cursorIndex = 1;
                } else {
                    lastX += dir;
                    lastY += dir;
                    CurveData ids = unitModel.getData();
                    int codesize = ids.getCount();
                    for (int i = 0; i < codesize; i++) {
                        session.setRange(lastX, lastY, ids.getCodeAt(i), true);
                    }
                    cursorIndex = 0;
                    dataSource.setLastX(lastX);
                    dataSource.setLastY(lastY);
                    updateModel(unitModel);
                    return;
                }

            } else {
                cursorIndex += dir;
                dataIndex = cursorIndex + lastX;
                // A step past the session's last item is undone, so the cursor stops on the final
                // item.
                if (dataIndex >= session.getLength()) {
                    cursorIndex -= dir;
                    return;
                }
                // Stepping past the window end moves the window one item right and puts the cursor
                // in its last slot.
                if (dataIndex >= lastY) {
                    lastX += dir;
                    lastY += dir;
                    CurveData ids = unitModel.getData();
                    int codesize = ids.getCount();
                    for (int i = 0; i < codesize; i++) {
                        session.setRange(lastX, lastY, ids.getCodeAt(i), true);
                    }
                    cursorIndex = lastY - lastX - 1;
                    dataSource.setLastX(lastX);
                    dataSource.setLastY(lastY);
                    updateModel(unitModel);
                    return;
                }
                // Pixel tracking keeps a guard band of two steps from each edge. A step into the
                // band scrolls the content by one step and the cursor stays put. The first and
                // last data items, or no room to scroll left, let the cursor itself move.
                if (scrollable && scrollCursorX > 0) {
                    boolean inVisibleRange = dataIndex == 0 || dataIndex == session.getLength() - 1;
                    final int scrollOffset = CurveListener.STEP_SIZES[unitModel.getOffset()];
                    final int newCursorX = scrollCursorX + (dir * scrollOffset);
                    // now check whether scroll x out of range
                    int guardRange = Math.abs(scrollOffset) * 2;
                    boolean outofLeft = newCursorX < guardRange && canScrollLeft();
                    boolean outofRight = newCursorX + guardRange > cursorCtrl.getMeasuredWidth();

                    if (!inVisibleRange && (outofLeft || outofRight)) {
                        // keep the cursor where it is and scroll the content instead
                        scrollBy(dir * scrollOffset);
                    } else {
                        scrollCursorX = newCursorX;
                    }
                }
            }
            int viewX;
            if (scrollable && scrollCursorX > 0) {
                viewX = scrollCursorX;
            } else {
                viewX = indexToX(cursorIndex);
            }
            updateMainIndicator(dataIndex);
            updateSecondaryIndicator(dataIndex);
            showCursorAt(viewX, cursorY);
            updateFloater(leftFloater, viewX, dataIndex, true, 0);
            updateTimeText(dataIndex);
        } else {
            if (klineMode) {
                scrollDataWindow(isScrollLeft);
            }
        }

    }

    /**
     * Returns the pixel x of a window slot from the session's pixel table for the current offset,
     * or -1 when there is no session or the slot is past the table's end.
     */
    private int indexToX(int index) {
        int result = -1;
        CurveListener session = unitModel.getSession();
        if (session == null) {
            return result;
        }
        int[] indexes = session.getIndexes(unitModel.getOffset());
        if (indexes != null && index < indexes.length) {
            result = indexes[index];
        }
        return result;
    }

    /**
     * The int argument is an x coordinate and position is the ascending pixel table. The result is
     * the slot i with position[i] ≤ x < position[i+1]. For {0,10,20}: x 15 gives 1, x 20 gives 2,
     * and x 25 gives 2 in fenshiMode or -1 otherwise. An x before the first pixel gives -1.
     */
    private int findSegmentIndex(int indexes, int[] position) {
        if (position == null || position.length == 0) {
            return -1;
        }
        int lastIndex = position.length - 1;
        int lastX = position[lastIndex];
        if (indexes == lastX) {
            return lastIndex;
        }
        if (indexes > lastX) {
            if (fenshiMode) {
                return lastIndex;
            } else {
                return -1;
            }
        } else {
            for (int i = 0; i < lastIndex; i++) {
                int xFrom = position[i];
                int xTo = position[i + 1];
                if (xFrom == indexes) {
                    return i;
                } else if (xFrom < indexes && indexes < xTo) {
                    return i;
                }
            }

        }
        return -1;
    }

    private void redrawGraph() {
        graph.drawCache();
    }

    /**
     * Three rows for code 7135, matching the three grid lines setupScaleModel gives that code.
     */
    private void updateRowCount() {
        if (unitModel.getCode() == 7135) {
            grid.setRow(3);
        } else {
            grid.setRow(2);
        }
    }

    /**
     * Points the graph state at the current session. In klineMode it also sets the CQ flag for
     * sort index 0 and shows the tech title; failures in the title lookup are swallowed so the
     * refresh goes on. A session different from the state's listener resets the graph first.
     */
    private void updateGraphModel() {
        CurveGraphState first = graph.getEqModel();
        final CurveListener listener = unitModel.getSession();

        if (first != null && listener != null) {
            if (klineMode) {
                final int sortIndex = unitModel.getSortIndex();
                graph.setCQ(sortIndex == 0);
                if (rightTextView != null) {
                    try {
                        int techType = unitModel.getCode();
                        int resId = getTitleResId(techType);
                        rightTextView.setText(resId);
                        if (rightTextView.getVisibility() == View.INVISIBLE || rightTextView
                                .getVisibility() == View.GONE) {
                            rightTextView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {

                    }
                }
            }
            if (listener != first.getListener()) {
                graph.reset();
            }
            first.setListener(listener);
            first.setLocked(true);
            graph.updateModel(first);
            first.setLocked(true);
        }
    }

    /**
     * Refreshes time labels. They are built on first use. In fenshiMode they are rebuilt only when
     * the session key differs from lastKey, which updateTimeText sets after this runs, so the
     * check is against the previous refresh. In klineMode they follow the graph's visible start
     * and end rather than lastX and lastY.
     */
    private void updateTimeScale() {
        if (timeScale == null) {
            return;
        }
        ScaleLabels labels = timeScale.getEqModel();
        if (labels == null) {
            labels = new ScaleLabels(timeScale);
            setupTimeScaleLabels(labels);
        } else {
            if (fenshiMode) {
                String key = unitModel.getSession().getKey();
                if (lastKey == null || key == null || lastKey.equals(key)) {
                    return;
                }
                setupTimeScaleLabels(labels);
            } else if (klineMode) {
                CurveSeriesData timeItem = unitModel.getSession().getSeriesAt(1);
                double[] values = null;
                if (timeItem != null) {
                    values = timeItem.getValues();
                }
                if (values != null) {
                    int lastX = graph.getVisibleStart();
                    int lastY = graph.getVisibleEnd();
                    if (lastX < 0 || lastY < 0) {
                        return;
                    }
                    if (lastY > values.length) {
                        return;
                    }
                    lastY--;
                    labels.setValues(values[lastY], values[lastX], values[lastX]);
                }
            }
        }
        timeScale.updateModel(labels);
    }

    /**
     * Labels without a callback are only redrawn. Otherwise digits follow the session precision,
     * or zero in klineMode with dapanMode. The labels then take the range's high, middle and low,
     * and the percent scale follows; a missing range clears the labels.
     */
    private void updateMainScale() {
        if (mainScale == null || mainScale.getVisibility() != View.VISIBLE) {
            return;
        }
        ScaleLabels labels = mainScale.getEqModel();
        if (labels == null) {
            return;
        }
        if (labels.getCallback() == null) {
            mainScale.updateModel(labels);
            return;
        }
        if (klineMode && dapanMode) {
            labels.setDecimalDigits(0);
        } else if (labels.getCallback().isSessionBased()) {
            labels.setDecimalDigits(unitModel.getSession().getPrecision());
            labels.setPercentDigits(unitModel.getSession().getPrecision());
        }
        CurvePriceRange range = unitModel.getSession().getPriceRange();
        if (range == null) {
            labels.clearLabels();
            mainScale.updateModel(labels);
        } else {
            labels.setValues(range.getHigh(), range.getMiddle(), range.getLow());
            mainScale.updateModel(labels);
            updatePercentScale();
        }
    }

    /**
     * Shows the range as a symmetric percent about the low: high 12 and low 10 give 100*2/10 = 20,
     * so labels +20, -20 and 0. With no range or a low of 0 the labels are left unchanged.
     */
    private void updatePercentScale() {
        if (percentScale == null || percentScale.getVisibility() != View.VISIBLE) {
            return;
        }
        ScaleLabels eqModel = percentScale.getEqModel();
        if (eqModel == null) {
            return;
        }
        CurvePriceRange range = unitModel.getSession().getPriceRange();
        double dif = 0;
        if (range != null) {
            dif = range.getLow();
        }
        if (dif != 0) {
            dif = (100 * Math.abs(range.getHigh() - dif)) / dif;
            eqModel.setValues(dif, -dif, 0);
            percentScale.updateModel(eqModel);
        }
    }

    /**
     * Premium view is shown only for a tech field whose premium is not available; it is hidden in
     * every other case.
     */
    public void checkPremium() {
        if (premiumView == null) {
            return;
        }
        if (unitModel == null) {
            return;
        }

        unitModel.updatePremium();
        if (!unitModel.isTechField()) {
            premiumView.setVisibility(View.INVISIBLE);
        } else if (unitModel.isPremiumAvailable()) {
            premiumView.setVisibility(View.INVISIBLE);
        } else {
            premiumView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the current code is in the filter set, the model's data is set aside, the texts are
     * hidden and a refresh is posted. Once the code is no longer filtered, data saved by an
     * earlier pass is put back, the texts are shown and a secondary refresh is posted.
     */
    private void updateFilterState() {
        if (unitModel != null) {
            int techType = unitModel.getCode();
            if (techFilterSet.contains(techType)) {
                savedSource = unitModel.getData();
                unitModel.loadData((CurveData) null);
                filtering = true;
                if (targetColorText != null) {
                    targetColorText.setVisibility(View.INVISIBLE);
                }
                if (secondaryColorText != null) {
                    secondaryColorText.setVisibility(View.INVISIBLE);
                }
                postRefresh();
            } else {
                if (filtering && savedSource != null) {
                    filtering = false;
                    unitModel.loadData(savedSource);
                    if (targetColorText != null && targetColorText.getVisibility() != View.VISIBLE) {
                        targetColorText.setVisibility(View.VISIBLE);
                    }
                    if (secondaryColorText != null && secondaryColorText.getVisibility() != View.VISIBLE) {
                        secondaryColorText.setVisibility(View.VISIBLE);
                    }
                    postRefreshSecondary();
                }
            }
        }
    }

    /**
     * Rebuilds techList from the queue in queue order, leaving out filtered codes, then prunes the
     * menu against it; an empty or missing queue leaves both unchanged.
     */
    private void updateTechList() {
        if (queueUnitModels == null || queueUnitModels.isEmpty()) {
            return;
        }
        if (techList == null) {
            techList = new ArrayList(queueUnitModels.size());
        } else {
            techList.clear();
        }
        for (Iterator iterator = queueUnitModels.iterator(); iterator.hasNext(); ) {
            CurveUnitModel eqModel = (CurveUnitModel) iterator.next();
            int techType = eqModel.getCode();
            if (techFilterSet != null && techFilterSet.contains(techType)) {
                continue;
            }
            techList.add(Integer.valueOf(techType));
        }
        filterMenuItems();
    }

    /**
     * Rebuilds menu entries from the category for the model's scale, one ServerRoute per response
     * detail. Without a ComponentResponse category the list is emptied (if it exists), the default
     * index stays -1 and the title keeps its old value.
     */
    private void loadMenuItems() {
        if (unitModel == null) {
            return;
        }
        defaultPeriodIndex = -1;
        Category category = AppHelper.getCategory(unitModel.getScale());
        if (menuItems != null) {
            menuItems.clear();
        }
        if (category != null && category instanceof ComponentResponse) {
            ComponentResponse response = (ComponentResponse) category;
            defaultPeriodIndex = response.getDefaultIndex();
            menuTitle = response.getTitle();
            int count = response.getCount();
            menuItems = new ArrayList(count);
            ServerRoute route;
            for (int n = 0; n < count; n++) {
                ComponentResponseDetail componentResponseDetail = response.getDetail(n);
                route = new ServerRoute(componentResponseDetail.getName(), componentResponseDetail
                        .getCode(), componentResponseDetail.getNetType(), componentResponseDetail
                        .getOperatorType(), componentResponseDetail.getTcpPort(),
                        componentResponseDetail.getHttpPort(), componentResponseDetail.isEnabled());
                menuItems.add(route);
            }
        }
    }

    /**
     * Reloads the menu, then drops port-4 entries whose operator type is not in techList. The scan
     * stops at the first entry with another port, so later entries are kept. remove(n) removes by
     * position, and n and count are stepped back so the shifted next entry is not skipped.
     */
    private void filterMenuItems() {
        if (techList == null || menuItems == null) {
            return;
        }
        loadMenuItems();
        int count = menuItems.size();
        ServerRoute route;
        for (int n = 0; n < count; n++) {
            route = (ServerRoute) menuItems.get(n);
            if (route.getTcpPort() != 4) {
                return;
            }
            int operatorType = route.getOperatorType();
            if (!techList.contains(operatorType)) {
                menuItems.remove(n);
                n--;
                count--;
            }
        }
    }

    /**
     * Each item's id is the route's operator type, which onMenuItemClick matches back to a route.
     * Exclusive checkable grouping makes the items act like radio buttons: port-4 items are
     * checked when they match the model code, and port-11 items when they match the session size.
     */
    private void buildContextMenu(ContextMenu menu) {
        if (menuItems == null || menuItems.isEmpty()) {
            return;
        }

        menu.setHeaderTitle(menuTitle);
        ServerRoute route;
        for (Iterator iterator = menuItems.iterator(); iterator.hasNext(); ) {
            route = (ServerRoute) iterator.next();
            MenuItem item;
            item = menu.add(Menu.FIRST, route.getOperatorType(), 0, route.getName());
            item.setOnMenuItemClickListener(this);
            switch (route.getTcpPort()) {
                case 4:
                    if (unitModel.getCode() == route.getOperatorType()) {
                        item.setChecked(true);
                    }
                    break;
                case 11:
                    if (unitModel.getSessionSize() == route.getOperatorType()) {
                        item.setChecked(true);
                    }
                    break;
                default:
                    break;
            }
        }
        menu.setGroupCheckable(Menu.FIRST, true, true);
    }

    /**
     * When the current code is filtered, searches the queue circularly from the next model for the
     * first unfiltered one, trying at most every model once. With codes [A,B,C], B current, and B
     * and C filtered, the search wraps to A. A found model is bound through setEqModel, which does
     * not carry the data window; otherwise the filter state is applied.
     */
    private void switchToNextTech() {
        if (unitModel == null) {
            return;
        }
        if (queueUnitModels == null) {
            return;
        }
        if (queueUnitModels.isEmpty()) {
            return;
        }
        CurveUnitModel nextModel = null;
        int techType = unitModel.getCode();
        if (techFilterSet.contains(techType)) {
            int currentIndex = queueUnitModels.indexOf(unitModel);
            int count = queueUnitModels.size();
            int times = count - 1;
            int n = currentIndex + 1;
            for (int k = 0; n <= count && k <= times; k++) {
                if (n == count) {
                    n = 0;
                }
                techType = ((CurveUnitModel) queueUnitModels.get(n)).getCode();
                if (techFilterSet.contains(techType)) {
                    n++;
                } else {
                    nextModel = (CurveUnitModel) queueUnitModels.get(n);
                    break;
                }
            }
            if (nextModel != null) {
                setCurrentTechType(nextModel.getCode());
                setEqModel(nextModel);
            } else {
                updateFilterState();
            }
        } else {
            updateFilterState();
        }
    }

    /**
     * Posting queues the refresh on the view's message loop, so it runs after the current call
     * finishes.
     */
    private void postRefresh() {
        RefreshRunnable emptyRunnable = new RefreshRunnable(this);
        post(emptyRunnable);
    }

    private void postRefreshSecondary() {
        RefreshSecondaryRunnable emptyRunnable = new RefreshSecondaryRunnable(this);
        post(emptyRunnable);
    }

    // switches to another model of the queue, keeping the visible data window and zoom level
    private void switchUnitModel(CurveUnitModel newModel) {
        // Captures the old window, pixel-table offset, session and object list before setEqModel
        // replaces the graph state.
        if (newModel == null) {
            return;
        }
        CurveGraphState dataSource = graph.getEqModel();
        int lastX = dataSource.getLastX();
        int lastY = dataSource.getLastY();
        int offset = dataSource.getStartIndex();
        CurveListener session = dataSource.getListener();
        if (session == null) {
            return;
        }
        ObjectList objectList = session.getObjectList();
        currentTechType = newModel.getCode();
        // An unfilled session of the new model is filled from the old session's raw data, so the
        // switch needs no new data load.
        if (newModel.getSession() != null && !newModel.getSession().isFilled()) {
            newModel.getSession().fill(session.getRawData(), newModel.getData());
        }
        setEqModel(newModel);
        newModel.setOffset(offset);
        CurveGraphState newSource = graph.getEqModel();
        // When the new model's window differs, the old window and object list are applied to its
        // session for every code it holds, so the view keeps its position.
        if (lastX != newSource.getLastX() || lastY != newSource.getLastY()) {
            CurveListener newSession = newModel.getSession();
            newSession.setObjectList(objectList);
            CurveData ids = newModel.getData();
            int codesize = ids != null ? ids.getCount() : 0;
            for (int i = 0; i < codesize; i++) {
                newSession.setRange(lastX, lastY, ids.getCodeAt(i), true);
            }
            newSource.setLastX(lastX);
            newSource.setLastY(lastY);
        }
        updateModel(newModel);
        int techType = newModel.getCode();
        if (unitActionListener != null && newModel.isTechField()) {
            unitActionListener.onUnitAction(2, techType);
        }
        if (unitActionListener != null && techType == 7115) {
            unitActionListener.onUnitAction(2, techType);
        }
    }

    /**
     * Binds a model to every child: graph state, scale labels, indicator texts and floaters. A
     * null argument fails the instanceof check and leaves the unit with no model. Nothing is
     * redrawn until updateModel.
     */
    public void setEqModel(CurveUnitModel unitModel) {
        if (!(unitModel instanceof CurveUnitModel)) {
            this.unitModel = null;
            return;
        }

        boolean longClick = false;
        int lastScale = 0;
        // The previous scale is kept so the menu is reloaded only when the scale really changes
        // and the graph is long-clickable.
        if (this.unitModel != null) {
            lastScale = this.unitModel.getScale();
        }
        this.unitModel = unitModel;
        if (graph != null) {
            CurveGraphState dataSource = unitModel.getBuffer();
            graph.setEqModel(dataSource);
            longClick = graph.isLongClickable();
        }

        if (mainScale != null) {
            ScaleLabels labels = unitModel.getIndexSeries();
            // Scale visibility changes are posted as runnables, not applied directly.
            if (labels == null) {
                if (mainScale.getVisibility() != View.INVISIBLE) {
                    final ClearScaleRunnable clear = new ClearScaleRunnable(this);
                    post(clear);
                }
            } else {
                if (mainScale.getVisibility() != View.VISIBLE) {
                    final ShowScaleRunnable show = new ShowScaleRunnable(this);
                    post(show);
                }
                setupScaleModel(mainScale, labels);
                if (percentScale != null && percentScale.getVisibility() == View.VISIBLE) {
                    // A visible percent scale gets its own labels sharing the main labels'
                    // callback, with a "%" suffix and two decimals. This happens only when the
                    // main scale is not itself a duplicate scale and its labels have a base.
                    if (!mainScale.isDupScale() && labels.getHasBase()) {
                        ScaleLabels dupLabels = new ScaleLabels(percentScale);
                        dupLabels.setCallback(labels.getCallback());
                        dupLabels.setSuffix("%");
                        dupLabels.setDecimalDigits(2);
                        dupLabels.setHasBase(true);
                        setupScaleModel(percentScale, dupLabels);
                    }
                }
            }
        }
        if (targetColorText != null) {
            CurveColorSeries colorMarkers = unitModel.getPrimarySeries();
            targetColorText.setEqModel(colorMarkers);
        }

        if (secondaryColorText != null) {
            CurveColorSeries colorMarkers = unitModel.getSecondarySeries();
            secondaryColorText.setEqModel(colorMarkers);
        }

        if (leftFloater != null) {
            CurveColorSeries lineMarkers = unitModel.getTertiarySeries();
            leftFloater.setEqModel(lineMarkers);
        }
        if (rightFloater != null) {
            CurveColorSeries lineMarkers = unitModel.getQuaternarySeries();
            rightFloater.setEqModel(lineMarkers);
        }

        int scale = unitModel.getScale();
        if (longClick && scale > 0 && scale != lastScale) {
            loadMenuItems();
        }

        checkPremium();
    }

    /**
     * Refreshes only when there is a session, a graph and a set window (neither end -1). The else
     * branch is only reached with null, since any non-null argument passes instanceof; it then
     * posts a refresh.
     */
    public void updateModel(CurveUnitModel unitModel) {
        if (unitModel instanceof CurveUnitModel) {
            if (unitModel.getSession() != null && graph != null) {
                updateGraphModel();
                final int lastX = graph.getEqModel().getLastX();
                final int lastY = graph.getEqModel().getLastY();
                if (lastX != -1 && lastY != -1) {
                    refreshCursorAndScales();
                }
            }
        } else {
            if (unitModel == null || klineMode) {
                postRefresh();
            }

        }
    }

    public void setQueueUnitModelList(List units) {
        queueUnitModels = units;
        // Queue mode follows whether the list is non-empty.
        this.queueMode = (queueUnitModels == null) ? false : (!queueUnitModels.isEmpty());
        updateTechList();
    }

    public void setDapan(boolean fem) {
        this.dapanMode = fem;
    }

    public void setFenshi(boolean fenshi) {
        this.fenshiMode = fenshi;
    }

    public void setKline(boolean kline) {
        this.klineMode = kline;
    }

    public void setQueue(boolean queue) {
        this.queueMode = queue;
    }

    /**
     * Only records the new sort index, on every queued model with a session or on the current
     * model; unlike applyZoomLevel it does not change periods, apply ranges or redraw.
     */
    protected void setZoomLevel(int sort) {
        if (unitModel == null) {
            return;
        }
        int oldSort = unitModel.getSortIndex();
        if (oldSort != sort) {
            if (queueMode) {
                CurveListener listener;
                for (CurveUnitModel next : (List<CurveUnitModel>) queueUnitModels) {
                    listener = next.getSession();
                    if (listener == null) {
                        continue;
                    }
                    next.setSortIndex(sort);
                }
            } else {
                unitModel.setSortIndex(sort);
            }
        }
    }

    /**
     * Moves the visible window by a third of the pixel table, keeping its size. With a table of 60
     * and window 100–160, left gives 80–140. Right with 170 items gives 160+20 clamped to 170, so
     * 110–170. Left stops at 0. If the start does not change, nothing happens.
     */
    protected void scrollDataWindow(boolean isScrollLeft) {
        CurveGraphState dataSource = graph.getEqModel();
        int lastX = dataSource.getLastX();
        int lastY = dataSource.getLastY();
        int count = lastY - lastX;
        CurveListener listener = unitModel.getSession();
        int offset = unitModel.getOffset();
        int[] indexes = listener.getIndexes(offset);
        if (indexes == null) {
            return;
        }
        final int scrollStep = indexes.length / 3;
        int newX, newY;
        if (isScrollLeft) {
            newX = lastX - scrollStep;
            if (newX <= 0) {
                newX = 0;
            }
            newY = newX + count;
        } else {
            newY = lastY + scrollStep;
            if (newY >= listener.getLength()) {
                newY = listener.getLength();
            }
            newX = newY - count;
        }
        if (newX != lastX) {
            CurveData ids = unitModel.getData();
            int codesize = ids.getCount();
            for (int i = 0; i < codesize; i++) {
                listener.setRange(newX, newY, ids.getCodeAt(i), true);
            }
            // The cursor slot is moved against the shift so it stays on the same data item: a
            // shift of 20 takes slot 30 to 10. A slot pushed out of the table hides the cursor.
            if (cursorShowing && cursorIndex >= 0) {
                cursorIndex -= (newX - lastX);
                if (cursorIndex < 0 || cursorIndex >= indexes.length) {
                    hiddenCursor();
                }
            }
            dataSource.setLastX(newX);
            dataSource.setLastY(newY);
            updateModel(unitModel);
        }
    }

    /**
     * Puts the cursor at a touch point. x is turned into a window slot through the pixel table,
     * and slots at or past the last data item clamp to it. In klineMode the slot is turned into a
     * data index by adding lastX, and a cursor at the end is stored as -1.
     */
    protected void moveCursor(int x, int y, int mainWidth, int baseWidth,
                              int scrollXOffset) {
        if (unitModel == null) {
            return;
        }
        CurveListener listener = unitModel.getSession();
        if (listener == null) {
            return;
        }
        int size = listener.getLength();
        if (size == 0) {
            return;
        }
        // size becomes the last data index, so a touch on the last slot marks the texts as being
        // at the latest item.
        size--;
        int offset = unitModel.getOffset();
        int[] indexes = listener.getIndexes(offset);
        int index = findSegmentIndex(x, indexes);

        if (index < 0) {
            return;
        }
        int dataIndex = index;
        if (index >= size) {
            this.targetColorText.setCurCursorAtLast(true);
            if (secondaryColorText != null) {
                secondaryColorText.setCurCursorAtLast(true);
            }
            if (klineMode) {
                cursorIndex = -1;
                index = size;
            } else {
                cursorIndex = size;
                index = size;
            }
            dataIndex = size;
        } else {
            this.targetColorText.setCurCursorAtLast(false);
            if (secondaryColorText != null) {
                secondaryColorText.setCurCursorAtLast(false);
            }
            cursorIndex = index;
            if (klineMode) {
                index += graph.getEqModel().getLastX();

            }
        }
        cursorShowing = true;
        cursorY = y;

        int viewX = indexToX(dataIndex);
        // On a scrollable graph, scrollPixels is the base width minus the main scale width. A
        // touch beyond it is mirrored into range: scrollPixels 500, x 520 and slot x 480 give 500
        // - 40 = 460.
        if (scrollable) {
            int scrollPixels = baseWidth - mainScale.getMeasuredWidth();
            if (scrollPixels < x) {
                viewX = scrollPixels - (x - viewX);
                scrollCursorX = viewX;
            } else {
                scrollCursorX = viewX;
            }
        }
        updateMainIndicator(index);
        updateSecondaryIndicator(index);
        showCursorAt(viewX, y);
        if (rightFloater != null && mainScale != null) {
            rightFloater.setHeight(mainScale.getHeight());
        }

        updateFloater(leftFloater, viewX, index, true, 0);
        updateFloater(rightFloater, y, index, false, mainScale.getHeight());
        updateTimeText(index);

    }

    /**
     * Changes the period of the current model, or of every queued model with a session, reapplies
     * the current window to the new period and redraws. A sort index equal to the current one does
     * nothing.
     */
    protected void applyZoomLevel(int sort) {
        if (unitModel == null) {
            return;
        }
        int oldSort = unitModel.getSortIndex();
        if (oldSort == sort) {
            return;
        }
        int lastX = graph.getEqModel().getLastX();
        int lastY = graph.getEqModel().getLastY();
        if (queueMode) {
            CurveListener session;
            for (CurveUnitModel unit : (List<CurveUnitModel>) queueUnitModels) {
                session = unit.getSession();
                if (session == null) {
                    continue;
                }
                session.setPeriod(oldSort, sort);
                session.applyRange(lastX, lastY, unit.getData());
                unit.setSortIndex(sort);
            }
        } else {
            CurveListener session = unitModel.getSession();
            if (session == null) {
                return;
            }
            session.setPeriod(oldSort, sort);
            session.applyRange(lastX, lastY, unitModel.getData());
            unitModel.setSortIndex(sort);

        }
        updateModel(unitModel);
    }

    /**
     * Switches to pixel offset newOffset, whose table length is the number of visible items. The
     * window keeps its right end: lastY 100 with 50 slots gives 50–100. When growing past the data
     * start it runs from 0: 150 slots give 0 to min(150, length).
     */
    protected void changePeriod(boolean smaller, int newOffset) {
        CurveGraphState dataSource = graph.getEqModel();
        if (dataSource == null) {
            return;
        }
        final CurveListener listener = dataSource.getListener();
        if (listener == null) {
            return;
        }
        final int[] indexes = listener.getIndexes(newOffset);

        if (indexes == null) {
            return;
        }
        final int lastX = dataSource.getLastX();
        final int lastY = dataSource.getLastY();
        int start;
        int end;

        if (smaller) {
            start = Math.max(lastY - indexes.length, 0);
            end = lastY;
        } else {
            start = lastY - indexes.length;
            if (start < 0) {
                start = 0;
                end = Math.min(indexes.length + start, listener.getLength());
            } else {
                end = lastY;
            }
        }

        // Once scroll is synced, the visible range comes from the scroll position. With scroll x
        // 400, width 320 and step 8, the start is 50 and the count is 40, so 50–90 in 200 items. A
        // range running past the end is pulled back so it finishes at the last item.
        if (scrollSynced) {
            final int stepSize = CurveListener.STEP_SIZES[newOffset];
            final int dataLen = listener.getLength();
            int visibleStart;
            int visibleEnd = dataLen;
            if (dataLen > indexes.length) {
                visibleStart = dataLen - indexes.length;
            } else {
                visibleStart = 0;
            }
            if (scrollSynced && scrollView != null) {
                int dataStart = (int) Math.round((scrollView.getScrollX()
                        * 1d) / stepSize);
                int dataOffset = (int) Math.round((scrollView.getWidth() * 1d)
                        / stepSize);
                visibleStart = dataStart;
                if (dataOffset + dataStart < dataLen) {
                    visibleEnd = dataOffset + dataStart;
                } else if (dataLen - dataOffset < dataStart) {
                    visibleStart = dataLen - dataOffset;
                    if (visibleStart < 0) {
                        visibleStart = 0;
                    }
                }
            }
            graph.setVisibleStart(visibleStart);
            graph.setVisibleEnd(visibleEnd);

        }
        // An unchanged window only needs the new offset; otherwise the range is applied for each
        // code first.
        if (start == lastX && end == lastY) {
            unitModel.setOffset(newOffset);
            updateModel(unitModel);
        } else {
            CurveData data = unitModel.getData();
            int length = data.getCount();
            for (int i = 0; i < length; i++) {
                listener.setRange(start, end, data.getCodeAt(i), true);
            }

            // Only a cursor past slot 0 is shifted with the window; one pushed out of the table is
            // hidden.
            if (cursorShowing && cursorIndex > 0) {
                cursorIndex -= (start - lastX);
                if (cursorIndex < 0 || cursorIndex >= indexes.length) {
                    hiddenCursor();
                }
            }
            dataSource.setLastX(start);
            dataSource.setLastY(end);
            unitModel.setOffset(newOffset);
            updateModel(unitModel);
        }

    }

    /**
     * ViewGroup funnels its other addView overloads into this one, so inflated children are
     * captured here by type and id. CurveScales other than the two time-scale ids become the main
     * scale. For a scroll view, the graph is looked up inside it by one of two ids chosen by the
     * scroll view's id.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof CurveScale) {
            switch (child.getId()) {
                case 2131099797:
                case 2131099911:
                    timeScale = (CurveScale) child;
                    break;
                default:
                    mainScale = (CurveScale) child;
                    break;
            }
        } else if (child instanceof CurveGrid) {
            grid = (CurveGrid) child;
        } else if (child instanceof CurveGraph) {
            graph = (CurveGraph) child;
        } else if (child instanceof CurveCursorCtrl) {
            cursorCtrl = (CurveCursorCtrl) child;
        } else if (child instanceof CurveFloater) {
            switch (child.getId()) {
                case 2131099789:
                    rightFloater = (CurveFloater) child;
                    break;
                case 2131099798:
                    leftFloater = (CurveFloater) child;
                    break;
                default:
                    break;
            }
        } else if (child instanceof CurveColorText) {
            if (2131099912 == child.getId()) {
                secondaryColorText = (CurveColorText) child;
            } else {
                targetColorText = (CurveColorText) child;
            }
        } else if (child instanceof CurveHorizontalScrollView) {
            scrollView = (CurveHorizontalScrollView) child;
            graph = child.getId() == 2131099913 ? (CurveGraph) child.findViewById(2131099903)
                    : (CurveGraph) child.findViewById(2131099909);
        } else {
            switch (child.getId()) {
                case 2131099799:
                    premiumView = child;
                    break;
                case 2131099802:
                    timeText = (TextView) child;
                    break;
                default:
                    break;
            }
        }
        super.addView(child, index, params);
    }

    /**
     * Only a default entry with port 11 yields a period, its operator type; any other case gives
     * -1.
     */
    public int getDefaultPeriod() {
        if (menuItems != null) {
            if (defaultPeriodIndex >= 0 && defaultPeriodIndex < menuItems.size()) {
                ServerRoute r = (ServerRoute) menuItems.get(defaultPeriodIndex);
                if (r.getTcpPort() == 11) {
                    return r.getOperatorType();
                }
            }
        }
        return -1;
    }

    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        if (contextMenuRequested) {
            buildContextMenu(menu);
            contextMenuRequested = false;
        }
    }

    /**
     * Runs after every child has passed through addView, so the captured fields are ready to wire.
     * The width listener is attached only for a scrollable graph inside a scroll view.
     */
    @Override
    protected void onFinishInflate() {
        if (graph != null) {
            scrollable = graph.isScrollable();
            if (scrollable && scrollView != null) {
                graph.setOnWidthChangeListener(this);
            }
            graph.setOnRecalAxisPosListener(this);
        }
        if (premiumView != null) {
            premiumView.setOnClickListener(this);
        }
        leftTextView = (TextView) this.findViewById(2131099899);
        rightTextView = (TextView) this.findViewById(2131099905);
        if (leftTextView != null) {
            leftTextView.setOnClickListener(this);
            leftTextView.setGravity(Gravity.CENTER);
        }
        if (rightTextView != null) {
            rightTextView.setOnClickListener(this);
            rightTextView.setGravity(Gravity.CENTER);
        }


    }

    /**
     * The first real width change scrolls to x equal to the growth (800 to 1200 gives 400) and
     * marks scroll as synced. After that, later width changes are ignored.
     */
    @Override
    public void onWidthChange(int oldWidth, int newWidth) {
        if (!scrollSynced) {
            if (oldWidth <= 0 || oldWidth == newWidth) {
                return;
            }
            if (scrollView != null) {
                scrollSynced = true;
                scrollView.receiveScroll(newWidth - oldWidth, 0);
            }
        }
    }

    /**
     * Handles the first route whose operator type matches the item id: port 4 selects that tech
     * and port 11 sends action 1. The route's net type is then selected whatever its port. The
     * click is always reported as consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        final Iterator iterator = menuItems.iterator();
        ServerRoute route;
        int netType = -1;
        while (iterator.hasNext()) {
            route = (ServerRoute) iterator.next();
            if (route.getOperatorType() == id) {
                netType = route.getNetType();
                switch (route.getTcpPort()) {
                    case 4:
                        onTechSelected(id);
                        break;
                    case 11:
                        if (unitActionListener != null) {
                            unitActionListener.onUnitAction(1, id);
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
        }

        if (netType != -1) {
            AppHelper.getSession().selectNetType(netType);
        }
        return true;
    }

    /**
     * Shifts the graph's visible range by startX in items: 80 pixels at step 8 is 10 items. A
     * range before 0 becomes 0 to one screen of items, and one past the end is pulled back to end
     * at the last item. The time scale is then redrawn for the new range.
     */
    public void scrollForUpdateTimeScale(int startX) {

        if (timeScale == null) {
            return;
        }
        if (!scrollSynced || scrollView == null) {
            return;
        }
        final CurveGraphState dataSource = graph.getEqModel();
        if (dataSource == null) {
            return;
        }
        final CurveListener listener = dataSource.getListener();
        if (listener == null) {
            return;
        }
        final int offset = dataSource.getStartIndex();
        final int indexes[] = listener.getIndexes(offset);
        if (indexes == null) {
            return;
        }
        final int stepSize = CurveListener.STEP_SIZES[offset];
        int itemOffset = (int) Math.round((startX * 1d) / stepSize);
        int itemCountOffset = (int) Math.round(scrollView.getWidth() * 1d / stepSize);
        int visibleStart = graph.getVisibleStart();
        int visibleEnd = graph.getVisibleEnd();
        int dataLen = listener.getLength();
        visibleStart = visibleStart + itemOffset;
        visibleEnd = visibleEnd + itemOffset;
        if (visibleStart <= 0) {
            visibleStart = 0;
            visibleEnd = itemCountOffset;
        }
        if (visibleEnd > dataLen) {
            visibleEnd = dataLen;
            visibleStart = dataLen - itemCountOffset;
        }
        graph.setVisibleStart(visibleStart);
        graph.setVisibleEnd(visibleEnd);
        updateTimeScale();
    }

    public CurveGraph getCurveGraph() {
        return graph;
    }

    public CurveScale getCurveSacle() {
        return mainScale;
    }

    /**
     * Returns true when the code is already current or a queued model has it; a found model is
     * bound with setEqModel, so the data window is not carried over.
     */
    public boolean selectTech(int techType) {
        if (!queueMode || queueUnitModels == null) {
            return false;
        }
        if (unitModel != null) {
            int currentTech = unitModel.getCode();
            if (techType == currentTech) {
                return true;
            }
        }

        CurveUnitModel next;
        for (Iterator iterator = queueUnitModels.iterator();
             iterator.hasNext(); ) {
            next = (CurveUnitModel) iterator.next();
            int code = next.getCode();
            if (code != techType) {
                continue;
            }
            setEqModel(next);
            return true;
        }
        return false;
    }

    /**
     * Does nothing unless the cursor is shown; afterwards the slot is back to -1.
     */
    public void hiddenCursor() {
        if (cursorShowing) {
            if (cursorCtrl != null && cursorCtrl.getVisibility() != View.INVISIBLE) {
                cursorCtrl.setVisibility(View.INVISIBLE);
            }
            if (leftFloater != null && leftFloater.getVisibility() != View.INVISIBLE) {
                leftFloater.setVisibility(View.INVISIBLE);
            }

            if (rightFloater != null && rightFloater.getVisibility() != View.INVISIBLE) {
                rightFloater.setVisibility(View.INVISIBLE);
            }
            cursorShowing = false;
            cursorIndex = -1;
        }
    }

    /**
     * Applies filtering to the current model, moving to the next unfiltered queued model where
     * possible, then rebuilds the tech list and menu.
     */
    public void doTechFilter() {
        if (queueMode) {
            switchToNextTech();
        } else {
            updateFilterState();
        }
        this.updateTechList();
    }

    public boolean checkLeftScroll() {
        return graph != null && graph.getEqModel() != null && graph.getEqModel().getLastX() > 0;
    }

    /**
     * Right scrolling is possible only when the window end has reached the pixel table length and
     * data remains after it.
     */
    public boolean checkRightScroll() {
        if (graph == null) {
            return false;
        }
        if (graph.getEqModel() == null) {
            return false;
        }
        if (unitModel.getSession() != null) {
            CurveListener session = unitModel.getSession();
            final int offset = unitModel.getOffset();
            int[] indexes = session.getIndexes(offset);
            if (indexes != null) {
                int length = session.getLength();
                int lastY = graph.getEqModel().getLastY();
                return lastY >= indexes.length && lastY < length;
            }
        }
        return false;
    }

    /**
     * Valid offsets run from 0 to the last index of ZOOM_WIDTHS; these checks report whether a
     * step up or down stays inside.
     */
    public boolean checkZoomUp() {
        if (unitModel == null) {
            return false;
        } else {
            return unitModel.getOffset() < CurveListener.ZOOM_WIDTHS.length - 1;
        }
    }

    public boolean checkZoomDown() {
        if (unitModel == null) {
            return false;
        } else {
            return unitModel.getOffset() > 0;
        }
    }

    public void setOnUnitActionListener(UnitActionListener listener) {
        unitActionListener = listener;
    }

    /**
     * Only an unfiltered queued code different from the current one is switched to. klineMode
     * accepts codes 7100–7199 and fenshiMode 7000–7099.
     */
    protected void onTechSelected(int techType) {
        if (queueMode && unitModel != null && unitModel.getCode() != techType && techList != null
                && !techList.isEmpty() && techList.contains(techType)) {
            if (klineMode) {
                if (techType >= 7100 && techType <= 7199) {
                    switchUnitModel(getUnitModelByTech(techType));
                }
            } else if (fenshiMode && techType >= 7000 && techType <= 7099) {
                switchUnitModel(getUnitModelByTech(techType));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == graph) {
            nextTechInQueue();
        } else if (v == premiumView && unitActionListener != null && unitModel != null) {
            int code = unitModel.getCode();
            unitActionListener.onUnitAction(3, code);
        } else if (v.getId() == 2131099899 || v.getId() == 2131099905) {
            contextMenuRequested = true;
            v.showContextMenu();
        }
    }

    @Override
    public void onFinishRecalAxisPos() {
        refreshCursorAndScales();
    }

    /**
     * Moves to the next code in techList, wrapping to the first, and returns the code left, or -1
     * when no switch happened. The listener is told before the switch and must be set.
     */
    protected int nextTechInQueue() {
        int result = -1;
        if (queueMode && unitModel != null && techList != null && !techList.isEmpty()) {
            int currentTech = unitModel.getCode();
            int currentIndex = techList.indexOf(currentTech);
            if (currentIndex >= 0) {
                int nextIndex = currentIndex + 1;
                if (nextIndex == techList.size()) {
                    nextIndex = 0;
                }
                int nextTech = (Integer) techList.get(nextIndex);
                unitActionListener.onTechChanaged(nextTech);
                switchUnitModel(getUnitModelByTech(nextTech));
                result = currentTech;
            }
        }
        return result;
    }

    public boolean isCursorShowing() {
        return cursorShowing;
    }

    /**
     * Changes only the flag; no view is shown or hidden.
     */
    public void setCursorShowing(boolean cursorShowing) {
        this.cursorShowing = cursorShowing;
    }

    public boolean isQueue() {
        return this.queueMode;
    }

    public int getCurrentTechType() {
        return currentTechType;
    }

    public void setCurrentTechType(int currentTechType) {
        this.currentTechType = currentTechType;
    }

    public List getMenuItemList() {
        return this.menuItems;
    }

    public List getTechList() {
        return this.techList;
    }

    public void setTechFilterSet(Set techFilterSet) {
        this.techFilterSet = techFilterSet;
    }

    public CurveUnitModel getEqModel() {
        return unitModel;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the first queued model with the code, or null.
     */
    public CurveUnitModel getUnitModelByTech(int techType) {
        if (queueUnitModels == null) {
            return null;
        }
        for (Iterator iterator = queueUnitModels.iterator();
             iterator.hasNext(); ) {
            CurveUnitModel next;
            next = (CurveUnitModel) iterator.next();
            int type = next.getCode();
            if (type != techType) {
                continue;
            }
            return next;
        }
        return null;
    }

    /**
     * Same circular search as switchToNextTech, without applying the result: the current model
     * when its code is not filtered, otherwise the first unfiltered one, or null if every model is
     * filtered. Needs a current model.
     */
    public CurveUnitModel getFirstSupportUnitModel() {
        if (queueUnitModels == null) {
            return null;
        }
        CurveUnitModel nextModel = null;
        int techType = unitModel.getCode();
        if (techFilterSet != null && techFilterSet.contains(techType)) {
            int currentIndex = queueUnitModels.indexOf(unitModel);
            int count = queueUnitModels.size();
            int times = count - 1;
            int n = currentIndex + 1;
            for (int k = 0; n <= count && k <= times; k++) {
                if (n == count) {
                    n = 0;
                }
                techType = ((CurveUnitModel) queueUnitModels.get(n)).getCode();
                if (techFilterSet.contains(techType)) {
                    n++;
                } else {
                    nextModel = (CurveUnitModel) queueUnitModels.get(n);
                    break;
                }
            }
            return nextModel;
        } else {
            return unitModel;
        }
    }

    /**
     * True when either a cursor control or a left floater was added.
     */
    public boolean isSuppertPosition() {
        if (cursorCtrl != null || leftFloater != null) {
            return true;
        }
        return false;
    }

    public String getReqStr() {
        return "";
    }

    public CurveColorText getTarget() {
        return targetColorText;
    }

    public CurveHorizontalScrollView getScrollView() {
        return scrollView;
    }
}
