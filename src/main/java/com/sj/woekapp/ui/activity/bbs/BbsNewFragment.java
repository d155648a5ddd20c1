/*
 * Shows the forum as a web page inside BaseWebFragment. getPageUrl supplies the page, getLayoutId
 * supplies the layout, and afterViewCreated configures the toolbar after the base setup has run.
 * The toolbar hides its left text and shows an add button that opens the post editor page without
 * adding a token.
 */
package com.sj.woekapp.ui.activity.bbs;

import android.view.View;

import butterknife.BindView;

import com.sj.woekapp.R;
import com.sj.woekapp.base.PictureWebActivity;
import com.sj.woekapp.ui.fragment.BaseWebFragment;
import com.sj.woekapp.ui.widget.CuToolBar;

/**
 * 问系论坛
 */
public class BbsNewFragment extends BaseWebFragment {


    @BindView(R.id.too_bar)
    CuToolBar tooBar;

    @Override
    protected String getPageUrl() {
        return "http://app.example/webApp/article.html";
    }


    @Override
    protected void afterViewCreated(View view) {
        super.afterViewCreated(view);
        tooBar.setBarTitle("咨询论坛")
                .setLeftTvVisible(View.GONE)
                .setRightDrawable(R.drawable.icon_add)
                .setOnRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PictureWebActivity.start(getActivity(), "http://app.example/html/articleEdit.html");
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bbs_new;
    }

}
