/*
 * Adds photo taking, gallery picking and image upload to the shared web page screen, and hands
 * each uploaded image's URL back to the page. When choosePicture runs, a three-option dialog
 * starts a capture or gallery pick through TakePhoto, whose result comes back through
 * onActivityResult into takeSuccess and then into uploadImage. The userMsg flag, read from the
 * launch extras, switches the screen into avatar mode: pictures are cropped, uploaded as an avatar
 * with the stored token, and a WebUserUpdateEvent is posted. Permission checks run through
 * invoke(), which parks the pending call in invokeParam until onRequestPermissionsResult resumes
 * it.
 */
package com.sj.woekapp.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.leo.sys.net.HttpHelper;
import com.leo.sys.util.LogUtils;
import com.leo.sys.util.SpUtils;
import com.leo.sys.util.StorageUtils;
import com.leo.sys.util.ToastUtils;
import com.sj.woekapp.api.ApiClient;
import com.sj.woekapp.api.ResponseCallback;
import com.sj.woekapp.bean.HeaderBean;
import com.sj.woekapp.bean.ImageUpBean;
import com.sj.woekapp.event.WebUserUpdateEvent;
import com.sj.woekapp.ui.dialog.ListDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class PictureWebActivity extends BaseWebActivity implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Created lazily by getTakePhoto(), so every use should go through that getter rather than
     * this field.
     */
    TakePhoto takePhoto;
    /**
     * Holds the TakePhoto call that is waiting on a runtime permission; invoke() sets it only on
     * WAIT, and onRequestPermissionsResult hands it back to PermissionManager.
     */
    InvokeParam invokeParam;

    ListDialog optionDialog;
    /**
     * The order is relied on by showPickDialog: index 0 captures, index 1 opens the gallery, and
     * index 2 only dismisses the dialog.
     */
    List<String> photoOptions = Arrays.asList("拍照","相册","取消");

    boolean userMsg;

    @Override
    protected void parseIntentExtras(@NonNull Bundle extras) {
        super.parseIntentExtras(extras);
        // Bundle.getBoolean returns false when the key is absent, so a plain start() launch runs
        // in article mode.
        userMsg = extras.getBoolean("isUserMsg");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if(userMsg){
            // In avatar mode the button text is set but the button stays hidden.
            toolBar.setRightText("保存").setRightVisible(View.GONE);
        }else {
            toolBar.setRightText("发布").setRightVisible(View.VISIBLE);
        }
        toolBar.setOnRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page's own releaseEvent() function does the save or publish work; the native
                // side only triggers it.
                baseWebview.loadUrl("javascript:releaseEvent()");
            }
        });
    }

    @Override
    public void showLoadingDialog(boolean flag) {
        super.showLoadingDialog(flag);
        // Posts only when loading ends (flag false) in avatar mode, so subscribers hear about it
        // after the page's work finishes.
        if(!flag){
            if(userMsg){
                EventBus.getDefault().post(new WebUserUpdateEvent());
            }
        }
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {

            // Binding through TakePhotoInvocationHandler, with this activity as the
            // InvokeListener, routes the TakePhoto calls through invoke() for a permission check
            // first.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));

            // enableReserveRaw(true) keeps the original file next to the compressed copy, which is
            // why takeSuccess can fall back to the original path.
            CompressConfig config = new CompressConfig.Builder()
                            .enableReserveRaw(true)
                            .create();

            takePhoto.onEnableCompress(config, false);
        }
        return takePhoto;
    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void takeSuccess(TResult result) {
        // The compressed path is preferred. If both paths are empty, nothing is uploaded and no
        // message is shown.
        String originalPath = result.getImage().getOriginalPath();
        String compressPath = result.getImage().getCompressPath();
        LogUtils.logVerbose("originalPath"+originalPath);
        LogUtils.logVerbose("compressPath"+compressPath);
        if(!TextUtils.isEmpty(compressPath)){
            uploadImage(compressPath);
        }else if(!TextUtils.isEmpty(originalPath)){
            uploadImage(originalPath);
        }
    }

    @Override
    public void choosePicture() {
        super.choosePicture();
        showPickDialog();
    }

    protected void uploadImage(@NonNull String filePath){
        // Avatar mode leaves here, so the article upload below never runs for it.
        if(userMsg){
            uploadAvatar(filePath);
            return;
        }

        File file = new File(filePath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("img", file.getName(), fileBody);
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();

        io.reactivex.Observable<ImageUpBean> observable = ApiClient.getService().uploadArticleImage(requestBody);

        // This loading indicator is cleared in both the failure callback and the success callback.
        showLoading2();

        HttpHelper.subscribe(observable, new ResponseCallback<ImageUpBean>(null) {
            @Override
            protected void onFailure(int errorCode, String msg) {
                ToastUtils.showToast(msg);
                hideLoading2();
            }
            @Override
            protected void onSuccess(ImageUpBean data) {
                hideLoading2();
                // With a null payload the indicator is already hidden, and the page simply gets no
                // image.
                if(data.getData()!=null){
                    LogUtils.logVerbose("SUCCESS==="+data.getData().getImg());
                    // The URL is spliced into a single-quoted JS string; for example, an img of
                    // "a.jpg" runs javascript:ImgShow('a.jpg').
                    baseWebview.loadUrl("javascript:ImgShow('"+data.getData().getImg()+"')");
                }
            }
        });
    }

    /**
     * Unlike the article upload, this shows no loading indicator. It also sends the stored "token"
     * as an extra form field next to the "avatar" file part.
     */
    public void uploadAvatar(String path) {
        File file = new File(path);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("avatar", file.getName(), fileBody);
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("token", SpUtils.getString("token"));
        MultipartBody requestBody = builder.build();
        HttpHelper.subscribe(ApiClient.getService().uploadAvatar(requestBody), new ResponseCallback<HeaderBean>(null) {
            @Override
            protected void onFailure(int errorCode, String msg) {
                showMessage(msg);
            }
            @Override
            protected void onSuccess(HeaderBean data) {
                if(data.getData()!=null){
                    showMessage("更新头像成功");
                    // The event is posted before the new URL is pushed into the page, so listeners
                    // hear of it even if the page script fails.
                    EventBus.getDefault().post(new WebUserUpdateEvent());

                    baseWebview.loadUrl("javascript:ImgShow('"+data.getData().getUrl()+"')");
                }
            }
        });
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // A null message becomes an empty toast instead of being passed on as null.
        ToastUtils.showToast(TextUtils.isEmpty(msg) ? "" : msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto gets the result first, so it can call takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The raw grant result is turned into a permission type, and the call parked in
        // invokeParam is resumed or dropped according to it.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if(PermissionManager.TPermissionType.WAIT.equals(type)){
            // The call is kept only while it waits for the user's answer, so a later permission
            // result knows what to resume.
            this.invokeParam = invokeParam;
        }
        return type;
    }


    public static void start(Context context,@NonNull String url){
        startWithParams(context, url, null);
    }

    /**
     * Passed extras are reused, and any WEB_URL already in them is overwritten; a null bundle is
     * replaced by a new one.
     */
    public static void startWithParams(Context context, @NonNull  String url, Bundle extras){
        Intent intent = new Intent(context,PictureWebActivity.class);
        if(extras == null){
            extras = new Bundle();
        }
        extras.putString("WEB_URL",url);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    private void showPickDialog() {
        // Built once and reused; the listener reads userMsg each time it fires, so the mode is
        // decided at tap time.
        if (optionDialog == null) {
            optionDialog = new ListDialog(this);
            optionDialog.setOnItemClickListener(new ListDialog.OnItemClickListener() {
                @Override
                public void onItemClick(int pos, String text) {
                    if (pos == 0) {
                        // A null temp URI means there is nowhere to write the capture, so the user
                        // gets the storage-unavailable toast.
                        if (StorageUtils.getTempImageUri() != null) {
                            if(userMsg){
                                getTakePhoto().onPickFromCaptureWithCrop(StorageUtils.getTempImageUri(), getCropOptions().create());
                            }else {
                                getTakePhoto().onPickFromCapture(StorageUtils.getTempImageUri()); //不剪裁
                            }
                        } else {
                            ToastUtils.showToast("SD卡不可用");
                        }
                    } else if (pos == 1) {
                        // The file gets a millisecond-timestamp name under external storage
                        // /temp/. It is created on every gallery tap, but only the crop path uses
                        // it as output.
                        File file = new File(Environment.getExternalStorageDirectory(),"/temp/"+System.currentTimeMillis() + ".jpg");
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        if(userMsg){
                            Uri imageUri = Uri.fromFile(file);
                            getTakePhoto().onPickFromGalleryWithCrop(imageUri, getCropOptions().create());
                        }else {
                            getTakePhoto().onPickFromGallery();
                        }
                    }
                    // Dismisses after every choice, including cancel at index 2.
                    optionDialog.dismiss();
                }
            });
            optionDialog.setItems(photoOptions);
        }
        optionDialog.show();
    }

    /**
     * Returns the builder, not the options, so callers finish it with create(). It uses the
     * library's own cropper with a 600x600 output.
     */
    public CropOptions.Builder getCropOptions(){
        CropOptions.Builder builder = new CropOptions.Builder();
        //剪切参数
        builder.setWithOwnCrop(true);
        builder.setOutputX(600).setOutputY(600);
        return builder;
    }
}
