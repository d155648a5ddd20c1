// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): the load-more footer row,
// which shows one of four states. Views are built in code (stand-ins have no resources).
package com.chad.library.adapter.base.loadmore;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The library builds the footer from getLayoutId() instead of createView.
 */
public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    /** Builds the footer row's view. */
    public abstract View createView(ViewGroup parent);

    /** Shows the current status on a footer row built by {@link #createView}. */
    public abstract void convert(BaseViewHolder holder);
}
