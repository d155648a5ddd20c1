package com.sj.woekapp.ui.activity.market;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leo.sys.image.ImageLoader2;
import com.sj.woekapp.R;
import com.sj.woekapp.bean.CreditChildBean;

import java.util.List;

/**
 * Multi-type adapter for the credit tab: type 0 is a category tile and type 1 is a full-width card
 * row. The item type of each bean picks its layout.
 */
public class CreditAdapter extends BaseMultiItemQuickAdapter<CreditChildBean, BaseViewHolder>{

    public CreditAdapter(List<CreditChildBean> data) {
        super(data);
        addItemType(0, R.layout.item_cirdit_child);
        addItemType(1, R.layout.item_credit_card);
    }

    /**
     * Binds one row. The layout position counts the header added by the fragment, so the bean at
     * layout position p is data index p-1 and the one before it is p-2; the row at position 1 has
     * none before it.
     */
    protected void bindItem(BaseViewHolder baseViewHolder,CreditChildBean childBean){
        int position = baseViewHolder.getLayoutPosition();
        if(position>1 && childBean.getItemType()==1){
            //获取前一个bean
            if(getData().get(position-2)!=null){
                CreditChildBean lastBean = getData().get(position-2);//前一个bean 第一个是header
                // The spacer is hidden when a card directly follows a category tile and shown
                // between two cards.
                if(lastBean.getItemType()==0){
                    baseViewHolder.setGone(R.id.space_view,true);
                }else{
                    baseViewHolder.setGone(R.id.space_view,false);
                }
            }

        }
        // Category tiles show their title; cards show their name in the same text view.
        if(childBean.getItemType()==0){
            baseViewHolder.setText(R.id.tv_title,childBean.getTitle())
                    .setText(R.id.tv_content,childBean.getDesc());
        }else{
            baseViewHolder.setText(R.id.tv_title,childBean.getName())
                    .setText(R.id.tv_content,childBean.getDesc());
        }
        ImageLoader2.loadImageWithError(mContext,(ImageView) baseViewHolder.getView(R.id.iv_item),childBean.getImg());
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, CreditChildBean childBean) {
        bindItem(baseViewHolder,childBean);
    }
}
