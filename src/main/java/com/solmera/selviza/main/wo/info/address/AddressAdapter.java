/*
 * Binds each shipping address to a row showing receiver, phone, joined address and an optional
 * default checkmark, with edit and delete buttons. Edits open the add-address screen in edit mode;
 * deletes ask for confirmation, call the server, and on success notify the listener so the owning
 * screen reloads the whole list. Row clicks are passed straight to the listener, which decides
 * what selection means.
 */
package com.solmera.selviza.main.wo.info.address;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.customs.CustomProgressDialog;
import com.common.customs.DialogCustom;
import com.common.utils.DefaultApiUtil;
import com.common.utils.DialogUtils;
import com.common.utils.ToastUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.xiaomi.mistatistic.sdk.MiStatInterface;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.util.ToKenLoseUtil;
import com.teldevio.net.misdk.prefs.UserPrefs;

import io.swagger.client.model.Address;
import io.swagger.client.model.Model2002;

import java.util.List;

public class AddressAdapter extends RecyclerArrayAdapter<Address> {

    private AddressItemListener itemListener;

    /**
     * Read during each bind, so it must be set before rows are bound to take effect on the first
     * display.
     */
    private boolean showDefaultCheck;

    public AddressAdapter(Context context, List<Address> objects) {
        super(context, objects);
    }

    public void setItemListener(AddressItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setShowDefaultCheck(boolean showDefaultCheck) {
        this.showDefaultCheck = showDefaultCheck;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new AddressHolder(parent, R.layout.wo_address_item);
    }

    class AddressHolder extends BaseViewHolder<Address> {

        private TextView receiverNameView;

        private TextView receiverPhoneView;

        private TextView addressView;

        private AppCompatCheckedTextView defaultCheck;

        private TextView editButton;

        private TextView deleteButton;

        public AddressHolder(ViewGroup parent, @LayoutRes int res) {
            super(parent, res);
            receiverNameView = $(R.id.jz_shouhuo_ren);
            receiverPhoneView = $(R.id.jz_shouhuo_phone);
            addressView = $(R.id.jz_shouhuo_dizhi);
            defaultCheck = $(R.id.jz_shouhuo_isdefault_bt);
            editButton = $(R.id.jz_shouhuo_edit_bt);
            deleteButton = $(R.id.jz_shouhuo_del_bt);
        }

        /**
         * Called on every bind of a possibly recycled holder, so all three click listeners are set
         * again each time and capture the address now shown rather than the one bound earlier.
         */
        @Override
        public void setData(final Address address) {
            receiverNameView.setText(address.getReceiverName());
            receiverPhoneView.setText(address.getReceiverPhone());
            // The four parts are concatenated with no separator, e.g. "P", "C", "D" and "12 Road"
            // become "PCD12 Road".
            addressView.setText(String.format("%s%s%s%s", address.getProvince(), address.getCity(), address.getDistrict(), address.getDetail()));
            defaultCheck.setChecked(address.getIsDefault());
            // The checked state is set even when the checkmark is hidden, so it always reflects
            // the entry's current default flag.
            defaultCheck.setVisibility(showDefaultCheck ? View.VISIBLE : View.GONE);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MiStatInterface.recordCountEvent("personal_information_address_management_edit", "click");
                    getContext().startActivity(AddAddressActivity.createEditIntent(getContext(), address));
                }
            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DialogCustom.Bulider(getContext())
                            .withMessage(getContext().getString(R.string.confirm_delete_address))
                            .withConfirmListener(new DialogCustom.OnDialogClickListener() {
                                @Override
                                public void onClick2(DialogCustom dialog, View v) {
                                    MiStatInterface.recordCountEvent("personal_information_address_management_delete", "click");
                                    deleteAddress(address.getId());
                                }
                            })
                            .build()
                            .show();
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, clicking a row does nothing.
                    if (itemListener != null)
                        itemListener.onAddressClicked(address);
                }
            });
        }

        /**
         * Shows a non-cancelable progress dialog and sends the address id through updateAddress
         * with the other text fields empty and "1" as the last argument. The dialog is dismissed
         * on both reply and network error.
         */
        private void deleteAddress(String addressId) {
            final CustomProgressDialog progressDialog = DialogUtils.showCustomProgressDialog(getContext(), false, getContext().getString(R.string.deleting));
            DefaultApiUtil.getApi().updateAddress(UserPrefs.getInstance().getToken(getContext()),
                    addressId,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "1",
                    new Response.Listener<Model2002>() {
                        @Override
                        public void onResponse(Model2002 response) {
                            handleDeleteResult(response);
                        }

                        public void handleDeleteResult(Model2002 response) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            if (response != null) {
                                // The server message is shown whatever the status.
                                ToastUtils.showToast(getContext(), response.getMsg());
                                // Unlike the list load, only an exact status of "1" counts as
                                // success here, and only then is the owner told to reload; an
                                // empty status goes to the token-loss handler.
                                if (TextUtils.equals(response.getStatus(), "1")) {
                                    if (itemListener != null) {
                                        itemListener.onAddressListChanged();
                                    }
                                } else {
                                    ToKenLoseUtil.handleTokenLose(getContext(),
                                            response.getCode(), response.getMsg());
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            // A network failure only shows a toast; the row stays and no reload is
                            // requested.
                            ToastUtils.showToast(getContext(), getContext().getString(R.string.delete_failed));
                        }
                    });
        }
    }

    public interface AddressItemListener {

        void onAddressListChanged();

        void onAddressClicked(Address address);
    }
}
