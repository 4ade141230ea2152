// Stand-in for the NIM SDK recent-contact record.
package com.netease.nimlib.sdk.msg.model;

public interface RecentContact {
    int getUnreadCount();
}
