/*
 * Pure lookups on integer codes with no state: a two-level table that maps a pair of small numbers
 * to a fixed code, and range tests that sort a number into series.
 */
package unnamed;

public class MessageCodes {
    /**
     * i values 1 and 2 share one table and i value 3 has its own; in each, j must be 5 through 10.
     * Any other pair gives 0. For example, getCode(3, 8) is 35294 and getCode(2, 4) is 0.
     */
    public static int getCode(int i, int j) {
        int k = 0;
        switch (i) {
            case 1: // '\001'
            case 2: // '\002'
                switch (j) {
                    case 5: // '\005'
                        k = 35281;
                        break;

                    case 6: // '\006'
                        k = 35295;
                        break;

                    case 7: // '\007'
                        k = 35277;
                        break;

                    case 8: // '\b'
                        k = 35283;
                        break;

                    case 9: // '\t'
                        k = 35273;
                        break;

                    case 10: // '\n'
                        k = 35292;
                        break;

                    default:
                        break;
                }
                break;

            case 3: // '\003'
                switch (j) {
                    case 5: // '\005'
                        k = 35285;
                        break;

                    case 6: // '\006'
                        k = 35278;
                        break;

                    case 7: // '\007'
                        k = 35288;
                        break;

                    case 8: // '\b'
                        k = 35294;
                        break;

                    case 9: // '\t'
                        k = 35284;
                        break;

                    case 10: // '\n'
                        k = 35274;
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }
        return k;
    }

    public static boolean isSeries1(int i) {
        // Both bounds are exclusive, so this covers 7001..7098.
        return i > 7000 && i < 7099;
    }

    public static boolean isSeries2(int i) {
        // Covers 7030..7048, which lies wholly inside series 1.
        return i > 7029 && i < 7049;
    }

    public static boolean isSeries3(int i) {
        // Covers 7101..7198.
        return i > 7100 && i < 7199;
    }

    public static boolean isSeries4(int i) {
        // Covers 7130..7148, which lies wholly inside series 3.
        return i > 7129 && i < 7149;
    }

    public static boolean isMergedSeries(int i) {
        // For example, 7040 and 7135 are true, but 7060 is false even though it is in series 1.
        return isSeries2(i) || isSeries4(i);
    }

    public static boolean isAtLeastLevel5(int i) {
        return i >= 5;
    }
}
