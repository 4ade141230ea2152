/*
 * Gathers the values behind DeviceInfo and AppInfo from build constants, system services, external
 * storage and /proc/meminfo. getDeviceInfo reads each source in turn and passes the results
 * straight to the DeviceInfo constructor. getAppInfo resolves this app's PackageInfo and hands it
 * to buildAppInfo. Most readers catch their own failures, report them to CrashReporter and return
 * a neutral value such as null, 0 or -1 instead of throwing, so one unavailable source does not
 * stop the rest.
 */
package com.netease.nimlib.analyze.deviceinfo;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.netease.nimlib.analyze.common.log.LogUtil;
import com.netease.nimlib.analyze.common.utils.PermissionUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import unnamed.CrashReporter;

/**
 * 设备信息工具类
 */
final class DeviceInfoHelper {

    /**
     * @param context 上下文
     * @return DeviceInfo
     */
    static DeviceInfo getDeviceInfo(Context context) {

        //手机品牌
        String brand = Build.BRAND;
        //手机型号
        String model = Build.MODEL;
        //imei，需要READ_PHONE_STATE权限
        String imei = getImei(context);
        //mac地址，需要wifi权限，结果未使用
        getMacAddress(context);
        //硬盘总大小
        long diskSize = getStorageSizes()[0];
        //内存总大小
        long memorySize = getTotalMemory();
        //操作系统名
        String systemName = "android";
        //操作系统版本
        int systemVersion = Build.VERSION.SDK_INT;
        //rom信息
        String rom = RomUtils.getRom();
        //语言和区域
        Locale locale = context.getResources().getConfiguration().locale;
        // Language and country are joined with an underscore, e.g. zh and CN give zh_CN; a locale
        // with no country yields a trailing underscore, as in en_.
        String language = locale.getLanguage() + "_" + locale.getCountry();
        //时区
        String timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);

        return new DeviceInfo(brand, model, imei, diskSize, memorySize, systemName,
                systemVersion, rom, language, timeZone);
    }

    /**
     * 获取mac地址
     *
     * @param ctx 上下文
     * @return mac地址或null
     */
    private static String getMacAddress(Context ctx) {
        // Each failure path ends in null: no WifiManager, no PackageManager, ACCESS_WIFI_STATE not
        // granted to this package, no connection info, or any throwable from the query.
        String act_mac = null;
        WifiManager wifi = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            act_mac = null;
        }else{
            PackageManager pm = ctx.getApplicationContext().getPackageManager();
            if (pm == null) {
                LogUtil.error("getActiveMacAddress pm null, fuck!");
                act_mac = null;
            }else{
                if (pm.checkPermission(Manifest.permission.ACCESS_WIFI_STATE, ctx.getApplicationContext().getPackageName()) != PackageManager.PERMISSION_GRANTED){
                    LogUtil.error("getActiveMacAddress without permission!");
                    act_mac = null;
                }else{
                    try {
                        WifiInfo info = wifi.getConnectionInfo();
                        if (info != null)
                        {
                            act_mac = info.getMacAddress();
                        }
                        else
                        {
                            act_mac = null;
                        }
                    } catch (Throwable throwable) {
                        CrashReporter.report(throwable);
                        act_mac = null;
                        LogUtil.error("getActiveMacAddress error, e=" + throwable.getMessage());
                    }
                }
            }
        }

        return act_mac;
    }

    /**
     * @param context 上下文
     * @return imei或null
     */
    static String getImei(Context context) {
        // Mirrors getMacAddress: a null context, no TelephonyManager, READ_PHONE_STATE missing
        // according to PermissionUtils, or an exception from getDeviceId each yield null.
        String identify = null;
        if (context == null) {
            identify = null;
        }else{
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                LogUtil.error("getIMEI tm null, fuck!");
                identify = null;
            }else{
                if(!PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)){
                    LogUtil.error("getIMEI without permission!");
                    identify = null;
                }else{
                    try {
                        // getDeviceId can throw even with the permission granted, such as a
                        // SecurityException on newer system versions; the catch turns that into
                        // null.
                        identify = tm.getDeviceId();
                    } catch (Exception e) {
                        CrashReporter.report(e);
                        identify = null;
                    }
                }
            }
        }
        return identify;
    }


    /**
     * 获取存储空间
     *
     * @return 外部存储大小[long[0]:总大小，long[1]:可用大小]
     */
    private static long[] getStorageSizes() {
        // Both slots start at 0, so an unmounted volume or any error returns {0, 0}, which callers
        // cannot tell apart from an empty volume.
        long[] storageSizes = new long[]{0L, 0L};

        try {
            //硬盘
            String _system_sdcard = Environment.MEDIA_MOUNTED;
            String _extract_storage = Environment.getExternalStorageState();
            if (_system_sdcard.equals(_extract_storage)) {
                //存储路径
                File sdcardDir = Environment.getExternalStorageDirectory();
                StatFs sf = new StatFs(sdcardDir.getPath());
                //单个块存储容量
                long blockSize;
                //存储块总量
                long blockCount;
                //可用存储块数量
                long availCount;
                // The long getters exist from API 18; older levels use the int versions, whose
                // results are widened to long here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    blockSize = sf.getBlockSizeLong();
                    blockCount = sf.getBlockCountLong();
                    availCount = sf.getAvailableBlocksLong();
                }else {
                    blockSize = sf.getBlockSize();
                    blockCount = sf.getBlockCount();
                    availCount = sf.getAvailableBlocks();
                }
                // The product is taken in long; for example 4096-byte blocks times 1,000,000
                // blocks gives 4,096,000,000 bytes, which is beyond int range.
                storageSizes[0] = blockCount * blockSize;
                storageSizes[1] = availCount * blockSize;
            }
        } catch (Throwable throwable) {
            CrashReporter.report(throwable);
        }
        return storageSizes;
    }

    /**
     * A value like "3878604 kB" is upper-cased to "3878604 KB" and gives 3878604 × 1024 =
     * 3,971,690,496 bytes. A missing file or key leaves 0, an unknown unit gives -1, and a number
     * that fails to parse is caught and leaves 0.
     */
    private static synchronized long getTotalMemory() {
        long total = 0;
        try {
            File file = new File("/proc/meminfo");
            String value = readMemInfoValue(file, "MemTotal");
            if (!TextUtils.isEmpty(value)) {
                value = value.toUpperCase(Locale.US);
                if (value.endsWith("KB")) {
                    total = parseSizeWithUnit(value, "KB", 1024);
                } else if (value.endsWith("MB")) {
                    total = parseSizeWithUnit(value, "MB", 1024 * 1024);
                } else if (value.endsWith("GB")) {
                    // 1024 * 1024 * 1024 is 1,073,741,824, which still fits in int and is widened
                    // by the long multiplication in parseSizeWithUnit.
                    total = parseSizeWithUnit(value, "GB", 1024 * 1024 * 1024);
                } else {
                    total = -1;
                }
            }
        } catch (Throwable throwable) {
            CrashReporter.report(throwable);
            LogUtil.error("getTotalMemory error=" + throwable.getMessage());
        }
        return total;
    }

    /**
     * Stops at the first line whose key exactly equals key, e.g. "MemTotal:  3878604 kB" gives
     * "3878604 kB" because the pattern also eats the spaces around the colon. Returns null when
     * the file is absent, the key never appears or reading fails; the reader is closed in finally
     * either way.
     */
    private static String readMemInfoValue(File file, String key) {
        BufferedReader in = null;
        String value = null;
        if (file.exists()) {
            try {
                in = new BufferedReader(new FileReader(file), 1024);
                String line;
                while ((line = in.readLine()) != null) {
                    // The limit of 2 splits only at the first colon, so any later colons stay in
                    // the value.
                    String[] pair = Pattern.compile("\\s*:\\s*").split(line, 2);
                    if (pair != null && pair.length > 1) {
                        String tkey = pair[0];
                        if (tkey.equals(key)) {
                            value = pair[1];
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                CrashReporter.report(e);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        CrashReporter.report(e);
                    }
                }
            }
        }
        return value;
    }

    /**
     * Splits on the unit and parses what precedes it, e.g. "2048 MB" with 1048576 gives
     * 2,147,483,648; a non-numeric prefix throws NumberFormatException, which getTotalMemory
     * catches.
     */
    private static long parseSizeWithUnit(String value, String unit, int times) {
        long ret = 0;
        String[] sizes = value.split(unit);
        String size = sizes[0].trim();
        ret = Long.parseLong(size) * times;
        return ret;
    }

    /**
     * @param context 上下文
     * @return AppInfo 或 null
     */
    static AppInfo getAppInfo(Context context) {
        // Returns null when the PackageManager is missing or getPackageInfo fails, for instance
        // with NameNotFoundException, and otherwise delegates to buildAppInfo.
        AppInfo appInfo = null;

        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            LogUtil.error("getAppInfo pm null, fuck!");
        } else {
            PackageInfo pi;
            try {
                pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            } catch (Throwable t) {
                CrashReporter.report(t);
                pi = null;
            }
            if (pi == null) {
                LogUtil.error("getAppInfo pi null!");
            } else {
                appInfo = buildAppInfo(context, pi, pm);
            }
        }
        return appInfo;
    }

    private static AppInfo buildAppInfo(Context context, PackageInfo packageInfo, PackageManager packageManager) {
        AppInfo appInfo = null;

        if (context != null && packageInfo != null) {
            String packageName = packageInfo.packageName;
            String versionName = packageInfo.versionName;
            String applicationName = null;
            // The name is resolved in three steps: first the PackageManager label, then the
            // labelRes string resource, then the package name itself when neither yields text.
            if (packageManager != null) {
                applicationName = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
            }

            if (TextUtils.isEmpty(applicationName)) {
                try {
                    // A labelRes of 0 or a missing resource throws; the error is reported and the
                    // name stays empty for the package-name fallback below.
                    applicationName = context.getResources().getString(packageInfo.applicationInfo.labelRes);
                } catch (Throwable t) {
                    CrashReporter.report(t);
                }
            }

            applicationName = TextUtils.isEmpty(applicationName) ? packageInfo.packageName : applicationName;

            appInfo = new AppInfo(packageName, applicationName, versionName);
        }

        return appInfo;
    }



    /**
     * @return android id 或 null
     */
    static String getAndroidId(Context context) {

        // Any error, including a null context, is reported and logged, and null is returned.
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
            CrashReporter.report(e);
            LogUtil.error("get android id error, e=" + e.getMessage());
        }

        return androidId;
    }

}
