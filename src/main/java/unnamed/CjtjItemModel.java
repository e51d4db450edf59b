/*
 * Holds the values of one trade-statistics bar row as plain getters and setters, with nothing
 * computed or checked inside.
 */
package unnamed;

import com.evtanix.android.component.CJTJListItem;

/**
 * One bar row of the trade statistics: a buy and a sell side, each with its name, amount, percent
 * and colour, and the amount the bars are scaled against.
 */
public class CjtjItemModel {

    private String buyName;
    private long buyValue;
    /**
     * Stored as given; nothing here derives it from buyValue and maxValue, so a caller changing
     * the value sets the percent as well.
     */
    private float buyPercent;
    private int buyColor;
    private String sellName;
    private long sellValue;
    /**
     * Like buyPercent, it is set on its own and not derived from sellValue.
     */
    private float sellPercent;
    private int sellColor;
    /**
     * Shared by both sides of the row; it is not compared with buyValue or sellValue here.
     */
    private long maxValue;

    /**
     * The owner argument is not kept, and every field starts as null or zero until its setter is
     * called.
     */
    public CjtjItemModel(CJTJListItem owner) {
    }

    public String getBuyName() {
        return buyName;
    }

    public void setBuyName(String buyName) {
        this.buyName = buyName;
    }

    public long getBuyValue() {
        return buyValue;
    }

    public void setBuyValue(long buyValue) {
        this.buyValue = buyValue;
    }

    public float getBuyPercent() {
        return buyPercent;
    }

    public void setBuyPercent(float buyPercent) {
        this.buyPercent = buyPercent;
    }

    public int getBuyColor() {
        return buyColor;
    }

    public void setBuyColor(int buyColor) {
        this.buyColor = buyColor;
    }

    public String getSellName() {
        return sellName;
    }

    public void setSellName(String sellName) {
        this.sellName = sellName;
    }

    public long getSellValue() {
        return sellValue;
    }

    public void setSellValue(long sellValue) {
        this.sellValue = sellValue;
    }

    public float getSellPercent() {
        return sellPercent;
    }

    public void setSellPercent(float sellPercent) {
        this.sellPercent = sellPercent;
    }

    public int getSellColor() {
        return sellColor;
    }

    public void setSellColor(int sellColor) {
        this.sellColor = sellColor;
    }

    public long getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
    }
}
