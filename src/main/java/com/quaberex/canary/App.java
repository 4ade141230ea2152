/*
 * Runs once per process before any activity: it stores the application in the static AppConstans
 * fields, derives the Referer from the channel code, initialises utilcode and starts the IM
 * kick-out watch ahead of the stored session's re-login.
 */
package com.quaberex.canary;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.quaberex.canary.common.AppConstans;

import unnamed.ImLoginManager;

/**
 * Sets what the code reads before any screen: the app context, the Referer header, the channel code
 * and the push device token.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppConstans.context = this;
        AppConstans.ccode = "xm_store_001";
        // Derived from ccode, so it must come after the line above; here it becomes
        // "Android_xm_store_001".
        AppConstans.referer = "Android_" + AppConstans.ccode;
        AppConstans.deviceToken_UM = "";
        // utilcode helpers such as SPUtils, which the screens read, need this application set
        // first.
        Utils.init(this);
        ImLoginManager.initKickOutWatch();
        // the IM session of the stored user or visitor, as the IM SDK restores it at start
        ImLoginManager.reLogin();
    }
}
