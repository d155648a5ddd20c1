// Stand-in for AgentWeb 4.0 download (com.just.agentweb.download): the download callbacks, each
// doing nothing unless overridden.
package com.just.agentweb.download;

public class DownloadListenerAdapter {

    /** A download is asked for; true means the listener handled it and nothing else happens. */
    public boolean onStart(String url, String userAgent, String contentDisposition, String mimetype,
                           long contentLength, AgentWebDownloader.Extra extra) {
        return false;
    }

    public void onBindService(String url, DownloadingService downloadingService) {
    }

    public void onUnbindService(String url, DownloadingService downloadingService) {
    }

    public void onProgress(String url, long loaded, long length, long usedTime) {
    }

    /** The download ended (path of the file, or the error); true means handled. */
    public boolean onResult(String path, String url, Throwable throwable) {
        return false;
    }
}
