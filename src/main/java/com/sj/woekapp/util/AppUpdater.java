/*
 * Checks the server for a newer app version, offers it in an update dialog, then downloads and
 * installs the package. requestVersion fetches the version record, and a version code above 7
 * builds the dialog. The dialog's confirm button asks for storage permissions, switches the dialog
 * to its downloading state and starts the download. Progress callbacks push whole-number
 * percentages into the dialog, and the finished file is installed only if its package name and
 * signatures match the running app. The context is cast to BaseActivity when a response or error
 * arrives and to Activity for the permission request, so it must be both.
 */
package com.sj.woekapp.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.jph.takephoto.uitl.TConstant;
import com.leo.sys.app.AppContextHolder;
import com.leo.sys.net.progress.ProgressListener;
import com.leo.sys.util.AppUtils;
import com.leo.sys.util.IntentUtil;
import com.leo.sys.util.LogUtils;
import com.leo.sys.util.ToastUtils;
import com.sj.woekapp.api.ApiClient;
import com.sj.woekapp.base.BaseActivity;
import com.sj.woekapp.bean.VersionBean;
import com.sj.woekapp.ui.dialog.UpdateDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Arrays;

public class AppUpdater {

    /**
     * Built the first time a newer version is found; after that, requestVersion only shows it
     * again and sends no new request.
     */
    UpdateDialog updateDialog;
    private File apkFile;
    Context context;
    /**
     * True when the user started the check. Only then does the check show a toast when no update
     * exists or the request fails.
     */
    boolean manualCheck = false;
    /**
     * Set when the version request subscribes.
     */
    Disposable disposable;
    String downloadUrl;
    /**
     * Highest percentage shown so far; it starts at 0 and only grows.
     */
    int progress;

    public AppUpdater(Context context) {
        this.context = context;
    }

    public void checkUpdate() {
        requestVersion(false);
    }

    public void requestVersion(final boolean manualCheck) {
        // A dialog already exists, so the earlier version data is reused and manualCheck keeps its
        // old value.
        if (updateDialog != null) {
            updateDialog.show();
        } else {
            this.manualCheck = manualCheck;
            if (manualCheck) {
                ((BaseActivity) context).showLoading2();
            }
            ApiClient.subscribe(ApiClient.getService().getAppVersion(), new Observer<VersionBean>() {


                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                }

                @Override
                public void onNext(VersionBean value) {
                    onVersionReceived(value);
                }

                protected void onVersionReceived(VersionBean result) {
                    ((BaseActivity) context).hideLoading2();
                    // A code other than 1, or null data, ends the check with no message, even for
                    // a manual check.
                    if (result.getCode() == 1) {
                        VersionBean.DataBean data = result.getData();
                        if (data != null) {
                            // Compares against the fixed number 7. A server code of 8 opens the
                            // dialog; a code of 7 shows nothing unless the check is manual.
                            if (data.getVersionCode() > 7) {
                                showUpdateDialog(data);
                            } else if (AppUpdater.this.manualCheck) {
                                ToastUtils.showToast("已经是最新版本");
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ((BaseActivity) context).hideLoading2();
                    if (AppUpdater.this.manualCheck) {
                        ToastUtils.showToast("网络错误");
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    private void showUpdateDialog(VersionBean.DataBean data) {
        downloadUrl = data.getSource();
        // A force value of 1 reaches the dialog as true, and any other value as false.
        updateDialog = new UpdateDialog(context, data.getVersionName(), data.getMsg(), data.getForce() == 1);
        updateDialog.build();
        updateDialog.setListener(new UpdateDialog.OnConfirmListener() {
            @Override
            public void onConfirm(UpdateDialog dialog) {
                requestPermissionAndDownload();
            }
        });
        updateDialog.show();
    }

    public void requestPermissionAndDownload() {
        // Both storage permissions are requested together, and granted is true only when all of
        // them are granted.
        new RxPermissions((Activity) context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        onPermissionResult(granted);
                    }

                    protected void onPermissionResult(Boolean granted) throws Exception {
                        if (granted) {
                            // requestPermissionAndDownload is public, but prepareDownload and the
                            // progress listener use updateDialog, so it must run after
                            // showUpdateDialog.
                            prepareDownload();
                            downloadApk();
                        } else {
                            ToastUtils.showToast("请前去设置页面开启相应的权限");
                        }
                    }
                });
    }

    public void prepareDownload() {
        updateDialog.showDownloading();
    }

    private void downloadApk() {
        ProgressListener listener = new ProgressListener() {

            @Override
            public void onProgress(long bytesRead, long contentLength, boolean isDone) {
                LogUtils.logVerbose("bytesRead" + bytesRead + "contentLength" + contentLength);
                // An unknown (-1) or zero length gives no percentage, so the progress stays.
                if (contentLength <= 0) {
                    return;
                }
                // Integer division happens before the float conversion; 512 of 1024 bytes gives 50.
                float percent = bytesRead * 100 / contentLength;
                LogUtils.logVerbose(percent);
                double result = Math.floor(percent);
                LogUtils.logVerbose(result);
                int p = (int) result;
                LogUtils.logVerbose(p);
                // The first reading is always taken while progress is still 0. After that, only a
                // higher value updates the dialog, so repeated or lower values are skipped.
                if (progress == 0 || p > progress) {
                    progress = p;
                    updateDialog.setProgress(progress);
                }
            }
        };
        // The millisecond timestamp in the name gives each download its own file in the public
        // Downloads folder: the app name, then the current millis, then .apk.
        apkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), AppUtils.getAppName() + System.currentTimeMillis() + ".apk");
        // Deletes any leftover file with the same name so the download starts from an empty file.
        if (apkFile.exists()) {
            apkFile.delete();
        }

        ApiClient.download(downloadUrl, apkFile, listener, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToast("下载失败");
            }

            @Override
            public void onComplete() {
                // The install starts only after the stream completes; onError only logs the error
                // and shows the failure toast.
                installApk();
            }
        });

    }

    private void installApk() {
        // A missing file, or one that fails the signature check, is deleted and reported as a
        // failed download, so no install prompt opens.
        if (apkFile == null || !apkFile.exists() || !isSignedLikeThisApp(apkFile)) {
            if (apkFile != null && apkFile.exists()) {
                apkFile.delete();
            }
            ToastUtils.showToast("下载失败");
            return;
        }
        // The install intent reaches the file through the file provider authority that TConstant
        // builds from the application context.
        Intent intent = IntentUtil.getInstallIntent(apkFile, TConstant.getFileProviderName(AppContextHolder.context));
        context.startActivity(intent);
    }

    private boolean isSignedLikeThisApp(File file) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        // The archive must parse, carry signatures and declare this app's own package name;
        // otherwise it is rejected.
        if (archive == null || archive.signatures == null || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same signatures in the same order. For example, an archive
            // with one signature matches only if that signature equals the one installed.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


}
