package com.sj.woekapp.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.sj.woekapp.R;
import com.sj.woekapp.base.BaseActivity;
import com.sj.woekapp.manager.GrabDataManager;
import com.sj.woekapp.ui.activity.bbs.BbsFragment;
import com.sj.woekapp.ui.activity.home.HomeFragment;
import com.sj.woekapp.ui.activity.market.MarketFragment;
import com.sj.woekapp.ui.activity.me.MeFragment;
import com.sj.woekapp.util.AppUpdater;

/**
 * The main screen: home, loan market, forum and me under a bottom bar. Each tab's fragment is
 * added once and then shown or hidden, so it keeps its state while another tab is shown.
 */
public class IndexActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Order fixes the tab index: position i here is fragment i, tag "tab"+i and createTab(i).
     */
    static final int[] TAB_IDS = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4};

    Fragment[] fragments = new Fragment[TAB_IDS.length];
    int currentIndex = 0;
    RadioGroup radioGroup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
        // The listener is set first, so this check fires onCheckedChanged and shows tab 0.
        radioGroup.check(TAB_IDS[0]);
        // The silent version check: a dialog shows only when a newer version exists.
        new AppUpdater(this).checkUpdate();
        GrabDataManager.getInstance().load();
    }

    /**
     * Shows the tab at index (0 home, 1 market, 2 forum, 3 me) and checks its button.
     */
    public void selectNavTab(int index) {
        // Out-of-range indexes are ignored. Checking the already checked button fires no change,
        // so the shown tab stays.
        if (index >= 0 && index < TAB_IDS.length) {
            radioGroup.check(TAB_IDS[index]);
        }
    }

    /**
     * Shows the current tab again with a new fragment, so its content is loaded afresh.
     */
    public void reloadNavigation() {
        showTab(currentIndex, true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) {
                showTab(i, false);
            }
        }
    }

    void showTab(int index, boolean fresh) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // After a restart the manager has re-created the tabs; reuse them by tag.
            if (fragments[i] == null) {
                fragments[i] = fragmentManager.findFragmentByTag("tab" + i);
            }
            // Every other tab is hidden in the same transaction, so only one is visible after
            // commit.
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        // fresh drops the old fragment in the same transaction, so the new one takes its tag
        // without two sharing it.
        if (fresh && fragments[index] != null) {
            transaction.remove(fragments[index]);
            fragments[index] = null;
        }
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            transaction.add(R.id.container, fragments[index], "tab" + index);
        } else {
            transaction.show(fragments[index]);
        }
        // Lets a switch after onSaveInstanceState go through, though that change may be lost on
        // restore.
        transaction.commitAllowingStateLoss();
        currentIndex = index;
    }

    Fragment createTab(int index) {
        switch (index) {
            case 1:
                return new MarketFragment();
            case 2:
                return new BbsFragment();
            case 3:
                return new MeFragment();
            // Index 0, and any index other than 1 to 3, yields home.
            default:
                return new HomeFragment();
        }
    }
}
