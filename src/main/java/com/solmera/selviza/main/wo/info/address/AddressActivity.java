/*
 * Lists the user's saved shipping addresses and lets one be marked as the chosen one, in one of
 * three modes picked by the launching intent: plain management, shop mode (a product id is
 * present, so a confirm button and default checkmarks appear and the chosen address is submitted
 * as the delivery address for that product), or choose mode (the chosen address is handed back to
 * the caller). Every load from the server replaces the adapter's contents and then re-derives the
 * confirm button state and the empty or list view. Clicking a row only changes local default
 * flags. Submitting happens only after the user confirms in a dialog.
 */
package com.solmera.selviza.main.wo.info.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.base.holder.ActivityToolbarHolder;
import com.common.customs.DialogCustom;
import com.common.customs.mi.MIProgressDialog;
import com.common.utils.DefaultApiUtil;
import com.common.utils.DialogUtils;
import com.common.utils.ToastUtils;
import com.common.utils.TransitionUtils;
import com.common.utils.VolleyErrorUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.xiaomi.mistatistic.sdk.MiStatInterface;
import com.solmera.selviza.main.BaseMainActivity;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.holder.MenuHolder;
import com.solmera.selviza.main.util.ToKenLoseUtil;
import com.teldevio.net.misdk.prefs.UserPrefs;

import io.swagger.client.model.Address;
import io.swagger.client.model.MIOrderAddressBody;
import io.swagger.client.model.MIOrderAddressResponce;
import io.swagger.client.model.Model2001;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseMainActivity {

    /**
     * Owns the toolbar, the pull-to-refresh layout, the list and the confirm button; it is built
     * in onCreate after setContentView, so its lookups find the inflated views.
     */
    private AddressPageHolder views;

    /**
     * These three come only from newShopIntent; shopId being non-empty is what switches on shop
     * mode, and all three are copied into the order body on submit.
     */
    private String shopId;
    private String shopIssueId;
    private String shopName;

    /**
     * Read from newChooseIntent's extras; in choose mode each load compares server ids against
     * selectedAddress's id to build the result.
     */
    private boolean chooseMode;
    private Address selectedAddress;
    private AddressAdapter adapter;
    /**
     * The same list object is handed to the adapter and scanned by setDefaultAddress and
     * findDefaultAddress, so those scans see whatever entries this list holds after each reload.
     */
    private List<Address> addresses;

    public static Intent newIntent(Context context) {
        return new Intent(context, AddressActivity.class);
    }

    /**
     * Builds the shop-mode launch; the extra keys must match the ones read back in onCreate.
     */
    public static Intent newShopIntent(Context context, String shopId, String shopIssueId, String shopName) {
        return new Intent(context, AddressActivity.class).putExtra("address_shopid", shopId)
                .putExtra("address_shop_sueid", shopIssueId)
                .putExtra("address_shop_name", shopName);
    }

    public static Intent newChooseIntent(Context context, boolean forChoose, Address selectedAddress) {
        return new Intent(context, AddressActivity.class).putExtra("address_choose", forChoose)
                .putExtra("address_data", selectedAddress);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, hence the version check before setting
        // it on the window attributes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        setContentView(R.layout.wo_address_activity);
        views = new AddressPageHolder(this);
        chooseMode = getIntent().getBooleanExtra("address_choose", false);
        selectedAddress = getIntent().getParcelableExtra("address_data");
        shopId = getIntent().getStringExtra("address_shopid");
        shopIssueId = getIntent().getStringExtra("address_shop_sueid");
        shopName = getIntent().getStringExtra("address_shop_name");

        // The confirm button is shown only in shop mode; elsewhere it stays GONE, although
        // updateConfirmButton still toggles its enabled state.
        views.setConfirmVisible(!TextUtils.isEmpty(shopId));

        setupAdapter();
    }

    /**
     * Wires the list: row clicks move the local default flag, a successful delete in the adapter
     * triggers a reload, and pulling to refresh also reloads.
     */
    private void setupAdapter() {
        addresses = new ArrayList<>();
        adapter = new AddressAdapter(this, addresses);
        // Checkmarks are shown only in shop mode, matching the confirm button's visibility.
        adapter.setShowDefaultCheck(!TextUtils.isEmpty(shopId));
        views.recyclerView.setAdapter(adapter);
        adapter.setItemListener(new AddressAdapter.AddressItemListener() {
            @Override
            public void onAddressListChanged() {
                loadAddresses();
            }

            @Override
            public void onAddressClicked(Address address) {
                setDefaultAddress(address);
            }
        });
        adapter.setNoMore(R.layout.item_load_no_more);
        views.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAddresses();
            }
        });
    }

    /**
     * Keeps at most one entry flagged as default by setting true on the clicked entry and false on
     * all others, then redraws rows and re-enables or disables the confirm button. The comparison
     * is by reference, so only the instance bound to a row matches; a value-equal copy would leave
     * every flag false. Nothing is sent to the server here.
     */
    private void setDefaultAddress(Address selected) {
        // single check.
        for (Address address : addresses) {
            if (address == selected) {
                address.setIsDefault(true);
            } else {
                address.setIsDefault(false);
            }
        }
        adapter.notifyDataSetChanged();
        views.updateConfirmButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means returning from the add or edit screen shows the changed
        // list without a manual refresh.
        loadAddresses();
        MiStatInterface.recordCountEvent("personal_information_address_management", "show");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MiStatInterface.recordCountEvent("personal_information_address_management", "close");
    }

    /**
     * Fetches the address list and, on reply, stops the refresh spinner, replaces the adapter
     * contents, updates the choose-mode result and the confirm button, and switches between the
     * empty view and the list.
     */
    private void loadAddresses() {
        DefaultApiUtil.getApi().getAddressList(UserPrefs.getInstance().getToken(this), UserPrefs.getInstance().getToken(this), new Response.Listener<Model2001>() {
            @Override
            public void onResponse(Model2001 response) {
                handleAddressList(response);
            }

            public void handleAddressList(Model2001 response) {
                views.refreshLayout.setRefreshing(false);
                if (response != null) {
                    // An empty status counts as success just like "1"; any other status goes to
                    // the token-loss handler and leaves the current rows in place.
                    if (TextUtils.isEmpty(response.getStatus()) ||
                            TextUtils.equals(response.getStatus(), "1")) {
                        adapter.clear();
                        adapter.addAll(response.getData());
                    } else {
                        ToKenLoseUtil.handleTokenLose(getSelf(),
                                response.getCode(), response.getMsg());
                    }

                    // In choose mode the result is reset on every load that brings a list. It holds
                    // the fresh copy of the selected address (by id), or an empty string if that id
                    // is no longer in the list, e.g. after a delete. The caller must accept either
                    // type under "choose_address".
                    if (chooseMode && response.getData() != null) {
                        boolean notFound = true;
                        for (Address address : response.getData()) {
                            if (TextUtils.equals(address.getId(), selectedAddress.getId())) {
                                setResult(RESULT_OK, new Intent().putExtra("choose_address", address));
                                notFound = false;
                            }
                        }
                        if (notFound) {
                            setResult(RESULT_OK, new Intent().putExtra("choose_address", ""));
                        }
                    }

                    // Must run after the adapter is refilled: fresh server objects carry the
                    // server's default flags, so a local selection made before the reload is
                    // replaced by those flags.
                    views.updateConfirmButton();

                    // Zero rows, for example after deleting the last address, shows the empty
                    // layout instead of the list.
                    if (adapter.getCount() == 0) {
                        views.recyclerView.showEmpty();
                    } else {
                        views.recyclerView.showRecycler();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the spinner is stopped and the error view replaces the list;
                // the rows already held stay in the adapter.
                views.refreshLayout.setRefreshing(false);
                views.recyclerView.showError();
                adapter.stopMore();
            }
        });
    }

    /**
     * Uses the toolbar's own menu with a single "add" item and no icon; tapping it logs a
     * statistics event and opens the add-address screen.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        views.toolbar.inflateMenu(R.menu.menu_view);
        final MenuHolder menuHolder = new MenuHolder(views.toolbar);
        menuHolder.setTitleAndIcon(getString(R.string.add), 0);
        views.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item == menuHolder.firstItem) {
                    MiStatInterface.recordCountEvent("personal_information_address_management_add", "click");
                    ActivityCompat.startActivity(getSelf(), AddAddressActivity.createIntent(getSelf()), null);
                }
                // Returning false leaves the click unconsumed.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * A click handler for the confirm button: with no entry flagged as default it only shows a
     * toast, otherwise it asks for confirmation and submits the flagged address.
     */
    public void onClickChooseAddress(View v) {
        final Address address = findDefaultAddress();
        if (address == null) {
            ToastUtils.showToast(this, getString(R.string.select_shipping_address));
        } else {
            String message = getString(R.string.careful_confirm);
            new DialogCustom.Bulider(this)
                    .withTitle(getString(R.string.warm_prompt))
                    .withMessage(message)
                    .withMessageColor(R.color.title_bg_color)
                    .withConfirmListener(new DialogCustom.OnDialogClickListener() {
                        @Override
                        public void onClick2(DialogCustom dialog, View v) {
                            submitAddress(address);
                        }
                    })
                    .build()
                    .show();
        }
    }

    /**
     * Posts the chosen address together with the product fields under a blocking progress dialog,
     * which is dismissed in both the success and the error path.
     */
    private void submitAddress(final Address address) {
        final MIProgressDialog progressDialog = DialogUtils.buildMIProgressDialog(this, false, getString(R.string.loading));
        progressDialog.show();

        // Province, city and district are joined with single spaces, e.g. "P", "C" and "D" give "P
        // C D"; a null part is written as the text "null" by String.format.
        final String areas = String.format("%s %s %s", address.getProvince(), address.getCity(), address.getDistrict());
        MIOrderAddressBody body = new MIOrderAddressBody();
        body.setUserId(UserPrefs.getInstance().getToken(this));
        body.setIssueId(shopIssueId);
        body.setProductId(shopId);
        body.setProdName(shopName);
        body.setRecAddress(address.getDetail());
        body.setProvAreas(areas);
        body.setRecName(address.getReceiverName());
        body.setRecTel(address.getReceiverPhone());
        DefaultApiUtil.getApi().saveOrderAddress(body, new Response.Listener<MIOrderAddressResponce>() {
            @Override
            public void onResponse(MIOrderAddressResponce response) {
                handleOrderResponse(response);
            }

            public void handleOrderResponse(MIOrderAddressResponce response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (response != null) {
                    // Only a result of "1" opens the confirmation screen and closes this one, so
                    // pressing back from there does not return here; other results go to the
                    // token-loss handler.
                    if (TextUtils.equals(response.result, "1")) {
                        TransitionUtils.startActivity(getSelf(), ConfrimAddressActivity.createIntent(getSelf()));
                        finish();
                    } else {
                        ToKenLoseUtil.handleTokenLose(getSelf(), response.errcode, response.error);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                VolleyErrorUtil.showNetworkError(getBaseContext());
            }
        });
    }

    /**
     * Returns the first entry whose default flag is set, or null for an empty list or when none is
     * flagged; setDefaultAddress keeps at most one flagged after a click.
     */
    private Address findDefaultAddress() {
        for (Address address : addresses) {
            if (address.getIsDefault()) {
                return address;
            }
        }
        return null;
    }

    class AddressPageHolder extends ActivityToolbarHolder {
        private TextView confirmButton;
        private SwipeRefreshLayout refreshLayout;
        private EasyRecyclerView recyclerView;

        AddressPageHolder(Activity activity) {
            super(activity);
            addView(createTitleView(getString(R.string.shipping_address)));
            refreshLayout = activity.findViewById(R.id.wo_address_refreshlayout);
            recyclerView = activity.findViewById(R.id.easyrecyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            refreshLayout.setColorSchemeResources(R.color.title_bg_color);
            confirmButton = activity.findViewById(R.id.wo_address_tv_confrim);
        }

        public void setConfirmVisible(boolean visible) {
            confirmButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        /**
         * Enabled with the red background only while some entry is flagged as default, grey and
         * disabled otherwise, e.g. after a reload where the server marks no address as default.
         */
        public void updateConfirmButton() {
            final Address address = findDefaultAddress();
            if (address == null) {
                confirmButton.setEnabled(false);
                confirmButton.setBackgroundResource(R.drawable.shape_huise_radius);
            } else {
                confirmButton.setEnabled(true);
                confirmButton.setBackgroundResource(R.drawable.shape_red_radius);
            }
        }
    }
}
