/*
 * Hosts three child screens in one frame, switched by a radio group, under a swipe-to-refresh
 * layout whose loading, content, retry and empty states come from an injected StateView. The
 * presenter loads everything and calls the view methods here to pass data on: community list and
 * inquiry data go to the first child, account rows and apply total to the account child, history
 * and sums to the third. The first child is added at once. The other two are added on first
 * selection and afterwards only hidden and shown, tracked by two flags.
 */
package com.sj.woekapp.ui.activity.more;

import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.sj.woekapp.R;
import com.sj.woekapp.bean.AccountListData;
import com.sj.woekapp.bean.CommData;
import com.sj.woekapp.bean.MoreData;
import com.sj.woekapp.mvp.MVPBaseFragment;
import com.sj.woekapp.ui.widget.CuToolBar;

import java.util.List;

public class MoreFragment extends MVPBaseFragment<MoreContract.MoreView, MorePresenter> implements MoreContract.MoreView {
    @BindView(R.id.too_bar)
    CuToolBar tooBar;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    /**
     * The children are created in the constructor, so the presenter can hand them data before they
     * are added; AccountFragment's setters keep values until its views exist.
     */
    RecyclerFragment recyclerFragment;
    AccountFragment accountFragment;
    MyCommFragment commFragment;
    Fragment currentFragment;
    FragmentManager fragmentManager;
    boolean accountAdded = false;
    boolean commAdded = false;
    StateView stateView;
    List<AccountListData> accountList;

    /**
     * Set once content has been shown; after that, errors only toast and stop refreshing instead
     * of replacing the content with the retry view.
     */
    boolean loaded=false;
    public MoreFragment() {
        recyclerFragment = RecyclerFragment.newInstance();
        accountFragment = AccountFragment.newInstance();
        commFragment = MyCommFragment.newInstance();
    }

    @Override
    protected void afterViewCreated(View view) {
        super.afterViewCreated(view);
        tooBar.setBarTitle("人品客").setLeftTvVisible(View.GONE);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is enabled only at offset 0 or more, which is when the app bar
                // is fully expanded.
                if (verticalOffset >= 0) {
                    swipeRefresh.setEnabled(true);
                } else {
                    swipeRefresh.setEnabled(false);
                }
            }
        });
        stateView = StateView.inject(swipeRefresh);
        stateView.showLoading();
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                presenter.loadData();
            }
        });

        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.frameLayout, recyclerFragment);
        transaction.commit();
        // currentFragment is set and the first button is checked before the listener is
        // registered, so this initial check does not run the switch code; the first child was
        // already added above.
        RadioButton firstButton = (RadioButton)radioGroup.getChildAt(0);
        currentFragment = recyclerFragment;
        firstButton.setChecked(true);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The visible child is hidden first, then the selected one is shown or added.
                transaction.hide(currentFragment);
                switch (checkedId) {
                    case R.id.bt_1:
                        currentFragment = recyclerFragment;
                        transaction.show(recyclerFragment);
                        break;
                    case R.id.bt_2:
                        currentFragment = accountFragment;
                        // add makes the fragment visible on its first selection; after that it
                        // only needs show.
                        if (!accountAdded) {
                            accountAdded=true;
                            transaction.add(R.id.frameLayout, accountFragment);
                        }else {
                            transaction.show(accountFragment);
                        }
                        break;
                    case R.id.bt_3:
                        currentFragment = commFragment;
                        if (!commAdded) {
                            commAdded=true;
                            transaction.add(R.id.frameLayout, commFragment);
                        }else {
                            transaction.show(commFragment);
                        }
                        break;
                }
                transaction.commit();
            }
        });
        // The first load starts after the retry and tab listeners are in place.
        presenter.loadData();
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadData();
            }
        });
    }

    @Override
    public void showContent() {
        loaded=true;
        stateView.showContent();
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void showError(String errorMsg) {
        // Before any successful load, the retry view replaces the loading state; later failures
        // keep the content and only toast.
        if (!loaded)
            stateView.showRetry();
        swipeRefresh.setRefreshing(false);
        showToast(errorMsg);
    }

    @Override
    public void showEmpty() {
        stateView.showEmpty();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more;
    }

    @Override
    public void showCommList(List<CommData> commList) {
        recyclerFragment.setCommList(commList);
    }

    @Override
    public void showInquiry(MoreData.DataBean.InquiryBean.CreditDetailBean simpleInquiry, MoreData.DataBean.InquiryBean.CreditDetailBean detailInquiry) {
        recyclerFragment.setInquiryData(simpleInquiry,detailInquiry);
    }

    @Override
    public void showAccountList(List<AccountListData> accountList) {
        this.accountList=accountList;
        accountFragment.setAccountList(accountList);
    }
    @Override
    public void showAccount(List<MoreData.DataBean.HistoryBean> history, MoreData.DataBean.AccountBean sum) {
        commFragment.setData(history, sum);
    }

    @Override
    public void setTotalApply(int total) {
        accountFragment.setApplyCount(total);
    }

    /**
     * Gives the date held by the account child's header, or today when that header has no picked
     * date.
     */
    @Override
    public String getSelectedDate() {
        return accountFragment.getSelectedDate();
    }
}
