/*
 * Saves an image sent as base64 text to the public Downloads folder off the main thread, then
 * tells the media scanner about the new file and shows its path in a toast. The decode and write
 * run on the io scheduler, and the result arrives on the main thread. There, either the success
 * consumer or the error consumer shows a toast.
 */
package com.sj.woekapp.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import com.leo.sys.app.AppContextHolder;
import com.leo.sys.util.AppUtils;
import com.leo.sys.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;

public class ImageSaver {

    public static void saveBase64Image(final String base64) {

        Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // A JPEG or PNG data URL prefix is removed first; any other text is decoded as it
                // is, and the bytes are written unchanged.
                byte[] binary = Base64.decode(base64.replace("data:image/jpeg;base64,","").replace("data:image/png;base64,",""), Base64.DEFAULT);
                // The file always ends in .png, even for JPEG input, and the millisecond timestamp
                // keeps file names apart.
                File base64Pic = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        AppUtils.getAppName() + System.currentTimeMillis() + ".png");
                FileOutputStream fos = new FileOutputStream(base64Pic);
                try {
                    fos.write(binary);
                } finally {
                    // The stream is closed even when the write throws, and the exception still
                    // reaches the error consumer.
                    fos.close();
                }
                // A failed decode or write goes to the error consumer below, which tells the user.
                emitter.onNext(base64Pic.getPath());
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String path) throws Exception {
                onImageSaved(path);
            }

            protected void onImageSaved(String path) throws Exception {
                Uri uri = Uri.fromFile(new File(path));
                // The scan broadcast lets gallery apps list the new file.
                AppContextHolder.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                ToastUtils.showToast("已保存至" + path);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtils.showToast("保存失败");
            }
        });

    }
}
