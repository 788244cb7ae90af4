/*
 * Robolectric tests of the full-price checkout screen. openFullPrice lowers the seeded account's
 * score to 120, opens goods 2's detail, logs in from its prompt, taps the full-price label and
 * follows the FullPriceBuyShopActivity that this starts. The tests then drive the quantity, the
 * payment choices and the address chooser. The chooser's answer is handed back to the checkout by
 * hand through receiveResult.
 */
package com.solmera.selviza.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Checkable;

import com.google.gson.JsonObject;
import com.solmera.selviza.main.home.ui.ShangPingDetailActivity;
import com.solmera.selviza.main.home.ui.view.FullPriceBuyShopActivity;
import com.solmera.selviza.main.wo.info.address.AddressActivity;
import com.teldevio.net.misdk.prefs.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

public class FullPriceBuyTest extends JobsTestBase {

    /**
     * Set by openFullPrice or built directly; every assertion reads its views.
     */
    private FullPriceBuyShopActivity full;

    /** Logged in (the seeded account, its score cut to 120), from goods 2's detail the full-price buy opens. */
    private void openFullPrice() throws Exception {
        reseed(seed -> account(seed).addProperty("score", 120));
        ShangPingDetailActivity detail = Robolectric.buildActivity(ShangPingDetailActivity.class,
                ShangPingDetailActivity.createIntentBySid(RuntimeEnvironment.getApplication(), "2")).setup().get();
        waitUntil(() -> text(detail, R.id.activity_spdetail_sp_qihao).length() > 0);
        detail.findViewById(R.id.activity_spdetail_login).performClick();
        // The full-price tap is only made once the logged-in user row is showing.
        waitUntil(() -> detail.findViewById(R.id.activity_spdetail_user_rc_ll).getVisibility() == View.VISIBLE);
        tap(detail.getWindow().getDecorView(), detail.getString(R.string.spdetail_full_buy));
        full = follow(FullPriceBuyShopActivity.class);
        // The contact line and the money line load separately, so both are awaited before any
        // value is checked.
        waitUntil(() -> text(full, R.id.shop_full_buy_tv_name).length() > 0 && text(full, R.id.pay_tv_money).contains("13"));
    }

    @Test
    public void fullPriceShowsProfileAddressQuantityAndPayments() throws Exception {
        openFullPrice();
        assertEquals("无线耳机", text(full, R.id.shop_full_buy_tv_title));
        assertEquals(full.getString(R.string.contacts, "米一", "13600000001"), text(full, R.id.shop_full_buy_tv_name));
        assertEquals("收货地址：广东广州市天河区天河路8号", text(full, R.id.shop_full_buy_tv_address));
        assertTrue(text(full, R.id.pay_tv_fufen).contains("120"));
        // One plus click gives a count of 2 and a price of 2 × 399 = 798.
        full.findViewById(R.id.qingdan_tv_addnum).performClick();
        assertEquals("2/￥798", text(full, R.id.qingdan_tv_num) + "/" + text(full, R.id.pay_tv_shopprice));
        // Two minus clicks from 2 stop at 1, not 0, so the price returns to 399.
        full.findViewById(R.id.qingdan_tv_delete).performClick();
        full.findViewById(R.id.qingdan_tv_delete).performClick();
        assertEquals("1/￥399", text(full, R.id.qingdan_tv_num) + "/" + text(full, R.id.pay_tv_shopprice));
        // Choosing the balance option updates the choice line, which must then end with the
        // remaining amount of 387.
        full.findViewById(R.id.pay_tv_money).performClick();
        assertTrue(text(full, R.id.pay_tv_choose), text(full, R.id.pay_tv_choose).endsWith("剩余387元"));
        // A score of 120 does not meet the use rules, so choosing it only shows a toast.
        full.findViewById(R.id.pay_tv_fufen).performClick();
        assertEquals(full.getString(R.string.not_meet_use_rules), toast());
        View choose = full.findViewById(R.id.pay_tv_choose), methods = full.findViewById(R.id.pay_rg_choose);
        assertEquals(View.VISIBLE, methods.getVisibility());
        // Clicking the choice row collapses the payment method group.
        choose.performClick();
        assertEquals(View.GONE, methods.getVisibility());
    }

    /** Without the profile (its request failed), the third-party payment stays on: nothing else pays. */
    @Test
    public void thirdPartyPaymentStaysOnWithoutTheProfile() {
        // With the server stopped the profile request fails. The order is therefore built by hand
        // and passed in through createIntent.
        server.stop();
        FullPriceBuyShopActivity.OrderFull order = new FullPriceBuyShopActivity.OrderFull();
        order.setIssueNo("1");
        order.setTitle("无线耳机");
        order.setUnitPrice("399");
        order.setCount(1);
        full = Robolectric.buildActivity(FullPriceBuyShopActivity.class,
                FullPriceBuyShopActivity.createIntent(RuntimeEnvironment.getApplication(), order)).setup().get();
        settle();
        full.findViewById(R.id.pay_rb_llpay).performClick();
        // The third-party option stays checked after the click, since nothing else can pay.
        assertTrue(((Checkable) full.findViewById(R.id.pay_rb_llpay)).isChecked());
    }

    @Test
    public void addressRowOpensTheChooserWhoseAnswerIsShown() throws Exception {
        openFullPrice();
        full.findViewById(R.id.shop_full_buy_rl_address).performClick();
        // The chooser Intent is peeked rather than popped, so it can be passed back as the request
        // Intent at receiveResult. It carries address_choose set to true.
        Intent choose = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertTrue(choose.getBooleanExtra("address_choose", false));
        // meanwhile the address is edited (as on the chooser's edit page)
        String token = UserPrefs.getInstance().getToken(full);
        // The first saved address is rewritten through the API with every field copied and only
        // the detail changed. URL-encoding is needed because the values are not ASCII.
        JsonObject home = call("/address/lists?token=" + token).getAsJsonArray("data").get(0).getAsJsonObject();
        StringBuilder edit = new StringBuilder("/address/updates?isDefault=1&token=" + token);
        for (String key : new String[]{"id", "receiverName", "receiverPhone", "province", "city", "district"})
            edit.append('&').append(key).append('=').append(URLEncoder.encode(home.get(key).getAsString(), "UTF-8"));
        call(edit.append("&detail=").append(URLEncoder.encode("天河路9号", "UTF-8")).toString());
        AddressActivity chooser = follow(AddressActivity.class);
        // Waits for the chooser to set its result, then delivers that result to the checkout as
        // RESULT_OK for the chooser request.
        waitUntil(() -> shadowOf(chooser).getResultIntent() != null);
        shadowOf(full).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals("收货地址：广东广州市天河区天河路9号", text(full, R.id.shop_full_buy_tv_address));
    }
}
