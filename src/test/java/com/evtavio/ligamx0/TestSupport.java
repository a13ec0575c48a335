package com.evtavio.ligamx0;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Helpers shared by the tests: looper idling, screen text and a local server for http:// addresses. */
public final class TestSupport {
    /** Clears the app's process-wide caches of today's data and the config: Robolectric keeps statics between tests. */
    public static void newProcess() {
        app.league.AppState.ownerName = null;
        app.league.RemoteConfig.instance.rawData = null;
        app.league.RemoteConfig.instance.teamNames = null;
    }

    /** Runs the main looper and lets background work finish, for about ms milliseconds. */
    public static void idle(long ms) throws InterruptedException {
        // Sleeps in 50 ms steps so other threads can run, idling before each step; idle(120) idles
        // at t = 0, 50 and 100, sleeps 150 ms in all, then idles once more below.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of every visible TextView below v, one per line. */
    public static String text(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        // A view that is not VISIBLE hides its whole subtree: returning here skips its children
        // too.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** The first visible TextView below v whose text equals s, or null. */
    public static TextView find(View v, String s) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // s must not be null; contentEquals compares characters only, so styled text matches its
        // plain string.
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), s);
                if (found != null) return found;
            }
        return null;
    }

    /** Waits up to 20 s, running the looper, for a visible TextView below v whose text equals s. */
    public static TextView await(View v, String s) throws InterruptedException {
        TextView found = find(v, s);
        // Looks before every wait, so text already shown returns at once; 40 rounds of idle(500)
        // make the 20 s, after which null comes back.
        for (int i = 0; i < 40 && found == null; i++) {
            idle(500);
            found = find(v, s);
        }
        return found;
    }

    /**
     * A proxy-style HTTP server on 127.0.0.1: the code's fixed http:// addresses reach it through
     * http.proxyHost, and it answers each request by its full URL (404 when unknown).
     */
    public static final class Server implements AutoCloseable {
        public final Map<String, byte[]> pages = new ConcurrentHashMap<>();
        public final Map<String, String> types = new ConcurrentHashMap<>();
        /**
         * Every request URL in arrival order, 404s included; copy-on-write because the server
         * thread appends while a test reads.
         */
        public final List<String> requests = new CopyOnWriteArrayList<>();
        /** While set, answers wait (up to 10 s) for its count down: a slow network. */
        public volatile java.util.concurrent.CountDownLatch hold;
        private final HttpServer server;

        public Server() throws Exception {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // With no executor set, the server's own thread handles requests one at a time, so a
            // held request also delays every request behind it.
            server.createContext("/", exchange -> {
                String url = exchange.getRequestURI().toString();
                requests.add(url);
                try {
                    // An interrupt or the 10 s timeout ends the wait, and the answer is sent
                    // anyway.
                    if (hold != null) hold.await(10, java.util.concurrent.TimeUnit.SECONDS);
                } catch (InterruptedException e) { }
                byte[] body = pages.get(url);
                if (types.containsKey(url)) exchange.getResponseHeaders().set("Content-Type", types.get(url));
                // Length -1 sends no body, for the 404; an empty page has length 0, which
                // HttpServer sends as chunked.
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        }

        public Server page(String url, String body) {
            pages.put(url, body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return this;
        }

        /** As page(url, body), sent with the given Content-Type. */
        public Server page(String url, String body, String type) {
            // The type stays for this url even if page(url, body) later replaces the body.
            types.put(url, type);
            return page(url, body);
        }

        @Override
        public void close() {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop(0);
        }
    }
}
