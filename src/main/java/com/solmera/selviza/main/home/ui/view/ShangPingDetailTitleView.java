/*
 * Fills the product detail header from one DetailShop. It shows the title with a red-highlighted
 * subtitle, the tag icon, the issue and price texts, share counts and a progress bar, the
 * logged-in user's participation line, and the top photo. It also sets the click targets that open
 * web pages, record screens and the share composer. The status code picks the visible panel: 2
 * shows the winner panel, bound through a fresh ShangPingDetailWinnerView; 1 shows the progress
 * panel; 3 shows either a running countdown or the opening text. Every click listener captures the
 * bound DetailShop and one infoMap of id, sid and title, which is sent with each statistics event.
 */
package com.solmera.selviza.main.home.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.base.BaseActivityView;
import com.common.customs.CountDownView;
import com.common.utils.LogUtils;
import com.common.utils.MetricsUtils;
import com.common.utils.ScreenInfo;
import com.common.utils.TextViewUtils;
import com.common.view.util.LoadImageUtil;
import com.common.view.util.TextViewUtil;
import com.common.webview.WebViewActivity;
import com.jude.rollviewpager.RollPagerView;
import com.orhanobut.logger.Logger;
import com.xiaomi.mistatistic.sdk.MiStatInterface;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.home.ui.BuyRecordsActivity;
import com.solmera.selviza.main.home.ui.ShopWinRecordActivity;
import com.solmera.selviza.main.wo.indianarecord.RecordDetailsActivity;
import com.solmera.selviza.main.wo.otheruser.OtherUserActivity;
import com.solmera.selviza.main.wo.shaidan.ShaiDanActivity;
import com.solmera.selviza.main.wo.shaidan.fabu.FaBuActivity;
import com.teldevio.net.misdk.prefs.UserPrefs;

import io.swagger.client.BaseUrlImpl;
import io.swagger.client.model.DetailShop;

import java.util.HashMap;
import java.util.Map;

public class ShangPingDetailTitleView extends BaseActivityView<DetailShop> {


    /**
     * Public because ShangPingDetailView attaches its banner adapter to this pager in
     * setBannerData.
     */
    public RollPagerView rollPager;
    public TextView spName;
    public TextView spPrice;
    public TextView joinCount;
    public TextView totalCount;
    public TextView needCount;
    public TextView recordButton;
    public LinearLayout picDetail;
    public TextView shaiDanButton;
    private ProgressBar progress;
    private TextView winRecord;
    /**
     * progressLayout, winnerLayout and soonLayout are the three status panels that bindData
     * switches between; openingText takes the place of soonLayout when a status-3 product has no
     * end time.
     */
    private LinearLayout progressLayout;
    private LinearLayout winnerLayout;
    private TextView issueText;
    private LinearLayout notLoginLayout;


    private TextView userCount;
    private TextView postShareButton;
    private LinearLayout soonLayout;
    public TextView subtitle;
    private TextView soonText;
    public TextView loginButton;
    public CountDownView countDown;
    private TextView openingText;
    private TextView moneyText;
    private TextView userNum;
    private LinearLayout userLayout;
    private ImageView topImage;
    private View detailsTopView;
    private TextView showSinglePrice;
    private ImageView showTypeIcon ;

    public ShangPingDetailTitleView(Activity activity) {
        super(activity);
    }

    /**
     * Reads detailsTopView's layout params, so it can only run after detailsTopView has been
     * looked up in initView.
     */
    private void adjustTopViewHeight() {
        float scale = 1.8f;
        ViewGroup.LayoutParams params = detailsTopView.getLayoutParams();
        int gridItemWidth = MetricsUtils.getGridItemWidth(activity, 0, 1);
        // the computed height is not applied; the layout params are set back unchanged
        MetricsUtils.pxToDp(gridItemWidth, scale);
        detailsTopView.setLayoutParams(params);

    }

    /**
     * Binds every widget to an id in the activity's own layout, so the activity must already have
     * set that layout when initView runs.
     */
    @Override
    protected void initView() {
        detailsTopView = activity.findViewById(R.id.details_top_view);
        topImage = activity.findViewById(R.id.iv_topimg);

        adjustTopViewHeight();

        rollPager = activity.findViewById(R.id.db_activity_spdetail_title_rollpager);
        // Banner pages advance every 2000 ms; the adapter itself is attached later by
        // ShangPingDetailView.setBannerData.
        rollPager.setPlayDelay(2000);
        spName = activity.findViewById(R.id.db_activity_spdetail_title_spName);
        spPrice = activity.findViewById(R.id.db_activity_spdetail_title_spPrice);
        joinCount = activity.findViewById(R.id.db_activity_spdetail_title_join_rc);
        totalCount = activity.findViewById(R.id.db_activity_spdetail_title_total_rc);
        needCount = activity.findViewById(R.id.db_activity_spdetail_title_need_rc);
        recordButton = activity.findViewById(R.id.db_activity_spdetail_title_db_jilu);
        picDetail = activity.findViewById(R.id.db_activity_spdetail_title_pic_detail);

        shaiDanButton = activity.findViewById(R.id.db_activity_spdetail_title_shaidan);

        progress = activity.findViewById(R.id.db_activity_spdetail_title_progress);
        winRecord = activity.findViewById(R.id.activity_spdetail_title_win_record);
        progressLayout = activity.findViewById(R.id.activity_spdetail_title_spPreogress);
        winnerLayout = activity.findViewById(R.id.activity_spdetail_title_winner_detail);
        issueText = activity.findViewById(R.id.activity_spdetail_sp_qihao);
        userCount = activity.findViewById(R.id.activity_spdetail_title_user_rc);
        subtitle = activity.findViewById(R.id.activity_spdetail_title_subtitle);

        notLoginLayout = activity.findViewById(R.id.activity_spdetail_not_login_ll);
        loginButton = activity.findViewById(R.id.activity_spdetail_login);
        soonLayout = activity.findViewById(R.id.activity_spdetail_soon_jx_ll);
        countDown = activity.findViewById(R.id.activity_spdetail_soon_jx_RushBuyCountDownTimerView);
        openingText = activity.findViewById(R.id.activity_spdetail_title_opening);
        soonText = activity.findViewById(R.id.activity_spdetail_soon_jx_tv);
        postShareButton = activity.findViewById(R.id.db_activity_spdetail_title_qusandan);
        moneyText = activity.findViewById(R.id.activity_spdetail_way1_money);
        userNum = activity.findViewById(R.id.activity_spdetail_usr_num);
        userLayout = activity.findViewById(R.id.activity_spdetail_user_rc_ll);
        showSinglePrice = activity.findViewById(R.id.db_activity_spdetail_title_show_singPrice);
        showTypeIcon = activity.findViewById(R.id.item_sp_show_type_iv);
    }

    /**
     * A null DetailShop is passed to the base class and otherwise ignored, leaving every widget
     * and listener as the previous bind left it.
     */
    @Override
    public void bindData(DetailShop data) {
        super.bindData(data);

        if (data != null) {
            // Built fresh on each bind and captured by the click listeners below, so each
            // statistics event carries the id, sid and title of the product that was bound when
            // that listener was set.
            Map<String, String> infoMap = new HashMap<String, String>();
            infoMap.put("pay_goods_id", data.getId());
            infoMap.put("pay_goods_sid", data.getSid());
            infoMap.put("pay_goods_name", data.getTitle());

            // Joins title and subtitle with one space and passes the subtitle and Color.RED to
            // TextViewUtils.highlightLast for highlighting; when the helper returns null the plain
            // title is shown instead.
            SpannableStringBuilder stringBuilder = TextViewUtils.highlightLast(data.getTitle() + " " + data.getSubTitle(), data.getSubTitle(), Color.RED);
            if (stringBuilder != null) {
                spName.setText(stringBuilder);
            } else {
                TextViewUtil.setTextSafely(spName, data.getTitle());
            }

            // No tag image URL hides the icon; otherwise it is loaded as a square of view_dimen_87
            // pixels with default_pic as the placeholder.
            if(TextUtils.isEmpty(data.getTagImg())) {
                showTypeIcon.setVisibility(View.GONE);
            } else {
                showTypeIcon.setVisibility(View.VISIBLE);
                int size = activity.getResources().getDimensionPixelSize(R.dimen.view_dimen_87);
                LoadImageUtil.loadImage(activity, data.getTagImg(), showTypeIcon,size, size, R.drawable.default_pic);
            }
            TextViewUtil.setTextSafely(issueText, activity.getString(R.string.issue, data.getId()));
            TextViewUtil.setTextSafely(spPrice, "价值￥：" + data.getPrice());
            // The price appears twice: once with a label in spPrice and once in red in moneyText.
            moneyText.setTextColor(Color.RED);
            TextViewUtil.setTextSafely(moneyText, "￥" + data.getPrice());

            // Only statuses 1, 2 and 3 change panel visibility; any other status leaves the panels
            // as the layout or the previous bind set them.
            if (data.getStatus() == 2) {
                winnerLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                soonLayout.setVisibility(View.GONE);
                openingText.setVisibility(View.GONE);
                // A new winner view is created on each status-2 bind. It looks up its widgets
                // through the same activity, so it fills the winner panel already in this layout
                // rather than inflating one; its detailText then opens the rule page and its
                // avatar opens the winner's profile.
                ShangPingDetailWinnerView winnerView = new ShangPingDetailWinnerView(activity);
                winnerView.bindData(data);
                winnerView.detailText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MiStatInterface.recordCountEvent("goods_detail_rules", "click", infoMap);
                        activity.startActivity(WebViewActivity.newIntent(activity, BaseUrlImpl.getRuleUrl() + "?" + WebViewActivity.buildParams(data.getSid(), data.getId()), "揭晓规则"));
                    }
                });

                winnerView.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(new Intent(activity, OtherUserActivity.class).putExtra("other_userid", data.getWinner().getUid()));
                    }
                });
            } else if (data.getStatus() == 1) {
                progressLayout.setVisibility(View.VISIBLE);
                winnerLayout.setVisibility(View.GONE);
                openingText.setVisibility(View.GONE);
                soonLayout.setVisibility(View.GONE);
                // The single-price badge is shown only when one share costs exactly 10; any other
                // single price hides it.
                if (data.getSinglePrice() == 10) {
                    showSinglePrice.setVisibility(View.VISIBLE);
                } else {
                    showSinglePrice.setVisibility(View.GONE);
                }
            }
            else if (data.getStatus() == 3) {
                soonLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                winnerLayout.setVisibility(View.GONE);
                // A missing or "0" end time means no countdown can run, so the else branch hides
                // the countdown panel and shows the opening text instead.
                if (!TextUtils.isEmpty(data.getEndTime()) && !data.getEndTime().equals("0")) {
                    openingText.setVisibility(View.GONE);
                    // The end time is parsed as whole seconds and multiplied by 1000 for the
                    // countdown, e.g. "90" gives 90000; a non-numeric value leaves time at 0.
                    int time = 0;
                    try {
                        if (!TextUtils.isEmpty(data.getEndTime()))
                            time = Integer.valueOf(data.getEndTime()) * 1000;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Failures inside CountDownView while setting or starting are logged and
                    // swallowed, so the rest of the header still binds.
                    try {
                        countDown.setAllTime(time);
                        countDown.start();
                    } catch (Exception e) {
                        Logger.e("error", "" + e);
                    }
                    // Color and size are applied after start(), on every status-3 bind that has a
                    // usable end time.
                    countDown.setTimeColor("#ffffff");
                    countDown.setTimeSize(18);
                    // Tapping the countdown label opens the same rule page as the winner panel's
                    // detail text, with sid and id as query parameters.
                    soonText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.startActivity(WebViewActivity.newIntent(activity, BaseUrlImpl.getRuleUrl()+ "?" + WebViewActivity.buildParams(data.getSid(), data.getId()), "揭晓规则"));
                        }
                    });
                } else {
                    soonLayout.setVisibility(View.GONE);
                    openingText.setVisibility(View.VISIBLE);
                }
            }

            //now participate count
            TextViewUtil.setTextSafely(joinCount, data.getActiveNum() + "");
            // Total shares are price divided by single price using integer division, e.g. price
            // 100 and single price 10 give 10.
            TextViewUtil.setTextSafely(totalCount, activity.getString(R.string.all_person_time1, data.getPrice() / data.getSinglePrice()));
            // Converts the unsold value back into shares: price 100, 3 joined and single price 10
            // give (100 - 30) / 10 = 7.
            int remain = (data.getPrice() - data.getActiveNum() * data.getSinglePrice()) / data.getSinglePrice();
            // Gray label text around a blue remaining count, rendered as styled text by
            // Html.fromHtml below.
            String remainHtml = "<font color = '#8d8d8d'>" +
                    "剩余" +
                    "</font>" +
                    "<font color ='#5ca6dd'>" +
                    remain +
                    "</font>" +
                    "<font color='#8d8d8d'>" +
                    "人次" +
                    "</font>";
            needCount.setText(Html.fromHtml(remainHtml));

            TextViewUtil.setTextSafely(subtitle, data.getSubTitle());


            // Login state is read on every bind, so a rebind after logging in swaps the login
            // prompt for the user's own participation row.
            if (!UserPrefs.getInstance().isLogin(activity)) {
                notLoginLayout.setVisibility(View.VISIBLE);
                userLayout.setVisibility(View.GONE);
            } else {

                notLoginLayout.setVisibility(View.GONE);
                userLayout.setVisibility(View.VISIBLE);
                // A missing or "0" bought count shows the not-participated message and hides the
                // number link. Otherwise the count appears in blue, and the link opens the record
                // details for the current user's mid and this product id.
                if (!TextUtils.isEmpty(data.getBoughtCount()) && !data.getBoughtCount().equals("0")) {
                    String userString = "<p><center>您参与<font color='#22aaff' >" + data.getBoughtCount() + "</font>次</p>";
                    userCount.setText(Html.fromHtml(userString));
                    userNum.setVisibility(View.VISIBLE);
                    userNum.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MiStatInterface.recordCountEvent("goods_detail_view_number", "click", infoMap);
                            ActivityCompat.startActivity(activity, RecordDetailsActivity.newIntent(activity, UserPrefs.getInstance().getMid(activity), data.getId()), null);
                        }
                    });
                } else {
                    userCount.setText(activity.getString(R.string.not_participate_this_thing));
                    userNum.setVisibility(View.GONE);
                }
            }


            // Progress is measured in shares, not money: max is the total share count and progress
            // is the joined count, so max 10 with 3 joined fills 30 percent.
            progress.setMax(data.getPrice() / data.getSinglePrice());
            progress.setProgress(data.getActiveNum());
            // The share-post button is visible only when the product is in status 2 and the
            // winner's uid equals the logged-in user's mid; every other case hides it.
            if (data.getStatus() == 2) {
                LogUtils.log("我的UId--------->" + UserPrefs.getInstance().getMid(activity));
                if (data.getWinner() != null && data.getWinner().getUid().equals(UserPrefs.getInstance().getMid(activity)))
                    postShareButton.setVisibility(View.VISIBLE);
                else
                    postShareButton.setVisibility(View.GONE);
            } else {
                postShareButton.setVisibility(View.GONE);
            }
            // The listener is set on every bind whatever the visibility, replacing the previous
            // one, so it posts for the latest id and sid.
            postShareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MiStatInterface.recordCountEvent("goods_detail_go_sun_share", "click", infoMap);
                    activity.startActivity(FaBuActivity.createIntent(activity, data.getId(), data.getSid()));
                }
            });

            // Only the first photo is used, sized to the screen width and view_dimen_600; with no
            // photos the top image keeps whatever it showed before.
            if(data.getPhotos() != null && data.getPhotos().size() > 0) {
                LoadImageUtil.loadImage(activity, data.getPhotos().get(0), topImage, ScreenInfo.getInstance().getWidth(),
                        activity.getResources().getDimensionPixelSize(R.dimen.view_dimen_600), R.drawable.default_pic_600);
            }

            // details holds the URL that the web view loads on tap; an empty value hides the
            // entry.
            picDetail.setVisibility(TextUtils.isEmpty(data.getDetails()) ? View.GONE : View.VISIBLE);
            picDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MiStatInterface.recordCountEvent("goods_detail_pic_detail", "click", infoMap);
                    activity.startActivity(WebViewActivity.newIntent(activity, data.getDetails(), activity.getString(R.string.image_details)));
                }
            });
            // Participation records are looked up by product id, while past winners (winRecord)
            // and shared posts (shaiDanButton) below are looked up by sid.
            recordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MiStatInterface.recordCountEvent("goods_detail_participate_record", "click", infoMap);
                    activity.startActivity(BuyRecordsActivity.createIntent(activity, data.getId()));
                }
            });

            winRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity != null) {
                        MiStatInterface.recordCountEvent("goods_detail_past_announced", "click", infoMap);
                        activity.startActivity(ShopWinRecordActivity.createIntent(activity, data.getSid()));
                    }
                }
            });
            shaiDanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MiStatInterface.recordCountEvent("goods_detail_sun_share", "click", infoMap);
                    activity.startActivity(ShaiDanActivity.createIntentForShop(activity, "", data.getSid()));
                }
            });
        }
    }
}
