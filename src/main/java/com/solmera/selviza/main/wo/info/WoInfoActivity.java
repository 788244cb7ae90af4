/*
 * Shows the signed-in user's nickname, id and avatar from UserPrefs and lets the user replace the
 * avatar. Tapping the avatar row opens a popup that starts either an image picker (request 256)
 * or, once the camera permission is granted, a camera capture (request 257). Both results are
 * passed to ImageIntentUtils.cropImage. A request 258 result carries a bitmap, which is shown,
 * written to a file and uploaded through Ks3UploadFileImpl, and its object key is then sent to
 * updateProfile. cameraImagePath links the capture start to its result and is kept across
 * recreation in the saved-instance bundle.
 */
package com.solmera.selviza.main.wo.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.base.BaseActivity;
import com.common.base.BaseActivity2;
import com.common.base.holder.ActivityToolbarHolder;
import com.common.customs.mi.MIProgressDialog;
import com.common.ks3sdk.Ks3UploadFileImpl;
import com.common.ui.ChooseImgsActivity;
import com.common.utils.DefaultApiUtil;
import com.common.utils.DialogUtils;
import com.common.utils.ImageIntentUtils;
import com.common.utils.ToastUtils;
import com.common.utils.TransitionUtils;
import com.common.utils.chooseimgs.ImageFloder;
import com.common.view.util.LoadImageUtil;
import com.orhanobut.logger.Logger;
import com.xiaomi.mistatistic.sdk.MiStatInterface;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.wo.info.address.AddressActivity;
import com.solmera.selviza.main.wo.info.changinfo.ChangNameActivity;
import com.solmera.selviza.main.wo.info.changinfo.ChangPhoneActivity;
import com.solmera.selviza.main.wo.info.popwin.CustomPopWindow;
import com.teldevio.net.misdk.prefs.UserPrefs;

import de.hdodenhof.circleimageview.CircleImageView;

import io.swagger.client.model.Model20014;

import java.io.File;

public class WoInfoActivity extends BaseActivity2 {

    /**
     * Created in onCreate after setContentView, because its constructor looks up views in that
     * layout. onResume calls refresh on it, so it must exist before the first resume.
     */
    private InfoViewHolder holder;

    /**
     * 拍照图片的文件保存路径
     */
    private String cameraImagePath;

    /**
     * Built once in setupListeners and reused for every tap on the avatar row.
     */
    private CustomPopWindow popWindow;


    public static Intent createIntent(Context context) {
        return new Intent(context, WoInfoActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate because, on a recreated instance, onActivityResult is delivered after
        // onCreate and before onResume.
        if (savedInstanceState != null) {
            cameraImagePath = savedInstanceState.getString("camera_image_path");
        }
        // ORs the translucent-status flag into the window attributes. The flag exists only from
        // KITKAT, so older releases skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        setContentView(R.layout.wo_info_activity);
        // Must follow setContentView, since the holder finds its views in this layout, and
        // setupListeners needs holder.avatarItem.
        holder = new InfoViewHolder(this);
        setupListeners();
    }

    private void setupListeners() {
        popWindow = new CustomPopWindow(this);
        popWindow.setListener(new CustomPopWindow.OnChooseListener() {
            @Override
            public void onItem1Selected() {
                //从相册选择
                TransitionUtils.startActivityForResult(getSelf(), ChooseImgsActivity.newIntent(getSelf(), false), 256);
            }

            @Override
            public void onItem2Selected() {
                //相机
                getSelf().requestPermission(BaseActivity.Permission.CAMERA);
            }
        });
        holder.avatarItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs a statistics event for the tap, then shows the popup anchored to the avatar
                // row.
                MiStatInterface.recordCountEvent("personal_information_rest_avatar", "click");
                popWindow.show(holder.avatarItem);
            }
        });
    }


    /**
     * Holds the profile views. refresh fills them from UserPrefs, and bindListeners wires the rows
     * that open the edit screens.
     */
    class InfoViewHolder extends ActivityToolbarHolder {

        TextView nicknameView, idView, phoneView, addressView;
        View avatarItem, nicknameItem;
        private CircleImageView avatarView;
        /**
         * Read once from a dimension resource and passed as both the target width and height when
         * the avatar is loaded.
         */
        private final int avatarSize;

        protected InfoViewHolder(Activity activity) {
            super(activity);
            avatarSize = activity.getResources().getDimensionPixelSize(R.dimen.view_dimen_135);
            addView(createTitleView(getString(R.string.personal_data)));
            avatarItem = activity.findViewById(R.id.wo_info_bt_touxiang);
            nicknameItem = activity.findViewById(R.id.wo_info_bt_nickname);
            avatarView = activity.findViewById(R.id.wo_info_iv_face);
            nicknameView = activity.findViewById(R.id.wo_info_tv_nickname);
            idView = activity.findViewById(R.id.wo_info_tv_id);
            phoneView = activity.findViewById(R.id.wo_info_tv_phone);
            addressView = activity.findViewById(R.id.wo_info_tv_address);
            // Bound in the constructor, so each holder attaches its listeners exactly once.
            bindListeners();
        }

        /**
         * Called from every onResume, so the values are read again each time the screen returns.
         * Only the nickname, id and avatar are set here; the phone and address text are not
         * touched.
         */
        public void refresh() {
            nicknameView.setText(UserPrefs.getInstance().getUsername(activity));
            idView.setText(UserPrefs.getInstance().getUserId(activity));
            // Passes default_use_photo as the default drawable for the stored image reference.
            LoadImageUtil.loadImageSimple(activity, UserPrefs.getInstance().getUserImg(activity), avatarView, avatarSize, avatarSize, R.drawable.default_use_photo);
        }

        /**
         * Each row opens its own screen, and only the address row records a statistics event. None
         * of them waits for a result; the screen relies on onResume's refresh when it is shown
         * again.
         */
        public void bindListeners() {
            addressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MiStatInterface.recordCountEvent("personal_information_address", "click");
                    ActivityCompat.startActivity(activity, AddressActivity.newIntent(activity), null);
                }
            });

            nicknameItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityCompat.startActivity(activity, ChangNameActivity.createIntent(activity), null);
                }
            });

            phoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityCompat.startActivity(activity, ChangPhoneActivity.createIntent(activity), null);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreate rereads the profile whenever the screen comes
        // back to the foreground, including after the picker, crop or edit screens close.
        holder.refresh();
        MiStatInterface.recordCountEvent("personal_information", "show");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the show event in onResume, so every move to the background counts as one
        // close.
        MiStatInterface.recordCountEvent("personal_information", "close");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The system may end this screen while the camera runs; the 257 result needs the path.
        outState.putString("camera_image_path", cameraImagePath);
    }

    @Override
    public void onPermissionGranted(BaseActivity.Permission permission) {
        super.onPermissionGranted(permission);
        // Only CAMERA is handled. startCameraCapture launches the capture under request 257, and
        // its returned path is stored for onActivityResult.
        switch (permission) {
            case CAMERA:
                cameraImagePath = ImageIntentUtils.startCameraCapture(this, 257);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancel, is ignored and the current avatar
        // stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 256:
                    //相册选图
                    if (data == null) {
                        ToastUtils.showToast(getBaseContext(), getString(R.string.woinfo_select_pic_fail));
                        break;
                    }
                    ImageFloder folder = data.getParcelableExtra("result_data");
                    if (folder != null) {
                        ImageIntentUtils.cropImage(this, Uri.parse("file://" + folder.getPath()));
                    }
                    break;
                case 257:
                    //拍照
                    Logger.d("拍照图片地址---------->" + cameraImagePath);
                    Uri photoUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(getBaseContext(), getBaseContext().getPackageName() + ".fileprovider", new File(cameraImagePath)) : Uri.parse("file://" + cameraImagePath);
                    ImageIntentUtils.cropImage(this,
                            photoUri);
                    break;
                case 258:
                    //裁剪结果
                    if (data == null) {
                        ToastUtils.showToast(getBaseContext(), getString(R.string.woinfo_select_pic_fail));
                        break;
                    }
                    // The 258 result carries the bitmap itself under the "data" extra, not a file
                    // path.
                    Bitmap bitmap = data.getParcelableExtra("data");
                    // The preview is updated before the upload. onResume, which follows, loads the
                    // saved avatar over it, so a failed upload leaves the old one shown.
                    holder.avatarView.setImageBitmap(bitmap);
                    uploadAvatar(bitmap);
                    break;
            }
        }
    }


    /**
     * Writes the bitmap to a temporary file and uploads it while a progress dialog is shown. On
     * success the dialog is handed to submitAvatar, so it stays visible until the profile update
     * ends.
     */
    private void uploadAvatar(Bitmap bitmap) {
        final MIProgressDialog dialog = DialogUtils.buildMIProgressDialog(this, false, "加载中");
        dialog.show();
        final File file = ImageIntentUtils.saveBitmapToFile(this, bitmap);
        final Ks3UploadFileImpl task = new Ks3UploadFileImpl(this);
        task.setUploadCallback(new Ks3UploadFileImpl.UploadCallback() {
            @Override
            public void onFailure() {
                dialog.dismiss();
                ToastUtils.showToast(getBaseContext(), getString(R.string.modify_failed));
                // The temporary file is deleted in both callbacks. After a successful upload, only
                // the object key is needed.
                if (file.exists()) file.delete();
            }

            @Override
            public void onSuccess(final String objectKey) {
                // The dialog is not dismissed here; submitAvatar's listeners close it.
                submitAvatar(objectKey, dialog);
                if (file.exists()) file.delete();
            }
        });
        task.uploadFile(file.getAbsolutePath());
    }

    private void submitAvatar(final String url, final MIProgressDialog dialog) {
        // Sends the uploaded object key as the new image, with empty strings for the other three
        // profile fields, and authenticates with the stored token.
        DefaultApiUtil.getApi().updateProfile(url, "", "", "", UserPrefs.getInstance().getToken(this), new Response.Listener<Model20014>() {
            @Override
            public void onResponse(Model20014 response) {
                handleUpdateResult(response);
            }

            public void handleUpdateResult(Model20014 response) {
                if (dialog != null) dialog.dismiss();
                if (response != null) {
                    ToastUtils.showToast(getBaseContext(), response.getMsg());
                    // Status "1" means success; for any other status only the server message is
                    // shown. On success the key is stored as the user image, and the token from
                    // the response replaces the stored one for later calls.
                    if (TextUtils.equals(response.getStatus(), "1")) {
                        UserPrefs.getInstance().setUserImg(getSelf(), url);
                        UserPrefs.getInstance().setToken(getSelf(), response.getData().getToken());
                        int avatarSize = getSelf().getResources().getDimensionPixelSize(R.dimen.view_dimen_135);
                        // Reloads the avatar from the value just saved in UserPrefs, the same
                        // source that refresh reads.
                        LoadImageUtil.loadImageSimple(getSelf(), UserPrefs.getInstance().getUserImg(getBaseContext()), holder.avatarView, avatarSize, avatarSize, R.drawable.default_use_photo);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the dialog closes and a failure toast is shown;
                // UserPrefs is left unchanged.
                if (dialog != null) dialog.dismiss();
                ToastUtils.showToast(getBaseContext(), getString(R.string.modify_failed));
            }
        });
    }
}
