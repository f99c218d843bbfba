/*
 * Robolectric test of AsyncApiCall (form) and AsyncApiObjectCall (JSON) against a local HttpServer
 * that echoes the request body. The server answers 500 on /fail and 200 on any other path. The
 * listener must get the body on success, and a null body with the exception after a 500 or a
 * refused connection.
 */
package com.meltetro.async;

import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import com.meltetro.Host;
import com.meltetro.interfaces.WsResponseListener;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AsyncApiCallTest {

    /**
     * Records what the call delivers; delivered tells the wait loop that it came.
     */
    public static class Listener extends Fragment implements WsResponseListener {
        boolean delivered;
        String body;
        Exception error;

        @Override
        public void onDelieverResponse(String serviceType, String data, Exception exception) {
            delivered = true;
            body = data;
            error = exception;
        }
    }

    @Test
    public void postsDeliverTheAnswerOrTheError() throws Exception {
        // Port 0 takes a free port, read back below, so the server cannot clash with the stub
        // service.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = exchange.getRequestBody();
                // Copies the whole request body, so the answer echoes exactly what was sent.
                for (int b = in.read(); b != -1; b = in.read()) {
                    body.write(b);
                }
                // /fail echoes the body with a 500 status; that body must never reach the
                // listener.
                exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200, body.size());
                exchange.getResponseBody().write(body.toByteArray());
                exchange.close();
            }
        });
        server.start();
        String root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            // The form body is URL-encoded: the pairs come in list order and the space in Ann Lee
            // becomes a plus.
            assertEquals("Name=Ann+Lee&FbID=1001", post(false, root + "echo").body);
            // The JSON call sends only its object, not the pairs.
            assertEquals("{\"FbID\":\"1001\"}", post(true, root + "echo").body);
            for (boolean json : new boolean[]{false, true}) {
                Listener failed = post(json, root + "fail");
                assertNull(failed.body);
                // Both kinds of call report the status as a message starting with Error: 500.
                assertTrue(failed.error.getMessage().startsWith("Error: 500"));
            }
        } finally {
            server.stop(0);
        }
        // With the server stopped, the same URL refuses the connection, which arrives as
        // ConnectException rather than a timeout.
        for (boolean json : new boolean[]{false, true}) {
            Listener refused = post(json, root + "echo");
            assertNull(refused.body);
            assertTrue(refused.error instanceof ConnectException);
        }
    }

    /* Posts the pairs Name and FbID as a form, or FbID as JSON, and waits for the listener. */
    private static Listener post(boolean json, String url) throws Exception {
        final Listener listener = new Listener();
        List<NameValuePair> pairs = Arrays.<NameValuePair>asList(new BasicNameValuePair("Name", "Ann Lee"), new BasicNameValuePair("FbID", "1001"));
        // The service type strings are only labels here, since the listener ignores them.
        AsyncTask<String, Void, String> call = json
                ? new AsyncApiObjectCall(RuntimeEnvironment.getApplication(), listener, "json", new JSONObject().put("FbID", "1001"), false)
                : new AsyncApiCall(RuntimeEnvironment.getApplication(), listener, "form", pairs, false);
        call.execute(url);
        // The result is delivered through the main looper, so the test runs the looper until it
        // arrives.
        Host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return listener.delivered;
            }
        });
        return listener;
    }
}
