package com.sj.woekapp.ui.activity;

import com.sj.woekapp.mvp.BaseView;

/**
 * The states of a screen that loads its content in one request.
 */
public class ActivityContract {
    /**
     * showEmpty covers a load that succeeded with no data, and showError carries the failure
     * message.
     */
    public interface ContractView extends BaseView {
        void showContent();

        void showError(String msg);

        void showEmpty();
    }
}
