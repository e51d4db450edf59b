/*
 * A stand-in for the broker's stock-pool web server (the page behind R.string.wdzxgurl), for tests
 * and local runs only. It serves the files of <dataDir>/stockpool/ under /stockpool/ over HTTP on
 * the loopback address; the page talks to the app through its client.html?action=... bridge.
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

    public StockPoolHttp(int port, File dataDir) {
        super(port, "/stockpool/");
        this.root = new File(dataDir, "stockpool");
    }

    /** Serves a file of the stock-pool folder. */
    @Override
    protected void answer(HttpExchange exchange) throws IOException {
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

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataDir = new File(args.length > 1 ? args[1] : System.getProperty("stubserver.data", "stubs/server/data"));
        System.out.println(new StockPoolHttp(port, dataDir).start());
    }
}
