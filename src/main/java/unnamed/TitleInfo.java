/*
 * Holds a title's text, display type and extra string, plus a number parsed from an index string.
 * The number is kept twice: rounded up as an int and rounded down as a float.
 */
package unnamed;

/**
 * 数据类
 */
public class TitleInfo {
    String text;
    int intValue;
    float floatValue;

    TitleType type;
    // 扩展
    String extra;

    public TitleInfo(String text) {
        this(text, "0", TitleType.TITLENOR, "");
    }

    public TitleInfo(String text, TitleType type) {
        this(text, "0", type, "");
    }

    public TitleInfo(String text, String index, TitleType type, String extra) {
        this.text = text;
        this.floatValue = toFloat(index);
        this.intValue = toInt(index);
        this.type = type;
        this.extra = extra;
    }

    public TitleInfo(String text, String index, String extra) {
        this(text, index, TitleType.INFO, extra);
    }

    /**
     * Rounds up: "2.3" gives 3 and "-2.3" gives -2. A null or non-numeric string throws, so every
     * constructor needs a parseable index.
     */
    public int toInt(String str) {
        return (int) Math.ceil(Double.valueOf(str));
    }

    /**
     * Rounds down, so "2.7" gives 2.0 here while toInt gives 3.
     */
    public float toFloat(String str) {
        return (float) Math.floor(Double.valueOf(str));
    }

}
