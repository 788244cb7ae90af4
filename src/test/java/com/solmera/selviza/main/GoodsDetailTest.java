/*
 * Robolectric tests of the goods detail screen and the record lists it opens: selling,
 * counting-down and drawn issues, the shopping list, the links on a drawn issue, and the paged buy
 * records and past results. open builds the detail from one of its Intent factories, either by
 * issue id or by goods sid. It then waits for the issue number and for the countdown state to
 * settle. Issue ids are read back from the server through call, because the seed names goods by
 * sid while several screens use issue ids. Before a screen opens, reseed edits buys, draw timing
 * or photos in the seed.
 */
package com.solmera.selviza.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.common.webview.WebViewActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.solmera.selviza.main.home.ui.BuyRecordsActivity;
import com.solmera.selviza.main.home.ui.ShangPingDetailActivity;
import com.solmera.selviza.main.home.ui.ShopWinRecordActivity;
import com.solmera.selviza.main.wo.otheruser.OtherUserActivity;
import com.solmera.selviza.main.wo.shaidan.ShaiDanActivity;
import com.solmera.selviza.main.wo.shaidan.fabu.FaBuActivity;
import com.solmera.selviza.main.wo.indianarecord.RecordDetailsActivity;
import com.solmera.selviza.resources.daoutils.DataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.Consumer;

public class GoodsDetailTest extends JobsTestBase {

    /**
     * Set by open and read by shows and every test.
     */
    private ShangPingDetailActivity detail;

    /**
     * Opens the detail with the Intent its callers build, and waits for the goods and (unless a
     * countdown to the draw shows) for the second load that the countdown started on resume (still
     * at 0) makes when it ends.
     */
    private ShangPingDetailActivity open(Intent intent) {
        detail = Robolectric.buildActivity(ShangPingDetailActivity.class, intent).setup().get();
        // If the countdown section is visible the wait ends at once. Otherwise it ends when the
        // countdown view's timer field is null, which by the comment above is when the second load
        // has been made.
        waitUntil(() -> text(detail, R.id.activity_spdetail_sp_qihao).length() > 0 && (shows(R.id.activity_spdetail_soon_jx_ll)
                || ReflectionHelpers.getField(detail.findViewById(R.id.activity_spdetail_soon_jx_RushBuyCountDownTimerView), "timer") == null));
        settle();
        return detail;
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both count as not shown.
     */
    private boolean shows(int id) {
        return detail.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Returns the current issue id (data.id) for a goods sid.
     */
    private String issueOf(String sid) throws Exception {
        return call("/goods/detail?sid=" + sid).getAsJsonObject("data").get("id").getAsString();
    }

    /** The latest drawn issue (the notices name them, newest first). */
    private String drawnIssue() throws Exception {
        return call("/notification/getList").getAsJsonArray("notifications").get(0).getAsJsonObject().get("shopId").getAsString();
    }

    @Test
    public void sellingGoodsShowsItsProgressAndItsLoginPromptLogsIn() throws Exception {
        // Opened by issue id, as callers that hold an issue do it.
        open(ShangPingDetailActivity.createIntentById(RuntimeEnvironment.getApplication(), issueOf("1")));
        assertTrue(text(detail, R.id.db_activity_spdetail_title_spName).startsWith("智能手机 X1"));
        assertEquals("总需2999人次", text(detail, R.id.db_activity_spdetail_title_total_rc));
        // A total of 2999 with 2869 left means the seed already holds 130 bought shares of goods
        // 1.
        assertEquals("剩余2869人次", text(detail, R.id.db_activity_spdetail_title_need_rc));
        assertTrue(shows(R.id.activity_spdetail_title_spPreogress) && shows(R.id.activity_spdetail_buy_ll));
        assertTrue(shows(R.id.activity_spdetail_not_login_ll));
        // The login prompt logs in on the spot: the user row appears with a success toast and says
        // the user has not taken part.
        detail.findViewById(R.id.activity_spdetail_login).performClick();
        waitUntil(() -> shows(R.id.activity_spdetail_user_rc_ll));
        assertEquals(detail.getString(R.string.login_success), toast());
        assertEquals(detail.getString(R.string.not_participate_this_thing), text(detail, R.id.activity_spdetail_title_user_rc));
    }

    @Test
    public void drawingGoodsCountsDownThenShowsItsWinnerWhoseAvatarOpensTheirPage() throws Exception {
        // Draw timing is seeded so that goods 4 opens in its countdown, with the buy row hidden.
        reseed(seed -> seed.addProperty("drawSeconds", 65));
        open(ShangPingDetailActivity.createIntentBySid(RuntimeEnvironment.getApplication(), "4"));
        waitUntil(() -> shows(R.id.activity_spdetail_soon_jx_ll));
        assertEquals(View.GONE, detail.findViewById(R.id.activity_spdetail_buy_ll).getVisibility());
        // Waits through the countdown until the winner section shows.
        waitUntil(() -> shows(R.id.activity_spdetail_title_winner_detail));
        String winner = text(detail, R.id.item_sp_winner_name);
        assertTrue(winner, winner.equals("小林") || winner.equals("小雨"));
        detail.findViewById(R.id.item_sp_winner_pic).performClick();
        Intent other = nextStarted();
        assertEquals(OtherUserActivity.class.getName(), other.getComponent().getClassName());
        // The avatar opens the page of whichever user won: 100001 for one name, 100003 for the
        // other.
        assertEquals(winner.equals("小林") ? "100001" : "100003", other.getStringExtra("other_userid"));
    }

    /** The go-next event names the issue id as pay_goods_id and the goods id as pay_goods_sid. */
    @Test
    public void drawnIssueGoesToTheGoodsNextIssue() throws Exception {
        String drawn = drawnIssue();
        // A drawn issue shows the winner and the over hint. Its go-next button loads goods 3's
        // current issue, so this drawn issue is one of goods 3's issues.
        open(ShangPingDetailActivity.createIntentById(RuntimeEnvironment.getApplication(), drawn));
        assertTrue(shows(R.id.activity_spdetail_title_winner_detail) && shows(R.id.db_activity_spdetail_over_hint_tv));
        tap(detail.getWindow().getDecorView(), detail.getString(R.string.spdetail_go_next));
        waitUntil(() -> shows(R.id.activity_spdetail_buy_ll));
        assertEquals(detail.getString(R.string.issue, issueOf("3")), text(detail, R.id.activity_spdetail_sp_qihao));
        String event = lastEvent("goods_detail_go_next");
        // The trailing comma and brace keep the matches from hitting longer ids.
        assertTrue(event, event.contains("pay_goods_id=" + drawn + ",") && event.contains("pay_goods_sid=3}"));
    }

    @Test
    public void addingToTheListStopsAtTheSharesLeft() throws Exception {
        open(ShangPingDetailActivity.createIntentBySid(RuntimeEnvironment.getApplication(), "3"));
        // Ten taps fill the 10 shares left, and the eleventh is refused. The cart keeps 10 under
        // the issue id, not under the sid.
        for (int i = 0; i < 10; i++) tap(detail.getWindow().getDecorView(), detail.getString(R.string.spdetail_add_list));
        assertEquals(detail.getString(R.string.add_success), toast());
        tap(detail.getWindow().getDecorView(), detail.getString(R.string.spdetail_add_list));
        assertEquals(detail.getString(R.string.can_not_add), toast());
        assertEquals(10, (int) DataManager.getInstance(detail).queryShopCart(issueOf("3")).getChooseNum());
    }

    /** A goods whose detail comes without photos goes on the list too. */
    @Test
    public void goodsWithoutPhotosGoesOnTheList() throws Exception {
        // The seeded goods at index 2 gets an empty colors array, so its detail comes without
        // photos.
        reseed(seed -> seed.getAsJsonArray("goods").get(2).getAsJsonObject().add("colors", new JsonArray()));
        open(ShangPingDetailActivity.createIntentBySid(RuntimeEnvironment.getApplication(), "3"));
        tap(detail.getWindow().getDecorView(), detail.getString(R.string.spdetail_add_list));
        assertEquals(detail.getString(R.string.add_success), toast());
    }

    /** A goods the server no longer has leaves the detail empty; its full-price buy then does nothing. */
    @Test
    public void fullPriceBuyOfAGoodsNotFoundDoesNothing() {
        // Sid 99 is not on the server, so the detail shows the not-found toast, and a full-price
        // tap afterwards starts nothing.
        detail = Robolectric.buildActivity(ShangPingDetailActivity.class,
                ShangPingDetailActivity.createIntentBySid(RuntimeEnvironment.getApplication(), "99")).setup().get();
        login(detail);
        waitUntil(() -> "商品不存在".equals(toast()));
        tap(detail.getWindow().getDecorView(), detail.getString(R.string.spdetail_full_buy));
        assertNull(nextStarted());
    }

    @Test
    public void winnersLinksOpenRulesPicturesSharesNumbersAndShareMyWin() throws Exception {
        reseed(seed -> {
            // Every seeded buy of goods 3 is moved to account 10000001, the account that logs in
            // below. That account then holds the drawn issue's 10 shares and is offered the
            // share-my-win button.
            for (com.google.gson.JsonElement b : seed.getAsJsonArray("buys"))
                if (b.getAsJsonObject().get("sid").getAsString().equals("3")) b.getAsJsonObject().addProperty("mid", "10000001");
        });
        String drawn = drawnIssue();
        open(ShangPingDetailActivity.createIntentById(RuntimeEnvironment.getApplication(), drawn));
        detail.findViewById(R.id.activity_spdetail_login).performClick();
        waitUntil(() -> shows(R.id.db_activity_spdetail_title_qusandan) && text(detail, R.id.activity_spdetail_title_user_rc).contains("10"));
        detail.findViewById(R.id.item_sp_winner_jsxq).performClick();
        assertTrue(nextStarted().getStringExtra("DB_WEB_DATA").contains("/page/rule?"));
        detail.findViewById(R.id.db_activity_spdetail_title_pic_detail).performClick();
        assertEquals(server.baseUrl() + "/page?sid=3", nextStarted().getStringExtra("DB_WEB_DATA"));
        detail.findViewById(R.id.db_activity_spdetail_title_shaidan).performClick();
        assertEquals("3", nextStarted().getStringExtra("shopid"));
        detail.findViewById(R.id.activity_spdetail_usr_num).performClick();
        Intent numbers = nextStarted();
        assertEquals(RecordDetailsActivity.class.getName(), numbers.getComponent().getClassName());
        // The numbers page gets the account and the drawn issue id.
        assertEquals("10000001/" + drawn, numbers.getStringExtra("uid") + "/" + numbers.getStringExtra("shopid"));
        detail.findViewById(R.id.db_activity_spdetail_title_qusandan).performClick();
        Intent share = nextStarted();
        assertEquals(FaBuActivity.class.getName(), share.getComponent().getClassName());
        // The share page gets both the issue id and the goods sid.
        assertEquals(drawn + "/3", share.getStringExtra("shopid") + "/" + share.getStringExtra("shopSid"));
        detail.findViewById(R.id.activity_spdetail_title_back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void buyRecordsPageIn() throws Exception {
        reseed(seed -> {
            JsonArray buys = seed.getAsJsonArray("buys");
            // Adds 25 buys of goods 1. After the first page of at least 20 rows, scrolling to the
            // end counts 27, which is the 25 added plus 2 from the seed.
            for (int i = 0; i < 25; i++) buys.add(seedBuy("100003", "1", 1));
        });
        open(ShangPingDetailActivity.createIntentBySid(RuntimeEnvironment.getApplication(), "1"));
        detail.findViewById(R.id.db_activity_spdetail_title_db_jilu).performClick();
        BuyRecordsActivity records = follow(BuyRecordsActivity.class);
        RecyclerView list = list(records.getWindow().getDecorView(), R.id.activity_buy_records_easyrecyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() >= 20);
        assertEquals(27, scrollAll(list));
    }

    /** Goods 3's past results, ten more drawn issues and what more adds seeded, paged to their end and back. */
    private RecyclerView pastResults(int rows, Consumer<JsonArray> more) throws Exception {
        reseed(seed -> {
            JsonArray buys = seed.getAsJsonArray("buys");
            for (int i = 0; i < 10; i++) buys.add(seedBuy("100002", "3", 10));
            more.accept(buys);
        });
        open(ShangPingDetailActivity.createIntentBySid(RuntimeEnvironment.getApplication(), "3"));
        detail.findViewById(R.id.activity_spdetail_title_win_record).performClick();
        ShopWinRecordActivity past = follow(ShopWinRecordActivity.class);
        RecyclerView list = list(past.getWindow().getDecorView(), R.id.activity_shop_win_record_easyrecyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() >= 10);
        assertEquals(rows, scrollAll(list));
        list.scrollToPosition(0);
        idle();
        return list;
    }

    @Test
    public void pastResultsPageInAndARowOpensItsIssue() throws Exception {
        // Twelve rows: the ten issues added plus two from the seed.
        RecyclerView list = pastResults(12, buys -> { });
        list.getChildAt(0).performClick();
        ShangPingDetailActivity issue = follow(ShangPingDetailActivity.class);
        waitUntil(() -> text(issue, R.id.activity_spdetail_sp_qihao).length() > 0);
        assertTrue(issue.findViewById(R.id.activity_spdetail_title_winner_detail).getVisibility() == View.VISIBLE);
    }

    /** A draw still to come heads the past results with its own period and tap, in a reused row too. */
    @Test
    public void pastResultsShowADrawToComeAsItself() throws Exception {
        RecyclerView list = pastResults(13, buys -> {
            JsonObject now = seedBuy("100002", "3", 10);
            // Unlike the 200 minutes ago that seedBuy sets, a buy made now leaves its issue still
            // waiting for the draw, which adds a thirteenth row.
            now.addProperty("minutesAgo", 0);
            buys.add(now);
        });
        // The issue waiting for the draw is taken as the first one that the status 3 list returns.
        String drawing = call("/goods/detailList?page=1&pageSize=1&status=3&sid=3", JsonArray.class).get(0).getAsJsonObject().get("id").getAsString();
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals(detail.getString(R.string.which_period, drawing), ((TextView) first.findViewById(R.id.item_shop_win_stage)).getText().toString());
        first.performClick();
        // Tapping that row switches the detail's static goodsId to the pending issue.
        assertEquals(drawing, ReflectionHelpers.getStaticField(ShangPingDetailActivity.class, "goodsId"));
    }

    /**
     * One seeded buy record: an account, a goods sid, a share count, and a default age of 200
     * minutes that a test can override.
     */
    static JsonObject seedBuy(String mid, String sid, int count) {
        JsonObject b = new JsonObject();
        b.addProperty("mid", mid);
        b.addProperty("sid", sid);
        b.addProperty("count", count);
        b.addProperty("minutesAgo", 200);
        return b;
    }
}
