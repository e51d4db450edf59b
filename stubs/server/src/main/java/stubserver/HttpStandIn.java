/*
 * The HTTP side of the trading-server stand-in, for tests and local runs only: it answers the
 * client's direct HTTP posts on the loopback address. POST /crash takes a crash report (the form
 * that unnamed/CrashReporter sends) and keeps its fields; GET /login/index.html is the web login
 * page (the hexin_login_url setting), whose form hands the platform login (2054/1001) to the
 * client through its "client.html?action=request" links, and /login/forget.html the broker's
 * forgot-password page (gj_forget_password_url); GET /contact/list and /contact/service answer
 * the broker module's customer-service contacts from this stand-in's own list, as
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

    /** The broker login's "forgot password" page (gj_forget_password_url): where to ask. */
    static final String FORGET_PAGE = "<html><head><meta charset=\"UTF-8\"><title>忘记密码</title></head><body>\n"
        + "<p>请携带身份证到开户营业部重置交易密码。</p><a href=\"client.html?action=close\">返回</a>\n"
        + "</body></html>";

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String html = "/login/index.html".equals(path) ? LOGIN_PAGE : "/login/forget.html".equals(path) ? FORGET_PAGE : null;
        if ("GET".equals(exchange.getRequestMethod()) && html != null) {
            byte[] page = html.getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
            return;
        }
        int status = 404;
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
