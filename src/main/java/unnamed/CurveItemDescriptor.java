package unnamed;

/**
 * One item of a curve's description: the data id it shows (its kind), the series it reads (the
 * last source index picks the series shown as text, the value indexes are the series a drawing
 * uses), its name, precision and divisor, and flags for how its value is written.
 */
public class CurveItemDescriptor {

    /** Precision comes from the session rather than from the item. */
    public static final int SESSION_BASED = 0x1;
    /** The value is the series' single raw object instead of a point. */
    public static final int OBJECT_VALUE = 0x2;
    /** Only the value shows, without the name. */
    public static final int NAME_ONLY = 0x4;
    public static final int PERCENT = 0x8;
    /** Signed: a "+" before non-negative percents, and the text colour follows the point. */
    public static final int SIGNED = 0x10;
    public static final int POSITIVE_SIGN = 0x20;
    /** A time as HHMM, written HH:MM. */
    public static final int TIME_FORMAT = 0x40;
    public static final int SINGLE_VALUE = 0x80;
    /** Always the newest point, wherever the cursor is. */
    public static final int LAST_INDEX_ONLY = 0x100;

    private final int kind;
    private final String itemName;
    private final int[] sourceIndexes;
    private final int[] valueIndexes;
    private int precision;
    private int divisor;
    private int flags;

    public CurveItemDescriptor(int kind, String itemName, int[] sourceIndexes, int[] valueIndexes, int precision, int flags) {
        this.kind = kind;
        this.itemName = itemName;
        this.sourceIndexes = sourceIndexes;
        this.valueIndexes = valueIndexes;
        this.precision = precision;
        this.flags = flags;
        this.divisor = 1;
    }

    public void setDivisor(int divisor) {
        this.divisor = divisor;
    }

    public int getKind() {
        return kind;
    }

    public String getItemName() {
        return itemName;
    }

    public int[] getSourceIndexes() {
        return sourceIndexes;
    }

    public int[] getValueIndexes() {
        return valueIndexes;
    }

    public int getPrecision() {
        return precision;
    }

    public int getDivisor() {
        return divisor;
    }

    public boolean isSessionBased() {
        return (flags & SESSION_BASED) != 0;
    }

    public boolean isObjectValue() {
        return (flags & OBJECT_VALUE) != 0;
    }

    public boolean isNameOnly() {
        return (flags & NAME_ONLY) != 0;
    }

    public boolean isPercent() {
        return (flags & PERCENT) != 0;
    }

    public boolean isSigned() {
        return (flags & SIGNED) != 0;
    }

    public boolean isPositiveSign() {
        return (flags & POSITIVE_SIGN) != 0;
    }

    public boolean isTimeFormat() {
        return (flags & TIME_FORMAT) != 0;
    }

    public boolean isSingleValue() {
        return (flags & SINGLE_VALUE) != 0;
    }

    public boolean isLastIndexOnly() {
        return (flags & LAST_INDEX_ONLY) != 0;
    }
}
