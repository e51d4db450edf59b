/*
 * A stand-in for the broker's trading server, for tests and local runs only. It is not the
 * broker's server and knows nothing of it beyond what the client code in this repository sends
 * and reads: it speaks the client's socket framing, answers the device login, turns session
 * encryption off, and answers page requests from its own plain-text data files (stocks,
 * accounts, funds, orders).
 *
 * Run:   java -cp <classes> stubserver.StubServer [port [dataDir]]
 *        port 0 takes a free port (default 9528); dataDir defaults to stubs/server/data, or the
 *        system property stubserver.data. The bound port is printed on standard output. It starts
 *        the HTTP stand-ins beside it: HttpStandIn on 9529 and StockPoolHttp on 8080.
 * Tests: StubServer s = new StubServer(0); int port = s.start(); ... s.stop();
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StubServer {

    public static final int DEFAULT_PORT = 9528;

    private final int port;
    private final File dataDir;
    private ServerSocket serverSocket;
    private DataStore store;
    private final List<Session> sessions = new ArrayList<Session>();
    private final List<String> statistics = new ArrayList<String>();
    private final List<String> sms = new ArrayList<String>();
    /** News-session tokens (SessId) handed out by device logins, and the user each names. */
    private final java.util.Map<String, String> newsTokens = new java.util.HashMap<String, String>();
    private final List<String> pushAcks = new ArrayList<String>();
    /** The trade login page's instance of each user, kept across the user's connections. */
    private final Map<String, Integer> tradeLoginPages = new java.util.HashMap<String, Integer>();
    /** The carrier billing of the paid Level-2 products (unpaid unless a test marks it). */
    public final Billing billing = new Billing();
    private long nextPushId = 1;
    private int branchChoices;

    public StubServer(int port) {
        this(port, new File(System.getProperty("stubserver.data", "stubs/server/data")));
    }

    public StubServer(int port, File dataDir) {
        this.port = port;
        this.dataDir = dataDir;
    }

    /**
     * Reads the data files, binds the port on the loopback address and starts accepting
     * connections. Returns the bound port.
     */
    public synchronized int start() throws IOException {
        store = DataStore.load(dataDir);
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        final ServerSocket listening = serverSocket;
        Thread acceptThread = new Thread(new Runnable() {
            public void run() {
                acceptLoop(listening);
            }
        }, "stubserver-accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
        return serverSocket.getLocalPort();
    }

    public synchronized int getPort() {
        return serverSocket != null ? serverSocket.getLocalPort() : -1;
    }

    /** Closes the listening socket and every open connection. */
    public void stop() {
        List<Session> open;
        synchronized (this) {
            if (serverSocket != null) {
                try {
                    serverSocket.close();
                } catch (IOException e) {
                }
                serverSocket = null;
            }
            open = new ArrayList<Session>(sessions);
            sessions.clear();
            notifyAll();
        }
        for (Session s : open) {
            s.close();
        }
    }

    private void acceptLoop(ServerSocket listening) {
        while (!listening.isClosed()) {
            Socket socket;
            try {
                socket = listening.accept();
            } catch (IOException e) {
                return;
            }
            Session session = new Session(this, socket, store);
            synchronized (this) {
                if (serverSocket != listening) {
                    session.close();
                    return;
                }
                sessions.add(session);
            }
            Thread t = new Thread(session, "stubserver-session");
            t.setDaemon(true);
            t.start();
        }
    }

    /** The details a user completed (the auth service's complete_info), or null. */
    public Map<String, String> userDetails(String userId) {
        synchronized (store) {
            return store.userDetails.get(userId);
        }
    }

    /** The usage records received as frame 2200, one string per frame, oldest first. */
    /** The text messages the server sent, as "phone:text". */
    public synchronized List<String> smsSent() {
        return new ArrayList<String>(sms);
    }

    synchronized void sendSms(String phone, String text) {
        sms.add(phone + ":" + text);
        System.out.println("[stubserver] SMS to " + phone + ": " + text);
    }

    /** The posts the capital analysis site stored (their urls), oldest first. */
    public List<String> capitalSitePosts() {
        synchronized (store.capitalSite) {
            return new ArrayList<String>(store.capitalSite.posts);
        }
    }

    public synchronized List<String> statistics() {
        return new ArrayList<String>(statistics);
    }

    synchronized void statisticsReceived(String records) {
        statistics.add(records);
    }

    synchronized String newsToken(String userId) {
        String token = Long.toHexString(new java.util.Random().nextLong() & Long.MAX_VALUE);
        newsTokens.put(token, userId);
        return token;
    }

    synchronized void tradeLoginPageOpened(String userId, int instance) {
        tradeLoginPages.put(userId, instance);
    }

    /** The instance of the user's trade login page, or the given one when the user asked for none. */
    synchronized int tradeLoginPage(String userId, int instance) {
        Integer page = tradeLoginPages.get(userId);
        return page != null ? page : instance;
    }

    /** The branch choices (2602/1803 reqctrl=4483) the trade login pages sent. */
    public synchronized int branchChoices() {
        return branchChoices;
    }

    synchronized void branchChosen() {
        branchChoices++;
    }

    synchronized String newsUser(String token) {
        return token != null ? newsTokens.get(token) : null;
    }

    /**
     * Pushes a message (type 0 a stock's notice, importance 10) to every news connection of the
     * user and returns its push id, or -1 when the user has none.
     */
    public long push(String userId, String stockCode, String content) throws IOException {
        return push(userId, 0, stockCode, content);
    }

    /**
     * Pushes a message of a type (0 a stock's notice, which opens the stock; 1 a news item; 3 a
     * tip, which the client shows in a dialog) as above.
     */
    public long push(String userId, int type, String stockCode, String content) throws IOException {
        List<Session> targets = new ArrayList<Session>();
        long id;
        synchronized (this) {
            for (Session s : sessions) {
                if (s.news && userId.equals(s.userId)) {
                    targets.add(s);
                }
            }
            if (targets.isEmpty()) {
                return -1;
            }
            id = nextPushId++;
        }
        for (Session s : targets) {
            s.push(id, type, stockCode, content);
        }
        return id;
    }

    /** The seq of news.txt's article of this title (a news item's push names it), or "" for none. */
    String articleSeq(String title) throws IOException {
        NewsHttpServer news = new NewsHttpServer(0, dataDir, 1);
        news.load(new File(dataDir, "news.txt"));
        return news.articleSeq(title);
    }

    /** The push ids the clients acknowledged, oldest first. */
    public synchronized List<String> pushAcks() {
        return new ArrayList<String>(pushAcks);
    }

    synchronized void pushAcked(String pushId) {
        pushAcks.add(pushId);
    }

    synchronized void sessionEnded(Session session) {
        sessions.remove(session);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer server = args.length > 1 ? new StubServer(port, new File(args[1])) : new StubServer(port);
        int bound = server.start();
        System.out.println("stubserver listening on 127.0.0.1:" + bound);
        // the HTTP stand-ins on the ports the client names, answering from the same data
        System.out.println("stubserver http listening on 127.0.0.1:"
                + new HttpStandIn(HttpStandIn.DEFAULT_PORT, server.dataDir, 20).start());
        System.out.println("stubserver 8080 stand-in listening on 127.0.0.1:" + new StockPoolHttp(8080, server.dataDir).start());
        System.out.flush();
        synchronized (server) {
            while (server.serverSocket != null) {
                server.wait();
            }
        }
    }
}
