/*
 * Binds the two row kinds of the network-loan grid: type 0 is an icon tile with a name and type 1
 * is a product card. A card shows an image, the name, a count line whose number is colored, price,
 * rate, month and a row of tag chips parsed from a JSON list. Chips are built in code by
 * createTagView and added to a FlexboxLayout on every bind.
 */
package com.sj.woekapp.ui.activity.market;

import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.leo.sys.image.ImageLoader2;
import com.leo.sys.util.GsonUtils;
import com.leo.sys.util.SpannableUtils;
import com.sj.woekapp.R;
import com.sj.woekapp.bean.ProductChildBean;

import java.util.List;

public class ProductAdapter extends BaseMultiItemQuickAdapter<ProductChildBean,BaseViewHolder>{

    public ProductAdapter(List<ProductChildBean> data) {
        super(data);
        // Type 0 rows use item_top_img and type 1 rows use item_new_work_loan; getItemType on each
        // bean picks the layout.
        addItemType(0, R.layout.item_top_img);
        addItemType(1, R.layout.item_new_work_loan);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, ProductChildBean childBean) {
        if(childBean.getItemType()==0){
            baseViewHolder.setText(R.id.tv_content,childBean.getName());
            ImageLoader2.loadImageWithError(mContext,(ImageView)baseViewHolder.getView(R.id.imageView),childBean.getImg());
        }else{
            ImageLoader2.loadImageWithError(mContext,(ImageView)baseViewHolder.getView(R.id.item_iv),childBean.getImg());
            int color = mContext.getResources().getColor(R.color.color_p);
            // Colors only the leading number: for a count of 120 the text starts with "120", so
            // characters 0 up to 3 get the color and the following text keeps its own.
            SpannableString span = SpannableUtils.colorSpan( childBean.getPerson() + "人已经下款",color,0,("" + childBean.getPerson()).length());

            baseViewHolder.setText(R.id.tv_title,childBean.getName())
                    .setText(R.id.tv_content1,span)
                    .setText(R.id.tv_price,childBean.getPrice())
                    .setText(R.id.tv_content2,childBean.getRate())
                    .setText(R.id.tv_content3,childBean.getMonth());
            FlexboxLayout flexboxLayout = baseViewHolder.getView(R.id.flexBoxLayout);
            String tags = childBean.getTags();
            // The tags field holds a JSON string list. The old tag views are cleared first, so a
            // recycled row bound to an item without tags shows none.
            flexboxLayout.removeAllViews();
            if(!TextUtils.isEmpty(tags)){
                // Parses the JSON array into strings; each string becomes one chip, in list order.
                List<String> taglist =  GsonUtils.fromJsonList(tags,String.class);
                for(String tag:taglist){
                    flexboxLayout.addView(createTagView(tag));
                }
            }

        }
    }
    /**
     * Padding and margins are raw pixels, while the text size is 10sp.
     */
    public TextView createTagView(String name){
        TextView tv = new TextView(mContext);
        tv.setPadding(15,4,15,4);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tv.setSingleLine();
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.shape_flex);
        tv.setTextColor(mContext.getResources().getColor(R.color.color_red));
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT);
        // Top and right margins of 4 pixels keep neighbouring chips apart.
        lp.setMargins(0,4,4,0);
        tv.setLayoutParams(lp);
        tv.setText(name);
        return tv;
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, ProductChildBean childBean) {
        bindItem(baseViewHolder,childBean);
    }
}
