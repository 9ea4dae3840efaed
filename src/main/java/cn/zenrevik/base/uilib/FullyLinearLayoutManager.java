/*
 * Makes a RecyclerView's linear layout report a size that fits all of its items, for lists placed
 * where their own size is not fixed. onMeasure measures every item through measureScrapChild. It
 * sums sizes along the orientation and takes the cross size from the first item, and an EXACTLY
 * spec replaces either result.
 */
package cn.zenrevik.base.uilib;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView在不定高LayoutManager中使用的LinearLayoutManager，按子View测量结果设置尺寸
 */
@SuppressWarnings("ALL")
public class FullyLinearLayoutManager extends LinearLayoutManager {

    private static final String TAG = "FullyLinearLayoutManager";

    /**
     * Scratch buffer for width and height, margins included, reused for each item.
     */
    private int[] mMeasuredDimension = new int[2];

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    //获取子Recycle测量
    private void measureScrapChild(RecyclerView.Recycler recycle, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        // Measures the item at the given position.
        // If it throws, measuredDimension keeps the previous values.
        try {
            //取指定位置的View
            View view = recycle.getViewForPosition(position);
            //如果不为空
            if (view != null) {
                //获取Recycle的布局参数
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                //进行子View的扩展间距与可否延展相结合的处理
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
                //子View测量
                view.measure(childWidthSpec, childHeightSpec);
                //获取测量的宽高
                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                // Margins are added so the sums match the space each item takes in the list.
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                //测量完成后回收View
                recycle.recycleView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
    	int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;

        for (int i = 0; i < getItemCount(); i++) {
            // Each item is measured unconstrained and reports its natural size; with zero items
            // the result stays 0 by 0. A vertical list of items 40, 50 and 60 high gives height
            // 150 and the first item's width.
            measureScrapChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), mMeasuredDimension);
            //得到每一个测量之后的宽高
          
            //判断是H类型，还是V类型
        	if (getOrientation() == HORIZONTAL ) {
        		width = width + mMeasuredDimension[0];
        		//高度取第一项
                if (i == 0) {
                    height = mMeasuredDimension[1];
                }
        	} else {
        		height = height + mMeasuredDimension[1];
        		//宽度取第一项
                if (i == 0) {
                    width = mMeasuredDimension[0];
                }
        	}
        }
        //EXACTLY模式下使用给定尺寸
        
        switch (widthMode) {
            // Only EXACTLY overrides; in AT_MOST or UNSPECIFIED mode the summed size is used even
            // if it is larger than the given size.
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
                break;
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
        }

        setMeasuredDimension(width, height);
    }


}
