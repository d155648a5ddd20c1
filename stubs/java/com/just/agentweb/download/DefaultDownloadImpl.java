// Stand-in for AgentWeb 4.0 download (com.just.agentweb.download): the WebView's download listener.
// It asks the listener's onStart; when that does not handle it, the system opens the URL
// (a browser or the download manager): there is no download engine here.
package com.just.agentweb.download;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.just.agentweb.PermissionInterceptor;

public class DefaultDownloadImpl implements DownloadListener {

    private final Activity activity;
    private final DownloadListenerAdapter downloadListener;

    private DefaultDownloadImpl(Activity activity, DownloadListenerAdapter downloadListener) {
        this.activity = activity;
        this.downloadListener = downloadListener;
    }

    /** downloadingListener and permissionInterceptor are accepted; with no engine they get no calls. */
    public static DefaultDownloadImpl create(Activity activity, WebView webView,
                                             DownloadListenerAdapter downloadListener,
                                             DownloadListenerAdapter downloadingListener,
                                             PermissionInterceptor permissionInterceptor) {
        return new DefaultDownloadImpl(activity, downloadListener);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        AgentWebDownloader.Extra extra = new AgentWebDownloader.Extra();
        if (downloadListener != null
                && downloadListener.onStart(url, userAgent, contentDisposition, mimetype, contentLength, extra)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
            // nothing on the device can take it
        }
    }
}
