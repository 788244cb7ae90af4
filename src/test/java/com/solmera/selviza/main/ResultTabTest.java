/*
 * Checks the Recently announced tab of MainActivity: rows counting down to a draw, rows showing a
 * winner, taps into the winner's profile or the goods, paging and pull-to-refresh. openRecent()
 * opens the tab and stores its RecyclerView in list, and row(), rowText() and rowShows() read rows
 * by adapter position, which works only for rows laid out at the time. Tests that reseed the
 * server with extra drawn purchases or a changed drawSeconds do so before openRecent() starts the
 * activity.
 */
package com.solmera.selviza.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solmera.selviza.main.home.ui.ShangPingDetailActivity;
import com.solmera.selviza.main.wo.otheruser.OtherUserActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class ResultTabTest extends JobsTestBase {

    /**
     * Set by openRecent(); every row helper reads through it.
     */
    private RecyclerView list;

    /** Taps the Recently announced tab and waits for its first rows. */
    private void openRecent() {
        MainActivity main = startMain();
        tab(main.findViewById(R.id.db_main_viewpager_title), 1).performClick();
        list = list(shown(main.getSupportFragmentManager().getFragments()).getView(), R.id.db_fragment_soonresult_easyrecyclerview);
        // The tests read rows 0 and 1, so more than one laid-out child is needed.
        waitUntil(() -> list.getChildCount() > 1);
    }

    private View row(int position) {
        // Null for a position that is not laid out, so callers scroll there before reading a row.
        return list.getLayoutManager().findViewByPosition(position);
    }

    private String rowText(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private boolean rowShows(int position, int id) {
        return row(position).findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void rowsShowTheCountdownOrTheWinnerAndOpenTheirGoods() {
        openRecent();
        assertEquals("保温杯", rowText(0, R.id.item_soonresult_shop_name));
        // Row 0 still counts down, so its time shows and its winner block stays INVISIBLE; row 1
        // is announced and shows a winner whose luck number starts with 1000000.
        assertTrue(rowShows(0, R.id.item_soonresult_time));
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.item_soonresult_winner_ll).getVisibility());
        assertEquals("话费充值卡 10元", rowText(1, R.id.item_soonresult_shop_name));
        assertTrue(rowShows(1, R.id.item_soonresult_winner_ll));
        assertTrue(rowText(1, R.id.db_item_soonresult_winner_name_tv).length() > 0);
        assertTrue(rowText(1, R.id.db_item_soonresult_winner_luck_num_tv).startsWith("1000000"));
        row(1).findViewById(R.id.db_item_soonresult_winner_name_tv).performClick();
        OtherUserActivity winner = follow(OtherUserActivity.class);
        // Matching the row's name checks that the profile opened belongs to that winner.
        waitUntil(() -> text(winner, R.id.other_user_tv_name).equals(rowText(1, R.id.db_item_soonresult_winner_name_tv)));
        row(1).performClick();
        ShangPingDetailActivity detail = follow(ShangPingDetailActivity.class);
        waitUntil(() -> text(detail, R.id.item_sp_winner_luck_num).length() > 0);
        assertEquals(rowText(1, R.id.db_item_soonresult_winner_luck_num_tv), text(detail, R.id.item_sp_winner_luck_num));
    }

    @Test
    public void countdownEndsWithTheDrawingTipThenTheRowIsAnnounced() throws Exception {
        // With drawSeconds at 64 in the seed, the test then waits for the drawing tip and
        // afterwards for the winner block in that same first row.
        reseed(seed -> seed.addProperty("drawSeconds", 64));
        openRecent();
        assertTrue(rowShows(0, R.id.item_soonresult_time));
        waitUntil(() -> rowShows(0, R.id.item_soonresult_zzjs));
        waitUntil(() -> rowShows(0, R.id.item_soonresult_winner_ll));
        assertEquals("保温杯", rowText(0, R.id.item_soonresult_shop_name));
    }

    /** Rows reused for winners stop the countdown of the row they were (its end would show there). */
    @Test
    public void rowsReusedForWinnersRunNoCountdown() throws Exception {
        openAllRows();
        // Steps back from the far end one position at a time so rows are rebound for other
        // positions; every visible row that shows a winner must hold no timer in its countdown
        // view.
        for (int position = 22; position > 0; position--) {
            list.scrollToPosition(position);
            idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                View winner = list.getChildAt(i).findViewById(R.id.item_soonresult_winner_ll);
                if (winner != null && winner.getVisibility() == View.VISIBLE)
                    assertNull(ReflectionHelpers.getField(list.getChildAt(i).findViewById(R.id.item_countdownview), "timer"));
            }
        }
    }

    /** A further page's countdowns start from that page's end times. */
    @Test
    public void aLaterPageCountsDownFromItsOwnTimes() throws Exception {
        reseed(seed -> {
            // A 600 s draw and twenty fresh buys of goods 3 (minutesAgo 0) give enough counting
            // rows to need a second page.
            seed.addProperty("drawSeconds", 600);
            JsonArray buys = seed.getAsJsonArray("buys");
            for (int i = 0; i < 20; i++) {
                JsonObject b = GoodsDetailTest.seedBuy("100002", "3", 10);
                b.addProperty("minutesAgo", 0);
                buys.add(b);
            }
        });
        openRecent();
        // Five seconds pass before the next page loads, so a countdown started from the first
        // load's clock would be about five seconds off.
        long end = System.currentTimeMillis() + 5000;
        waitUntil(() -> System.currentTimeMillis() > end);
        list.scrollToPosition(16);  // the footer asks for the next page
        waitUntil(() -> list.getAdapter().getItemCount() > 20);
        list.scrollToPosition(17);
        waitUntil(() -> row(17) != null && rowShows(17, R.id.item_soonresult_time));
        // Row 17 is index 1 of page 2 at 16 per page, so the server's endTime for it is compared
        // with minutes times 60 plus seconds read from the countdown children; for example 9 and
        // 55 give 595, which must be within 2 of it.
        int left = call("/goods/detailList?page=2&pageSize=16&status=2", JsonArray.class).get(1).getAsJsonObject().get("endTime").getAsInt();
        ViewGroup countdown = row(17).findViewById(R.id.item_countdownview);
        int shown = Integer.parseInt(((TextView) countdown.getChildAt(0)).getText().toString()) * 60
                + Integer.parseInt(((TextView) countdown.getChildAt(2)).getText().toString());
        assertTrue(shown + " for " + left, Math.abs(left - shown) <= 2);
    }

    /** Twenty more drawn issues seeded, opens the tab and pages in all its rows. */
    private void openAllRows() throws Exception {
        // Twenty drawn buys added to the seed; with the assertion of 23 below, the list pages in
        // three further rows beside them.
        reseed(seed -> {
            JsonArray buys = seed.getAsJsonArray("buys");
            for (int i = 0; i < 20; i++) buys.add(GoodsDetailTest.seedBuy("100002", "3", 10));
        });
        openRecent();
        assertEquals(23, scrollAll(list));
    }

    @Test
    public void rowsPageInAndAPullReloads() throws Exception {
        openAllRows();
        // Another account buys all 99 shares of goods 8, which must be the first row after the
        // pull reload.
        buy("100001", "8", 99);
        // The list sits two levels below the SwipeRefreshLayout.
        SwipeRefreshLayout pull = list.getParent().getParent() instanceof SwipeRefreshLayout
                ? (SwipeRefreshLayout) list.getParent().getParent() : null;
        pull.setRefreshing(true);
        // Setting the refreshing state does not call the listener, so it is taken from the private
        // field and called directly.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
        // Scrolls back to the top so row 0 is laid out for the check after the reload.
        list.scrollToPosition(0);
        waitUntil(() -> !pull.isRefreshing() && row(0) != null && "大米 10公斤".equals(rowText(0, R.id.item_soonresult_shop_name)));
    }
}
