// Stand-in for AgentWeb 4.0 (com.just.agentweb): the type of a permission interceptor, which the
// app passes around (always null) but never implements or calls.
package com.just.agentweb;

public interface PermissionInterceptor {
}
