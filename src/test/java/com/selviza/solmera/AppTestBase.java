/*
 * Starts a ShopServer before each test and points the API client's base URL, the upgrade URL and
 * the upload endpoint at it. It then clears DataManager's instance and UserPrefs' securePrefs by
 * reflection. After each test it runs a fixed sequence of clean-up steps before stopping the
 * server. Subclasses get helpers that wait on the main looper (settle, waitUntil, idle) and that
 * read screens and toasts. The static onWorker, closeDialogs and waitUntil are also imported by
 * tests that do not extend this class.
 */
package com.selviza.solmera;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.common.ks3sdk.Ks3UploadFileImpl;
import com.common.utils.DefaultApiUtil;
import com.common.utils.ThreadManager;
import com.selviza.solmera.server.ShopServer;
import com.solmera.selviza.resources.daoutils.DataManager;
import com.teldevio.net.misdk.prefs.UserPrefs;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import io.swagger.client.ApiClient;
import io.swagger.client.api.DefaultApi;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

/**
 * Runs the app against a fresh shop server stand-in: the app's own settings point at it, and the
 * process-wide database session is dropped so that each test starts with an empty database (and
 * UserPrefs' secure file, opened once in an earlier test's app, so that each starts logged out).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * A new server for each test, set in startServer and stopped last in stopServer.
     */
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start();
        // All three addresses are set before the test body starts any screen, so their first
        // requests already reach this test's server.
        DefaultApiUtil.getApi().setBaseUrl(server.baseUrl());
        DefaultApi.UPGRADE_URL = server.upgradeUrl();
        Ks3UploadFileImpl.setEndpoint(server.uploadUrl());
        // Nulls the static instance field itself, leaving any object it held to the garbage
        // collector.
        Field instance = DataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // securePrefs is cleared on the existing UserPrefs singleton, which itself is kept.
        Field secure = UserPrefs.class.getDeclaredField("securePrefs");
        secure.setAccessible(true);
        secure.set(UserPrefs.getInstance(), null);
    }

    private static Set<Object> requests() {
        // Reaches Volley's live request set through the fields requestQueue and mCurrentRequests;
        // the set is the queue's own, not a copy, so readers lock it.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(ApiClient.getInstance(), "requestQueue"), "mCurrentRequests");
    }

    /** Requests left over from earlier tests, whose answers went with those tests' main loopers. */
    private final Set<Object> stale = new HashSet<>(requests());

    /** Waits until the app has no request to the server in flight. */
    protected void settle() {
        waitUntil(() -> {
            // Volley adds and removes requests from other threads while holding this set's lock,
            // so the comparison takes the same lock.
            synchronized (requests()) {
                // Settled when every request still in flight is a stale one; with one stale
                // request and one new one, it waits until the new one finishes.
                return stale.containsAll(requests());
            }
        });
    }

    /**
     * Nothing of this test may post to the main looper once it has ended: Robolectric runs what is
     * queued there while it sets up the next test, before that test's application exists, and the
     * next test fails. So the answers still on their way are awaited, and the screens' timers are
     * cancelled.
     */
    @After
    public void stopServer() throws Exception {
        settle();
        cancelTimers();
        closeDialogs();
        // Resets the paid flag that a test may have set, so the next test starts unpaid.
        MiCommplatform.setPaidForTest(false);
        // Stopped last, once no request to it is still in flight.
        server.stop();
    }

    /**
     * Cancels every java.util.Timer as Timer.cancel() does: the screens' timers (code countdowns,
     * the home notices' flip, goods countdowns) keep posting to the main looper until then.
     */
    private static void cancelTimers() throws Exception {
        // TimerThread is not public, so it is found by name and its fields are opened by
        // reflection.
        Class<?> timerThread = Class.forName("java.util.TimerThread");
        Field queueField = timerThread.getDeclaredField("queue");
        Field scheduling = timerThread.getDeclaredField("newTasksMayBeScheduled");
        queueField.setAccessible(true);
        scheduling.setAccessible(true);
        // Every live thread is scanned, which covers timers that the test never held a reference
        // to.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (timerThread.isInstance(thread)) {
                Object queue = queueField.get(thread);
                synchronized (queue) {
                    scheduling.setBoolean(thread, false);
                    ReflectionHelpers.callInstanceMethod(queue, "clear");
                    // Wakes a thread that is waiting for its next task; it then finds the flag
                    // false and the queue empty, and exits its loop.
                    queue.notify();
                }
                // Waits up to one second for the thread to end, so a task it was still running
                // cannot post afterwards.
                thread.join(1000);
            }
        }
    }

    /** Runs r on ThreadManager's worker, where MainActivity builds its dialogs, after what is queued there. */
    public static void onWorker(Runnable r) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The latch is counted down only after r returns, so await ends once r, and everything
        // queued on the worker before it, has run.
        ThreadManager.execute(6, () -> { r.run(); done.countDown(); });
        // Fails the test if r has not finished within 10 s, for example because an earlier task
        // still occupies the worker.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /**
     * Closes the dialogs still shown, each on its own thread. A dialog that the worker shows (the
     * guide, the upgrade offer) gets frames there while it shows, and one that comes while
     * Robolectric tears the test down finds no display, throws and ends the worker for every later
     * test. So does a dismiss listener that runs there after the test: it returns only once the
     * listeners have run.
     */
    public static void closeDialogs() throws InterruptedException {
        onWorker(() -> { });  // what the worker is about to show is shown first
        for (Dialog dialog : ShadowDialog.getShownDialogs()) dialog.dismiss();
        onWorker(() -> { });  // the worker's dialogs are dismissed, which posts their dismiss listeners
        onWorker(() -> { });  // and those run
        idle();  // as do those of the main thread's dialogs
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Assumes id names a TextView in the activity's current layout; otherwise the cast or the null
     * lookup throws.
     */
    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the app's latest toast (ToastUtils' own view), or null when none was shown. */
    protected static String toast() {
        idle();
        // If the latest toast used a layout without the title view, the lookup would return null
        // and this would throw.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.common.R.id.uu_toast_tv_title)).getText().toString();
    }

    /** Idles the main looper (where Volley answers) until the condition holds; fails after 10 s. */
    public static void waitUntil(Callable<Boolean> condition) {
        // The deadline is wall-clock time, so background threads get 10 real seconds whatever the
        // looper's clock says.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                // Checked only while the condition is false, so one found true at the first check
                // passes even after the deadline.
                assertTrue("condition not met within 10 s", System.currentTimeMillis() < end);
                shadowOf(getMainLooper()).idle();
                // Parks the test thread 5 ms between checks so background threads can deliver to
                // the looper.
                LockSupport.parkNanos(5000000);
            }
        } catch (Exception e) {
            // Wraps what the condition throws, since a Callable may throw checked exceptions; the
            // timeout's AssertionError is an Error, not an Exception, so it passes through
            // unwrapped.
            throw new AssertionError(e);
        }
    }
}
