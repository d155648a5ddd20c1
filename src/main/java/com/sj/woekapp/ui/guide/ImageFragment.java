/*
 * One guide page that shows an image resource and, on the last page only, a button that stores a
 * flag and moves on to the next screen. newInstance puts both values into the arguments bundle,
 * initData reads them back, and afterViewCreated applies them to the bound views, so the fields
 * must be filled before the views are set up.
 */
package com.sj.woekapp.ui.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.sys.util.SpUtils;
import com.sj.woekapp.R;
import com.sj.woekapp.base.BaseFragment;
import com.sj.woekapp.util.LaunchHelper;

public class ImageFragment extends BaseFragment {


    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.btn_go)
    TextView btnGo;

    int imageId;
    boolean isLastPage;

    public static ImageFragment newInstance(int imageId, boolean isLastPage) {
        Bundle args = new Bundle();
        args.putInt("imageId", imageId);
        // The flag is stored under the key isMaxPosition and initData reads that same key, so
        // change both together.
        args.putBoolean("isMaxPosition", isLastPage);
        ImageFragment fragment = new ImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // This reads from the bundle passed to initData, which has to be the arguments bundle that
        // newInstance built.
        isLastPage = bundle.getBoolean("isMaxPosition");
        imageId = bundle.getInt("imageId");
    }

    @Override
    protected void afterViewCreated(View view) {
        super.afterViewCreated(view);
        imageView.setImageResource(imageId);
        btnGo.setVisibility(isLastPage ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.btn_go)
    public void go() {
        // The value is saved before the redirect, so it is already stored when LaunchHelper
        // chooses the next screen.
        SpUtils.putValue("isFirstStart", 1);
        LaunchHelper.checkAuditAndRedirect(getActivity());
    }
}
