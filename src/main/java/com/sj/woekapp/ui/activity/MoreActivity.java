/*
 * Shows MoreFragment in this screen's container and makes its back button close the screen.
 */
package com.sj.woekapp.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.sj.woekapp.R;
import com.sj.woekapp.base.BaseActivity;
import com.sj.woekapp.ui.activity.more.MoreFragment;
import com.sj.woekapp.ui.widget.CuToolBar;

/**
 * Hosts MoreFragment ("人品客"). The fragment hides its toolbar's back button, so it is shown
 * again here once the fragment's view exists, and it closes this screen.
 */
public class MoreActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registered before the fragment is added, so the callback sees the first
        // onFragmentViewCreated. The false argument limits it to fragments held directly by this
        // manager, not their children.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                ((CuToolBar) v.findViewById(R.id.too_bar)).setLeftTvVisible(View.VISIBLE)
                        .setOnLeftOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Closes the whole screen rather than popping the fragment,
                                // because the fragment was added without the back stack.
                                finish();
                            }
                        });
            }
        }, false);
        // After a restart the manager re-creates the fragment itself, and adding it again would
        // stack a second copy. The callback is still registered on every creation, so the restored
        // fragment's view also gets its back button.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new MoreFragment()).commit();
        }
    }
}
