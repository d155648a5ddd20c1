/*
 * Declares the view callback that shows or hides the finance-related rows on the personal screen.
 */
package com.sj.woekapp.ui.activity.me;

import com.sj.woekapp.mvp.BaseView;

public class MeContract {

    interface  MeView extends BaseView{
        void setFinanceVisible(boolean isShow);
    }
}
