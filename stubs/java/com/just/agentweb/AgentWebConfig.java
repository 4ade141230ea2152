// Stand-in for AgentWeb's global settings.
package com.just.agentweb;

import android.content.Context;
import android.webkit.WebView;

public final class AgentWebConfig {
    private AgentWebConfig() {
    }

    public static void debug() {
        WebView.setWebContentsDebuggingEnabled(true);
    }

    // The stand-in keeps no disk cache of its own; the WebView's cache is cleared by AgentWeb.clearWebCache.
    public static void clearDiskCache(Context context) {
    }
}
