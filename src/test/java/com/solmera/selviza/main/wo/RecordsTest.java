/*
 * Tests the purchase record screens: the status tabs with paging, the empty state, the taps that
 * open goods or prize pages, the running countdown, one issue's record details, and
 * RecordAdapter's row binding. Most tests buy through the inherited buy() helper, which returns
 * the issue id, then open a record screen from the main screen and wait for its list to fill.
 * page() finds a tab's list by the RecordType stored in its fragment's arguments, so lookups don't
 * depend on fragment order. drawAtOnce() rewrites the seed before logging in, so it must come
 * first in a test.
 */
package com.solmera.selviza.main.wo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.webview.WebViewActivity;
import com.google.gson.Gson;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.home.ui.ShangPingDetailActivity;
import com.solmera.selviza.main.wo.indianarecord.IndianaRecordActivity;
import com.solmera.selviza.main.wo.indianarecord.LuckyRecordActivity;
import com.solmera.selviza.main.wo.indianarecord.RecordDetailsActivity;
import com.solmera.selviza.main.wo.indianarecord.RecordFragment.RecordType;
import com.solmera.selviza.main.wo.indianarecord.adapter.RecordAdapter;
import com.teldevio.net.misdk.pay.PayManager;
import com.teldevio.net.misdk.prefs.UserPrefs;

import io.swagger.client.BaseUrlImpl;
import io.swagger.client.model.BuyingRecord;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class RecordsTest extends WoTestBase {

    /** The list of the record page of that type. */
    private static View page(FragmentActivity screen, RecordType type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f.getArguments().getSerializable("type") == type) return f.getView().findViewById(R.id.wo_record_easyrecyclerview);
        throw new AssertionError(type);
    }

    /**
     * Overload of the inherited text helper that reads a text view inside a row view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void drawAtOnce() throws Exception {
        // Changes drawSeconds in the seed from 180 to 0 and restarts the server, then logs in, so
        // later purchases are expected to be drawn without waiting.
        restart(seed -> seed.replace("\"drawSeconds\": 180", "\"drawSeconds\": 0"));
        loggedIn();
    }

    @Test
    public void tabsListRecordsByStatusAndPageOn() throws Exception {
        drawAtOnce();
        // One purchase of goods 7 plus 21 of goods 3 make 22 records in all; only one of them is
        // expected to stay on the online tab.
        buy("7", 5);
        for (int i = 0; i < 21; i++) buy("3", 10);
        IndianaRecordActivity records = tap(main, R.id.wo_tv_online, IndianaRecordActivity.class);
        View online = page(records, RecordType.ONLINE);
        waitUntil(() -> count(online) == 1);
        assertEquals(records.getString(R.string.add_to), text(row(online, 0), R.id.record_tv_result));
        ((TabLayout) records.findViewById(R.id.wo_record_tablayout)).getTabAt(0).select();
        View all = page(records, RecordType.ALL);
        // The all tab loads 20 records first.
        waitUntil(() -> count(all) == 20);
        // Reaching for row 20, just past the first page, is expected to load the next page and
        // bring the count to 22.
        row(all, 20);
        waitUntil(() -> count(all) == 22);
        // The first record in the list shows as announced.
        assertEquals(records.getString(R.string.announced), text(row(all, 0), R.id.record_tv_status));
    }

    @Test
    public void noRecordsShowsGuessYouLike() {
        loggedIn();
        IndianaRecordActivity records = tap(main, R.id.wo_tv_allrecord, IndianaRecordActivity.class);
        View all = page(records, RecordType.ALL);
        // The guess-you-like view sits two levels above the list in the page's layout, so it is
        // looked up from there.
        View guess = ((View) all.getParent().getParent()).findViewById(R.id.guess_like_view_rootView);
        waitUntil(() -> guess.getVisibility() == View.VISIBLE && count(guess.findViewById(R.id.guess_like_view_easyRecyclerView)) > 0);
    }

    @Test
    public void rowsOpenTheGoods() throws Exception {
        drawAtOnce();
        buy("7", 5);
        buy("8", 99);
        IndianaRecordActivity records = tap(main, R.id.wo_tv_allrecord, IndianaRecordActivity.class);
        View all = page(records, RecordType.ALL);
        waitUntil(() -> count(all) == 2);
        // Each pair is a row index and a view id to tap in that row; id 0 means tap the row
        // itself. All three taps must open the goods detail.
        for (int[] tap : new int[][]{{0, R.id.record_tv_details}, {1, R.id.record_tv_result}, {1, 0}}) {
            View row = row(all, tap[0]);
            (tap[1] == 0 ? row : row.findViewById(tap[1])).performClick();
            next(records, ShangPingDetailActivity.class);
        }
    }

    @Test
    public void prizeOpensItsExchangePageLoggingInFirstWhenNeeded() throws Exception {
        drawAtOnce();
        String issue = buy("3", 10);
        LuckyRecordActivity lucky = tap(main, R.id.wo_tv_luckyrecord, LuckyRecordActivity.class);
        View list = lucky.findViewById(R.id.wo_record_easyrecyclerview);
        waitUntil(() -> count(list) == 1);
        TextView prize = row(list, 0).findViewById(R.id.record_tv_result);
        assertEquals(lucky.getString(R.string.look_at_prize), prize.getText().toString());
        prize.performClick();
        // The prize link is handed to WebViewActivity in the DB_WEB_DATA extra.
        String url = next(lucky, WebViewActivity.class).getIntent().getStringExtra("DB_WEB_DATA");
        // The URL is compared only up to &session, so the session part isn't pinned; the part
        // before it must carry product 3, the bought issue, and the token as fuid.
        assertEquals(BaseUrlImpl.getExchangeUrl() + "?productId=3&issueId=" + issue + "&fuid=" + token(), url.substring(0, url.indexOf("&session")));
        // With the login flag set, tapping the prize first shows a login dialog; the test then
        // waits for the flag to clear and a page to start.
        PayManager.getInstance().setNeedLogin(true);
        prize.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitUntil(() -> !PayManager.getInstance().getNeedLogin() && shadowOf(lucky).peekNextStartedActivity() != null);
        next(lucky, WebViewActivity.class);
    }

    @Test
    public void beingAnnouncedCountdownRuns() {
        loggedIn();
        // Without drawAtOnce the seed keeps drawSeconds at 180, so this record is still being
        // announced and shows a countdown.
        buy("8", 99);
        IndianaRecordActivity records = tap(main, R.id.wo_tv_online, IndianaRecordActivity.class);
        View online = page(records, RecordType.ONLINE);
        waitUntil(() -> count(online) == 1);
        View row = row(online, 0);
        assertEquals(records.getString(R.string.being_announced), text(row, R.id.record_tv_status));
        ViewGroup countdown = row.findViewById(R.id.countdownview);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        // The countdown's first child turning to 02 shows that it is running.
        waitUntil(() -> "02".equals(((TextView) countdown.getChildAt(0)).getText().toString()));
    }

    @Test
    public void myRecordDetailsShowMyNumbers() {
        loggedIn();
        String issue = buy("7", 5);
        // Both orders land in the same issue: 5 + 2 = 7 entries, so the detail shows one row of 7
        // and seven numbers, 10000001 to 10000007.
        assertEquals(issue, buy("7", 2));  // two orders in one issue
        RecordDetailsActivity details = Robolectric.buildActivity(RecordDetailsActivity.class,
                RecordDetailsActivity.newIntent(main, UserPrefs.getInstance().getMid(main), issue)).setup().get();
        View list = details.findViewById(R.id.easyrecyclerview);
        waitUntil(() -> count(list) == 1);
        assertEquals("我已参与7人次，以下是所有夺宝记录", text(details, R.id.record_details_tv_allnum));
        View row = row(list, 0);
        assertEquals(details.getString(R.string.person_time, "7"), text(row, R.id.wo_consume_tv_middle));
        // Tapping the row's right-hand text opens a dialog that lists the numbers.
        row.findViewById(R.id.wo_consume_tv_right).performClick();
        assertEquals("[10000001, 10000002, 10000003, 10000004, 10000005, 10000006, 10000007]",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_tv_message)).getText().toString());
    }

    @Test
    public void reusedRowsTakeTheNewRecordsButtonAndTap() {
        loggedIn();
        LuckyRecordActivity host = tap(main, R.id.wo_tv_luckyrecord, LuckyRecordActivity.class);
        String me = UserPrefs.getInstance().getMid(host);
        Gson gson = new Gson();
        // Gson's fromJson accepts these lenient literals with unquoted names and single quotes.
        // The four records are on sale, drawn for another winner with an empty targetType, won by
        // me with no address status, and won by me with addressStatus 1.
        BuyingRecord selling = gson.fromJson("{shop:{id:'1',price:10,singlPrice:1,status:1,consumed:3},buyer:{buycount:'3'}}", BuyingRecord.class);
        BuyingRecord noType = gson.fromJson("{shop:{id:'2',price:10,singlPrice:1,status:3,winnerId:'9'},buyer:{buycount:'3'},targetType:''}", BuyingRecord.class);
        BuyingRecord noAddress = gson.fromJson("{shop:{id:'3',price:10,singlPrice:1,status:3,winnerId:'" + me + "'},buyer:{buycount:'3'},targetType:'3',addressStatus:''}", BuyingRecord.class);
        BuyingRecord confirmed = gson.fromJson("{shop:{id:'4',price:10,singlPrice:1,status:3,winnerId:'" + me + "'},buyer:{buycount:'3'},targetType:'3',addressStatus:'1'}", BuyingRecord.class);
        RecordAdapter adapter = new RecordAdapter(host, new ArrayList<>(Arrays.asList(selling, noType, noAddress, confirmed)));
        ViewGroup parent = new FrameLayout(host);
        // Two holders from the same adapter: one is bound once, and the other is rebound across
        // records to check that no state from an earlier bind leaks.
        BaseViewHolder fresh = adapter.onCreateViewHolder(parent, 0), reused = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(fresh, 1);
        // A row won by someone else opens the goods detail on tap.
        fresh.itemView.performClick();
        next(host, ShangPingDetailActivity.class);
        adapter.onBindViewHolder(reused, 3);
        // After being bound to the confirmed record and then to the on-sale record, the result
        // button must be enabled again.
        adapter.onBindViewHolder(reused, 0);
        assertTrue(reused.itemView.findViewById(R.id.record_tv_result).isEnabled());
        // For the won record with an empty addressStatus, the result button is hidden.
        adapter.onBindViewHolder(reused, 2);
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.record_tv_result).getVisibility());
    }
}
