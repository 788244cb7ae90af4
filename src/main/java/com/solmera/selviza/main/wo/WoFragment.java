/*
 * Runs a fragment showing the signed-in user's details. initView builds a WoHolder and its action
 * bar, and initEvents wires clicks and loads the button configuration. Each onResume rebinds
 * stored user info and, when logged in, fetches the profile and coupon count; replies with a
 * failing status go to ToKenLoseUtil along with their code and message. The toolbar menu opens
 * settings, or messages when logged in. Tapping the header or avatar starts a login when logged
 * out, and when logged in the avatar opens the profile page.
 */
package com.solmera.selviza.main.wo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.customs.mi.MIProgressDialog;
import com.common.utils.DefaultApiUtil;
import com.common.utils.DialogUtils;
import com.common.utils.ToastUtils;
import com.common.utils.VolleyErrorUtil;
import com.orhanobut.logger.Logger;
import com.xiaomi.mistatistic.sdk.MiStatInterface;
import com.solmera.selviza.main.BaseMainFragment2;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.holder.MenuHolder;
import com.solmera.selviza.main.util.ToKenLoseUtil;
import com.solmera.selviza.main.wo.info.WoInfoActivity;
import com.solmera.selviza.main.wo.msg.MessageActivity;
import com.solmera.selviza.main.wo.setting.SettingsActivity;
import com.teldevio.net.misdk.login.LoginManager;
import com.teldevio.net.misdk.prefs.UserPrefs;

import io.swagger.client.model.MIButtonConfigResponse;
import io.swagger.client.model.MICounponResponse;
import io.swagger.client.model.Model20014;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 */
public class WoFragment extends BaseMainFragment2 {

    /**
     * Created in initView; onResume checks it for null before use.
     */
    private WoHolder woHolder;
    /**
     * Set in onCreateOptionsMenu; menu clicks are matched against its items by identity.
     */
    private MenuHolder menuHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the caller adds the returned view.
        return inflater.inflate(R.layout.db_wo_fragment, container, false);
    }

    @Override
    protected void initView(View view) {
        woHolder = new WoHolder(view);
        woHolder.setupActionBar(getActivity(),R.drawable.wo_sign,false);
    }

    @Override
    protected void initEvents() {
        woHolder.bindClickListeners(getActivity());
        // Header taps pass false: they can start a login but never open the profile.
        woHolder.collapsingToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAvatarClick(false);
            }
        });
        woHolder.faceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAvatarClick(true);
            }
        });

        // The button configuration is requested once per initEvents call, not on every resume.
        loadButtonConfig();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates into the holder's own toolbar rather than the menu passed in.
        woHolder.toolbar.inflateMenu(R.menu.menu_view);

        menuHolder = new MenuHolder(woHolder.toolbar);
        menuHolder.setTitleAndIcon(getActivity().getString(R.string.settings),R.drawable.wo_setting);
        woHolder.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item == menuHolder.firstItem) {
                    MiStatInterface.recordCountEvent("personal_center_setting", "click");
                    Intent intent = SettingsActivity.createIntent(getActivity());
                    ActivityCompat.startActivity(getActivity(),intent,null);
                } else if (item == menuHolder.secondItem) {
                    // When logged out, the messages item does nothing.
                    if (UserPrefs.getInstance().isLogin(getActivity())) {
                        Intent intent = MessageActivity.createIntent(getActivity());
                        ActivityCompat.startActivity(getActivity(),intent,null);
                    }
                }
                // Returns false even after handling a click.
                return false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home item is consumed without any action.
            case android.R.id.home:
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns early when detached from an activity or before initView has run.
        if (getActivity() == null || woHolder == null) {
            return;
        }
        // Shows the stored values right away; the replies below rebind once fresh data arrives.
        woHolder.bindUserInfo(getActivity());

        if (UserPrefs.getInstance().isLogin(getActivity())) {
            loadUserInfo();
            loadCouponCount();
        }

        MiStatInterface.recordCountEvent("personal_center_view", "show");
    }

    @Override
    public void onPause() {
        super.onPause();
        MiStatInterface.recordCountEvent("personal_center_view", "close");
    }

    private void loadCouponCount() {
        // Sends no request when logged out.
        if (!UserPrefs.getInstance().isLogin(getContext())) {
            return;
        }
        DefaultApiUtil.getApi().getGiftCardList(UserPrefs.getInstance().getToken(getContext()),
                new Response.Listener<MICounponResponse>() {
                    @Override
                    public void onResponse(MICounponResponse response) {
                        if (response != null) {
                            // Only a non-null status other than "1" goes to token handling; a null
                            // status falls through to the success branch.
                            if (response.getStatus() != null && !response.getStatus().equals("1")) {
                                ToKenLoseUtil.handleTokenLose(getActivity(), response.getCode(), response.getMsg());
                            } else {
                                if (response.tickets == null) {
                                    woHolder.setCouponCount(0);
                                }else {
                                    // Counts only tickets whose status is "1", "2" or "5"; for
                                    // example, tickets with statuses 1, 3 and 5 give a count of 2.
                                    List<MICounponResponse.TicketsE> counpons = new ArrayList<>();
                                    for (MICounponResponse.TicketsE e : response.tickets) {
                                        switch (e.status) {
                                            case "1":
                                            case "2":
                                            case "5":
                                                counpons.add(e);
                                                break;
                                        }
                                    }
                                    woHolder.setCouponCount(counpons.size());
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        // A failed request shows a count of 0.
                        woHolder.setCouponCount(0);
                    }
                }
        );
    }

    private void loadUserInfo() {
        DefaultApiUtil.getApi().getMyProfile(UserPrefs.getInstance().getToken(getContext()),
                new Response.Listener<Model20014>() {
                    @Override
                    public void onResponse(Model20014 response) {
                        if (response != null) {

                            // TextUtils.equals is null-safe, so a null status goes to token
                            // handling.
                            if (TextUtils.equals(response.getStatus(), "1")) {
                                UserPrefs.getInstance().setUserId(getContext(), response.getData().getUid());
                                UserPrefs.getInstance().setUserImg(getActivity(), response.getData().getBigHeadUrl());
                                UserPrefs.getInstance().setUsername(getActivity(), response.getData().getName());

                                woHolder.setSignVisibility(response.getData().getIssign());
                            } else {
                                ToKenLoseUtil.handleTokenLose(getActivity(), response.getCode(), response.getMsg());
                            }
                            // Rebinds after either branch, so the view reflects any prefs written
                            // above, or any cleared by token handling.
                            woHolder.bindUserInfo(getActivity());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a network error, the user sees an error message while the stored data
                        // stays on screen.
                        VolleyErrorUtil.showNetworkError(getActivity());
                        woHolder.bindUserInfo(getActivity());
                    }
                });
    }

    private void loadButtonConfig() {
        DefaultApiUtil.getApi().getButtonConfig(
                new Response.Listener<MIButtonConfigResponse>() {
                    @Override
                    public void onResponse(MIButtonConfigResponse response) {
                        // Passes the four configuration flags straight to the holder.
                        woHolder.updateItemVisibility(response.getAllRecord(),response.getMyRecord(),response.getMyShare(),response.getSign());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.e("获取按钮状态失败-->" + error.getMessage());
                    }
                });
    }

    /**
     * When logged out, both taps start a login and ignore openProfile; when logged in, only an
     * avatar tap (openProfile true) opens the profile, and a header tap does nothing.
     */
    private void handleAvatarClick(boolean openProfile) {
        if (!UserPrefs.getInstance().isLogin(getActivity())) {
            final MIProgressDialog progressDialog = DialogUtils.buildMIProgressDialog(getActivity(),
                    false,
                    getActivity().getString(R.string.loading));
            progressDialog.show();
            // The progress dialog stays up until the login callback arrives.
            LoginManager.getInstance().login(getActivity(), new LoginManager.LoginCallback() {
                @Override
                public void onResult(boolean isLogin) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // After a successful login, this loads the same data that onResume loads for a
                    // logged-in user.
                    if (isLogin) {
                        loadUserInfo();
                        loadCouponCount();
                    } else {
                        ToastUtils.showToastResId(getActivity(), R.string.login_failed);
                    }
                }
            });
        } else {
            if (openProfile) {
                MiStatInterface.recordCountEvent("personal_center_avatar", "click");
                Intent intent = WoInfoActivity.createIntent(getContext());
                ActivityCompat.startActivity(getActivity(),intent,null);

            }
        }
    }
}
