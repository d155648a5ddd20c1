// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): the default footer, a
// spinner with "loading", a "load failed, tap to retry" text, or a "no more" text.
package com.chad.library.adapter.base.loadmore;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Builds the footer row in code, 48dp high, with a small spinner and a text that convert finds
 * again by tag; unlike the library, STATUS_DEFAULT shows the loading text instead of hiding every
 * part of the footer.
 */
public class SimpleLoadMoreView extends LoadMoreView {

    static final String TEXT_LOADING = "正在加载…";
    static final String TEXT_FAIL = "加载失败，点击重试";
    static final String TEXT_END = "没有更多数据了";

    @Override
    public View createView(ViewGroup parent) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setGravity(Gravity.CENTER);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                parent.getResources().getDisplayMetrics());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ProgressBar progress = new ProgressBar(parent.getContext(), null, android.R.attr.progressBarStyleSmall);
        progress.setTag("progress");
        row.addView(progress);
        TextView text = new TextView(parent.getContext());
        text.setTag("text");
        text.setPadding(height / 4, 0, 0, 0);
        row.addView(text);
        return row;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        View progress = holder.itemView.findViewWithTag("progress");
        TextView text = (TextView) holder.itemView.findViewWithTag("text");
        int status = getLoadMoreStatus();
        progress.setVisibility(status == STATUS_LOADING ? View.VISIBLE : View.GONE);
        if (status == STATUS_FAIL) {
            text.setText(TEXT_FAIL);
        } else if (status == STATUS_END) {
            text.setText(TEXT_END);
        } else {
            text.setText(TEXT_LOADING);
        }
    }
}
