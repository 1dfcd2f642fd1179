// Stand-in for the app's own server (/qxfw/), the two outside weather APIs and the SMS gateway, on 127.0.0.1:18080.
package qxfw;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A request for ".../X.do?m&k=v" calls the static method m(Req) of class qxfw.X (first letter upper case);
 * any other path is a file from the store (uploads, then stubs/server/data/files). A String reply goes out as
 * text, anything else as JSON (nulls kept, as the app reads "o": null).
 */
public class StubServer {

    public static final int PORT = 18080;
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static HttpServer server;
    private static final AtomicInteger answering = new AtomicInteger();
    private static volatile long answered;

    /** True once no request has been in hand for the last `millis` (a test ends when the app's replies have reached it). */
    public static boolean quietFor(long millis) {
        return answering.get() == 0 && System.currentTimeMillis() - answered >= millis;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stand-in server on http://127.0.0.1:" + PORT + "/");
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        Store.reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 50);
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    private static void handle(HttpExchange ex) throws IOException {
        answering.incrementAndGet();
        try {
            answer(ex);
        } finally {
            answered = System.currentTimeMillis();
            answering.decrementAndGet();
        }
    }

    private static void answer(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=UTF-8";
        try {
            Req req = new Req(ex);
            String path = ex.getRequestURI().getPath();
            String last = path.substring(path.lastIndexOf('/') + 1);
            Object reply;
            if (last.endsWith(".do")) {
                String name = last.substring(0, last.length() - 3);
                Class<?> controller = Class.forName("qxfw." + Character.toUpperCase(name.charAt(0)) + name.substring(1));
                Method m = controller.getMethod(req.method, Req.class);
                reply = m.invoke(null, req);
            } else {
                File f = Store.file(path);
                reply = f == null ? null : Files.readAllBytes(f.toPath());
                type = "application/octet-stream";
            }
            if (reply == null) {
                status = 404;
                body = new byte[0];
            } else if (reply instanceof byte[]) {
                body = (byte[]) reply;
            } else if (reply instanceof String) {
                type = "text/plain; charset=UTF-8";
                body = ((String) reply).getBytes(StandardCharsets.UTF_8);
            } else {
                body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            status = 404;
            body = ("no such service: " + ex.getRequestURI()).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            cause.printStackTrace();
            status = 500;
            body = String.valueOf(cause).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
