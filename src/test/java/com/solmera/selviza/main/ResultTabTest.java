package com.solmera.selviza.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.solmera.selviza.main.home.ui.ShangPingDetailActivity;
import com.solmera.selviza.main.wo.otheruser.OtherUserActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class ResultTabTest extends JobsTestBase {

    private RecyclerView list;

    /** Taps the Recently announced tab and waits for its first rows. */
    private void openRecent() {
        MainActivity main = startMain();
        tab(main.findViewById(R.id.db_main_viewpager_title), 1).performClick();
        list = list(shown(main.getSupportFragmentManager().getFragments()).getView(), R.id.db_fragment_soonresult_easyrecyclerview);
        waitUntil(() -> list.getChildCount() > 1);
    }

    private View row(int position) {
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
        assertTrue(rowShows(0, R.id.item_soonresult_time));
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.item_soonresult_winner_ll).getVisibility());
        assertEquals("话费充值卡 10元", rowText(1, R.id.item_soonresult_shop_name));
        assertTrue(rowShows(1, R.id.item_soonresult_winner_ll));
        assertTrue(rowText(1, R.id.db_item_soonresult_winner_name_tv).length() > 0);
        assertTrue(rowText(1, R.id.db_item_soonresult_winner_luck_num_tv).startsWith("1000000"));
        row(1).findViewById(R.id.db_item_soonresult_winner_name_tv).performClick();
        OtherUserActivity winner = follow(OtherUserActivity.class);
        waitUntil(() -> text(winner, R.id.other_user_tv_name).equals(rowText(1, R.id.db_item_soonresult_winner_name_tv)));
        row(1).performClick();
        ShangPingDetailActivity detail = follow(ShangPingDetailActivity.class);
        waitUntil(() -> text(detail, R.id.item_sp_winner_luck_num).length() > 0);
        assertEquals(rowText(1, R.id.db_item_soonresult_winner_luck_num_tv), text(detail, R.id.item_sp_winner_luck_num));
    }

    @Test
    public void countdownEndsWithTheDrawingTipThenTheRowIsAnnounced() throws Exception {
        reseed(seed -> seed.addProperty("drawSeconds", 64));
        openRecent();
        assertTrue(rowShows(0, R.id.item_soonresult_time));
        waitUntil(() -> rowShows(0, R.id.item_soonresult_zzjs));
        waitUntil(() -> rowShows(0, R.id.item_soonresult_winner_ll));
        assertEquals("保温杯", rowText(0, R.id.item_soonresult_shop_name));
    }

    @Test
    public void rowsPageInAndAPullReloads() throws Exception {
        reseed(seed -> {
            JsonArray buys = seed.getAsJsonArray("buys");
            for (int i = 0; i < 20; i++) buys.add(GoodsDetailTest.seedBuy("100002", "3", 10));
        });
        openRecent();
        assertEquals(23, scrollAll(list));
        buy("100001", "8", 99);
        SwipeRefreshLayout pull = list.getParent().getParent() instanceof SwipeRefreshLayout
                ? (SwipeRefreshLayout) list.getParent().getParent() : null;
        pull.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
        list.scrollToPosition(0);
        waitUntil(() -> !pull.isRefreshing() && row(0) != null && "大米 10公斤".equals(rowText(0, R.id.item_soonresult_shop_name)));
    }
}
