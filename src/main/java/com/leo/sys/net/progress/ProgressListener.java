/*
 * Callback receiving the bytes read so far, the total length and an end flag.
 */
package com.leo.sys.net.progress;

/**
 * 描述：下载进度回调
 */
public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
