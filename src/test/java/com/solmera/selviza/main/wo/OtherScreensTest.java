/*
 * Checks three smaller profile-area screens: the coupon list, the share popup and another user's
 * profile page. Each test logs in or opens the profile tab through WoTestBase, builds or taps into
 * the screen, and waits for the server-backed lists to fill before checking the views.
 */
package com.solmera.selviza.main.wo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.common.utils.TimeUtils;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.wo.coupon.CouponActivity;
import com.solmera.selviza.main.wo.otheruser.OtherUserActivity;
import com.solmera.selviza.main.wo.pop.SharePopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class OtherScreensTest extends WoTestBase {

    @Test
    public void couponsShowUsableFirstWithAmountExpiryAndStamp() {
        loggedIn();
        CouponActivity coupons = tap(main, R.id.wo_tv_coupon, CouponActivity.class);
        View list = coupons.findViewById(R.id.easyrecyclerview);
        waitUntil(() -> count(list) == 4);
        // Expected order is the two rows without the stamp before the two rows with it; the
        // amounts are 5, 3, 2 and 12.5 in that order.
        String[] amounts = {"5", "3", "2", "12.5"};
        int[] stamps = {View.GONE, View.GONE, View.VISIBLE, View.VISIBLE};
        for (int i = 0; i < 4; i++) {
            View row = row(list, i);
            assertEquals(amounts[i], ((TextView) row.findViewById(R.id.tv_use_money)).getText().toString());
            assertEquals(stamps[i], row.findViewById(R.id.coupon_iv_status).getVisibility());
        }
        // The first coupon expires 30 days from now. 30 * 86400000 is 2,592,000,000 ms, which is
        // above int's 2,147,483,647, hence the long literal.
        String expiry = coupons.getString(R.string.expire, TimeUtils.formatDate(System.currentTimeMillis() + 30 * 86400000L));
        assertEquals(expiry, ((TextView) row(list, 0).findViewById(R.id.tv_use_endtime)).getText().toString());
    }

    @Test
    public void sharePopupReportsThePickedPlatformAndCloses() {
        openWoTab();
        SharePopupWindow share = new SharePopupWindow(main);
        // A one-element array, so the lambda can store the platform it receives.
        SharePopupWindow.SharePlatform[] picked = new SharePopupWindow.SharePlatform[1];
        share.setOnShareListener(platform -> picked[0] = platform);
        share.show(main.getWindow().getDecorView());
        share.getContentView().findViewById(R.id.jz_pop_share_bt_qq).performClick();
        assertEquals(SharePopupWindow.SharePlatform.QQ, picked[0]);
        // Picking a platform also dismisses the popup.
        assertFalse(share.isShowing());
    }

    @Test
    public void otherUsersProfileShowsTheirRecordsLuckAndShares() {
        openWoTab();
        // Opens the profile of user 100002 through the other_userid extra.
        OtherUserActivity other = Robolectric.buildActivity(OtherUserActivity.class,
                new Intent(main, OtherUserActivity.class).putExtra("other_userid", "100002")).setup().get();
        waitUntil(() -> text(other, R.id.other_user_tv_name).equals("阿杰"));
        assertEquals("ID:100002", text(other, R.id.other_user_tv_id));
        // Expected row counts for tabs 0, 1 and 2.
        int[] sizes = {2, 1, 1};
        for (int tab = 0; tab < 3; tab++) {
            ((TabLayout) other.findViewById(R.id.tablayout)).getTabAt(tab).select();
            // Advances the main looper by 100 ms so the pager switches pages and the page's
            // fragment exists before it is looked up.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            // android:switcher:<pager id>:<position> is the tag FragmentPagerAdapter gives its
            // fragments, so this finds the page of the selected tab.
            View page = other.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab).getView();
            // Copied to an effectively final local so the lambda can use it.
            int size = sizes[tab];
            waitUntil(() -> count(page.findViewById(R.id.wo_record_easyrecyclerview)) == size);
        }
    }
}
