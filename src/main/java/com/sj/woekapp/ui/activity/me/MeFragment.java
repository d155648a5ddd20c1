/*
 * Drives the personal-center tab: a header with name, phone, avatar and level badge, plus entries
 * that open other screens. Most entries check the login state first and open the login screen
 * instead when logged out. After the view is created the presenter is asked for the settings
 * status, and it calls back into setFinanceVisible to show or hide the finance-related rows as one
 * group. The header is filled once from the current login state and then refreshed by main-thread
 * events for user updates, login and logout.
 */
package com.sj.woekapp.ui.activity.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.sys.util.SpUtils;
import com.sj.woekapp.R;
import com.sj.woekapp.api.UrlUtils;
import com.sj.woekapp.base.BaseActivity;
import com.sj.woekapp.base.BaseWebActivity;
import com.sj.woekapp.base.TransparentWebActivity;
import com.sj.woekapp.bean.UserInfoBean;
import com.sj.woekapp.event.LogOutEvent;
import com.sj.woekapp.event.LoginEvent;
import com.sj.woekapp.event.UpdateUserEvent;
import com.sj.woekapp.manager.UserInfoManager;
import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.mvp.MVPBaseFragment;
import com.sj.woekapp.ui.activity.MoreActivity;
import com.sj.woekapp.ui.activity.SetupActivity;
import com.sj.woekapp.ui.activity.account.ArticleListActivity;
import com.sj.woekapp.ui.activity.account.CustomerListActivity;
import com.sj.woekapp.ui.activity.account.ReportListActivity;
import com.sj.woekapp.ui.activity.account.login.LoginActivity;
import com.sj.woekapp.ui.activity.account.msg.MsgActivity;
import com.sj.woekapp.ui.widget.CuToolBar;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends MVPBaseFragment<MeContract.MeView, SettingPresenter> implements MeContract.MeView{

    @BindView(R.id.too_bar)
    CuToolBar tooBar;
    @BindView(R.id.circleImageView)
    CircleImageView circleImageView;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_level_)
    TextView tvLevel;
    @BindView(R.id.tv_renping)
    TextView tvRenping;
    @BindView(R.id.lay_financial_credit)
    View layFinancialView;

    @BindView(R.id.tv_qiangdan)
    TextView tvQiangdan;
    @BindView(R.id.tv_my_)
    TextView tvMyCustomer;
    @BindView(R.id.space_jinrong)
    View financeSpaceView;
    @BindView(R.id.space_jinrong1)
    View setupSpaceView;

    /**
     * Clicks arrive through the generated binding's debouncing listeners, and each case picks a
     * destination by the clicked view's id.
     */
    @OnClick({R.id.tv_renping, R.id.tv_my_, R.id.tv_report_list,
            R.id.tv_my_article, R.id.tv_setup, R.id.lay_financial_credit,R.id.circleImageView,R.id.tv_qiangdan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_qiangdan://打开抢单
                openModalPage();
                break;
            case R.id.circleImageView:
                // The avatar opens messages for a logged-in user and the login screen otherwise.
                if (UserManager.getInstance().isLogin()) {
                    launchActivity(MsgActivity.class);
                } else {
                    launchActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_to_login:
                launchActivity(LoginActivity.class);
                break;
            case R.id.tv_renping:   //人品随手拍
                startIfLoggedIn(MoreActivity.class);
                break;

            case R.id.lay_financial_credit://金融证
                if (UserManager.getInstance().isLogin()) {
                    // Records an analytics event before opening the page, and the web page gets
                    // the session token appended to its URL through UrlUtils.appendToken.
                    MobclickAgent.onEventValue(getActivity(),"1006",null,1);
                    String url = "https://portal.example/html/userVip.html";
                    BaseWebActivity.start(getActivity(),UrlUtils.appendToken(url));
                } else {
                    launchActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_my_: //我的客户
                startIfLoggedIn(CustomerListActivity.class);
                break;
            case R.id.tv_report_list:    //系统报告
                startIfLoggedIn(ReportListActivity.class);
                break;
            case R.id.tv_my_article:
                startIfLoggedIn(ArticleListActivity.class);
                break;
            case R.id.tv_setup:  //设置
                launchActivity(SetupActivity.class);
                break;
        }
    }



    /**
     * Shared login gate for the entries: it opens clazz when logged in and the login screen
     * otherwise, so a logged-out user never reaches the target directly.
     */
    public void startIfLoggedIn(Class clazz) {
        if (UserManager.getInstance().isLogin()) {
            launchActivity(clazz);
        } else {
            launchActivity(LoginActivity.class);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }



    @Override
    protected void afterViewCreated(View rootView) {
        super.afterViewCreated(rootView);
        // The presenter either answers at once from a cached flag or later after a network call,
        // so the finance rows can change after the screen first appears.
        presenter.loadSettingStatus();
        tooBar.setLeftTvVisible(View.GONE).setBarTitle("个人中心");
        // Fills the header from the login state at creation time; later changes arrive only
        // through the event handlers below.
        updateLoginState(UserManager.getInstance().isLogin());
    }

    /**
     * The host activity must be a BaseActivity, because the avatar load goes through it and the
     * cast throws otherwise.
     */
    private void setUserInfo(String mobile, String userName, String url) {
        tvPhone.setText(mobile);
        tvUserName.setText(userName);
        ((BaseActivity)getActivity()).loadRoundImage(url,circleImageView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateUserEvent event) {
        // The binding's unbind sets the bound views to null, so an event that arrives after that
        // is ignored instead of touching cleared fields.
        if (circleImageView != null) {
            // Re-reads the stored user info instead of reading the event, so the header shows the
            // latest saved values.
            UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
            setUserInfo(userInfoBean.getMobile(), userInfoBean.getNickname(), userInfoBean.getAvatar());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginEvent event) {
        if (circleImageView != null) {
            updateLoginState(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LogOutEvent event) {
        if (circleImageView != null) {
            updateLoginState(false);
        }
    }

    private void updateLoginState(boolean loggedIn) {
        if (loggedIn) {
            UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
            // With no stored user info the header keeps whatever it showed before.
            if (userInfoBean != null) {
                tvUserName.setText(userInfoBean.getNickname());
                tvPhone.setText(userInfoBean.getMobile());
                ((BaseActivity)getActivity()).loadRoundImage(userInfoBean.getAvatar(),circleImageView);
                String type = userInfoBean.getIsvip();
                // The badge hides when the value is "n" in any letter case, so "N" hides it too;
                // any other value becomes the badge text.
                if (type.toLowerCase().equals("n")) {
                    tvLevel.setVisibility(View.GONE);
                } else {
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText(type);
                }
            }
        } else {
            // The logged-out state resets every header field, including the default avatar image
            // and a hidden badge.
            tvUserName.setText("点击头像登录");
            tvPhone.setText("");
            circleImageView.setImageResource(R.drawable.icon_defuat_img);
            tvLevel.setVisibility(View.GONE);
        }
    }

    public void openModalPage()  {

        // A logged-out user is sent to login, and no URL is built.
        if (!UserManager.getInstance().isLogin()) {
            launchActivity(LoginActivity.class);
            return;
        }

        // Both coordinates are read as strings from shared preferences, and they are added only
        // when neither is empty.
        String latitude = SpUtils.getString("latitude");
        String longitude = SpUtils.getString("longitude");

        String modalUrl = UrlUtils.appendToken("https://portal.example/html/modal.html");
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            // The separator depends on the token URL: one that already has a query string gets
            // "&latitude=...", and one without gets "?latitude=...".
            if (modalUrl.contains("?")) {
                modalUrl += "&latitude="+latitude+"&longitude="+longitude;
            } else {
                modalUrl += "?latitude="+latitude+"&longitude="+longitude;
            }
        }
        TransparentWebActivity.start(context,modalUrl);
    }

    @Override
    public void setFinanceVisible(boolean isShow) {
        // All six views, spacers included, switch together: false hides every one and true shows
        // every one, so the rows never appear half shown.
        if (!isShow) {
            tvRenping.setVisibility(View.GONE);
            layFinancialView.setVisibility(View.GONE);
            tvQiangdan.setVisibility(View.GONE);
            tvMyCustomer.setVisibility(View.GONE);
            financeSpaceView.setVisibility(View.GONE);
            setupSpaceView.setVisibility(View.GONE);
        } else {
            tvRenping.setVisibility(View.VISIBLE);
            layFinancialView.setVisibility(View.VISIBLE);
            tvQiangdan.setVisibility(View.VISIBLE);
            tvMyCustomer.setVisibility(View.VISIBLE);
            financeSpaceView.setVisibility(View.VISIBLE);
            setupSpaceView.setVisibility(View.VISIBLE);
        }
    }
}
