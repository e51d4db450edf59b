/*
 * A stand-in for the news and information web service the client reads over HTTP, for tests and
 * local runs only. It knows nothing of any real service beyond what the client code in this
 * repository requests and parses. It answers from its own data file (data/news.txt):
 *   /news/columns.xml                    the news columns (name, today, url per column; the
 *                                        client adds "0_0_1_1/" to a column's url for page 1)
 *   /news/<column>/<x>_<page>/           one page of a column's articles (columnName, total,
 *                                        pages, currentPage; seq, title, ctime, source, url)
 *                                        and imgurl, the article's picture
 *   /news/article.php?seq=N              one article as an HTML page
 *   /news/img/N.png                      the picture of article N (HttpStandIn.picture)
 *   /qszx/front/public/rewrite.php?stype=infos&forumid=F&pageNo=N
 *                                        one page (from 0) of a forum's items as JSON
 *                                        {"count":n,"result":[{"seq","title","content"}]}
 * Run:   java -cp <classes> stubserver.NewsHttpServer [port [dataDir]]   (default 9529)
 * Tests: NewsHttpServer s = new NewsHttpServer(0, dir, 2); int port = s.start(); ... s.stop();
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves canned news data over loopback HTTP: start() first reads data/news.txt, splitting each
 * non-blank, non-# line on "|" and keeping "column" rows by name, "article" rows and "forum" rows
 * in lists. Each request is then dispatched by path. It returns the column list or a column's page
 * as XML, an article as HTML, its picture as PNG, or a forum page as JSON. Pages hold pageSize
 * rows, and every link is built from the request's Host header. Any other path, or an unknown
 * column, article or page, gets a 404 with an empty body.
 */
public class NewsHttpServer extends LoopbackHttpServer {

    public static final int DEFAULT_PORT = 9529;

    private final File dataDir;
    private final int pageSize;
    private final Map<String, String[]> columns = new LinkedHashMap<String, String[]>();
    private final List<String[]> articles = new ArrayList<String[]>();
    private final List<String[]> forumItems = new ArrayList<String[]>();

    public NewsHttpServer(int port, File dataDir, int pageSize) {
        super(port, "/");
        this.dataDir = dataDir;
        this.pageSize = pageSize;
    }

    @Override
    public synchronized int start() throws IOException {
        load(new File(dataDir, "news.txt"));
        return super.start();
    }

    /** Reads the columns, articles and forum items of the data file (HttpStandIn serves them too). */
    void load(File file) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        try {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.length() == 0 || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\\|");
                if ("column".equals(f[0])) {
                    columns.put(f[1], f);
                } else if ("article".equals(f[0])) {
                    articles.add(f);
                } else if ("forum".equals(f[0])) {
                    forumItems.add(f);
                }
            }
        } finally {
            in.close();
        }
    }

    @Override
    protected void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        String body = null;
        String type = "text/xml; charset=utf-8";
        if ("/news/columns.xml".equals(path)) {
            body = columnsXml(base);
        } else if (path.startsWith("/news/") && path.endsWith("/") && path.split("/").length == 4) {
            String[] parts = path.split("/");
            String page = parts[3].substring(parts[3].lastIndexOf('_') + 1);
            if (columns.containsKey(parts[2]) && page.matches("[0-9]+")) {
                body = pageXml(base, parts[2], Integer.parseInt(page));
            }
        } else if (path.startsWith("/news/img/") && path.endsWith(".png")
                && findArticle(path.substring("/news/img/".length(), path.length() - 4)) != null) {
            byte[] png = HttpStandIn.picture(path);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            OutputStream out = exchange.getResponseBody();
            out.write(png);
            out.close();
            return;
        } else if ("/news/article.php".equals(path)) {
            String[] article = findArticle(query.get("seq"));
            if (article != null) {
                type = "text/html; charset=utf-8";
                body = "<html><body><h3>" + article[3] + "</h3><p>" + article[6] + "</p></body></html>";
            }
        } else if ("/qszx/front/public/rewrite.php".equals(path) && "infos".equals(query.get("stype"))) {
            type = "application/json; charset=utf-8";
            body = forumJson(query.get("forumid"), Integer.parseInt(query.get("pageNo")));
        }
        byte[] bytes = body == null ? new byte[0] : body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private String columnsXml(String base) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><columns>");
        for (String[] c : columns.values()) {
            sb.append("<column><name>").append(c[2]).append("</name><today>").append(c[3])
                    .append("</today><url>").append(base).append("/news/").append(c[1])
                    .append("/</url></column>");
        }
        return sb.append("</columns>").toString();
    }

    private String pageXml(String base, String column, int page) {
        List<String[]> list = new ArrayList<String[]>();
        for (String[] a : articles) {
            if (a[1].equals(column)) {
                list.add(a);
            }
        }
        int pages = (list.size() + pageSize - 1) / pageSize;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><list>");
        sb.append("<columnName>").append(columns.get(column)[2]).append("</columnName>");
        sb.append("<total>").append(list.size()).append("</total><pages>").append(pages)
                .append("</pages><currentPage>").append(page).append("</currentPage>");
        for (int i = (page - 1) * pageSize; i >= 0 && i < list.size() && i < page * pageSize; i++) {
            String[] a = list.get(i);
            sb.append("<item><seq>").append(a[2]).append("</seq><title>").append(a[3])
                    .append("</title><ctime>").append(a[4]).append("</ctime><source>").append(a[5])
                    .append("</source><url>").append(base).append("/news/article.php?seq=").append(a[2])
                    .append("</url><imgurl>").append(base).append("/news/img/").append(a[2]).append(".png</imgurl></item>");
        }
        return sb.append("</list>").toString();
    }

    /** The seq of the article of this title, or "" for none. */
    String articleSeq(String title) {
        for (String[] a : articles) {
            if (a[3].equals(title)) {
                return a[2];
            }
        }
        return "";
    }

    private String[] findArticle(String seq) {
        for (String[] a : articles) {
            if (a[2].equals(seq)) {
                return a;
            }
        }
        return null;
    }

    private String forumJson(String forum, int pageNo) {
        List<String[]> list = new ArrayList<String[]>();
        for (String[] f : forumItems) {
            if (f[1].equals(forum)) {
                list.add(f);
            }
        }
        StringBuilder sb = new StringBuilder("{\"count\":").append(list.size()).append(",\"result\":[");
        for (int i = pageNo * pageSize; i < list.size() && i < (pageNo + 1) * pageSize; i++) {
            String[] f = list.get(i);
            sb.append(i == pageNo * pageSize ? "" : ",").append("{\"seq\":\"").append(f[2])
                    .append("\",\"title\":\"").append(f[3]).append("\",\"content\":\"").append(f[4]).append("\"}");
        }
        return sb.append("]}").toString();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return map;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File dir = new File(args.length > 1 ? args[1] : System.getProperty("stubserver.data", "stubs/server/data"));
        System.out.println(new NewsHttpServer(port, dir, 20).start());
    }
}
