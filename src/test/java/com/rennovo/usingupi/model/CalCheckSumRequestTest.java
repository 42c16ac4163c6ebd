package com.rennovo.usingupi.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.rennovo.config.AppConfig;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class CalCheckSumRequestTest {

    /**
     * The listener writes this field and the wait in send reads it; send clears it first so an
     * earlier reply cannot end the wait.
     */
    private String[] reply;

    @Before
    public void setUp() throws Exception {
        Host.backend();
        Host.post("admin/reset", "");
    }

    /** Posts params to url through CalCheckSumRequest and waits for the listener's call. */
    private String[] send(String url, String... keyValues) {
        Map<String, String> params = new HashMap<>();
        // keyValues alternates key and value, so it must have an even length; with an odd length,
        // keyValues[i + 1] runs past the end.
        for (int i = 0; i < keyValues.length; i += 2) params.put(keyValues[i], keyValues[i + 1]);
        Context context = ApplicationProvider.getApplicationContext();
        reply = null;
        CalCheckSumRequest.getInstance(context).serverRequest((s, s1) -> reply = new String[]{s, s1}, url, params);
        // Host.waitFor idles the main looper in 50 ms steps, so a callback queued there can run;
        // after 10 s of real time it returns false and the assertion fails.
        assertTrue(Host.waitFor(() -> reply != null, 10000));
        return reply;
    }

    // A2: SUCCESS -> "CHECK" + body; FAILED -> "FAILED" + status; another code -> code + body.
    @Test
    public void repliesReachTheListenerByStatusCode() throws Exception {
        // The settings endpoint answers statuscode SUCCESS, so the listener gets "CHECK" plus the
        // whole body, whose data.mrobo comes from the backend's seed.
        String[] r = send(AppConfig.SETTINGS_URL, AppConfig.FORMAT, AppConfig.JSON);
        assertEquals("CHECK", r[0]);
        assertEquals("Add Money by QR", new JSONObject(r[1]).getJSONObject("data").getString("mrobo"));

        // An unknown apitoken makes the backend answer FAILED with status "LOGIN FAILED"; the
        // listener gets "FAILED" and that status text, not the body.
        r = send(AppConfig.VERIFYTOKE_URL, AppConfig.API_TOKEN, "no-such-token");
        assertEquals("FAILED", r[0]);
        assertEquals("LOGIN FAILED", r[1]);

        // Logging in as the seeded user gives a valid token. The e-KYC OTP request then answers
        // statuscode "1282", which is neither SUCCESS nor FAILED, so that code is passed on as the
        // first string.
        String login = Host.post("api/user/login", "mobile=9876543210&password=demo1234");
        String token = new JSONObject(login).getJSONObject("data").getString("apitoken");
        r = send(AppConfig.REQUEST_OTP, AppConfig.API_TOKEN, token);
        assertEquals("1282", r[0]);
        assertEquals("OTP sent to your registered mobile", new JSONObject(r[1]).getString("status"));
    }

    // A2: a 200 reply of "[]" (as of "" or "null") is passed on as "ELSE" + the body.
    @Test
    public void emptyListReplyGivesElse() throws Exception {
        // Port 0 picks any free port. The handler answers every path with 200 and the two-byte
        // body "[]", and the declared length of 2 matches those bytes.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("[]".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        try {
            String[] r = send("http://127.0.0.1:" + server.getAddress().getPort() + "/api/settings", AppConfig.FORMAT, AppConfig.JSON);
            assertEquals("ELSE", r[0]);
            assertEquals("[]", r[1]);
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            server.stop(0);
        }
    }

    // A2: a server that cannot be reached gives "ERROR".
    @Test
    public void unreachableServerGivesError() throws Exception {
        int port;
        // Binding and then closing a ServerSocket gives a port that nothing listens on afterwards,
        // unless another process takes it in between, so the connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        assertEquals("ERROR", send("http://127.0.0.1:" + port + "/api/settings", AppConfig.FORMAT, AppConfig.JSON)[0]);
    }
}
