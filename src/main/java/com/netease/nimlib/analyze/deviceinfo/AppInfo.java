/*
 * Holds the app identifier, display name and version, built only by DeviceInfoHelper through the
 * package-private constructor and written to JSON under snake_case keys; no field changes after
 * construction.
 */
package com.netease.nimlib.analyze.deviceinfo;

import com.netease.nimlib.analyze.data.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CrashReporter;

/**
 * 应用信息
 */
public final class AppInfo implements JsonSerializable {

    private String appId;
    private String appName;
    private String appVersion;

    /**
     * In practice appId is the package name, and appName has already fallen back to it when no
     * label resolved.
     */
    AppInfo(String appId, String appName, String appVersion) {
        this.appId = appId;
        this.appName = appName;
        this.appVersion = appVersion;
    }

    @Override
    public final JSONObject toJson() {
        // A JSONException is reported and swallowed, so the object is returned as filled so far; a
        // null value leaves its key out.
        JSONObject js = new JSONObject();
        try {
            js.put("app_id", appId);
            js.put("app_name", appName);
            js.put("app_version", appVersion);
        } catch (JSONException e) {
            CrashReporter.report(e);
        }
        return js;
    }

    @Override
    public final String toString() {
        return "AppInfo{" +
                "appId=\'" + appId + '\'' +
                ", appName=\'" + appName + '\'' +
                ", appVersion=\'" + appVersion + '\'' +
                '}';
    }
}
