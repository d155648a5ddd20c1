/*
 * Adds TakePhoto image capture and runtime-permission handling on top of MVPBaseActivity. The
 * TakePhoto instance is created lazily, restored in initData and fed every activity result. A
 * successful pick's original path goes to the subclass's handleImagePath. Permission checks go
 * through invoke, which saves the pending InvokeParam when the answer is WAIT, so
 * onRequestPermissionsResult can resume that call once the user responds.
 */
package com.sj.woekapp.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

public abstract class TakeMvpBaseActivity<V extends BaseView, T extends BasePresenter<V>> extends MVPBaseActivity<V, T> implements TakePhoto.TakeResultListener, InvokeListener {

    TakePhoto takePhoto;
    /**
     * Set only by invoke while a permission request is pending, and read back in
     * onRequestPermissionsResult.
     */
    InvokeParam invokeParam;

    @Override
    protected void initWidgets() {
        super.initWidgets();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Creates the TakePhoto instance if needed and hands it the saved state, so it can restore
        // itself after the activity is recreated.
        getTakePhoto().onCreate(savedInstanceState);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The proxy is bound with this activity as its InvokeListener, so TakePhoto operations
            // reach invoke for a permission check first.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }




    @Override
    public void takeSuccess(TResult result) {
        // Only the single-image result is read; an empty original path is ignored and
        // handleImagePath is not called.
        String imagePath = result.getImage().getOriginalPath();
        if (!TextUtils.isEmpty(imagePath)) {
            handleImagePath(imagePath);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // A null or empty failure message becomes an empty toast.
        showToast(TextUtils.isEmpty(msg) ?"":msg);
    }

    @Override
    public void takeCancel() {

    }
    protected abstract void handleImagePath(@NonNull String path);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto handles each result first so it can finish capture or crop requests; super
        // still receives every result.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Uses the InvokeParam saved by invoke to continue or abandon the pending TakePhoto call,
        // depending on the permission outcome.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
}
