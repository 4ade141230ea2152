/*
 * Holds a one-time snapshot of hardware and system details: brand, model, IMEI, disk and memory
 * totals, OS name and version, ROM, locale and time zone. DeviceInfoHelper.getDeviceInfo fills it,
 * and toJson serializes it. No field changes after the constructor, so each instance reflects the
 * moment it was built.
 */
package com.netease.nimlib.analyze.deviceinfo;

import com.netease.nimlib.analyze.data.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CrashReporter;

/**
 * 设备信息
 */
public final class DeviceInfo implements JsonSerializable {

    //品牌；
    private String brand;
    //型号；
    private String model;
    //IMEI 信息；
    private String imei;
    //MAC 信息；
    private String mac;
    //磁盘大小；
    private long diskSize;
    //内存大小；
    private long memorySize;
    //系统名称；
    private String systemName;
    //版本信息；
    private String systemVersion;
    //ROM 信息；
    private String rom;
    //语言；
    private String language;
    //时区；
    private String timeZone;

    /**
     * systemVersion arrives as the SDK level and is stored as its decimal string, e.g. 29 becomes
     * "29", so JSON carries it as text. mac has no parameter, so it stays null; toJson leaves it
     * out, while toString prints null.
     */
    DeviceInfo(String brand, String model, String imei, long diskSize,
               long memorySize, String systemName, int systemVersion, String rom,
               String language, String timeZone) {
        this.brand = brand;
        this.model = model;
        this.imei = imei;
        this.diskSize = diskSize;
        this.memorySize = memorySize;
        this.systemName = systemName;
        this.rom = rom;
        this.systemVersion = String.valueOf(systemVersion);
        this.language = language;
        this.timeZone = timeZone;
    }

    @Override
    public final JSONObject toJson() {
        // A JSONException is reported and swallowed, leaving the object as filled so far; null
        // strings, such as imei when the permission is missing, drop their keys.
        JSONObject js = new JSONObject();
        try {
            js.put("brand", brand);
            js.put("model", model);
            js.put("imei", imei);
            // Both sizes are in bytes. disk_size is 0 when external storage is unmounted or
            // unreadable; memory_size is 0 when /proc/meminfo has no MemTotal and -1 when its unit
            // is unrecognized.
            js.put("disk_size", diskSize);
            js.put("memory_size", memorySize);
            js.put("system_name", systemName);
            js.put("system_version", systemVersion);
            js.put("rom", rom);
            js.put("language", language);
            js.put("timezone", timeZone);
        } catch (JSONException e) {
            CrashReporter.report(e);
        }
        return js;
    }

    @Override
    public final String toString() {
        return "DeviceInfo{" +
                "brand=\'" + brand + '\'' +
                ", model=\'" + model + '\'' +
                ", imei=\'" + imei + '\'' +
                ", mac=\'" + mac + '\'' +
                ", diskSize=" + diskSize +
                ", memorySize=" + memorySize +
                ", systemName=\'" + systemName + '\'' +
                ", systemVersion=\'" + systemVersion + '\'' +
                ", rom=\'" + rom + '\'' +
                ", language=\'" + language + '\'' +
                ", timeZone=\'" + timeZone + '\'' +
                '}';
    }

}
