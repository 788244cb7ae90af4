/*
 * Shows a grid of device images and lets the user tick up to nine of them, starting from a list
 * the caller passes in under "data". Images load in the background and arrive through
 * onImageFloderLoaded, where any loaded image whose path matches a preselected one takes that
 * entry's selected flag. Each tick or untick goes through onImageChecked, which updates
 * selectedImages and refreshes the toolbar's count title. The menu item hands selectedImages back
 * under "IMG_CHOOSE_ALBUM" with RESULT_OK and closes the screen.
 */
package com.solmera.selviza.main.wo.shaidan.fabu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.common.base.BaseActivity2;
import com.common.utils.ToastUtils;
import com.common.utils.chooseimgs.ImageFloder;
import com.common.utils.chooseimgs.ImageFloderLoadListener;
import com.common.utils.chooseimgs.LoadingImgsTaskImpl;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.holder.MenuHolder;
import com.solmera.selviza.main.wo.shaidan.fabu.adapter.ChooseingAdapter;
import com.solmera.selviza.main.wo.shaidan.fabu.adapter.ChooseingHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选择图片
 */
public class ChooseImgActivity extends BaseActivity2 implements ImageFloderLoadListener, ChooseingAdapter.OnImageCheckListener {
    private ChooseImgHolder holder ;

    /** 数据 **/
    private List<ImageFloder> images;
    /**
     * The running selection, and the list returned to the caller; it starts as a copy of the
     * caller's list.
     */
    private ArrayList<ImageFloder> selectedImages;
    /**
     * Set in onCreateOptionsMenu; onImageChecked uses it to update the count, so the menu must
     * exist before the first tick.
     */
    private MenuHolder menuHolder;
    private ChooseingAdapter adapter;
    /**
     * The list is stored as a parcelable extra under "data", and onCreate reads it back under the
     * same key.
     */
    public static Intent createIntent(Context context, ArrayList<ImageFloder> list) {
        return new Intent(context, ChooseImgActivity.class).putParcelableArrayListExtra("data",list);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_echat_fabu_choose_img_activity);
        holder = new ChooseImgHolder(this);

        images = new ArrayList<>();
        selectedImages = new ArrayList<>();
        List<ImageFloder> preselected = getIntent().getParcelableArrayListExtra("data");
        selectedImages.addAll(preselected);
        // The adapter keeps this same list instance, so later loads must refill it in place.
        adapter = new ChooseingAdapter(this, images);
        holder.imageRecycler.setAdapter(adapter);
        adapter.setListener(this);

        // The task runs in the background and delivers its results to onImageFloderLoaded on this
        // activity.
        LoadingImgsTaskImpl task = new LoadingImgsTaskImpl(this, this);
        task.execute();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        holder.toolbar.inflateMenu(R.menu.menu_view);
        menuHolder = new MenuHolder(holder.toolbar);
        // The count is formatted into the make_sure string, so with 3 images already chosen the
        // title carries 3.
        menuHolder.setTitleOnly(getString(R.string.make_sure, selectedImages.size()));
        menuHolder.firstItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("IMG_CHOOSE_ALBUM", selectedImages);
                ChooseImgActivity.this.setResult(RESULT_OK, intent);
                finish();
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Called after the adapter has flipped the image's flag: a newly ticked image is added unless
     * nine are already chosen, and an unticked one is removed.
     */
    @Override
    public void onImageChecked(ImageFloder imageFloder, ChooseingHolder holder) {
        if (imageFloder.isSelected()) {
            // At the cap of nine, a tenth tick is undone on the model, the checkbox and by a
            // toast, and the list stays at nine.
            if (selectedImages.size() == 9) {
                imageFloder.setSelected(false);
                ToastUtils.showToast(this, getString(R.string.choose_image_max));
                holder.checkBox.setChecked(false);
            } else {
                selectedImages.add(imageFloder);
            }
        } else if (selectedImages.size() > 0) {
            // Matching is by path, not by object, because entries read from the intent are
            // separate objects from the loaded ones. Every entry with that path is dropped, so
            // duplicates go too.
            Iterator<ImageFloder> iterator = selectedImages.iterator();
            while (iterator.hasNext()) {
                if (TextUtils.equals(iterator.next().getPath(), imageFloder.getPath())) {
                    iterator.remove();
                }
            }
        }
        menuHolder.setTitleOnly(getString(R.string.make_sure, selectedImages.size()));
    }

    @Override
    public void onImageFloderLoaded(List<ImageFloder> imageFloders) {
        if (selectedImages.size() > 0) {
            for (ImageFloder imageFloder: imageFloders) {
                for (ImageFloder selected:selectedImages) {
                    if (TextUtils.equals(selected.getPath(),imageFloder.getPath())) {
                        // Copies the flag from the matching preselected entry, so images the
                        // caller sent show as ticked once the grid loads.
                        imageFloder.setSelected(selected.isSelected());
                    }
                }
            }
        }
        // The list is cleared and refilled in place rather than replaced, because the adapter
        // holds this instance.
        images.clear();
        images.addAll(imageFloders);
        adapter.notifyDataSetChanged();
    }

}
