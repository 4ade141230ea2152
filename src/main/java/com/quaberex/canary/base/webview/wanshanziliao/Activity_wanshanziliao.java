package com.quaberex.canary.base.webview.wanshanziliao;

import com.quaberex.canary.base.webview.CommonActivity;

/**
 * 完善资料: the profile page of extra "url" under extra "title", shown like every other web page.
 */
public class Activity_wanshanziliao extends CommonActivity {
}
