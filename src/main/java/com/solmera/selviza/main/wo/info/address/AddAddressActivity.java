/*
 * Form screen that creates a shipping address or edits an existing one. onCreate fills the form
 * from an Address extra when one is given, then makes sure the city database is imported. Once it
 * is, the province, city and district lists are loaded and a three-column picker is attached to
 * the area field. The picker writes the chosen names into the holder's province, city and district
 * fields, which validateInput checks and submitAddress sends. The toolbar's save item runs
 * validation and then submission. On success the saved address goes back to the caller under
 * choose_address and the screen closes.
 */
package com.solmera.selviza.main.wo.info.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.common.base.BaseActivity2;
import com.common.base.holder.ActivityToolbarHolder;
import com.common.customs.mi.MIProgressDialog;
import com.common.utils.ConfirmUtils;
import com.common.utils.DefaultApiUtil;
import com.common.utils.DialogUtils;
import com.common.utils.ToastUtils;
import com.common.utils.viewutil.EditViewUtils;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.holder.MenuHolder;
import com.solmera.selviza.main.util.ToKenLoseUtil;
import com.solmera.selviza.resources.dao.City;
import com.solmera.selviza.resources.daoutils.DBUtils;
import com.solmera.selviza.resources.daoutils.DbLoadCallback;
import com.solmera.selviza.resources.daoutils.GetCitysTaskImpl;
import com.teldevio.net.misdk.prefs.UserPrefs;

import io.swagger.client.model.Address;
import io.swagger.client.model.Model2002;

import java.util.ArrayList;

/**
 * 添加地址
 */
public class AddAddressActivity extends BaseActivity2 {
    /**
     * Holds the form views and the area selection. It is created right after setContentView
     * because it looks up views in that layout.
     */
    private AddressFormHolder form;

    /**
     * The address being edited, or null when adding.
     */
    private Address address;
    /**
     * Created on the first submit and reused on later attempts; onDestroy dismisses it.
     */
    private MIProgressDialog progressDialog;
    /**
     * True only when the launching intent carried an Address; it is set once in onCreate and never
     * reset.
     */
    private boolean isEditing;

    public static Intent createIntent(Context context) {
        return new Intent(context, AddAddressActivity.class);
    }

    /**
     * Puts the Address under "data", the key onCreate reads, so the screen opens in edit mode.
     */
    public static Intent createEditIntent(Context context, Address info) {
        return new Intent(context, AddAddressActivity.class).putExtra("data", info);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        setContentView(R.layout.wo_address_add_activity);
        form = new AddressFormHolder(this);
        // When editing, updateAddress sends the existing id. Otherwise it sends "" so a new address
        // is created.
        address = getIntent().getParcelableExtra("data");
        if (address != null) {
            isEditing = true;
        }
        // Called even when address is null. In that case bindAddress only sets the add title and
        // leaves the fields empty.
        form.bindAddress(address);
        // The picker is attached only after this database step, so the area field does nothing
        // until the data is ready.
        initDatabase();
    }

    public void initDatabase() {
        final MIProgressDialog dialog = DialogUtils.buildMIProgressDialog(this, false, "");
        dialog.show();
        // The callback reports one of three outcomes. Success and already-loaded both go on to
        // loadCityData. Failure shows a toast and closes the screen, because no area could be
        // chosen.
        DBUtils.ensureCitiesImported(this, new DbLoadCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils.showToast(getBaseContext(), getString(R.string.initialize_address_failed));
                        finish();
                        dialog.dismiss();
                    }

                    @Override
                    public void onSuccess() {
                        // Posted to the UI thread because loadCityData ends up building the picker
                        // and setting a click listener on the area view.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadCityData();
                            }
                        });
                        dialog.dismiss();
                    }

                    @Override
                    public void onAlreadyLoaded() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadCityData();
                            }
                        });
                        dialog.dismiss();
                    }
                }
        );
    }

    /**
     * GetCitysTaskImpl delivers three parallel lists: the provinces, the cities of each province,
     * and the districts of each city within each province. showCityPicker uses them together.
     */
    private void loadCityData() {
        GetCitysTaskImpl task = new GetCitysTaskImpl(this);
        task.setListener(new GetCitysTaskImpl.CitysLoadedListener() {
            @Override
            public void onCitysLoaded(ArrayList<City> provinceCitys, ArrayList<ArrayList<City>> cityList, ArrayList<ArrayList<ArrayList<City>>> areaList) {
                showCityPicker(provinceCitys, cityList, areaList);
            }
        });
        task.execute();
    }

    /**
     * Assumes validateInput has passed. Sends the token, the consignee and phone, the province,
     * city and district from the picker, the detail text, the default flag as "1" or "0", and a
     * fixed "0" as the last value.
     */
    private void submitAddress() {
        if (progressDialog == null) {
            progressDialog = DialogUtils.buildMIProgressDialog(this, false, getString(R.string.being_submitted));
        }
        progressDialog.show();
        DefaultApiUtil.getApi().updateAddress(UserPrefs.getInstance().getToken(this), isEditing ? address.getId() : "", form.getConsignee(), form.getPhone(), form.province, form.city, form.district, form.getDetail(), form.getDefaultFlag(),
                "0", new Response.Listener<Model2002>() {
                    @Override
                    public void onResponse(Model2002 response) {
                        handleSubmitResult(response);
                    }

                    public void handleSubmitResult(Model2002 response) {
                        if (progressDialog != null) progressDialog.dismiss();
                        // A null response only closes the dialog, with no message.
                        if (response == null) return;
                        if (TextUtils.equals(response.getStatus(), "1")) {
                            // The saved address from the response is set as the result before
                            // finish, so the caller receives it under choose_address with
                            // RESULT_OK.
                            setResult(RESULT_OK, new Intent().putExtra("choose_address", response.getData()));
                            ToastUtils.showToast(getSelf(), response.getMsg());
                            finish();
                        } else {
                            // Any other status passes the response code and message to
                            // ToKenLoseUtil.handleTokenLose, and the screen stays open for another
                            // try.
                            ToKenLoseUtil.handleTokenLose(getSelf(), response.getCode(), response.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog != null) progressDialog.dismiss();
                        // A transport error leaves the form as it is, so the user can save again.
                        ToastUtils.showToast(getBaseContext(), getString(R.string.submit_failed));
                    }
                });
    }

    /**
     * province, city and district are not input views. bindAddress sets them from an edited
     * address, or the picker's select listener sets them, and they stay null until one of these
     * runs.
     */
    class AddressFormHolder extends ActivityToolbarHolder {
        public EditText nameInput, phoneInput, postcodeInput, detailInput;
        public TextView areaText;
        public SwitchCompat defaultSwitch;
        private ScrollView scrollView;

        public String province;
        public String city;
        public String district;

        protected AddressFormHolder(Activity activity) {
            super(activity);
            scrollView = activity.findViewById(R.id.jz_address_manager_scrollview);
            nameInput = activity.findViewById(R.id.jz_address_manager_name);
            phoneInput = activity.findViewById(R.id.jz_address_manager_phone);
            postcodeInput = activity.findViewById(R.id.jz_address_manager_postcode);
            areaText = activity.findViewById(R.id.jz_address_manager_provincial_areas);
            detailInput = activity.findViewById(R.id.jz_address_manager_detail_address);
            defaultSwitch = activity.findViewById(R.id.jz_address_manager_switch);
            // toggle followed by setChecked(false) leaves the switch unchecked whatever its layout
            // state was. bindAddress may check it later for an edited address.
            defaultSwitch.setThumbResource(R.drawable.jz_switch_thumb);
            defaultSwitch.setTrackResource(R.drawable.jz_switch_track_selector);
            defaultSwitch.toggle();
            defaultSwitch.setChecked(false);
            // Any touch on the scroll view hides the keyboard. Returning false leaves the touch
            // unconsumed, so the view still scrolls.
            scrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    EditViewUtils.hideKeyboard(compatActivity, nameInput);
                    return false;
                }
            });
        }

        /**
         * With null, only the add title is shown. Otherwise the fields are filled and province,
         * city and district are preset, so an unchanged edit passes validation without opening the
         * picker. The area text joins the names with '-', giving for example A-B-C.
         */
        public void bindAddress(Address address) {
            if (address == null) {
                addView(createTitleView(getString(R.string.add_shipping_address)));
            } else {
                nameInput.setText(address.getReceiverName());
                phoneInput.setText(address.getReceiverPhone());
                detailInput.setText(address.getDetail());
                areaText.setText(address.getProvince() + "-" + address.getCity() + "-" + address.getDistrict());
                defaultSwitch.setChecked(address.getIsDefault());
                addView(createTitleView(getString(R.string.modify_shipping_address)));
                province = address.getProvince();
                city = address.getCity();
                district = address.getDistrict();
            }
        }


        /**
         * Checks the fields in a fixed order and stops at the first failure, showing one toast for
         * it. The detail must be at least 5 characters and is not trimmed, so spaces count: "Room"
         * (4) fails and "Room1" (5) passes.
         */
        public boolean validateInput() {
            if (TextUtils.isEmpty(getConsignee())) {
                ToastUtils.showToast(activity, getString(R.string.consignee_not_empty));
                return false;
            }
            if (!ConfirmUtils.isValidName(getConsignee())) {
                ToastUtils.showToast(activity, getString(R.string.consignee_limit_words));
                return false;
            }
            if (TextUtils.isEmpty(getPhone())) {
                ToastUtils.showToast(activity, getString(R.string.consignee_telephone_not_empty));
                return false;
            }
            if (!ConfirmUtils.isPhoneNumber(getPhone())) {
                ToastUtils.showToast(activity, getString(R.string.consignee_telephone_format_not_correct));
                return false;
            }
            if (TextUtils.isEmpty(getProvince())) {
                ToastUtils.showToast(activity, getString(R.string.provinces_not_empty));
                return false;
            }
            // The picker stores "" when a province has no cities or a city has no districts, so
            // such a choice is rejected here or at the district check.
            if (TextUtils.isEmpty(getCity())) {
                ToastUtils.showToast(activity, getString(R.string.city_can_empty));
                return false;
            }
            if (TextUtils.isEmpty(getDistrict())) {
                ToastUtils.showToast(activity, getString(R.string.area_not_empty));
                return false;
            }
            if (TextUtils.isEmpty(getDetail())) {
                ToastUtils.showToast(activity, getString(R.string.detailed_address_not_empty));
                return false;
            }
            if (getDetail().length() < 5) {
                ToastUtils.showToast(activity, getString(R.string.detailed_address_limit_words));
                return false;
            }
            return true;
        }

        /**
         * Read straight from the editable text without trimming, as getPhone and getDetail also
         * are.
         */
        public String getConsignee() {
            return nameInput.getEditableText().toString();
        }

        public String getPhone() {
            return phoneInput.getEditableText().toString();
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getDetail() {
            return detailInput.getEditableText().toString();
        }

        /**
         * The switch state is sent to updateAddress as the string "1" or "0", not as a boolean.
         */
        public String getDefaultFlag() {
            return defaultSwitch.isChecked() ? "1" : "0";
        }
    }

    //XXX：保存按钮
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated into the holder's toolbar, not into the Menu passed in. MenuHolder
        // then shows its first item as a text-only Save action.
        form.toolbar.inflateMenu(R.menu.menu_view);
        MenuHolder menuHolder = new MenuHolder(form.toolbar);
        menuHolder.setTitleOnly(getString(R.string.save));
        menuHolder.firstItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Submission happens only after validation passes. Returning false leaves the
                // click unconsumed for the normal menu handling.
                if (form.validateInput()) {
                    submitAddress();
                }
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The lists are indexed in step: cities.get(i) holds the cities of province i, and
     * areas.get(i).get(j) holds the districts of city j in province i. The picker starts at the
     * first entry of every column and its columns do not wrap.
     */
    private void showCityPicker(final ArrayList<City> provinces,
                                final ArrayList<ArrayList<City>> cities,
                                final ArrayList<ArrayList<ArrayList<City>>> areas) {

        final OptionsPickerView pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(provinces, cities, areas, true);
        pvOptions.setSelectOptions(0, 0, 0);
        pvOptions.setTitle(getString(R.string.select_city));
        pvOptions.setCyclic(false, false, false);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                // The selected indices pick the names. For example, options (2, 0, 3) give
                // provinces[2], cities[2][0] and areas[2][0][3]. An empty city or district list
                // stores "" instead.
                if (provinces != null && provinces.size() > 0) {
                    City province = provinces.get(options1);
                    form.province = String.valueOf(province.getCityName());
                }
                if (cities != null && cities.size() > 0 && cities.get(options1).size() > 0) {
                    form.city = String.valueOf(cities.get(options1).get(options2).getCityName());
                } else {
                    form.city = "";
                }
                if (areas != null && areas.size() > 0 && areas.get(options1).size() > 0 && areas.get(options1).get(options2).size() > 0) {
                    form.district = String.valueOf(areas.get(options1).get(options2).get(options3).getCityName());
                } else {
                    form.district = "";
                }

                // Without a district, the area text shows only province and city, for example P-C
                // instead of P-C-D.
                if (!TextUtils.isEmpty(form.district)) {
                    form.areaText.setText(String.format("%s-%s-%s", form.province, form.city, form.district));
                } else {
                    form.areaText.setText(String.format("%s-%s", form.province, form.city));
                }
            }
        });
        // The click listener is set only here, so the area field opens the picker only after the
        // city data has loaded.
        form.areaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditViewUtils.hideKeyboard(getSelf(), form.nameInput);
                pvOptions.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A submit still in flight may have left the dialog showing, and dismissing it here keeps
        // it from outliving the activity's window.
        if (progressDialog != null) progressDialog.dismiss();
    }
}
