/*
 * Holds a string and an int for each known column id in two parallel arrays: setString writes
 * both, while getString and getInt read them back by id.
 */
package unnamed;

import com.evtanix.android.component.WeiTuoChicangStockListCommon;

/**
 * Keeps a value and a type per column id, each id mapped to a fixed slot.
 */
public class CtrlValueStore
{
    /**
     * Used only to size the arrays in the constructor.
     */
    final WeiTuoChicangStockListCommon stockList;
    /**
     * Each slot holds the string for one id. The id-to-slot map is the same switch in all three
     * methods, so a new id must be added to all three.
     */
    private String[] values;
    /**
     * Runs parallel to values. A mapped id that was never set reads back 0 from here.
     */
    private int[] types;
    
    public CtrlValueStore(final WeiTuoChicangStockListCommon common) {
        this.stockList = common;
        this.values = null;
        this.types = null;
        // Both arrays take their length from the panel's column id list, but the switches use
        // slots 0 to 8. That list therefore needs at least nine entries, or
        // ArrayIndexOutOfBoundsException is thrown.
        this.values = new String[WeiTuoChicangStockListCommon.getColumnIds(common).length];
        this.types = new int[WeiTuoChicangStockListCommon.getColumnIds(common).length];
    }
    
    public String getString(final int id) {
        String s = null;
        // Id 2125 maps to slot 1 and 2103 to slot 0, so the case order differs from the slot
        // order. Any id not listed returns null.
        switch (id) {
            case 2125:
                s = this.values[1];
                break;
            case 2103:
                s = this.values[0];
                break;
            case 2147:
                s = this.values[2];
                break;
            case 3616:
                s = this.values[3];
                break;
            case 2117:
                s = this.values[4];
                break;
            case 2121:
                s = this.values[5];
                break;
            case 2122:
                s = this.values[6];
                break;
            case 2124:
                s = this.values[7];
                break;
            case 2102:
                s = this.values[8];
                break;
        }
        return s;
    }
    
    public void setString(final int id, final String s, final int type) {
        // Ids not listed are ignored, with no error. Example: setString(2125, "x", 3) sets
        // values[1] to "x" and types[1] to 3, after which getString(2125) gives "x" and
        // getInt(2125) gives 3.
        switch (id) {
            case 2125:
                this.values[1] = s;
                this.types[1] = type;
                break;
            case 2103:
                this.values[0] = s;
                this.types[0] = type;
                break;
            case 2147:
                this.values[2] = s;
                this.types[2] = type;
                break;
            case 3616:
                this.values[3] = s;
                this.types[3] = type;
                break;
            case 2117:
                this.values[4] = s;
                this.types[4] = type;
                break;
            case 2121:
                this.values[5] = s;
                this.types[5] = type;
                break;
            case 2122:
                this.values[6] = s;
                this.types[6] = type;
                break;
            case 2124:
                this.values[7] = s;
                this.types[7] = type;
                break;
            case 2102:
                this.values[8] = s;
                this.types[8] = type;
                break;
        }
    }
    
    public Integer getInt(final int id) {
        Integer value = null;
        // Returns the type boxed, or null for an unknown id, so callers must check for null before
        // unboxing.
        switch (id) {
            case 2125:
                value = this.types[1];
                break;
            case 2103:
                value = this.types[0];
                break;
            case 2147:
                value = this.types[2];
                break;
            case 3616:
                value = this.types[3];
                break;
            case 2117:
                value = this.types[4];
                break;
            case 2121:
                value = this.types[5];
                break;
            case 2122:
                value = this.types[6];
                break;
            case 2124:
                value = this.types[7];
                break;
            case 2102:
                value = this.types[8];
                break;
        }
        return value;
    }
}
