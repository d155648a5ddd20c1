/*
 * Shows the three guide images in a ViewPager, one ImageFragment page per image, and makes the
 * status bar transparent over them.
 */
package com.sj.woekapp.ui.guide;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.sj.woekapp.R;
import com.sj.woekapp.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // The order of this list is the page order, and ImagePagerAdapter marks the final entry,
        // so the third image is the only page that shows the go button.
        List<Integer> imageIds = new ArrayList<>();
        imageIds.add(R.drawable.icon_guide_one);
        imageIds.add(R.drawable.icon_guide_two);
        imageIds.add(R.drawable.icon_guide_three);
        viewPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), imageIds));
    }

    @Override
    public void initListeners() {
        StatusBarUtil.setTransparentForImageView(this, null);
    }


}
