/*
 * A stand-in for the broker's web server on port 8080, for tests and local runs only. It serves the
 * files of <dataDir>/stockpool/ under /stockpool/ over HTTP on the loopback address (the stock-pool
 * page behind R.string.wdzxgurl, which talks to the app through its client.html?action=... bridge),
 * answers GET /ad/firstpage (first_page_ad_url, polled by FirstPageAdFetchTask) with the home
 * page's ad state "true|false,yyyyMMddHHmm" (show it, until when) from <dataDir>/firstpage_ad.txt,
 * and serves any other path from the files of <dataDir>/www/ (the software share page
 * /share/index.html of share_webpage_url, the fund account agreement /kfsjj/agreement.html that
 * FundDesk hands page 3067, the user page /user/info.html of user_info_link, the guest's login page
 * /mobile/index.php of string 343), and the disclosure
 * forums' items /qszx/front/public/rewrite.php of shoplist_url_root with NewsHttpServer's answers
 * (data/news.txt); a file kept
 * gzipped (NAME.gz) is sent as it is, with Content-Encoding gzip (the 特技 descriptions /teji/...).
 *
 * Run:   java -cp <classes> stubserver.StockPoolHttp [port [dataDir]]   (port 8080 by default,
 *        the port wdzxgurl names; 0 takes a free port, printed on standard output)
 * Tests: StockPoolHttp h = new StockPoolHttp(0, dataDir); int port = h.start(); ... h.stop();
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class StockPoolHttp extends LoopbackHttpServer {

    private final File root;
    private final File dataDir;
    /** The home page's ad state (show, until), or null for none; and the polls it had. */
    private String[] firstPageAd;
    private int adPolls;
    /** The disclosure forums' items (NewsHttpServer's answers, from news.txt). */
    private NewsHttpServer news;

    public StockPoolHttp(int port, File dataDir) {
        super(port, "/");
        this.root = new File(dataDir, "stockpool");
        this.dataDir = dataDir;
    }

    /** Reads the ad state of firstpage_ad.txt, then binds the port. */
    @Override
    public synchronized int start() throws IOException {
        for (java.util.Map<String, String> row : DataStore.readTable(new File(dataDir, "firstpage_ad.txt"))) {
            firstPageAd = new String[] {row.get("show"), row.get("until")};
        }
        news = new NewsHttpServer(0, dataDir, 20);
        news.load(new File(dataDir, "news.txt"));
        return super.start();
    }

    /** Sets the ad state the home page gets (show "true" or "false", until yyyyMMddHHmm); null show: none, answered 404. */
    public synchronized void setFirstPageAd(String show, String until) {
        firstPageAd = show == null ? null : new String[] {show, until};
    }

    /** The polls of /ad/firstpage answered so far. */
    public synchronized int adPolls() {
        return adPolls;
    }

    /** Serves a file of the stock-pool folder. */
    @Override
    protected void answer(HttpExchange exchange) throws IOException {
        if ("/qszx/front/public/rewrite.php".equals(exchange.getRequestURI().getPath())) {
            news.answer(exchange);
            return;
        }
        if (!exchange.getRequestURI().getPath().startsWith("/stockpool/")) {
            answerSite(exchange, exchange.getRequestURI().getPath());
            return;
        }
        String name = exchange.getRequestURI().getPath().substring("/stockpool/".length());
        File file = new File(root, name);
        byte[] body;
        int status;
        if (name.length() > 0 && !name.contains("..") && file.isFile()) {
            body = Files.readAllBytes(file.toPath());
            status = 200;
            exchange.getResponseHeaders().set("Content-Type",
                    name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream");
        } else {
            body = "not found".getBytes("UTF-8");
            status = 404;
        }
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The ad state at /ad/firstpage, else the file of the www folder at the path (404 when there is none). */
    private void answerSite(HttpExchange exchange, String path) throws IOException {
        byte[] body = null;
        String type = "text/html; charset=utf-8";
        if ("/ad/firstpage".equals(path)) {
            synchronized (this) {
                adPolls++;
                body = firstPageAd == null ? null : (firstPageAd[0] + "," + firstPageAd[1]).getBytes("UTF-8");
            }
            type = "text/plain; charset=utf-8";
        } else {
            File file = new File(new File(dataDir, "www"), path);
            File gzipped = new File(new File(dataDir, "www"), path + ".gz");
            if (!path.contains("..") && file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            } else if (!path.contains("..") && gzipped.isFile()) {
                body = Files.readAllBytes(gzipped.toPath());
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            }
        }
        if (body == null) {
            body = "not found".getBytes("UTF-8");
            exchange.sendResponseHeaders(404, body.length);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
        }
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataDir = new File(args.length > 1 ? args[1] : System.getProperty("stubserver.data", "stubs/server/data"));
        System.out.println(new StockPoolHttp(port, dataDir).start());
    }
}
