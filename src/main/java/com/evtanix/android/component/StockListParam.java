package com.evtanix.android.component;

/**
 * The request line that names the self-stocks: "stocklist=code|code|...".
 */
final class StockListParam {

    private StockListParam() {
    }

    static String of(String[] codes) {
        StringBuilder list = new StringBuilder("stocklist=");
        for (int i = 0; i < codes.length; i++) {
            list.append(i == 0 ? "" : "|").append(codes[i]);
        }
        return list.toString();
    }
}
