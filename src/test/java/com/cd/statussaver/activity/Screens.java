/*
 * Helpers shared by the screen tests. Site constants index parallel arrays of row ids, keywords
 * and package names. open() taps a row in a fresh MainActivity and builds whatever activity the
 * resulting intent names. download() and linkField() drive the link box. waitUntil() pumps the
 * main looper while background work runs, and queued() and assertQueued() inspect Robolectric's
 * download manager. PageServer serves fixed pages on loopback.
 */
package com.cd.statussaver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.vidlite.download.allinonevideodownloader.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Opens the download screens as MainActivity does, and serves their pages from 127.0.0.1. */
class Screens {
    /**
     * Each array below is ordered by these indexes, so a new site needs an entry at the same
     * position in every array.
     */
    static final int ROPOSO = 0, SHARECHAT = 1, TRELL = 2, TRILLER = 3, VIMEO = 4;
    static final int[] ROWS = {R.id.rvRoposo, R.id.rvShareChat, R.id.rvTrell, R.id.rvTriller, R.id.rvVimeo};
    static final String[] KEYWORDS = {"roposo", "sharechat", "trell", "triller", "vimeo"};
    static final String[] PACKAGES = {"com.roposo.android", "in.mohalla.sharechat", "app.trell",
            "co.triller.droid", "com.vimeo.android.videoapp"};

    /** The intent that tapping the site's row in the app list starts. */
    static Intent rowIntent(int site) {
        // A fresh MainActivity per call keeps intents started by earlier taps out of this shadow's
        // queue.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(ROWS[site]).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * The class is resolved from the intent's component name. An unknown name throws
     * ClassNotFoundException, and a non-Activity class makes asSubclass throw ClassCastException.
     */
    static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Activity open(int site) throws ClassNotFoundException {
        return start(rowIntent(site));
    }

    /**
     * The text is set before the tap, so the screen reads the new link when the button is handled.
     */
    static void download(Activity screen, String link) {
        ((EditText) screen.findViewById(R.id.et_text)).setText(link);
        screen.findViewById(R.id.login_btn1).performClick();
    }

    static String linkField(Activity screen) {
        return ((EditText) screen.findViewById(R.id.et_text)).getText().toString();
    }

    /**
     * Formats through the application's resources; args fill the string's placeholders in order.
     */
    static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** Runs the main looper until done holds, while background fetches finish. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Ten-second deadline. The condition is checked before each pass, so one already true
        // returns without idling.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling runs tasks posted to the main thread, such as results handed back by
            // background fetches; the sleep gives those threads time to post.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static List<DownloadManager.Request> queued() {
        ShadowDownloadManager manager = shadowOf((DownloadManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.DOWNLOAD_SERVICE));
        List<DownloadManager.Request> requests = new ArrayList<>();
        // Request ids are probed upward from 0, skipping ids with no request, until as many
        // requests are collected as the manager counts; the list comes back in id order.
        for (long id = 0; requests.size() < manager.getRequestCount(); id++) {
            if (manager.getRequest(id) != null) {
                requests.add(manager.getRequest(id));
            }
        }
        return requests;
    }

    /**
     * The URL must match exactly. pathPattern is a regular expression that must match everything
     * after a /Download/ segment, so literal dots need escaping.
     */
    static void assertQueued(DownloadManager.Request request, String url, String pathPattern) {
        assertEquals(url, shadowOf(request).getUri().toString());
        String destination = shadowOf(request).getDestination().getPath();
        // The actual path is the failure message, so a mismatch shows where the file would go.
        assertTrue(destination, destination.matches(".*/Download/" + pathPattern));
    }

    /** Serves the pages put in it; other paths answer 404. Records each request and its agent. */
    static class PageServer implements AutoCloseable {
        /**
         * Pages are looked up by path alone, so query strings don't affect matching, but the full
         * URI is kept in requests. Concurrent collections are used because the handler runs on the
         * server's threads while the test reads them.
         */
        final Map<String, String> pages = new ConcurrentHashMap<>();
        final List<String> requests = new CopyOnWriteArrayList<>();
        final List<String> agents = new CopyOnWriteArrayList<>();
        private final HttpServer server;

        PageServer() throws IOException {
            // Port 0 lets the system choose a free port; url() reads the one actually bound.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                requests.add(exchange.getRequestURI().toString());
                // getFirst gives null when the header is absent, so agents can hold nulls.
                agents.add(exchange.getRequestHeaders().getFirst("User-Agent"));
                String page = pages.get(exchange.getRequestURI().getPath());
                byte[] body = (page == null ? "not found" : page).getBytes(StandardCharsets.UTF_8);
                // The body length is known before sending, so the response goes out with a fixed
                // Content-Length.
                exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
        }

        String url(String path) {
            return "http://127.0.0.1:" + server.getAddress().getPort() + path;
        }

        @Override
        public void close() {
            // A delay of 0 stops the server without waiting for exchanges still in progress.
            server.stop(0);
        }
    }
}
