/*
 * The HTTP side of the trading-server stand-in, for tests and local runs only: it answers the
 * client's direct HTTP posts on the loopback address. POST /crash takes a crash report (the form
 * that unnamed/CrashReporter sends) and keeps its fields; GET /contact/list and /contact/service
 * answer the broker module's customer-service contacts from this stand-in's own list, as
 * {"result":[{"name":..,"telphone":..}]}; any other path answers 404.
 *
 * Tests: HttpStandIn h = new HttpStandIn(0); int port = h.start(); ... h.crashReports(); h.stop();
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpStandIn {

    public static final int DEFAULT_PORT = 9529;

    private final int port;
    private HttpServer server;
    private final List<Map<String, String>> crashReports = new ArrayList<Map<String, String>>();
    private final List<String[]> contacts = new ArrayList<String[]>();

    {
        contacts.add(new String[] {"客服热线", "400-000-0000"});
        contacts.add(new String[] {"营业部", "010-00000000"});
    }

    public HttpStandIn(int port) {
        this.port = port;
    }

    /** Binds the port on the loopback address and starts answering. Returns the bound port. */
    public synchronized int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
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

    /** Adds a customer-service contact to the lists the stand-in answers. */
    public synchronized void addContact(String name, String phone) {
        contacts.add(new String[] {name, phone});
    }

    /** The crash reports received, each as its form fields, oldest first. */
    public synchronized List<Map<String, String>> crashReports() {
        return new ArrayList<Map<String, String>>(crashReports);
    }

    private void answer(HttpExchange exchange) throws IOException {
        int status = 404;
        String path = exchange.getRequestURI().getPath();
        if ("/contact/list".equals(path) || "/contact/service".equals(path)) {
            byte[] body = contactsJson().getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            return;
        }
        if ("POST".equals(exchange.getRequestMethod()) && "/crash".equals(exchange.getRequestURI().getPath())) {
            Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), "UTF-8"));
            synchronized (this) {
                crashReports.add(form);
            }
            status = 200;
        }
        byte[] body = (status == 200 ? "ok" : "not found").getBytes("UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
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

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        System.out.println("stubserver http listening on 127.0.0.1:" + new HttpStandIn(port).start());
    }
}
