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
    static final int WR = 7106;
    static final int VR = 7107;
    static final int CCI = 7112;
    static final int DMA = 7113;
    static final int BOLL = 7114;
    static final int SAR = 7115;
    static final int BIAS = 7116;
    static final int BBD = 7130;
    static final int DDJL = 7131;
    static final int DDJE = 7132;
    static final int ZLMM = 7133;
    static final int SQDB = 7134;
    static final int DPQYB = 7135;

    private Indicators() {
    }

    /**
     * Adds the asked indicator's lines. bigNet is each bar's big-order net volume (shares, below 0
     * for a sell); floatShares the float that DDJL is a percent of (NaN: the stock has no DDE data);
     * marketBuys each bar's percent of the market's stocks whose big orders bought in it.
     */
    static void put(Map<Integer, int[]> fields, Request.Section asked, int[] high, int[] low, int[] close,
            int[] volume, double[] bigNet, double floatShares, double[] marketBuys) {
        int n = close.length;
        double[] c = values(close);
        double[] highs = values(high);
        double[] lows = values(low);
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
                    double lo = llv(lows, i, days);
                    rsv[i] = (c[i] - lo) / (hhv(highs, i, days) - lo) * 100;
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
            case WR: {
                // WR = (HHV(H, N) - C) / (HHV(H, N) - LLV(L, N)) * 100
                int days = asked.getInt("PERIOD0", 10);
                double[] wr = new double[n];
                for (int i = 0; i < n; i++) {
                    wr[i] = (hhv(highs, i, days) - c[i]) / (hhv(highs, i, days) - llv(lows, i, days)) * 100;
                }
                lines(fields, tech, wr);
                break;
            }
            case VR: {
                // VR = (volume of the rising days + half the flat days') / (the falling days' + half the flat days') * 100 over N days
                int days = asked.getInt("PERIOD0", 26);
                double[] vr = new double[n];
                for (int i = 0; i < n; i++) {
                    double up = 0;
                    double down = 0;
                    for (int j = Math.max(1, i - days + 1); j <= i; j++) {
                        up += c[j] > c[j - 1] ? volume[j] : c[j] == c[j - 1] ? volume[j] / 2d : 0;
                        down += c[j] < c[j - 1] ? volume[j] : c[j] == c[j - 1] ? volume[j] / 2d : 0;
                    }
                    vr[i] = i < days ? Double.NaN : up / down * 100;
                }
                lines(fields, tech, vr);
                break;
            }
            case BIAS: {
                // BIAS = (C - MA(C, N)) / MA(C, N) * 100, one line per period
                double[][] bias = new double[3][n];
                for (int r = 0; r < 3; r++) {
                    double[] ma = ma(c, asked.getInt("PERIOD" + r, 6 << r));
                    for (int i = 0; i < n; i++) {
                        bias[r][i] = (c[i] - ma[i]) / ma[i] * 100;
                    }
                }
                lines(fields, tech, bias);
                break;
            }
            case DMA: {
                // DDD = MA(C, short) - MA(C, long), AMA = MA(DDD, M)
                double[] s = ma(c, asked.getInt("DDD_S", 10));
                double[] ddd = ma(c, asked.getInt("DDD_L", 50));
                for (int i = 0; i < n; i++) {
                    ddd[i] = s[i] - ddd[i];
                }
                lines(fields, tech, ddd, ma(ddd, asked.getInt("AMA", 10)));
                break;
            }
            case CCI: {
                // TP = (H + L + C) / 3, CCI = (TP - MA(TP, N)) / (0.015 * AVEDEV(TP, N))
                int days = asked.getInt("PERIOD0", 14);
                double[] tp = new double[n];
                for (int i = 0; i < n; i++) {
                    tp[i] = (highs[i] + lows[i] + c[i]) / 3;
                }
                double[] ma = ma(tp, days);
                double[] cci = new double[n];
                for (int i = 0; i < n; i++) {
                    double dev = 0;
                    for (int j = Math.max(0, i - days + 1); j <= i; j++) {
                        dev += Math.abs(tp[j] - ma[i]) / days;
                    }
                    cci[i] = (tp[i] - ma[i]) / (0.015 * dev);
                }
                lines(fields, tech, cci);
                break;
            }
            case SAR: {
                // SAR(N, 2, 20): from the N bars' lowest low (rising) or highest high (falling) it moves
                // AF (0.02, 0.02 more at each new extreme, at most 0.2) of the way to the extreme; a bar
                // crossing it turns it to the last N bars' other extreme
                int days = asked.getInt("PERIOD0", 10);
                double[] sar = new double[n];
                boolean up = true;
                double af = 0.02;
                double ep = 0;
                for (int i = 0; i < n; i++) {
                    sar[i] = Double.NaN;
                    if (i == days - 1) {
                        up = c[i] >= c[0];
                        sar[i] = up ? llv(lows, i, days) : hhv(highs, i, days);
                        ep = up ? hhv(highs, i, days) : llv(lows, i, days);
                    } else if (i >= days) {
                        sar[i] = sar[i - 1] + af * (ep - sar[i - 1]);
                        if (up ? lows[i] < sar[i] : highs[i] > sar[i]) {
                            up = !up;
                            af = 0.02;
                            sar[i] = up ? llv(lows, i, days) : hhv(highs, i, days);
                            ep = up ? highs[i] : lows[i];
                        } else if (up ? highs[i] > ep : lows[i] < ep) {
                            ep = up ? highs[i] : lows[i];
                            af = Math.min(af + 0.02, 0.2);
                        }
                    }
                }
                lines(fields, tech, sar);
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
            case DDJE:
            case ZLMM: {
                // 大单金额: the bar's big-order net amount; 主力买卖: its big buy and big sell amounts (10 thousand yuan)
                double[] net = new double[n];
                double[] buy = new double[n];
                double[] sell = new double[n];
                for (int i = 0; i < n; i++) {
                    net[i] = bigNet[i] * c[i] / 1e4;
                    buy[i] = Math.max(net[i], 0);
                    sell[i] = Math.max(-net[i], 0);
                }
                if (tech == DDJE) {
                    lines(fields, tech, net);
                } else {
                    lines(fields, tech, buy, sell);
                }
                break;
            }
            case SQDB: {
                // 神奇电波: the big-order net volume since the first bar, in percent of the volume since then
                double[] wave = new double[n];
                double net = 0;
                double all = 0;
                for (int i = 0; i < n; i++) {
                    net += bigNet[i];
                    all += volume[i];
                    wave[i] = net / all * 100;
                }
                lines(fields, tech, wave);
                break;
            }
            case DPQYB:
                // 大盘晴雨表: the percent of the market's stocks whose big orders bought in the bar
                lines(fields, tech, marketBuys);
                break;
            default:
                break;
        }
    }

    /** HHV(X, N) and LLV(X, N) at bar i: the highest and lowest of the last N bars (fewer at the start). */
    private static double hhv(double[] x, int i, int days) {
        double y = Double.NEGATIVE_INFINITY;
        for (int j = Math.max(0, i - days + 1); j <= i; j++) {
            y = Math.max(y, x[j]);
        }
        return y;
    }

    private static double llv(double[] x, int i, int days) {
        double y = Double.POSITIVE_INFINITY;
        for (int j = Math.max(0, i - days + 1); j <= i; j++) {
            y = Math.min(y, x[j]);
        }
        return y;
    }

    /** MA(X, N): the mean of the last N bars; NaN before the Nth. */
    private static double[] ma(double[] x, int days) {
        double[] y = new double[x.length];
        for (int i = 0; i < x.length; i++) {
            double sum = i < days - 1 ? Double.NaN : 0;
            for (int j = Math.max(0, i - days + 1); j <= i; j++) {
                sum += x[j];
            }
            y[i] = sum / days;
        }
        return y;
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
