/*
 * Shows a grid whose backing list starts empty. onCreate sets up the adapter on that list and
 * starts LoadingImgsTaskImpl, which reports the images through onImageFloderLoaded, where they are
 * appended and the grid is refreshed. A tap's position indexes the same list, so the result is the
 * image that was tapped.
 */
package com.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.common.base.BaseActivity;
import com.common.utils.DensityUtil;
import com.common.utils.chooseimgs.ImageFloder;
import com.common.utils.chooseimgs.ImageFloderLoadListener;
import com.common.utils.chooseimgs.LoadingImgsTaskImpl;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's images in a grid, newest first. A tap returns that image as an ImageFloder under
 * "result_data" with RESULT_OK; backing out returns nothing.
 */
public class ChooseImgsActivity extends BaseActivity implements ImageFloderLoadListener {

    /**
     * The ArrayAdapter's backing list, shared by reference, so appending here and then notifying
     * is enough to update the grid.
     */
    private final List<ImageFloder> images = new ArrayList<>();
    private ArrayAdapter<ImageFloder> adapter;

    /**
     * @param multiple the app asks for one image (false), and one image is what this screen returns
     */
    public static Intent newIntent(Activity activity, boolean multiple) {
        return new Intent(activity, ChooseImgsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cell size in pixels, e.g. 100 dp at density 3 is 300 px. Images are decoded at this
        // size, not at full size.
        final int size = DensityUtil.dpToPx(this, 100);
        // Resource id 0 is never inflated, because getView builds its own ImageView.
        adapter = new ArrayAdapter<ImageFloder>(this, 0, images) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused, and Picasso then replaces whatever it was loading for
                // that cell's earlier position.
                ImageView imageView = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                imageView.setLayoutParams(new GridView.LayoutParams(size, size));
                Picasso.with(getContext()).load(new File(getItem(position).getPath())).resize(size, size).centerCrop().into(imageView);
                return imageView;
            }
        };
        GridView gridView = new GridView(this);
        // AUTO_FIT fits as many columns of this width as the grid's width allows.
        gridView.setNumColumns(GridView.AUTO_FIT);
        gridView.setColumnWidth(size);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter draws from.
                setResult(RESULT_OK, new Intent().putExtra("result_data", images.get(position)));
                finish();
            }
        });
        setContentView(gridView);
        new LoadingImgsTaskImpl(this, this).execute();
    }

    @Override
    public void onImageFloderLoaded(List<ImageFloder> imageFloderList) {
        images.addAll(imageFloderList);
        // Redraws the grid with the appended images.
        adapter.notifyDataSetChanged();
    }
}
