package stubserver;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The capital analysis of my holdings (page 2250): frame 1307 quotes the holdings' stocks of
 * "stocklist=" (name 55, code 4, price 10, previous close 6); the analysis site (frame 2254/1310,
 * "host=mammon") keeps each user's capital record in memory. A post ("flag=post", url
 * "usrid=..&zjzh=..&zjye=..&sjtbsj=..&stocklist=..", or "zjzh=-1&realzjzh=.." for the account
 * itself) stores it and answers "1"; a get (url "?usrid=..&zjzh=..") answers the record as
 * "stocklist=..&zjye=..&realzjzh=..&sjtbsj=.." (empty when there is none); "delete=1" drops it
 * and answers "1". The answers are plain bytes.
 * <p>
 * The yield analysis ("host=ylfx_mobile", url "?param=' ',userid,'account','0',0") answers
 * {@code <ROW><YLL>yield</YLL><TJSTR>8 shares</TJSTR></ROW>}: the account's yield in percent (the
 * holdings' profit at today's prices over their cost), and the percent of the accounts of
 * accounts.txt whose yield lies in each band: above 30, 20 to 30, 10 to 20, 0 to 10, -10 to 0,
 * -20 to -10, -30 to -20, at most -30 (each band includes its top). For the next day's refresh,
 * "host=get_chichang" answers the account's holdings (ROW: ZQDM code, ZQMC name, GPSL amount,
 * YYB_CBJG cost price) and "host=zhgl" its available cash (ZJYE).
 */
final class CapitalSite {

    static final int FRAME_HOLDINGS = 2250;
    static final int FRAME_SITE = 2254;
    static final int[] QUOTE_COLUMNS = {55, 4, 10, 6};

    /** Records by user id. */
    private final Map<String, Map<String, String>> records = new HashMap<String, Map<String, String>>();
    /** The posts stored, oldest first (their urls). */
    final List<String> posts = new ArrayList<String>();

    /** The reply to a request of frame 2250 or 2254, or null when it is none of these. */
    byte[] reply(DataStore store, Request r, int page, Request.Section p) throws UnsupportedEncodingException {
        int instance = p.getInt("instanceid", -1);
        if (page == FRAME_HOLDINGS && p.get("stocklist") != null) {
            List<Map<String, String>> stocks = store.stocksOf(p.get("stocklist").split("\\|"));
            List<String[]> rows = new ArrayList<String[]>();
            for (Map<String, String> s : stocks) {
                rows.add(new String[] {s.get("name"), s.get("code"), s.get("price"), s.get("prevclose")});
            }
            return Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type,
                    Ipo.table(rows, QUOTE_COLUMNS, new String[] {"名称", "代码", "现价", "昨收"}));
        }
        String host = p.get("host");
        if (page == FRAME_SITE && ("ylfx_mobile".equals(host) || "get_chichang".equals(host) || "zhgl".equals(host))
                && p.get("url") != null) {
            String url = p.get("url");
            String param = query(url.startsWith("?") ? url.substring(1) : url).get("param");
            String[] fields = param == null ? new String[0] : param.split(",");
            String account = fields.length > 2 ? fields[2].replace("'", "").trim() : "";
            String answer = "ylfx_mobile".equals(host) ? yieldAnalysis(store, account)
                    : "get_chichang".equals(host) ? holdings(store, account) : cash(store, account);
            return Wire.reply(r.requestId, Session.SEQ_FRAME, instance, r.type, answer.getBytes("UTF-8"));
        }
        if (page != FRAME_SITE || !"mammon".equals(p.get("host")) || p.get("url") == null) {
            return null;
        }
        return Wire.reply(r.requestId, Session.SEQ_FRAME, instance, r.type, site(p.get("url")).getBytes("UTF-8"));
    }

    synchronized String site(String url) throws UnsupportedEncodingException {
        Map<String, String> q = query(url.startsWith("?") ? url.substring(1) : url);
        String user = q.get("usrid");
        if ("1".equals(q.get("delete"))) {
            records.remove(user);
            return "1";
        }
        if (!url.startsWith("?")) {
            posts.add(url);
            Map<String, String> record = records.get(user);
            if (record == null) {
                record = new LinkedHashMap<String, String>();
                records.put(user, record);
            }
            for (String key : new String[] {"zjye", "sjtbsj", "stocklist"}) {
                if (q.get(key) != null) {
                    record.put(key, q.get(key));
                }
            }
            String account = "-1".equals(q.get("zjzh")) ? q.get("realzjzh") : q.get("zjzh");
            if (account != null && !account.isEmpty()) {
                record.put("realzjzh", account);
            }
            return "1";
        }
        Map<String, String> record = records.get(user);
        if (record == null) {
            return "";
        }
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : record.entrySet()) {
            s.append(s.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append("stocklist".equals(e.getKey()) ? URLEncoder.encode(e.getValue(), "UTF-8") : e.getValue());
        }
        return s.toString();
    }

    /** The parameters of a query string (name=value&...), URL-decoded. */
    static Map<String, String> query(String text) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<String, String>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    static String yieldAnalysis(DataStore store, String account) {
        int[] bands = new int[8];
        int accounts = 0;
        for (Map<String, String> a : store.accounts) {
            BigDecimal y = yieldOf(store, a.get("account"));
            int band = y.compareTo(BigDecimal.valueOf(30)) > 0 ? 0
                    : Math.min(7, 3 - (int) Math.floor((y.doubleValue() - 1e-9) / 10));
            bands[band]++;
            accounts++;
        }
        StringBuilder shares = new StringBuilder();
        for (int i = 0; i < bands.length; i++) {
            shares.append(i == 0 ? "" : ",").append(BigDecimal.valueOf(bands[i] * 100L)
                    .divide(BigDecimal.valueOf(Math.max(1, accounts)), 2, RoundingMode.HALF_UP).toPlainString());
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ROOT><ROW><YLL>" + yieldOf(store, account).toPlainString()
                + "</YLL><TJSTR>" + shares + "</TJSTR></ROW></ROOT>";
    }

    /** The account's holdings' profit at today's prices over their cost, in percent; 0 without holdings. */
    static BigDecimal yieldOf(DataStore store, String account) {
        BigDecimal cost = BigDecimal.ZERO;
        BigDecimal profit = BigDecimal.ZERO;
        for (Map<String, String> h : store.positions) {
            Map<String, String> stock = store.stock(h.get("code"));
            if (h.get("account").equals(account) && stock != null) {
                BigDecimal qty = new BigDecimal(h.get("qty"));
                BigDecimal paid = new BigDecimal(h.get("cost"));
                cost = cost.add(paid.multiply(qty));
                profit = profit.add(new BigDecimal(stock.get("price")).subtract(paid).multiply(qty));
            }
        }
        return cost.signum() == 0 ? BigDecimal.ZERO.setScale(2)
                : profit.multiply(BigDecimal.valueOf(100)).divide(cost, 2, RoundingMode.HALF_UP);
    }

    static String holdings(DataStore store, String account) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ROOT>");
        for (Map<String, String> h : store.positions) {
            Map<String, String> stock = store.stock(h.get("code"));
            if (h.get("account").equals(account) && stock != null) {
                xml.append("<ROW><ZQDM>").append(h.get("code")).append("</ZQDM><ZQMC>").append(stock.get("name"))
                        .append("</ZQMC><GPSL>").append(h.get("qty")).append("</GPSL><YYB_CBJG>").append(h.get("cost"))
                        .append("</YYB_CBJG></ROW>");
            }
        }
        return xml.append("</ROOT>").toString();
    }

    static String cash(DataStore store, String account) {
        Map<String, String> fund = store.fund(account);
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ROOT><ROW><ZJYE>" + (fund == null ? "0.00" : fund.get("available"))
                + "</ZJYE></ROW></ROOT>";
    }
}
