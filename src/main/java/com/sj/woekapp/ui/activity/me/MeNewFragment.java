/*
 * Shows the personal page as a web page inside a BaseWebFragment, with a toolbar title set after
 * the view is created. Events for a web user update or logout set needsReload, and the next
 * onResume reloads the web view once and clears the flag. A finished page load also clears the
 * flag, so no second reload follows a load that just completed.
 */
package com.sj.woekapp.ui.activity.me;

import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.leo.sys.util.LogUtils;
import com.sj.woekapp.R;
import com.sj.woekapp.event.WebLogOutEvent;
import com.sj.woekapp.event.WebUserUpdateEvent;
import com.sj.woekapp.ui.fragment.BaseWebFragment;
import com.sj.woekapp.ui.widget.CuToolBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeNewFragment extends BaseWebFragment {

    @BindView(R.id.too_bar)
    CuToolBar tooBar;

    // set by user-update / logout events, the page is reloaded on the next resume
    boolean needsReload;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_me;
    }

    @Override
    protected void afterViewCreated(View rootView) {
        super.afterViewCreated(rootView);
        tooBar.setBarTitle("我的").setLeftTvVisible(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(WebUserUpdateEvent event) {
        needsReload = true;
        LogUtils.logVerbose("WebUserUpdateEvent=="+needsReload);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logVerbose("onResume=="+needsReload);
        // The reload happens only on resume, and it resets the flag so that later resumes do not
        // repeat it.
        if (needsReload) {
            webView.reload();
            needsReload = false;
        }
    }

    @Override
    public void onPageLoaded(WebView view, String url) {
        super.onPageLoaded(view, url);
        // A page that has just loaded already shows current data, so a pending reload is dropped.
        needsReload = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(WebLogOutEvent event) {
        needsReload = true;
    }


    @Override
    public String getPageUrl() {
        return "http://portal.example/webApp/person.html";
    }
}
