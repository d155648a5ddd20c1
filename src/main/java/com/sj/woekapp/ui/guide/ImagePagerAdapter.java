/*
 * Turns a list of drawable ids into ImageFragment pages, one page per id, in the order of the
 * list.
 */
package com.sj.woekapp.ui.guide;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends FragmentPagerAdapter {


    private List<Integer> images = new ArrayList<>();

    public ImagePagerAdapter(FragmentManager fm, List<Integer> images) {
        super(fm);
        this.images = images;
    }


    @Override
    public Fragment getItem(int position) {
        // Only the final position gets isLastPage set to true. With three ids, getCount() - 1 is
        // 2, so only page 2 shows the button.
        return ImageFragment.newInstance(images.get(position),position == getCount() -1 );
    }

    @Override
    public int getCount() {
        return images.size();
    }


}
