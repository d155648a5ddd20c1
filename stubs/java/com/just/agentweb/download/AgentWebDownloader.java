// Stand-in for AgentWeb 4.0 download (com.just.agentweb.download): the options a download
// listener may set. There is no download engine here, so they are accepted and not used.
package com.just.agentweb.download;

public interface AgentWebDownloader {

    class Extra {
        public Extra setOpenBreakPointDownload(boolean openBreakPointDownload) {
            return this;
        }

        public Extra setIcon(int icon) {
            return this;
        }

        public Extra setConnectTimeOut(int connectTimeOut) {
            return this;
        }

        public Extra setBlockMaxTime(long blockMaxTime) {
            return this;
        }

        public Extra setDownloadTimeOut(long downloadTimeOut) {
            return this;
        }

        public Extra setParallelDownload(boolean parallelDownload) {
            return this;
        }

        public Extra setEnableIndicator(boolean enableIndicator) {
            return this;
        }

        public Extra addHeader(String key, String value) {
            return this;
        }

        public Extra setAutoOpen(boolean autoOpen) {
            return this;
        }

        public Extra setForceDownload(boolean forceDownload) {
            return this;
        }
    }
}
