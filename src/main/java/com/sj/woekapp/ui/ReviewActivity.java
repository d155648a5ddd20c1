/*
 * Hosts a single BbsFragment inside a drawer layout whose navigation header shows either the
 * signed-in user's phone, nickname and avatar or a prompt to log in. initData adds the fragment,
 * wires the drawer menu and the header clicks, then reads UserManager and UserInfoManager once to
 * set the header's starting state. After that, EventBus events delivered on the main thread keep
 * the header in step: login and profile-update events re-read the cached user info, logout swaps
 * the layouts back, and a HeaderBean event reloads only the avatar. Back presses go through a
 * two-press exit check.
 */
package com.sj.woekapp.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.leo.sys.util.ToastUtils;
import com.sj.woekapp.R;
import com.sj.woekapp.manager.UserInfoManager;
import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.base.BaseActivity;
import com.sj.woekapp.bean.HeaderBean;
import com.sj.woekapp.bean.UserInfoBean;
import com.sj.woekapp.event.LogOutEvent;
import com.sj.woekapp.event.LoginEvent;
import com.sj.woekapp.event.UpdateUserEvent;
import com.sj.woekapp.ui.activity.SetupActivity;
import com.sj.woekapp.ui.activity.account.login.LoginActivity;
import com.sj.woekapp.ui.activity.account.msg.MsgActivity;
import com.sj.woekapp.ui.activity.bbs.BbsFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReviewActivity extends BaseActivity {

    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    ImageView avatarView;
    TextView phoneView;
    TextView userNameView;
    private View loginLayout;
    private View logOutLayout;

    /**
     * Needs drawerLayout to be assigned already, which is why initData calls this only after the
     * drawer has been looked up.
     */
    public void setStatusBar() {
        StatusBarUtil.setTransparentForDrawerLayout(this, drawerLayout);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is committed before any drawer views are looked up; the transaction runs
        // asynchronously, so the fragment attaches after this method continues.
        Fragment fg = new BbsFragment();
        transaction.add(R.id.fragment, fg, "tag");
        transaction.commit();

        navigationView = (NavigationView) findViewById(R.id.navigationView);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        setStatusBar();
        // Passing null to both drops the NavigationView's default tinting of item text and icons.
        navigationView.setItemTextColor(null);
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override

            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.tab5:
                        ToastUtils.showToast("敬请期待!");
                        break;
                    case R.id.tab6:
                        launchActivity(SetupActivity.class);
                        break;
                }
                // Returning false leaves the tapped item unselected, so neither tab5 nor tab6
                // stays highlighted; any other item id falls through with no action.
                return false;
            }
        });

        // avatarView is assigned here, and the event handlers below test it for null to tell
        // whether this header setup has already run.
        View headerView = navigationView.getHeaderView(0);
        avatarView = (ImageView) headerView.findViewById(R.id.iv_user);
        phoneView = (TextView) headerView.findViewById(R.id.tv_phone);
        userNameView = (TextView) headerView.findViewById(R.id.tv_user_name);
        loginLayout = headerView.findViewById(R.id.loginView);
        logOutLayout = headerView.findViewById(R.id.logOutView);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchActivity(MsgActivity.class);
            }
        });
        headerView.findViewById(R.id.tv_to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchActivity(LoginActivity.class);
            }
        });

        // User details are filled in only when logged in, so a logged-out header keeps whatever
        // text the layout defines.
        updateLoginState(UserManager.getInstance().isLogin());

        if (UserManager.getInstance().isLogin()) {
            UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
            showUserInfo(userInfoBean.getMobile(), userInfoBean.getNickname(), userInfoBean.getAvatar());
        }
    }

    /**
     * Makes exactly one of the two header layouts visible: true shows loginLayout and hides
     * logOutLayout, and false does the reverse, so loginLayout is the one for a signed-in user.
     */
    public void updateLoginState(boolean isLogin) {
        loginLayout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        logOutLayout.setVisibility(isLogin ? View.GONE : View.VISIBLE);
    }

    /**
     * Time of the last back press that did not exit, in milliseconds; it starts at 0, so the first
     * press always falls outside the window.
     */
    long lastBackPressTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at t=10000 stores 10000; a second press at t=12500 is 2500 ms
            // later, within 3000, so the base handling runs; a second press at t=13500 shows the
            // toast again and restarts the window.
            if (System.currentTimeMillis() - lastBackPressTime <= 3000) {
                return super.onKeyDown(keyCode, event);
            }
            ToastUtils.showToastIn(this, "再次点击退出");
            lastBackPressTime = System.currentTimeMillis();
        }
        // False is returned for every key other than back and for a first back press, so other
        // keys never reach super.onKeyDown.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_review;
    }

    /**
     * Runs on the main thread because it changes views; the avatarView check skips the update if
     * the event arrives before initData has set up the header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LogOutEvent event) {
        if (avatarView != null) {
            updateLoginState(false);
        }
    }

    /**
     * Text fields are set directly, while the avatar goes through the base class's loadRoundImage.
     */
    private void showUserInfo(String mobile, String nickname, String avatar) {
        phoneView.setText(mobile);
        userNameView.setText(nickname);
        loadRoundImage(avatar, avatarView);
    }

    /**
     * Re-reads the user from UserInfoManager rather than from the event, so it shows whatever that
     * manager holds when the event is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateUserEvent event) {
        if (avatarView != null) {
            UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
            showUserInfo(userInfoBean.getMobile(), userInfoBean.getNickname(), userInfoBean.getAvatar());
        }
    }

    /**
     * Shows the signed-in layout first and then fills it from the cached user info, the same steps
     * the startup path in initData takes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginEvent event) {
        if (avatarView != null) {
            updateLoginState(true);
            UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
            showUserInfo(userInfoBean.getMobile(), userInfoBean.getNickname(), userInfoBean.getAvatar());
        }
    }

    /**
     * Only the avatar changes; its URL comes from the bean's nested data object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(HeaderBean bean) {
        loadRoundImage(bean.getData().getUrl(), avatarView);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
