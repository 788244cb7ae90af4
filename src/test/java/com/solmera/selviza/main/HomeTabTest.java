/*
 * Drives the Home tab of MainActivity under Robolectric against the local shop server. It covers
 * the banner, the notice strip, the sort tabs, the newest badge, pull-to-refresh, paging of the
 * goods grid, the help menu and the Home-tab reload. Each test starts a fresh MainActivity into
 * the main field, and the helpers resolve views through it: home() finds the visible HomeFragment,
 * grid() finds the visible sort fragment's list once a card is bound, and card() reads one bound
 * card. follow() builds the activity a tap started from its Intent, while nextStarted() only
 * inspects that Intent.
 */
package com.solmera.selviza.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.rollviewpager.RollPagerView;
import com.common.webview.WebViewActivity;
import com.solmera.selviza.main.home.HomeFragment;
import com.solmera.selviza.main.home.ui.ShangPingDetailActivity;
import com.teldevio.net.misdk.prefs.UserPrefs;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

public class HomeTabTest extends JobsTestBase {

    /**
     * Set by every test before any helper runs; a test that restarts the activity reassigns it, so
     * later lookups go to the new screen.
     */
    private MainActivity main;

    private HomeFragment home() {
        // Only the visible fragment of the activity's manager counts, and it is cast to
        // HomeFragment, so these helpers need the Home tab to be the one shown.
        return (HomeFragment) shown(main.getSupportFragmentManager().getFragments());
    }

    private <T extends View> T homeView(int id) {
        // Looked up from the fragment's root on every call, so no view outlives an activity
        // restart.
        return home().getView().findViewById(id);
    }

    /** The goods grid of the sort tab shown, once it holds goods. */
    private RecyclerView grid() {
        // The sort tabs are child fragments of HomeFragment and only the visible one is taken, so
        // this follows whichever sort tab was last picked.
        EasyRecyclerView list = shown(home().getChildFragmentManager().getFragments()).getView().findViewById(R.id.home_item_easyrecyclerview);
        // The wait needs a first row that holds the goods name view, so a row without one, such as
        // the footer, does not end it.
        waitUntil(() -> list.getRecyclerView().getChildCount() > 0 && list.getRecyclerView().getChildAt(0).findViewById(R.id.item_sp_name_tv) != null);
        return list.getRecyclerView();
    }

    private String card(int position, int id) {
        // position is a child index of the laid-out rows, not an adapter position, so 0 is the
        // first card on screen; grid() runs on each call, so a reload is waited out first.
        return ((TextView) grid().getChildAt(position).findViewById(id)).getText().toString();
    }

    private View sortTab(int position) {
        // In these tests, picking tab 1 hides the newest badge, and a second tap on tab 3 reverses
        // its order.
        return tab(homeView(R.id.tab_layout_util_tablayout), position);
    }

    /** Scrolls to the grid's end, where its footer asks for more. */
    private String scrollToEnd() {
        RecyclerView grid = grid();
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        idle();
        // Scrolled again after idling because binding the footer can load more goods, which moves
        // the last position further down.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        idle();
        View last = grid.getLayoutManager().findViewByPosition(grid.getAdapter().getItemCount() - 1);
        // Gives an empty string while the last view is not a TextView, so callers that poll for a
        // label keep waiting.
        return last instanceof TextView ? ((TextView) last).getText().toString() : "";
    }

    @Test
    public void bannersRollAndOpenTheirGoodsOrPage() {
        main = startMain();
        RollPagerView banner = homeView(R.id.fragment_home_banner);
        waitUntil(() -> banner.getViewPager().getAdapter() != null && banner.getViewPager().getChildCount() > 0);
        int first = banner.getViewPager().getCurrentItem();
        // After 2100 ms of looper time the pager must have rolled exactly one page, so the roll
        // interval has to let one step, and only one, fit in that time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(2100, TimeUnit.MILLISECONDS);
        assertEquals(first + 1, banner.getViewPager().getCurrentItem());
        // Jumps without animation and idles so the page is settled before currentPage looks it up
        // by scroll offset.
        banner.getViewPager().setCurrentItem(first, false);
        idle();
        currentPage(banner).performClick();
        ShangPingDetailActivity detail = follow(ShangPingDetailActivity.class);
        waitUntil(() -> text(detail, R.id.db_activity_spdetail_title_spName).startsWith("智能手机 X1"));
        // first + 1 must start WebViewActivity with the page URL and title as extras, and first +
        // 3 an ACTION_VIEW Intent, so the banner order in the seed decides all three outcomes.
        banner.getViewPager().setCurrentItem(first + 1, false);
        idle();
        currentPage(banner).performClick();
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/page?sid=5", page.getStringExtra("DB_WEB_DATA"));
        assertEquals("笔记本电脑 Pro 详情", page.getStringExtra("DB_WEB_TITLE"));
        banner.getViewPager().setCurrentItem(first + 3, false);
        idle();
        currentPage(banner).performClick();
        Intent outside = nextStarted();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(server.baseUrl() + "/page?sid=3", outside.getDataString());
    }

    /**
     * The pager keeps neighbouring pages laid out as children; the shown one is the child whose
     * left edge equals the pager's horizontal scroll, and its image view is what gets tapped.
     */
    private static View currentPage(RollPagerView banner) {
        ViewGroup pager = banner.getViewPager();
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i).findViewById(R.id.item_banner_iv);
        throw new AssertionError("no page shown");
    }

    @Test
    public void noticeOpensTheGoodsItNames() {
        main = startMain();
        View strip = homeView(R.id.fragment_home_ScrollViewLayout_ll);
        // The strip is visible only once it has notices, so this waits for the notice list to
        // load.
        waitUntil(() -> strip.getVisibility() == View.VISIBLE);
        ViewGroup notices = homeView(R.id.fragment_home_ScrollViewLayout);
        TextView first = (TextView) notices.getChildAt(0);
        // The notice text is the failure message, so a mismatch shows what was displayed; only its
        // ending is checked.
        assertTrue(first.getText().toString(), first.getText().toString().endsWith("第2期话费充值卡 10元"));
        first.performClick();
        ShangPingDetailActivity detail = follow(ShangPingDetailActivity.class);
        // The issue field fills only after the detail has loaded, so the name and the winner view
        // are checked after it.
        waitUntil(() -> text(detail, R.id.activity_spdetail_sp_qihao).length() > 0);
        assertTrue(text(detail, R.id.db_activity_spdetail_title_spName).startsWith("话费充值卡 10元"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.activity_spdetail_title_winner_detail).getVisibility());
    }

    @Test
    public void sortTabsShowTheirOrderAndTotalTabToggles() {
        main = startMain();
        assertTrue(card(0, R.id.item_sp_name_tv).startsWith("无线耳机"));
        sortTab(1).performClick();
        waitUntil(() -> card(0, R.id.item_sp_name_tv).startsWith("话费充值卡"));
        sortTab(2).performClick();
        waitUntil(() -> card(0, R.id.item_sp_name_tv).startsWith("无线耳机"));
        // The same view is tapped twice: the first tap sorts by this tab and the second reverses
        // that order, which changes the first card.
        View total = sortTab(3);
        total.performClick();
        waitUntil(() -> card(0, R.id.item_sp_name_tv).startsWith("话费充值卡"));
        total.performClick();
        waitUntil(() -> card(0, R.id.item_sp_name_tv).startsWith("智能手机 X1"));
        // After the reversed total sort, the first card's win-record button must start an activity
        // carrying "1" as its id extra.
        grid().getChildAt(0).findViewById(R.id.item_sp_win_record).performClick();
        assertEquals("1", nextStarted().getStringExtra("SHOP_WIN_RECORD_ID"));
    }

    @Test
    public void newestBadgeShowsUntilTheNewestGoodsIsSeen() {
        main = startMain();
        View badge = homeView(R.id.tab_latest_new);
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        sortTab(1).performClick();
        // Checked right after the click with no wait, so the badge must hide on the tap itself;
        // the saved newest id is written later, hence the wait below.
        assertEquals(View.GONE, badge.getVisibility());
        waitUntil(() -> "3".equals(UserPrefs.getInstance().getNewestGoodId(main)));
        // A new MainActivity reads the saved id, and grid() lets the goods load first, so the
        // badge stays hidden because goods 3 was already seen.
        main = startMain();
        idle();
        grid();
        assertEquals(View.GONE, homeView(R.id.tab_latest_new).getVisibility());
    }

    @Test
    public void pullReloadsTheGrid() throws Exception {
        main = startMain();
        // Before the purchase the first card's remaining count contains 99; another account then
        // buys 50 of goods 2, so the reload must show 49 on that card.
        assertTrue(card(0, R.id.item_sp_sy_rc).contains("99"));
        buy("100002", "2", 50);
        SwipeRefreshLayout pull = homeView(R.id.fragmnent_home_swiperefreshlayout);
        pull.setRefreshing(true);
        // setRefreshing(true) does not call the listener, so the test takes it from the layout's
        // private field and calls onRefresh itself.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
        waitUntil(() -> !pull.isRefreshing() && card(0, R.id.item_sp_sy_rc).contains("49"));
    }

    @Test
    public void gridPagesToNoMoreAndRetriesAfterAnError() throws Exception {
        main = startMain();
        grid();
        // With the server down, the load-more that the first scrollToEnd starts fails, and the
        // footer must then show the error label.
        server.stop();
        scrollToEnd();
        waitUntil(() -> main.getString(R.string.lbl_load_error).equals(scrollToEnd()));
        // An unchanged seed restarts the server and points the app's API at it, so the retry can
        // succeed.
        reseed(seed -> { });
        View footer = grid().getLayoutManager().findViewByPosition(grid().getAdapter().getItemCount() - 1);
        // Tapping the error footer retries, and paging then runs until the no-more label.
        footer.performClick();
        waitUntil(() -> main.getString(R.string.lbl_no_more).equals(scrollToEnd()));
        // Seven goods rows once the footer is taken off the count; the reload test builds on the
        // same base, where 30 added goods give 37.
        assertEquals(7, grid().getAdapter().getItemCount() - 1);
    }

    @Test
    public void cardAndJoinOpenTheGoods() {
        main = startMain();
        grid().getChildAt(0).performClick();
        ShangPingDetailActivity detail = follow(ShangPingDetailActivity.class);
        waitUntil(() -> text(detail, R.id.db_activity_spdetail_title_spName).startsWith("无线耳机"));
        // This time the second card's join button is tapped, not the card, and it must open that
        // card's goods.
        grid().getChildAt(1).findViewById(R.id.item_sp_jiaru_tv).performClick();
        ShangPingDetailActivity joined = follow(ShangPingDetailActivity.class);
        waitUntil(() -> text(joined, R.id.db_activity_spdetail_title_spName).startsWith("智能手机 X1"));
    }

    @Test
    public void helpMenuOpensTheGuideOnceEvenAfterRebuilds() {
        main = startMain();
        Toolbar toolbar = homeView(com.common.R.id.toolbar);
        // The menu is rebuilt twice, and a size of 2 afterwards shows that the items are not added
        // again on each rebuild.
        main.invalidateOptionsMenu();
        idle();
        main.invalidateOptionsMenu();
        idle();
        assertEquals(2, toolbar.getMenu().size());
        assertEquals(main.getString(R.string.help), toolbar.getMenu().getItem(0).getTitle());
        // Runs the help item as a user's pick would, and the guide must open as a web page titled
        // with new_guidance.
        toolbar.getMenu().performIdentifierAction(R.id.menu_item_one, 0);
        Intent guide = nextStarted();
        assertEquals(main.getString(R.string.new_guidance), guide.getStringExtra("DB_WEB_TITLE"));
        assertTrue(guide.getStringExtra("DB_WEB_DATA").endsWith("/page/guide"));
    }

    /** A reload by the Home tab and the load-more after it use one page size, so no goods is skipped. */
    @Test
    public void homeTapReloadsAndTheNextPageFollowsOn() throws Exception {
        // Thirty copies of the goods at index 7, with sids x0 to x29, make the grid run over
        // several pages, so a skipped or repeated goods would change the final count.
        reseed(seed -> {
            JsonArray goods = seed.getAsJsonArray("goods");
            for (int i = 0; i < 30; i++) {
                JsonObject g = goods.get(7).getAsJsonObject().deepCopy();
                g.addProperty("sid", "x" + i);
                goods.add(g);
            }
        });
        main = startMain();
        grid();
        // Tab 0 of the main bar is Home, and tapping it while it is shown triggers the reload
        // under test.
        tab(main.findViewById(R.id.db_main_viewpager_title), 0).performClick();
        waitUntil(() -> main.getString(R.string.lbl_no_more).equals(scrollToEnd()));
        // 37 rows: the 7 from the paging test plus the 30 copies, none lost between the reload and
        // the pages after it.
        assertEquals(37, grid().getAdapter().getItemCount() - 1);
    }
}
