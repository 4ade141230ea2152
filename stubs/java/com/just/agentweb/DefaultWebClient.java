// Stand-in for AgentWeb's default web client; only its open-other-app setting is named by callers.
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays {
        DISALLOW
    }
}
