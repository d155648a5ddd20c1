/*
 * A generic RecyclerView adapter that inflates every row from one layout resource into a
 * CommonViewHolder and hands the binding to the subclass's convert, which reads its own element
 * from data by position. setData replaces the list but does not notify RecyclerView, so the caller
 * must call a notify method before the change appears.
 */
package com.leo.sys.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView adapter of one row layout; subclasses fill each row in convert. The data may be
 * null, which shows no rows.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    protected Context context;
    protected int layoutId;
    protected List<T> data;

    public CommonAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    /**
     * Called on every bind with the adapter position, which indexes data, so convert can read
     * data.get(position).
     */
    public abstract void convert(CommonViewHolder holder, int position);

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent is passed only so the row layout's params resolve, and
        // RecyclerView attaches the view itself.
        return new CommonViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        convert(holder, position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
