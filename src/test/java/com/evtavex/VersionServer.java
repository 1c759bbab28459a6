package com.evtavex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The version web service for tests, on 127.0.0.1: GET /alldata answers the given status and body
 */
class VersionServer {
    final AtomicInteger hits = new AtomicInteger();
    private final HttpServer server;

    VersionServer(int status, String body) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/alldata", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
            hits.incrementAndGet();
        });
        server.start();
        Appconstants.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    static String entry(String pkg, String version, String link) {
        return "{\"AppPackageName\":\"" + pkg + "\",\"Version\":\"" + version + "\",\"DownloadLink\":\"" + link + "\"}";
    }

    /**
     * Runs the main looper until done is true, for 10 s at most
     */
    static void runUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Runs the main looper for the given time
     */
    static void runFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        runUntil(() -> System.currentTimeMillis() > end);
    }

    void stop() {
        server.stop(0);
    }
}
