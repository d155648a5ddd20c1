/*
 * Decides whether the finance rows show. A cached true skips the network, and otherwise the
 * settings request treats status 0 as show and caches that result.
 */
package com.sj.woekapp.ui.activity.me;

import com.leo.sys.util.SpUtils;
import com.sj.woekapp.api.ApiClient;
import com.sj.woekapp.api.ResponseCallback;
import com.sj.woekapp.bean.SettingData;
import com.sj.woekapp.mvp.BasePresenter;

public class SettingPresenter extends BasePresenter<MeContract.MeView> {


    public void loadSettingStatus() {

        // Only a stored true short-circuits; a stored false still goes back to the server every
        // time.
        if (SpUtils.getBoolean("is_checked7")) {
            view.setFinanceVisible(true);
            return;
        }

        ApiClient.subscribe(ApiClient.getService().getSettings(), new ResponseCallback<SettingData>(disposables) {
            @Override
            protected void onSuccess(SettingData data) {
                if (data.getData() != null) {
                    view.setFinanceVisible(data.getData().getStatus() == 0);
                    // The cached flag comes from the same status test as the visibility above, so
                    // both stay in step.
                    SpUtils.putValue("is_checked7",data.getData().getStatus() == 0);
                }
            }

            @Override
            protected void onFailure(int code, String msg) {

            }
        });
    }
}
