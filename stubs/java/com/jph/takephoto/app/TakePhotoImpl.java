// Stand-in for TakePhoto 4.x (com.jph.takephoto): starts the system camera (ACTION_IMAGE_CAPTURE)
// or picker (ACTION_PICK, else ACTION_GET_CONTENT) and hands the picture's file path to the listener.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.uitl.TConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {

    /** Request codes of the camera and the picker. */
    public static final int RC_PICK_FROM_CAPTURE = 1001;
    public static final int RC_PICK_FROM_GALLERY = 1002;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Nothing to restore: the stand-in keeps no state across a restart. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    /** Accepted; the stand-in does not compress (TImage.getCompressPath() stays null). */
    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
    }

    /**
     * The camera writes the picture to outPutUri (EXTRA_OUTPUT). A file:// Uri is handed to the
     * camera as the app's FileProvider Uri of that file when the provider covers it (Android 7+).
     */
    @Override
    public void onPickFromCapture(Uri outPutUri) {
        this.outPutUri = outPutUri;
        Uri target = outPutUri;
        if (ContentResolver.SCHEME_FILE.equals(outPutUri.getScheme()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                target = FileProvider.getUriForFile(activity, TConstant.getFileProviderName(activity),
                        new File(outPutUri.getPath()));
            } catch (RuntimeException noProviderForIt) {
                target = outPutUri;
            }
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, target);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, RC_PICK_FROM_CAPTURE);
    }

    /** As onPickFromCapture: there is no cropping screen, so the options are ignored. */
    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        onPickFromCapture(outPutUri);
    }

    @Override
    public void onPickFromGallery() {
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            activity.startActivityForResult(pick, RC_PICK_FROM_GALLERY);
        } catch (ActivityNotFoundException e) {
            Intent content = new Intent(Intent.ACTION_GET_CONTENT);
            content.setType("image/*");
            content.addCategory(Intent.CATEGORY_OPENABLE);
            start(content, RC_PICK_FROM_GALLERY);
        }
    }

    /** As onPickFromGallery: there is no cropping screen, so outPutUri and options are ignored. */
    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        onPickFromGallery();
    }

    /**
     * RESULT_OK: takeSuccess with the picture's path (the capture's file, or the picked file; a
     * content:// pick is copied into the cache dir first). RESULT_CANCELED: takeCancel. Else takeFail.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK_FROM_CAPTURE && requestCode != RC_PICK_FROM_GALLERY) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.takeCancel();
            return;
        }
        // outPutUri lives only in this object, so if the activity is recreated while the camera is
        // open, the capture ends in takeFail here. The library saves and restores it through
        // onCreate.
        Uri uri = requestCode == RC_PICK_FROM_CAPTURE ? outPutUri : data != null ? data.getData() : null;
        String path = null;
        if (resultCode == Activity.RESULT_OK && uri != null) {
            try {
                path = toPath(uri);
            } catch (IOException e) {
                path = null;
            }
        }
        if (path != null && new File(path).length() > 0) {
            listener.takeSuccess(TResult.of(TImage.of(path)));
        } else {
            listener.takeFail(TResult.of(TImage.of(path)), "没有获取到图片");
        }
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) { // no app for it, or the Uri could not be handed on
            listener.takeFail(TResult.of(TImage.of(null)), "无法打开: " + e);
        }
    }

    private String toPath(Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(activity.getCacheDir(), "takephoto_" + System.currentTimeMillis() + ".jpg");
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return file.getPath();
    }
}
