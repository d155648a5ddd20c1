/*
 * Shows a fixed shop web page inside a web fragment, using its own layout.
 */
package com.sj.woekapp.ui.activity.market;

import com.sj.woekapp.R;
import com.sj.woekapp.ui.fragment.BaseWebFragment;

public class MarketNewFragment extends BaseWebFragment{


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_marekt;
    }

    @Override
    protected String getPageUrl() {
        return "https://app.example/webApp/shop.html";
    }


}
