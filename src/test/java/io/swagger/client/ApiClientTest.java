package io.swagger.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.*;

import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Logins and the upgrade check against the stand-in; the client's own error paths against a bare recorder. */
public class ApiClientTest extends ApiTestBase {
    /**
     * Raw query of the last request the recorder received. The server's handler thread writes it,
     * and the test reads it after call() has returned.
     */
    private String query;

    @Test
    public void tokensAreIssuedPerAccountAndALaterLoginLosesTheEarlierOne() {
        String first = login("100001");
        assertEquals("100001", call(Model20014.class, (ok, err) -> api.getMyProfile(first, ok, err)).getData().getUid());
        // A second login for the same account issues a new token. The first token then gets code
        // 3001 instead of a profile, while the new one reads status 1.
        String second = login("100001");
        assertEquals("3001", call(Model20014.class, (ok, err) -> api.getMyProfile(first, ok, err)).getCode());
        assertEquals("1", call(Model20014.class, (ok, err) -> api.getMyProfile(second, ok, err)).getStatus());
        // A token that was never issued gets the same 3001 code.
        assertEquals("3001", call(Model2001.class, (ok, err) -> api.getAddressList("made-up", "made-up", ok, err)).getCode());
        // A bare account id, without the clock digits that login() wraps around it, is refused
        // with status 0.
        assertEquals("0", call(UserToken.class, (ok, err) -> api.createUserToken("100001", ok, err)).getStatus());
    }

    @Test
    public void upgradeCheckRoundTrip() throws Exception {
        // An old version code (3) is offered an upgrade marked as required, and its message is
        // Base64 text of UTF-8 bytes. A newer code (20) is offered none.
        UpgradeResponse old = upgrade("3");
        assertTrue(old.isUpgrade());
        assertTrue(old.getIsMust());
        assertEquals("发现新版本 2.0.0", new String(Base64.decode(old.getMessage()), StandardCharsets.UTF_8));
        assertFalse(upgrade("20").isUpgrade());
    }

    private UpgradeResponse upgrade(String versionCode) throws Exception {
        // The request is JSON, AES-encrypted with DefaultApi.UPGRADE_KEY, then Base64-encoded. The
        // reply comes back wrapped the same way and is unwrapped in reverse order: Base64 decode,
        // decrypt, then parse the UTF-8 text as JSON.
        String request = Base64.encode(AESEncryption.encrypt("{\"packageName\":\"com.selviza.solmera\",\"versionCode\":\"" + versionCode + "\"}", DefaultApi.UPGRADE_KEY));
        String reply = call(String.class, (ok, err) -> api.postUpgradeInfo(request, ok, err));
        return new Gson().fromJson(new String(AESEncryption.decrypt(Base64.decode(reply), DefaultApi.UPGRADE_KEY), "UTF-8"), UpgradeResponse.class);
    }

    /** Points the api at a server that records the query and answers with the given status and body. */
    private void answer(int status, String body) throws Exception {
        // Port 0 lets the system pick a free loopback port; the real port is read back when the
        // base URL is built.
        HttpServer recorder = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        recorder.createContext("/", ex -> {
            // The raw query keeps any percent-encoding exactly as sent, so tests compare it
            // character for character.
            query = ex.getRequestURI().getRawQuery();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The body length is declared up front, so exactly these bytes must follow.
            ex.sendResponseHeaders(status, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        recorder.start();
        api.setBaseUrl("http://127.0.0.1:" + recorder.getAddress().getPort());
    }

    @Test
    public void nonJsonBodyReachesTheErrorListenerAsApiException() throws Exception {
        answer(200, "<html>not json</html>");
        // An HTML body with status 200 cannot be parsed as Model2007. The client must wrap that
        // failure in an ApiException and pass it to the error listener as the VolleyError's cause,
        // instead of throwing.
        VolleyError error = error(Model2007.class, (ok, err) -> api.getGoodsList("0", "1", "1", "16", "", "1", ok, err));
        assertTrue(error.getCause() instanceof ApiException);
    }

    @Test
    public void httpErrorIsHandedOnUnchanged() throws Exception {
        answer(503, "busy");
        // A 503 must reach the listener as Volley's own ServerError with the status kept on
        // networkResponse, not wrapped like a parse failure.
        VolleyError error = error(Model2007.class, (ok, err) -> api.getGoodsList("0", "1", "1", "16", "", "1", ok, err));
        assertEquals(ServerError.class, error.getClass());
        assertEquals(503, error.networkResponse.statusCode);
    }

    @Test
    public void nullParametersAreLeftOutAndEmptyOnesSent() throws Exception {
        answer(200, "{\"status\":\"1\",\"data\":[]}");
        // The two null arguments add no key at all, while the empty first argument still sends
        // isHot with an empty value. pageSize comes from the fourth argument yet leads the query,
        // so the expected string also fixes an order of keys that is not the argument order.
        call(Model2007.class, (ok, err) -> api.getGoodsList("", "1", null, "16", null, "0", ok, err));
        assertEquals("pageSize=16&isHot=&status=1&sortfield=0", query);
    }
}
