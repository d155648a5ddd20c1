// Stand-in for AgentWeb 4.0 (com.just.agentweb): the type of the UI controller, which the app
// passes (always null) but never implements or calls.
package com.just.agentweb;

public class AgentWebUIControllerImplBase {
}
