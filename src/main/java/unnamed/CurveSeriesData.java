package unnamed;

/**
 * One series of a curve reply: its points (NaN where a point has no value), a colour per point,
 * or a single raw value; and whether its text is written by the session's formatter (raw: as a
 * price, else as a percent).
 */
public class CurveSeriesData {

    private double[] values;
    private int[] indexes;
    private Object rawValue;
    private boolean formatter;
    private boolean rawFormat;

    public CurveSeriesData(double[] values, int[] indexes) {
        this.values = values;
        this.indexes = indexes;
    }

    public double[] getValues() {
        return values;
    }

    public int[] getIndexes() {
        return indexes;
    }

    public Object getRawValue() {
        return rawValue;
    }

    public void setRawValue(Object rawValue) {
        this.rawValue = rawValue;
    }

    public void setFormatter(boolean raw) {
        formatter = true;
        rawFormat = raw;
    }

    public boolean hasFormatter() {
        return formatter;
    }

    public boolean isRawFormat() {
        return rawFormat;
    }
}
