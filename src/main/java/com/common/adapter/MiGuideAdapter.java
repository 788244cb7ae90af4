/*
 * Pages through guide images, one full-screen ImageView per drawable resource id in the list. The
 * pager asks for a page's view through instantiateItem as the page comes near, and removes it
 * again through destroyItem when the page leaves.
 */
package com.common.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.utils.DensityUtil;
import com.common.utils.ScreenUtils;

import java.util.List;

public class MiGuideAdapter extends PagerAdapter {
    private Context context;
    /**
     * The list is held by reference, so changing it changes getCount(), which the pager only takes
     * up after notifyDataSetChanged().
     */
    private List<Integer> imageResIds;

    public MiGuideAdapter(Context context, List<Integer> imageResIds) {
        this.context = context;
        this.imageResIds = imageResIds;
    }

    @Override
    public int getCount() {
        return imageResIds.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the ImageView itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // Every page is sized to the whole screen, whatever the size of the container.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Both caps are 1000 dp in pixels, e.g. 2000 px at density 2.
        imageView.setMaxHeight(DensityUtil.dpToPx(context, 1000.0F));
        imageView.setMaxWidth(DensityUtil.dpToPx(context, 1000.0F));
        // position must be smaller than getCount(), which is the size of the list.
        imageView.setImageResource(imageResIds.get(position));
        // The adapter must add the view to the container itself; the pager does not add it.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast relies on the key being the view that instantiateItem added.
        container.removeView((View) object);
    }
}
