/*
 * Sets only the bottom offset of each row, leaving the other sides untouched.
 */
package com.common.adapter.recyclerviewadapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a 1 dp gap under every row, through which the list's background shows as a line.
 */
public class ItemLDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The density is truncated and then raised to at least 1, e.g. 0.75 gives 1 px, 1.5 gives
        // 1 px and 3 gives 3 px.
        outRect.bottom = Math.max(1, (int) view.getResources().getDisplayMetrics().density);
    }
}
