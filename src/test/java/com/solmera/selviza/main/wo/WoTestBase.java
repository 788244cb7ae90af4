/*
 * Shared helpers for the Personal tab tests. They open MainActivity on that tab, log in through
 * the header, follow started activities from their recorded Intents, tap text, menus and dialog
 * buttons, and lay out lists so rows can be read. main is set by openWoTab and used by most
 * helpers, so openWoTab or loggedIn must run first. call turns a listener pair into a blocking
 * answer, and buy chains three such calls against the shop API. restart replaces the server with
 * one built from an edited seed and points the API client, upgrade URL and upload endpoint at it.
 */
package com.solmera.selviza.main.wo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.common.ks3sdk.Ks3UploadFileImpl;
import com.common.utils.DefaultApiUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.selviza.solmera.AppTestBase;
import com.selviza.solmera.server.ShopServer;
import com.solmera.selviza.main.MainActivity;
import com.solmera.selviza.main.R;
import com.teldevio.net.misdk.prefs.UserPrefs;

import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.Model2006;
import io.swagger.client.model.OrderInfo;
import io.swagger.client.model.ShopBuyCode;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.function.UnaryOperator;

import static java.nio.charset.StandardCharsets.UTF_8;

/** The app as a user runs it: MainActivity on its Personal tab, the screens it starts, taps, typing, menus. */
public abstract class WoTestBase extends AppTestBase {
    /**
     * Set by openWoTab and null until then.
     */
    protected MainActivity main;

    /** Swaps the shop server for one whose seed data is edited. */
    protected void restart(UnaryOperator<String> edit) throws IOException {
        // The old server is stopped before the new one starts.
        server.stop();
        Path seed = Files.createTempFile("seed", ".json");
        // The seed at ShopServer.SEED is read, edited as text and written to a new temp file, so
        // the original seed file is left as it is.
        Files.write(seed, edit.apply(new String(Files.readAllBytes(Paths.get(ShopServer.SEED)), UTF_8)).getBytes(UTF_8));
        server = ShopServer.start(seed.toString());
        // Every holder of the server address is repointed, because the new server's URLs may
        // differ from the old one's.
        DefaultApiUtil.getApi().setBaseUrl(server.baseUrl());
        DefaultApi.UPGRADE_URL = server.upgradeUrl();
        Ks3UploadFileImpl.setEndpoint(server.uploadUrl());
    }

    /** The device's camera app, which also crops (and FileProvider's roots, which it keeps from an earlier test's folders, dropped). */
    protected static void deviceCamera() throws Exception {
        // sCache is a private static field of FileProvider, so reflection is the only way to reach
        // and clear it.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Registers a camera activity with the shadow package manager, so that capture and crop
        // Intents resolve to it.
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        for (IntentFilter filter : new IntentFilter[]{new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE), new IntentFilter("com.android.camera.action.CROP", "image/*")}) {
            // Implicit Intents started as activities only match filters that carry the DEFAULT
            // category.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, filter);
        }
    }

    /** Starts MainActivity as the launcher does and taps the Personal tab. */
    protected MainActivity openWoTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.db_main_viewpager_title)).getTabAt(2).getCustomView().performClick();
        // Advances the main looper 100 ms so work posted by the tab switch gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return main;
    }

    /** Logs in as a user does on the Personal tab: a tap on the header. */
    protected MainActivity loggedIn() {
        openWoTab();
        main.findViewById(R.id.collapsing_toolbar_layout).performClick();
        // Waits until the login flag is set and a non-empty user id is stored.
        waitUntil(() -> UserPrefs.getInstance().isLogin(main) && !UserPrefs.getInstance().getUserId(main).isEmpty());
        return main;
    }

    /**
     * One request, sent with a success listener and an error listener.
     */
    protected interface Call<T> {
        void send(Response.Listener<T> ok, Response.ErrorListener error);
    }

    /** The shop server's answer to a request the test makes itself (to set up or read its state). */
    protected static <T> T call(Class<T> type, Call<T> call) {
        Object[] answer = new Object[1];
        // Either listener fills the single slot. An error lands there too, so type.cast throws
        // ClassCastException when the request fails.
        call.send(ok -> answer[0] = ok, error -> answer[0] = error);
        // A request that answers neither way leaves the slot null, and the wait goes on.
        waitUntil(() -> answer[0] != null);
        return type.cast(answer[0]);
    }

    protected String token() {
        return UserPrefs.getInstance().getToken(main);
    }

    /** The screen that from started last, checked for its class and started from that Intent. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the Intent it returns, so each started screen can be
        // followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the new activity through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T tap(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        return next(from, type);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the first item of the screen's toolbar menu. */
    protected static void menu(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_item_one, 0);
    }

    /** Row pos of a list, laid out. */
    protected static View row(View list, int pos) {
        RecyclerView rv = list instanceof EasyRecyclerView ? ((EasyRecyclerView) list).getRecyclerView() : (RecyclerView) list;
        // A 480x8000 layout binds many rows at once; rows that fall beyond that height still have
        // no holder, and itemView then throws NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 8000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    protected static int count(View list) {
        // Works only on an EasyRecyclerView, and counts data items without the header or footer.
        return ((RecyclerArrayAdapter) ((EasyRecyclerView) list).getRecyclerView().getAdapter()).getCount();
    }

    /** Taps the view under root whose text is text. */
    protected static void tapText(View root, String text) {
        // Walks depth-first and clicks every matching view, not only the first one found.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) root.performClick();
        else if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) tapText(((ViewGroup) root).getChildAt(i), text);
    }

    /** Taps the confirm button of the dialog on top. */
    protected static void confirm() {
        // Finds the button by its text anywhere in the latest dialog's window.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user buys count shares of goods sid's current issue through the shop's REST API; returns the issue id. */
    protected String buy(String sid, int count) {
        DefaultApi api = DefaultApiUtil.getApi();
        // Reads the id of the goods' current issue from its detail.
        String issue = call(Model2006.class, (ok, error) -> api.getGoodsDetail("", "", "", sid, ok, error)).getData().getId();
        // Places an order for count shares under the logged-in user's token.
        OrderInfo order = call(OrderInfo.class, (ok, error) -> api.getOrderInfo(sid, issue, "" + count, token(), ok, error));
        // Gets the buy code for that order, which completes the purchase.
        call(ShopBuyCode.class, (ok, error) -> api.getBuyCode(token(), "s", order.orderId, issue, ok, error));
        return issue;
    }
}
