package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * An HTTP stand-in on the loopback address: start() binds its port (0 a free one) and hands each
 * request under its path to answer(); stop() closes it.
 */
public abstract class LoopbackHttpServer {

    private final int port;
    private final String path;
    private HttpServer server;

    protected LoopbackHttpServer(int port, String path) {
        this.port = port;
        this.path = path;
    }

    /** Answers one request. */
    protected abstract void answer(HttpExchange exchange) throws IOException;

    /** Binds the port on the loopback address and starts answering. Returns the bound port. */
    public synchronized int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(path, new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    /** The HTTP server answering, or null while stopped. */
    public synchronized HttpServer httpServer() {
        return server;
    }

    /** Stops outside the lock: a request still being answered may need it (HttpStandIn's lists). */
    public void stop() {
        HttpServer running;
        synchronized (this) {
            running = server;
            server = null;
        }
        if (running != null) {
            running.stop(0);
        }
    }
}
