package io.swagger.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import io.swagger.client.model.*;

import org.junit.Test;

import java.util.List;

/** DefaultApi against the shop server stand-in, one test per group of endpoints that a screen uses. */
public class ApiShopTest extends ApiTestBase {

    private DetailShop goods(String sid) {
        return call(Model2006.class, (ok, err) -> api.getGoodsDetail("", "", "", sid, ok, err)).getData();
    }

    @Test
    public void goodsListAndDetail() {
        // The two lists differ only in their first and last arguments; with the seeded data these
        // select 7 goods and 3 goods respectively.
        List<SimpleShop> newest = call(Model2007.class, (ok, err) -> api.getGoodsList("0", "1", "1", "16", "", "1", ok, err)).getData();
        assertEquals(7, newest.size()); // the cup's only issue sold out and is being drawn
        assertEquals("3", newest.get(0).getSid()); // its third issue opened when the second sold out
        assertEquals("3", newest.get(0).getQihao());
        List<SimpleShop> hotByProgress = call(Model2007.class, (ok, err) -> api.getGoodsList("1", "1", "1", "16", "", "2", ok, err)).getData();
        assertEquals(3, hotByProgress.size());
        assertEquals("2", hotByProgress.get(0).getSid());
        assertEquals(300, hotByProgress.get(0).getConsumed());

        String token = login("100001");
        // Passing the token makes the detail include the caller's own bought count. The 30 here
        // matches the phone shares that account 100001's purchase records add up to in
        // recordsWinnersAndBuyers.
        DetailShop phone = call(Model2006.class, (ok, err) -> api.getGoodsDetail("", token, token, "1", ok, err)).getData();
        assertEquals(1, phone.getStatus());
        assertEquals(130, phone.getActiveNum());
        assertEquals("30", phone.getBoughtCount());
        assertEquals(3, phone.getPhotos().size());
        // Given the issue id as the first argument, the other keys may be empty and the same
        // product comes back. With no token, the bought count is 0.
        DetailShop byId = call(Model2006.class, (ok, err) -> api.getGoodsDetail(phone.getId(), "", "", "", ok, err)).getData();
        assertEquals("1", byId.getSid());
        assertEquals("0", byId.getBoughtCount());
    }

    @Test
    public void buyFlowReservesSharesThenAllotsCodes() {
        String token = login("100003");
        String issue = goods("7").getId();
        // Account 100003 may buy at most 199 shares of this issue. Reserving 150 leaves 199 − 150
        // = 49, so the follow-up order for 50 is more than what remains and is refused with status
        // 0.
        assertEquals(199, call(ShopMaxBuyNum.class, (ok, err) -> api.getMaxBuyNum(token, "s", "7", issue, ok, err)).getData().getMaxBuyNum());
        OrderInfo order = call(OrderInfo.class, (ok, err) -> api.getOrderInfo("7", issue, "150", token, ok, err));
        assertEquals("200", order.errCode);
        assertEquals(49, call(ShopMaxBuyNum.class, (ok, err) -> api.getMaxBuyNum(token, "s", "7", issue, ok, err)).getData().getMaxBuyNum());
        assertEquals("0", call(OrderInfo.class, (ok, err) -> api.getOrderInfo("7", issue, "50", token, ok, err)).getStatus());

        // getBuyCode turns the reserved order into codes: all 150 succeed, and the issue then
        // reports 150 active shares.
        ShopBuyCode codes = call(ShopBuyCode.class, (ok, err) -> api.getBuyCode(token, "s", order.orderId, issue, ok, err));
        assertEquals("150", codes.data.codeInfo.successNum);
        assertEquals("0", codes.data.codeInfo.failureNum);
        // split takes a regular expression, so the bar is escaped; a bare "|" would split between
        // every character.
        String[] allotted = codes.data.codeInfo.buyCode.split("\\|");
        assertEquals(150, allotted.length);
        assertEquals("10000001", allotted[0]);
        assertEquals(150, goods("7").getActiveNum());
    }

    @Test
    public void recordsWinnersAndBuyers() {
        String jie = login("100002");
        Model2003Data lucky = call(Model2003.class, (ok, err) -> api.getBuyingRecordList("4", jie, "", jie, "1", "10", ok, err)).getData();
        // The one winning record is product 3, won by 100002. Its 10 shares are also the total
        // count, which counts shares rather than records, and the win code has to be one of the
        // record's own codes.
        assertEquals(1, lucky.getRecords().size());
        assertEquals(10, lucky.getTotalCount());  // the records' shares
        BuyingRecord won = lucky.getRecords().get(0);
        assertEquals("3", won.getShop().getSid());
        assertEquals(3, won.getShop().getStatus());
        assertEquals("100002", won.getShop().getWinnerId());
        assertEquals(10, won.getCodes().size());
        assertTrue(won.getCodes().contains(won.getShop().getWinCode()));
        assertEquals("0", won.getAddressStatus());

        // The address is tied to the won issue by product id and issue id; userId carries the
        // login token, not the account id.
        MIOrderAddressBody address = new MIOrderAddressBody();
        address.setProductId("3");
        address.setIssueId(won.getShop().getId());
        address.setRecAddress("中关村大街1号");
        address.setRecName("阿杰");
        address.setRecTel("13900000002");
        address.setUserId(jie);
        assertEquals("1", call(MIOrderAddressResponce.class, (ok, err) -> api.saveOrderAddress(address, ok, err)).result);
        // Saving the delivery address changes the record's address status from "0" to "1".
        assertEquals("1", call(Model2003.class, (ok, err) -> api.getBuyingRecordList("4", jie, "", jie, "1", "10", ok, err)).getData().getRecords().get(0).getAddressStatus());

        // 小林 bought into the phone, the rice cooker, the cup and the second issue of the top-up card: 30 + 20 + 12 + 6 shares
        Model2003Data bought = call(Model2003.class, (ok, err) -> api.getBuyingRecordList("1", "100001", "", "", "1", "10", ok, err)).getData();
        // Here the account id stands in the second slot where the winners' query passes a token,
        // and no token is given. The four records' shares add up to 30 + 20 + 12 + 6 = 68.
        assertEquals(4, bought.getRecords().size());
        assertEquals(68, bought.getTotalCount());
        // The buyers of the phone's issue come back as two entries, with account 100002's 100
        // shares first.
        ShopInvolvedList buyers = call(ShopInvolvedList.class, (ok, err) -> api.getInvolvedList("", goods("1").getId(), "1", ok, err));
        assertEquals(2, buyers.getBuyRecord().size());
        assertEquals("阿杰", buyers.getBuyRecord().get(0).getName());
        assertEquals(100, buyers.getBuyRecord().get(0).getBuyTimes());

        // Uses call() without a Class; the answer's type is inferred from the assignment to
        // List<DetailShop>.
        List<DetailShop> announced = call((ok, err) -> api.getShopDetailList("1", "16", "2", "", "", "", ok, err));
        assertEquals(3, announced.size());
        assertEquals(3, announced.get(0).getStatus()); // the cup is still being drawn
        // The end time is a string of digits, so parseInt throws on an empty or non-numeric value
        // and fails the test.
        assertTrue(Integer.parseInt(announced.get(0).getEndTime()) > 0);
        assertEquals(2, announced.get(1).getStatus());
        assertNotNull(announced.get(1).getWinner().getUsername());
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() {
        String token = login("100001");
        // Account 100001 starts with two seeded addresses.
        assertEquals(2, call(Model2001.class, (ok, err) -> api.getAddressList(token, token, ok, err)).getData().size());
        // An empty id adds a new address, and the answer carries the new id. Passing that id back,
        // as the next call does, edits the address in place, so the list grows to three, not four.
        Address added = call(Model2002.class, (ok, err) -> api.updateAddress(token, "", "林二", "13800000009", "广东", "深圳市", "南山区", "科技园2号", "1", "0", ok, err)).getData();
        assertFalse(added.getId().isEmpty());
        call(Model2002.class, (ok, err) -> api.updateAddress(token, added.getId(), "林二", "13800000009", "广东", "深圳市", "福田区", "科技园2号", "1", "0", ok, err));
        List<Address> list = call(Model2001.class, (ok, err) -> api.getAddressList(token, token, ok, err)).getData();
        assertEquals(3, list.size());
        // The edited address stays last, its district now 福田区, and it is the default while the
        // first seeded address is not.
        assertEquals("福田区", list.get(2).getDistrict());
        assertTrue(list.get(2).getIsDefault());
        assertFalse(list.get(0).getIsDefault());
        // The last two arguments act as default and delete flags. ("1","0") saved the address as
        // default; ("0","1") deletes the address whose id is given, with every other field left
        // empty.
        call(Model2002.class, (ok, err) -> api.updateAddress(token, list.get(0).getId(), "", "", "", "", "", "", "0", "1", ok, err));
        assertEquals(2, call(Model2001.class, (ok, err) -> api.getAddressList(token, token, ok, err)).getData().size());
    }

    @Test
    public void profileIsReadAndChanged() {
        String token = login("100001");
        UserInfo me = call(Model20014.class, (ok, err) -> api.getMyProfile(token, ok, err)).getData();
        assertEquals("100001", me.getUid());
        // Money comes back as a string with two decimals.
        assertEquals("35.50", me.getMoney());
        assertEquals("林林", call(Model20014.class, (ok, err) -> api.updateProfile("", "林林", "", "", token, ok, err)).getData().getName());
        assertEquals("0", call(Model20014.class, (ok, err) -> api.updateProfile("", "", "13811112222", "", token, ok, err)).getStatus()); // no code
        // Reading the public profile by plain account id shows the new name, so the change was
        // stored, not merely echoed in the update's answer.
        assertEquals("林林", call(Model20013.class, (ok, err) -> api.getProfile("100001", ok, err)).getData().getUsername());
        // The answer lists the updated records, and record 5001 now has status 4.
        assertEquals("4", call(FullBuyRecords.class, (ok, err) -> api.updateFullBuyRecords("5001", token, "4", ok, err)).getData().get(0).getStatus());
    }

    @Test
    public void signingInAddsADayAndCoins() {
        String token = login("100001");
        // Before signing today, the month info shows constant "2", status "0" and seven entries in
        // signArr.
        MiMonthSignResponce.Data month = call(MiMonthSignResponce.class, (ok, err) -> api.getMonthSignInfo(token, "s", ok, err)).getData();
        assertEquals("2", month.getConstant());
        assertEquals("0", month.getStatus());
        assertEquals(7, month.getSignArr().size());
        // Signing once raises constant from 2 to 3 and pays 1.5. A second sign-in the same day is
        // refused with status 0, and the month status then turns from "0" to "1".
        MiSignTodayResponce today = call(MiSignTodayResponce.class, (ok, err) -> api.addSignRecord(token, "s", ok, err));
        assertEquals("3", today.constant);
        assertEquals("1.5", today.amount);
        assertEquals("0", call(MiSignTodayResponce.class, (ok, err) -> api.addSignRecord(token, "s", ok, err)).getStatus());
        assertEquals("1", call(MiMonthSignResponce.class, (ok, err) -> api.getMonthSignInfo(token, "s", ok, err)).getData().getStatus());
    }

    @Test
    public void winnersShareWithImages() {
        String jie = login("100002");
        assertEquals(1, call(MiSunOrderListResponce.class, (ok, err) -> api.getShopShareList(jie, "1", "10", "3", "", ok, err)).getData().size());
        String firstIssue = call(Model2003.class, (ok, err) -> api.getBuyingRecordList("4", jie, "", jie, "1", "10", ok, err)).getData().getRecords().get(0).getShop().getId();
        String images = server.baseUrl() + "/img/ff0000.png," + server.baseUrl() + "/img/00ff00.png";
        // Account 100002 won firstIssue and may share it (status 1). Account 100001, posting on
        // the same issue, is refused with status 0.
        assertEquals("1", call(MiSunOrderResponce.class, (ok, err) -> api.addShopShare(jie, "很好用", images, "3", firstIssue, "又中了", ok, err)).getStatus());
        String lin = login("100001");
        assertEquals("0", call(MiSunOrderResponce.class, (ok, err) -> api.addShopShare(lin, "没中", "", "3", firstIssue, "试试", ok, err)).getStatus());

        // The last argument filters by account id. 100002's list holds two shares; 100001's is
        // empty because its share was refused.
        List<MiSunOrderListResponce.SunOrderData> mine = call(MiSunOrderListResponce.class, (ok, err) -> api.getShopShareList(jie, "1", "10", "", "100002", ok, err)).getData();
        assertEquals(2, mine.size());
        assertEquals("话费充值卡 10元", mine.get(0).getProdname());
        assertEquals(0, call(MiSunOrderListResponce.class, (ok, err) -> api.getShopShareList(jie, "1", "10", "", "100001", ok, err)).getData().size());
        // The detail is fetched by a share id taken from the list and names the author by
        // nickname.
        assertEquals("阿杰", call(MISunOrderDetailResponce.class, (ok, err) -> api.getShopShareDetail(mine.get(0).getId(), ok, err)).getData().getNickName());
    }

    @Test
    public void messagesNoticesAndBanners() {
        String jie = login("100002");
        assertTrue(call(Model20011.class, (ok, err) -> api.getMessageList("1", jie, ok, err)).getData().get(0).getContent().contains("幸运号码"));
        // The notification carries an issue id in getShopId; looking it up as an issue gives
        // status 2.
        String drawnIssue = call(Model20012.class, (ok, err) -> api.getNotificationList(jie, ok, err)).getNotifications().get(0).getShopId();
        assertEquals(2, call(Model2006.class, (ok, err) -> api.getGoodsDetail(drawnIssue, "", "", "", ok, err)).getData().getStatus());
        assertEquals("2", call(MiSliceResponce.class, (ok, err) -> api.getIndexSlice("0", ok, err)).getData().get(0).getType());
    }

    @Test
    public void couponsAndButtonConfig() {
        String token = login("100001");
        // tickets is a public field. The first ticket is active with balance 500, and the third,
        // already expired, has status 6.
        List<MICounponResponse.TicketsE> tickets = call(MICounponResponse.class, (ok, err) -> api.getGiftCardList(token, ok, err)).tickets;
        assertEquals(3, tickets.size());
        assertEquals("1", tickets.get(0).status);
        assertEquals("500", tickets.get(0).balance);
        assertEquals("6", tickets.get(2).status); // expired yesterday
        // The button config needs no token or account.
        assertEquals("1", call(MIButtonConfigResponse.class, (ok, err) -> api.getButtonConfig(ok, err)).getSign());
    }
}
