package unnamed;

/**
 * A curve item with the places it shows in: drawn on the graph (as a line, candles or bars), as
 * the scale's labels, in the unit's first or second text line, or in the left or right floater;
 * with its colours (value 0 the value colour) and its drawing type.
 */
public class CurveItemInfo extends CurveItemDescriptor {

    public static final int GRAPH_LINE = 0x1;
    public static final int GRAPH_OVERLAY = 0x2;
    public static final int SCALE_LABEL = 0x4;
    public static final int PRIMARY_TEXT = 0x8;
    public static final int SECONDARY_TEXT = 0x10;
    public static final int LEFT_FLOATER = 0x20;
    public static final int RIGHT_FLOATER = 0x40;
    public static final int NAME_HIDDEN = 0x80;

    /** A line through the points of value index 0. */
    public static final int TYPE_LINE = 100;
    /** Candles of value indexes open, high, low, close. */
    public static final int TYPE_CANDLE = 101;
    /** The price line of an intraday curve (sets the model's price flag). */
    public static final int TYPE_PRICE = 102;
    /** Bars from zero, coloured by the point's colour. */
    public static final int TYPE_BAR = 103;

    private final String name;
    private final int roles;
    private final int type;
    private final int[] colors;
    private int scalePrecision;

    public CurveItemInfo(int dataId, String name, int type, int roles, int[] sourceIndexes, int[] valueIndexes,
            int precision, int flags, int[] colors) {
        super(dataId, name, sourceIndexes, valueIndexes, precision, flags);
        this.name = name;
        this.type = type;
        this.roles = roles;
        this.colors = colors;
        this.scalePrecision = precision;
    }

    public int getDataId() {
        return getKind();
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    /** The item's colour i (0: the value), 0 when it has none. */
    public int getValue(int i) {
        return colors != null && i < colors.length ? colors[i] : 0;
    }

    /** A second colour, for the name. */
    public boolean hasDisplayValue() {
        return colors != null && colors.length > 1;
    }

    public int getDisplayValue() {
        return colors[1];
    }

    public int getScalePrecision() {
        return scalePrecision;
    }

    public void setScalePrecision(int scalePrecision) {
        this.scalePrecision = scalePrecision;
    }

    public boolean isGraphLine() {
        return (roles & GRAPH_LINE) != 0;
    }

    public boolean isGraphOverlay() {
        return (roles & GRAPH_OVERLAY) != 0;
    }

    public boolean isScaleLabel() {
        return (roles & SCALE_LABEL) != 0;
    }

    public boolean isPrimaryText() {
        return (roles & PRIMARY_TEXT) != 0;
    }

    public boolean isSecondaryText() {
        return (roles & SECONDARY_TEXT) != 0;
    }

    public boolean isLeftFloater() {
        return (roles & LEFT_FLOATER) != 0;
    }

    public boolean isRightFloater() {
        return (roles & RIGHT_FLOATER) != 0;
    }

    public boolean isNameHidden() {
        return (roles & NAME_HIDDEN) != 0;
    }
}
