/*
 * Callbacks a presenter can call on its view: show a toast message, and show or hide a loading
 * indicator.
 */
package com.sj.woekapp.mvp;

public interface BaseView {

    void showToast(String msg);

    void showLoading();

    void hideLoading();
}
