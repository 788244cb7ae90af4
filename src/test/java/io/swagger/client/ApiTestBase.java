/*
 * Gives each API test a fresh ShopServer and a DefaultApi from DefaultApiUtil aimed at it, with
 * the static upgrade URL redirected there as well. It also turns Volley's two-listener callbacks
 * into plain return values. await() sends the request with listeners that fill a shared three-slot
 * array, then spins the Robolectric main looper until one of them has run. call() returns the
 * answer and fails on an error; error() returns the error and fails on an answer.
 */
package io.swagger.client;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.utils.DefaultApiUtil;
import com.selviza.solmera.server.ShopServer;

import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.UserToken;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.locks.LockSupport;

/**
 * Starts a fresh shop server stand-in for each test and points the app's DefaultApi at it.
 * Volley answers on the main looper, so call() idles it until a listener has run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ApiTestBase {
    protected ShopServer server;
    protected DefaultApi api;

    /**
     * Wraps one DefaultApi call so that await() can supply its own listeners; tests write it as
     * (ok, err) -> api.x(..., ok, err).
     */
    protected interface Call<T> {
        void send(Response.Listener<T> listener, Response.ErrorListener errorListener);
    }

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start();
        api = DefaultApiUtil.getApi();
        api.setBaseUrl(server.baseUrl());
        // UPGRADE_URL is static, so it is set again for every test; otherwise the upgrade check
        // would still point at an earlier test's stopped server.
        DefaultApi.UPGRADE_URL = server.upgradeUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The answer the listener got; an error fails the test. */
    @SuppressWarnings("unchecked")
    protected static <T> T call(Call<T> call) {
        Object[] result = await(call);
        if (result[1] != null) throw new AssertionError("request failed", (Throwable) result[1]);
        return (T) result[0];
    }

    /** The same with the answer's type named, for use inside an expression. */
    protected static <T> T call(Class<T> type, Call<T> call) {
        return call(call);
    }

    /** The error the error listener got. */
    protected static <T> VolleyError error(Class<T> type, Call<T> call) {
        Object[] result = await(call);
        assertNotNull("expected an error, got " + result[0], result[1]);
        return (VolleyError) result[1];
    }

    @SuppressWarnings("unchecked")
    private static Object[] await(Call call) {
        // Slot 0 holds the answer and slot 1 the error. Slot 2 becomes non-null once either
        // listener has run, so a null answer is still told apart from no answer yet.
        final Object[] result = new Object[3];
        call.send(answer -> { result[0] = answer; result[2] = true; }, error -> { result[1] = error; result[2] = true; });
        long end = System.currentTimeMillis() + 10000;
        // Each pass runs whatever Volley has posted to the main looper, then sleeps 5 ms while the
        // network thread works. After 10 s without a callback the assertion fails the test.
        while (result[2] == null) {
            assertTrue("no answer within 10 s", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idle();
            LockSupport.parkNanos(5000000);
        }
        return result;
    }

    /** Logs in as LoginManager.fetchToken does: clock[0..5] + account id + clock's last 5 digits. */
    protected String login(String mid) {
        String clock = String.valueOf(System.currentTimeMillis());
        // For a clock of 1234567890123 and mid 100001, the token request carries "12345" +
        // "100001" + "90123".
        UserToken answer = call(UserToken.class, (ok, err) -> api.createUserToken(clock.substring(0, 5) + mid + clock.substring(clock.length() - 5), ok, err));
        // Only the token is kept; a failed login has already failed the test inside call().
        return answer.getData().getToken();
    }
}
