package stubserver;

import java.util.Map;

/**
 * The indicator a K-line request asks for ("tech=" its id, with its parameters as the client's
 * indicator settings hold them, e.g. "DIF_S=12"), reckoned from the K-line's own bars by the
 * textbook formulas; a parameter not sent takes its textbook value. Line k (1, 2, ...) of
 * indicator t is field t * 10 + k, in thousandths; Integer.MIN_VALUE where a line has no value yet.
 * VOL (7102) is the K-line's volume field itself.
 */
final class Indicators {

    static final int MACD = 7103;
    static final int KDJ = 7104;
    static final int RSI = 7105;
    static final int BOLL = 7114;
    static final int BBD = 7130;
    static final int DDJL = 7131;

    private Indicators() {
    }

    /**
     * Adds the asked indicator's lines. bigNet is each bar's big-order net volume (shares, below 0
     * for a sell); floatShares the float that DDJL is a percent of (NaN: the stock has no DDE data).
     */
    static void put(Map<Integer, int[]> fields, Request.Section asked, int[] high, int[] low, int[] close,
            double[] bigNet, double floatShares) {
        int n = close.length;
        double[] c = values(close);
        int tech = asked.getInt("tech", 0);
        switch (tech) {
            case MACD: {
                // DIF = EMA(C, short) - EMA(C, long), DEA = EMA(DIF, m), MACD = 2 (DIF - DEA)
                double[] s = ema(c, asked.getInt("DIF_S", 12));
                double[] l = ema(c, asked.getInt("DIF_L", 26));
                double[] dif = new double[n];
                double[] bar = new double[n];
                for (int i = 0; i < n; i++) {
                    dif[i] = s[i] - l[i];
                }
                double[] dea = ema(dif, asked.getInt("DEA", 9));
                for (int i = 0; i < n; i++) {
                    bar[i] = 2 * (dif[i] - dea[i]);
                }
                lines(fields, tech, dif, dea, bar);
                break;
            }
            case KDJ: {
                // RSV = (C - LLV(L, N)) / (HHV(H, N) - LLV(L, N)) * 100, K = SMA(RSV, M1, 1), D = SMA(K, M2, 1), J = 3K - 2D
                int days = asked.getInt("K", 9);
                double[] rsv = new double[n];
                for (int i = 0; i < n; i++) {
                    double h = Double.NEGATIVE_INFINITY;
                    double lo = Double.POSITIVE_INFINITY;
                    for (int j = Math.max(0, i - days + 1); j <= i; j++) {
                        h = Math.max(h, high[j] / 1000d);
                        lo = Math.min(lo, low[j] / 1000d);
                    }
                    rsv[i] = (c[i] - lo) / (h - lo) * 100;
                }
                double[] k = sma(rsv, asked.getInt("D", 3), 50);
                double[] d = sma(k, asked.getInt("J", 3), 50);
                double[] j = new double[n];
                for (int i = 0; i < n; i++) {
                    j[i] = 3 * k[i] - 2 * d[i];
                }
                lines(fields, tech, k, d, j);
                break;
            }
            case RSI: {
                // RSI = SMA(MAX(C - C1, 0), N, 1) / SMA(ABS(C - C1), N, 1) * 100, one line per period
                double[] up = new double[n];
                double[] move = new double[n];
                for (int i = 1; i < n; i++) {
                    up[i] = Math.max(c[i] - c[i - 1], 0);
                    move[i] = Math.abs(c[i] - c[i - 1]);
                }
                double[][] rsi = new double[3][n];
                for (int r = 0; r < 3; r++) {
                    int days = asked.getInt("PERIOD" + r, 6 << r);
                    double[] a = sma(up, days, 0);
                    double[] b = sma(move, days, 0);
                    for (int i = 0; i < n; i++) {
                        rsi[r][i] = i == 0 ? Double.NaN : a[i] / b[i] * 100;
                    }
                }
                lines(fields, tech, rsi);
                break;
            }
            case BOLL: {
                // MID = MA(C, N), UPPER/LOWER = MID +/- WIDTH * STD(C, N)
                int days = asked.getInt("MD", 20);
                int width = asked.getInt("WIDTH", 2);
                double[] mid = new double[n];
                double[] upper = new double[n];
                double[] lower = new double[n];
                for (int i = 0; i < n; i++) {
                    mid[i] = upper[i] = lower[i] = Double.NaN;
                    if (i >= days - 1) {
                        double sum = 0;
                        double squares = 0;
                        for (int j = i - days + 1; j <= i; j++) {
                            sum += c[j];
                            squares += c[j] * c[j];
                        }
                        mid[i] = sum / days;
                        double std = Math.sqrt(Math.max(0, squares / days - mid[i] * mid[i]));
                        upper[i] = mid[i] + width * std;
                        lower[i] = mid[i] - width * std;
                    }
                }
                lines(fields, tech, mid, upper, lower);
                break;
            }
            case DDJL: {
                // 大单净量: the bar's big-order net volume in percent of the float
                if (!Double.isNaN(floatShares)) {
                    double[] ddx = new double[n];
                    for (int i = 0; i < n; i++) {
                        ddx[i] = bigNet[i] / floatShares * 100;
                    }
                    lines(fields, tech, ddx);
                }
                break;
            }
            case BBD: {
                // BBD: the big orders' buy minus sell amount, summed over the bars, in 100 million yuan
                double[] bbd = new double[n];
                double sum = 0;
                for (int i = 0; i < n; i++) {
                    sum += bigNet[i] * c[i] / 1e8;
                    bbd[i] = sum;
                }
                lines(fields, tech, bbd);
                break;
            }
            default:
                break;
        }
    }

    private static double[] values(int[] thousandths) {
        double[] v = new double[thousandths.length];
        for (int i = 0; i < v.length; i++) {
            v[i] = thousandths[i] / 1000d;
        }
        return v;
    }

    /** EMA(X, N): Y = (2X + (N - 1)Y') / (N + 1), starting at the first X. */
    private static double[] ema(double[] x, int days) {
        double[] y = new double[x.length];
        for (int i = 0; i < x.length; i++) {
            y[i] = i == 0 ? x[0] : (2 * x[i] + (days - 1) * y[i - 1]) / (days + 1);
        }
        return y;
    }

    /** SMA(X, N, 1): Y = (X + (N - 1)Y') / N, Y' before the first bar being start. */
    private static double[] sma(double[] x, int days, double start) {
        double[] y = new double[x.length];
        double before = start;
        for (int i = 0; i < x.length; i++) {
            y[i] = (x[i] + (days - 1) * before) / days;
            before = y[i];
        }
        return y;
    }

    private static void lines(Map<Integer, int[]> fields, int tech, double[]... lines) {
        for (int k = 0; k < lines.length; k++) {
            int[] v = new int[lines[k].length];
            for (int i = 0; i < v.length; i++) {
                double x = lines[k][i];
                v[i] = Double.isNaN(x) || Double.isInfinite(x) ? Integer.MIN_VALUE : (int) Math.round(x * 1000);
            }
            fields.put(tech * 10 + k + 1, v);
        }
    }
}
