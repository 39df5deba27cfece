/*
 * Stand-in for the app's backend (stubs/server), not the real service. Tests start it in-process with start(0) and point
 * the JVM at it (http.proxyHost=127.0.0.1, http.proxyPort=port()); main() runs it alone. State lives in memory, seeded
 * from stubs/server/seed.json (relative to the working directory) or the file named by -Dstub.seed.
 */
package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer extends Areas {
    private HttpServer http;
    private ExecutorService pool;

    /** Starts the stand-in on 127.0.0.1:port (0 = a free port). */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer();
        s.seed(loadSeed());
        s.routes();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    static JsonObject loadSeed() throws IOException {
        File f = new File("stubs/server/seed.json");
        if (!f.isFile() && System.getProperty("stub.seed") != null) f = new File(System.getProperty("stub.seed"));
        if (!f.isFile()) throw new IOException("seed.json not found: run from the project root or set -Dstub.seed=<file>");
        try (Reader in = new InputStreamReader(Files.newInputStream(f.toPath()), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The captcha last sent to the phone and not yet used, or null. */
    public synchronized String lastCode(String phone) { return codes.get(phone); }

    /** The live user record by phone (fields starting with "_" are internal: _password, _points, _balance, _vipStatus...). */
    public synchronized JsonObject user(String phone) { return find("users", "phone", phone); }

    /** The live order record by orderNo (_kind activity|hire|vip|goods|service|finance, status as its area in Areas sets it). */
    public synchronized JsonObject order(String orderNo) { return find("orders", "orderNo", orderNo); }

    /** A live table of the state: users, orders, trends, comments, follows, messages, cars, collects, feedback, walletLog... */
    public synchronized List<JsonObject> table(String name) { return t(name); }

    /** Bytes of an uploaded file by its Qiniu key, or null. */
    public synchronized byte[] file(String key) { return files.get(key); }

    /** A new session token for the user with this phone, as login would give (for tests that start logged in). */
    public synchronized String sessionFor(String phone) { return login(find("users", "phone", phone)); }

    /** The back office's review of a VIP application (status 1): approved gives 2 (to pay), refused 3. */
    public synchronized void reviewVip(String phone, boolean approve) {
        JsonObject u = user(phone);
        if (i(u, "_vipStatus") != 1) throw new IllegalStateException("no VIP application under review for " + phone);
        u.addProperty("_vipStatus", approve ? 2 : 3);
        u.addProperty("userSystem", approve ? "registerMember" : "failOrdinary");
    }

    /** Runs the stand-in alone: port from the first argument, else -Dstub.port, else 8080. */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.port", "8080"));
        BackendServer s = start(port);
        System.out.println("[stub-server] backend stand-in on 127.0.0.1:" + s.port()
                + " (point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port() + ")");
    }
}
