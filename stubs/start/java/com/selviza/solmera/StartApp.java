/*
 * The start command (README, "Start"): `mvn -B -ntp test -Dtest=StartApp`. Not a test (surefire's default includes
 * leave it out of the normal run): the host in which the app starts here. It starts the shop server stand-in, points
 * the app at it through the app's own settings, launches the launcher activity with a launcher's intent, starts each
 * activity the app asks for (finished ones are destroyed), taps the three tab views of the main screen as a user
 * does, and saves a PNG of each screen (and of each dialog shown) under target/screens/, printing what each shows.
 */
package com.selviza.solmera;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.ks3sdk.Ks3UploadFileImpl;
import com.common.utils.DefaultApiUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.selviza.solmera.server.ShopServer;

import io.swagger.client.api.DefaultApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();

    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start();
        DefaultApiUtil.getApi().setBaseUrl(server.baseUrl());
        DefaultApi.UPGRADE_URL = server.upgradeUrl();
        Ks3UploadFileImpl.setEndpoint(server.uploadUrl());
        System.out.println("Shop server stand-in at " + server.baseUrl());
        try {
            Activity guide = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            save(guide, "1-guide", "launcher screen " + guide.getClass().getSimpleName());
            Activity main = guide;
            for (int i = 0; i < 100 && main == guide; i++) {  // the guide's delay passes
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
                main = startRequested(guide);
            }
            String[] tabs = {app.getString(R.string.home_page), app.getString(R.string.recently_announced),
                    app.getString(R.string.personal_center)};
            for (int tab = 0; tab < tabs.length; tab++) {
                if (tab > 0) tap(main, tabs[tab]);
                settle(main);
                save(main, (tab + 2) + "-main-tab" + tab, "main screen, tab " + tabs[tab]);
            }
            int n = 0;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) save(dialog.getWindow().getDecorView(), (5 + n++) + "-dialog", "dialog " + dialog.getClass().getSimpleName(), main);
            }
        } finally {
            server.stop();
        }
    }

    /** Starts the activity an intent names, as the system does: created, started, resumed and shown. */
    private Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        running.add(controller);
        return controller.get();
    }

    /** Starts the activity that the app asked for last, if any, and destroys the finished ones. */
    private Activity startRequested(Activity current) throws ClassNotFoundException {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) return current;
        Activity next = launch(intent);
        for (ActivityController<? extends Activity> controller : new ArrayList<>(running)) {
            if (controller.get().isFinishing()) {
                controller.pause().stop().destroy();
                running.remove(controller);
                System.out.println(controller.get().getClass().getSimpleName() + " finished, " + next.getClass().getSimpleName() + " started");
            }
        }
        return next;
    }

    /** A user's tap on the tab view that shows this label. */
    private static void tap(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(label) && view.hasOnClickListeners()) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no tab view " + label);
    }

    /**
     * Lets the app run (the server's answers arrive on the main looper) until every list and banner on the screen
     * has data (at most 10 s), then one second more for their images.
     */
    private static void settle(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000, more = 20;
        while (more > 0 || System.currentTimeMillis() < end && count(activity.getWindow().getDecorView())[2] > 0) {
            if (count(activity.getWindow().getDecorView())[2] == 0) more--;
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Goods in the visible lists, banners in the visible banner views, and how many of those views are empty. */
    private static int[] count(View root) {
        int[] count = new int[3];
        for (View shown : visible(root, new ArrayList<View>())) {
            int n = -1;
            if (shown instanceof EasyRecyclerView) {
                count[0] += n = ((RecyclerArrayAdapter) ((EasyRecyclerView) shown).getRecyclerView().getAdapter()).getCount();
            } else if (shown instanceof RollPagerView) {
                LoopPagerAdapter adapter = (LoopPagerAdapter) ((RollPagerView) shown).getViewPager().getAdapter();
                count[1] += n = adapter == null ? 0 : adapter.realCount();
            }
            if (n == 0) count[2]++;
        }
        return count;
    }

    private static void save(Activity activity, String name, String what) throws Exception {
        save(activity.getWindow().getDecorView(), name, what, activity);
    }

    private static void save(View view, String name, String what, Activity activity) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder shows = new StringBuilder();
        if (view == activity.getWindow().getDecorView() && !fragments(activity).isEmpty()) {
            int[] count = count(view);
            shows.append(String.format("%s with %d goods and %d banners loaded, status bar #%08X",
                    fragments(activity), count[0], count[1], activity.getWindow().getStatusBarColor()));
        } else {
            for (View shown : visible(view, new ArrayList<View>())) {
                if (shown instanceof TextView && ((TextView) shown).length() > 0) shows.append('"').append(((TextView) shown).getText()).append("\" ");
            }
        }
        System.out.println(file + ": " + what + ": " + shows);
    }

    private static List<String> fragments(Activity activity) {
        List<String> shown = new ArrayList<>();
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) shown.add(fragment.getClass().getSimpleName());
        }
        return shown;
    }

    /** The views a user can see in this tree. */
    private static List<View> visible(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0) return out;
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) visible(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
