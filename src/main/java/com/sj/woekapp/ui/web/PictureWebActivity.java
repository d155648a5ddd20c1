/*
 * Hosts a web page that can ask the app for an image and receive its uploaded URL. The page's
 * request arrives at choosePicture, which opens a camera/gallery/cancel sheet. TakePhoto then
 * delivers the picked file to takeSuccess, which uploads it and passes the returned URL back to
 * the page through the JS function "ImgShow". The userMsg extra switches the activity into avatar
 * mode: images are cropped to 600x600, sent to the avatar endpoint, and followed by a
 * WebUserUpdateEvent. TakePhoto depends on this activity forwarding activity results and
 * permission results to it, and on invoke saving a pending InvokeParam while a permission request
 * is outstanding.
 */
package com.sj.woekapp.ui.web;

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

public class PictureWebActivity extends BaseAgentActivity implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Created lazily by getTakePhoto; read it through that method, because the field stays null
     * until the first call.
     */
    TakePhoto takePhoto;
    /**
     * Set only when a permission check returns WAIT, so onRequestPermissionsResult can resume that
     * pending TakePhoto call.
     */
    InvokeParam invokeParam;
    /**
     * False when the extras lack "isUserMsg", because Bundle.getBoolean defaults to false.
     */
    boolean userMsg;

    @Override
    protected void parseIntentExtras(@NonNull Bundle extras) {
        super.parseIntentExtras(extras);
        //标记要打开的 页面 是否是 用户信息更新
        userMsg = extras.getBoolean("isUserMsg");
    }

    @Override
    protected void initData(Bundle saveInstanceState) {
        super.initData(saveInstanceState);
        if (userMsg) {
            // setRightText makes the button visible, so the GONE set right after it is what leaves
            // the save button hidden in user-info mode.
            toolBar.setRightText("保存").setRightVisible(View.GONE);
        } else {
            toolBar.setRightText("发布").setRightVisible(View.VISIBLE);
        }
        toolBar.setOnRightOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The native button only fires the page's "releaseEvent"; the page decides what to
                // publish or save.
                agentWeb.getJsAccessEntrace().quickCallJs("releaseEvent");//通过这个去调取JS对应方法
            }


        });
    }

    @Override
    public void showLoadingDialog(boolean isShow) {
        super.showLoadingDialog(isShow);
        // A loading dialog hidden in user-info mode is taken to mean a profile change, so
        // listeners are told to refresh user data.
        if (!isShow && userMsg) {
            EventBus.getDefault().post(new WebUserUpdateEvent());
        }
    }


    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The proxy from TakePhotoInvocationHandler calls this activity's invoke before
            // TakePhoto methods run, which lets permission checks interrupt a capture or pick.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
            // enableReserveRaw keeps the raw image next to the compressed one, so takeSuccess can
            // fall back to the original path.
            CompressConfig config = new CompressConfig.Builder()
                    .enableReserveRaw(true)
                    .create();
            takePhoto.onEnableCompress(config, false);
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        String originalPath = result.getImage().getOriginalPath();
        String compressPath = result.getImage().getCompressPath();
        LogUtils.logVerbose("originalPath" + originalPath);
        LogUtils.logVerbose("compressPath" + compressPath);
        // The compressed file is preferred; if both paths are empty nothing is uploaded and no
        // message is shown.
        if (!TextUtils.isEmpty(compressPath))
            uploadImage(compressPath);
        else if (!TextUtils.isEmpty(originalPath))
            uploadImage(originalPath);
    }

    @Override
    public void choosePicture() {
        super.choosePicture();
        showPhotoPicker();
    }

    /**
     * In avatar mode this delegates entirely to uploadAvatar; otherwise the file is sent as the
     * multipart part "img" to the article-image endpoint.
     */
    protected void uploadImage(@NonNull String filePath) {
        if (userMsg) {
            uploadAvatar(filePath);
            return;
        }
        File file = new File(filePath);
        RequestBody picbody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // 添加文件类型键值对
        builder.addFormDataPart("img", file.getName(), picbody);// 第一个参数是传给服务端的文件key
        builder.setType(MultipartBody.FORM);// 必须调用这一句,否则得不到正确的MultipartBody
        MultipartBody requestBody = builder.build();
        io.reactivex.Observable<ImageUpBean> request = ApiClient.getService().uploadArticleImage(requestBody);
        // The loading indicator is hidden on both failure and success, including a success with
        // null data, where the page gets no URL.
        showLoading2();
        HttpHelper.subscribe(request, new ResponseCallback<ImageUpBean>(null) {
            @Override
            protected void onFailure(int code, String msg) {
                ToastUtils.showToast(msg);
                hideLoading2();
            }

            @Override
            protected void onSuccess(ImageUpBean imageUpBean) {
                hideLoading2();
                if (imageUpBean.getData() != null) {
                    LogUtils.logVerbose("SUCCESS===" + imageUpBean.getData().getImg());
                    //调取前端方法
                    agentWeb.getJsAccessEntrace().quickCallJs("ImgShow", imageUpBean.getData().getImg());
                }
            }
        });
    }

    //用户头像更新
    public void uploadAvatar(String filepath) {
        // 获取图片文件
        File file = new File(filepath);
        // 设置上传数据类型
        RequestBody picbody = RequestBody.create(MediaType.parse("image/*"), file);
        // 创建Http请求逻辑部分
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // 添加文件类型键值对
        builder.addFormDataPart("avatar", file.getName(), picbody);
        // 必须调用以下这一句,否则得不到正确的MultipartBody
        builder.setType(MultipartBody.FORM);
        // The stored token is sent as a plain form field in the same multipart body as the avatar
        // file.
        builder.addFormDataPart("token", SpUtils.getString("token"));
        MultipartBody build = builder.build();
        io.reactivex.Observable<HeaderBean> request = ApiClient.getService().uploadAvatar(build);
        HttpHelper.subscribe(request, new ResponseCallback<HeaderBean>(null) {
            @Override
            protected void onFailure(int code, String msg) {
                showMessage(msg);
            }

            @Override
            protected void onSuccess(HeaderBean headerBean) {
                // Only a non-null data object counts as success: the user is told, listeners
                // refresh user data, and the new avatar URL goes to the page.
                if (headerBean.getData() != null) {
                    showMessage("更新头像成功");
                    //更新用户信息
                    EventBus.getDefault().post(new WebUserUpdateEvent());
                    //调取前端方法
                    agentWeb.getJsAccessEntrace().quickCallJs("ImgShow", headerBean.getData().getUrl());
                }
            }
        });
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // A null or empty message becomes an empty toast text instead of being passed on
        // unchanged.
        ToastUtils.showToast(TextUtils.isEmpty(msg) ? "" : msg);
    }

    @Override
    public void takeCancel() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees the result first, so a captured or picked image is processed before the
        // base activity handles the same result.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The raw grant arrays are turned into a TakePhoto permission type;
        // handlePermissionsResult then uses the saved invokeParam to continue or drop the pending
        // operation.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means a runtime permission request is in progress, so the call is saved for replay;
        // every other type is returned without storing anything.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

  /*启动打开网页api*/

    public static void launchUrl(Context context, @NonNull String url) {
        launch(context, url, null);
    }

    /**
     * A null extras argument is replaced by a new Bundle; a caller's bundle is changed in place,
     * and any existing "url" key in it is overwritten. Since launchUrl passes null, it always
     * opens in non-avatar mode.
     */
    public static void launch(Context context, @NonNull String url, Bundle extras) {
        Intent intent = new Intent(context, PictureWebActivity.class);
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putString("url", url);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    //Provide images to the web
    List<String> menuItems = Arrays.asList("拍照", "相册", "取消");
    /**
     * Built on the first showPhotoPicker call and reused afterwards, so its listener and items are
     * set only once.
     */
    ListDialog actionSheet;

    private void showPhotoPicker() {
        if (null == actionSheet) {
            actionSheet = new ListDialog(this);
            actionSheet.setOnItemClickListener(new ListDialog.OnItemClickListener() {
                @Override
                public void onItemClick(int position, String label) {
                    if (position == 0) {
                        // A null temp URI is taken to mean external storage is unavailable, so
                        // capture is not started.
                        if (StorageUtils.getTempImageUri() == null) {
                            ToastUtils.showToast("SD卡不可用");
                        } else {
                            //裁剪
                            if (userMsg) {
                                getTakePhoto().onPickFromCaptureWithCrop(StorageUtils.getTempImageUri(), buildCropOptions().create());
                            } else {
                                getTakePhoto().onPickFromCapture(StorageUtils.getTempImageUri());//使用上面指定的compressConfig保存图片
                            }
                        }

                    } else if (position == 1) {
                        // The file is named by the current milliseconds under the external storage
                        // temp folder, with the folder created if it is missing. It is used only
                        // as the crop output in avatar mode.
                        File fromFile = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                        if (!fromFile.getParentFile().exists()) {
                            fromFile.getParentFile().mkdirs();
                        }
                        if (userMsg) {
                            Uri imageUri = Uri.fromFile(fromFile);
                            getTakePhoto().onPickFromGalleryWithCrop(imageUri, buildCropOptions().create());
                        } else {
                            getTakePhoto().onPickFromGallery();
                        }
                    }
                    // Runs for every position, so choosing cancel, or failing the storage check,
                    // also closes the sheet.
                    actionSheet.dismiss();
                }
            });
            actionSheet.setItems(menuItems);
        }
        actionSheet.show();
    }

    //Crop Picture Style
    public CropOptions.Builder buildCropOptions() {
        // setWithOwnCrop uses TakePhoto's built-in crop screen, and the output is fixed at
        // 600x600. The builder is returned unbuilt, so callers must call create().
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setWithOwnCrop(true);
        builder.setOutputX(600).setOutputY(600);//输出尺寸
        return builder;
    }

}
