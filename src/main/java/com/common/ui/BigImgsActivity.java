/*
 * Builds its ViewPager in code. The intent from createIntent carries the URL list under "urls" and
 * the start page under "index", and an inline adapter makes one ImageView per URL as pages come
 * into range. Picasso fetches each image when its page is created.
 */
package com.common.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.base.BaseActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The given images full size, one a page, opened at the given index; a tap on an image closes
 * the screen.
 */
public class BigImgsActivity extends BaseActivity {

    public static Intent createIntent(Context context, List<String> urls, int index) {
        // The URLs are copied into an ArrayList, which putStringArrayListExtra requires, so any
        // List can be passed in.
        return new Intent(context, BigImgsActivity.class)
                .putStringArrayListExtra("urls", new ArrayList<>(urls)).putExtra("index", index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> urls = getIntent().getStringArrayListExtra("urls");
        ViewPager viewPager = new ViewPager(this);
        viewPager.setBackgroundColor(Color.BLACK);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                // fit() waits until the view has its size and scales the image to it; centerInside
                // shows the whole image without cropping.
                Picasso.with(container.getContext()).load(urls.get(position)).fit().centerInside().into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The page key is the ImageView itself, which is what isViewFromObject compares
                // against.
                container.removeView((View) object);
            }
        });
        // Without the extra, the first page opens. ViewPager clamps an index past the end to the
        // last page.
        viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
        setContentView(viewPager);
    }
}
