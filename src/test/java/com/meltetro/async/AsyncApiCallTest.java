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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AsyncApiCallTest {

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
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = exchange.getRequestBody();
                for (int b = in.read(); b != -1; b = in.read()) {
                    body.write(b);
                }
                exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200, body.size());
                exchange.getResponseBody().write(body.toByteArray());
                exchange.close();
            }
        });
        server.start();
        String root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        List<NameValuePair> pairs = Arrays.<NameValuePair>asList(new BasicNameValuePair("Name", "Ann Lee"), new BasicNameValuePair("FbID", "1001"));
        JSONObject json = new JSONObject().put("FbID", "1001");
        try {
            Listener form = new Listener();
            run(new AsyncApiCall(RuntimeEnvironment.getApplication(), form, "form", pairs, false), root + "echo", form);
            assertEquals("Name=Ann+Lee&FbID=1001", form.body);
            Listener object = new Listener();
            run(new AsyncApiObjectCall(RuntimeEnvironment.getApplication(), object, "json", json, false), root + "echo", object);
            assertEquals("{\"FbID\":\"1001\"}", object.body);

            Listener failedForm = new Listener();
            run(new AsyncApiCall(RuntimeEnvironment.getApplication(), failedForm, "form", pairs, false), root + "fail", failedForm);
            assertNull(failedForm.body);
            assertTrue(failedForm.error.getMessage().startsWith("Error: 500"));
            Listener failedObject = new Listener();
            run(new AsyncApiObjectCall(RuntimeEnvironment.getApplication(), failedObject, "json", json, false), root + "fail", failedObject);
            assertNull(failedObject.body);
            assertTrue(failedObject.error.getMessage().startsWith("Error: 500"));
        } finally {
            server.stop(0);
        }
        Listener refused = new Listener();
        run(new AsyncApiCall(RuntimeEnvironment.getApplication(), refused, "form", pairs, false), root + "echo", refused);
        assertNull(refused.body);
        assertTrue(refused.error instanceof ConnectException);
        Listener refusedObject = new Listener();
        run(new AsyncApiObjectCall(RuntimeEnvironment.getApplication(), refusedObject, "json", json, false), root + "echo", refusedObject);
        assertNull(refusedObject.body);
        assertNotNull(refusedObject.error);
    }

    private static void run(AsyncTask<String, Void, String> call, String url, final Listener listener) throws Exception {
        call.execute(url);
        Host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return listener.delivered;
            }
        });
    }
}
