/*
 * Lets the user change the account phone in two steps on one screen. Tapping the get-code view,
 * once the old phone is valid, starts a countdown on that view. The toolbar save item, once the
 * code and the new phone pass checks, sends the new phone and code to updateProfile with the
 * stored token. PhoneEditHolder owns the three inputs and the get-code view, and the activity
 * keeps the timer so onDestroy can end it. Status "1" shows the server message, other statuses go
 * to ToKenLoseUtil, and network errors show a fixed failure toast.
 */
package com.solmera.selviza.main.wo.info.changinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.base.BaseActivity2;
import com.common.base.holder.ActivityToolbarHolder;
import com.common.customs.CustomProgressDialog;
import com.common.utils.ConfirmUtils;
import com.common.utils.DefaultApiUtil;
import com.common.utils.DialogUtils;
import com.common.utils.TimerTaskImpl;
import com.common.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.holder.MenuHolder;
import com.solmera.selviza.main.util.ToKenLoseUtil;
import com.teldevio.net.misdk.prefs.UserPrefs;

import io.swagger.client.model.Model20014;

public class ChangPhoneActivity extends  BaseActivity2{

	private PhoneEditHolder phoneHolder;
	/**
	 * Null until the first valid get-code tap; each passing tap replaces it with a new
	 * TimerTaskImpl, and onDestroy calls onFinish only on the latest one.
	 */
	private TimerTaskImpl timer;
	
	public static Intent createIntent(Context context) {
		return new Intent(context, ChangPhoneActivity.class);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wo_info_chang_phone_activity);
		phoneHolder = new PhoneEditHolder(this);
		phoneHolder.getCodeView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The old phone must be non-empty and pass ConfirmUtils.isPhoneNumber before the
				// countdown starts; otherwise a toast names the failed check.
				if(phoneHolder.isOldPhoneValid()){
					startTimer();
				}
			}
		});
	}
	
	private void startTimer() {
		timer = new TimerTaskImpl(phoneHolder.getCodeView);
		timer.start();
	}
	
	private void submitPhone(){
		final CustomProgressDialog progressDialog = DialogUtils.showCustomProgressDialog(ChangPhoneActivity.this, false, "正在保存...");
		// Empty image and name arguments go with the new phone, the typed code and the stored
		// token; the old phone field is not part of the request.
		DefaultApiUtil.getApi().updateProfile("", "" , phoneHolder.getNewPhone(),
				phoneHolder.getCode(), UserPrefs.getInstance().getToken(this),
				new Response.Listener<Model20014>() {

					@Override
					public void onResponse(Model20014 response) {
						if(progressDialog != null){
							progressDialog.dismiss();
						}
						// On success the screen stays open and only the server message is shown;
						// nothing is written to UserPrefs here, unlike the nickname screen.
						if(TextUtils.equals(response.getStatus(), "1")){
							ToastUtils.showToast(getSelf(), response.getMsg());
						}else{
							ToKenLoseUtil.handleTokenLose(getSelf(),response.getCode(),response.getMsg());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Logger.d(error);
						if(progressDialog != null){
							progressDialog.dismiss();
						}
						ToastUtils.showToast(getBaseContext(), "修改失败");
					}
				});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer is still null if no code was ever requested, hence the check.
		if (timer != null){
			timer.onFinish();
		}
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		phoneHolder.toolbar.inflateMenu(R.menu.menu_view);
		MenuHolder menuHolder = new MenuHolder(phoneHolder.toolbar);
		menuHolder.setTitleOnly("保存");
		menuHolder.firstItem.setOnMenuItemClickListener(
				new MenuItem.OnMenuItemClickListener() {
					
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						if(phoneHolder.isChangeValid()){
							//修改手机号
							submitPhone();
						}
						// Returning false leaves the click unconsumed; submitPhone runs only when
						// isChangeValid passes.
						return false;
					}
				});
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Binds the toolbar title, the old phone, code and new phone fields, and the get-code view
	 * from the activity's layout.
	 */
	class PhoneEditHolder extends ActivityToolbarHolder{

		private EditText oldPhoneEdit,codeEdit,newPhoneEdit;
		private TextView getCodeView;
		protected PhoneEditHolder(Activity activity) {
			super(activity);
			addView(createTitleView("修改手机号"));
			oldPhoneEdit = activity.findViewById(R.id.wo_chang_et_oldphone);
			codeEdit = activity.findViewById(R.id.wo_chang_et_code);
			newPhoneEdit = activity.findViewById(R.id.wo_chang_et_newphone);
			getCodeView = activity.findViewById(R.id.wo_chang_tv_getcode);
		}
		
		public boolean isOldPhoneValid(){
			boolean hasValid = true;
			if(TextUtils.isEmpty(getOldPhone())){
				hasValid = false;
				ToastUtils.showToast(activity, "请输入原手机号");
			}else if(!ConfirmUtils.isPhoneNumber(getOldPhone())){
				hasValid = false;
				ToastUtils.showToast(activity, "请输入正确的原手机号");
			}
			return hasValid;
		}

		/**
		 * Checks the code, then that the new phone is present, then its format, and stops at the
		 * first failure so only one toast shows; the old phone is not rechecked here.
		 */
		public boolean isChangeValid(){
			boolean hasValid = true;
			if(TextUtils.isEmpty(getCode())){
				hasValid = false;
				ToastUtils.showToast(activity, "请输入取原手机验证码");
			}else if(TextUtils.isEmpty(getNewPhone())){
				hasValid = false;
				ToastUtils.showToast(activity, "请输入新手机号");
			}else if(!ConfirmUtils.isPhoneNumber(getNewPhone())){
				hasValid = false;
				ToastUtils.showToast(activity, "请输入正确的新手机号");
			}
			return hasValid;
		}
		/**
		 * These getters return raw untrimmed text, so surrounding spaces reach ConfirmUtils and
		 * the request unchanged.
		 */
		public String getOldPhone(){
			return oldPhoneEdit.getEditableText().toString();
		}
		public String getCode(){
			return codeEdit.getEditableText().toString();
		}
		public String getNewPhone(){
			return newPhoneEdit.getEditableText().toString();
		}
	}
}
