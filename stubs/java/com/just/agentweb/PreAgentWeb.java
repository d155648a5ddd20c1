// Stand-in for AgentWeb 4.0 (com.just.agentweb): the AgentWeb once built; ready() applies the
// settings and clients, go(url) loads the page.
package com.just.agentweb;

public class PreAgentWeb {

    private final AgentWeb agentWeb;
    private boolean ready;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        if (!ready) {
            agentWeb.ready();
            ready = true;
        }
        return this;
    }

    /** Loads url (nothing for null or ""). */
    public AgentWeb go(String url) {
        ready();
        agentWeb.go(url);
        return agentWeb;
    }
}
