/*
 * Delegates content type and length to the wrapped body, and counts bytes as its source is read,
 * reporting each read to the listener.
 */
package com.leo.sys.net.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 描述：
 * 自定义ResponseBody,具备监听bytes传输
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final ProgressListener listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Wrapped once and cached, so repeated source() calls share one counter and one buffer.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {

            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sinkBuffer, long byteCount) throws IOException {
                long bytesRead = super.read(sinkBuffer, byteCount);
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // Called after every read, including the final one that returns -1. Example: a
                // 1000-byte body read as 400, 400, 200 and then end gives (400,1000,false),
                // (800,1000,false), (1000,1000,false), (1000,1000,true). contentLength is -1 when
                // the length is unknown.
                listener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }
}
