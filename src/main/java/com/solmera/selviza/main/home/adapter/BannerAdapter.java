/*
 * Feeds the looping banner carousel. setSlices copies the slice list in, getRealCount reports its
 * size to the pager, and getView inflates one image page per slice. Each image is loaded at screen
 * width by a fixed dimension height. A tap records a "home_banner" count event, then routes by
 * slice type to a goods detail page, an in-app web page or an external URL opener.
 */
package com.solmera.selviza.main.home.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.utils.IntentUtils;
import com.common.utils.ScreenInfo;
import com.common.view.util.LoadImageUtil;
import com.common.webview.WebViewActivity;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.xiaomi.mistatistic.sdk.MiStatInterface;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.home.ui.ShangPingDetailActivity;

import io.swagger.client.model.MiSliceResponce;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends LoopPagerAdapter {

    /**
     * Owned by the adapter: setSlices replaces the contents, not the reference, so later changes
     * to the caller's list do not show here.
     */
    private List<MiSliceResponce.SliceData> slices = new ArrayList<>();

    /**
     * Computed once in the constructor and reused as the target size for every banner image load.
     */
    private final int screenWidth;
    private final int imageHeight;

    public BannerAdapter(RollPagerView viewPager) {
        super(viewPager);
        screenWidth = ScreenInfo.getInstance().getWidth();
        imageHeight = viewPager.getContext().getResources().getDimensionPixelSize(R.dimen.view_dimen_418);
    }

    public void setSlices(List<MiSliceResponce.SliceData> slices) {
        // A null list is ignored and the current slices stay shown. An empty list clears the
        // carousel.
        if (slices != null) {
            this.slices.clear();
            this.slices.addAll(slices);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(ViewGroup container, final int position) {

        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_banner, container, false);
        ImageView imageView = (ImageView) view
                .findViewById(R.id.item_banner_iv);
        // position must be below slices.size(). A null entry is tolerated: it shows the
        // placeholder, and a tap on it only records the event.
        final MiSliceResponce.SliceData slice = slices.get(position);

        if (slice != null) {
            LoadImageUtil.loadImage(container.getContext(), slice.getMediaURL(), imageView, screenWidth, imageHeight,
                    R.drawable.default_pic_418);
        } else {
            imageView.setImageResource(R.drawable.default_pic_418);
        }

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MiStatInterface.recordCountEvent("home_banner", String.valueOf(position));
                // The event above is logged on every tap. Navigation happens only for a non-null
                // slice whose type is "1", "2" or "3"; any other type, such as "4", ends here.
                if (slice != null && !TextUtils.isEmpty(slice.getType())) {
                    if (slice.getType().equals("2")) {// 商品
                        container.getContext().startActivity(
                                ShangPingDetailActivity.createIntentBySid(container.getContext(), slice.getGoodsid()));
                    } else if (slice.getType().equals("1")) {// 网页
                        container.getContext().startActivity(
                                WebViewActivity.newIntent(container.getContext(), slice.getTargetURL(),
                                        slice.getTitle()));
                    } else if (slice.getType().equals("3")) {
                        IntentUtils.openUrl(container.getContext(), slice.getTargetURL(), container.getContext().getString(
                                R.string.open_failed));
                    }
                }
            }
        });

        return view;
    }

    @Override
    protected int getRealCount() {
        return slices.size();
    }

}
