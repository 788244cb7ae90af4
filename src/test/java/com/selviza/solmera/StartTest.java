/*
 * Robolectric tests of app start-up: the guide screen hands off to the main screen, and the main
 * screen's tab bar switches its fragments. The guide test idles the main looper for one second,
 * checks that exactly one activity was started and that it is MainActivity, and then builds the
 * main screen from that same Intent. The tab test clicks each tab's custom view and checks three
 * things together: which fragment is visible, which tab is checked, and the status bar colour.
 */
package com.selviza.solmera;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Checkable;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.solmera.selviza.main.MainActivity;
import com.solmera.selviza.main.home.HomeFragment;
import com.solmera.selviza.main.soonresult.ResultFragment;
import com.solmera.selviza.main.wo.WoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class StartTest extends AppTestBase {

    /**
     * Returns the visibility of the first attached fragment of the given type. If no such fragment
     * was ever added it returns false, so a tab that has not been created counts as hidden.
     */
    private static boolean shown(MainActivity main, Class<?> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.isVisible();
        }
        return false;
    }

    @Test
    public void guideOpensTheMainScreenOnceOnTheHomeTabWithTheServersGoods() {
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class).setup();
        // Advancing the looper by one second runs the delayed posts due in that time. The guide's
        // hand-off has to fall inside that second, or the next line finds no Intent.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = shadowOf(guide.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The shadow pops each Intent it hands out, so a null here proves the guide started only
        // one activity.
        assertNull(shadowOf(guide.get()).getNextStartedActivity());
        assertTrue(guide.get().isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        assertTrue(shown(main, HomeFragment.class));
        EasyRecyclerView goods = main.findViewById(R.id.home_item_easyrecyclerview);
        final RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>) goods.getRecyclerView().getAdapter();
        // Waits for both a non-zero adapter count and laid-out children, because the name check
        // below reads the view of child 0.
        waitUntil(() -> adapter.getCount() > 0 && goods.getRecyclerView().getChildCount() > 0);
        // the seed's eight goods but the one being drawn, most bought first
        assertEquals(7, adapter.getCount());
        TextView first = goods.getRecyclerView().getChildAt(0).findViewById(R.id.item_sp_name_tv);
        assertEquals("无线耳机 降噪 长续航", first.getText().toString());
    }

    @Test
    public void tappingATabShowsItsFragmentChecksItAndColoursTheStatusBar() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.db_main_viewpager_title);
        Class<?>[] fragments = {HomeFragment.class, ResultFragment.class, WoFragment.class};
        // The order 1, 2, 0 means each click leaves a different tab, and the last step checks the
        // return to home after tab 2 changed the status bar colour.
        for (int tab : new int[] {1, 2, 0}) {
            tabs.getTabAt(tab).getCustomView().performClick();
            // Runs the posted fragment transaction before visibility is read.
            shadowOf(getMainLooper()).idle();
            for (int i = 0; i < 3; i++) {
                // For example, when tab is 2 only WoFragment must be shown and checked, and the
                // other two must be hidden and unchecked.
                assertEquals(i == tab, shown(main, fragments[i]));
                assertEquals(i == tab, ((Checkable) tabs.getTabAt(i).getCustomView()).isChecked());
            }
            // Only tab 2 makes the status bar transparent; tabs 0 and 1 both use title_bg_color.
            assertEquals(ContextCompat.getColor(main, tab == 2 ? R.color.transparent : R.color.title_bg_color),
                    main.getWindow().getStatusBarColor());
        }
    }
}
