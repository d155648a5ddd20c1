/*
 * Reserves height pixels under each child in getItemOffsets, and onDraw paints a grey bar into
 * that gap. The bar runs from the left padding plus inset to the right padding.
 */
package com.sj.woekapp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A thin divider under each row of a vertical list. The int is the left inset of the line in dp.
 */
public class MyDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;
    private final int inset;

    public MyDecoration(Context context) {
        this(context, 0);
    }

    public MyDecoration(Context context, int insetDp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Half a dp, rounded and never below 1 pixel. Density 3 gives 2 (1.5 rounds up), density 2
        // gives 1, and density 1 gives 1 (0.5 rounds up).
        height = Math.max(1, Math.round(density / 2));
        // Converts dp to pixels once, so an inset of 16 at density 3 gives 48.
        inset = Math.round(insetDp * density);
        paint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + inset;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Starts below the child's bottom margin, so the bar lands in the offset reserved by
            // getItemOffsets and not on the row.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
