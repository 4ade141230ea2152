// Stand-in for the AgentWeb library: a plain android.webkit.WebView added to the given parent, with the caller's clients and JS objects.
package com.just.agentweb;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.LinkedHashMap;
import java.util.Map;

public class AgentWeb {
    public enum SecurityType {
        STRICT_CHECK
    }

    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    /**
     * The fragment is ignored here; the real library takes its activity from it.
     */
    public static Builder with(Fragment fragment) {
        return new Builder();
    }

    // Indicator, error view, security type, other-app and unknown-scheme settings are accepted and not
    // applied: the caller's WebViewClient loads every link in this WebView, so no other app is opened.
    public static class Builder {
        private final Map<String, Object> javaObjects = new LinkedHashMap<>();
        private ViewGroup parent;
        private int index;
        private ViewGroup.LayoutParams layoutParams;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;

        public Builder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.index = index;
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder useDefaultIndicator(int color, int heightDp) {
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient client) {
            webChromeClient = client;
            return this;
        }

        public Builder setPermissionInterceptor(PermissionInterceptor interceptor) {
            return this;
        }

        public Builder setSecurityType(SecurityType type) {
            return this;
        }

        public Builder setMainFrameErrorView(int layoutRes, int clickViewId) {
            return this;
        }

        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        public Builder interceptUnkownUrl() {
            return this;
        }

        public Builder addJavascriptInterface(String name, Object object) {
            javaObjects.put(name, object);
            return this;
        }

        public AgentWeb createAgentWeb() {
            WebView webView = new WebView(parent.getContext());
            if (webViewClient != null) {
                webView.setWebViewClient(webViewClient);
            }
            if (webChromeClient != null) {
                webView.setWebChromeClient(webChromeClient);
            }
            for (Map.Entry<String, Object> entry : javaObjects.entrySet()) {
                webView.addJavascriptInterface(entry.getValue(), entry.getKey());
            }
            parent.addView(webView, index, layoutParams);
            return new AgentWeb(webView);
        }
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public void clearWebCache() {
        webView.clearCache(true);
    }

    public Settings getAgentWebSettings() {
        return new Settings();
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public UrlLoader getUrlLoader() {
        return new UrlLoader();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public class Settings {
        public WebSettings getWebSettings() {
            return webView.getSettings();
        }
    }

    public class WebCreator {
        public WebView getWebView() {
            return webView;
        }
    }

    public class JsInterfaceHolder {
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public class UrlLoader {
        public void reload() {
            webView.reload();
        }
    }

    public class WebLifeCycle {
        public void onResume() {
            webView.onResume();
        }

        public void onPause() {
            webView.onPause();
        }

        public void onDestroy() {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }
}
