/*
 * Drives the address screens end to end through the inherited WoTestBase helpers. Each test logs
 * in, walks from the main screen to the address list or a won record, acts on the views, and then
 * checks the result twice: once on screen and once by asking the API directly through addresses().
 * The list tests share the list and rows fields that openList() fills, so openList() must run
 * first. After a child screen finishes, back() resumes the list by hand, and new row counts are
 * only awaited after that call.
 */
package com.solmera.selviza.main.wo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.common.customs.mi.MIReLoginDialog;
import com.common.utils.DefaultApiUtil;
import com.solmera.selviza.main.MainActivity;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.wo.indianarecord.IndianaRecordActivity;
import com.solmera.selviza.main.wo.indianarecord.LuckyRecordActivity;
import com.solmera.selviza.main.wo.info.WoInfoActivity;
import com.solmera.selviza.main.wo.info.address.AddAddressActivity;
import com.solmera.selviza.main.wo.info.address.AddressActivity;
import com.solmera.selviza.main.wo.info.address.ConfrimAddressActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import io.swagger.client.model.Address;
import io.swagger.client.model.Model2001;
import io.swagger.client.model.Model2003;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class AddressTest extends WoTestBase {
    /**
     * Address list opened by openList(); rows is its recycler view, whose child count the tests
     * poll.
     */
    private AddressActivity list;
    private View rows;

    /**
     * Reaches the list through the profile screen and blocks until the single seeded address is
     * shown, so each test starts from exactly one row.
     */
    private void openList() {
        loggedIn();
        list = tap(tap(main, R.id.wo_iv_face, WoInfoActivity.class), R.id.wo_info_tv_address, AddressActivity.class);
        rows = list.findViewById(R.id.easyrecyclerview);
        waitUntil(() -> count(rows) == 1);
    }

    /**
     * Reads the addresses straight from the API, bypassing the UI, so the tests can check what the
     * server stored. token() is passed for both auth arguments.
     */
    private List<Address> addresses() {
        return call(Model2001.class, (ok, error) -> DefaultApiUtil.getApi().getAddressList(token(), token(), ok, error)).getData();
    }

    /**
     * Calls onResume on a screen left behind, standing in for the user returning to it; the tests
     * await the reloaded rows only after this call.
     */
    private void back(Activity to) {
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(to);
    }

    @Test
    public void addsAnAddressWithTheCityPicker() {
        openList();
        menu(list);
        AddAddressActivity add = next(list, AddAddressActivity.class);
        type(add, R.id.jz_address_manager_name, "李四");
        type(add, R.id.jz_address_manager_phone, "13512345678");
        type(add, R.id.jz_address_manager_detail_address, "人民路88号");
        View area = add.findViewById(R.id.jz_address_manager_provincial_areas);
        waitUntil(area::hasOnClickListeners);
        area.performClick();
        // Confirming the picker with its OK button takes whatever province, city and district it
        // starts on; the label then reads like a-b-c, which is split below into three parts.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), add.getString(android.R.string.ok));
        String[] parts = text(add, R.id.jz_address_manager_provincial_areas).split("-");
        assertEquals(3, parts.length);
        menu(add);
        waitUntil(add::isFinishing);
        // The saved address is handed back to the list in the choose_address result extra.
        Address saved = shadowOf(add).getResultIntent().getParcelableExtra("choose_address");
        assertEquals("人民路88号", saved.getDetail());
        // The server now holds the seeded address plus the new one, and the new one is second, so
        // its district must equal parts[2].
        assertEquals(2, addresses().size());
        assertEquals(parts[2], addresses().get(1).getDistrict());
        back(list);
        waitUntil(() -> count(rows) == 2);
    }

    @Test
    public void editsThenDeletesAfterTheConfirmDialog() {
        openList();
        row(rows, 0).findViewById(R.id.jz_shouhuo_edit_bt).performClick();
        AddAddressActivity edit = next(list, AddAddressActivity.class);
        assertEquals("米一", text(edit, R.id.jz_address_manager_name));
        type(edit, R.id.jz_address_manager_detail_address, "科技园路2号楼");
        menu(edit);
        waitUntil(edit::isFinishing);
        assertEquals("科技园路2号楼", addresses().get(0).getDetail());
        back(list);
        // Once the list has reloaded, the first row's address text ends with the new detail.
        waitUntil(() -> text(list, R.id.jz_shouhuo_dizhi).endsWith("科技园路2号楼"));
        row(rows, 0).findViewById(R.id.jz_shouhuo_del_bt).performClick();
        // The delete only happens after the confirm dialog is accepted.
        confirm();
        waitUntil(() -> count(rows) == 0);
        assertTrue(addresses().isEmpty());
    }

    @Test
    public void chooseModeReturnsTheChosenAddressFresh() {
        loggedIn();
        Address chosen = addresses().get(0);
        // Choose mode with a preselected address: the screen sets its result without any tap, and
        // the result is checked by id and detail against the server's data.
        AddressActivity choose = Robolectric.buildActivity(AddressActivity.class, AddressActivity.newChooseIntent(main, true, chosen)).setup().get();
        waitUntil(() -> shadowOf(choose).getResultIntent() != null);
        Address result = shadowOf(choose).getResultIntent().getParcelableExtra("choose_address");
        assertEquals(chosen.getId(), result.getId());
        assertEquals("天河路8号", result.getDetail());
    }

    @Test
    public void chooseModeWithTheLoginLostAsksToLogInAgain() throws Exception {
        loggedIn();
        Address chosen = addresses().get(0);
        restart(seed -> seed);  // a new server: the login is lost
        AddressActivity choose = Robolectric.buildActivity(AddressActivity.class, AddressActivity.newChooseIntent(main, true, chosen)).setup().get();
        // Because the new server does not know the old token, the screen shows the re-login dialog
        // and sets no result.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MIReLoginDialog);
        assertNull(shadowOf(choose).getResultIntent());
    }

    @Test
    public void winnerConfirmsTheShippingAddress() throws Exception {
        // Sets drawSeconds in the seed from 180 to 0, so the purchase of 99 on goods 8 is expected
        // to be drawn at once and show the confirm-shipping-address action.
        restart(seed -> seed.replace("\"drawSeconds\": 180", "\"drawSeconds\": 0"));
        loggedIn();
        String issue = buy("8", 99);
        LuckyRecordActivity lucky = tap(main, R.id.wo_tv_luckyrecord, LuckyRecordActivity.class);
        waitUntil(() -> count(lucky.findViewById(R.id.wo_record_easyrecyclerview)) == 1);
        View result = row(lucky.findViewById(R.id.wo_record_easyrecyclerview), 0).findViewById(R.id.record_tv_result);
        assertEquals(lucky.getString(R.string.confirm_shipping_address), ((android.widget.TextView) result).getText().toString());
        result.performClick();
        AddressActivity shop = next(lucky, AddressActivity.class);
        waitUntil(() -> count(shop.findViewById(R.id.easyrecyclerview)) == 1);
        // Tapping the confirm button and then accepting the confirm dialog finishes the address
        // screen, which then opens the confirmation screen.
        shop.findViewById(R.id.wo_address_tv_confrim).performClick();
        confirm();
        waitUntil(shop::isFinishing);
        ConfrimAddressActivity done = next(shop, ConfrimAddressActivity.class);
        // The server's buying record for that issue now carries addressStatus 1.
        Model2003 won = call(Model2003.class, (ok, error) -> DefaultApiUtil.getApi().getBuyingRecordList("4", token(), issue, "", "1", "10", ok, error));
        assertEquals("1", won.getData().getRecords().get(0).getAddressStatus());
        tapText(done.getWindow().getDecorView(), done.getString(R.string.wo_view_records));
        // View records opens the records screen on tab position 0.
        assertEquals(0, next(done, IndianaRecordActivity.class).getIntent().getIntExtra("position", -1));
        tapText(done.getWindow().getDecorView(), done.getString(R.string.wo_go_on_join));
        assertEquals(MainActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }
}
