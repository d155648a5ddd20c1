/*
 * Shows a list of strings in a bottom sheet and reports which row was tapped. The constructor
 * builds a vertical RecyclerView backed by an ItemAdapter that starts with no data, and places it
 * in a BottomSheetDialog. setItems fills the adapter. Each row's click closes the sheet, then
 * calls the optional OnItemClickListener with the row's position and text.
 */
package com.sj.woekapp.ui.dialog;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.leo.sys.base.CommonAdapter;
import com.leo.sys.base.CommonViewHolder;
import com.sj.woekapp.R;
import com.sj.woekapp.ui.widget.MyDecoration;

import java.util.List;

public class ListDialog {
    Context context;
    BottomSheetDialog sheet;
    ItemAdapter adapter;

    private OnItemClickListener itemClickListener;

    public ListDialog(Context context) {
        this.context = context;

        setupView();
    }

    private void setupView() {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MyDecoration(context, 0));
        LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        // The data starts as null, so setItems has to supply a list before the sheet shows any
        // rows.
        adapter = new ItemAdapter(context, R.layout.item_tv, null);
        recyclerView.setAdapter(adapter);

        sheet = new BottomSheetDialog(context);
        sheet.setContentView(recyclerView);

    }

    public void show() {
        sheet.show();
    }

    public void dismiss() {
        sheet.dismiss();
    }

    public void setItems(List<String> lists) {
        adapter.setData(lists);
        // A full refresh is used because the whole list is replaced rather than edited item by
        // item.
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String item);
    }

    /**
     * Non-static inner class, so row clicks can reach the enclosing sheet and itemClickListener.
     */
    public class ItemAdapter extends CommonAdapter<String> {

        public ItemAdapter(Context context, int layoutId, List<String> data) {
            super(context, layoutId, data);
        }

        @Override
        public void convert(CommonViewHolder holder, final int position) {
            holder.setText(R.id.item_tv, data.get(position));
            // The position is captured when the row is bound; for example, the third row reports
            // position 2 together with the third string.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the listener runs, and a missing listener only
                    // closes the sheet.
                    sheet.dismiss();
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(position, data.get(position));
                }
            });
        }

    }
}
