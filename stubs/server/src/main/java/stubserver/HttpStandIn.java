/*
 * The HTTP side of the trading-server stand-in, for tests and local runs only: it answers the
 * client's direct HTTP posts on the loopback address. POST /crash takes a crash report (the form
 * that unnamed/CrashReporter sends) and keeps its fields; GET /login/index.html is the web login
 * page (the hexin_login_url setting), whose form hands the platform login (2054/1001) to the
 * client through its "client.html?action=request" links, and /login/forget.html the broker's
 * forgot-password page (gj_forget_password_url), /rzrq/index.html the margin-trading page
 * (rzrq_url), /gj/index.html the broker's (国金) web home page (gj_first_page_url), whose links
 * read "pageid:..^url:..^requestType:.." (its account page /gj/account.html?userid=.. shows the
 * user id the client appends, its guide is /pdf/gj_guide.pdf), GET /ad/list?type=T the ads of
 * banner type T ({"result":[{"image":..,"request":..}]}, from this stand-in's own list; an ad's
 * request is its page, GET /ad/page?id=ID) and GET /ad/image?type=T an ad's image (a PNG drawn in
 * one colour chosen by T); GET /contact/list and /contact/service answer
 * the broker module's customer-service contacts from this stand-in's own list, as
 * {"result":[{"name":..,"telphone":..}]}. For the JDZ sign-up it answers GET /dyjr/product with the
 * commission rate of each member level ({"result":[{"cpmc":"金玖","yjl":..},..]}) and GET
 * /dyjr/sign by keeping the customer's signed level (xfwcp, one of the level codes 75..78) and
 * answering {"result":{"code":1,"message":..}}, or code 0 with the reason for an unknown level.
 * For the trial card it answers GET /branch/list with the broker's branches, or with the
 * departments or sales offices under the one whose code is ibm ({"result":[{"name":..,"ibm":..,
 * "cbm":..}]}), and GET /apply/submit by keeping the application (khxm, sj, yyb a sales office
 * code, nsqdj a level code) and answering code 1, or code 0 for an unknown office or level.
 * For the JDZ research it answers GET /jdz/list (forumId, pageSize, pageNo) with the articles of
 * data/research.txt in the forums listed (comma-separated; a branch's articles only with its dictsale), newest first, as {"totalCount":n,"result":[{"rid":..,"title":..,"type":..,
 * "annex":..,"createtime":..,"updatetime":..}]} (GET /news/list, a research group's rows, alike), GET /news/detail?id=RID with the article and its
 * text as {"result":{..,"content":..}}, and GET /pdf/NAME with the bytes of a PDF article.
 * An accepted application issues a trial card (number and password, cards()); GET /card/activate
 * (tykh, mm) activates a card issued and not yet active (code 1), else code 0. GET /user/login with
 * utype=2 logs a trial-card holder in (id the card, pwd its password, the card activated): the
 * card's holder, phone, branch (yyb, the one above the application's sales office) and level from
 * its application, or code -1 with the reason.
 * GET /experience/info?id=KHH answers the levels the customer has tried, comma-separated, and
 * GET /experience/submit (khh, fwcp) records a trial of a level not tried yet (code 1), else code 0.
 * GET /rate/query answers the level rates as /dyjr/product does, and GET /user/upgrade (kkh, xfwcp)
 * moves the customer to a higher level than it has signed (code 1), or answers code 0.
 * The broker user login chain: GET /user/login?id=KHH answers the customer (a trading account of
 * data/accounts.txt: its name, its branch the one above its sales office, its assets the CNY
 * balance of data/funds.txt) with its signed
 * subscription (the level of its last sign-up, service to 20500101) and its last trial (/experience/submit,
 * to 20270115), or, with neither, level "0" and no period, as {"result":[{..}]}, /user/session its
 * service contact, /user/sales its branch's (dictsale) articles of the forums asked, as /jdz/list does, and /product/info?id=LEVEL
 * that level's product with the research forums it opens (classids; level 0 none); any other path answers 404.
 *
 * On the same port it answers NewsHttpServer's paths (the news columns, pages, articles and forum
 * items of data/news.txt), the message centre (/push/..., from data/push_messages.txt, see
 * answerOwn), the release file /client.apk (data/client.apk) and the web mail pages /mail/DOMAIN.
 *
 * Tests: HttpStandIn h = new HttpStandIn(0); int port = h.start(); ... h.crashReports(); h.stop();
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpStandIn extends LoopbackHttpServer {

    public static final int DEFAULT_PORT = 9529;

    private final List<Map<String, String>> crashReports = new ArrayList<Map<String, String>>();
    private final List<String[]> contacts = new ArrayList<String[]>();
    /** Member levels (name, code, commission rate in per mille) and the levels signed, by customer. */
    static final String[][] LEVELS = {{"金玖", "75", "1.0"}, {"金鼎", "76", "1.5"}, {"金钻", "77", "2.0"}, {"金尊", "78", "3.0"}};
    private final Map<String, String> signedLevels = new LinkedHashMap<String, String>();
    /** The broker's organisation: name, own code (ibm), the code of the unit above (cbm). */
    static final String[][] BRANCHES = {{"成都分公司", "01", ""}, {"重庆分公司", "02", ""},
        {"成都营业部", "0101", "01"}, {"重庆营业部", "0201", "02"},
        {"天府营销部", "010101", "0101"}, {"解放碑营销部", "020101", "0201"}};
    private final List<Map<String, String>> applications = new ArrayList<Map<String, String>>();
    /** The levels each customer has tried, comma-separated. */
    private final Map<String, String> trials = new LinkedHashMap<String, String>();
    /** Trial cards issued: number to {password, "1" once activated}. */
    private final Map<String, String[]> cards = new LinkedHashMap<String, String[]>();
    /**
     * Research articles (data/research.txt): forum id, rid, title, type ("pdf" or text), annex (PDF
     * path), text, time, and the branch (yyb) whose customers alone get it (none: every user).
     */
    private final List<String[]> articles = new ArrayList<String[]>(dataRows("research.txt"));

    /** The product library's categories: id and name. */
    static final String[][] PRODUCT_CATEGORIES = {{"1", "集合理财"}, {"2", "基金产品"}, {"3", "信托产品"}};

    /** The products: category, id, name, publish date, attachment flag. */
    private final List<String[]> products = new ArrayList<String[]>();

    /** The video categories: id and name. */
    static final String[][] VIDEO_CATEGORIES = {{"1", "投资讲堂"}, {"2", "市场解读"}};

    /** The videos: category, id, name, publish date. */
    private final List<String[]> videos = new ArrayList<String[]>();

    {
        videos.add(new String[] {"1", "501", "新手入门", "2026-12-02"});
        videos.add(new String[] {"2", "601", "本周市场回顾", "2026-12-11"});
    }

    {
        products.add(new String[] {"1", "1001", "联讯稳健1号", "2026-12-01", "1"});
        products.add(new String[] {"1", "1002", "联讯增利2号", "2026-12-08", "0"});
        products.add(new String[] {"2", "2001", "联讯货币基金", "2026-11-20", "0"});
    }

    {
        contacts.add(new String[] {"客服热线", "400-000-0000"});
        contacts.add(new String[] {"营业部", "010-00000000"});
    }

    /** The banner ads: banner type, id, title (its page /ad/page?id=ID shows it). */
    private final List<String[]> ads = new ArrayList<String[]>();

    {
        ads.add(new String[] {"1", "xinan_1", "金点子签约"});
        ads.add(new String[] {"1", "xinan_2", "金点子咨询"});
    }

    /** The news web service (NewsHttpServer's answers, from news.txt), served on this port too. */
    private NewsHttpServer news;
    private final File dataDir;
    private final int newsPageSize;
    /** The message centre's messages (push_messages.txt); the read marks the client sends are kept in memory. */
    private List<Map<String, String>> pushMessages = new ArrayList<Map<String, String>>();

    public HttpStandIn(int port) {
        this(port, new File(System.getProperty("stubserver.data", "stubs/server/data")), 20);
    }

    /** The stand-in on the port, answering from the data directory, the news lists newsPageSize rows a page. */
    public HttpStandIn(int port, File dataDir, int newsPageSize) {
        super(port, "/");
        this.dataDir = dataDir;
        this.newsPageSize = newsPageSize;
    }

    /** Reads the news and the message centre's data files, then binds the port. */
    @Override
    public synchronized int start() throws IOException {
        news = new NewsHttpServer(0, dataDir, newsPageSize);
        news.load(new File(dataDir, "news.txt"));
        pushMessages = DataStore.readTable(new File(dataDir, "push_messages.txt"));
        return super.start();
    }

    /** Adds a customer-service contact to the lists the stand-in answers. */
    public synchronized void addContact(String name, String phone) {
        contacts.add(new String[] {name, phone});
    }

    /** The level code each customer (the kkh of the sign-up) has signed for. */
    public synchronized Map<String, String> signedLevels() {
        return new LinkedHashMap<String, String>(signedLevels);
    }

    /** The trial-card applications received, each as its query fields. */
    public synchronized List<Map<String, String>> applications() {
        return new ArrayList<Map<String, String>>(applications);
    }

    /** The trial cards issued, number to password. */
    public synchronized Map<String, String> cards() {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (Map.Entry<String, String[]> e : cards.entrySet()) {
            m.put(e.getKey(), e.getValue()[0]);
        }
        return m;
    }

    /** The levels the customer has tried, comma-separated ("" for none). */
    public synchronized String trials(String khh) {
        return trials.get(khh) == null ? "" : trials.get(khh);
    }

    /** Whether the trial card has been activated. */
    public synchronized boolean isActive(String card) {
        return cards.containsKey(card) && "1".equals(cards.get(card)[1]);
    }

    /** Adds a research article to a forum (a text article: its body). */
    public synchronized void addArticle(String forumId, String rid, String title, String text, long time) {
        articles.add(new String[] {forumId, rid, title, "", "", text, String.valueOf(time)});
    }

    /** The crash reports received, each as its form fields, oldest first. */
    public synchronized List<Map<String, String>> crashReports() {
        return new ArrayList<Map<String, String>>(crashReports);
    }

    /**
     * The web login page. Its functions clearpass, setClientUserInfoData and receive are the ones
     * the client calls from Java; its links are the client's actions (request, close).
     */
    static final String LOGIN_PAGE = "<html><head><meta charset=\"UTF-8\"><title>登录</title><script>\n"
        + "function login(){var u=document.getElementById('u').value,p=document.getElementById('p').value;\n"
        + "location.href='client.html?action=request^frameid=2054^pageid=1001^buffer="
        + "ctrlcount=2\\\\r\\\\nctrlid_0=34338\\\\r\\\\nctrlvalue_0='+encodeURIComponent(u)"
        + "+'\\\\r\\\\nctrlid_1=34339\\\\r\\\\nctrlvalue_1='+encodeURIComponent(p);}\n"
        + "function clearpass(){document.getElementById('p').value='';}\n"
        + "function setClientUserInfoData(d){}\nfunction receive(d){}\n"
        + "</script></head><body>\n"
        + "<input id=\"u\" placeholder=\"手机号\"><input id=\"p\" type=\"password\" placeholder=\"密码\">\n"
        + "<button onclick=\"login()\">登录</button> <a href=\"client.html?action=close\">关闭</a>\n"
        + "</body></html>";

    /**
     * The margin-trading page (/rzrq/index.html, the rzrq_url setting). On load it asks the trade
     * server through the client's gateway link ("requestParams:..^requestCallback=..^requestType=1
     * ^requestId=..") for the credit account (xy_zhcx), which the client hands to show(data); its
     * other links open the client's credit query menu (2666) and collateral transfer (2668)
     * ("requestType=2^pageId=..").
     */
    static final String RZRQ_PAGE = "<html><head><meta charset=\"UTF-8\"><title>融资融券</title><script>\n"
        + "function ask(){location.href='requestParams:'+encodeURIComponent('reqtype=xy_zhcx')"
        + "+'^requestCallback=show^requestType=1^requestId=1';}\n"
        + "function show(d){var a=d.split('|*|')[0].split('|');document.getElementById('r').innerHTML="
        + "a[0]=='-1'?a[1]:'信用账号 '+a[0]+' 可用资金 '+a[1]+' 融资负债 '+a[2]+' 应付利息 '+a[3];}\n"
        + "</script></head><body onload=\"ask()\">\n<p id=\"r\"></p>\n"
        + "<a href=\"requestParams:^requestType=2^pageId=2666\">融资融券查询</a> "
        + "<a href=\"requestParams:^requestType=2^pageId=2668\">担保品划转</a>\n</body></html>";

    /** The broker's web home page (gj_first_page_url): links in the client's "pageid:..^url:.." form. */
    static final String GJ_PAGE = "<html><head><meta charset=\"UTF-8\"><title>首页</title></head><body>\n"
        + "<a href=\"pageid:2706^url:account.html?userid=^requestType:0\">我的账户</a>\n"
        + "<a href=\"pageid:3096^url:/pdf/gj_guide.pdf^requestType:0\">交易指南</a>\n"
        + "<a href=\"requestType:7\">银证转账</a>\n</body></html>";

    /** The broker login's "forgot password" page (gj_forget_password_url): where to ask. */
    static final String FORGET_PAGE = "<html><head><meta charset=\"UTF-8\"><title>忘记密码</title></head><body>\n"
        + "<p>请携带身份证到开户营业部重置交易密码。</p><a href=\"client.html?action=close\">返回</a>\n"
        + "</body></html>";

    /**
     * The risk test's questionnaire (/risk/ht_risk_ask.html): 5 questions of 4 options, the
     * option's number its points. Its link sends the answers through the client
     * ("client.html?action=req_risk_ask^risk_ask?answers=..."); the client calls afterTest(code).
     */
    static final String RISK_ASK_PAGE;
    static {
        String[] questions = {"您的年龄", "您的投资经验", "您可承受的最大亏损", "您的投资期限", "您的投资目的"};
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>风险测评</title><script>\n"
            + "function submitTest(){var a=[];for(var q=0;q<" + questions.length + ";q++){var c=document.querySelector('input[name=q'+q+']:checked');"
            + "if(!c){location.href='client.html?action=risk_ask_alert^'+encodeURIComponent('请回答全部问题');return;}a.push(c.value);}\n"
            + "location.href='client.html?action=req_risk_ask^'+encodeURIComponent('risk_ask?answers='+a.join(','));}\n"
            + "function afterTest(code){document.getElementById('r').innerHTML=code=='1'?'提交成功':'提交失败';}\n"
            + "</script></head><body>\n");
        for (int q = 0; q < questions.length; q++) {
            b.append("<p>").append(questions[q]).append("</p>");
            for (int o = 1; o <= 4; o++) {
                b.append("<label><input type=\"radio\" name=\"q").append(q).append("\" value=\"").append(o).append("\">")
                    .append((char) ('A' + o - 1)).append("</label> ");
            }
            b.append('\n');
        }
        RISK_ASK_PAGE = b.append("<button onclick=\"submitTest()\">提交</button><p id=\"r\"></p></body></html>").toString();
    }

    /** The account's level (/risk/ht_risk_level_new.html): its image link asks the client for it. */
    static final String RISK_LEVEL_PAGE = "<html><head><meta charset=\"UTF-8\"><title>风险信息查询</title><script>\n"
        + "function afterTest(code,level,desc){document.getElementById('r').innerHTML=code=='1'?'您的风险等级：'+level+' '+desc:'查询失败';}\n"
        + "</script></head><body><img src=\"client.html?action=req_risk_info^risk_level\" width=\"1\" height=\"1\">\n"
        + "<p id=\"r\"></p></body></html>";

    @Override
    protected void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("/news/columns.xml".equals(path) || "/news/article.php".equals(path) || "/qszx/front/public/rewrite.php".equals(path)
                || (path.startsWith("/news/") && path.endsWith("/")) || path.startsWith("/news/img/")) {
            news.answer(exchange);
            return;
        }
        if (path.startsWith("/push/") || "/client.apk".equals(path) || path.startsWith("/mail/")) {
            answerOwn(exchange, path);
            return;
        }
        String html = "/login/index.html".equals(path) ? LOGIN_PAGE : "/login/forget.html".equals(path) ? FORGET_PAGE
            : "/rzrq/index.html".equals(path) ? RZRQ_PAGE : "/risk/ht_risk_ask.html".equals(path) ? RISK_ASK_PAGE : "/risk/ht_risk_level_new.html".equals(path) ? RISK_LEVEL_PAGE : null;
        if ("GET".equals(exchange.getRequestMethod()) && html != null) {
            respond(exchange, 200, "text/html; charset=UTF-8", html.getBytes("UTF-8"));
            return;
        }
        if ("/gj/account.html".equals(path)) {
            String query = exchange.getRequestURI().getQuery();
            String user = query != null && query.startsWith("userid=") ? query.substring(7) : "";
            html = "<html><head><meta charset=\"UTF-8\"><title>我的账户</title></head><body><p>"
                + (user.length() > 0 ? "用户 " + user : "请先登录") + "</p></body></html>";
        }
        if ("/ad/page".equals(path)) {
            String query = exchange.getRequestURI().getQuery();
            synchronized (this) {
                for (String[] ad : ads) {
                    if (("id=" + ad[1]).equals(query)) {
                        html = "<html><head><meta charset=\"UTF-8\"><title>" + ad[2] + "</title></head><body><h1>" + ad[2] + "</h1></body></html>";
                    }
                }
            }
        }
        if ("/gj/index.html".equals(path)) {
            html = GJ_PAGE;
        }
        if (html != null) {
            respond(exchange, 200, "text/html; charset=UTF-8", html.getBytes("UTF-8"));
            return;
        }
        if ("/ad/list".equals(path)) {
            String query = exchange.getRequestURI().getQuery();
            String type = query != null && query.startsWith("type=") ? query.substring(5) : "";
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/ad/image?type=";
            StringBuilder json = new StringBuilder("{\"result\":[");
            synchronized (this) {
                for (String[] ad : ads) {
                    if (ad[0].equals(type)) {
                        json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"image\":\"").append(base)
                            .append(ad[1]).append("\",\"request\":\"http://").append(exchange.getRequestHeaders().getFirst("Host"))
                            .append("/ad/page?id=").append(ad[1]).append("\"}");
                    }
                }
            }
            respond(exchange, 200, "application/json; charset=UTF-8", json.append("]}").toString().getBytes("UTF-8"));
            return;
        }
        if ("/ad/image".equals(path)) {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(320, 120, java.awt.image.BufferedImage.TYPE_INT_RGB);
            int colour = 0x404040 | (String.valueOf(exchange.getRequestURI().getQuery()).hashCode() & 0xBFBFBF);
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    image.setRGB(x, y, colour);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            respond(exchange, 200, "image/png", png.toByteArray());
            return;
        }
        if (path.startsWith("/pdf/")) {
            respond(exchange, 200, "application/pdf", ("%PDF-1.4\n% " + path.substring(5) + "\n%%EOF\n").getBytes("UTF-8"));
            return;
        }
        if (path.startsWith("/iPhone/video/pic/")) {
            respond(exchange, 200, "image/png", picture(path.substring("/iPhone/video/pic/".length())));
            return;
        }
        if (path.startsWith("/iPhone/video/")) {
            String answer = answerVideo(path.substring("/iPhone/video/".length()),
                    parseForm(exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery()),
                    "http://" + exchange.getRequestHeaders().getFirst("Host"));
            if (answer != null) {
                respond(exchange, 200, (answer.startsWith("<") ? "text/html" : "application/json") + "; charset=UTF-8",
                        answer.getBytes("UTF-8"));
                return;
            }
        }
        if (path.startsWith("/iPhone/product/")) {
            Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), "UTF-8"));
            String answer = answerProduct(path.substring("/iPhone/product/".length()), form,
                    "http://" + exchange.getRequestHeaders().getFirst("Host"));
            if (answer != null) {
                respond(exchange, 200, (answer.startsWith("<") ? "text/html" : "application/json") + "; charset=UTF-8",
                        answer.getBytes("UTF-8"));
                return;
            }
        }
        int status = 404;
        String json = answerJdz(path, parseForm(exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery()));
        if (json != null) {
            respond(exchange, 200, null, json.getBytes("UTF-8"));
            return;
        }
        if ("/contact/list".equals(path) || "/contact/service".equals(path)) {
            respond(exchange, 200, null, contactsJson().getBytes("UTF-8"));
            return;
        }
        if ("POST".equals(exchange.getRequestMethod()) && "/crash".equals(exchange.getRequestURI().getPath())) {
            Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), "UTF-8"));
            synchronized (this) {
                crashReports.add(form);
            }
            status = 200;
        }
        respond(exchange, status, null, (status == 200 ? "ok" : "not found").getBytes("UTF-8"));
    }

    /**
     * The branch (a unit of BRANCHES with none above) the unit of this code lies under, e.g. "02"
     * for the sales office "020101"; BRANCHES lists each unit after the one above it.
     */
    private static String branchOf(String unit) {
        String branch = unit;
        for (int i = BRANCHES.length - 1; i >= 0; i--) {
            branch = BRANCHES[i][1].equals(branch) && BRANCHES[i][2].length() > 0 ? BRANCHES[i][2] : branch;
        }
        return branch;
    }

    /** A customer's service of a level (its rate) from 20261215 to the end given, approved. */
    private static String service(String level, String end) {
        String rate = "0";
        for (String[] l : LEVELS) {
            rate = l[1].equals(level) ? String.valueOf(Double.parseDouble(l[2]) / 1000) : rate;
        }
        return "\"fwcp\":\"" + level + "\",\"fl\":\"" + rate + "\",\"ksrq\":\"20261215\",\"jsrq\":\"" + end + "\",\"state\":\"4\"}";
    }

    /** Sends the status and the body (with its content type, unless null) and closes the exchange. */
    private static void respond(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** The JDZ module's answers, or null for a path it does not serve. */
    private synchronized String answerJdz(String path, Map<String, String> query) {
        if ("/experience/info".equals(path)) {
            String tried = trials.get(query.get("id"));
            return "{\"result\":\"" + (tried == null ? "" : tried) + "\"}";
        }
        if ("/experience/submit".equals(path)) {
            String khh = query.get("khh");
            String tried = trials.get(khh) == null ? "" : trials.get(khh);
            String name = levelName(query.get("fwcp"));
            if (name == null || tried.contains(query.get("fwcp"))) {
                return result(0, "您已体验过该级别");
            }
            trials.put(khh, tried.length() == 0 ? query.get("fwcp") : tried + "," + query.get("fwcp"));
            return result(1, "已申请体验" + name);
        }
        if ("/user/upgrade".equals(path)) {
            String name = levelName(query.get("xfwcp"));
            String current = signedLevels.get(query.get("kkh"));
            if (name == null || (current != null && current.compareTo(query.get("xfwcp")) >= 0)) {
                return result(0, "升级的级别须高于当前级别");
            }
            signedLevels.put(query.get("kkh"), query.get("xfwcp"));
            return result(1, "您已升级为" + name);
        }
        if ("/dyjr/product".equals(path) || "/rate/query".equals(path)) {
            StringBuilder sb = new StringBuilder("{\"result\":[");
            for (int i = 0; i < LEVELS.length; i++) {
                sb.append(i > 0 ? "," : "").append("{\"cpmc\":\"").append(LEVELS[i][0]).append("\",\"yjl\":").append(LEVELS[i][2]).append("}");
            }
            return sb.append("]}").toString();
        }
        if ("/dyjr/sign".equals(path)) {
            String name = levelName(query.get("xfwcp"));
            if (name == null) {
                return result(0, "无效的服务级别");
            }
            signedLevels.put(query.get("kkh"), query.get("xfwcp"));
            return result(1, "您已签约" + name);
        }
        if ("/branch/list".equals(path)) {
            String above = query.get("ibm") == null ? "" : query.get("ibm");
            StringBuilder sb = new StringBuilder("{\"result\":[");
            String sep = "";
            for (String[] b : BRANCHES) {
                if (b[2].equals(above)) {
                    sb.append(sep).append("{\"name\":\"").append(b[0]).append("\",\"ibm\":\"").append(b[1])
                            .append("\",\"cbm\":\"").append(b[2]).append("\"}");
                    sep = ",";
                }
            }
            return sb.append("]}").toString();
        }
        if ("/user/login".equals(path) && "2".equals(query.get("utype"))) {
            String[] card = cards.get(query.get("id"));
            if (card == null || !card[0].equals(query.get("pwd")) || !"1".equals(card[1])) {
                return "{\"result\":{\"code\":\"-1\",\"message\":\"体验卡号或密码错误\"}}";
            }
            Map<String, String> a = applications.get(Integer.parseInt(query.get("id").substring(3)) - 880001);
            String rate = "";
            for (String[] l : LEVELS) {
                rate = l[1].equals(a.get("nsqdj")) ? String.valueOf(Double.parseDouble(l[2]) / 1000) : rate;
            }
            return "{\"result\":[{\"tykh\":\"" + query.get("id") + "\",\"khlx\":\"2\",\"khxm\":\"" + a.get("khxm")
                    + "\",\"sj\":\"" + a.get("sj") + "\",\"yyb\":\"" + branchOf(a.get("yyb")) + "\",\"fwcp\":\"" + a.get("nsqdj")
                    + "\",\"fl\":\"" + rate
                    + "\",\"ksrq\":\"20261215\",\"jsrq\":\"20270115\",\"state\":\"4\"}]}";
        }
        if ("/user/login".equals(path)) {
            // the customer (its trading account) by accounts.txt, its assets the CNY balance of funds.txt
            String khh = query.get("id");
            String name = null;
            String yyb = "";
            double assets = 0;
            for (String[] a : dataRows("accounts.txt")) {
                name = a.length > 2 && a[1].equals(khh) ? a[2] : name;
                yyb = a.length > 5 && a[1].equals(khh) ? branchOf(a[5]) : yyb;
            }
            for (String[] f : dataRows("funds.txt")) {
                assets += f.length > 2 && f[0].equals(khh) && "CNY".equals(f[1]) ? Double.parseDouble(f[2]) : 0;
            }
            String level = signedLevels.get(khh);
            String tried = trials.get(khh);
            if (name == null && level == null) {
                return "{\"result\":[]}";
            }
            // its signing (service to 20500101) and its last trial (a month); a customer with
            // neither: no level ("0"), no service period
            String customer = "{\"khh\":\"" + khh + "\",\"khlx\":\"1\",\"khxm\":\"" + (name == null ? "" : name)
                    + "\",\"zjzh\":\"" + khh + "\",\"zc\":\"" + assets + "\",\"yyb\":\"" + yyb + "\",";
            StringBuilder sb = new StringBuilder("{\"result\":[");
            if (level != null) {
                sb.append(customer).append(service(level, "20500101")).append(tried == null ? "" : ",");
            }
            if (tried != null) {
                sb.append(customer).append(service(tried.substring(tried.lastIndexOf(',') + 1), "20270115"));
            }
            if (level == null && tried == null) {
                sb.append(customer).append("\"fwcp\":\"0\",\"fl\":\"0\",\"ksrq\":\"\",\"jsrq\":\"\",\"state\":\"0\"}");
            }
            return sb.append("]}").toString();
        }
        if ("/user/session".equals(path)) {
            return "{\"result\":[{\"name\":\"客服经理\",\"telphone\":\"400-000-0000\"}]}";
        }
        if ("/product/info".equals(path)) {
            String name = levelName(query.get("id"));
            if (name == null && !"0".equals(query.get("id"))) {
                return "{\"result\":[]}";
            }
            // level "0", a customer who has not signed: no product, no research forums
            return "{\"result\":[{\"rid\":\"" + query.get("id") + "\",\"cpmc\":\"" + (name == null ? "" : name) + "\",\"cpms\":\""
                    + (name == null ? "" : name + "服务") + "\",\"yjl\":\"0\",\"cpzt\":\"1\",\"cpfl\":\"1\",\"cpml\":\"1\",\"classids\":\""
                    + (name == null ? "" : "1001,1002") + "\"}]}";
        }
        if ("/jdz/list".equals(path) || "/news/list".equals(path) || "/user/sales".equals(path)) {
            // the articles of the forums listed ("1001,1005"), a branch's only for its users ("dictsale=")
            List<String[]> forum = new ArrayList<String[]>();
            for (String[] a : articles) {
                if (java.util.Arrays.asList(String.valueOf(query.get("forumId")).split(",")).contains(a[0])
                        && (a.length < 8 || a[7].equals(query.get("dictsale")))) {
                    forum.add(a);
                }
            }
            java.util.Collections.sort(forum, new java.util.Comparator<String[]>() {
                public int compare(String[] x, String[] y) {
                    return Long.valueOf(y[6]).compareTo(Long.valueOf(x[6]));
                }
            });
            int size = parseInt(query.get("pageSize"), 20);
            int from = (Math.max(parseInt(query.get("pageNo"), 1), 1) - 1) * size;
            StringBuilder sb = new StringBuilder("{\"totalCount\":" + forum.size() + ",\"result\":[");
            for (int i = from; i < forum.size() && i < from + size; i++) {
                sb.append(i > from ? "," : "").append(articleJson(forum.get(i), false));
            }
            return sb.append("]}").toString();
        }
        if ("/news/detail".equals(path)) {
            for (String[] a : articles) {
                if (a[1].equals(query.get("id"))) {
                    return "{\"result\":" + articleJson(a, true) + "}";
                }
            }
            return null;
        }
        if ("/apply/submit".equals(path)) {
            boolean office = false;
            for (String[] b : BRANCHES) {
                office |= b[1].equals(query.get("yyb")) && b[1].length() == 6;
            }
            if (!office || levelName(query.get("nsqdj")) == null) {
                return result(0, "申请信息有误");
            }
            applications.add(query);
            String card = "TYK" + (880000 + applications.size());
            cards.put(card, new String[] {String.valueOf(100000 + applications.size() * 7919 % 900000), "0"});
            return result(1, "申请已受理");
        }
        if ("/card/activate".equals(path)) {
            String[] card = cards.get(query.get("tykh"));
            if (card == null || !card[0].equals(query.get("mm")) || "1".equals(card[1])) {
                return result(0, "体验卡号或密码错误");
            }
            card[1] = "1";
            return result(1, "体验卡已激活");
        }
        return null;
    }

    /** The rows of a data file of the socket stand-in (stubs/server/data, or stubserver.data), split at '|'. */
    private static List<String[]> dataRows(String file) {
        List<String[]> rows = new ArrayList<String[]>();
        try {
            for (String line : java.nio.file.Files.readAllLines(new java.io.File(System.getProperty("stubserver.data",
                    "stubs/server/data"), file).toPath(), java.nio.charset.StandardCharsets.UTF_8)) {
                if (line.length() > 0 && !line.startsWith("#")) {
                    rows.add(line.split("\\|"));
                }
            }
        } catch (IOException e) {
            // no such file: no rows
        }
        return rows;
    }

    /** Adds a product to a category of the product library (attachment "1": it has a document). */
    public synchronized void addProduct(String categoryId, String productId, String name, String publishTime, String attachment) {
        products.add(new String[] {categoryId, productId, name, publishTime, attachment});
    }

    /**
     * The product library: category.html the categories, list/ID.html the products of category ID
     * (form start, the page from 0, and count, its size), info/ID.html a product with the URL of its
     * document, view/ID.html its page; null for a path or product it does not know.
     */
    private synchronized String answerProduct(String path, Map<String, String> form, String host) {
        if ("category.html".equals(path)) {
            return categoriesJson(PRODUCT_CATEGORIES, "\"");
        }
        String[] kindAndId = kindAndId(path);
        if (kindAndId == null) {
            return null;
        }
        String kind = kindAndId[0];
        String id = kindAndId[1];
        if ("list".equals(kind)) {
            StringBuilder sb = new StringBuilder("[");
            for (String[] p : pageOf(products, id, form)) {
                sb.append(sb.length() > 1 ? "," : "").append(productJson(p, null));
            }
            return sb.append("]").toString();
        }
        for (String[] p : products) {
            if (p[1].equals(id) && "info".equals(kind)) {
                return productJson(p, "1".equals(p[4]) ? host + "/pdf/" + p[1] + ".pdf" : "");
            }
            if (p[1].equals(id) && "view".equals(kind)) {
                return "<html><head><meta charset=\"UTF-8\"><title>" + p[2] + "</title></head><body><h3>" + p[2]
                        + "</h3><p>" + p[3] + "</p></body></html>";
            }
        }
        return null;
    }

    /** Adds a video to a video category. */
    public synchronized void addVideo(String categoryId, String videoId, String name, String publishTime) {
        videos.add(new String[] {categoryId, videoId, name, publishTime});
    }

    /**
     * The videos: category.html the categories, list/ID.html the videos of category ID (query start,
     * the page from 0, and count), each with the URL of its picture, view/ID.html a video's page.
     */
    private synchronized String answerVideo(String path, Map<String, String> query, String host) {
        if ("category.html".equals(path)) {
            return categoriesJson(VIDEO_CATEGORIES, "");
        }
        String[] kindAndId = kindAndId(path);
        if (kindAndId == null) {
            return null;
        }
        String kind = kindAndId[0];
        String id = kindAndId[1];
        if ("list".equals(kind)) {
            StringBuilder sb = new StringBuilder("[");
            for (String[] v : pageOf(videos, id, query)) {
                sb.append(sb.length() > 1 ? "," : "").append("{\"videoId\":\"").append(v[1])
                        .append("\",\"videoName\":\"").append(v[2]).append("\",\"publishTime\":\"").append(v[3])
                        .append("\",\"pictureName\":\"").append(host).append("/iPhone/video/pic/").append(v[1]).append(".png\"}");
            }
            return sb.append("]").toString();
        }
        for (String[] v : videos) {
            if (v[1].equals(id) && "view".equals(kind)) {
                return "<html><head><meta charset=\"UTF-8\"><title>" + v[2] + "</title></head><body><h3>" + v[2]
                        + "</h3><video controls src=\"" + v[1] + ".mp4\"></video></body></html>";
            }
        }
        return null;
    }

    /** The categories (id and name) as a JSON array; the ids stand between the quote given ("" for none). */
    private static String categoriesJson(String[][] categories, String idQuote) {
        StringBuilder sb = new StringBuilder("[");
        for (String[] c : categories) {
            sb.append(sb.length() > 1 ? "," : "").append("{\"categoryId\":").append(idQuote).append(c[0]).append(idQuote)
                    .append(",\"categoryName\":\"").append(c[1]).append("\"}");
        }
        return sb.append("]").toString();
    }

    /** The kind and the id of a path "kind/ID.html", or null for another path. */
    private static String[] kindAndId(String path) {
        int dot = path.lastIndexOf(".html");
        if (dot < 0 || path.indexOf('/') < 0) {
            return null;
        }
        return new String[] {path.substring(0, path.indexOf('/')), path.substring(path.indexOf('/') + 1, dot)};
    }

    /** The rows of category id (their first field) on the page asked for: start, the page from 0, and count. */
    private static List<String[]> pageOf(List<String[]> rows, String id, Map<String, String> query) {
        int count = parseInt(query.get("count"), 10);
        int skip = parseInt(query.get("start"), 0) * count;
        List<String[]> page = new ArrayList<String[]>();
        for (String[] r : rows) {
            if (r[0].equals(id) && skip-- <= 0 && count-- > 0) {
                page.add(r);
            }
        }
        return page;
    }

    /** A video's (or a headline's, NewsHttpServer) picture: a plain PNG, its colour made from the name. */
    static byte[] picture(String name) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(90, 68, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = 0x304050 + (name.hashCode() & 0x3f3f3f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String productJson(String[] p, String attachment) {
        return "{\"productId\":\"" + p[1] + "\",\"productName\":\"" + p[2] + "\",\"publishTime\":\"" + p[3]
                + "\",\"haveAttachment\":\"" + p[4] + "\"" + (attachment != null ? ",\"attachment\":\"" + attachment + "\"" : "") + "}";
    }

    private static String articleJson(String[] a, boolean withText) {
        return "{\"forumId\":\"" + a[0] + "\",\"rid\":\"" + a[1] + "\",\"title\":\"" + a[2] + "\",\"type\":\"" + a[3]
                + "\",\"annex\":\"" + a[4] + "\",\"createtime\":\"" + a[6] + "\",\"updatetime\":\"" + a[6] + "\""
                + (withText ? ",\"content\":\"" + a[5] + "\"" : "") + "}";
    }

    private static int parseInt(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static String levelName(String code) {
        for (String[] level : LEVELS) {
            if (level[1].equals(code)) {
                return level[0];
            }
        }
        return null;
    }

    static String result(int code, String message) {
        return "{\"result\":{\"code\":" + code + ",\"message\":\"" + message + "\"}}";
    }

    private synchronized String contactsJson() {
        StringBuilder sb = new StringBuilder("{\"result\":[");
        for (int i = 0; i < contacts.size(); i++) {
            sb.append(i > 0 ? "," : "").append("{\"name\":\"").append(contacts.get(i)[0])
                    .append("\",\"telphone\":\"").append(contacts.get(i)[1]).append("\"}");
        }
        return sb.append("]}").toString();
    }

    static Map<String, String> parseForm(String text) throws IOException {
        Map<String, String> form = new LinkedHashMap<String, String>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * The message centre (form posts with phone, the user id): /push/list the user's messages,
     * newest first (read "0" the unread only; forum, pforum; page.size, page.page from 1) as
     * {"r":1,"page":{"totalpage","totalelem"},"data":[{"rid","msgid","title","source","createtime",
     * "read","cv","forum","pforum"}]}, /push/forum the messages of the forums listed (forums) alike,
     * /push/auth the forums the user's messages are in ({"r":1,"data":[{"fid"}]}), /push/read marks
     * the msgids read and /push/unread answers the count still unread ({"r":1,"data":n});
     * /push/authority.html the page on opening a forum's authority, /push/forumlist the forums
     * (forumList). /client.apk the release file
     * data/client.apk, /mail/DOMAIN the web mail's entry page.
     */
    private void answerOwn(HttpExchange exchange, String path) throws IOException {
        if ("/client.apk".equals(path)) {
            File apk = new File(dataDir, "client.apk");
            if (apk.isFile()) {
                respond(exchange, 200, "application/vnd.android.package-archive", java.nio.file.Files.readAllBytes(apk.toPath()));
            } else {
                respond(exchange, 404, null, "not found".getBytes("UTF-8"));
            }
            return;
        }
        if (path.startsWith("/mail/") || "/push/authority.html".equals(path)) {
            String title = path.startsWith("/mail/") ? path.substring(6) + " 邮箱" : "开通栏目权限";
            String text = path.startsWith("/mail/") ? "请登录您的邮箱查看密码重置邮件。" : "请联系您的营业部开通该栏目的消息权限。";
            respond(exchange, 200, "text/html; charset=UTF-8", ("<html><head><meta charset=\"UTF-8\"><title>" + title
                    + "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>").getBytes("UTF-8"));
            return;
        }
        if ("/push/forumlist".equals(path)) {
            respond(exchange, 200, "application/json; charset=UTF-8", forumList().getBytes("UTF-8"));
            return;
        }
        Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), "UTF-8"));
        if (exchange.getRequestURI().getRawQuery() != null) {
            form.putAll(parseForm(exchange.getRequestURI().getRawQuery()));
        }
        String json = answerPush(path, form);
        respond(exchange, json == null ? 404 : 200, json == null ? null : "application/json; charset=UTF-8",
                (json == null ? "not found" : json).getBytes("UTF-8"));
    }

    private synchronized String answerPush(String path, Map<String, String> form) {
        String user = form.get("phone");
        List<Map<String, String>> mine = new ArrayList<Map<String, String>>();
        for (int i = pushMessages.size() - 1; i >= 0; i--) {
            if (pushMessages.get(i).get("userid").equals(user)) {
                mine.add(pushMessages.get(i));
            }
        }
        if ("/push/read".equals(path) || "/push/unread".equals(path)) {
            String ids = "," + form.get("msgids") + ",";
            int unread = 0;
            for (Map<String, String> m : mine) {
                if ("/push/read".equals(path) && ids.contains("," + m.get("msgid") + ",")) {
                    m.put("read", "1");
                }
                unread += "0".equals(m.get("read")) ? 1 : 0;
            }
            return "{\"r\":1,\"data\":" + unread + "}";
        }
        if ("/push/auth".equals(path)) {
            StringBuilder sb = new StringBuilder("{\"r\":1,\"data\":[");
            List<String> forums = new ArrayList<String>();
            for (Map<String, String> m : mine) {
                if (!forums.contains(m.get("forum"))) {
                    sb.append(forums.isEmpty() ? "" : ",").append("{\"fid\":\"").append(m.get("forum")).append("\"}");
                    forums.add(m.get("forum"));
                }
            }
            return sb.append("]}").toString();
        }
        if (!"/push/list".equals(path) && !"/push/forum".equals(path)) {
            return null;
        }
        String forums = "/push/forum".equals(path) ? "," + form.get("forums") + "," : null;
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (Map<String, String> m : mine) {
            boolean wanted = forums != null ? forums.contains("," + m.get("forum") + ",")
                    : !("0".equals(form.get("read")) && !"0".equals(m.get("read")))
                        && (form.get("forum") == null || form.get("forum").equals(m.get("forum")))
                        && (form.get("pforum") == null || form.get("pforum").equals(m.get("pforum")));
            if (wanted) {
                rows.add(m);
            }
        }
        int size = parseInt(form.get("page.size"), 20);
        int from = (Math.max(parseInt(form.get("page.page"), 1), 1) - 1) * size;
        StringBuilder sb = new StringBuilder("{\"r\":1,\"page\":{\"totalpage\":" + ((rows.size() + size - 1) / size)
                + ",\"totalelem\":" + rows.size() + "},\"data\":[");
        for (int i = from; i < rows.size() && i < from + size; i++) {
            Map<String, String> m = rows.get(i);
            long time;
            try {
                time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(m.get("createtime")).getTime();
            } catch (java.text.ParseException e) {
                time = 0;
            }
            sb.append(i > from ? "," : "").append("{\"rid\":\"").append(m.get("msgid")).append("\",\"msgid\":\"")
                    .append(m.get("msgid")).append("\",\"title\":\"").append(m.get("title")).append("\",\"source\":\"")
                    .append(m.get("source")).append("\",\"createtime\":").append(time).append(",\"read\":")
                    .append(m.get("read")).append(",\"cv\":\"").append(m.get("cv")).append("\",\"forum\":\"")
                    .append(m.get("forum")).append("\",\"pforum\":\"").append(m.get("pforum")).append("\"}");
        }
        return sb.append("]}").toString();
    }

    /**
     * The message centre's forums of data/push_forums.txt, each top forum with its child forums:
     * {"r":1,"data":[{"fid","fname","cforum":[{"fid","fname"}]}]}.
     */
    private String forumList() throws IOException {
        List<Map<String, String>> forums = DataStore.readTable(new File(dataDir, "push_forums.txt"));
        StringBuilder sb = new StringBuilder("{\"r\":1,\"data\":[");
        for (Map<String, String> top : forums) {
            if ("".equals(top.get("pfid"))) {
                sb.append(sb.charAt(sb.length() - 1) == '[' ? "" : ",").append("{\"fid\":\"").append(top.get("fid"))
                        .append("\",\"fname\":\"").append(top.get("fname")).append("\",\"cforum\":[");
                for (Map<String, String> child : forums) {
                    if (top.get("fid").equals(child.get("pfid"))) {
                        sb.append(sb.charAt(sb.length() - 1) == '[' ? "" : ",").append("{\"fid\":\"").append(child.get("fid"))
                                .append("\",\"fname\":\"").append(child.get("fname")).append("\"}");
                    }
                }
                sb.append("]}");
            }
        }
        return sb.append("]}").toString();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        System.out.println("stubserver http listening on 127.0.0.1:" + new HttpStandIn(port).start());
    }
}
