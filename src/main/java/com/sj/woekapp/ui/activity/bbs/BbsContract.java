/*
 * Lists the callbacks BbsPresenter drives on the forum list. The show methods replace the hot or
 * new list after a first load, and the append methods add a load-more page. showLoadMoreFail and
 * onLoadMoreFinished end a load-more attempt.
 */
package com.sj.woekapp.ui.activity.bbs;

import com.sj.woekapp.bean.BbsData;
import com.sj.woekapp.ui.activity.LoadContract;

import java.util.List;

public class BbsContract {

    interface BbsView extends LoadContract.ContractView {

        public void showNewData(List<BbsData.DataBean.ChildBean> data);

        public void showHotData(List<BbsData.DataBean.ChildBean> data);

        public void showLoadMoreFail(String msg);

        public void appendNewData(List<BbsData.DataBean.ChildBean> data);

        public void appendHotData(List<BbsData.DataBean.ChildBean> data);

        public void onLoadMoreFinished();
    }
}
