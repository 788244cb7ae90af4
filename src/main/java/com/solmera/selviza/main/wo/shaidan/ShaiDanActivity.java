/*
 * Hosts the sun-share list screen: a toolbar whose title depends on how the screen was opened,
 * plus a ShaiDanFragment that does the loading. Callers build the launch Intent with createIntent
 * or createIntentForShop, which put the user id under "uid" and the shop id under "shopid".
 * onCreate reads both back, picks one of three titles, sets the static isMyList flag and passes
 * both ids on to the fragment. ShaiDanDetailsActivity later reads isMyList to name its own
 * statistics events, so the flag has to be set here before a detail screen opens. onResume and
 * onPause record show and close count events, chosen by the same user-id test.
 */
package com.solmera.selviza.main.wo.shaidan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.WindowManager;

import com.common.base.BaseActivity2;
import com.common.base.holder.ActivityToolbarHolder;
import com.xiaomi.mistatistic.sdk.MiStatInterface;
import com.solmera.selviza.main.R;

public class ShaiDanActivity extends BaseActivity2 {


    /**
     * 晒单列表的进入类型
     * <p/>
     * true 个人中心的我的晒单
     * false 商品详情的晒单
     */
    public static boolean isMyList = false;

    private ToolbarHolder titleHolder;
    /**
     * Kept after onCreate so onResume and onPause can pick event names; null or empty means the
     * list was opened from goods details.
     */
    private String userId;

    public static Intent createIntent(Context context, String userid) {
        // Passes an empty shop id, which onCreate treats the same as a missing one.
        return createIntentForShop(context, userid, "");
    }

    public static Intent createIntentForShop(Context context, String userid, String shopId) {
        return new Intent(context, ShaiDanActivity.class)
                .putExtra("uid", userid)
                .putExtra("shopid", shopId);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | attributes.flags;
        }

        // The layout must supply R.id.common_container, which the fragment is added into below.
        setContentView(R.layout.common_toolbar_fragment_activity);

        titleHolder = new ToolbarHolder(this);


        userId = getIntent().getStringExtra("uid");

        String shopid = getIntent().getStringExtra("shopid");

        // Title choice: uid empty and shopid "12" gives share_list; uid and shopid both empty
        // gives show_list; any non-empty uid gives my_list, whatever the shop id.
        if (TextUtils.isEmpty(userId)) {
            isMyList = false;

            if (TextUtils.isEmpty(shopid)) {
                titleHolder.showTitle(getString(R.string.show_list));
            } else {
                titleHolder.showTitle(getString(R.string.share_list));
            }

        } else {
            isMyList = true;
            titleHolder.showTitle(getString(R.string.my_list));
        }

        // The fragment receives userId as read, possibly null, and loads the list itself.
        addFragment(R.id.common_container, ShaiDanFragment.createFragmentForShop(userId, shopid));

    }

    class ToolbarHolder extends ActivityToolbarHolder {

        protected ToolbarHolder(Activity activity) {
            super(activity);
        }

        public void showTitle(String title) {
            addView(createTitleView(title));
        }


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Uses the same emptiness test as onCreate, so the event name matches the title branch;
        // each show recorded here pairs with a close in onPause.
        if (TextUtils.isEmpty(userId)) {
            MiStatInterface.recordCountEvent("goods_detail_sun_share_list", "show");
        } else {
            MiStatInterface.recordCountEvent("personal_center_my_sun_share_list", "show");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (TextUtils.isEmpty(userId)) {
            MiStatInterface.recordCountEvent("goods_detail_sun_share_list", "close");
        } else {
            MiStatInterface.recordCountEvent("personal_center_my_sun_share_list", "close");
        }

    }
}
