/*
 * Shows a three-page swipeable image guide inside a dialog, with a countdown view and a close text
 * whose visibility follows the selected page. onCreate inflates the layout, wires both views,
 * gives the adapter three drawable ids in page order and registers a page listener. onPageSelected
 * then shows or hides the countdown and the close text as the user swipes. The close text starts
 * hidden and is only made visible on the last page.
 */
package com.common.customs.mi;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.common.R;
import com.common.adapter.MiGuideAdapter;
import com.common.customs.RushBuyCountDownTimerView;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导弹窗
 *
 */

public class MIGuideDialog extends Dialog{

    private ViewPager viewPager;
    private RushBuyCountDownTimerView countDownView;
    private TextView closeView;
    private MiGuideAdapter adapter;

    public MIGuideDialog(Context context) {
        super(context);
    }

    public MIGuideDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_guide_view);
        viewPager = findViewById(R.id.guide_viewpager);
        // A limit of 3 keeps all three pages built while swiping, so none of them is recreated
        // when revisited.
        viewPager.setOffscreenPageLimit(3);
        closeView = findViewById(R.id.guide_tv);
        closeView.setVisibility(View.GONE);
        // The close click records a count event with the statistics SDK before dismissing.
        closeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MiStatInterface.recordCountEvent("beginner_guide","close");
                dismiss();
            }
        });
        countDownView = findViewById(R.id.item_guide_countdownview);
        countDownView.setTextColor(R.color.white);
        countDownView.setHourVisible(false);
        countDownView.setTextSize(34);
        countDownView.setTime(0,0,3,0);
        // List order is page order. onPageSelected hard-codes positions 0 to 2 against it, so
        // adding or reordering images needs matching changes there.
        List<Integer> imageList = new ArrayList<>();
        imageList.add(R.drawable.guide_1);
        imageList.add(R.drawable.guide_2);
        imageList.add(R.drawable.guide_3);
        adapter = new MiGuideAdapter(getContext(),imageList);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0){
                    countDownView.setVisibility(View.GONE);
                    closeView.setVisibility(View.GONE);
                }else if (position == 1){
                    closeView.setVisibility(View.GONE);
                    countDownView.setVisibility(View.VISIBLE);
                    // startTimer is called on every entry to page 1, including returns from page 0
                    // or page 2.
                    countDownView.startTimer();
                }else if (position == 2){
                    countDownView.setVisibility(View.GONE);
                    closeView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


}
