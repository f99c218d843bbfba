/*
 * Static helpers shared by the tests. They keep one HttpServer at a time on the port of
 * WsConstant.WS_ROOT, either the stub service serving stubs/webservice or a failing one, and they
 * start activities and drive Robolectric's main looper while waiting. server is the shared state:
 * startService starts one only when none is up, and stopService must come first before another
 * server can bind the port.
 */
package com.meltetro;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.meltetro.Fragment.DetailFragment;
import com.meltetro.constants.WsConstant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stub.WebService;

import static org.robolectric.Shadows.shadowOf;

/* The host's part for the launcher and the tests: the stub web service on the port of ws.root,
 * MainActivity started as the launcher starts it, and time for the app's calls to finish. */
public class Host {
    private static HttpServer server;

    public static void startService() throws IOException {
        if (server == null) {
            // Takes the port from WS_ROOT so the app's calls reach this server. The folder is
            // relative, so it resolves against the working directory.
            server = WebService.start(URI.create(WsConstant.WS_ROOT).getPort(), new File("stubs/webservice"));
        }
    }

    public static void stopService() {
        // Stops at once, giving open exchanges no delay. A server must be up, or this throws
        // NullPointerException.
        server.stop(0);
        server = null;
    }

    /* Puts a service in the stub's place that answers every call with 500 and an error body. */
    public static void failService() throws IOException {
        stopService();
        // Binds the same port as the stub, so the app's calls now reach this server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(WsConstant.WS_ROOT).getPort()), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = "{\"Message\":\"An error has occurred.\"}".getBytes("UTF-8");
                // The length is given up front, so the body goes out with a Content-Length.
                exchange.sendResponseHeaders(500, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
    }

    public static MainActivity start(Intent intent) {
        // setup runs create, start, resume and visible, so the list fragment is committed and its
        // load begins.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /* Starts MainActivity, waits for the list's rows and presses Play on one of them. */
    public static DetailFragment openDetail(int row) throws Exception {
        MainActivity activity = start(null);
        // The rows must be bound before a row's Play button can be clicked.
        waitForList(activity).getChildAt(row).findViewById(R.id.play).performClick();
        // Runs the pending transaction so the detail is in the frame.
        shadowOf(Looper.getMainLooper()).idle();
        return (DetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /* Waits until the list shows its rows, and so until its progress dialog is gone: the dialog is
     * static and would outlive the test. */
    public static RecyclerView waitForList(MainActivity activity) throws Exception {
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Every test expects three rows from the stub service.
                return list.getChildCount() == 3;
            }
        });
        return list;
    }

    /* Runs the main looper, moving its clock on, until done holds; Picasso delivers only so. */
    public static void waitUntil(Callable<Boolean> done) throws Exception {
        // Allows 20 seconds of wall time. The sleep below lets background threads, such as the
        // HTTP calls, make progress.
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Moves the paused looper's clock on by 100 ms and runs whatever is due, so delayed
            // posts fire too.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
