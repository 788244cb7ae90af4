/*
 * Shared helpers for the screen tests. They start activities through Robolectric, follow the
 * Intents the app starts, find the visible fragment or tab view a user would touch, and drive the
 * local shop server both as the app's backend and as other phones would. reseed() replaces the
 * server held by AppTestBase and repoints the app's API, so it must run before startMain() for a
 * screen to load the edited data. buy() chains tokenOf() and call() through three server requests
 * in order.
 */
package com.solmera.selviza.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.view.View;

import com.common.utils.DefaultApiUtil;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selviza.solmera.AppTestBase;
import com.selviza.solmera.server.ShopServer;
import com.teldevio.net.misdk.login.LoginManager;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import io.swagger.client.api.DefaultApi;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Starts the app's screens as its users do and finds what they see. */
public abstract class JobsTestBase extends AppTestBase {

    /** Restarts the shop stand-in from its seed as edit changes it. */
    protected void reseed(Consumer<JsonObject> edit) throws Exception {
        // The seed file is read fresh on each call, so edits never pile up across tests; the
        // edited copy goes to a temp file that is deleted when the JVM exits.
        JsonObject seed = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(ShopServer.SEED)), "UTF-8"), JsonObject.class);
        edit.accept(seed);
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes("UTF-8"));
        // The old server stops before the new one starts, and the API client's base URL and
        // DefaultApi.UPGRADE_URL are both set again, so later calls reach the new server.
        server.stop();
        server = ShopServer.start(file.getPath());
        DefaultApiUtil.getApi().setBaseUrl(server.baseUrl());
        DefaultApi.UPGRADE_URL = server.upgradeUrl();
    }

    /** The seed's entry of the sign-in stand-in's one account (10000001). */
    protected static JsonObject account(JsonObject seed) {
        for (JsonElement u : seed.getAsJsonArray("users"))
            if (u.getAsJsonObject().get("mid").getAsString().equals("10000001")) return u.getAsJsonObject();
        throw new AssertionError("no seeded account 10000001");
    }

    protected static MainActivity startMain() {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out on return.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The activity that the app's last startActivity names, started with that Intent. */
    protected static <T extends Activity> T follow(Class<T> screen) {
        // Takes the Intent off the application's queue of started activities, so a later follow or
        // nextStarted sees the next one; the component must name screen exactly.
        Intent intent = nextStarted();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static Intent nextStarted() {
        // Gives null once nothing more is queued.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The fragment shown in a container of the activity or of a parent fragment. */
    protected static Fragment shown(List<Fragment> fragments) {
        // The first visible fragment in list order wins, and hidden tab fragments are skipped.
        for (Fragment f : fragments) if (f.isVisible()) return f;
        throw new AssertionError("no fragment shown");
    }

    /** Taps the view showing text, or its nearest clickable parent. */
    protected static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one match is required; the walk then climbs parents until it meets a clickable
        // view, so text inside a plain label still reaches its row's listener.
        assertEquals(text, 1, found.size());
        View v = found.get(0);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    /** The view a user taps to pick a tab of the bar. */
    protected static View tab(View tabLayout, int position) {
        View custom = ((TabLayout) tabLayout).getTabAt(position).getCustomView();
        // A custom tab view with its own listener takes the tap; otherwise its parent, the tab's
        // own view, gets it.
        return custom.hasOnClickListeners() ? custom : (View) custom.getParent();
    }

    /** A GET of the stand-in's API, as another phone would send it. */
    protected JsonObject call(String pathAndQuery) throws Exception {
        return call(pathAndQuery, JsonObject.class);
    }

    /** The same, for an answer of another JSON type (a list that comes bare). */
    protected <T extends JsonElement> T call(String pathAndQuery, Class<T> type) throws Exception {
        // A plain HTTP GET outside the app's client, with the UTF-8 body parsed by Gson; the
        // stream closes however parsing ends.
        try (InputStream in = new URL(server.baseUrl() + pathAndQuery).openStream()) {
            return new Gson().fromJson(new InputStreamReader(in, "UTF-8"), type);
        }
    }

    protected String tokenOf(String mid) throws Exception {
        // The account id goes into the query between two fixed parts, and the token comes back
        // under data.token.
        return call("/ymibiports/insToken?token=12345" + mid + "12345").getAsJsonObject("data").get("token").getAsString();
    }

    /** Another account buys and pays shares of a goods' current issue. */
    protected void buy(String mid, String sid, int count) throws Exception {
        // The goods detail gives the current issue id, getOrderID creates an order for count
        // shares of it under the token, and curBuy then pays that order, so the order matters.
        String token = tokenOf(mid);
        String issue = call("/goods/detail?sid=" + sid).getAsJsonObject("data").get("id").getAsString();
        String order = call("/purchase/getOrderID?productId=" + sid + "&issueId=" + issue + "&buyNum=" + count + "&fuid=" + token).get("orderId").getAsString();
        call("/purchase/curBuy?userId=" + token + "&buyOrderId=" + order + "&issueId=" + issue);
    }

    protected static RecyclerView list(View root, int id) {
        return ((EasyRecyclerView) root.findViewById(id)).getRecyclerView();
    }

    /** Scrolls a list to its end until it stops growing, and gives its item count (footer excluded). */
    protected static int scrollAll(RecyclerView list) {
        // Scrolls to the last position again while the count keeps changing, polling up to one
        // second of wall time after each scroll, so a list that has stopped growing costs one more
        // second before the loop ends.
        for (int before = -1; before != list.getAdapter().getItemCount(); ) {
            before = list.getAdapter().getItemCount();
            list.scrollToPosition(before - 1);
            idle();
            long end = System.currentTimeMillis() + 1000;
            while (System.currentTimeMillis() < end && list.getAdapter().getItemCount() == before) idle();
        }
        // getCount leaves out the footer that getItemCount above includes.
        return ((RecyclerArrayAdapter) list.getAdapter()).getCount();
    }

    protected static void login(Activity activity) {
        // A one-element array lets the callback set the flag, and the wait ends only on a
        // successful login.
        boolean[] done = new boolean[1];
        LoginManager.getInstance().login(activity, ok -> done[0] = ok);
        waitUntil(() -> done[0]);
    }

    protected static String lastEvent(String prefix) {
        String last = null;
        // Every recorded event is walked and the last match kept, so the newest event with the
        // prefix comes back, or null if none matches.
        for (String e : MiStatInterface.getRecordedEvents()) if (e.startsWith(prefix)) last = e;
        return last;
    }
}
