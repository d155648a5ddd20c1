// Stand-in for AgentWeb 4.0 download (com.just.agentweb.download): the type of a running download,
// which the app only keeps a reference to.
package com.just.agentweb.download;

public interface DownloadingService {
}
