/*
 * Global mutable statics plus helpers that let system properties redirect network endpoints.
 * canary.api replaces the backend base URL, or the scheme, host and port of a full URL.
 * canary.push and canary.quotes hold host:port pairs that are split at the last colon. Each helper
 * falls back to the caller's default when its property is unset.
 */
package com.quaberex.canary.common;

import android.animation.ValueAnimator;
import android.content.Context;

import com.quaberex.canary.bean.MT4Users;
import com.quaberex.canary.bean.MarketDataBean;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * Process-wide state. The Application sets context, referer, ccode and deviceToken_UM before any
 * screen starts.
 */
public class AppConstans {
    public static Context context;
    /**
     * Sent as the Referer header of every request, so it must never be null.
     */
    public static String referer = "";
    public static String ccode;
    public static String deviceToken_UM = "";
    public static boolean isJumpAlternateDomain;
    public static boolean isShowRule;
    public static boolean isAlipay;
    public static MT4Users mt4Users;
    public static List<MarketDataBean> marketDataBeanList;
    public static Map<String, String> symbolCnMap;
    public static List<ValueAnimator> valueAnimators;
    public static List<ValueAnimator> valueAnimators_details;

    /**
     * Base URL of the backend: system property canary.api when set, else defaultUrl.
     */
    public static String apiBaseUrl(String defaultUrl) {
        String api = System.getProperty("canary.api");
        return api == null || api.isEmpty() ? defaultUrl : api;
    }

    /**
     * url moved to the scheme, host and port of canary.api when that is set; else url itself.
     */
    public static String apiUrl(String url) {
        // HttpUrl.parse returns null for anything that is not an absolute http or https URL, and
        // in that case url is returned as-is.
        HttpUrl api = HttpUrl.parse(apiBaseUrl(""));
        HttpUrl target = HttpUrl.parse(url);
        if (api == null || target == null) {
            return url;
        }
        // Only scheme, host and port change; the path and query of url are kept.
        return target.newBuilder().scheme(api.scheme()).host(api.host()).port(api.port()).build().toString();
    }

    /**
     * Host of the push channel: the host part of system property canary.push (host:port).
     */
    public static String pushHost(String defaultHost) {
        return host("canary.push", defaultHost);
    }

    public static int pushPort(int defaultPort) {
        return port("canary.push", defaultPort);
    }

    /**
     * Host of the quote feed: the host part of system property canary.quotes (host:port).
     */
    public static String quotesHost(String defaultHost) {
        return host("canary.quotes", defaultHost);
    }

    public static int quotesPort(int defaultPort) {
        return port("canary.quotes", defaultPort);
    }

    private static String host(String key, String defaultHost) {
        String value = System.getProperty(key);
        if (value == null || value.isEmpty()) {
            return defaultHost;
        }
        int colon = value.lastIndexOf(':');
        // lastIndexOf leaves a value with no colon whole and splits "h:9000" into host h.
        return colon < 0 ? value : value.substring(0, colon);
    }

    private static int port(String key, int defaultPort) {
        String value = System.getProperty(key);
        int colon = value == null ? -1 : value.lastIndexOf(':');
        // "h:9000" gives 9000 and a bare h gives defaultPort. A non-numeric part after the colon
        // makes parseInt throw NumberFormatException.
        return colon < 0 ? defaultPort : Integer.parseInt(value.substring(colon + 1));
    }
}
