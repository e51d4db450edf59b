package unnamed;

import java.util.HashMap;

/**
 * The data session of one curve unit: the series of a curve reply ("cv") by field id, the visible
 * window (setRange) with the value range of the items drawn in it, and the x positions of the
 * slots the graph draws at each zoom offset. Reply values are thousandths, except the times
 * (field 1: HHMM of an intraday curve, yyyyMMdd of a K-line); Integer.MIN_VALUE is a missing point.
 */
public class CurveListener {

    /** Slot width in pixels of a K-line bar at each zoom offset. */
    public static final int[] ZOOM_WIDTHS = {4, 6, 8, 10, 12};
    /** Pixels a cursor or scroll step moves at each zoom offset. */
    public static final int[] STEP_SIZES = {4, 6, 8, 10, 12};
    /** The times of the points. */
    public static final int FIELD_TIME = 1;
    /** The previous close of an intraday curve, one value: its middle line. */
    public static final int FIELD_BASE = 6;
    /** The trading day's segment boundaries in minutes (e.g. 570, 690, 780, 900). */
    public static final int FIELD_SEGMENTS = 32770;
    /** Slots of an intraday curve: the minutes of a trading day. */
    public static final int DAY_POINTS = 241;

    private static final int RED = 0xffff0000;
    private static final int GREEN = 0xff00ff00;
    private static final int WHITE = 0xffffffff;

    private final int code;
    private int sortIndex;
    private int listMode;
    private boolean reverse;
    private CurveDataModel rawData;
    private final HashMap<Integer, CurveSeriesData> series = new HashMap<Integer, CurveSeriesData>();
    /** The value fields of each drawn item, by the item's data id. */
    private final HashMap<Integer, int[]> drawnFields = new HashMap<Integer, int[]>();
    private final HashMap<Integer, Boolean> barItems = new HashMap<Integer, Boolean>();
    private int length;
    private int width;
    private int windowStart = -1;
    private int windowEnd = -1;
    private double high;
    private double low;
    private boolean hasRange;
    private boolean fromZero;
    private ObjectList objectList;
    private String key;

    public CurveListener(int code) {
        this.code = code;
    }

    public static boolean isNaNValue(double v) {
        return Double.isNaN(v);
    }

    /** A percent with two decimals, e.g. 1.2 gives "1.20%". */
    public static CharSequence formatPercent(double v, StringBuffer buffer) {
        StringBuffer sb = new StringBuffer();
        DecimalFormatter.formatNumber(v, 2, true, sb);
        return sb.append('%').toString();
    }

    /** A price with two decimals. */
    public static CharSequence formatPrice(double v, StringBuffer buffer) {
        StringBuffer sb = new StringBuffer();
        DecimalFormatter.formatNumber(v, 2, true, sb);
        return sb.toString();
    }

    private boolean isTimeSeries() {
        return MessageCodes.isSeries1(code);
    }

    /** The fields an item reads: its value and source indexes. */
    private static void collectFields(CurveItemDescriptor item, java.util.Set<Integer> ids) {
        for (int id : item.getValueIndexes()) {
            ids.add(id);
        }
        for (int id : item.getSourceIndexes()) {
            ids.add(id);
        }
    }

    private static java.util.Set<Integer> fieldsOf(CurveData data) {
        java.util.Set<Integer> ids = new java.util.LinkedHashSet<Integer>();
        ids.add(FIELD_TIME);
        ids.add(FIELD_BASE);
        ids.add(FIELD_SEGMENTS);
        int count = data != null ? data.size() : 0;
        for (int i = 0; i < count; i++) {
            collectFields(data.get(i), ids);
        }
        return ids;
    }

    /** Reads the reply's series that the items of data use. */
    public void loadData(CurveDataModel response, CurveData data) {
        rawData = response;
        series.clear();
        drawnFields.clear();
        barItems.clear();
        int[] times = (int[]) response.getField(FIELD_TIME);
        length = times != null ? times.length : 0;
        for (int id : fieldsOf(data)) {
            Object field = response.getField(id);
            if (!(field instanceof int[])) {
                continue;
            }
            int[] raw = (int[]) field;
            double[] values = new double[raw.length];
            int[] colors = new int[raw.length];
            for (int i = 0; i < raw.length; i++) {
                values[i] = raw[i] == Integer.MIN_VALUE ? Double.NaN : id == FIELD_TIME ? raw[i] : raw[i] / 1000d;
                colors[i] = raw[i] > 0 ? RED : raw[i] < 0 ? GREEN : WHITE;
            }
            CurveSeriesData s = new CurveSeriesData(values, colors);
            if (values.length > 0) {
                s.setRawValue(Double.valueOf(values[0]));
            }
            series.put(id, s);
        }
        int count = data != null ? data.size() : 0;
        for (int i = 0; i < count; i++) {
            CurveItemInfo item = data.get(i);
            if (item.isGraphLine() || item.isGraphOverlay()) {
                drawnFields.put(item.getDataId(), item.getValueIndexes());
                barItems.put(item.getDataId(), item.getType() == CurveItemInfo.TYPE_BAR);
            }
        }
        windowStart = -1;
        windowEnd = -1;
        hasRange = false;
    }

    /** Later points of an intraday curve: those after the last time shown are added. */
    public void appendData(CurveDataModel response, CurveData data) {
        if (rawData == null) {
            loadData(response, data);
            return;
        }
        int[] oldTimes = (int[]) rawData.getField(FIELD_TIME);
        int[] newTimes = (int[]) response.getField(FIELD_TIME);
        if (newTimes == null) {
            return;
        }
        int last = oldTimes != null && oldTimes.length > 0 ? oldTimes[oldTimes.length - 1] : Integer.MIN_VALUE;
        int skip = 0;
        while (skip < newTimes.length && newTimes[skip] <= last) {
            skip++;
        }
        CurveDataModel merged = new CurveDataModel(false);
        for (int id : fieldsOf(data)) {
            int[] a = (int[]) rawData.getField(id);
            int[] b = (int[]) response.getField(id);
            if (id == FIELD_BASE || id == FIELD_SEGMENTS) {
                if (b != null || a != null) {
                    merged.putField(id, b != null ? b : a);
                }
                continue;
            }
            if (a == null) {
                continue;
            }
            int add = b != null ? Math.max(0, b.length - skip) : 0;
            int[] c = new int[a.length + add];
            System.arraycopy(a, 0, c, 0, a.length);
            if (add > 0) {
                System.arraycopy(b, skip, c, a.length, add);
            }
            merged.putField(id, c);
        }
        loadData(merged, data);
    }

    /** Series that arrive on their own (a merged-series tech) join those already loaded. */
    public void mergeData(CurveDataModel response, CurveData data) {
        if (rawData == null) {
            loadData(response, data);
            return;
        }
        for (int id : fieldsOf(data)) {
            if (id != FIELD_TIME && response.hasField(id)) {
                rawData.putField(id, response.getField(id));
            }
        }
        loadData(rawData, data);
    }

    public void fill(CurveDataModel response, CurveData data) {
        if (response != null) {
            loadData(response, data);
        }
    }

    public boolean isFilled() {
        return rawData != null;
    }

    public CurveDataModel getRawData() {
        return rawData;
    }

    /**
     * Sets the visible window [x, y) and widens the value range by the drawn series of this item
     * code in it; a new window starts the range anew.
     */
    public void setRange(int x, int y, int itemCode, boolean include) {
        if (x != windowStart || y != windowEnd) {
            windowStart = x;
            windowEnd = y;
            hasRange = false;
            fromZero = false;
        }
        int[] fields = drawnFields.get(itemCode);
        if (!include || fields == null) {
            return;
        }
        if (Boolean.TRUE.equals(barItems.get(itemCode))) {
            fromZero = true;
        }
        for (int id : fields) {
            CurveSeriesData s = series.get(id);
            if (s == null) {
                continue;
            }
            double[] values = s.getValues();
            for (int i = Math.max(0, x); i < Math.min(y, values.length); i++) {
                double v = values[i];
                if (Double.isNaN(v)) {
                    continue;
                }
                if (!hasRange) {
                    high = v;
                    low = v;
                    hasRange = true;
                } else {
                    high = Math.max(high, v);
                    low = Math.min(low, v);
                }
            }
        }
    }

    public void applyRange(int x, int y, CurveData data) {
        int count = data != null ? data.getCount() : 0;
        for (int i = 0; i < count; i++) {
            setRange(x, y, data.getCodeAt(i), true);
        }
    }

    /**
     * The range of the window: an intraday curve's is even around its previous close, a bar
     * series' starts at zero.
     */
    public CurvePriceRange getPriceRange() {
        if (!hasRange) {
            return null;
        }
        CurveSeriesData base = series.get(FIELD_BASE);
        if (isTimeSeries() && base != null && base.getValues().length > 0 && !fromZero) {
            double middle = base.getValues()[0];
            double dev = Math.max(Math.abs(high - middle), Math.abs(low - middle));
            if (dev == 0) {
                dev = middle / 100;
            }
            return new CurvePriceRange(middle + dev, middle - dev, middle);
        }
        double l = fromZero ? Math.min(0, low) : low;
        double h = high == l ? l + 1 : high;
        return new CurvePriceRange(h, l, (h + l) / 2);
    }

    /**
     * The x of each slot the graph width holds at this zoom offset: the 241 minutes of a trading
     * day across the width for an intraday curve, else one K-line bar every ZOOM_WIDTHS[offset]
     * pixels. Null before the graph has a width.
     */
    public int[] getIndexes(int offset) {
        if (width <= 0 || offset < 0 || offset >= ZOOM_WIDTHS.length) {
            return null;
        }
        int n = isTimeSeries() ? DAY_POINTS : Math.max(1, width / ZOOM_WIDTHS[offset]);
        int[] xs = new int[n];
        for (int i = 0; i < n; i++) {
            xs[i] = isTimeSeries() ? (int) ((long) i * width / n) : i * ZOOM_WIDTHS[offset];
        }
        return xs;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public CurveSeriesData getSeriesAt(int id) {
        return series.get(id);
    }

    public Object getExtraValue(int id) {
        return rawData != null ? rawData.getField(id) : null;
    }

    public int getLength() {
        return length;
    }

    public int getLastIndex() {
        return length;
    }

    public int size() {
        return series.size();
    }

    public int getPrecision() {
        return 2;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPeriod(int oldSort, int sort) {
        sortIndex = sort;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setListMode(int listMode) {
        this.listMode = listMode;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public ObjectList getObjectList() {
        return objectList;
    }

    public void setObjectList(ObjectList objectList) {
        this.objectList = objectList;
    }
}
