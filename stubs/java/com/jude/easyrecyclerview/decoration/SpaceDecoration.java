// Stand-in for the unserved EasyRecyclerView library: equal space between the items of a vertical
// list or grid, optionally also at the side edges, above the first row and around the footer.
package com.jude.easyrecyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class SpaceDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private boolean paddingEdgeSide = true;
    private boolean paddingStart = true;
    private boolean paddingHeaderFooter = false;

    public SpaceDecoration(int space) {
        this.space = space;
    }

    public void setPaddingEdgeSide(boolean paddingEdgeSide) {
        this.paddingEdgeSide = paddingEdgeSide;
    }

    public void setPaddingStart(boolean paddingStart) {
        this.paddingStart = paddingStart;
    }

    public void setPaddingHeaderFooter(boolean paddingHeaderFooter) {
        this.paddingHeaderFooter = paddingHeaderFooter;
    }

    /** False for the footer of a RecyclerArrayAdapter. */
    static boolean isItem(RecyclerView parent, View view) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        return position >= 0 && !(adapter instanceof RecyclerArrayAdapter
                && position >= ((RecyclerArrayAdapter) adapter).getCount());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int edge = paddingEdgeSide ? space : 0;
        if (!isItem(parent, view)) {
            if (paddingHeaderFooter && parent.getChildAdapterPosition(view) >= 0) {
                outRect.set(edge, 0, edge, space);
            }
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spans = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int column = position % spans;
        // Each column gets the same width: the space of the (spans - 1) gaps and the two edges is
        // shared out between them.
        int total = space * (spans - 1) + 2 * edge;
        outRect.left = edge + column * space - column * total / spans;
        outRect.right = (column + 1) * total / spans - edge - column * space;
        if (position < spans && paddingStart) outRect.top = space;
        outRect.bottom = space;
    }
}
