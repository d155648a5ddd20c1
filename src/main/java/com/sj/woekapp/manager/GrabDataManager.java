package com.sj.woekapp.manager;

import com.sj.woekapp.api.ApiClient;
import com.sj.woekapp.api.ResponseCallback;
import com.sj.woekapp.bean.GrabListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the grab-order products from getGrabList, so a web screen can tell when its page is one
 * of them. The main screen loads the list once.
 */
public class GrabDataManager {
    static GrabDataManager instance;

    /**
     * Starts empty, so findByUrl returns null until a load succeeds.
     */
    List<GrabListBean.DataBean> items = new ArrayList<>();

    public static synchronized GrabDataManager getInstance() {
        if (instance == null) {
            instance = new GrabDataManager();
        }
        return instance;
    }

    public void load() {
        ApiClient.subscribe(ApiClient.getService().getGrabList(), new ResponseCallback<GrabListBean>(null) {
            @Override
            protected void onSuccess(GrabListBean data) {
                // Only a success with a payload replaces the list. A failure or null payload keeps
                // the previous one.
                if (data.getData() != null) {
                    items = data.getData();
                }
            }

            @Override
            protected void onFailure(int code, String message) {
            }
        });
    }

    /**
     * The product whose page is at this URL, or null.
     */
    public GrabListBean.DataBean findByUrl(String url) {
        for (GrabListBean.DataBean item : items) {
            // An exact string match. A URL differing by query or trailing slash finds nothing, and
            // a null url never matches.
            if (item.getUrl() != null && item.getUrl().equals(url)) {
                return item;
            }
        }
        return null;
    }
}
