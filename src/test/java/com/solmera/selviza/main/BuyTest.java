/*
 * Robolectric tests of buying shares of goods 3 through the pay popup on the detail screen.
 * openPopup opens the detail by sid, waits for the issue number, taps the buy label and polls
 * until the latest popup window is showing; pay fills in a count, ticks the agreement and
 * confirms. Outcomes are read from logged pay events, toasts, the next started activity and the
 * goods' consumed count on the server. The pay platform is left to report an unpaid result,
 * replaced with one whose pay call throws, or set to pay with setPaidForTest.
 */
package com.solmera.selviza.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.RemoteException;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solmera.selviza.main.home.ui.OrderSuccessActivity;
import com.solmera.selviza.main.home.ui.ShangPingDetailActivity;
import com.solmera.selviza.main.wo.indianarecord.IndianaRecordActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class BuyTest extends JobsTestBase {

    /**
     * Set by openPopup. popupText and pay read popup, so openPopup has to run before either of
     * them.
     */
    private ShangPingDetailActivity detail;
    private View popup;

    /** Opens goods 3's current issue (10 shares) and taps the buy button, which logs in and offers the popup. */
    private void openPopup() {
        detail = Robolectric.buildActivity(ShangPingDetailActivity.class,
                ShangPingDetailActivity.createIntentBySid(RuntimeEnvironment.getApplication(), "3")).setup().get();
        // Waiting for the issue number makes sure the goods have loaded before the buy tap.
        waitUntil(() -> text(detail, R.id.activity_spdetail_sp_qihao).length() > 0);
        tap(detail.getWindow().getDecorView(), detail.getString(R.string.spdetail_buy_now));
        // A one-element array lets the polling lambda keep the popup it found.
        PopupWindow[] shown = new PopupWindow[1];
        waitUntil(() -> (shown[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null && shown[0].isShowing());
        popup = shown[0].getContentView();
    }

    private String popupText(int id) {
        return ((TextView) popup.findViewById(id)).getText().toString();
    }

    /** Buys count shares through the popup, agreement ticked. */
    private void pay(int count) {
        openPopup();
        ((EditText) popup.findViewById(R.id.pay_popu_et)).setText(String.valueOf(count));
        // The click toggles the agreement checkbox. Confirming only goes ahead while it is ticked,
        // as the toast check in the next test shows.
        popup.findViewById(R.id.pay_popu_xy_cb).performClick();
        popup.findViewById(R.id.pay_popu_pay_ok).performClick();
    }

    private int consumed() throws Exception {
        // Reads data.consumed for goods 3 from the server: 0 after an unpaid buy and 3 after a
        // paid buy of 3.
        return call("/goods/detail?sid=3").getAsJsonObject("data").get("consumed").getAsInt();
    }

    /** The pay events name the issue id as pay_goods_id and the goods id as pay_goods_sid. */
    @Test
    public void popupCountsWithinTheMaxAndAnUnpaidBuyLeavesTheSharesUnsold() throws Exception {
        openPopup();
        popup.findViewById(R.id.pay_popu_num_5).performClick();
        assertEquals("5", popupText(R.id.pay_popu_show_num));
        // Starting from 5, two plus clicks and one minus click give 5 + 2 - 1 = 6.
        popup.findViewById(R.id.pay_popu_jia).performClick();
        popup.findViewById(R.id.pay_popu_jia).performClick();
        popup.findViewById(R.id.pay_popu_jian).performClick();
        assertEquals("6", popupText(R.id.pay_popu_et));
        // The 20 button is held to the 10 shares left, and typing 30 also falls back to 10. The
        // price line then shows max_buy with 10.
        popup.findViewById(R.id.pay_popu_num_20).performClick();
        assertEquals("10", popupText(R.id.pay_popu_et));
        ((EditText) popup.findViewById(R.id.pay_popu_et)).setText("30");
        assertEquals("10", popupText(R.id.pay_popu_et));
        assertEquals(detail.getString(R.string.max_buy, 10), popupText(R.id.pay_popu_singprice));
        // The agreement is not yet ticked, so confirming only shows the agreement toast.
        popup.findViewById(R.id.pay_popu_pay_ok).performClick();
        assertEquals(detail.getString(R.string.agree_user_agreement), toast());
        popup.findViewById(R.id.pay_popu_xy_cb).performClick();
        popup.findViewById(R.id.pay_popu_pay_ok).performClick();
        // An unpaid result logs a fail event with the full count of 10 and shows an
        // unfinished-payment toast.
        waitUntil(() -> String.valueOf(lastEvent("goods_detail_pay_fail")).contains("pay_goods_num=10"));
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        String issue = call("/goods/detail?sid=3").getAsJsonObject("data").get("id").getAsString();
        // The match includes the closing brace, so the field order and the goods name in the
        // logged text are checked exactly.
        assertTrue(lastEvent("goods_detail_pay/"), lastEvent("goods_detail_pay/").contains("pay_goods_id=" + issue + ", pay_goods_name=话费充值卡 10元, pay_goods_num=10, pay_goods_sid=3}"));
        assertNull(nextStarted());
        // An unpaid buy starts no result screen and consumes no shares.
        assertEquals(0, consumed());
    }

    /** A pay service call that fails (the service died) ends as an unpaid buy instead of no answer at all. */
    @Test
    public void failedPayServiceCallIsAnUnpaidBuy() throws Exception {
        // A replacement platform whose pay call always throws RemoteException.
        MiCommplatform failing = new MiCommplatform() {
            @Override
            public void miUniPay(Activity activity, MiBuyInfo info, OnPayProcessListener listener) throws RemoteException {
                throw new RemoteException("pay service died");
            }
        };
        // The current instance's app info is copied into the replacement before it takes the
        // static instance's place.
        ReflectionHelpers.setField(failing, "appInfo", MiCommplatform.getInstance().getMiAppInfo());
        ReflectionHelpers.setStaticField(MiCommplatform.class, "instance", failing);
        pay(7);
        waitUntil(() -> String.valueOf(lastEvent("goods_detail_pay_fail")).contains("pay_goods_num=7"));
        assertNull(nextStarted());
    }

    @Test
    public void paidBuyShowsTheCodesItGot() throws Exception {
        MiCommplatform.setPaidForTest(true);
        pay(3);
        OrderSuccessActivity result = followWhenStarted();
        waitUntil(() -> text(result, R.id.tv_numbers).length() > 0);
        assertEquals(result.getString(R.string.prize, "话费充值卡 10元"), text(result, R.id.tv_shopname));
        assertEquals(result.getString(R.string.issue, "3"), text(result, R.id.tv_qihao));
        assertEquals("参与3次", text(result, R.id.tv_num));
        // The codes appear two to a line, separated by two spaces and each followed by them, after
        // the participant label. For 3 shares that gives 10000001, 10000002, a newline, then
        // 10000003.
        assertEquals(result.getString(R.string.participant_number) + "10000001  10000002\n10000003  ", text(result, R.id.tv_numbers));
        // The status message stays hidden when every share bought was got.
        assertEquals(View.GONE, result.findViewById(R.id.tv_status_msg).getVisibility());
        assertEquals(3, consumed());
    }

    /**
     * Waits until an activity start is queued and then follows it as an OrderSuccessActivity.
     */
    private OrderSuccessActivity followWhenStarted() {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow(OrderSuccessActivity.class);
    }

    /** Shares that others bought after the order was made (its hold lapsed at once here) are not got. */
    @Test
    public void partOrNoneOfTheSharesGotIsShown() throws Exception {
        // An order time of 0 minutes makes the order's hold lapse at once, so other accounts can
        // take its shares.
        reseed(seed -> seed.addProperty("orderMinutes", 0));
        MiCommplatform.setPaidForTest(true);
        pay(10);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // While the result is pending, account 100002 buys 4 of the 10 shares. The result then
        // reports 10 ordered and 6 got, through remind_msg1 and the participation count.
        buy("100002", "3", 4);
        OrderSuccessActivity part = followWhenStarted();
        waitUntil(() -> text(part, R.id.tv_numbers).length() > 0);
        assertEquals(part.getString(R.string.remind_msg1, "10", "6"), text(part, R.id.tv_status_msg));
        assertEquals("参与6次", text(part, R.id.tv_num));
        pay(4);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Another account buys 10 before the second result loads, so none of the 4 shares are got.
        // The status reads failed, remind_msg is shown and the order view is hidden.
        buy("100003", "3", 10);
        OrderSuccessActivity none = followWhenStarted();
        waitUntil(() -> text(none, R.id.tv_status).equals(none.getString(R.string.take_part_in_failed)));
        assertEquals(none.getString(R.string.remind_msg), text(none, R.id.tv_status_msg));
        assertEquals(View.GONE, none.findViewById(R.id.ll_order_view).getVisibility());
    }

    @Test
    public void resultButtonsOpenTheHomeTabOrTheRecords() {
        // With a main screen running, the records button starts IndianaRecordActivity and also a
        // second Intent for the main screen. Delivering that Intent selects tab 2, and the go-on
        // button selects tab 0.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        OrderSuccessActivity result = Robolectric.buildActivity(OrderSuccessActivity.class,
                OrderSuccessActivity.createIntent(RuntimeEnvironment.getApplication(), "0", "0")).setup().get();
        tap(result.getWindow().getDecorView(), result.getString(R.string.order_ok_records));
        assertEquals(IndianaRecordActivity.class.getName(), nextStarted().getComponent().getClassName());
        Intent home = nextStarted();
        main.pause().newIntent(home).resume();
        assertEquals(2, main.get().getSelectedTabIndex());
        tap(result.getWindow().getDecorView(), result.getString(R.string.order_ok_go_on));
        main.pause().newIntent(nextStarted()).resume();
        assertEquals(0, main.get().getSelectedTabIndex());
    }

    /** With no main screen running, the records button starts one on the personal tab. */
    @Test
    public void recordsButtonStartsTheMainScreenOnThePersonalTab() {
        // With no main screen running, the records button still starts the records page, and the
        // started main screen opens on tab 2.
        OrderSuccessActivity result = Robolectric.buildActivity(OrderSuccessActivity.class,
                OrderSuccessActivity.createIntent(RuntimeEnvironment.getApplication(), "0", "0")).setup().get();
        tap(result.getWindow().getDecorView(), result.getString(R.string.order_ok_records));
        assertEquals(IndianaRecordActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(2, follow(MainActivity.class).getSelectedTabIndex());
    }
}
