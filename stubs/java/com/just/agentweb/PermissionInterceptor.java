// Stand-in for AgentWeb's web-permission interceptor.
package com.just.agentweb;

public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
