/*
 * Keeps one CardServer for the whole test run, serving stubs/server-data on a free loopback port
 * and pointing ApiClient at it. The tests can delay sticker list replies and file replies, so a
 * request can be caught while it is still running. Static helpers cut the network, drive
 * Robolectric's main looper until a condition holds, write striped test PNGs and save screenshots
 * of views. The delays are volatile because tests set them on the test thread and the HTTP
 * server's threads read them.
 */
package com.torrabex.apps.invitation_card_maker_with_photo;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import android.content.Context;
import android.net.ConnectivityManager;

import server.CardServer;
import unnamed.ApiClient;

/** Starts the server stand-in once, on a free loopback port, and points ApiClient at it. */
public class TestServer extends CardServer {
    /**
     * Created once by start and never stopped, so the HTTP server and its port last across tests.
     */
    public static TestServer server;
    /** How long a file request waits before it is answered, so a download can be caught running. */
    public static volatile long fileDelayMillis;
    /** How long a sticker list request waits before it is answered, so a reload can be caught running. */
    public static volatile long listDelayMillis;

    public TestServer(File folder) throws IOException {
        // Port 0 lets the system pick a free port, so tests never clash with CardServer's default
        // port.
        super(folder, 0);
    }

    /**
     * Called before each test: it reuses the server, puts both delays back to 0 and points
     * ApiClient at it again.
     */
    public static synchronized TestServer start() throws IOException {
        if (server == null) {
            server = new TestServer(new File("stubs/server-data"));
        }
        fileDelayMillis = 0;
        listDelayMillis = 0;
        ApiClient.setBaseUrl(server.baseUrl());
        return server;
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of dropping it, so the caller can still see the
            // interrupt.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // Only the sticker list path is held back. The sleep runs on a server thread, so the main
        // looper stays free meanwhile.
        if (exchange.getRequestURI().getPath().equals("/stickers/list")) sleep(listDelayMillis);
        super.handle(exchange);
    }

    @Override
    public void sendFile(HttpExchange exchange, File file) throws IOException {
        // The delay comes before any header is sent, so the whole download, including its start,
        // is held back.
        sleep(fileDelayMillis);
        super.sendFile(exchange, file);
    }

    public static void goOffline() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // With no active network info the app sees no connection, for the rest of this test.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void idleUntil(BooleanSupplier condition) {
        // The condition is checked before each idle. The 10 ms sleep gives server threads time to
        // post their replies.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs anything queued by the step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A picture of stripes of the given colours, written as a PNG. */
    public static File picture(String name, int width, int height, int... colors) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            // The stripe is y * colors.length / height. For example, with height 100 and two
            // colours, rows 0–49 take the first colour and rows 50–99 the second. colors must not
            // be empty.
            for (int x = 0; x < width; x++) bitmap.setPixel(x, y, colors[y * colors.length / height]);
        }
        // Written into the app's cache directory, replacing any file of the same name.
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Draws a view as a person sees it into a PNG. */
    public static Bitmap screenshot(View view, File file) throws IOException {
        // The view must already be laid out, because a width or height of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Creates missing folders, such as target, before writing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }
}
