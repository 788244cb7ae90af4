/*
 * Logs in once per test through LoginManager on a bare FragmentActivity. It then opens the order
 * and record screens directly from their createIntent factories and checks what they load from the
 * test shop server. The list helper waits until an EasyRecyclerView's adapter holds the expected
 * number of rows, then forces a measure and layout, because view holders exist only for laid-out
 * rows. Screens started by a tap are rebuilt from the recorded Intent through open. The tests
 * cover paying an unpaid order, confirming receipt, reusing an order row, luck points and paged
 * recharge records.
 */
package com.solmera.selviza.main.wo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.selviza.solmera.AppTestBase;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.home.ui.view.FullPriceBuyShopActivity;
import com.solmera.selviza.main.shoppingcart.WeiXinPayActivity;
import com.solmera.selviza.main.wo.fufen.FuFenActivity;
import com.solmera.selviza.main.wo.fullprice.FullPriceOrderActivity;
import com.solmera.selviza.main.wo.fullprice.FullPriceOrderDetailActivity;
import com.solmera.selviza.main.wo.fullprice.adapter.FullPriceOrderItemHolder;
import com.solmera.selviza.main.wo.moneyrecord.PayRecordActivity;
import com.teldevio.net.misdk.login.LoginManager;

import io.swagger.client.model.FullBuyRecordsData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The full-price orders, the full-price buy, luck points and recharge records, as WoHolder's entries start them. */
public class WoOrdersAndRecordsTest extends AppTestBase {
    /**
     * Serves as the login context, as the source context for every createIntent, and for reading
     * string resources.
     */
    private Activity host;

    @Before
    public void logIn() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final boolean[] done = new boolean[1];
        // The callback gets whether login succeeded; on failure done stays false, so the wait
        // below never sees it turn true.
        LoginManager.getInstance().login(host, ok -> done[0] = ok);
        waitUntil(() -> done[0]);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        // Builds whatever activity class the Intent names and runs it through setup with that
        // Intent. The unchecked cast relies on the caller's T matching that class.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** The list inside an EasyRecyclerView once it holds count rows, laid out so that its rows are bound. */
    private static RecyclerView list(View root, int count) {
        RecyclerView list = ((EasyRecyclerView) root.findViewById(R.id.easyrecyclerview)).getRecyclerView();
        // Polls RecyclerArrayAdapter.getCount, which counts data items only and leaves out the
        // footer, so count means data rows only. For example, three points records give 3 here but
        // 4 from getItemCount.
        waitUntil(() -> ((RecyclerArrayAdapter) list.getAdapter()).getCount() == count);
        // An exact 1080x1920 measure and layout makes the list bind its visible rows; without it
        // findViewHolderForAdapterPosition returns null.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        // Throws NullPointerException if position has no bound holder, that is, if it lies outside
        // the laid-out area.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static View ordersTab(FragmentActivity orders) {
        return orders.getSupportFragmentManager().getFragments().get(0).getView();  // the "all" tab
    }

    @Test
    public void ordersListPaysAnUnpaidOrderOnTheWebPayPage() throws Exception {
        FragmentActivity orders = open(FullPriceOrderActivity.createIntent(host));
        // Per the checks below, the all tab holds three orders: row 0 is unpaid and row 1 awaits
        // receipt.
        RecyclerView list = list(ordersTab(orders), 3);
        assertEquals("运动手环", text(list, 0, R.id.item_full_price_order_shop_name));
        assertEquals(host.getString(R.string.wait_for_receive), text(list, 1, R.id.item_full_price_order_shop_status));
        // The second fragment lists a single row, the same product as row 0 of the all tab.
        assertEquals("运动手环", text(list(orders.getSupportFragmentManager().getFragments().get(1).getView(), 1), 0,
                R.id.item_full_price_order_shop_name));  // the "wait for pay" tab
        // Row 0's submit button is the pay action for the unpaid order, and it starts
        // FullPriceBuyShopActivity.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_full_price_order_shop_submit).performClick();

        FullPriceBuyShopActivity buy = open(shadowOf(orders).getNextStartedActivity());
        // Waits until both the address block and the points label have loaded, because the form
        // below needs an address id and the points.
        waitUntil(() -> buy.findViewById(R.id.shop_full_buy_rl_address).getVisibility() == View.VISIBLE
                && ((TextView) buy.findViewById(R.id.pay_tv_fufen)).getText().toString().contains("2600"));
        // Tapping the points label switches on paying with points, which shows up in the form as
        // useScore=1.
        buy.findViewById(R.id.pay_tv_fufen).performClick();
        buy.findViewById(R.id.shop_full_buy_tv_confrim).performClick();
        Intent pay = shadowOf(buy).getNextStartedActivity();
        assertEquals(WeiXinPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(WeiXinPayActivity.PayType.WEIXINURI_FULLORDER, pay.getSerializableExtra("ISPAY"));
        String form = pay.getStringExtra("postdata");
        // The form must carry count 1, points on, no balance and payWay 2. issueNo and addressId
        // are ids the server assigns, so only their digits are checked.
        assertTrue(form, form.matches("issueNo=\\d+&count=1&addressId=\\d+&useScore=1&useMoney=0&payWay=2"));
    }

    @Test
    public void detailButtonConfirmsReceiptOrOpensThePayment() throws Exception {
        // Kept as a controller so the list screen can later be cycled through pause and resume, as
        // when the user comes back from the detail screen.
        ActivityController<FullPriceOrderActivity> screen = Robolectric.buildActivity(FullPriceOrderActivity.class,
                FullPriceOrderActivity.createIntent(host)).setup();
        FragmentActivity orders = screen.get();
        RecyclerView list = list(ordersTab(orders), 3);
        // Row 1 is the order awaiting receipt, so its detail button must read confirm_received.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        FullPriceOrderDetailActivity detail = open(shadowOf(orders).getNextStartedActivity());
        View button = detail.findViewById(R.id.activity_full_price_detail_shop_order_submit);
        assertEquals(host.getString(R.string.confirm_received), ((TextView) button).getText().toString());
        button.performClick();
        // The button hides once the confirmation has gone through.
        waitUntil(() -> button.getVisibility() == View.GONE);
        screen.pause().stop().restart().start().resume();  // back on the list, which loads again
        // list() is called again to wait for the reloaded three rows and lay them out anew before
        // row 1 is read as have_done.
        waitUntil(() -> text(list(ordersTab(orders), 3), 1, R.id.item_full_price_order_shop_status).equals(host.getString(R.string.have_done)));

        // Row 0 is the unpaid order, whose detail button starts the buy screen instead of
        // confirming receipt.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        detail = open(shadowOf(orders).getNextStartedActivity());
        detail.findViewById(R.id.activity_full_price_detail_shop_order_submit).performClick();
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(FullPriceBuyShopActivity.class.getName(), buy.getComponent().getClassName());
        // The buy screen receives the order as a parcelable under data, and that parcelable
        // carries the product title.
        assertEquals("运动手环", buy.<FullPriceBuyShopActivity.OrderFull>getParcelableExtra("data").title);
    }

    @Test
    public void reusedOrderRowWithoutShopInfoKeepsNothingOfTheLastOrder() {
        FullPriceOrderItemHolder row = new FullPriceOrderItemHolder(new FrameLayout(host));
        row.setData(new Gson().fromJson("{status:'1',number:'1',shopinfo:{id:'1',title:'运动手环',price:10}}", FullBuyRecordsData.class));
        // The second order has no shopinfo, so the same holder must clear the name and hide submit
        // rather than keep the first order's values.
        row.setData(new Gson().fromJson("{status:'1',number:'1'}", FullBuyRecordsData.class));
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.item_full_price_order_shop_name)).getText().toString());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.item_full_price_order_shop_submit).getVisibility());
    }

    @Test
    public void luckPointsShowPointsBalanceAndRecords() throws Exception {
        FuFenActivity points = open(FuFenActivity.createIntent(host));
        // The whole window is searched for the list, since the screen's EasyRecyclerView lies
        // somewhere in its content.
        RecyclerView list = list(points.getWindow().getDecorView(), 3);
        assertEquals("2600", ((TextView) points.findViewById(R.id.wo_tv_fufen)).getText().toString());
        // The balance is shown with two decimals.
        assertEquals("12.50", ((TextView) points.findViewById(R.id.wo_tv_money)).getText().toString());
        assertEquals("+100", text(list, 0, R.id.wo_consume_tv_middle));
        assertEquals("-1000", text(list, 1, R.id.wo_consume_tv_middle));
        assertEquals("全价购买抵扣", text(list, 1, R.id.wo_consume_tv_right));
        assertEquals(4, list.getAdapter().getItemCount());  // with the no-more footer
    }

    @Test
    public void rechargeRecordsLoadTheNextPageAtTheEnd() throws Exception {
        PayRecordActivity records = open(PayRecordActivity.createIntent(host));
        // The first page holds 20 rows.
        RecyclerView list = list(records.getWindow().getDecorView(), 20);
        assertEquals("+10.00", text(list, 0, R.id.wo_consume_tv_middle));
        // Scrolling past the loaded rows reaches the end of the list, which loads the next page
        // and brings the total to 25.
        list.scrollToPosition(25);
        list = list(records.getWindow().getDecorView(), 25);
        assertEquals("+500.00", text(list, 24, R.id.wo_consume_tv_middle));
        // Position 25, one past the last data row, is the footer showing lbl_no_more, so no
        // further page follows.
        assertEquals(host.getString(R.string.lbl_no_more), ((TextView) list.findViewHolderForAdapterPosition(25).itemView).getText().toString());
    }
}
