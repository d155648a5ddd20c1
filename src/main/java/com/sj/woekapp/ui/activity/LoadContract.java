package com.sj.woekapp.ui.activity;

import com.sj.woekapp.mvp.BaseView;

/**
 * The states of a paged screen's first load.
 */
public class LoadContract {
    public interface ContractView extends BaseView {
        void showContent();

        /**
         * showLoadError carries a message, while showError carries none.
         */
        void showLoadError(String msg);

        void showError();
    }
}
