package cn.zenrevik.ui.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing in pixels between the cells of a grid of spanCount spans, and around its edges
 * when includeEdge is set. The spans run across the grid's scroll direction.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int span = position % spanCount;
        // Across the spans: start and end offsets that add up to the same gap everywhere. Along
        // the scroll direction: a gap between lines, and before the first and after each line
        // with edges.
        int start;
        int end;
        int before;
        int after;
        if (includeEdge) {
            start = spacing - span * spacing / spanCount;
            end = (span + 1) * spacing / spanCount;
            before = position < spanCount ? spacing : 0;
            after = spacing;
        } else {
            start = span * spacing / spanCount;
            end = spacing - (span + 1) * spacing / spanCount;
            before = position >= spanCount ? spacing : 0;
            after = 0;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager
                && ((GridLayoutManager) manager).getOrientation() == GridLayoutManager.HORIZONTAL) {
            outRect.set(before, start, after, end);
        } else {
            outRect.set(start, before, end, after);
        }
    }
}
