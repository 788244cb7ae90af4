/*
 * Lets the user edit a nickname prefilled from UserPrefs, checks its length, and sends it to
 * updateProfile with the stored image, phone and token when the toolbar save item is tapped.
 * NameEditHolder owns the title and the edit field. The activity builds it in onCreate, before
 * onCreateOptionsMenu and the save handler use its toolbar and text. A reply with status "1"
 * replaces the stored name and token and closes the screen. Any other status goes to
 * ToKenLoseUtil, and a network error shows a failure toast.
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.base.BaseActivity2;
import com.common.base.holder.ActivityToolbarHolder;
import com.common.customs.CustomProgressDialog;
import com.common.customs.UnEmojiEditText;
import com.common.utils.DefaultApiUtil;
import com.common.utils.DialogUtils;
import com.common.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.holder.MenuHolder;
import com.solmera.selviza.main.util.ToKenLoseUtil;
import com.teldevio.net.misdk.prefs.UserPrefs;

import io.swagger.client.model.Model20014;

public class ChangNameActivity extends BaseActivity2{

	/**
	 * Created in onCreate; the menu setup and the save click both read it, so they rely on
	 * onCreate having run first.
	 */
	private NameEditHolder nameHolder;

	public static Intent createIntent(Context context) {
		return new Intent(context, ChangNameActivity.class);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wo_info_chang_name_activity);
		nameHolder = new NameEditHolder(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is inflated onto the holder's toolbar, not into the passed Menu; MenuHolder
		// then shows only the save title on its first item.
		nameHolder.toolbar.inflateMenu(R.menu.menu_view);
		MenuHolder menuHolder = new MenuHolder(nameHolder.toolbar);
		menuHolder.setTitleOnly(getString(R.string.save));
		menuHolder.firstItem.setOnMenuItemClickListener(
				new MenuItem.OnMenuItemClickListener() {
					
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						if(nameHolder.isValid()){
							//修改昵称
							submitName();
						}
						// Returning false leaves the click unconsumed by this listener; submission
						// happens only when isValid passes.
						return false;
					}
				});
		return super.onCreateOptionsMenu(menu);
	}
	
	private void submitName(){
		// The dialog is dismissed in both the response and the error callback, so neither path
		// leaves it on screen.
		final CustomProgressDialog progressDialog = DialogUtils.showCustomProgressDialog(ChangNameActivity.this, false, getString(R.string.submitting));
		// The stored image and phone are resent unchanged with an empty fourth argument, so the
		// nickname is the only value taken from the screen.
		DefaultApiUtil.getApi().updateProfile(UserPrefs.getInstance().getUserImg(getApplicationContext()), nameHolder.getNickname() , 
				UserPrefs.getInstance().getPhone(getApplicationContext()), "", 
				UserPrefs.getInstance().getToken(ChangNameActivity.this),
				new Response.Listener<Model20014>() {

					@Override
					public void onResponse(Model20014 response) {
						if(progressDialog != null){
							progressDialog.dismiss();
						}
						// The server message is shown before the status check, so it appears on
						// success and failure alike.
						ToastUtils.showToast(getBaseContext(), response.getMsg());
						if(TextUtils.equals(response.getStatus(), "1")){
							//设置昵称
							UserPrefs.getInstance().setUsername(getSelf(), response.getData().getName());
							UserPrefs.getInstance().setToken(getSelf(), response.getData().getToken());
							finish();
						}else{
							// Any status other than "1" passes the reply's code and message to
							// ToKenLoseUtil; the screen stays open so the user can retry.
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
						ToastUtils.showToast(getBaseContext(), getString(R.string.modify_failed));
					}
				});
	}
	
	/**
	 * Sets the toolbar title and prefills the edit field from UserPrefs in its constructor, so the
	 * current nickname shows on open.
	 */
	class NameEditHolder extends ActivityToolbarHolder{

		private UnEmojiEditText nameEdit;
		protected NameEditHolder(Activity activity) {
			super(activity);
			addView(createTitleView(getString(R.string.modify_nickname)));
			nameEdit = activity.findViewById(R.id.wo_chang_et_name);
			fillName();
		}
		
		private void fillName(){
			nameEdit.setText(UserPrefs.getInstance().getUsername(activity));
		}
		
		/**
		 * Checks emptiness first, then length from 2 to 10 characters inclusive: "A" (1) fails
		 * with the limit toast, "Alex" (4) passes; each failure shows one toast and returns false.
		 */
		public boolean isValid(){
			boolean hasValid = true;
			if(TextUtils.isEmpty(getNickname())){
				hasValid = false;
				ToastUtils.showToast(activity, getString(R.string.enter_nickname));
			}else if(getNickname().length() < 2 || getNickname().length() > 10){
				hasValid = false;
				ToastUtils.showToast(activity, getString(R.string.enter_limit_nickname));
			}
			return hasValid;
		}
		/**
		 * Reads the live text on every call without trimming, so spaces count toward the length
		 * limit.
		 */
		public String getNickname(){
			return nameEdit.getEditableText().toString();
		}
	}
}
