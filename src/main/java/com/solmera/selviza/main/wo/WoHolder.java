/*
 * Binds the personal-center header and menu rows of one inflated view to the user's state and to
 * navigation. The constructor looks up every child view, sizes the app bar and avatar, and renders
 * a zero coupon count. The caller then wires clicks with bindClickListeners and refreshes content
 * with bindUserInfo, setCouponCount, setSignVisibility and updateItemVisibility, which all work on
 * the views found in the constructor. Most click handlers record a count event and open a screen
 * only when UserPrefs reports a login; otherwise they show a login-first toast. Whether the record
 * rows, their dividers and the sign entry are visible depends on count strings, and "0" hides an
 * entry.
 */
package com.solmera.selviza.main.wo;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.base.holder.ViewToolbarHolder;
import com.common.utils.DensityUtil;
import com.common.utils.MetricsUtils;
import com.common.utils.ToastUtils;
import com.common.utils.TransitionUtils;
import com.common.utils.mi.MIStatisticsManager;
import com.common.view.util.LoadImageUtil;
import com.common.webview.WebViewActivity;
import com.xiaomi.mistatistic.sdk.MiStatInterface;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.wo.coupon.CouponActivity;
import com.solmera.selviza.main.wo.fufen.FuFenActivity;
import com.solmera.selviza.main.wo.fullprice.FullPriceOrderActivity;
import com.solmera.selviza.main.wo.indianarecord.IndianaRecordActivity;
import com.solmera.selviza.main.wo.indianarecord.LuckyRecordActivity;
import com.solmera.selviza.main.wo.moneyrecord.PayRecordActivity;
import com.solmera.selviza.main.wo.shaidan.ShaiDanActivity;
import com.solmera.selviza.main.wo.sign.MiSignActivity;
import com.teldevio.net.misdk.prefs.UserPrefs;

import de.hdodenhof.circleimageview.CircleImageView;

import io.swagger.client.BaseUrlImpl;

/**
 * Every field is looked up by id in the constructor, so each id must exist in the inflated layout
 * with a matching view type, or the casts there throw.
 */
class WoHolder extends ViewToolbarHolder {
    /**
     * Public; bindUserInfo writes the user or prompt title into it.
     */
    public CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout appBar;
    private ImageView topImage;
    /**
     * Public; bindUserInfo loads the avatar into it and initLayoutSizes sets its top margin.
     */
    public CircleImageView faceImage;
    private TextView lvText;
    private TextView moneyText;
    private TextView addMoneyText;
    private TextView onlineText;
    private TextView oldResultText;
    private TextView allRecordText;
    private TextView congzhiRecordText;
    private TextView shaidanText;
    private TextView jifenText;
    private TextView luckyRecordText;
    private TextView fullPayRecordText;
    private TextView couponText;
    private TextView kefuText;
    /**
     * A LinearLayout despite its name; a click on it opens the sign screen for logged-in users.
     */
    private LinearLayout signText;
    /**
     * Shown or made INVISIBLE by setSignVisibility.
     */
    private LinearLayout signStatusIcon;
    /**
     * updateItemVisibility hides this when the all-record row is hidden or when the lucky and
     * community rows are both hidden.
     */
    private View divider;
    /**
     * updateItemVisibility hides this when either the lucky or the community row is hidden.
     */
    private View secondDivider;


    public WoHolder(View v) {
        super(v);
        // Both title colours are white, so the title keeps one colour whether the toolbar is
        // expanded or collapsed.
        collapsingToolbar = ((CollapsingToolbarLayout) v.findViewById(R.id.collapsing_toolbar_layout));
        collapsingToolbar.setExpandedTitleColor(ContextCompat.getColor(v.getContext(), R.color.white));
        collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(v.getContext(), R.color.white));
        topImage = ((ImageView) v.findViewById(R.id.iv_topimg));
        lvText = v.findViewById(R.id.wo_tv_lv);
        moneyText = v.findViewById(R.id.wo_tv_money);
        addMoneyText = ((TextView) v.findViewById(R.id.wo_tv_addmoney));
        onlineText = ((TextView) v.findViewById(R.id.wo_tv_online));
        oldResultText = ((TextView) v.findViewById(R.id.wo_tv_oldresult));
        allRecordText = ((TextView) v.findViewById(R.id.wo_tv_allrecord));
        luckyRecordText = ((TextView) v.findViewById(R.id.wo_tv_luckyrecord));
        congzhiRecordText = ((TextView) v.findViewById(R.id.wo_tv_congzhirecord));
        shaidanText = ((TextView) v.findViewById(R.id.wo_tv_shaidan));
        jifenText = ((TextView) v.findViewById(R.id.wo_tv_myjifen));
        faceImage = ((CircleImageView) v.findViewById(R.id.wo_iv_face));
        fullPayRecordText = v.findViewById(R.id.wo_tv_fullpayrecord);
        divider=v.findViewById(R.id.divider);
        secondDivider=v.findViewById(R.id.divider1);
        couponText = v.findViewById(R.id.wo_tv_coupon);
        kefuText = v.findViewById(R.id.wo_tv_kefu);
        appBar = v.findViewById(R.id.wo_appbar);
        signStatusIcon = v.findViewById(R.id.wo_is_sign_iv);
        signText = v.findViewById(R.id.wo_tv_sign);
        // Must run after appBar and faceImage are assigned, because it reads their layout params.
        initLayoutSizes();
        // Gives the coupon row text before any count arrives.
        setCouponCount(0);
    }

    /**
     * Sets sizes in code rather than in the layout. The app bar height comes from
     * MetricsUtils.pxToDp applied to the width of a one-column grid item with factor 2.7f, so it
     * follows screen width. The avatar's top margin is 90 dp converted to pixels.
     */
    private void initLayoutSizes() {
        ViewGroup.MarginLayoutParams faceImageLayoutParams;
        ViewGroup.LayoutParams appBarLayoutParams = appBar.getLayoutParams();
        int gridItemWidth = MetricsUtils.getGridItemWidth(view.getContext(), 0, 1);
        appBarLayoutParams.height = MetricsUtils.pxToDp(gridItemWidth, 2.7f);
        // Writing the params back with setLayoutParams applies the new height and requests a
        // relayout; changing the object alone would not.
        appBar.setLayoutParams(appBarLayoutParams);
        faceImageLayoutParams = (ViewGroup.MarginLayoutParams) faceImage.getLayoutParams();
        faceImageLayoutParams.topMargin = DensityUtil.dpToPx(view.getContext(), 90.0f);
        faceImage.setLayoutParams(faceImageLayoutParams);

    }

    /**
     * Each listener captures activity and checks it for null at click time, so a null activity
     * turns every click into a no-op instead of failing here.
     */
    public void bindClickListeners(final Activity activity) {
        allRecordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is recorded before the login check, so clicks by logged-out users are
                // counted too.
                MiStatInterface.recordCountEvent("personal_center_goods_all_record", "click");
                if (activity!=null){
                    if (UserPrefs.getInstance().isLogin(activity)){
                        // The three record rows open the same screen with the argument 0 here, 1
                        // for the online row and 2 for the old-result row.
                        ActivityCompat.startActivity(activity, IndianaRecordActivity.newIntent(activity, 0), null);
                    }else {
                        ToastUtils.showToast(activity, activity.getString(R.string.login_first));
                    }
                }
            }
        });
        onlineText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MiStatInterface.recordCountEvent("personal_center_goods_in_progress", "click");
                if (activity!=null){
                    if (UserPrefs.getInstance().isLogin(activity)){
                        ActivityCompat.startActivity(activity, IndianaRecordActivity.newIntent(activity, 1), null);
                    }else {
                        ToastUtils.showToast(activity, activity.getString(R.string.login_first));
                    }
                }
            }
        });
        oldResultText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MiStatInterface.recordCountEvent("personal_center_goods_already_announced", "click");
                if (activity!=null){
                    if (UserPrefs.getInstance().isLogin(activity)){
                        ActivityCompat.startActivity(activity, IndianaRecordActivity.newIntent(activity, 2), null);
                    }else {
                        ToastUtils.showToast(activity, activity.getString(R.string.login_first));
                    }
                }
            }
        });
        luckyRecordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MiStatInterface.recordCountEvent("personal_center_goods_lucky_record", "click");
                if (activity!=null){
                    if (UserPrefs.getInstance().isLogin(activity)){
                        ActivityCompat.startActivity(activity, LuckyRecordActivity.newIntent(activity), null);
                    }else {
                        ToastUtils.showToast(activity, activity.getString(R.string.login_first));
                    }
                }
            }
        });
        congzhiRecordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike most rows, this one records no count event and shows no toast when logged
                // out; the click does nothing.
                if (activity!=null&&UserPrefs.getInstance().isLogin(activity)){
                    ActivityCompat.startActivity(activity, PayRecordActivity.createIntent(activity), null);
                }
            }
        });
        shaidanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MiStatInterface.recordCountEvent("personal_center_my_sun_share", "click");
                if (activity!=null){
                    if (UserPrefs.getInstance().isLogin(activity)){
                        // Passes the logged-in user's id from UserPrefs to ShaiDanActivity.
                        ActivityCompat.startActivity(activity, ShaiDanActivity.createIntent(activity, UserPrefs.getInstance().getUserId(activity)), null);
                    }else {
                        ToastUtils.showToast(activity, activity.getString(R.string.login_first));
                    }
                }
            }
        });
        jifenText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same silent login gate as the congzhiRecordText row.
                if (activity!=null&&UserPrefs.getInstance().isLogin(activity)){
                    ActivityCompat.startActivity(activity, FuFenActivity.createIntent(activity), null);
                }

            }
        });
        //米币明细
        addMoneyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MiStatInterface.recordCountEvent("personal_center_mibi_look", "click");
                if (activity != null) {
                    if (UserPrefs.getInstance().isLogin(activity)) {
                        // Shows the detail through MIStatisticsManager rather than starting an
                        // activity from here.
                        MIStatisticsManager.getInstance().show(activity);
                    }else {
                        ToastUtils.showToast(activity, activity.getString(R.string.login_first));
                    }
                }
            }
        });
        //全价购买记录
        fullPayRecordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No login check and no count event; this screen opens for logged-out users as
                // well.
                if (activity!=null){
                    ActivityCompat.startActivity(activity, FullPriceOrderActivity.createIntent(activity), null);
                }
            }
        });
        couponText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MiStatInterface.recordCountEvent("personal_center_gift_certificate", "click");
                if (activity!=null){
                    if (UserPrefs.getInstance().isLogin(activity)){
                        ActivityCompat.startActivity(activity, CouponActivity.newIntent(activity), null);
                    }else {
                        ToastUtils.showToast(activity, activity.getString(R.string.login_first));
                    }
                }
            }
        });
        kefuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MiStatInterface.recordCountEvent("personal_center_customer_service", "click");
                if (activity!=null){
                    // Uses TransitionUtils rather than ActivityCompat and has no login check; the
                    // URL comes from BaseUrlImpl.getContactUrl and the string after it is the page
                    // title.
                    TransitionUtils.startActivity(activity, WebViewActivity.newIntent(activity, BaseUrlImpl.getContactUrl(), "夺宝客服"));
                }
            }
        });
        signText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MiStatInterface.recordCountEvent("personal_center_sign", "click");
                if (activity!=null) {
                    if (UserPrefs.getInstance().isLogin(activity)) {
                        ActivityCompat.startActivity(activity, MiSignActivity.createIntent(activity), null);
                    }else {
                        ToastUtils.showToast(activity, activity.getString(R.string.login_first));
                    }
                }
            }
        });
    }
    /**
     * 设置优惠券数量 修改字体颜色
     */
    public void setCouponCount(int count){
        // Only the number is in the second colour. For example, count = 3 renders the label, a
        // coloured "3", then the unit text.
        String html="<font color = '#90000000'>代金券 </font>"
                +"<font color = '#f14940'>"+count+"</font><font color = #90000000> 张</font>";
        couponText.setText(Html.fromHtml(html));
    }
    /**
     * Refills the header from UserPrefs on each call, and a null activity changes nothing. When
     * logged in, the id line, title and avatar come from stored user data. When logged out, they
     * are reset to prompts and defaults, so values from an earlier session do not stay on screen.
     */
    public void bindUserInfo(Activity activity) {
        if (activity == null) {
            return;
        }
        if (UserPrefs.getInstance().isLogin(activity)) {
            // mi_ids is formatted with the user id as its argument.
            lvText.setText(activity.getString(R.string.mi_ids, UserPrefs.getInstance().getUserId(activity)));
            // TextUtils.isEmpty treats null and an empty name alike, so both fall back to the
            // mi_user label.
            if (TextUtils.isEmpty(UserPrefs.getInstance().getUsername(activity))) {
                collapsingToolbar.setTitle(activity.getString(R.string.mi_user));
            } else {
                collapsingToolbar.setTitle(UserPrefs.getInstance().getUsername(activity));
            }
            // The avatar is requested as a square whose side is the pixel size of view_dimen_250,
            // with default_use_photo also passed to the loader.
            int length = activity.getResources().getDimensionPixelSize(R.dimen.view_dimen_250);
            LoadImageUtil.loadImageSimple(activity, UserPrefs.getInstance().getUserImg(activity), faceImage, length, length, R.drawable.default_use_photo);
        } else {
            collapsingToolbar.setTitle(activity.getString(R.string.click_login));
            // Clearing the id line and resetting moneyText happen only in this branch; the
            // logged-in branch leaves moneyText as it was.
            lvText.setText(null);
            moneyText.setText(activity.getString(R.string.remaining_0));
            faceImage.setImageResource(R.drawable.default_use_photo);
        }
    }
    public void setSignVisibility(String signState){
        // Only the exact string "1" makes the icon INVISIBLE, which keeps its space in the layout.
        // Null or any other value, such as "0", shows it.
        signStatusIcon.setVisibility(signState!=null && signState.equals("1")? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * A count hides its row only when it equals "0". Null or any other string keeps the row
     * visible, because "0".equals(null) is false. Example: all "0", lucky "5" and community "2"
     * hide the all-record row and the first divider, but show the lucky and community rows with
     * the second divider.
     */
    public void updateItemVisibility(String allRecordCount, String luckyRecordCount,
                                     String communityCount,String signcount) {
            allRecordText.setVisibility("0".equals(allRecordCount)?View.GONE:View.VISIBLE);
            // The first divider shows only when the all-record row is visible and at least one of
            // the lucky and community rows is visible.
            divider.setVisibility("0".equals(allRecordCount)||("0".equals(luckyRecordCount)&&"0".equals(communityCount))?View.GONE:View.VISIBLE);
            luckyRecordText.setVisibility("0".equals(luckyRecordCount)?View.GONE:View.VISIBLE);
            // The second divider needs both the lucky and the community rows to be visible.
            secondDivider.setVisibility("0".equals(luckyRecordCount)||"0".equals(communityCount)?View.GONE:View.VISIBLE);
            shaidanText.setVisibility("0".equals(communityCount)?View.GONE:View.VISIBLE);
            //都没有就隐藏
            ((ViewGroup)allRecordText.getParent()).setVisibility("0".equals(allRecordCount) && "0".equals(luckyRecordCount)
                    && "0".equals(communityCount)?View.GONE:View.VISIBLE);
            //为 "0" 时隐藏签到入口
            signText.setVisibility("0".equals(signcount)?View.GONE:View.VISIBLE);
    }
}
