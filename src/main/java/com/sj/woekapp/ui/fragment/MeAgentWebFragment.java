/*
 * Shows the personal page in the agent web view and reloads it when the user's data changes or the
 * user logs out. Both EventBus handlers only set reloadPending. The reload itself waits for
 * onResume, so a page hidden behind another screen reloads once when it returns, not on every
 * event.
 */
package com.sj.woekapp.ui.fragment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.leo.sys.util.LogUtils;
import com.sj.woekapp.R;
import com.sj.woekapp.event.WebLogOutEvent;
import com.sj.woekapp.event.WebUserUpdateEvent;
import com.sj.woekapp.ui.widget.CuToolBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeAgentWebFragment extends BaseAgentWebFragment {

    @BindView(R.id.view_content)
    LinearLayout parentView;
    @BindView(R.id.too_bar)
    CuToolBar toolbar;

    @Override
    protected void afterViewCreated(View view) {
        super.afterViewCreated(view);
        toolbar.setBarTitle("我的")
                .setLeftTvVisible(View.GONE);
    }


    @NonNull
    @Override
    protected LayoutConfig getLayoutConfig() {
        if (errorPageConfig == null) {
            errorPageConfig = new LayoutConfig();
            errorPageConfig.setErrorLayoutId(R.layout.item_net_error);
            errorPageConfig.setErrorViewId(R.id.net_error_view);
        }
        return errorPageConfig;
    }

    LayoutConfig errorPageConfig;
    /**
     * Set by either event and cleared when onResume starts a reload or when any page load
     * completes.
     */
    boolean reloadPending;

    /**
     * Delivered on the main thread, so reloadPending is only touched on the same thread as
     * onResume and onPageLoaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(WebUserUpdateEvent event) {
        reloadPending = true;
        LogUtils.logVerbose("WebUserUpdateEvent==" + reloadPending);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logVerbose("onResume==" + reloadPending);
        // Several events before one resume still cause a single reload, because the flag is a
        // boolean, not a count.
        if (reloadPending) {
            agentWeb.getWebCreator().getWebView().reload();
            reloadPending = false;
        }
    }

    @Override
    public void onPageLoaded(WebView view, String url) {
        super.onPageLoaded(view, url);
        // A load that finishes after an event already shows current data, so clearing here lets
        // the next onResume skip an extra reload.
        reloadPending = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(WebLogOutEvent event) {
        reloadPending = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_me1;
    }

    @Nullable
    @Override
    protected String getPageUrl() {
        return "http://web.example/webApp/person.html";
    }
}
