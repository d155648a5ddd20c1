/*
 * Shows a detail page for one product or credit item: the toolbar title and the page at imageUrl
 * come from intent extras and load into a WebView. Two action buttons require login and otherwise
 * send the user to LoginActivity: tv_start opens an apply page, picking the product or credit path
 * from contentType, and tv_proper opens a connection page in TransparentWebActivity. Both put
 * itemId and the current login token in the URL.
 */
package com.sj.woekapp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sj.woekapp.R;
import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.api.UrlUtils;
import com.sj.woekapp.base.BaseActivity;
import com.sj.woekapp.base.BaseWebActivity;
import com.sj.woekapp.base.TransparentWebActivity;
import com.sj.woekapp.ui.activity.account.login.LoginActivity;
import com.sj.woekapp.ui.widget.CuToolBar;

public class CommDetailActivity extends BaseActivity {

    @BindView(R.id.too_bar) CuToolBar tooBar;
    @BindView(R.id.imageView) WebView webView;

    String itemId;
    String imageUrl;
    /**
     * 1 selects the product paths; any other value, including 0 when the "type" extra is missing,
     * selects the credit paths.
     */
    int contentType;
    String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comm_detail;
    }

    @Override
    protected void parseIntentExtras(@NonNull Bundle extras) {
        super.parseIntentExtras(extras);
        itemId = extras.getString("id");
        imageUrl = extras.getString("imageUrl");
        contentType = extras.getInt("type");
        title = extras.getString("title");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tooBar.setBarTitle(title);

        // setInitialScale takes a percentage, so 1 asks for the lowest possible starting zoom,
        // with the wide viewport honoured and overview mode off.
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setUseWideViewPort(true);
        webView.setInitialScale(1);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//支持自适应屏幕
        webView.loadUrl(imageUrl);
    }

    @OnClick({R.id.tv_start, R.id.tv_proper, R.id.bar_left_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_left_tv:
                finish();
                break;
            case R.id.tv_start:
                // Example: logged in with contentType 1 and id 7 opens the product apply URL with
                // the token and ma=7; contentType 2 opens the credit one; logged out goes to the
                // login screen instead.
                if (UserManager.getInstance().isLogin()){
                    if (contentType == 1) {
                        BaseWebActivity.start(this, "https://portal.example//website/apply/product?token="+UserManager.getInstance().getToken()+"&ma=" + itemId);
                    } else {//信用卡
                        BaseWebActivity.start(this, "https://portal.example//website/apply/credit?token="+UserManager.getInstance().getToken()+"&ma=" + itemId);
                    }
                }else launchActivity(LoginActivity.class);

                break;
            case R.id.tv_proper:
                if (UserManager.getInstance().isLogin()){
                    // The type parameter is "product" for contentType 1 and "credit" for anything
                    // else, matching the apply branch above.
                    TransparentWebActivity.start(this, UrlUtils.appendToken("https://portal.example/html/connection.html") + "&id=" + itemId + "&type=" + (contentType == 1 ? "product" : "credit"));
                }else launchActivity(LoginActivity.class);
                break;
        }
    }
}
