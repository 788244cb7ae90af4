/*
 * Screen for publishing a shop share with a title, content and up to nine images, taken from the
 * gallery picker (request 256) or the camera (request 257). publish checks login and the required
 * fields, uploads all selected image paths in one batch, and only when every upload succeeds does
 * publishOrder send the joined URLs, text and shop ids to addShopShare. selectedImages is one list
 * shared by the adapter, the picker round trip and publishing. photoPath carries the camera file
 * from launch to result, and through saved state.
 */
package com.solmera.selviza.main.wo.shaidan.fabu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.base.BaseActivity2;
import com.common.customs.DialogCustom;
import com.common.customs.mi.MIProgressDialog;
import com.common.ks3sdk.Ks3BatchUploader;
import com.common.utils.DefaultApiUtil;
import com.common.utils.DialogUtils;
import com.common.utils.ImageIntentUtils;
import com.common.utils.ToastUtils;
import com.common.utils.VolleyErrorUtil;
import com.common.utils.chooseimgs.ImageFloder;
import com.orhanobut.logger.Logger;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.holder.MenuHolder;
import com.solmera.selviza.main.util.ToKenLoseUtil;
import com.solmera.selviza.main.wo.shaidan.fabu.adapter.ChooseImgAdapter;
import com.teldevio.net.misdk.prefs.UserPrefs;

import io.swagger.client.model.MiSunOrderResponce;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FaBuActivity extends BaseActivity2 implements View.OnClickListener, ChooseImgAdapter.OnImageActionListener {

	private FaBuHolder holder;
	private ArrayList<ImageFloder> selectedImages;
	private ChooseImgAdapter imageAdapter;
	/**
	 * Path of the file the camera writes to, needed later to build the 257 result entry.
	 */
	private String photoPath;
	private String shopId;
	private String shopSid;
	/**
	 * Kept as a field but cleared at the start of each publish, so it only ever holds the paths of
	 * the current attempt.
	 */
	private LinkedList<String> uploadPaths = new LinkedList<>();

	/**
	 * "shopid" is required, since onCreate finishes when it is empty. "shopSid" is only forwarded
	 * to the publish request.
	 */
	public static Intent createIntent(Context context, String shopid, String shopSid) {
		return new Intent(context, FaBuActivity.class).putExtra("shopid", shopid).putExtra("shopSid", shopSid);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera path when the screen is recreated while the camera was open.
		if (savedInstanceState != null) {
			photoPath = savedInstanceState.getString("photo_path");
		}
		setContentView(R.layout.e_echat_fabu_activity);
		holder = new FaBuHolder(this);
		shopId = getIntent().getStringExtra("shopid");
		shopSid = getIntent().getStringExtra("shopSid");
		if (TextUtils.isEmpty(shopId)) {
			finish();
		}
		holder.photoButton.setOnClickListener(this);
		holder.cameraButton.setOnClickListener(this);
		holder.locationButton.setOnClickListener(this);
		holder.atFriendButton.setOnClickListener(this);
		selectedImages = new ArrayList<>();
		// The adapter shares this list, so each change to it is followed by notifyDataSetChanged.
		imageAdapter = new ChooseImgAdapter(this, selectedImages);
		holder.imageRecycler.setAdapter(imageAdapter);
		imageAdapter.setListener(this);
	}

	/**
	 * Does nothing unless the user is logged in. It then checks the title, then the images, then
	 * the content; the first one missing shows a toast and stops the attempt before anything is
	 * uploaded.
	 */
	private void publish() {
		if(UserPrefs.getInstance().isLogin(getBaseContext()))
		{
			if (holder.getTitle().isEmpty()) {
				ToastUtils.showToast(getSelf(), getString(R.string.title_not_null));
				return;
			}
			if (selectedImages.isEmpty()) {
				ToastUtils.showToast(getBaseContext(), getString(R.string.one_image_at_least));
				return;
			}
			if (holder.getContent().isEmpty()) {
				ToastUtils.showToast(getBaseContext(),getString(R.string.content_not_null));
				return;
			}
			// Every later outcome dismisses this dialog: partial upload failure, server response
			// or network error.
			final MIProgressDialog progressDialog = DialogUtils.buildMIProgressDialog(this, true, "");
			progressDialog.show();
			// upload img: the paths of this attempt only
			uploadPaths.clear();
			for (ImageFloder imageFloder : selectedImages) {
				uploadPaths.add(imageFloder.getPath());
			}
			// The paths and the listener are set before uploadAll so this attempt reports to this
			// dialog.
			Ks3BatchUploader ks3BatchUploader = Ks3BatchUploader.getInstance(this);
			ks3BatchUploader.setFilePaths(uploadPaths);
			ks3BatchUploader.setListener(new Ks3BatchUploader.BatchUploadListener() {
				@Override
				public void onProgress(int progress) {

				}

				@Override
				public void onAllSucceeded(List<String> completed) {
					for (String url:completed) {
						Logger.e("上传文件成功--------->" + url);
					}
					// request network call
					publishOrder(progressDialog, completed);
				}

				@Override
				public void onPartialFailure(List<String> failedUrls) {
					// Any failed upload aborts the whole publish, and nothing is sent to the
					// server.
					progressDialog.dismiss();
					// show failed toast
					ToastUtils.showToast(getApplicationContext(),getString(R.string.upload_failed));
				}
			});
			ks3BatchUploader.uploadAll();
		}
	}

	/**
	 * Joins the uploaded URLs with commas and no trailing comma, so [a, b, c] becomes "a,b,c"; a
	 * null or empty list gives "".
	 */
	private void publishOrder(final MIProgressDialog progressDialog, List<String> completed) {
		StringBuilder imgs = new StringBuilder();
		if (completed != null && !completed.isEmpty()) {
			for (int i = 0; i < completed.size(); i++) {
				if (i == completed.size() - 1) {
					imgs.append(completed.get(i));
				} else {
					imgs.append(completed.get(i)).append(",");
				}
			}
		}
		// fabu
		DefaultApiUtil.getApi().addShopShare(UserPrefs.getInstance().getToken(this),
				holder.getContent(), imgs.toString(), shopSid, shopId,holder.getTitle(),
				new Response.Listener<MiSunOrderResponce>() {
					@Override
					public void onResponse(MiSunOrderResponce response) {
						if(progressDialog!=null)
						{
							progressDialog.dismiss();
						}
						if(response!=null){
							ToastUtils.showToast(getApplicationContext(), response.getMsg());
							// The server message is always shown. Status "1" closes the screen;
							// any other status passes the code and message to ToKenLoseUtil.
							if (TextUtils.equals(response.getStatus(), "1")) {
								finish();
							} else {
								ToKenLoseUtil.handleTokenLose(getSelf(),response.getCode(),response.getMsg());
							}
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						volleyError.printStackTrace();
						if(progressDialog!=null)
						{
							progressDialog.dismiss();
						}
						VolleyErrorUtil.showNetworkError(getBaseContext());
					}
				});
	}

	/**
	 * Asks for confirmation first, then removes the tapped entry from the shared list and redraws
	 * the grid.
	 */
	@Override
	public void onImageClick(final ImageFloder imageFloder) {
		new DialogCustom.Bulider(this).withTitle(getString(R.string.reminder)).withMessage(getString(R.string.confirm_delete))
				.withConfirmListener(new DialogCustom.OnDialogClickListener() {
					@Override
					public void onClick2(DialogCustom dialog, View view) {
						selectedImages.remove(imageFloder);
						imageAdapter.notifyDataSetChanged();
					}
				}).build().show();
	}

	@Override
	public void onAddClick() {
		// Passes the current selection so the picker opens with those images already ticked.
		ActivityCompat.startActivityForResult(this, ChooseImgActivity.createIntent(this, selectedImages), 256, null);
	}

	@Override
	public void onClick(View v) {
		if (v == holder.photoButton) {
			ActivityCompat.startActivityForResult(this, ChooseImgActivity.createIntent(this, selectedImages), 256, null);
		} else if (v == holder.cameraButton) {
			// A post takes at most 9 images, camera photos included.
			if (selectedImages.size() >= 9) {
				ToastUtils.showToast(this, getString(R.string.choose_image_max));
				return;
			}
			// The returned path is kept for the 257 result; onSaveInstanceState keeps it if the
			// screen is recreated.
			photoPath = ImageIntentUtils.startCameraCapture(this, 257);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The system may end this screen while the camera runs; the 257 result needs the path.
		outState.putString("photo_path", photoPath);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so cancelling the picker or the camera leaves the selection
		// unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 256:
					if(null!=data)
					{
						ArrayList<ImageFloder> chosen = data.getParcelableArrayListExtra("IMG_CHOOSE_ALBUM");
						if(chosen!=null)
						{
							// The picker's list replaces the selection outright, so images
							// unticked there are dropped here as well.
							selectedImages.clear();
							selectedImages.addAll(chosen);
							imageAdapter.notifyDataSetChanged();
						}
					}
					break;
				case 257:
					// The new photo is appended as a selected entry; the nine-image limit was
					// checked before the camera opened.
					ImageFloder floder = new ImageFloder();
					floder.setPath(photoPath);
					Logger.d("照相"+photoPath);
					floder.setSelected(true);
					selectedImages.add(floder);
					imageAdapter.notifyDataSetChanged();
					break;
			}
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		holder.toolbar.inflateMenu(R.menu.menu_view);
		MenuHolder menuHolder = new MenuHolder(holder.toolbar);
		menuHolder.setTitleOnly(getString(R.string.release));
		// Tapping the single menu item runs publish, which does its own validation.
		menuHolder.firstItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override public boolean onMenuItemClick(MenuItem item) {
				publish();
				return false;
			}
		});
		return super.onCreateOptionsMenu(menu);
	}
}
