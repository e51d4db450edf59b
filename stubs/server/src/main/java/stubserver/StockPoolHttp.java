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
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class StockPoolHttp {

    private final int port;
    private final File root;
    private HttpServer server;

    public StockPoolHttp(int port, File dataDir) {
        this.port = port;
        this.root = new File(dataDir, "stockpool");
    }

    /** Binds the loopback address and starts serving. Returns the bound port. */
    public synchronized int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/stockpool/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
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
