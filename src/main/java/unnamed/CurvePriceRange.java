package unnamed;

/**
 * The value range of a curve's visible window: high, low and the middle line (the previous close
 * of an intraday curve, else halfway).
 */
public class CurvePriceRange {

    private final double high;
    private final double low;
    private final double middle;

    public CurvePriceRange(double high, double low, double middle) {
        this.high = high;
        this.low = low;
        this.middle = middle;
    }

    public double getHigh() {
        return high;
    }

    public double getLow() {
        return low;
    }

    public double getMiddle() {
        return middle;
    }
}
