/*
 * Shows commission entries in a six-column grid beneath a header with two credit inquiry cards.
 * setCommList supplies the grid and setInquiryData supplies the cards; both reach views that
 * afterViewCreated creates, so they only take effect after it has run. Tapping a card requires a
 * logged-in user with an id and opens that card's page with the id appended. Tapping a grid entry
 * opens a detail screen for non-title entries and logs an analytics event. CommAdapter picks a
 * layout per item type and sizes each image to its bitmap's aspect ratio.
 */
package com.sj.woekapp.ui.activity.more;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sj.woekapp.R;
import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.base.BaseFragment;
import com.sj.woekapp.base.TransparentWebActivity;
import com.sj.woekapp.bean.CommData;
import com.sj.woekapp.bean.MoreData;
import com.sj.woekapp.ui.activity.CommDetailActivity;
import com.sj.woekapp.ui.activity.account.login.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    /**
     * Kept as a field because the span lookup asks it for the span count.
     */
    GridLayoutManager layoutManager;
    CommAdapter adapter;
    /**
     * Stored by setInquiryData and read by the header click listener; a null card makes its click
     * do nothing.
     */
    MoreData.DataBean.InquiryBean.CreditDetailBean simpleInquiry, detailInquiry;
    TextView titleView, contentView, title1View, content1View;

    @Override protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    public static RecyclerFragment newInstance() {

        Bundle args = new Bundle();

        RecyclerFragment fragment = new RecyclerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override protected void afterViewCreated(View view) {
        super.afterViewCreated(view);

        // Six columns let three kinds of row share one grid: full width (span 6), three per row
        // (span 2 each) and two per row (span 3 each).
        layoutManager = new GridLayoutManager(getActivity(), 6);
        recyclerView.setLayoutManager(layoutManager);

        // Starts without data; setCommList fills it later, and calls made before the adapter
        // exists are ignored.
        adapter = new CommAdapter(null);
        adapter.addHeaderView(createHeaderView());
        recyclerView.setAdapter(adapter);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 is the header, which spans the whole row.
                if (position == 0) {
                    return layoutManager.getSpanCount();
                }
                List<CommData> data = adapter.getData();
                // Adapter positions count the header and data indices do not, so adapter position
                // 3 reads data index 2.
                position--; //减去header
                // Type 0 entries, which use the title layout, take the full width; type 1 takes 2
                // of the 6 columns and type 2 takes 3.
                if (data.get(position).getItemType() == 0) {
                    return layoutManager.getSpanCount();
                } else if (data.get(position).getItemType() == 1) {
                    return 2;
                } else if (data.get(position).getItemType() == 2) {
                    return 3;
                } else {
                    return 0;
                }
            }
        });

        adapter.setOnItemClickListener(this);
    }

    /**
     * Inflates the header, wires both cards to clickListener, and keeps the four text views that
     * setInquiryData writes.
     */
    public View createHeaderView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_comm_header,
                recyclerView, false);

        view.findViewById(R.id.view_jianban).setOnClickListener(clickListener);
        view.findViewById(R.id.cons_parent).setOnClickListener(clickListener);

        titleView = (TextView) view.findViewById(R.id.tv_title);
        contentView = (TextView) view.findViewById(R.id.tv_content);
        title1View = (TextView) view.findViewById(R.id.tv_title1);
        content1View = (TextView) view.findViewById(R.id.tv_content1);

        return view;
    }

    public void setCommList(List<CommData> commList) {
        if (adapter != null) {
            adapter.setNewData(commList);
        }
    }


    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override public void onClick(View view) {
            // A user who is not logged in goes to login. A logged-in user whose id is empty is
            // logged out first and then sent to login, so a card page only opens with a non-empty
            // id.
            if (!UserManager.getInstance().isLogin()) {
                launchActivity(LoginActivity.class);
                return;
            }
            String id = UserManager.getInstance().getUser().getId();
            if (TextUtils.isEmpty(id)) {
                UserManager.getInstance().logout();
                launchActivity(LoginActivity.class);
                return;
            }
            switch (view.getId()) {
                case R.id.view_jianban:
                    if (simpleInquiry != null) {
                        // The id is appended as an extra query parameter with "&user=", and the
                        // card's title is sent as the value of an analytics event.
                        TransparentWebActivity.start(getActivity(), simpleInquiry.getUrl() + "&user=" + id);
                        Map<String, String> map = new HashMap<>();
                        map.put("信用查询", simpleInquiry.getTitle());
                        MobclickAgent.onEventValue(getActivity(), "1005", map, 1);
                    }
                    break;
                case R.id.cons_parent:
                    if (detailInquiry != null) {
                        // Same flow as the simple card, using the detailed card's URL and title.
                        TransparentWebActivity.start(getActivity(), detailInquiry.getUrl() + "&user=" + id);
                        Map<String, String> map = new HashMap<>();
                        map.put("信用查询", detailInquiry.getTitle());
                        MobclickAgent.onEventValue(getActivity(), "1005", map, 1);
                    }
                    break;
            }
        }
    };

    /**
     * Writes the header text views directly, so it must run after createHeaderView. The simple
     * card fills the first title and content pair, and the detailed card fills the second.
     */
    public void setInquiryData(MoreData.DataBean.InquiryBean.CreditDetailBean simpleInquiry, MoreData.DataBean.InquiryBean.CreditDetailBean detailInquiry) {
        this.simpleInquiry = simpleInquiry;
        this.detailInquiry = detailInquiry;

        titleView.setText(simpleInquiry.getTitle());
        contentView.setText(simpleInquiry.getDesc());
        title1View.setText(detailInquiry.getTitle());
        content1View.setText(detailInquiry.getDesc());
    }

    @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked position is used directly as an index into the adapter's data list.
        CommData commData = this.adapter.getData().get(position);

        Bundle bundle = new Bundle();
        bundle.putString("id", commData.getId());
        bundle.putString("imageUrl", commData.getUrl());
        bundle.putString("title", commData.getName());

        // Title entries (type 0) open nothing; other entries open the detail screen with their id,
        // image URL, title and type.
        if (commData.getItemType() != 0) {
            bundle.putInt("type", commData.getItemType());
            launchActivity(CommDetailActivity.class, bundle);
        }

        // The event is logged for every tapped entry, including titles, whose type label is then
        // empty.
        Map<String, String> map = new HashMap<>();
        map.put("comm_id", commData.getId());
        map.put("comm_type", commData.getItemType() == 1 ? "贷款产品" : commData.getItemType() == 2 ? "信用卡" : "");
        MobclickAgent.onEventValue(getActivity(), "1003", map, 1);
    }

    /**
     * Maps item type 0 to the title layout and types 1 and 2 to the shared product layout;
     * bindItem fills only the title text for type 0.
     */
    public class CommAdapter extends BaseMultiItemQuickAdapter<CommData, BaseViewHolder> {

        @Override protected void convert(BaseViewHolder helper, CommData item) {
            bindItem(helper, item);
        }

        public CommAdapter(List<CommData> data) {
            super(data);

            addItemType(0, R.layout.item_title);
            addItemType(1, R.layout.item_product);
            addItemType(2, R.layout.item_product);
        }

        protected void bindItem(BaseViewHolder holder, CommData commData) {
            if (commData.getItemType() == 0) {
                holder.setText(R.id.item_title, commData.getName());
            } else {
                holder.setText(R.id.tv_title, commData.getName());
                // Settlement type "percentage" ends the reward text in "%", and any other type
                // ends it in a currency unit. For example, a percentage entry with radix 5 shows
                // the prefix followed by "5%".
                if (commData.getSettlement_type().equals("percentage")) {
                    holder.setText(R.id.tv_content, "返" + commData.getSettlement_radix() + "%");
                } else {
                    holder.setText(R.id.tv_content, "返" + commData.getSettlement_radix() + "元");
                }

                // The settlement cycle chooses the badge icon among month, week, day and any;
                // other values set no icon.
                if (commData.getSettlement_cycle().equals("month")) {
                    holder.setImageResource(R.id.iv_item_type, R.drawable.yue);
                } else if (commData.getSettlement_cycle().equals("week")) {
                    holder.setImageResource(R.id.iv_item_type, R.drawable.zhou);
                } else if (commData.getSettlement_cycle().equals("day")) {
                    holder.setImageResource(R.id.iv_item_type, R.drawable.ri);
                } else if (commData.getSettlement_cycle().equals("any")) {
                    holder.setImageResource(R.id.iv_item_type, R.drawable.shishi);
                }

                // The load requests the source size, so the bitmap dimensions used below are those
                // of the original image rather than the view's.
                final ImageView image = (ImageView) holder.getView(R.id.iv_item);
                // The load is bound to the view, so binding the cell again cancels an earlier load
                // that has not finished.
                Glide.with(mContext)
                        .load(commData.getImg())
                        .asBitmap()
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .into(new BitmapImageViewTarget(image) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // keep the image's aspect ratio at the view's fixed height
                                int width = resource.getWidth();
                                int height = resource.getHeight();
                                ViewGroup.LayoutParams params = image.getLayoutParams();
                                // For example, a 300 by 150 bitmap in a view 60 pixels high gives
                                // width 60 * 300 / 150 = 120. The multiplication runs before the
                                // integer division, so ratios below 1 are not truncated to 0.
                                params.width = params.height * width / height;

                                image.setImageBitmap(resource);
                            }
                        });
            }
        }
    }
}
